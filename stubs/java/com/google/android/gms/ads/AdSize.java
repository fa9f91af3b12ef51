/*
 * Stand-in for Google Mobile Ads' banner sizes, in dp.
 */
package com.google.android.gms.ads;

public class AdSize
{
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height)
    {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }
}

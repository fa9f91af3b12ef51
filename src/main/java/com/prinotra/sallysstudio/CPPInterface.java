package com.prinotra.sallysstudio;

import android.content.res.AssetManager;

public class CPPInterface
{
    //step the main loop one frame
    static public native void step();

    //set the path to our data directory
    static public native void setDataPath(String path);

    //set the java bridge for the asset manager
    static public native void setAssets(AssetManager assets);

    //set the version string
    static public native void setVersion(String version);

    //tell C++ that the activity ONPAUSE
    static public native void onPause();

    //tell C++ that the activity ONRESUME
    static public native void onResume();

    static public native void destroy();

    static public native void resize(int width, int height);

    static public native void onTouchEvent(int id, int event, float x, float y);

    static public native void onFlingEvent(float x, float y, float startx, float starty);

    static public native void onNativeKeyDown(int keyCode);

    static public native void onNativeKeyUp(int keyCode);

    static public native void onNativeKeyboardFocusLost();

    static public native String getSettingString(String key);

    static public native int getSettingInt(String key);

    static public native boolean getSettingBool(String key);

    static public native void setSettingString(String key, String value);

    static public native void rewardAdEarned();

    static public native void rewardAdClosed(String key);

    static public native void addCoins(int coinType, String source);

    static public native void visitScreen(String name);
}

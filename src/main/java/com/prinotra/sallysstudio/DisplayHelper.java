package com.prinotra.sallysstudio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Reads and sets display modes for an activity through its window attributes. getDisplay picks the
 * right display lookup for the platform level, and the mode methods convert each platform
 * Display.Mode into the app's Mode with id, physical size and refresh rate.
 */
public class DisplayHelper
{
    private Activity mActivity;

    DisplayHelper(Activity activity)
    {
        mActivity = activity;
    }

    @SuppressLint("NewApi")
    private Display getDisplay()
    {
        // From Android R onward the activity's own display is used; older releases fall back to
        // the window manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return mActivity.getDisplay();

        return ((WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @SuppressLint("NewApi")
    public ArrayList<Mode> getSupportedModes()
    {
        ArrayList<Mode> ret = new ArrayList<>();

        for (Display.Mode m : getDisplay().getSupportedModes())
            ret.add(toMode(m));

        return ret;
    }

    private Mode toMode(Display.Mode m)
    {
        Mode mode = new Mode();
        mode.id = m.getModeId();
        mode.width = m.getPhysicalWidth();
        mode.height = m.getPhysicalHeight();
        mode.refreshRate = m.getRefreshRate();
        return mode;
    }

    public Mode getActiveMode()
    {
        return toMode(getDisplay().getMode());
    }

    @SuppressLint("NewApi")
    public Mode getPreferredMode()
    {
        WindowManager.LayoutParams attribs = mActivity.getWindow().getAttributes();

        for (Display.Mode m : getDisplay().getSupportedModes())
        {
            if (attribs.preferredDisplayModeId == m.getModeId())
                return toMode(m);
        }

        Mode mode = new Mode();
        mode.id = 0;
        mode.width = 0;
        mode.height = 0;
        mode.refreshRate = 0;
        return mode;
    }

    @SuppressLint("NewApi")
    public void setPreferredRefresh(float rate)
    {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams attribs = window.getAttributes();

        for (float r : getDisplay().getSupportedRefreshRates())
        {
            if (Math.abs(r - rate) < 0.01)
            {
                attribs.preferredRefreshRate = r;
                break;
            }
        }
        window.setAttributes(attribs);
    }

    @SuppressLint("NewApi")
    public boolean setPreferredMode(int id)
    {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams attribs = window.getAttributes();
        attribs.preferredDisplayModeId = id;
        window.setAttributes(attribs);
        return true;
    }
}

/*
 * Checks what MainActivity does at start: engine setup, the game view and a link in the start
 * intent. Checks that touches, flings and keys reach the engine on the GL thread. Also covers the
 * player record for signed-in and anonymous players, and the display modes DisplayHelper reads and
 * picks.
 */
package com.prinotra.sallysstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;

public class GameStartTest extends GameTest
{
    @Test
    public void startHandsTheEngineItsDataAndShowsTheGameView()
    {
        assertTrue(log("STUDIO").contains("setDataPath(" + activity.getFilesDir().getAbsolutePath() + ")"));
        assertTrue(log("STUDIO").contains("setVersion(" + BuildConfig.VERSION_NAME + ")"));
        // Robolectric's setup() goes through onResume, so the engine resume is already logged.
        assertTrue(log("STUDIO").contains("onResume()"));
        assertTrue(gameView().isShown());
    }

    @Test
    public void aLinkInTheIntentVisitsItsScreen()
    {
        Intent intent = new Intent(activity, MainActivity.class).setData(Uri.parse("studio://screen/shop"));
        // A second activity is started with the link. Its onCreate also becomes
        // MainActivity.mContext.
        ActivityController<MainActivity> linked = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(log("STUDIO").contains("visitScreen(studio://screen/shop)"));
        // Torn down here, since closeGame only closes the shared activity.
        linked.pause().stop().destroy();
    }

    @Test
    public void touchesFlingsAndKeysReachTheEngine() throws InterruptedException
    {
        // The key is queued on the GL thread like the touches, so one wait below covers both.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        long t = SystemClock.uptimeMillis();
        gameView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        gameView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f, 20f, 0));
        gameView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200f, 20f, 0));
        // GL tasks run in queue order, so once this returns every touch, fling and key queued
        // above has run.
        waitForGLThread();

        assertTrue(log("STUDIO").contains("onTouchEvent(0, 0, 10.0, 20.0)"));
        assertTrue(log("STUDIO").contains("onTouchEvent(0, 2, 100.0, 20.0)"));
        // Going from (10, 20) to (200, 20) in 20 ms is fast enough for the detector to fire
        // onFling. It reports the end point first, then the start.
        assertTrue(log("STUDIO").contains("onFlingEvent(200.0, 20.0, 10.0, 20.0)"));
        assertTrue(log("STUDIO").contains("onNativeKeyDown(4)"));
    }

    @Test
    public void thePlayerRecordIsStoredAndSent() throws Exception
    {
        CPPInterface.setSettingString("maxlevel", "7");
        CPPInterface.setSettingString("paywall_level", "3");
        CPPInterface.setSettingString(Constants.LastGivenNameKey, "Ann");
        CPPInterface.setSettingString(Constants.LastGoogleKey, "ann@example.com");

        MainActivity.updateDatabaseUser();

        JSONObject user = document("users", "ann@example.com");
        assertEquals(7, user.getInt("maxlevel"));
        assertEquals("3", user.getString("paywall_level"));
        assertEquals("free", user.getString("playertype"));
        assertEquals("Ann", user.getString("given_name"));
        assertTrue(log("Amplitude").contains("setUserId ann@example.com"));
        assertTrue(log("Firebase").contains("setUserProperty maxlevel=7"));
        // The stored id is emptied again so later tests run as a player who has not signed in.
        CPPInterface.setSettingString(Constants.LastGoogleKey, "");
    }

    @Test
    public void aPlayerWhoHasNotSignedInKeepsOneId() throws Exception
    {
        CPPInterface.setSettingString(Constants.LastGoogleKey, "");
        MainActivity.updateDatabaseUser();
        MainActivity.updateDatabaseUser();

        String[] users = new java.io.File(activity.getFilesDir(), "users").list();
        assertEquals(1, users.length);
        // Two calls with no sign-in still give one users file, because the first call saves its
        // generated id and the second reuses it.
        assertTrue(users[0].length() > ".json".length());
    }

    @Test
    public void displayModesAreReadAndChosen()
    {
        // onCreate already asked for Constants.game_frame_rate through DisplayHelper.
        assertEquals(Constants.game_frame_rate, activity.getWindow().getAttributes().preferredRefreshRate, 0.01);

        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(1, 1920, 1080, 60f), new Display.Mode(2, 1280, 720, 120f));
        DisplayHelper display = new DisplayHelper(activity);
        assertEquals(2, display.getSupportedModes().size());
        assertTrue(display.getActiveMode().width > 0);
        // Before any mode is picked, the preferred mode reads as id 0.
        assertEquals(0, display.getPreferredMode().id);

        // Picking id 2 returns that mode's 1280x720 at 120 Hz.
        display.setPreferredMode(2);
        Mode preferred = display.getPreferredMode();
        assertEquals(1280, preferred.width);
        assertEquals(720, preferred.height);
        assertEquals(120f, preferred.refreshRate, 0.01);
    }
}

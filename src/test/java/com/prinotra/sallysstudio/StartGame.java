package com.prinotra.sallysstudio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's start, with Robolectric as the host: launches MainActivity, with -Dlink=... as its
 * intent data when given, lets the main looper run, then closes it; the log goes to the console.
 * Run: mvn -q test -Dtest=StartGame [-Dlink=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
    @Test
    public void start()
    {
        ShadowLog.stream = System.out;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty())
            intent.setData(Uri.parse(link));

        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        game.pause().stop().destroy();
    }
}

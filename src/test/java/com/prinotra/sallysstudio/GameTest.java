/*
 * Gives each test a fresh MainActivity on Robolectric, closed after the test, together with
 * helpers. The helpers run main-looper work, wait for the GL thread, read log lines by tag, find
 * the game view, read a stored JSON document, and hand BillingManager a purchase as the store
 * would. Tests call idle after actions that post work, and waitForGLThread after ones that queue
 * engine calls.
 */
package com.prinotra.sallysstudio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as MainActivity does, and closes it after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
    ActivityController<MainActivity> game;
    MainActivity activity;

    @Before
    public void startGame()
    {
        // Adverts.mInstance is static, so it is cleared before each start. Otherwise one test's ad
        // state would carry into the next.
        Adverts.mInstance = null;
        game = Robolectric.buildActivity(MainActivity.class).setup();
        activity = game.get();
        // Runs whatever startup posted to the main looper before the test body begins.
        idle();
    }

    @After
    public void closeGame()
    {
        // Runs onDestroy, which tears down the engine and clears the billing singleton before the
        // next test.
        game.pause().stop().destroy();
    }

    static void idle()
    {
        // Advances the paused main looper 300 ms and runs every task due by then, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Waits until the GL thread has run what was queued before. */
    static void waitForGLThread() throws InterruptedException
    {
        CountDownLatch done = new CountDownLatch(1);
        // If no game view exists, queueGLTask drops the task, the latch never opens and the assert
        // below fails.
        SallysStudio.queueGLTask(done::countDown);
        // The 5-second limit turns a stuck GL thread into a failed test instead of a hang.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    static List<String> log(String tag)
    {
        List<String> lines = new ArrayList<>();
        // Messages come back in the order they were logged, so tests can compare positions.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.add(item.msg);
        return lines;
    }

    SallysStudio gameView()
    {
        // setContentView put the game view as the only child of the content frame.
        return (SallysStudio) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    JSONObject document(String collection, String id) throws Exception
    {
        File file = new File(new File(activity.getFilesDir(), collection), id + ".json");
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Hands BillingManager a purchase, as the store would report it. */
    static void handInPurchase(String sku, String orderId) throws Exception
    {
        JSONObject json = new JSONObject().put("orderId", orderId).put("productId", sku)
                .put("purchaseToken", "token-" + orderId).put("purchaseState", Purchase.PurchaseState.PURCHASED)
                .put("acknowledged", false);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The purchase is built from JSON in the store's format with an empty signature and
        // reported with response code OK. idle then lets any follow-up work posted to the main
        // looper run.
        BillingManager.getInst().onPurchasesUpdated(ok, Collections.singletonList(new Purchase(json.toString(), "")));
        idle();
    }
}

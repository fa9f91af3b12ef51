/*
 * Starts the game as the Android entry activity. onCreate loads the native library, hands the
 * engine its data path, assets and version, and shows the GL view before starting analytics,
 * adverts, billing, login, push and display setup. Pause, resume and destroy go to the engine, the
 * view and adverts in a set order. Keys go to the engine on the GL thread. A main-thread Handler
 * runs tasks posted from other threads. Static helpers read settings through CPPInterface and
 * store JSON documents under the app's files directory. Those helpers rely on mContext, which
 * onCreate sets.
 */
package com.prinotra.sallysstudio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Starts the engine and the game view, and joins the services to them. The engine and the other
 * classes reach it through the statics below.
 */
public class MainActivity extends Activity
{
    static final String ADS_WATCHED_KEY = "db_adswatched";
    private static final String USER_ID_KEY = "db_userid";

    /**
     * Set by onCreate to the latest activity. addDatabaseDocument and getContext need it, so they
     * only work once an activity has been created.
     */
    static MainActivity mContext;
    /**
     * Bound to the main looper, so tasks posted from the GL thread or any other thread run on the
     * UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SallysStudio mView;
    FacebookLogin mFacebookLogin;

    public static MainActivity getContext()
    {
        return mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before anything else, so code called during the rest of onCreate can already reach
        // the activity through the statics.
        mContext = this;

        // Loaded before the CPPInterface calls that follow, which hand the engine its data path,
        // assets and version.
        System.loadLibrary("sallysstudio");
        CPPInterface.setDataPath(getFilesDir().getAbsolutePath());
        CPPInterface.setAssets(getAssets());
        CPPInterface.setVersion(BuildConfig.VERSION_NAME);

        // Constructing the view also records it as the target of SallysStudio.queueGLTask. Key
        // events need it to exist.
        mView = new SallysStudio(this);
        setContentView(mView);

        Analytics.initialize(FirebaseAnalytics.getInstance(this));
        Adverts.initialize(this);
        BillingManager.getInst();
        mFacebookLogin = new FacebookLogin(this);
        OneSignal.startInit(this).setNotificationOpenedHandler(new OneSignalNotification()).init();
        new DisplayHelper(this).setPreferredRefresh(Constants.game_frame_rate);

        // a link pushed by MyFirebaseMessagingService
        Uri link = getIntent().getData();
        // When the activity was started without a URI, no screen is visited.
        if (link != null)
            CPPInterface.visitScreen(link.toString());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pause order is view first, then adverts, then engine. onResume runs the same steps in
        // reverse, so the engine is running again before the GL view resumes drawing.
        mView.onPause();
        Adverts.onPause();
        CPPInterface.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        CPPInterface.onResume();
        Adverts.onResume();
        mView.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Engine teardown and the billing singleton reset happen before super.onDestroy.
        CPPInterface.destroy();
        BillingManager.clearInst();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        mFacebookLogin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true for every key stops the system's own handling, such as Back closing the
        // activity. The engine decides on the GL thread what a key does.
        SallysStudio.queueGLTask(() -> CPPInterface.onNativeKeyDown(keyCode));
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        SallysStudio.queueGLTask(() -> CPPInterface.onNativeKeyUp(keyCode));
        return true;
    }

    public void addTask(Runnable task)
    {
        // Handler.post can be called from any thread. The task runs later, on the main thread.
        mHandler.post(task);
    }

    public void addDelayedTask(Runnable task, long delayMillis)
    {
        mHandler.postDelayed(task, delayMillis);
    }

    public static boolean getInAppPurchased(String sku)
    {
        return BillingManager.getInst().getInAppPurchased(sku);
    }

    /**
     * The signed-in player's id, or fallback when nobody has signed in.
     */
    public static String getUser(String fallback)
    {
        String id = CPPInterface.getSettingString(Constants.LastGoogleKey);
        // Both null and "" count as not signed in. For example, an emptied id returns the
        // fallback.
        return (id == null || id.isEmpty()) ? fallback : id;
    }

    public static int getAdsWatched()
    {
        // MAXFullScreenAd adds one to this setting each time an ad is displayed.
        return CPPInterface.getSettingInt(ADS_WATCHED_KEY);
    }

    /**
     * Keeps the document on the device as files/<collection>/<id>.json; a null id gets a new
     * unique one.
     */
    public static void addDatabaseDocument(String collection, String json, String id)
    {
        // With a null id, each call writes a new file. With a given id, a repeated call overwrites
        // the same file, because FileOutputStream truncates it.
        if (id == null)
            id = UUID.randomUUID().toString();

        File folder = new File(mContext.getFilesDir(), collection);
        // The result is ignored, since mkdirs also returns false when the folder already exists.
        // If the folder cannot be made, opening the file fails and is logged below.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, id + ".json")))
        {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            // An I/O failure is only logged. Callers get no signal that the document was not
            // saved.
            Log.e(BuildConfig.LOGTAG, "Failure to save " + collection + "/" + id + " " + e);
        }
    }

    /**
     * Stores the player's document under "users" and sends it to analytics. A player who has not
     * signed in keeps one generated id.
     */
    public static void updateDatabaseUser()
    {
        Map<String, Object> doc = new HashMap<>();
        doc.put("maxlevel", CPPInterface.getSettingInt("maxlevel"));
        doc.put("paywall_level", CPPInterface.getSettingString("paywall_level"));
        doc.put("playertype", BillingManager.getInst().getIsPlayerPaid() ? "paid" : "free");
        doc.put("given_name", CPPInterface.getSettingString(Constants.LastGivenNameKey));
        // Settings that came back null are dropped, so both the stored JSON and the analytics call
        // carry only keys that have values. The int and boolean entries are never null.
        doc.values().removeIf(Objects::isNull);

        // The signed-in id wins. Otherwise the stored generated id is the fallback, which may
        // itself be null or empty on first use.
        String id = getUser(CPPInterface.getSettingString(USER_ID_KEY));
        // On first use with nobody signed in, a UUID is made and saved, so later calls reuse it
        // and keep writing to one users file.
        if (id == null || id.isEmpty())
        {
            id = UUID.randomUUID().toString();
            CPPInterface.setSettingString(USER_ID_KEY, id);
        }

        // The same map goes to the file as JSON and to Analytics, so the stored and sent records
        // match.
        addDatabaseDocument("users", new JSONObject(doc).toString(), id);
        Analytics.sendUserDocument(id, doc);
    }
}

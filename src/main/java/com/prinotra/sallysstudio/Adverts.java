/*
 * Manages full-screen reward and interstitial ads through a lazily created singleton. rewardLoad
 * and rewardShow post their work through MainActivity.getContext().addTask, and the main-thread
 * methods fill two queues: owners of the full game (or the adless_demo setting) get NoFillAd
 * entries in the reward queue, and everyone else gets one MAX reward ad and one MAX interstitial.
 * Showing picks the first ready ad, tops the queues up, then either plays the ad or reports to
 * CPPInterface. initialize stores the activity, starts the Google Mobile Ads and AppLovin SDKs,
 * and once AppLovin reports its consent state it applies the privacy settings and calls
 * rewardLoad. onResume and onPause hand the stored activity to IronSource, so initialize has to
 * run first.
 */
package com.prinotra.sallysstudio;

import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public class Adverts
{


	/**
	 * Created on the first getInstance call and never reset in this class.
	 */
	static Adverts mInstance;
	/**
	 * Set by initialize; rewardAllocateMainThread calls initialize itself while this is still
	 * null, so the ad constructors receive an activity.
	 */
	private MainActivity mActivity;
	/**
	 * Last error collected from a queue when an ad is chosen; rewardShowMainThread reads it to
	 * decide between granting the reward and reporting failure.
	 */
	private String mError = null;
	private boolean mAdvertIsVisible;
	private boolean mAdvertPaused;
	private FullScreenAd mCurrentFullscreenAd = null;

	static final boolean isTestingNoFill = false;


	/**
	 * Ads are only appended, so the size loops in rewardAllocateMainThread add entries until a
	 * minimum count is reached and never grow a filled queue.
	 */
	private Deque<FullScreenAd> mRewardAds = new ArrayDeque<>();

	/**
	 * Stays empty for owners of the full game, and getNextInterstitialAd then returns null.
	 */
	private Deque<FullScreenAd> mNonRewardAds = new ArrayDeque<>();

	// Singleton, use getInstance()
	private Adverts() {}


	public static void onResume()
	{
		// Call the IronSource onResume() method on the resumed Activity.
		IronSource.onResume(getInstance().mActivity);
	}

	public static void onPause()
	{
		// Call the IronSource onPause() method on the paused Activity.
		IronSource.onPause(getInstance().mActivity);
	}



	public static Adverts getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new Adverts();
		}


		return mInstance;
	}

	/**
	 * True when any single full-game product is owned, or when all three regional products are
	 * owned together; owning two regions is not enough.
	 */
	private static boolean isFullGameOwned() {

		boolean bbundled = MainActivity.getInAppPurchased("com.prinotra.sallysstudio.theamericas")
				&&					MainActivity.getInAppPurchased("com.prinotra.sallysstudio.europe")
				&&	MainActivity.getInAppPurchased("com.prinotra.sallysstudio.asiaandsouthpacific");


		boolean hasPaid = MainActivity.getInAppPurchased("com.prinotra.sallysstudio.subscription")
				|| MainActivity.getInAppPurchased("com.prinotra.sallysstudio.wholeworld")
				|| bbundled
				|| MainActivity.getInAppPurchased("com.prinotra.sallysstudio.wholeworld.promo2")
				|| MainActivity.getInAppPurchased("com.prinotra.sallysstudio.wholeworld.promo1");

		return hasPaid;
	}

	/**
	 * Existing entries are kept. After a purchase, the reward queue is topped up to two by adding
	 * NoFillAd entries behind any MAX ad already queued.
	 */
	private void rewardAllocateMainThread()
	{
		if (Adverts.getInstance().mActivity == null)
		{
			initialize(MainActivity.mContext);
		}

		if (isFullGameOwned() || CPPInterface.getSettingBool("adless_demo"))
		{
			while (mRewardAds.size() < 2)
			{
				mRewardAds.add(new NoFillAd());
			}
		}
		else
        {
			while (mRewardAds.size() < 1)
			{
				mRewardAds.add(new MAXRewardAd(mActivity));
			}
			while (mNonRewardAds.size() < 1)
			{
				mNonRewardAds.add(new MAXInterstitialAd(mActivity));
			}
		}
    }

	/**
	 * Scans in queue order and returns the first ready ad without removing it; returns null for an
	 * empty queue or when nothing is ready.
	 */
	private static FullScreenAd getReady(Deque<FullScreenAd> ads)
	{
		for (FullScreenAd next : ads)
		{
			if (next.isReady())
			{
				return next;
			}
		}

		return null;
	}



	/**
	 * Returns the first non-null error in queue order, or null when the queue is empty or no ad
	 * has an error.
	 */
	private static String collectError(Deque<FullScreenAd> ads)
	{
		for (FullScreenAd next : ads)
		{
			String error = next.getError();
			if (error != null)
			{
				return error;
			}
		}


		return null;
	}

	private FullScreenAd getNextInterstitialAd()
	{
		mError = collectError(mNonRewardAds);

		return getReady(mNonRewardAds);
	}

	/**
	 * Tries the reward queue first and falls back to interstitials, but mError reflects only the
	 * reward queue.
	 */
	private FullScreenAd getNextRewardAd()
	{
		mError = collectError(mRewardAds);
		FullScreenAd ad = getReady(mRewardAds);
		if (ad != null)
		{
			return ad;
		}

		return getReady(mNonRewardAds);
	}

	private FullScreenAd getNextAd(boolean preferInterstitial)
	{
		if (preferInterstitial)
		{
			return getNextInterstitialAd();
		}

		return getNextRewardAd();
	}


	private void rewardShowMainThread(boolean preferInterstitial)
	{
		// The ad is chosen before rewardAllocateMainThread tops the queues up, so only ads queued
		// by earlier calls can be picked here.
		mCurrentFullscreenAd = getNextAd(preferInterstitial);

		rewardAllocateMainThread();

        if (mCurrentFullscreenAd == null)
		{
			// No fill: grant the reward anyway
			if (mError != null && mError.contains("FILL"))
			{
				// Earned is reported first, then closed with a null error; the return skips the
				// failure branch below.
				CPPInterface.rewardAdEarned();
				CPPInterface.rewardAdClosed(null);
				return;
			}
		}

		if (mCurrentFullscreenAd == null)
		{
			// Reached when no ad is ready and the error is null or lacks "FILL"; the error,
			// possibly null, goes to CPPInterface.
			CPPInterface.rewardAdClosed(mError);
		}
		else
		{
			mCurrentFullscreenAd.play();
		}
	}


	public static void rewardLoad()
	{
		// Queues the allocation as a task on MainActivity's context instead of running it on the
		// caller's thread.
		MainActivity.getContext().addTask(new Runnable()
		{
			@Override
			public void run()
			{
				getInstance().rewardAllocateMainThread();
			}
		});
	}

	/**
	 * preferInterstitial uses the interstitial queue only, with no fallback to reward ads.
	 */
	public static void rewardShow(boolean preferInterstitial)
	{
		MainActivity.getContext().addTask(new Runnable()
		{
			@Override
			public void run()
			{

				// preferInterstitial is captured when the task is created, so later calls do not
				// change this task's choice.
				getInstance().rewardShowMainThread(preferInterstitial);
			}
		});
	}

	/**
	 * Applies one fixed set of privacy flags to each network: AppLovin gets no consent,
	 * age-restricted and do-not-sell; IronSource gets consent plus three metadata flags; Facebook
	 * is marked mixed audience; Unity gets two separately committed MetaData objects.
	 */
	public static void setUserConsent (MainActivity  mainActivity)
	{

		AppLovinPrivacySettings.setHasUserConsent(false, mainActivity);
		AppLovinPrivacySettings.setIsAgeRestrictedUser(true, mainActivity);
		AppLovinPrivacySettings.setDoNotSell(true, mainActivity);


		IronSource.setConsent(true);
		IronSource.setMetaData("do_not_sell", "true");
		IronSource.setMetaData("is_child_directed", "true");
		IronSource.setMetaData("is_deviceid_optout", "true");

		AdSettings.setMixedAudience(true);

		MetaData metaData = new MetaData(mainActivity);
		metaData.set("gdpr.consent", true);
		metaData.commit();

		MetaData metaData2 = new MetaData(mainActivity);
		metaData2.set("privacy.consent", false);
		metaData2.commit();


	}
	public static void initialize(final MainActivity mainActivity )
	{
		long start_time = System.nanoTime();
		// Stored before either SDK starts, so callbacks and later allocations see the activity.
		getInstance().mActivity = mainActivity;

			MobileAds.initialize(mainActivity, new OnInitializationCompleteListener()
			{
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus)
				{
                    List<String> testDeviceIds = Arrays.asList("00000000-0000-0000-0000-000000000000");
                    // Builds from the current request configuration so other settings are kept,
                    // adding child-directed treatment and a G maximum content rating.
                    RequestConfiguration configuration =
                            MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                                    .setTestDeviceIds(testDeviceIds)
                                    .build();
                    MobileAds.setRequestConfiguration(configuration);

				}
			});


// start_time to now times the MobileAds.initialize call, and now to then times the AppLovin setup;
// both are logged at the end.
long now = System.nanoTime();


		AppLovinSdk.getInstance(mainActivity).setMediationProvider( "max" );
		
		AppLovinSdk.getInstance( mainActivity ).initializeSdk( new AppLovinSdk.SdkInitializationListener() {
			@Override
			public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
				// Every state except DOES_NOT_APPLY applies setUserConsent; DOES_NOT_APPLY leaves
				// the privacy settings untouched.
				if ( configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES )
				{

					Adverts.setUserConsent(mainActivity);
				}
				else if ( configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY ) {

				}
				else
				{

					setUserConsent(mainActivity);
				}

					// Runs in every consent case, queuing the first allocation once AppLovin
					// reports it is initialized.
					Adverts.rewardLoad();

			}
		} );

		long then = System.nanoTime();
		// Converts nanoseconds to seconds, e.g. 250,000,000 ns gives 0.25 s.
		double timeInSeconds = (then - now) * 1e-9;
		Log.i(BuildConfig.LOGTAG, "app lovin time " + timeInSeconds);

		timeInSeconds = (now - start_time) * 1e-9;
		Log.i(BuildConfig.LOGTAG, "mobilads time " + timeInSeconds);

	}

	/**
	 * Hides the banner when the slot is larger than a full banner (468 x 60 dp) in both width and
	 * height. At density 2.0, a 1000 x 200 px slot is 500 x 100 dp, so it is hidden. An 800 x 100
	 * px slot is 400 x 50 dp, so it follows visible.
	 */
	private void placeBanner(int x, int y, int width, int height, boolean visible, MainActivity mainActivity)
	{
		DisplayMetrics metrics = mainActivity.getResources().getDisplayMetrics();
		// width is an int and density a float, so the division is floating point: 937 px at 2.0
		// gives 468.5 dp, which counts as wider than 468.
		if (width / metrics.density > AdSize.FULL_BANNER.getWidth() && height / metrics.density > AdSize.FULL_BANNER.getHeight())
		{
			mAdvertIsVisible = false;
		}
		else
		{
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
			layoutParams.leftMargin = x;
			layoutParams.topMargin = y;
			// Only this branch clears mAdvertPaused; the hidden branch leaves it unchanged.
			mAdvertPaused = false;
			mAdvertIsVisible = visible;

			}
	}
}

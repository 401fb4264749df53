// Stand-in for the Appodeal ads SDK (not served here): an ad service that never has ads of its own.
// Only a test's call to loadAdForTest makes an ad type loaded; show() consumes it and reports the
// viewing through the registered callbacks, posted to the main looper.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.appodeal.ads.regulator.GDPRUserConsent;
import com.appodeal.ads.utils.Log;

import java.util.ArrayList;

public final class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int REWARDED_VIDEO = 2;
    public static final int BANNER_BOTTOM = 4;

    private static final int[] TYPES = {INTERSTITIAL, REWARDED_VIDEO, BANNER_BOTTOM};

    private static int loadedTypes;

    private static volatile InterstitialCallbacks interstitialCallbacks;
    private static volatile RewardedVideoCallbacks rewardedVideoCallbacks;
    private static volatile BannerCallbacks bannerCallbacks;

    private Appodeal() {
    }

    public static void initialize(Context context, String key, int adTypes,
            ApdInitializationCallback callback) {
        if (callback != null) {
            post(() -> callback.onInitializationFinished(new ArrayList<ApdInitializationError>()));
        }
    }

    public static synchronized boolean isLoaded(int adType) {
        return adType != 0 && (loadedTypes & adType) == adType;
    }

    /** Shows a loaded ad of this type; false (nothing shown) when none is loaded. */
    public static boolean show(Activity activity, int adType, String placement) {
        synchronized (Appodeal.class) {
            if (!isLoaded(adType)) {
                return false;
            }
            loadedTypes &= ~adType;
        }
        if ((adType & INTERSTITIAL) != 0) {
            post(() -> {
                InterstitialCallbacks c = interstitialCallbacks;
                if (c != null) c.onInterstitialShown();
            });
            post(() -> {
                InterstitialCallbacks c = interstitialCallbacks;
                if (c != null) c.onInterstitialClosed();
            });
        }
        if ((adType & REWARDED_VIDEO) != 0) {
            post(() -> {
                RewardedVideoCallbacks c = rewardedVideoCallbacks;
                if (c != null) c.onRewardedVideoShown();
            });
            post(() -> {
                RewardedVideoCallbacks c = rewardedVideoCallbacks;
                if (c != null) c.onRewardedVideoFinished(1.0, "hour");
            });
            post(() -> {
                RewardedVideoCallbacks c = rewardedVideoCallbacks;
                if (c != null) c.onRewardedVideoClosed(true);
            });
        }
        if ((adType & BANNER_BOTTOM) != 0) {
            post(() -> {
                BannerCallbacks c = bannerCallbacks;
                if (c != null) c.onBannerShown();
            });
        }
        return true;
    }

    /**
     * Test hook: makes an ad of the given type(s) available, as if the network had filled it, and
     * reports the load to the registered callbacks on the main looper.
     */
    public static void loadAdForTest(int adType) {
        synchronized (Appodeal.class) {
            loadedTypes |= adType;
        }
        for (int type : TYPES) {
            if ((adType & type) == 0) continue;
            if (type == INTERSTITIAL) {
                post(() -> {
                    InterstitialCallbacks c = interstitialCallbacks;
                    if (c != null) c.onInterstitialLoaded(false);
                });
            } else if (type == REWARDED_VIDEO) {
                post(() -> {
                    RewardedVideoCallbacks c = rewardedVideoCallbacks;
                    if (c != null) c.onRewardedVideoLoaded(false);
                });
            } else {
                post(() -> {
                    BannerCallbacks c = bannerCallbacks;
                    if (c != null) c.onBannerLoaded(50, false);
                });
            }
        }
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    /** A service with no ads has no test mode, log or consent to set. */
    public static void setTesting(boolean enabled) {
    }

    public static void setLogLevel(Log.LogLevel level) {
    }

    public static void updateGDPRUserConsent(GDPRUserConsent userConsent) {
    }

    private static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }
}

// Stand-in for the Mobgi ad SDK, which no registry serves: only what this app calls.
package com.mobgi;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** Once loaded, shows a placeholder in the container for a few seconds, then dismisses itself. */
public class MobgiSplashAd {
    static final long SHOW_MILLIS = 3000;

    private Runnable dismissal;

    public MobgiSplashAd(Activity activity, final ViewGroup container, final String blockId,
                         final IMobgiAdsListener listener) {
        MobgiAds.load(activity, blockId, listener, () -> {
            final View ad = MobgiAds.placeholder(activity, Color.rgb(0, 121, 107), "Splash ad");
            container.addView(ad);
            listener.onAdsPresent(blockId);
            dismissal = () -> {
                container.removeView(ad);
                listener.onAdsDismissed(blockId, MobgiAds.FinishState.COMPLETED);
            };
            MobgiAds.MAIN.postDelayed(dismissal, SHOW_MILLIS);
        });
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        MobgiAds.MAIN.removeCallbacks(dismissal);
    }
}

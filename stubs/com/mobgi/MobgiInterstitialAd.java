// Stand-in for the Mobgi ad SDK, which no registry serves: only what this app calls.
package com.mobgi;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** An interstitial for any block id: a placeholder over the activity that a tap removes. */
public class MobgiInterstitialAd {
    private final Activity activity;
    private boolean ready = false;

    public MobgiInterstitialAd(Activity activity) {
        this.activity = activity;
        load();
    }

    private void load() {
        MobgiAds.load(activity, null, null, () -> ready = true);
    }

    public boolean isReady(String blockId) {
        return ready;
    }

    public void show(Activity activity, String blockId) {
        ready = false;
        View ad = MobgiAds.placeholder(activity, Color.rgb(106, 27, 154), "Interstitial ad");
        activity.addContentView(ad, ad.getLayoutParams());
        ad.setOnClickListener(v -> {
            MobgiAds.remove(v);
            load();
        });
    }
}

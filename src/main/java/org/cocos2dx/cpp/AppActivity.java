/*
 * Game activity that runs the parent's onCreate, then creates one AdView and starts loading its
 * video, interstitial and native ads. It turns AdView's callbacks into log lines or the shared
 * reward flag.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import com.jaldanix.tc3.UnityPlayerActivity;
import com.lantatra.ad.AdView;

/**
 * The game's activity. It loads the ads in onCreate; the game side calls showAd and
 * showBannerClose on adView, and AdView reports back through the methods below.
 */
public class AppActivity extends UnityPlayerActivity {
    private static final String TAG = "AppActivity";
    public AdView adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adView = new AdView();
        adView.init(this);
        adView.loadAd(AdView.m_VideoAdId);
        adView.loadAd(AdView.m_interstitial_ID);
        adView.loadAd(AdView.m_yuan_ID);
    }

    public void addEvent(String event) {
        // Logged under TAG, which AdViewTest reads back to check which events were reported and in
        // what order.
        Log.i(TAG, event);
    }

    // The rewarded video's outcome.
    public void buySuccess() {
        // The flag is static, so every AdView sees this result until the next outcome or a reset.
        AdView.mHasStimulate = true;
    }

    public void buyFail() {
        AdView.mHasStimulate = false;
    }

    public void closeGiftBag() {
        Log.i(TAG, "closeGiftBag");
    }
}

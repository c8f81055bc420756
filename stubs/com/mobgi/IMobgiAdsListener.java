// Stand-in for the Mobgi ad SDK, which no registry serves: only what this app calls.
package com.mobgi;

public interface IMobgiAdsListener {
    void onAdsReady(String blockId);

    void onAdsPresent(String blockId);

    void onAdsClick(String blockId);

    void onAdsFailure(String blockId, MobgiAdsError error, String message);

    void onAdsDismissed(String blockId, MobgiAds.FinishState state);
}

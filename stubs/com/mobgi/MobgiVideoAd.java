// Stand-in for the Mobgi ad SDK, which no registry serves: only what this app calls.
package com.mobgi;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * A rewarded video for any block id. Its placeholder plays for a few seconds; a tap closes it
 * early. After each show the next video loads.
 */
public class MobgiVideoAd {
    static final long PLAY_MILLIS = 5000;

    private final Activity activity;
    private final IMobgiAdsListener listener;
    private boolean ready = false;

    public MobgiVideoAd(Activity activity, IMobgiAdsListener listener) {
        this.activity = activity;
        this.listener = listener;
        load();
    }

    private void load() {
        MobgiAds.load(activity, null, listener, () -> ready = true);
    }

    public boolean isReady(String blockId) {
        return ready;
    }

    public void show(Activity activity, final String blockId) {
        ready = false;
        listener.onAdsPresent(blockId);
        final View video = MobgiAds.placeholder(activity, Color.rgb(21, 101, 192), "Video ad");
        activity.addContentView(video, video.getLayoutParams());
        final Runnable end = () -> close(video, blockId, MobgiAds.FinishState.COMPLETED);
        MobgiAds.MAIN.postDelayed(end, PLAY_MILLIS);
        video.setOnClickListener(v -> {
            MobgiAds.MAIN.removeCallbacks(end);
            close(video, blockId, MobgiAds.FinishState.SKIPPED);
        });
    }

    private void close(View video, String blockId, MobgiAds.FinishState state) {
        MobgiAds.remove(video);
        listener.onAdsDismissed(blockId, state);
        load();
    }
}

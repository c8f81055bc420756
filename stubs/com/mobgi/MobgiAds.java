// Stand-in for the Mobgi ad SDK, which no registry serves: only what this app calls.
package com.mobgi;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MobgiAds {
    public enum FinishState { COMPLETED, SKIPPED }

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Every kind of ad loads the same way: posted on the main looper, and only while the device has
     * a connected network. Without one the listener, if any, gets onAdsFailure.
     */
    static void load(final Context context, final String blockId, final IMobgiAdsListener listener,
                     final Runnable loaded) {
        MAIN.post(() -> {
            ConnectivityManager connectivity =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                if (listener != null) {
                    listener.onAdsFailure(blockId, MobgiAdsError.NO_NETWORK, "no connected network");
                }
                return;
            }
            if (listener != null) {
                listener.onAdsReady(blockId);
            }
            loaded.run();
        });
    }

    /** The placeholder that an ad shows: a solid colour with a word. */
    static View placeholder(Context context, int colour, String word) {
        TextView view = new TextView(context);
        view.setBackgroundColor(colour);
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setText(word);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static void remove(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
    }
}

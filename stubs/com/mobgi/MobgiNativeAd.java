// Stand-in for the Mobgi ad SDK, which no registry serves: only what this app calls.
package com.mobgi;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.mobgi.adutil.parser.NativeAdBeanPro;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads one native ad for each block id. The reports the real SDK would send are logged. */
public class MobgiNativeAd {
    private static final String TAG = "MobgiNativeAd";
    private final Map<String, NativeAdBeanPro> loaded = new HashMap<>();

    public MobgiNativeAd(Activity activity, List<String> blockIds) {
        for (final String blockId : blockIds) {
            MobgiAds.load(activity, blockId, null,
                    () -> loaded.put(blockId, new NativeAdBeanPro(blockId)));
        }
    }

    public NativeAdBeanPro getNativeAdBeanPro(String blockId) {
        return loaded.get(blockId);
    }

    public void onAdClick(View view, NativeAdBeanPro bean) {
        Log.i(TAG, "click " + bean.title);
    }

    public void onAdExposure(View view, NativeAdBeanPro bean) {
        Log.i(TAG, "exposure " + bean.title);
    }
}

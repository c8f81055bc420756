// Stand-in for the Mobgi ad SDK, which no registry serves: only what this app calls.
package com.mobgi.adutil.parser;

import java.util.Collections;
import java.util.List;

/** A native ad made from its block id. Its URLs point at this machine, where nothing serves them. */
public class NativeAdBeanPro {
    public final String title;
    public final String iconUrl;
    public final List<String> imageUrl;

    public NativeAdBeanPro(String blockId) {
        title = "Native ad " + blockId;
        iconUrl = "http://localhost/mobgi/" + blockId + "/icon.png";
        imageUrl = Collections.singletonList("http://localhost/mobgi/" + blockId + "/image.png");
    }
}

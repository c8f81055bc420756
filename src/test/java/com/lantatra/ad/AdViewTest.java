/*
 * Drives AdView as AppActivity creates it, using the Mobgi classes as they behave here. Loads
 * succeed only with a connected network, a video completes after 5000 ms or is skipped by a tap,
 * and native ads are built from their block id. Assertions read AdView's reports from the
 * AppActivity log tag, the static reward flag and the views added to the activity.
 */
package com.lantatra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldanix.tc3.ServerLink;
import com.lantatra.qhhb.m4399.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** AdView as the game's activity creates it, with the ads loaded or, offline, failed. */
@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private AppActivity game;

    @Before
    public void resetSwitches() {
        // Both switches are static, so without this reset one test's values would leak into the
        // next.
        AdView.mHasStimulate = false;
        ServerLink.isShowClose = "0";
    }

    private AdView start(boolean online) {
        // Offline, a null active network makes every ad load fail; idle() then runs the posted
        // loads before AdView is returned.
        if (!online) {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
                    .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game.adView;
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppActivity")) {
            events.add(item.msg);
        }
        return events;
    }

    private ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    private int visibility(int id) {
        return game.findViewById(id).getVisibility();
    }

    @Test
    public void videoWatchedToTheEndRewards() {
        start(true).showAd(AdView.m_VideoAdId);
        // Ten seconds passes the video's 5000 ms play time, so it ends as COMPLETED rather than
        // SKIPPED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(AdView.mHasStimulate);
    }

    @Test
    public void videoClosedEarlyFails() {
        AdView.mHasStimulate = true;
        start(true).showAd(AdView.m_VideoAdId);
        // The video placeholder is the last view added to content; tapping it closes the video as
        // SKIPPED, which must clear the flag preset to true.
        content().getChildAt(content().getChildCount() - 1).performClick();
        assertFalse(AdView.mHasStimulate);
    }

    @Test
    public void interstitialShowsOverTheGameWhenReady() {
        AdView ads = start(true);
        int views = content().getChildCount();
        ads.showAd(AdView.m_interstitial_ID);
        assertEquals(views + 1, content().getChildCount());
        assertTrue(events().contains("开始显示插屏"));
    }

    @Test
    public void offlineNothingIsReady() {
        // Preset to true so the assertion proves that the failed attempt cleared it.
        AdView.mHasStimulate = true;
        AdView ads = start(false);
        ads.showAd(AdView.m_VideoAdId);
        ads.showAd(AdView.m_interstitial_ID);
        ads.showAd(AdView.m_yuan_ID);
        assertFalse(AdView.mHasStimulate);
        // Only the video load failure is logged, since the interstitial and native loads pass no
        // listener; each show then reports not ready, and the native one also closes the gift bag.
        assertEquals(List.of("视频加载失败:NO_NETWORK", "视频没有准备好", "插屏没有准备好", "原生没有准备好",
                "closeGiftBag"), events());
        assertEquals(View.GONE, ads.yuanView.getVisibility());
    }

    @Test
    public void nativeGiftBagClosesOrReportsClick() {
        AdView ads = start(true);
        ads.showAd(AdView.m_yuan_ID);
        assertEquals(View.VISIBLE, ads.yuanView.getVisibility());
        // The native title is "Native ad " plus the block id, so this proves the loaded bean
        // reached textView1.
        assertEquals(ads.nativeAdBeanPro.title,
                ((TextView) game.findViewById(R.id.textView1)).getText().toString());
        // With isShowClose "0", imageView5 and imageButton show and imageView1 stays hidden.
        assertEquals(View.VISIBLE, visibility(R.id.imageView5));
        assertEquals(View.VISIBLE, visibility(R.id.imageButton));
        assertEquals(View.GONE, visibility(R.id.imageView1));

        game.findViewById(R.id.imageButton).performClick();
        assertEquals(View.GONE, ads.yuanView.getVisibility());
        assertEquals(List.of("原生关闭", "closeGiftBag"), tail(events(), 2));

        ads.showAd(AdView.m_yuan_ID);
        // The gift bag is shown again after closing; this time tapping the image reports a click.
        game.findViewById(R.id.imageView5).performClick();
        assertEquals(View.GONE, ads.yuanView.getVisibility());
        assertEquals(List.of("原生点击", "closeGiftBag"), tail(events(), 2));
        // Exactly one click reaches the native ad log, so closing by imageButton must not count as
        // a click.
        assertEquals(1, ShadowLog.getLogsForTag("MobgiNativeAd").stream()
                .filter(item -> item.msg.startsWith("click")).count());
    }

    @Test
    public void nativeGiftBagWithoutCloseControl() {
        // "1" swaps the controls so that only imageView1 shows, and tapping it closes the gift
        // bag.
        ServerLink.isShowClose = "1";
        AdView ads = start(true);
        ads.showAd(AdView.m_yuan_ID);
        assertEquals(View.VISIBLE, visibility(R.id.imageView1));
        assertEquals(View.GONE, visibility(R.id.imageView5));
        assertEquals(View.GONE, visibility(R.id.imageButton));
        game.findViewById(R.id.imageView1).performClick();
        assertEquals(View.GONE, ads.yuanView.getVisibility());
        assertEquals("closeGiftBag", tail(events(), 1).get(0));
    }

    @Test
    public void bannerCloseImageShowsAndHides() {
        AdView ads = start(true);
        // A fresh ImageView is assigned so the test owns the view whose visibility it checks.
        ads.bannerImage = new ImageView(game);
        ads.showBannerClose(true);
        assertEquals(View.VISIBLE, ads.bannerImage.getVisibility());
        ads.showBannerClose(false);
        // Hidden may be either INVISIBLE or GONE.
        assertNotEquals(View.VISIBLE, ads.bannerImage.getVisibility());
    }

    private static List<String> tail(List<String> list, int n) {
        // Returns the last n items as a view of the list; throws if the list is shorter than n.
        return list.subList(list.size() - n, list.size());
    }
}

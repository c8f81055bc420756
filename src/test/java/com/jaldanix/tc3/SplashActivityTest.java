/*
 * Checks how SplashActivity starts: which permissions it requests, whether a splash ad lands in
 * its container, and that it then starts AppActivity and finishes. Denied permissions and an ad
 * that cannot load are covered too. Each test grants permissions on the shadow application before
 * launching the activity or before answering its request.
 */
package com.jaldanix.tc3;

import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.lantatra.qhhb.m4399.R;

import java.time.Duration;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private int adsShown(SplashActivity splash) {
        // Runs posted work first, so a splash ad loaded on the main looper has been added; 1 child
        // means the ad showed, 0 means none did.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount();
    }

    private void assertGameStarts(SplashActivity splash) {
        // Ten seconds passes the splash ad's 3000 ms display, after which the activity is expected
        // to start the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedLaunchShowsSplashAdThenStartsGame() {
        shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_WIFI_STATE);
        SplashActivity splash = launch();
        // All three permissions are already granted, so no request is expected.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(1, adsShown(splash));
        assertGameStarts(splash);
    }

    @Test
    public void splashAdFailureStillStartsGame() {
        ConnectivityManager connectivity =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the ad load reports NO_NETWORK, yet the game must still start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_WIFI_STATE);
        SplashActivity splash = launch();
        assertEquals(0, adsShown(splash));
        assertGameStarts(splash);
    }

    @Test
    public void onlyMissingPermissionsAreRequestedAndWifiIsNotNeeded() {
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // 100 is the request code the activity uses, and the later result call passes the same
        // value; only the two missing permissions are asked for, in this order.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE, ACCESS_WIFI_STATE},
                request.requestedPermissions);
        assertEquals(0, adsShown(splash));

        // Granted on the application too, so a fresh permission check agrees with the result
        // array.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Results follow the requested order, so WRITE_EXTERNAL_STORAGE is granted and
        // ACCESS_WIFI_STATE is denied; the ad still shows because WiFi is not required.
        splash.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(1, adsShown(splash));
    }

    @Test
    public void deniedPermissionOpensAppSettingsAndFinishes() {
        // Nothing is granted, so all three permissions are requested.
        SplashActivity splash = launch();
        String[] requested = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_WIFI_STATE);
        // Denying only the second entry, WRITE_EXTERNAL_STORAGE, must name it in a toast, open
        // this app's details settings page and finish without showing an ad.
        splash.onRequestPermissionsResult(100, requested,
                new int[] {PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});

        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("WRITE_EXTERNAL_STORAGE"));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lantatra.qhhb.m4399", settings.getDataString());
        assertTrue(splash.isFinishing());
        assertEquals(0, adsShown(splash));
    }
}

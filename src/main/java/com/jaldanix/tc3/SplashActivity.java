/*
 * Shows a full-screen Mobgi splash ad, then hands off to AppActivity. On API 23 and later it first
 * checks three runtime permissions and requests any that are missing. The result callback
 * re-checks only two of them, then either fetches the ad or opens the app's settings page and
 * closes. Once the ad exists, the lifecycle overrides forward each event to it. Both the dismissed
 * and failure callbacks start AppActivity and finish.
 */
package com.jaldanix.tc3;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.lantatra.qhhb.m4399.R;
import com.mobgi.IMobgiAdsListener;
import com.mobgi.MobgiAds;
import com.mobgi.MobgiAdsError;
import com.mobgi.MobgiSplashAd;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

public class SplashActivity extends Activity implements IMobgiAdsListener {
    private static final String TAG = "SplashActivity";
    private Activity m_activity = null;
    /**
     * Stays null until fetchSplashAd runs, which is why each lifecycle forwarder checks it. If
     * permissions are denied, it is never created.
     */
    private MobgiSplashAd mMobgiSplashAd = null;

    //需要SDK权限管理的两个权限：READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE
    private static final int REQUEST_PERMISSIONS_CODE = 100;//权限申请请求码，随便填写，只要不与其他申请权限的请求码重复即可
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_activity = this;
        setContentView(R.layout.splash);
        // Runtime permissions start at API 23. Earlier versions grant them at install, so the ad
        // is fetched straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        } else {
            fetchSplashAd();
        }
    }

    private void fetchSplashAd() {
        ViewGroup containerSplash = findViewById(R.id.splash_ad_container);
        // The ad fills the splash layout's container and reports through this activity's
        // IMobgiAdsListener methods, which decide when the splash ends.
        mMobgiSplashAd = new MobgiSplashAd(this, containerSplash, "YOUR_SPLASH_BLOCK_ID", this);
    }

    /**
     * Collects the missing permissions, then either fetches at once or asks for all of them in one
     * dialog. For example, with only WRITE_EXTERNAL_STORAGE missing, one request goes out with
     * code 100 and the flow resumes in onRequestPermissionsResult.
     */
    private void checkAndRequestPermissions() {
        //检查此应用是否缺少READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE、ACCESS_WIFI_STATE权限中的某一个，若缺少单独存储至列表
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_WIFI_STATE);
        }

        //如果列表不空，则进行权限申请
        if (mNeedRequestPMSList.size() == 0) {
            //应用已具备所需要的SDK运行权限
            fetchSplashAd();
        } else {
            //应用缺少必须的权限，开始申请
            ActivityCompat.requestPermissions(this, mNeedRequestPMSList.toArray(new String[0]),
                    REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * Reacts only to request code 100. The permissions and grantResults arrays are not read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                //申请权限的回调，不依赖PMSList是否为空，重新检查权限
                if (hasNecessaryPMSGranted()) {
                    //必须的SDK运行权限均已被授予
                    fetchSplashAd();
                } else {
                    //打开应用详情设置页，引导用户手动操作，授予必须的READ_PHONE_STATE与WRITE_EXTERNAL_STORAGE权限
                    Toast.makeText(this,"应用缺少SDK运行必须的READ_PHONE_STATE、"
                            +"WRITE_EXTERNAL_STORAGE两个权限！" +
                            "请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                    // On denial no ad is loaded. The app's system settings page opens and this
                    // activity finishes, so AppActivity is not started from here.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + this.getPackageName()));
                    this.startActivity(intent);
                    this.finish();
                }
                break;
            default:
                break;

        }
    }

    /**
     * True only when READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are both granted.
     * ACCESS_WIFI_STATE does not count.
     */
    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mMobgiSplashAd != null) {
            mMobgiSplashAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMobgiSplashAd != null) {
            mMobgiSplashAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMobgiSplashAd != null) {
            mMobgiSplashAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMobgiSplashAd != null) {
            mMobgiSplashAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMobgiSplashAd != null) {
            mMobgiSplashAd.onDestroy();
        }
    }

    @Override
    public void onAdsClick(String blockId) {
        Log.i(TAG, "onAdsClick");
    }

    @Override
    public void onAdsDismissed(String blockId, MobgiAds.FinishState state) {
        Log.i(TAG, "onAdsDismissed");
        // AppActivity opens for any finish state, so a skipped ad leads on the same way as a
        // completed one.
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onAdsFailure(String blockId, MobgiAdsError error, String message) {
        Log.i(TAG, "onAdsFailure");
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onAdsPresent(String blockId) {
        Log.i(TAG, "onAdsPresent");
    }

    @Override
    public void onAdsReady(String blockId) {
        Log.i(TAG, "onAdsReady");
    }
}

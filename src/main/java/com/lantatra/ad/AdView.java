/*
 * Loads and shows Mobgi video, interstitial and native ads for AppActivity and reports each step
 * back to it through addEvent. init must run first to store the activity. loadAd then creates the
 * ad object for a block id, and showAd later checks readiness and displays it. Video results go to
 * buySuccess or buyFail. Every native show path ends in closeGiftBag. The native ad is drawn into
 * a layout added over the activity's content and filled through AQuery.
 */
package com.lantatra.ad;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.lantatra.qhhb.m4399.R;
import com.mobgi.IMobgiAdsListener;
import com.mobgi.MobgiAds;
import com.mobgi.MobgiAdsError;
import com.mobgi.MobgiInterstitialAd;
import com.mobgi.MobgiNativeAd;
import com.mobgi.MobgiSplashAd;
import com.mobgi.MobgiVideoAd;
import com.mobgi.adutil.parser.NativeAdBeanPro;
import com.jaldanix.tc3.ServerLink;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

public class AdView {    
	private static final String TAG = "AdView";
	public static final String m_VideoAdId ="YOUR_VIDEO_BLOCK_ID";
	public static final String m_interstitial_ID ="YOUR_INTERSTITIAL_BLOCK_ID";
	public static final String m_all_ID ="YOUR_ALL_BLOCK_ID";
	public static final String m_yuan_ID ="YOUR_NATIVE_BLOCK_ID";
	
	public static boolean mHasStimulate = false;//是否观看完

    public static boolean isBannerShow = false;//banner是否显示
    public static boolean isFloatShow = false;//悬浮是否显示
	
    /**
     * Passed to MobgiNativeAd in loadAd. init appends the native id each time it runs, so calling
     * init twice lists it twice.
     */
    List<String> m_yuan_ListID = new ArrayList<String>();//原生ID列表

    public AQuery mAQuery = null;

    public ViewGroup mNativeAdController = null;
    
    /**
     * The click listeners read this field when tapped, so they report whatever data it holds at
     * click time.
     */
    public NativeAdBeanPro nativeAdBeanPro = null;
    /**
     * Root of the inflated native layout. It stays GONE until showAd finds native data, and it is
     * hidden again on a click or close.
     */
    public View yuanView = null;
    
    
    
    //视频相关
    private MobgiVideoAd mobgiVideoAd = null;
    //插屏相关
    private MobgiInterstitialAd mMobgiInterstitialAd = null;
    //开屏相关
    private MobgiSplashAd mobgiSplashAd = null;
    //原生
    private MobgiNativeAd mobgiNativeAd = null;
    private Activity m_activity = null;
    private AppActivity _activity = null;
	//banner
    private ViewGroup containerBanner = null;
    
    
	//开屏
    private ViewGroup containersplash = null;
    
    
    //插屏
	private ViewGroup containerInterstitial = null;
	
	
	
	//悬浮
	private ViewGroup containerDown = null;
	
	//原生容器
	private ViewGroup containerSingNiws = null;
	
	//原生容器
	private ViewGroup containerSingNiwsx = null;
	
	//原生预览
	private ViewGroup containerSingNiwsd = null;
	
	public View downView = null;

    
    /**
     * Must run before loadAd or showAd. The cast throws ClassCastException if the activity is not
     * an AppActivity.
     */
    public void init(Activity activity){
    	m_activity = activity;
    	_activity = (AppActivity) activity;

    	//动态设置ID
    	m_yuan_ListID.add(m_yuan_ID);
    	
    	mAQuery = new AQuery(m_activity);
	}

	public void isLine(){
	    if(ServerLink.isStartLine){

	    }
    }
    
    public ImageView bannerImage = null;

	/**
	 * Creates the ad object for one block id. Ids are matched with ==, so only the constant fields
	 * of this class select a branch, and any other string creates nothing.
	 */
	public void loadAd(String id){
		if(id==m_VideoAdId){//初始化视频
			mobgiVideoAd = new MobgiVideoAd(_activity,
                    new IMobgiAdsListener() {
                        @Override
                        public void onAdsReady(String blockId) {
                            Log.e(TAG, "onAdsReady");
                        }

                        @Override
                        public void onAdsPresent(String blockId) {
                            Log.e(TAG, "onAdsPresent");
                            _activity.addEvent("视频曝光");
                        }

                        @Override
                        public void onAdsFailure(String blockId, MobgiAdsError error, String message) {
                            Log.e(TAG, "onAdsFailure="+error);
                            _activity.addEvent("视频加载失败:"+error);
                        }

                        @Override
                        public void onAdsDismissed(String blockId, MobgiAds.FinishState state) {
                            Log.e(TAG, "onAdsDismissed");
                            // Only a COMPLETED finish calls buySuccess. A skipped or otherwise
                            // ended video calls buyFail.
                            if(state==MobgiAds.FinishState.COMPLETED){
                                _activity.buySuccess();
                            }else{
                                _activity.buyFail();
                            }
                        }

                        @Override
                        public void onAdsClick(String blockId) {
                            Log.e(TAG, "onAdsClick");
                            _activity.addEvent("视频点击");
                        }
                    });

		}else if (id==m_interstitial_ID) {//初始化插屏
            mMobgiInterstitialAd = new MobgiInterstitialAd(m_activity);
        }else if (id==m_yuan_ID) {//初始化原生
        	//原生
        	FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    		// Inflated with no parent and added over the activity's content at full width and
    		// wrapped height. It is then hidden until there is data to show.
    		yuanView = LayoutInflater.from(m_activity).inflate(R.layout.singniws_ad, null);//填充布局
    		m_activity.addContentView(yuanView, layoutparams);//填充完毕
         	mNativeAdController = yuanView.findViewById(R.id.container);//找到容器
         	yuanView.setVisibility(View.GONE);
            mobgiNativeAd = new MobgiNativeAd(m_activity, m_yuan_ListID);
        }
	}
	
    public void showBannerClose(boolean isShow){
    	if (isShow) {
    		bannerImage.setVisibility(View.VISIBLE);
		}else {
			bannerImage.setVisibility(View.INVISIBLE);
		}
    }

	
	/**
	 * Requires loadAd to have run for the same id. Any id other than the video or interstitial
	 * constant takes the native branch, which needs loadAd(m_yuan_ID) first.
	 */
	public void showAd(String id) {
		if(id==m_VideoAdId){//视频
			if (mobgiVideoAd.isReady(m_VideoAdId)) {
				_activity.addEvent("开始播放视频");
				mobgiVideoAd.show(_activity, m_VideoAdId);
            } else {
                _activity.addEvent("视频没有准备好");
                // A video that is not ready also calls buyFail, so the caller gets an answer even
                // when nothing plays.
                _activity.buyFail();
            }
		}else if (id ==m_interstitial_ID) {//插屏
			if (mMobgiInterstitialAd.isReady(m_interstitial_ID)) {
				_activity.addEvent("开始显示插屏");
				mMobgiInterstitialAd.show(_activity, m_interstitial_ID);
            } else {
                _activity.addEvent("插屏没有准备好");
            }
		}else {
            nativeAdBeanPro = mobgiNativeAd.getNativeAdBeanPro(m_yuan_ID);//获取到原生数据实体类
            if(nativeAdBeanPro != null){
            	yuanView.setVisibility(View.VISIBLE);
                _activity.addEvent("显示原生");
                // Takes the first entry of imageUrl, so the data must carry at least one image.
                mAQuery.id(R.id.imageView2).image(nativeAdBeanPro.imageUrl.get(0), false, true);
                mAQuery.id(R.id.imageView2).width(300);
                mAQuery.id(R.id.imageView3).image(nativeAdBeanPro.iconUrl, false, true);
                mAQuery.id(R.id.imageView3).width(50);
                mAQuery.id(R.id.imageView3).height(50);
                mAQuery.id(R.id.textView1).text(nativeAdBeanPro.title);
                //设置交互图标及点击事件
                if(ServerLink.isShowClose.equals("0")){
					// With isShowClose equal to "0", imageView5 is the clickable ad and
					// imageButton closes without reporting a click. Any other value makes
					// imageView1 the only clickable area and shows no close button.
					mAQuery.id(R.id.imageView5).getView().setVisibility(View.VISIBLE);
					mAQuery.id(R.id.imageView1).getView().setVisibility(View.GONE);
					mAQuery.id(R.id.imageButton).getView().setVisibility(View.VISIBLE);
					mAQuery.id(R.id.imageView5).clicked(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							mobgiNativeAd.onAdClick(view, nativeAdBeanPro);
			                yuanView.setVisibility(View.GONE);
			                _activity.addEvent("原生点击");
			                _activity.closeGiftBag();
						}
					});
					
					mAQuery.id(R.id.imageButton).clicked(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
			                yuanView.setVisibility(View.GONE);
			                _activity.addEvent("原生关闭");
			                _activity.closeGiftBag();
						}
					});
                    
				}else {
					mAQuery.id(R.id.imageView5).getView().setVisibility(View.GONE);
					mAQuery.id(R.id.imageView1).getView().setVisibility(View.VISIBLE);
					mAQuery.id(R.id.imageButton).getView().setVisibility(View.GONE);
					mAQuery.id(R.id.imageView1).clicked(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							mobgiNativeAd.onAdClick(view, nativeAdBeanPro);
			                yuanView.setVisibility(View.GONE);
			                _activity.addEvent("原生点击");
			                _activity.closeGiftBag();
						}
					});
				}
                // Exposure is reported against the native container after the views are filled,
                // whichever click layout was chosen.
                mobgiNativeAd.onAdExposure(mNativeAdController, nativeAdBeanPro);
            }else{
                // Missing native data still calls closeGiftBag, the same as after a click or
                // close.
                _activity.addEvent("原生没有准备好");
                _activity.closeGiftBag();
            }
            
            
		}
	}

	public void onDestroy(String model) {
	}

	public void onDestroyAll() {
	}
}

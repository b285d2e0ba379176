/*
 * Wraps ad loading and display for one Activity. Construction creates a Handler on the
 * constructing thread's Looper and an AdManager. Once the manager initializes, fetched ad ids are
 * copied into configAds, and a config list then decides which unit objects exist. Most show, hide
 * and load calls post a Runnable to that handler, and each Runnable null-checks its unit, so calls
 * made before the units exist do nothing. Activity lifecycle callbacks are forwarded to the
 * interstitial, banner, stick and video units, and rewarded-video events reach whichever
 * OnListenerForGift was last stored.
 */
package com.eltelor.lib.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;

import com.controller.util.Logger;
import com.controller.data.AdConfigCallback;
import com.controller.data.AdType;
import com.controller.data.InforCallback;
import com.controller.data.config.AdConfigData;
import com.controller.data.config.InforAdData;
import com.controller.data.config.InsideAd;
import com.flurry.android.FlurryAgent;
import com.eltelor.ui.list.AdMoreStarter;
import com.eltelor.lib.AdFeature;
import com.eltelor.lib.AdFeatureType;
import com.eltelor.lib.AdInterstitial;
import com.eltelor.lib.AdItem;
import com.eltelor.lib.AdManager;
import com.eltelor.lib.AdStick;
import com.eltelor.lib.AdStickGravity;
import com.eltelor.lib.AdVideo;
import com.eltelor.lib.AdVideoListener;
import com.eltelor.lib.InitCallback;
import com.eltelor.lib.RateDialog;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppSDK;

/**
 * Facade over the ad units: construction starts an async chain (initialize, then loadInforAds, then
 * loadAdConfig), so every ad field stays null until that chain finishes and callers must tolerate
 * no-ops until then.
 */
public class AdSDK {
	ConfigAds configAds;
	Activity activity;
	private AdManager adManager;
	private AdBanner adBanner;
	private static final String sdktestma = "2020202928";
	private AdStick adStick;
	private OnListenerForGift listenerForGift;
	/**
	 * Attached to the video unit when it is created. It forwards only onBegin, onError and
	 * onCompleted, as start, error and complete tasks. It reads listenerForGift when each event
	 * fires, so the listener most recently passed to showVideoForGift is the one notified. If that
	 * is null, the event is dropped.
	 */
	private AdVideoListener videoListener = new AdVideoListener() {

		@Override
		public void onBegin(AdItem adItem) {
			 if(listenerForGift != null){
	        	   listenerForGift.onStartTask();
	           }
		}

		@Override
		public void onClick(AdItem adItem) {
			
		}

		@Override
		public void onImperession(AdItem adItem) {
			
		}

		@Override
		public void onCanceled() {
		}

		@Override
		public void onClosed() {
		}

		@Override
		public void onError(String error) {
			if(listenerForGift != null){
	        	   listenerForGift.onErrorTask();
	           }
		}

		@Override
		public void onCompleted(AdItem adItem) {
			 if(listenerForGift != null){
	        	   listenerForGift.onCompleteTask();
	           }
		}
		
	};
	/**
	 * Created in initAd before AdManager. If Handler construction throws, for example on a thread
	 * without a Looper, both stay null and every handler-guarded show, hide or load call quietly
	 * does nothing.
	 */
	Handler handler;
	AdInterstitial adInteristitial;
	AdVideo adVideo;
	AdFeature adFeature;
	private AdMoreStarter adMore;

	public AdSDK(Activity context, ConfigAds configAds) {
		activity = context;
		this.configAds = configAds;
		initAd();
		testAbc();
	}

	/**
	 * Second step of the startup chain. On failure it only logs, so no ids are copied,
	 * loadConfigAd never runs and no ad unit is ever created.
	 */
	private void fillAd() {
		adManager.loadInforAds(new InforCallback() {

			@Override
			public void onFail() {
				Logger.debug("SDK_TEST", "fillAd fail..............");
			}

			@Override
			public void onLoaded(InforAdData data) {
				// Each network's ids are written into the builder before initDefault and reBuilder
				// run, so those calls see the fetched values rather than whatever configAds held
				// at construction.
				configAds.builder.testDeviceId = data.idTestDeivce;
				configAds.builder.admobBannerId = data.admobInforAd.idBanner;
				configAds.builder.admobInterstitialId = data.admobInforAd.idInteristial;
				configAds.builder.fbBannerId = data.fbInforAd.idBanner;
				configAds.builder.fbInterstitialId  = data.fbInforAd.idInteristial;
				configAds.builder.fbNativeId = data.fbInforAd.idNative;
				configAds.builder.startAppId = data.startAppInforAd.idApp;
				configAds.builder.mobileCoreDevHash = data.mobilecoreInforAd.idDevHash;
				configAds.builder.unityAppId = data.unityInforAd.idApp;
				configAds.builder.adcolonyAppId = data.adcolonyInforAd.idApp;
				configAds.builder.adcolonyZoneId = data.adcolonyInforAd.zoneid;
				configAds.builder.flurryAppId = data.flurryInforAd.idApp;
				configAds.builder.initDefault();
				// On API level 15 or lower, the three FaceBook formats are turned off on the
				// builder before it is re-applied to configAds.
				if (Build.VERSION.SDK_INT <= 15) {
					configAds.builder.disableBannerFaceBook();
					configAds.builder.disableInterstitialFaceBook();
					configAds.builder.disableNativeFaceBook();
				}

				configAds.reBuilder(configAds.builder);
				configAds.setinidefaut();
				Logger.debug("SDK_TEST", "fillAd :" + configAds.adsInfo);
				// Started only after configAds has been rebuilt, so the units that loadConfigAd
				// constructs read the fetched ids.
				loadConfigAd();
			}
		});
	}

	private void initAd() {
		try {
			handler = new Handler();
			adManager = new AdManager();
			try {
				adManager.initialize(activity, new InitCallback() {

					@Override
					public void onError() {
						Logger.debug("SDK_TEST", "adManager init onError");
					}

					@Override
					public void onInited() {
						Logger.debug("SDK_TEST", "adManager init onInited");
						// fillAd runs only from this success callback. If initialization reports
						// onError, the chain stops here.
						fillAd();
					}
				});
			} catch (Exception e) {
				Logger.error("TAG", e.getMessage(), e);
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}

	}

	/**
	 * Final startup step. It turns the fetched InsideAd list into unit objects, and nothing
	 * happens if the config fails to load.
	 */
	private void loadConfigAd() {
		adManager.loadAdConfig(new AdConfigCallback() {

			@Override
			public void onFail() {
			}

			@Override
			public void onLoaded(final AdConfigData config) {
				// The entries are walked, and units and the rate dialog are constructed, inside a
				// Runnable given to adManager.postToMain rather than directly in the callback.
				adManager.postToMain(new Runnable() {
					
					@Override
					public void run() {
						// INTERISTIAL, BANNER, VIDEO and STICK entries create a unit only when
						// both the matching configAds flag and ad.isActive() are true. MORE and
						// NATIVE entries ignore both checks. If two entries share a type, the
						// later one replaces the earlier field.
						for (InsideAd ad : config.inSideAds) {
							if (ad.getAdConfigType() == AdType.INTERISTIAL) {
								if (configAds.interstitialEnabled && ad.isActive())
									adInteristitial = new AdInterstitial(activity, configAds, ad);

							} else if (ad.getAdConfigType() == AdType.BANNER) {
								if (configAds.bannerEnabled && ad.isActive())
									adBanner = new AdBanner(activity, configAds, ad);

							} else if (ad.getAdConfigType() == AdType.VIDEO) {
								if (configAds.videoEnabled && ad.isActive()) {
									Logger.debug("SDK_TEST",
											"loadConfigAd video enabl:.........");
									adVideo = new AdVideo(activity, configAds,
											ad);
									adVideo.setListener(videoListener);
								}

							} else if (ad.getAdConfigType() == AdType.STICK) {
								if (configAds.stickEnabled && ad.isActive())
									adStick = new AdStick(activity, configAds, ad);
							}else if(ad.getAdConfigType() == AdType.MORE){
								adMore = new AdMoreStarter(activity, null);
							}else if(ad.getAdConfigType() == AdType.NATIVE){
								adFeature = new AdFeature(activity, configAds, ad) ;
							}
						}
						// Runs once the ad list has been processed. It schedules the rate dialog
						// with 100L only when it has not been rated and shouldShow agrees.
						RateDialog rateDialog = new RateDialog(activity);
						if(!rateDialog.isRated() && rateDialog.shouldShow()){
							rateDialog.scheduleShow(100L);
						}

						try {
							// Flurry is initialised here with the fetched flurryAppId, so onStart
							// and onStop sessions only pair with it when Debug.ENABLE_FLURRY is
							// on.
							if(Debug.ENABLE_FLURRY){
							FlurryAgent.init(activity,configAds.flurryAppId);
							}
						} catch (Exception e) {
							Logger.warn("TAG",e.getMessage());
						}
					}
				});
			}
		});
	}

	private void testAbc() {
		System.out.println("asdf123_-1360063293");
	}

	/**
	 * One shared Runnable instance. Each showInteristitial call queues it again, and if the
	 * interstitial is still null when it runs, it does nothing.
	 */
	private Runnable taskshowInteristitial = new Runnable() {

		@Override
		public void run() {
			try{
			if(adInteristitial != null){
			adInteristitial.show();
			}
			}catch(Exception e){
				Logger.error("TAG", e.getMessage(), e);
			}
		}
	};

	public void showInteristitial() {
		showInteristitial(0);
	}

	/**
	 * timedelay is in milliseconds for Handler.postDelayed. Zero queues the task at once but still
	 * runs it later on the handler's thread.
	 */
	public void showInteristitial(long timedelay) {
		try {
			if (handler != null) {
				handler.postDelayed(taskshowInteristitial, timedelay);
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}

	private Runnable taskShowBanner = new Runnable() {

		@Override
		public void run() {
			try{
			if (adBanner != null) {
				adBanner.show();
			}
			}catch(Exception e){
				Logger.error("TAG", e.getMessage(), e);
			}
		}
	};
	/**
	 * Unlike the other show methods, this posts without a delay. When the native unit is missing
	 * or not loaded, only EXIT_AD does anything.
	 */
	private void showFeatureAd(final AdFeatureType featureType){
		handler.post(new Runnable() {
			@Override
			public void run() {
				try{
                    if(adFeature != null && adFeature.isLoaded()){
                        adFeature.show(featureType);
                    }else{
                        // Exit path: with a unit that is not loaded, adFeature.exit() is called.
                        // With no unit at all, the Activity is finished directly, so a back-press
                        // handler still closes the screen.
                        if(featureType == AdFeatureType.EXIT_AD){
                            if (adFeature != null) {
                                adFeature.exit();
                            } else {
                                activity.finish();
                            }
                        }
                    }
				}catch (Exception e){
					Logger.error("TAG", e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * 
	 * hien thi banner
	 */
	public void showBanner() {
		showBanner(0);
	}

	public void showBanner(long timedelay) {
		try {
			if (handler != null) {
				handler.postDelayed(taskShowBanner, timedelay);
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}
	private Runnable taskHideBanner = new Runnable() {
		
		@Override
		public void run() {
			try{
			if (adBanner != null) {
				adBanner.hide();
			}
			}catch(Exception e){
				Logger.error("TAG", e.getMessage(), e);
			}
		}
	};
	/**
	 * 
	 * an banner 
	 */
	public void hideBanner() {
		hideBanner(0);
	}

	public void hideBanner(long timedelay) {
		try {
			if(handler != null){
			handler.postDelayed(taskHideBanner,timedelay);
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}

	private Runnable taskShowVideo = new Runnable() {

		@Override
		public void run() {
			try {
				
				// canShow gates everything. If the video is allowed but not yet loaded, this only
				// starts a load and does not show it afterwards, so the caller must call again.
				if (adVideo != null && adVideo.canShow()) {
					if(adVideo.isLoaded()){
						adVideo.show();
					}else{
						adVideo.load();
					}
				}
			} catch (Exception e) {
				Logger.error("TAG", e.getMessage(), e);
			}
		}
	};

	/**
	 * After delay ms, starts the networks and loads the created units (DeferredLoader).
	 */
	public void loadAd(int delay){
		try {
			if (handler != null) {
				handler.postDelayed(new DeferredLoader(this), delay);
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}
	/**
	 * show more game
	 */
	public void showMore(){
		try {
			if (adMore != null) {
				adMore.openAdStore(activity);
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}
	/**
	 * hien thi video
	 */
	public void showVideo() {
		showVideo(0);
	}

	public void showVideo(long timedelay) {
		try {
			if (handler != null) {
				handler.postDelayed(taskShowVideo, timedelay);
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}

	/**
	 * 
	 * show video quang cao va nhan qua
	 * 
	 */
	public void showVideoForGift() {
		showVideoForGift(null);
	}

	/**
	 * Overwrites the shared listener field, including with null from the no-argument overload,
	 * which silences gift events for any video already playing.
	 */
	public void showVideoForGift(OnListenerForGift onListenerForGift) {
		listenerForGift = onListenerForGift;
		try {
			if (handler != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						boolean canShowVideo = false;
						try {
							
							if (adVideo != null) {
								if(adVideo.isLoaded()){
									canShowVideo = true;
									adVideo.show();
								}else{
									adVideo.load();
								}
							}
							// Fires onErrorTask immediately whenever no show happened. Example:
							// adVideo exists but isLoaded() is false, so load() starts,
							// canShowVideo stays false and the listener gets onErrorTask. It gets
							// the same result when adVideo is null.
							if(!canShowVideo && listenerForGift != null){
								listenerForGift.onErrorTask();
							}
						} catch (Exception e) {
							Logger.error("TAG", e.getMessage(), e);
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}

	/**
	 * hien thi quang cao khi tat game
	 */
	public void showExitAd() {
        showFeatureAd(AdFeatureType.EXIT_AD);
	}

	/**
	 * hien thi quang cao pause game
	 */
	public void showPauseGame() {
	    // Shows the ordinary FEATURE_AD, the same as showFeatureAd().
	    showFeatureAd();
	}

	/**
	 * show quang cao binh thuong
	 */
	public void showFeatureAd(){
        showFeatureAd(AdFeatureType.FEATURE_AD);
    }

	/**
	 * show quang cao stick
	 * @param adStickGravity
	 */
	public void showStick(AdStickGravity adStickGravity) {
		showStick(adStickGravity, 0);
	};

	public void showStick(final AdStickGravity adStickGravity, long timedelay) {

		try {
			if (handler != null) {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							if (adStick != null) {
								adStick.show(adStickGravity);
							}
						} catch (Exception e) {
							Logger.error("TAG", e.getMessage(), e);
						}
					}
				}, timedelay);

			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	};

	public void hideStick() {
		hideStick(0);
	};

	public void hideStick(long timedelay) {
		try {
			if (handler != null) {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							if (adStick != null) {
								adStick.hide();
							}
						} catch (Exception e) {
							Logger.error("TAG", e.getMessage(), e);
						}
					}
				}, timedelay);
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}

	};

	/**
	 * Returns false when the video unit does not exist yet or canShow throws.
	 */
	public boolean isCanshowVideo(){
		boolean canShowVideo = false;
		try {
			if (adVideo != null ) {
				canShowVideo = adVideo.canShow();
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
		return canShowVideo;
	}
	 public boolean isLoadedVideo(){
		try {
			if (adVideo != null ) {
				return adVideo.isLoaded();
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
		return false;
	 }
	public void showAdGameOver() {
		showAdGameOver(0);
	}

	/**
	 * show quang game over, neu khong co video se hien thi interistial
	 */
	public void showAdGameOver(long timedelay) {
		// Example: canShow true and isLoaded false, so the interstitial is scheduled instead of
		// the video. Only canShow true with isLoaded true schedules showVideo.
		if (isCanshowVideo()) {
			if(isLoadedVideo()){
				showVideo(timedelay);
			}else{
				showInteristitial(timedelay);
			}
		} else {
			showInteristitial(timedelay);
		}
	}

	/**
	 * One try covers all four units, so an exception from an earlier unit skips the later ones.
	 * adFeature and adMore get no lifecycle calls.
	 */
	public void onStop() {
		try {
			if (adInteristitial != null) {
				adInteristitial.onStop();
			}
			if (adBanner != null) {
				adBanner.onStop();
			}
			if (adStick != null) {
				adStick.onStop();
			}
			if(adVideo != null){
				adVideo.onStop();
			}
			try {
				if(Debug.ENABLE_FLURRY){
					FlurryAgent.onEndSession(activity);
				}
			} catch (Exception e) {
				Logger.error("TAG", e.getMessage(), e);
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}

	public void onDestroy() {
		try {
			if (adInteristitial != null) {
				adInteristitial.onDestroy();
			}
			if (adBanner != null) {
				adBanner.onDestroy();
			}
			if (adStick != null) {
				adStick.onDestroy();
			}
			if(adVideo != null){
				adVideo.onDestroy();
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}

	public void onPause() {
		try {
			if (adInteristitial != null) {
				adInteristitial.onPause();
			}
			if (adBanner != null) {
				adBanner.onPause();
			}
			if (adStick != null) {
				adStick.onPause();
			}
			if(adVideo != null){
				adVideo.onPause();
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}

	public void onResume() {
		try {
			if (adInteristitial != null) {
				adInteristitial.onResume();
			}
			if(adBanner != null){
				adBanner.onResume();
			}
			if (adStick != null) {
				adStick.onResume();
			}
			if(adVideo != null){
				adVideo.onResume();
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}

	}

	public void onStart() {
		try {
			if (adInteristitial != null) {
				adInteristitial.onStart();
			}
			if (adBanner != null) {
				adBanner.onStart();
			}
			if (adStick != null) {
				adStick.onStart();
			}
			if(adVideo != null){
				adVideo.onStart();
			}
			try {
				if(Debug.ENABLE_FLURRY){
					FlurryAgent.onStartSession(activity);
				}
			} catch (Exception e) {
				Logger.error("TAG", e.getMessage(), e);
			}
		} catch (Exception e) {
			Logger.error("TAG", e.getMessage(), e);
		}
	}

	/**
	 * Deferred Runnable, posted by loadAd, that starts third-party networks, loads the created ad
	 * units and later starts ServiceData; it reads AdSDK's fields directly.
	 */
	private static class DeferredLoader implements Runnable {
		final AdSDK sdk;

		DeferredLoader(AdSDK sdk) {
			this.sdk = sdk;
		}

		@Override
		public void run() {
			try {
				// MobileCore starts only when both the Debug switch and the fetched config enable
				// it. A failure here is logged and the loader carries on.
				if (Debug.ENABLE_MOBILECORE && sdk.configAds.mobileCoreEnabled) {
					MobileCore.init(sdk.activity, sdk.configAds.mobileCoreDevHash, MobileCore.LOG_TYPE.PRODUCTION,
							MobileCore.AD_UNITS.INTERSTITIAL);
				}
			} catch (Exception e) {
				try {
					Logger.warn("SDK_TEST", e.getMessage());
				} catch (Exception ex) {
					Logger.error("TAG", ex.getMessage(), ex);
					// Reached only if logging the MobileCore failure itself throws, and then the
					// StartApp start, unit loads and ServiceData start are all skipped.
					return;
				}
			}
			try {
				try {
					if ((sdk.configAds.startAppInterstitialEnabled || sdk.configAds.startAppBannerEnabled) && Debug.ENABLE_STARTAPP) {
						StartAppSDK.init(sdk.activity, sdk.configAds.startAppId);
					}
				} catch (Exception e) {
					Logger.warn("SDK_TEST", e.getMessage());
				}
				// Only units that loadConfigAd has already created are loaded. If this runs before
				// the config arrives, the null checks skip them, and no later call reloads them.
				// Banner and stick are not loaded here.
				if (sdk.adInteristitial != null) {
					sdk.adInteristitial.load();
				}
				if (sdk.adVideo != null) {
					sdk.adVideo.load();
				}
				if (sdk.adFeature != null) {
					sdk.adFeature.load();
				}
				// ServiceData is started 4000 milliseconds after the unit loads, on the same
				// handler. loadAd only posts this loader when handler is non-null, so it is safe
				// to use here.
				sdk.handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ServiceData.start(sdk.activity, false);
					}
				}, 4000L);
			} catch (Exception e) {
				Logger.error("TAG", e.getMessage(), e);
			}
		}
	}
}

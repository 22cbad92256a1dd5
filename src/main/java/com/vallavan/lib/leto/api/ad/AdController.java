/*
 * Runs one in-game banner or video ad slot for a host container, on top of the ad SDK's AdManager.
 * applyConfig stores the slot id, interval and style and starts a load. loadAd takes a config from
 * AdManager, builds a banner (type 1) or video (type 2) ad with it, logs a request statistic and
 * prepares expose and click tracking URLs. The shared IAdListener updates the state flags, tells
 * the host about load and error events, and calls loadAd again on failure until AdManager reports
 * its configs exhausted. show, hide and destroy toggle visibility, and showAdIfReady displays the
 * ad only when it is both wanted and loaded.
 */
package com.vallavan.lib.leto.api.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.ILetoContainerProvider;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.vallavan.lib.leto.utils.MainHandler;
import com.leto.game.base.ad.AdManager;
import com.leto.game.base.ad.BaseAd;
import com.leto.game.base.ad.IAdListener;
import com.leto.game.base.ad.InstallableAd;
import com.leto.game.base.ad.bean.AdConfig;
import com.leto.game.base.ad.bean.MgcAdDotRequestBean;
import com.leto.game.base.ad.bean.mgc.MgcAdBean;
import com.leto.game.base.bean.ThirdUser;
import com.leto.game.base.http.SdkApi;
import com.leto.game.base.login.LoginManager;
import com.leto.game.base.statistic.AdInfo;
import com.leto.game.base.statistic.GameStatisticManager;
import com.leto.game.base.statistic.StatisticEvent;
import com.leto.game.base.util.BaseAppUtil;
import com.leto.game.base.util.DataEncoder;
import com.leto.game.base.util.GameUtil;
import com.leto.game.base.util.MacUtil;
import com.leto.game.base.util.NetUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class AdController {
	private final static String TAG = "g";
	private Context context;
	private AdHost host;
	/**
	 * adVisible, adLoaded, adLoading and adShown together decide display: showAdIfReady shows the
	 * ad only when it is visible and loaded but not yet shown.
	 */
	private boolean adVisible = false;
	private boolean adLoaded;
	private boolean adLoading;
	private int adId;

	private int adIntervals;
	private int styleLeft;
	private int styleTop;
	private int styleWidth;
	private int styleHeight;
	private AppConfig appConfig;
	ViewGroup adContainer;

	BaseAd currentAd;
	IAdListener adListener;

	private boolean adShown = false;
	private AdConfig adConfig;
	/**
	 * Set to 2 while a banner is being created and 1 for a video; onAdLoaded and a failure without
	 * a config put it back to 0.
	 */
	private int adKind = 0;
	/**
	 * Passed to AdManager when ads are created: 1 for a portrait app, 2 otherwise.
	 */
	int orientation = 1;

	/**
	 * Keep each display from reporting exposure or click more than once; onDismissed clears both
	 * so the next display reports again.
	 */
	boolean exposeReported = false;
	boolean clickReported = false;

	/**
	 * Tracking data for the current ad. It is created on the first load, reused and overwritten by
	 * later loads, and cleared by destroy.
	 */
	MgcAdBean mgcAd;

	/**
	 * Request code of the pending system settings request; set by requestCodeCallback or by the
	 * host through setRequestingCode.
	 */
	public int requestingCode;

	public AdController(final AdHost host, final AppConfig appConfig) {
		this.host = host;
		this.context = host.getContext();
		this.appConfig = appConfig;
		// If the context is neither kind of container, adContainer stays null and every visibility
		// change on it is skipped.
		if(this.context instanceof  ILetoContainer){
			adContainer = ((ILetoContainer)this.context).getAdContainer();
		} else if(this.context instanceof  ILetoContainerProvider){
			adContainer = ((ILetoContainerProvider)this.context).getLetoContainer().getAdContainer();
		}

		// The match ignores case, so "Portrait" also gives 1; any other value, such as
		// "landscape", gives 2.
		if(this.appConfig.getRequestedOrientation().equalsIgnoreCase("portrait")) {
			orientation = 1;
		} else {
			orientation = 2;
		}
		
		adListener = new IAdListener() {
			@Override
			public void onAdLoaded(String platform, int ecpm) {
				LetoTrace.d(TAG, platform + " onAdLoaded");
				adLoaded = true;
				adLoading = false;
				adKind = 0;

				JSONObject params = new JSONObject();
				try {
					params.put("adId", adId);
				} catch (Exception e) {
				}
				// Showing right after notifying means a show() made while the ad was still loading
				// takes effect now.
				host.notifyServiceSubscribeHandlerInUi("onAppBannerAdLoad", params);
				showAdIfReady();
			}

			@Override
			public void onFailed(String platform, String reason) {
				LetoTrace.d(TAG, platform + " onFailed : " + reason);
				// A failure from a platform other than the current config's is ignored, so it
				// cannot reset or retry the current attempt.
				if (adConfig != null && (!TextUtils.isEmpty(adConfig.getPlatform())) && !adConfig.getPlatform().equals(platform)) {
					LetoTrace.d(TAG, "skip fail process");
					return;
				}

				// With no config there is nothing to retry, so all flags are cleared and the host
				// gets an error at once.
				if (adConfig == null) {
					currentAd = null;
					adLoaded = false;
					adLoading = false;
					adShown = false;
					adKind = 0;
					notifyAdError(reason);
					return;
				}

				AdManager.getInstance().setAdShowing(false);
				// loadAd asks AdManager for a config again; once AdManager reports its configs
				// exhausted, handleLoadFailure ends the attempt and resets the config list.
				if (!AdManager.getInstance().isAdConfigExhausted()) {
					adLoading = true;
					loadAd();
				} else {
					handleLoadFailure();
				}
			}

			@Override
			public void onPresent(String platform) {
				LetoTrace.d(TAG, platform + " onPresent ");

				if (mgcAd != null) {
					if (exposeReported) {
						return;
					}

					if (mgcAd != null && mgcAd.exposeReportUrls != null && mgcAd.exposeReportUrls.size() > 0) {
						// Only the URL list stored under key "0" is reported; lists under other
						// keys are not sent.
						List<String> urls = mgcAd.exposeReportUrls.get("0");
						if (urls != null && urls.size() > 0) {
							for (int i = 0; i < urls.size(); i++) {
								AdReporter.report(urls.get(i), null);
							}
						}
					}

					if (mgcAd != null && (!TextUtils.isEmpty(mgcAd.mgcExposeReportUrl))) {
						AdReporter.report(mgcAd.mgcExposeReportUrl, null);
					}
					exposeReported = true;
				}
			}

			@Override
			public void onClick(String platform) {
				LetoTrace.d(TAG, platform + " onClick");

				if (mgcAd != null) {
					if (clickReported) {
						return;
					}

					if (mgcAd != null && mgcAd.clickReportUrls != null && mgcAd.clickReportUrls.size() > 0) {

						for (int i = 0; i < mgcAd.clickReportUrls.size(); i++) {
							AdReporter.report(mgcAd.clickReportUrls.get(i), null);
						}
					}

					if (mgcAd != null && (!TextUtils.isEmpty(mgcAd.mgcClickReportUrl))) {
						AdReporter.report(mgcAd.mgcClickReportUrl, null);
					}
					clickReported = true;
				}
			}

			@Override
			public void onDismissed(String platform) {
				LetoTrace.d(TAG, platform + " onDismissed ");

				exposeReported = false;
				clickReported = false;
			}

			@Override
			public void onStimulateSuccess(String platform) {

			}
		};
	}

	private void notifyAdError(final String reason) {
		try {
			JSONObject params = new JSONObject();
			params.put("errMsg", reason);
			// errCode is sent as the string "-1". If building the JSON throws, the host is not
			// notified at all.
			params.put("errCode", "-1");
			params.put("adId", adId);

			host.notifyServiceSubscribeHandlerInUi("onAppBannerAdError", params);
		} catch (Exception e) {
		}
	}

	private void showAdIfReady() {
		// The flags are checked inside the posted runnable, so they reflect the state when it runs
		// on the UI thread, not when it was posted.
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adVisible && adLoaded && !adShown) {
					if (appConfig.isAdEnabled()) {
						if (adContainer != null) {
							adContainer.setVisibility(View.VISIBLE);
						}
						if(currentAd != null && !currentAd.isFailed()) {
							currentAd.show();
						}
						// adShown becomes true even when currentAd is null or failed, so later
						// calls do nothing until hide or a failure clears it.
						adShown = true;
						AdManager.getInstance().setAdShowing(true);
					} else {
						adVisible = false;
						adLoaded = false;
						adLoading = false;
						adShown = false;
					}
				}
			}
		});
	}

	public void applyConfig(JSONObject configJo) {
		// Missing keys default to 0. Without a "style" object the previous style values stay in
		// place.
		this.adId = configJo.optInt("adId", 0);
		this.adIntervals = configJo.optInt("adIntervals", 0);
		JSONObject styleJo = configJo.optJSONObject("style");
		if (styleJo != null) {
			styleLeft = styleJo.optInt("left", 0);
			styleTop = styleJo.optInt("top", 0);
			styleWidth = styleJo.optInt("width", 0);
			styleHeight = styleJo.optInt("height", 0);
		}
		// A load starts only when nothing is loaded or loading, so applying a config again does
		// not replace an ad that is already there.
		loadAdIfNeeded();
	}

	private void loadAdIfNeeded() {
		if (!adLoaded && !adLoading) {
			// Resetting AdManager's config state makes this load start a fresh round of configs,
			// unlike the retry in onFailed.
			AdManager.getInstance().resetAdConfig();
			adLoading = true;
			loadAd();
		}
	}

	public void loadAd() {
		// The style size goes into the config request, and the style is copied onto the returned
		// config before the ad is created.
		AdConfig adConfig = AdManager.getInstance().getAdConfig(styleWidth, styleHeight);
		if (adConfig != null) {
			adConfig.setMgcAdInterval(adIntervals);
			adConfig.setMgcLeft(styleLeft);
			adConfig.setMgcTop(styleTop);
			adConfig.setMgcWidth(styleWidth);
			adConfig.setMgcHeight(styleHeight);
			this.adConfig = adConfig;
			boolean started = false;
			if (adConfig.type == 1) {
				started = loadBannerAd(adConfig);
			} else if (adConfig.type == 2) {
				started = loadVideoAd(adConfig);
			} else {
				LetoTrace.w(TAG, "unknow ad config");
			}
			if (!started) {
				handleLoadFailure();
			}

		} else {
			handleLoadFailure();
		}
	}

	public void show() {
		if (appConfig.isAdEnabled()) {
			if (!adVisible) {
				adVisible = true;
				// If an ad is already loaded, no reload happens and showAdIfReady displays it
				// straight away.
				if (!adLoaded && !adLoading) {
					loadAdIfNeeded();
				}
				showAdIfReady();
			}
		}
	}

	public void hide() {
		if (currentAd != null) {
			currentAd.hide();
		}
		// adLoaded is kept, so after hide() and then show() the loaded ad is shown again without a
		// new request.
		adVisible = false;
		adShown = false;
	}

	public void destroy() {
		adVisible = false;
		adLoaded = false;
		adLoading = false;
		adShown = false;
		if (currentAd != null) {
			currentAd.destroy();
			currentAd = null;
		}
		mgcAd = null;
		if (adContainer != null) {
			// The visibility change is posted through MainHandler, so destroy may be called from
			// any thread.
			MainHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					adContainer.setVisibility(View.GONE);
				}
			});
		}
	}

	private boolean loadBannerAd(AdConfig adConfig) {
		if (adConfig != null) {
			try {
				adKind = 2;

				// The previous ad is destroyed before it is replaced, so only one ad at a time
				// holds the container.
				if (currentAd != null) {
					currentAd.destroy();
					currentAd = null;
				}

				// The context must be an Activity; a failed cast is caught and returns false,
				// which makes loadAd call handleLoadFailure.
				currentAd = AdManager.getInstance().createBannerAd((Activity) context, adConfig, adContainer, orientation, adListener);
				if (currentAd == null) {
					return false;
				}

				//游戏内广告请求上报
				AdInfo adInfo = new AdInfo();
				adInfo.setAd_type(0);
				adInfo.setApp_id(appConfig.getAppId());
				adInfo.setChannel_id(BaseAppUtil.getChannelID(context));
				adInfo.setMobile(LoginManager.getMobile(context));
				adInfo.setOrigin(adConfig.id);
				adInfo.setAction_type(currentAd.getActionType());
				// The request statistic is logged before load() is called, so it is recorded even
				// if the load later fails.
				GameStatisticManager.statisticGameLog(context, appConfig.getAppId(), StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(), appConfig.getScene(), appConfig.getClientKey(), 0, 0, "", appConfig.getPackageType(), appConfig.getMgcGameVersion(), new Gson().toJson(adInfo), appConfig.getCompact(), 0, null);

				if (mgcAd == null) {
					mgcAd = new MgcAdBean();
				}

				// finalAdFrom is 2 for banners and 1 for videos. mgcAd must be filled before
				// reportAdRequest, which reads appId and posId from it.
				mgcAd.finalAdFrom = 2;
				mgcAd.appId = adConfig.app_id;
				mgcAd.posId = adConfig.banner_pos_id;
				mgcAd.platform = adConfig.platform;
				reportAdRequest(adConfig.id);

				if (currentAd != null) {
					currentAd.load();
					return true;
				}
			} catch (Exception e) {
			}
		}

		return false;
	}

	private void handleLoadFailure() {
		adLoaded = false;
		adLoading = false;
		// adVisible is cleared as well, so after a failure the caller has to call show() again for
		// anything to appear.
		adVisible = false;
		adShown = false;

		AdManager.getInstance().resetAdConfig();
		notifyAdError("failed to load default banner ad");
	}

	private boolean loadVideoAd(AdConfig adConfig) {
		try {
			LetoTrace.d(TAG, "load video ad: " + adConfig.getPlatform());
			adKind = 1;
			if(adConfig != null) {
				if (currentAd != null) {
					currentAd.destroy();
					currentAd = null;
				}

				currentAd = AdManager.getInstance().createVideoAd((Activity) context, adConfig, adContainer, orientation, adListener);
				if (currentAd == null) {
					return false;
				}

				// Only installable ads get the callback that can ask for a system settings screen.
				if (currentAd instanceof InstallableAd) {
					((InstallableAd) currentAd).setRequestCodeCallback(requestCodeCallback);
				}

				//游戏内广告请求上报
				AdInfo adInfo = new AdInfo();
				adInfo.setAd_type(0);
				adInfo.setApp_id(appConfig.getAppId());
				adInfo.setChannel_id(BaseAppUtil.getChannelID(context));
				adInfo.setMobile(LoginManager.getMobile(context));
				adInfo.setOrigin(adConfig.id);
				adInfo.setAction_type(currentAd.getActionType());
				GameStatisticManager.statisticGameLog(context, appConfig.getAppId(), StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(), appConfig.getScene(), appConfig.getClientKey(), 0, 0, "", appConfig.getPackageType(), appConfig.getMgcGameVersion(), new Gson().toJson(adInfo), appConfig.getCompact(), 0, null);

				if (mgcAd == null) {
					mgcAd = new MgcAdBean();
				}

				mgcAd.finalAdFrom = 1;
				mgcAd.appId = adConfig.app_id;
				mgcAd.posId = adConfig.banner_pos_id;
				mgcAd.platform = adConfig.platform;
				reportAdRequest(adConfig.id);
				if (currentAd != null) {
					currentAd.load();
					return true;
				}

				adKind = 0;
			}
		} catch (Exception e){

		}
		return false;
	}

	private void reportAdRequest(int origin) {
		try {
			String channelId = BaseAppUtil.getChannelID(context);
			MgcAdDotRequestBean adRequest = new MgcAdDotRequestBean();
			adRequest.ad_app_id = mgcAd.appId;
			adRequest.ad_posId = mgcAd.posId;
			adRequest.pt = 0;
			adRequest.gameid = appConfig != null ? appConfig.getAppId() : "";
			adRequest.pack = context.getPackageName();
			adRequest.gameagentid = channelId;
			adRequest.origin = origin;
			adRequest.mobile = LoginManager.getUserId(context);
			ThirdUser user = GameUtil.getThirdUserInfo(context);
			if (user != null) {
				adRequest.guid = user.getGuid();
			}

			String androidId = DeviceInfo.getAndroidID(context);
			// The code is the Android id and the current time in milliseconds joined by an
			// underscore, for example "<androidId>_<millis>".
			adRequest.code = androidId + "_" + String.valueOf(System.currentTimeMillis());
			adRequest.macid = MacUtil.getMacAddress(context);
			adRequest.androidid = androidId;
			adRequest.ua = DeviceInfo.getUserAgent(context);
			adRequest.imei = DeviceInfo.getIMEI(context);
			adRequest.device_id = DeviceInfo.getAndroidID(context);
			adRequest.mac = MacUtil.getMacAddress(context);
			adRequest.network = NetUtil.getNetworkType(context);
			adRequest.userua = DeviceInfo.getUserAgent(context);
			adRequest.local_ip = DeviceInfo.getIPAddress(context);
			adRequest.ad_op = 1;

			// The same bean is serialized twice: with ad_op 1 for the expose URL and ad_op 2 for
			// the click URL. Each payload is encoded by DataEncoder and then URL-encoded as the
			// "mgc" parameter.
			String mgcShowAdDotUrl = SdkApi.getMgcAdShowDot() + "?mgc=" + URLEncoder.encode(DataEncoder.encode(new Gson().toJson(adRequest).getBytes()), "utf-8");
			adRequest.ad_op = 2;
			String mgcClickAdDotUrl = SdkApi.getMgcAdClickDot() + "?mgc=" + URLEncoder.encode(DataEncoder.encode(new Gson().toJson(adRequest).getBytes()), "utf-8");
			// The URLs are assigned only at the end, so any exception above leaves the previous
			// ad's URLs on mgcAd unchanged.
			mgcAd.mgcExposeReportUrl = mgcShowAdDotUrl;
			mgcAd.mgcClickReportUrl = mgcClickAdDotUrl;
		}catch (Exception e){
		}
	}

	RequestCodeCallback requestCodeCallback = new RequestCodeCallback() {
		@Override
		public void onRequestingCode(int reqCode) {
			LetoTrace.d(TAG, "get requesting code = " + reqCode);
			if (context != null && context instanceof Activity) {
				requestingCode = reqCode;
				// Opens the system screen that manages installs from unknown sources. Its result
				// comes back with this code, which is also stored on the host.
				Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
				((Activity) context).startActivityForResult(intent, reqCode);

				if (host != null) {
					host.setRequestingCode(reqCode);
				}
			}
		}
	};

	public void forwardRequestResult(int reqCode) {
		// Passes a returned request code to the current ad, but only when that ad is installable.
		if (currentAd != null && currentAd instanceof InstallableAd) {
			((InstallableAd) currentAd).handleRequestResult(context, reqCode);
		}
	}

	public int getAdId() {
		return adId;
	}

	public void setRequestingCode(int reqCode) {
		requestingCode = reqCode;
	}

	public int getRequestingCode() {
		return requestingCode;
	}
}

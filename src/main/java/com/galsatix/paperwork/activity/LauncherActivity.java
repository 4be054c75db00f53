/*
 * Startup screen that decides whether ads are shown, then either plays a splash ad or goes
 * straight to MainActivity. initViews runs the startup initializers and posts a config request to
 * api/queryConfigByKey. It uses fetchAppConfig when the config key is "1" or no splash code id is
 * set, and fetchChannelConfig otherwise. Either request sets the static AppConfig.closeAd,
 * AppConfig.vacation and AdActivity.adInterval, retries on error, and then calls scheduleSplash,
 * which runs loadSplash after 500 ms. loadSplash skips to the main screen when ads are closed;
 * otherwise it initializes the ad SDK and shows the splash ad, whose skip, time-over, error and
 * timeout callbacks all lead to goToMain.
 */
package com.galsatix.paperwork.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ad.AdActivity;
import com.galsatix.paperwork.ad.AdManager;
import com.galsatix.paperwork.ad.AppConfig;
import com.galsatix.paperwork.ad.ScreenUtils;
import com.galsatix.paperwork.base.BaseActivity;
import com.galsatix.paperwork.loginAndVip.model.AdConfigModel;
import com.galsatix.paperwork.util.StartupInitializer;
import com.galsatix.paperwork.util.StartupManager;

import java.util.Map;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {
    /**
     * Assigned by LauncherActivity_ViewBinding and set to null on unbind, hence the null checks
     * before each use.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Shared by both config requests; starting at 1, errors keep retrying until it passes 2, so at
     * most three requests are made before scheduleSplash runs anyway.
     */
    private int retryCount = 1;
    /**
     * When true, showSplashAd requests an ad four fifths of the screen height.
     */
    private boolean smallScreen = false;

    /**
     * Finishing here takes the launcher off the back stack; the overridden finish also drops the
     * transition animation.
     */
    private void goToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Queries the config by the channel config key and derives the ad flags. With code 200 and a
     * non-null obj map, status "0" together with the channel's entry equal to "1.4" (ignoring
     * case) closes ads. Otherwise, a closeAd of -1, or any channel other than the two named in the
     * check, falls back to that same "1.4" match, while those two channels use closeAd == 1. Any
     * other response uses closeAd == 1 alone.
     */
    private void fetchChannelConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AppConfig.getConfigKey());
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle.
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel remoteAdConfig) {
                        if (remoteAdConfig.getCode() == 200) {
                            Map<String, String> chanelMap = remoteAdConfig.getObj();
                            if (chanelMap != null) {
                                String status = chanelMap.get("status");
                                // Example: with status "1", closeAd 0, a channel outside the two
                                // named ones and an entry of "1.4", the last branch sets closeAd
                                // to true.
                                if ("0".equals(status) && "1.4".equalsIgnoreCase(chanelMap.get(getString(R.string.channel)))) {
                                    AppConfig.closeAd = true;
                                } else {
                                    String channel = getString(R.string.channel);
                                    if (remoteAdConfig.getCloseAd() == -1) {
                                        AppConfig.closeAd = "1.4".equalsIgnoreCase(chanelMap.get(getString(R.string.channel)));
                                    } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                        AppConfig.closeAd = remoteAdConfig.getCloseAd() == 1;
                                    } else {
                                        AppConfig.closeAd = "1.4".equalsIgnoreCase(chanelMap.get(getString(R.string.channel)));
                                    }
                                }

                                AppConfig.vacation = remoteAdConfig.getVacation();
                                // Status "0" forces the 120000 ms interval and resets vacation to
                                // 0. Otherwise vacation 1 gives 60000 ms, 2 gives 30000 ms and 0
                                // gives 120000 ms, and any other value leaves adInterval
                                // unchanged.
                                if ("0".equals(status)) {
                                    AdActivity.adInterval = 120000L;
                                    AppConfig.vacation = 0;
                                } else {
                                    switch (AppConfig.vacation) {
                                        case 1:
                                            AdActivity.adInterval = 60000L;
                                            break;
                                        case 2:
                                            AdActivity.adInterval = 30000L;
                                            break;
                                        case 0:
                                            AdActivity.adInterval = 120000L;
                                    }
                                }
                            } else {
                                AppConfig.closeAd = remoteAdConfig.getCloseAd() == 1;
                            }
                        } else {
                            AppConfig.closeAd = remoteAdConfig.getCloseAd() == 1;
                        }
                        // Reached after every response, whichever branch set the flags.
                        scheduleSplash();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Trace: at counts 1 and 2 the request retries, moving the count to 2 and
                        // 3; at 3 the error falls through to the splash step with whatever flags
                        // were already set.
                        if (retryCount > 2) {
                            scheduleSplash();
                        } else {
                            retryCount++;
                            fetchChannelConfig();
                        }
                    }
                });
    }

    /**
     * Analytics is set up only on the ad path, after closeAd has been checked.
     */
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void loadSplash() {
        if (AppConfig.closeAd) {
            goToMain();
        } else {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            // If the ad SDK has already finished initializing, the splash is requested directly;
            // otherwise init runs first, and a failed init sets closeAd and goes to main.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                showSplashAd();
            } else {
                AdManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String message) {
                        Log.i("广告TAG", "初始化失败");
                        AppConfig.closeAd = true;
                        goToMain();
                    }

                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        showSplashAd();
                    }
                });
            }
        }
    }

    /**
     * Sizes the ad request to the screen, giving the express size in dp and the image size in
     * pixels.
     */
    private void showSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        int imageAcceptedWidth = ScreenUtils.getScreenWidth(this);
        int imageAcceptedHeight = ScreenUtils.getScreenHeight(this);
        float expressViewHeight = ScreenUtils.px2dp(this, imageAcceptedHeight);
        // Example: a screen height of 2000 px becomes 1600 px, and the dp height is scaled by the
        // same 4/5.
        if (smallScreen) {
            expressViewHeight = expressViewHeight * 4.0F / 5.0F;
            imageAcceptedHeight = (int) (imageAcceptedHeight * 4 / 5.0F);
        }
        TTAdNative mTTAdNative = AdManager.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
                .build();
        // Both the error and the timeout callbacks fall back to the main screen.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ttSplashAd == null) {
                    return;
                }
                View view = ttSplashAd.getSplashView();
                // The ad view is attached only while the container is bound and the activity is
                // not finishing; otherwise the flow moves on to main.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // If closeAd has turned true in the meantime, the ad stays visible but ignores
                    // clicks.
                    if (AppConfig.closeAd) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMain();
                }
                // Skip and time-over both end the splash by going to main; click and show only
                // log.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        goToMain();
                    }
                });
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean started = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long total, long current, String fileName, String appName) {
                            if (!started) {
                                started = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long total, long current, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long total, long current, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                    });
                }
            }

            @Override
            public void onTimeout() {
                goToMain();
            }
        }, 3000);
    }

    /**
     * Sends the same request under a fixed key. Besides the ad flags, it stores the app name and
     * four channel config strings from the obj map before deciding closeAd.
     */
    private void fetchAppConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.galsatix.paperwork");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel remoteAdConfig) {
                        if (remoteAdConfig.getCode() == 200) {
                            Map<String, String> channelMap = remoteAdConfig.getObj();
                            if (channelMap != null) {
                                AppConfig.setAppName(channelMap.get("appName"));
                                AppConfig.setHuaweiConfig(channelMap.get("huawei"));
                                AppConfig.setVivoConfig(channelMap.get("vivo"));
                                AppConfig.setXiaomiConfig(channelMap.get("xiaomi"));
                                AppConfig.setOppoConfig(channelMap.get("oppo"));
                                String channel = getString(R.string.channel);
                                // Unlike fetchChannelConfig, status "0" does not close ads here;
                                // only the closeAd value and the channel-entry rules apply.
                                if (remoteAdConfig.getCloseAd() == -1) {
                                    AppConfig.closeAd = "1.4".equalsIgnoreCase(channelMap.get(getString(R.string.channel)));
                                } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                    AppConfig.closeAd = remoteAdConfig.getCloseAd() == 1;
                                } else {
                                    AppConfig.closeAd = "1.4".equalsIgnoreCase(channelMap.get(getString(R.string.channel)));
                                }

                                AppConfig.vacation = remoteAdConfig.getVacation();
                                // Status "0" still forces the 120000 ms interval and resets
                                // vacation to 0.
                                if ("0".equals(channelMap.get("status"))) {
                                    AdActivity.adInterval = 120000L;
                                    AppConfig.vacation = 0;
                                } else {
                                    switch (AppConfig.vacation) {
                                        case 1:
                                            AdActivity.adInterval = 60000L;
                                            break;
                                        case 2:
                                            AdActivity.adInterval = 30000L;
                                            break;
                                        case 0:
                                            AdActivity.adInterval = 120000L;
                                    }
                                }
                            } else {
                                AppConfig.closeAd = remoteAdConfig.getCloseAd() == 1;
                            }
                        } else {
                            AppConfig.closeAd = remoteAdConfig.getCloseAd() == 1;
                        }
                        scheduleSplash();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same counter and limit as fetchChannelConfig.
                        if (retryCount > 2) {
                            scheduleSplash();
                        } else {
                            retryCount++;
                            fetchAppConfig();
                        }
                    }
                });
    }

    /**
     * Without a splash code id no ad can be requested, so ads are closed before loadSplash runs.
     */
    private void scheduleSplash() {
        if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            AppConfig.closeAd = true;
        }
        // The handler runs loadSplash on the main looper after 500 ms.
        new Handler(getMainLooper()).postDelayed(() -> {
            loadSplash();
        }, 500L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // When the launcher is only brought to the front of an existing task, it finishes at once
        // instead of repeating startup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        StartupInitializer.init();
        StartupManager.getInstance().init();
        String channelName = AppConfig.getConfigKey();
        // The app-level request is chosen when the config key is "1" or no splash code id is set
        // yet.
        if ("1".equals(channelName) || TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            fetchAppConfig();
        } else {
            fetchChannelConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // With zero animations, the switch to the next screen happens at once.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Releases the splash ad view together with the activity.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}

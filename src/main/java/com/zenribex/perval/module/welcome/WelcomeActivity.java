package com.zenribex.perval.module.welcome;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvario.http.TjrBaseApi;
import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.UserPrefs;
import com.lorvario.social.Analytics;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.common.model.RouteTarget;
import com.zenribex.perval.common.model.parser.RouteTargetParser;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * Splash screen. It loads a welcome ad, shows it when it has an image, then moves on to the guide
 * or home.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

    TextView skipButton;
    ImageDisplayHelper imageLoader;

    Handler handler = new Handler();
    private boolean adClicked;
    private boolean showGuide;
    /**
     * jumpType 1 makes GuideActivity open home when it exits. finish() keeps the splash out of the
     * back stack.
     */
    final void jumpToNext() {
        if (showGuide) {
            Bundle bundle = new Bundle();
            bundle.putInt("jumpType", 1);
            IntentUtil.startActivity((Context) this, GuideActivity.class, bundle);
        } else {
            IntentUtil.startActivity((Context) this, HomeActivity.class, (Bundle) null);
        }
        overridePendingTransition(R.anim.alpha_from0_to1, R.anim.alpha_from1_to0);

        finish();
    }

    /**
     * Stays empty when no user is logged in and is sent as-is to getWelcomeAd.
     */
    private String userId = "";

    RouteTarget adInfo;
    ImageView adImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.init(TjrBaseApi.isDebug, this);


        setContentView(R.layout.welcome_main);

        // A new version's first start (the saved version differs from this one) shows the guide.
        String version = ((MainApplication) getApplicationContext()).getVersionName();
        showGuide = !TextUtils.equals(version, UserPrefs.getVersion(UserPrefs.getUserPreferences(this)));
        UserPrefs.saveVersion(UserPrefs.getUserPreferences(this), version);

        final String token = AccountUtils.getToken(this);

        if (!token.equals(((MainApplication) getApplicationContext()).getToken())) {
        }
        User user = ((MainApplication) getApplicationContext()).getCurrentUser();
        if (user != null) {
            userId = String.valueOf(user.getUserId());
        }
        imageLoader = new ImageDisplayHelper(R.drawable.ic_common_transparent);

        // fetchAd runs in the background. The check below finds adInfo either set or still null.
        new FetchAdTask().executeParallel(new Void[0]);

        // After 1500 ms, adCheckRunnable decides between showing the ad and jumping on.
        handler.postDelayed(adCheckRunnable, 1500);

        skipButton = (TextView) findViewById(R.id.tvJump);
        skipButton.setOnClickListener(this);
        // adImage gets no click listener here. AdImageListener adds it once the image has been
        // displayed.
        adImage = (ImageView) findViewById(R.id.ivADvert);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad target was opened from here. On return, listeners are dropped so no second jump
        // can start, then the splash moves on.
        if (adClicked) {
            skipButton.setOnClickListener(null);
            adImage.setOnClickListener(null);
            jumpToNext();
            adClicked = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Here pending runnables are cleared only when finishing. A plain pause keeps them, so the
        // timed jump can still fire in the background.
        if(isFinishing()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivADvert:
                if (hasAdInfo()) {
                    adClicked = true;
                    // Stops the pending check or jump, so the timer cannot navigate away while the
                    // ad target is open.
                    handler.removeCallbacksAndMessages(null);
                    IntentUtil.startTarget(this, adInfo.packageName, adInfo.className, adInfo.params);
                }
                break;

            case R.id.tvJump:
                // Cancels the timer so jumpToNext runs only once.
                handler.removeCallbacksAndMessages(null);
                skipButton.setVisibility(View.GONE);
                jumpToNext();
                break;

            default : break;
        }
    }

    /**
     * Package, class and params must all be non-empty. imgUrl is checked separately in
     * adCheckRunnable.
     */
    private boolean hasAdInfo() {
        return adInfo != null && !TextUtils.isEmpty(adInfo.packageName) && !TextUtils.isEmpty(adInfo.className)
                && !TextUtils.isEmpty(adInfo.params);
    }

    private class FetchAdTask extends ParallelAsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchAd((Void[]) params);
        }

        /**
         * Needs "success" true and a "data" key. Any exception is printed and leaves adInfo null,
         * so the splash continues without an ad.
         */
        protected Void fetchAd(Void... params) {
            try {

                String result = TjrCptApi.getInstance().getWelcomeAd(userId);
                Log.d("result", "result=" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtil.hasKey(jsonObject, "success") && jsonObject.getBoolean("success") && JsonUtil.hasKey(jsonObject, "data")) {
                        // "data" is read as a string and parsed again, so either a nested object
                        // or JSON text works.
                        adInfo = new RouteTargetParser().parse(new JSONObject(jsonObject.getString("data")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

   private Runnable adCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.imgUrl)) {
                imageLoader.displayWithListener(adInfo.imgUrl, adImage, new AdImageListener());
                // The jump fires 3000 ms later whether or not the image loads, about 4500 ms after
                // onCreate.
                handler.postDelayed(jumpRunnable, 3000);
            } else {
                handler.post(jumpRunnable);//如果图片拉取失败，不进行显示，直接跳过
            }
        }
    };

    Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            jumpToNext();
        }
    };


    /**
     * The empty callbacks leave the skip button hidden and the ad not clickable. Only the one that
     * receives a Bitmap enables them.
     */
    private class AdImageListener implements ImageLoadingListener {
        @Override
        public void onLoadingCancelled(String s, View view) {
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingStarted(String s, View view) {
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            //图片显示完成再显示跳过按钮和允许广告点击事件
            skipButton.setVisibility(View.VISIBLE);
            adImage.setOnClickListener(WelcomeActivity.this);
        }
    }
}

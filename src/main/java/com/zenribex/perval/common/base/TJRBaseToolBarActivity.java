/*
 * Abstract base activity that inflates the subclass layout and styles the status bar with
 * ImmersionBar. getLayoutId runs first so the view with id toolbar can be found. initImmersionBar
 * then makes that view the support action bar unless a subclass turns isImmersionEnabled off.
 * Without a toolbar, actionBar stays null. The class also keeps one cancelable loading dialog and
 * reports to Analytics. It destroys the ImmersionBar on pause once finishing, and parseParams
 * reads a JSON string saved under params for a callback.
 */
package com.zenribex.perval.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.gyf.barlibrary.ImmersionBar;
import com.lorvario.http.util.LoadingDialog;
import com.lorvario.social.Analytics;
import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.R;
import com.zenribex.perval.common.model.parser.ApiResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TJRBaseToolBarActivity extends BaseBarActivity implements
		DialogInterface.OnCancelListener {

	protected ApiResponseParser responseParser;

	protected ImmersionBar immersionBar;

	protected Toolbar toolbar;

	public ActionBar actionBar;

	private volatile LoadingDialog progressDialog;

	/**
	 * The layout should contain a Toolbar with id toolbar for the action bar setup to run.
	 */
	protected abstract int getLayoutId();

	/**
	 * Used only when a toolbar is found.
	 */
	protected abstract String getToolbarTitle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TaskUtil.log(Log.VERBOSE,
				"activity name is =========== " + this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		responseParser = new ApiResponseParser();
		// In the swipe-back subclass this runs before its helper exists, so only the activity's
		// own views are searched.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (isImmersionEnabled()) {
			initImmersionBar();
		}
	}

	protected void initImmersionBar() {
		immersionBar = ImmersionBar.with(this);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			actionBar = getSupportActionBar();
			actionBar.setTitle(getToolbarTitle());
			immersionBar.titleBar(toolbar, true);
		}
        immersionBar.keyboardEnable(true);
        immersionBar.statusBarDarkFont(false, 0.2f);
        immersionBar.flymeOSStatusBarFontColor(R.color.white);
        immersionBar.init();
	}

	/**
	 * Returning false skips initImmersionBar entirely, so the toolbar is not set as action bar and
	 * actionBar stays null.
	 */
	protected boolean isImmersionEnabled() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The ImmersionBar is destroyed only when the activity is leaving, not on every pause.
		if (isFinishing()) {
			if (immersionBar != null) {
				immersionBar.destroy();
			}
		}
		Analytics.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgress();
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	public void showProgress() {
		showProgress("");
	}

	public void showProgress(CharSequence message) {
		if (!isFinishing() && progressDialog == null) {
			progressDialog = LoadingDialog.show(this, message,
					true, true, this);
		}
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (!isFinishing() && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Does nothing unless the bundle holds params. A malformed JSON string or any exception from
	 * the callback is swallowed, so the callback may have run partway.
	 */
	protected void parseParams(Bundle savedInstanceState,
			ParamsCallback callback) {
		try {
			if (savedInstanceState != null
					&& savedInstanceState.containsKey("params")) {
				JSONObject params = new JSONObject(
						savedInstanceState.getString("params"));
				if (callback != null) {
					callback.onParams(savedInstanceState, params);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * May throw JSONException, which parseParams catches along with everything else.
	 */
	public interface ParamsCallback {
		void onParams(Bundle savedInstanceState, JSONObject params)
				throws JSONException;
	}
	
	
    /**
     * The height in px of the system status bar, 0 where the system has none.
     */
    public int getStatusBarHeight(Context context) {
    	// getIdentifier yields 0 for an unknown resource, which selects the 0 branch.
    	int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    	return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Returns the current user's id as text, or an empty string when there is no user or no id.
     */
    public String getUserId2(){
    	if(getApp().getCurrentUser()!=null&&getApp().getCurrentUser().getUserId()!=null){
    		return String.valueOf(getApp().getCurrentUser().getUserId());
    	}else{
    		return "";
    	}
    }

}

/*
 * Signs the current user out. logout runs the steps in order: it clears saved preferences and
 * third-party login info, clears the user's follow cache, syncs and empties the search-history
 * buffer, resets the user, token, app state and cache manager, and then may open an activity on a
 * fresh task. clearSessionPrefs and startClearedActivity are its helpers. Any exception is caught
 * and printed, so a failure part way through leaves the later steps undone.
 */
package com.zenribex.perval.module.logout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.lorvario.http.api.SearchStockApi;
import com.lorvario.http.common.AppContext;
import com.lorvario.http.model.User;
import com.lorvario.http.util.UserPrefs;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.common.cache.CacheManager;
import com.zenribex.perval.data.cache.FollowCache;

public class LogoutHelper {
	
	/**
	 * 注销 可以提供推出后要跳转的activity参数。
	 * 
	 * @param context
	 * @param cls
	 *            跳转的activity
	 */
	public void logout(Context context, Class<?> cls) {
		try {
			clearSessionPrefs(context);
			MainApplication app = (MainApplication) context.getApplicationContext();
			// Follow data is cleared before setUser(null) below, because the user id is only
			// reachable while the user is still set.
			if (app.getCurrentUser() != null) {
				FollowCache.clearFollows(context,app.getCurrentUser().getUserId());
			}
			
			//同步我搜索过的股票
			try {
				// The cached value must be a StringBuffer; a ClassCastException or a failed sync
				// is swallowed here, so the rest of the logout still runs.
				StringBuffer cache = (StringBuffer) CacheManager.getInstance()
						.get("my_search_stock");
				if (cache != null && cache.length() > 0) {
					
					if(app.getCurrentUser() != null){
						SearchStockApi.getInstance().syncSearchStock(cache.toString(),
								String.valueOf(app.getCurrentUser().getUserId()));
					}
					// The buffer is emptied even when no user is set, so the history is dropped
					// without being synced.
					cache.setLength(0);// clear
				}
			} catch (Exception e) {
			}
			// These resets come after the sync above, which still needs the current user's id.
			app.setUser((User) null);
			AppContext.getInstance().setToken(null);
			app.clearAppState();
			CacheManager.getInstance().clear();
			// With a null cls, as ReLoginRemindActivity passes, nothing is opened and only the
			// session state is cleared.
			if (cls != null) {
				Intent intent = new Intent(context, cls);
				startClearedActivity(context,intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除用户缓存的信息
	 * 
	 * @param context
	 */
	private void clearSessionPrefs(Context context) {
		// Resets the general user preferences, then clears the stored Weibo, QQ and Weixin login
		// info in the same preferences object.
		SharedPreferences prefs = UserPrefs.getUserPreferences(context);
		UserPrefs.resetPreferences(prefs);
		UserPrefs.clearWeiboInfo(prefs);
		UserPrefs.clearQqInfo(prefs);
		UserPrefs.clearWeixinInfo(prefs);
	}


	@TargetApi(11)
	protected void  startClearedActivity(Context context,Intent intent) {
		// API 11 added FLAG_ACTIVITY_CLEAR_TASK, which together with NEW_TASK replaces the whole
		// back stack with the new activity.
		if(Build.VERSION.SDK_INT >= 11){
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}else{
			// Older versions can only clear activities above an existing instance, so a broadcast
			// with the finish-on-logout action is also sent before the start.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			//发送注销广播
			Intent actually = new Intent();
			actually.setAction("com.lorvario.broadcaseReciver.finishOnLogout");
			context.sendBroadcast(actually);
		}
		context.startActivity(intent);
	}
}

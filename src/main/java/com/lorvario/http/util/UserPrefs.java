/*
 * Stores and reads the logged-in user's data in a SharedPreferences file named "user".
 * `saveLoginInfo` writes the account, credentials, session and profile fields. When mbEncry
 * matches a login type, it also records the account and password under QQ, Weibo or WeChat keys.
 * `getUser` rebuilds a User from the same keys and gives null unless a numeric userId is stored.
 * Every writer does nothing when given null prefs and commits synchronously. `resetPreferences`
 * wipes the file but keeps the launch count and version.
 */
package com.lorvario.http.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvario.http.common.TJrLoginTypeEnum;
import com.lorvario.http.model.User;

public class UserPrefs {

	/**
	 * This opens the "user" file of package "com.lorvario" instead of this app's own. If the
	 * package context cannot be created, the exception is printed and null is returned, so callers
	 * must handle a null result.
	 */
	public static SharedPreferences getAppPreferences(Context context) {
		Context c = null;
		try {
			c = context.createPackageContext("com.lorvario", Context.CONTEXT_IGNORE_SECURITY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c != null ? c.getSharedPreferences("user", Context.MODE_PRIVATE) : null;
	}

	/**
	 * Same file name as getAppPreferences, but resolved in this app's own data directory.
	 */
	public static SharedPreferences getUserPreferences(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	/**
	 * Only non-null arguments overwrite stored values, so passing null keeps whatever was saved
	 * before. The profile block is written only when user and its userId are both non-null; inside
	 * it, the int fields are always written.
	 */
	public static void saveLoginInfo(SharedPreferences prefs, String userAccount, String password, String mbEncry, String sessionId, User user) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (userAccount != null) {
				editor.putString("userAccount", userAccount);
			}
			if (password != null) {
				editor.putString("password", password);
			}
			if (mbEncry != null) {
				editor.putString("mbEncry", mbEncry);
			}
			if (sessionId != null) {
				editor.putString("sessionid", sessionId);
			}
			if (user != null && user.getUserId() != null) {
				if (user.getUserId() != null) {
					editor.putString("userId",  user.getUserId() == null ? "" : String.valueOf(user.getUserId()));
				}
				if (user.getName() != null) {
					editor.putString("name", user.getName());
				}
				if (user.getHeadurl() != null) {
					editor.putString("headurl", user.getHeadurl());
				}
				if (user.getSex() != null) {
					editor.putString("sex", user.getSex());
				}
				if (user.getSelfDescription() != null) {
					editor.putString("selfDescription", user.getSelfDescription());
				}
				if (user.getPurview() != null) {
					editor.putString("purview", user.getPurview());
				}
				if (user.getBirthday() != null) {
					editor.putString("birthday", user.getBirthday());
				}
				if (user.getProfession() != null) {
					editor.putString("profession", user.getProfession());
				}
				if (user.getAddress() != null) {
					editor.putString("address", user.getAddress());
				}
				editor.putInt("stockAge", user.getStockAge());
				if (user.getInvestmentStyle() != null) {
					editor.putString("investmentStyle", user.getInvestmentStyle());
				}
				editor.putInt("isVip", user.getIsVip());
				if (user.getVipDesc() != null) {
					// The VIP description is saved under the key "ipDesc", and getUser reads that
					// same key, so the two must be changed together.
					editor.putString("ipDesc", user.getVipDesc());
				}
				if (user.getBind_prod_code() != null) {
					editor.putString("bindProdCode", user.getBind_prod_code());
				}
				editor.putInt("isShowDy",user.getIs_show_dy());
				editor.putInt("verify_status",user.getVerify_status());
				if (user.getVerify_name() != null) {
					editor.putString("verify_name", user.getVerify_name());
				}
				if (user.getVerify_msg() != null) {
					editor.putString("verify_msg", user.getVerify_msg());
				}
			}
			// This commit finishes before any social-login keys are written; those are saved
			// afterwards with their own commit.
			editor.commit();
			// mbEncry also acts as the login-type marker. When it matches, userAccount and
			// password are stored as that provider's uid and token. For WeChat the refresh token
			// is passed as null, so any stored refresh token is kept. A null mbEncry matches no
			// branch.
			if(TJrLoginTypeEnum.qq.type().equals(mbEncry)){
				saveQqInfo(prefs, userAccount, password);
			}else if(TJrLoginTypeEnum.sinawb.type().equals(mbEncry)){
				saveWeiboInfo(prefs, userAccount, password);
			}else if(TJrLoginTypeEnum.weixin.type().equals(mbEncry)){
				saveWeixinInfo(prefs, userAccount, password,null);
			}

		}
	}





	/**
	 *
	 * 返回登录用户的完整信息<br>
	 *
	 * @param prefs
	 * @return 登录用户的完整信息
	 */
	public static User getUser(SharedPreferences prefs) {
		User user = null;
		if (prefs != null) {
			user = new User();
			user.setUserAccount(prefs.getString("userAccount", ""));
			String userId = prefs.getString("userId", "");
			// matches() requires the whole string to be digits. "1024" becomes 1024L, while "" or
			// "12a" give a null id, which makes the method return null. A digit string beyond the
			// long range makes parseLong throw NumberFormatException.
			if(userId.matches("[0-9]+$")) {
				user.setUserId(Long.parseLong(userId));
			}else{
				user.setUserId(null);
			}
			user.setName(prefs.getString("name", ""));
			user.setHeadurl(prefs.getString("headurl", ""));
			// Missing keys fall back to "1" for sex, "2" for purview and "1" for investmentStyle.
			// Every other string field falls back to "".
			user.setSex(prefs.getString("sex", "1"));
			user.setSelfDescription(prefs.getString("selfDescription", ""));
			user.setPurview(prefs.getString("purview", "2"));
			user.setBirthday(prefs.getString("birthday", ""));
			user.setProfession(prefs.getString("profession", ""));
			user.setAddress(prefs.getString("address", ""));
			user.setStockAge(prefs.getInt("stockAge", 0));
			user.setInvestmentStyle(prefs.getString("investmentStyle", "1"));
			user.setIsVip(prefs.getInt("isVip", 0));
			user.setBind_prod_code(prefs.getString("bindProdCode", ""));
			user.setIs_show_dy(prefs.getInt("isShowDy", 0));
			user.setVerify_status(prefs.getInt("verify_status", 0));
			user.setVerify_name(prefs.getString("verify_name", ""));
			user.setVerify_msg(prefs.getString("verify_msg", ""));


			// vipDesc is loaded only when isVip is 1; otherwise it stays unset.
			if (user.getIsVip() == 1) {
				user.setVipDesc(prefs.getString("ipDesc", ""));
			}

		}
		// A null result means no logged-in user is stored, either because prefs was null or
		// because userId was not numeric.
		return user != null && user.getUserId() != null ? user : null;
	}

	/**
	 *
	 * 返回登录用户的sessionid<br>
	 *
	 * @param prefs
	 * @return 登录用户的sessionid
	 */
	public static String getSessionId(SharedPreferences prefs) {
		// Returns "" when no session is stored. Unlike the other methods, it does not check prefs
		// for null.
		return prefs.getString("sessionid", "");
	}

	/**
	 * 保存微信登录信息
	 * @param prefs
	 * @param weixinUid
	 * @param weixinToken
	 * @param weixinRefreshToken
	 */
	public static void saveWeixinInfo(SharedPreferences prefs, String weixinUid, String weixinToken,String weixinRefreshToken) {
		// A null argument keeps the earlier value, which is how saveLoginInfo's null refresh token
		// leaves any stored one in place.
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (weixinUid != null) {
				editor.putString("weixin_uid", weixinUid);
			}
			if (weixinToken != null) {
				editor.putString("weixin_token", weixinToken);
			}
			if (weixinRefreshToken != null) {
				editor.putString("weixin_refresh_token", weixinRefreshToken);
			}
			editor.commit();
		}
	}

	/**
	 * 保存 微信 昵称
	 * @param prefs
	 * @param screenName
	 */
	public static void saveWeixinScreenName(SharedPreferences prefs, String screenName) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (screenName != null) {
				editor.putString("weixin_screenName", screenName);
			}
			editor.commit();
		}
	}
	/**
	 * 保存qq登录信息
	 * @param prefs
	 * @param qqUid
	 * @param qqToken
	 */
	public static void saveQqInfo(SharedPreferences prefs, String qqUid, String qqToken) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (qqUid != null) {
				editor.putString("qq_uid", qqUid);
			}
			if (qqToken != null) {
				editor.putString("qq_token", qqToken);
			}
			editor.commit();
		}
	}
	/**
	 * 保存微博登录信息
	 * @param prefs
	 * @param weiboUid
	 * @param weiboToken
	 */
	public static void saveWeiboInfo(SharedPreferences prefs, String weiboUid, String weiboToken) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (weiboUid != null) {
				editor.putString("weibo_uid", weiboUid);
			}
			if (weiboToken != null) {
				editor.putString("weibo_token", weiboToken);
			}
			editor.commit();
		}
	}

	/**
	 * 保存 首次登陆标志
	 * @param c
	 * @param isFirstLogin
	 */
	public static void saveFirstLogin(Context c, int isFirstLogin) {
		// Writes to this app's own "user" file through the Context rather than to a passed-in
		// SharedPreferences.
		SharedPreferences prefs = UserPrefs.getUserPreferences(c);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("isFirstLogin",  isFirstLogin);
			editor.commit();
		}
	}
	/**
	 * 保存 qq 昵称
	 * @param prefs
	 * @param screenName
	 */
	public static void saveQqScreenName(SharedPreferences prefs, String screenName) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (screenName != null) {
				editor.putString("qq_screenName", screenName);
			}
			editor.commit();
		}
	}
	public static void clearWeiboInfo(SharedPreferences prefs) {
		// Clearing stores "" rather than removing the keys, so later reads with a default get ""
		// instead of that default.
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("weibo_uid", "");
			editor.putString("weibo_token", "");
			editor.putString("weibo_screenName", "");
			editor.commit();
		}
	}

	public static void clearWeixinInfo(SharedPreferences prefs) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("weixin_uid", "");
			editor.putString("weixin_token", "");
			editor.putString("weixin_refresh_token", "");
			editor.putString("weixin_screenName", "");
			editor.commit();
		}
	}

	public static void clearQqInfo(SharedPreferences prefs) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("qq_uid", "");
			editor.putString("qq_token", "");
			editor.putString("qq_screenName", "");
			editor.commit();
		}
	}

	public static void resetPreferences(SharedPreferences pref) {
		// Count and version are read before clear() and saved again afterwards, using three
		// separate commits. Afterwards getUser returns null until login info is saved again.
		if (pref != null) {
			int count = getLaunchCount(pref);
			String version = getVersion(pref);
			SharedPreferences.Editor editor = pref.edit();
			editor.clear();
			editor.commit();
			saveLaunchCount(pref, count);
			saveVersion(pref, version);
		}
	}

	public static int getLaunchCount(SharedPreferences prefs) {
		return prefs != null ? prefs.getInt("count", 0) : 0;
	}

	public static void saveLaunchCount(SharedPreferences prefs, int count) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("count", count);
			editor.commit();
		}
	}

	public static String getVersion(SharedPreferences prefs) {
		return prefs != null ? prefs.getString("version", "") : "";
	}

	public static void saveVersion(SharedPreferences prefs, String version) {
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("version", version);
			editor.commit();
		}
	}
	public static String getPlacardTime(Context c) {
		SharedPreferences prefs = UserPrefs.getUserPreferences(c);
		// "0" is returned when no placard has been marked as shown. PlacardDialog2 compares this
		// as a string with each placard's time.
		return prefs != null ? prefs.getString("placardTime", "0") : "0";
	}

	public static void savePlacardTime(Context c, String time) {
		SharedPreferences prefs = UserPrefs.getUserPreferences(c);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("placardTime", time);
			editor.commit();
		}
	}

}

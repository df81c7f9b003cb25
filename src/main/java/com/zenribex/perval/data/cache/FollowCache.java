package com.zenribex.perval.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.module.home.model.FollowCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The cards each user follows, kept on the device (prefs "follow_cache"). Every entry of a user is
 * stored under a key that starts with the user's id and "_": the codes ("_codes") and the cards as
 * the watchlist last showed them, in the server's order ("_cards").
 */
public class FollowCache {

	private static final String PREFS = "follow_cache";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Fetches the signed-in user's followed cards from the server, in the background, and keeps
	 * their codes (key "<userId>_codes", comma-separated). Without a signed-in user nothing is
	 * fetched; a failed fetch leaves the cache as it was.
	 */
	public static void sync(Context context) {
		User user = ((MainApplication) context.getApplicationContext()).getCurrentUser();
		if (user == null || user.getUserId() == null) {
			return;
		}
		new SyncTask(context.getApplicationContext(), String.valueOf(user.getUserId())).executeParallel();
	}

	/** Forgets everything kept for the user. */
	public static void clearFollows(Context context, Long userId) {
		SharedPreferences prefs = prefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith(userId + "_")) {
				editor.remove(key);
			}
		}
		editor.commit();
	}

	/**
	 * The cards kept for userId, or null when none are kept.
	 */
	public static ArrayList<FollowCard> getCards(Context context, String userId) {
		String text = prefs(context).getString(userId + "_cards", null);
		if (text == null) {
			return null;
		}
		ArrayList<FollowCard> cards = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				FollowCard card = new FollowCard();
				card.position = o.optInt("position");
				card.sort = o.optInt("sort");
				card.userId = o.optLong("userId");
				card.prodCode = o.optString("prodCode", null);
				card.prodImg = o.optString("prodImg", null);
				card.prodName = o.optString("prodName", null);
				card.describes = o.optString("describes", null);
				card.last = o.optDouble("last", 0);
				card.rate = o.optDouble("rate", 0);
				card.digital = o.optInt("digital");
				cards.add(card);
			}
		} catch (JSONException e) {
			return null;
		}
		return cards;
	}

	public static void saveCards(Context context, String userId, ArrayList<FollowCard> cards) {
		JSONArray array = new JSONArray();
		try {
			for (FollowCard card : cards) {
				array.put(new JSONObject().put("position", card.position).put("sort", card.sort)
						.put("userId", card.userId).putOpt("prodCode", card.prodCode).putOpt("prodImg", card.prodImg)
						.putOpt("prodName", card.prodName).putOpt("describes", card.describes)
						.put("last", card.last).put("rate", card.rate).put("digital", card.digital));
			}
		} catch (JSONException e) {
			return;
		}
		prefs(context).edit().putString(userId + "_cards", array.toString()).apply();
	}

	/**
	 * Whether userId follows prodCode as far as the device knows: among the codes synced at login
	 * or the cards kept.
	 */
	public static boolean isFollowed(Context context, String userId, String prodCode) {
		ArrayList<FollowCard> cards = getCards(context, userId);
		for (int i = 0; cards != null && i < cards.size(); i++) {
			if (prodCode.equals(cards.get(i).prodCode)) {
				return true;
			}
		}
		return getCodes(context, userId).contains(prodCode);
	}

	private static ArrayList<String> getCodes(Context context, String userId) {
		ArrayList<String> codes = new ArrayList<>(Arrays.asList(prefs(context).getString(userId + "_codes", "").split(",")));
		codes.remove("");
		return codes;
	}

	/**
	 * Records that userId follows prodCode or no longer does: an unfollowed card leaves the kept
	 * codes and list, a followed one not in them is added with its code.
	 */
	public static void updateFollowState(Context context, String userId, boolean followed, String prodCode) {
		ArrayList<String> codes = getCodes(context, userId);
		codes.remove(prodCode);
		if (followed) {
			codes.add(prodCode);
		}
		prefs(context).edit().putString(userId + "_codes", TextUtils.join(",", codes)).apply();
		ArrayList<FollowCard> cards = getCards(context, userId);
		if (cards == null) {
			cards = new ArrayList<>();
		}
		FollowCard found = null;
		for (FollowCard card : cards) {
			if (prodCode != null && prodCode.equals(card.prodCode)) {
				found = card;
			}
		}
		if (!followed && found != null) {
			cards.remove(found);
		} else if (followed && found == null) {
			FollowCard card = new FollowCard();
			card.prodCode = prodCode;
			card.position = cards.size();
			cards.add(card);
		} else {
			return;
		}
		saveCards(context, userId, cards);
	}

	private static class SyncTask extends ParallelAsyncTask<Void, Void, Void> {
		private final Context context;
		private final String userId;

		SyncTask(Context context, String userId) {
			this.context = context;
			this.userId = userId;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				JSONObject json = new JSONObject(TjrCptApi.getInstance().getFavorProdList(userId));
				if (json.optBoolean("success")) {
					JSONArray data = json.optJSONArray("data");
					StringBuilder codes = new StringBuilder();
					for (int i = 0; data != null && i < data.length(); i++) {
						if (codes.length() > 0) {
							codes.append(',');
						}
						codes.append(data.getJSONObject(i).getString("prod_code"));
					}
					prefs(context).edit().putString(userId + "_codes", codes.toString()).commit();
				}
			} catch (Exception e) {
				// the cache stays as it was
			}
			return null;
		}
	}
}

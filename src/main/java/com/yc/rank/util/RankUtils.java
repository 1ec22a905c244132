/*
 * Rank helpers around one private preferences file, rank, holding player_id, user_name and phone.
 * The player id is the device id, or when there is none a random install id made once and kept.
 * The game id comes from manifest meta-data, and parseRankBody turns the text form of ScoreBody
 * back into an object.
 */
package com.yc.rank.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yc.rank.net.ScoreBody;

import java.util.Random;

public class RankUtils {

	private static final String PREFS = "rank";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The game id from the manifest's meta-data RANK_GAME_ID, "" when it is missing. */
	public static String getGameId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// The meta-data value may be a number or text, so String.valueOf is used; a missing
			// key or no meta-data gives "".
			if (info.metaData != null && info.metaData.get("RANK_GAME_ID") != null) {
				return String.valueOf(info.metaData.get("RANK_GAME_ID"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The id the rank server knows this player by. */
	public static String getPlayerId(Context context) {
		// Goes through ClientInfo.getImei, which falls back to getInstallId when the device id is
		// empty.
		return ClientInfo.getImei(context);
	}

	/** A random 15-digit id, made once per install and kept (the first caller makes it). */
	static synchronized String getInstallId(Context context) {
		String id = prefs(context).getString("player_id", null);
		// Synchronized and written with commit, so two first callers cannot each make a different
		// id.
		if (id == null) {
			Random random = new Random();
			StringBuilder builder = new StringBuilder();
			// The first digit is 1 to 9, so the id has no leading zero; 14 more digits 0 to 9
			// follow, giving 15 in all.
			builder.append(1 + random.nextInt(9));
			while (builder.length() < 15) {
				builder.append(random.nextInt(10));
			}
			id = builder.toString();
			prefs(context).edit().putString("player_id", id).commit();
		}
		return id;
	}

	/** The name the player gave, else 玩家 and the player id. */
	public static String getNickname(Context context) {
		String name = getUserName(context);
		// With no saved name the nickname is 玩家 followed by the 15-digit player id.
		return TextUtils.isEmpty(name) ? "玩家" + getPlayerId(context) : name;
	}

	public static void saveUserName(Context context, String name) {
		prefs(context).edit().putString("user_name", name).commit();
	}

	public static void savePhone(Context context, String phone) {
		prefs(context).edit().putString("phone", phone).commit();
	}

	public static String getUserName(Context context) {
		return prefs(context).getString("user_name", "");
	}

	public static String getPhone(Context context) {
		return prefs(context).getString("phone", "");
	}

	/**
	 * Rounded to nearest: 9dp at density 1.5 is 13.5, plus 0.5, so 14.
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Reads back the text of ScoreBody.toString(): "AdBody [result=0,&￥ is_ranking=1,&￥ ...]",
	 * where "null" stands for a missing text.
	 */
	public static ScoreBody parseRankBody(String text) {
		ScoreBody body = new ScoreBody();
		// Takes the text between the first [ and the last ], so a ] inside a value does not cut it
		// short.
		String fields = text.substring(text.indexOf('[') + 1, text.lastIndexOf(']'));
		for (String field : fields.split(",&￥ ")) {
			int eq = field.indexOf('=');
			// Split at the first =, so a value that itself contains = is kept whole; a field with
			// no = makes substring throw.
			String key = field.substring(0, eq);
			String value = field.substring(eq + 1);
			// Only text fields turn "null" into null; integer fields parse the value as given, so
			// "null" there throws NumberFormatException.
			String textOrNull = "null".equals(value) ? null : value;
			if (key.equals("result")) {
				body.result = Integer.parseInt(value);
			} else if (key.equals("is_ranking")) {
				body.isRanking = Integer.parseInt(value);
			} else if (key.equals("user_name")) {
				body.userName = textOrNull;
			} else if (key.equals("phone_number")) {
				body.phoneNumber = textOrNull;
			} else if (key.equals("score")) {
				body.score = Integer.parseInt(value);
			} else if (key.equals("score_ranking")) {
				body.scoreRanking = textOrNull;
			} else if (key.equals("user_rank")) {
				body.userRank = Integer.parseInt(value);
			} else if (key.equals("title_name")) {
				body.titleName = textOrNull;
			} else if (key.equals("title_game_name")) {
				body.titleGameName = textOrNull;
			} else if (key.equals("title_gift")) {
				body.titleGift = textOrNull;
			} else if (key.equals("is_end")) {
				body.isEnd = Integer.parseInt(value);
			} else if (key.equals("wealth_ranking")) {
				body.wealthRanking = textOrNull;
			} else if (key.equals("time_ranking")) {
				body.timeRanking = textOrNull;
			} else if (key.equals("value")) {
				// Unknown keys are skipped and absent ones keep ScoreBody's defaults.
				body.value = Integer.parseInt(value);
			}
		}
		return body;
	}
}

/*
 * Holds the fields of a server reply that ScoreClient parses, and fills them from a JSON object
 * whose snake_case keys mirror the fields. JsonParser hands it the object under "message" when
 * that key is present. Each missing or null key gets a default: -1 for result, 0 for the other
 * ints and null for strings.
 */
package com.yc.rank.net;

import org.json.JSONObject;

public class ScoreBody implements JsonModel{

    public String userName;
    public String phoneNumber;
    public int result;
    public int isRanking;
    public int isEnd;
    public int score;
    public int userRank;
    public int value;

    public String wealthRanking;
    public String timeRanking;
    public String titleName;
    public String titleGameName;
    public String titleGift;
    public String scoreRanking;
    @Override
    public String getRootKey() {
        // JsonParser reads the nested object under this key when the reply has it, else the whole
        // reply.
        return "message";
    }

    @Override
    public void parseFrom(JSONObject jsonObject) {
        // A null argument leaves every field untouched.
        if (jsonObject != null) {
            try {
                // All reads share one try. With {"result":1,"is_ranking":"x"}, result becomes 1,
                // getInt fails on "x", and every field after it keeps its Java default (0 or null)
                // instead of the defaults chosen here.
                result = jsonObject.isNull("result") ? -1 : jsonObject.getInt("result");
                isRanking = jsonObject.isNull("is_ranking") ? 0 : jsonObject.getInt("is_ranking");
                // getString returns non-string values such as numbers as their text.
                userName = jsonObject.isNull("user_name") ? null : jsonObject.getString("user_name");
                phoneNumber = jsonObject.isNull("phone_number") ? null : jsonObject
                        .getString("phone_number");
                score = jsonObject.isNull("score") ? 0 : jsonObject.getInt("score");
                scoreRanking = jsonObject.isNull("score_ranking") ? null
                        : jsonObject.getString("score_ranking");
                userRank = jsonObject.isNull("user_rank") ? 0 : jsonObject.getInt("user_rank");
                titleName = jsonObject.isNull("title_name") ? null : jsonObject
                        .getString("title_name");
                titleGameName = jsonObject.isNull("title_game_name") ? null : jsonObject.getString("title_game_name");
                titleGift = jsonObject.isNull("title_gift") ? null : jsonObject.getString("title_gift");
                isEnd = jsonObject.isNull("is_end") ? 0 : jsonObject
                        .getInt("is_end");

                wealthRanking = jsonObject.isNull("wealth_ranking") ? null : jsonObject
                        .getString("wealth_ranking");
                timeRanking = jsonObject.isNull("time_ranking") ? null : jsonObject
                        .getString("time_ranking");
                value = jsonObject.isNull("value") ? 0 : jsonObject
                        .getInt("value");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field, labelled with its JSON key, for log output.
        return "AdBody [result=" + result
                + ",&￥ is_ranking=" + isRanking
                + ",&￥ user_name=" + userName
                + ",&￥ phone_number=" + phoneNumber
                + ",&￥ score=" + score
                + ",&￥ score_ranking=" + scoreRanking
                + ",&￥ user_rank=" + userRank
                + ",&￥ title_name=" + titleName
                + ",&￥ title_game_name=" + titleGameName
                + ",&￥ title_gift=" + titleGift
                + ",&￥ is_end=" + isEnd
                + ",&￥ wealth_ranking=" + wealthRanking
                + ",&￥ time_ranking=" + timeRanking
                + ",&￥ value=" + value
                + "]";
    }
}

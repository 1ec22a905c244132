/*
 * Request payload sent by ScoreClient. The constructor fills device identity, user name and game
 * id from ClientInfo, and callers then set the per-request fields. toJson wraps all of them as an
 * object under the key "a". parseFrom reads the same snake_case keys back, with 0 for a missing
 * score or type.
 */
package com.yc.rank.net;

import android.content.Context;
import android.text.TextUtils;

import com.yc.rank.util.ClientInfo;

import org.json.JSONObject;

class ScoreRequest implements JsonModel {

    public String reqType;
    public String imsi;
    public String imei;
    public String userName;
    public String phoneNumber;
    public Long score;
    public String info;
    public String gameId;
    public String codeNumber;
    public int type;

    public ScoreRequest(Context context){
        imsi = ClientInfo.getImsi(context);
        imei = ClientInfo.getImei(context);
        userName = ClientInfo.getUserName(context);
        // An empty stored name is replaced by a fixed prefix followed by the IMEI.
        if (TextUtils.isEmpty(userName)) {
            userName = "玩家" + imei;
        }
        gameId = ClientInfo.getGameId(context);
    }

    @Override
    public String getRootKey() {
        // Root key for both directions: toJson nests the fields under it, and JsonParser looks it
        // up when parsing.
        return "a";
    }

    @Override
    public void parseFrom(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                reqType = jsonObject.isNull("req_type") ? null : jsonObject
                        .getString("req_type");
                imsi = jsonObject.isNull("imsi") ? null : jsonObject
                        .getString("imsi");
                imei = jsonObject.isNull("imei") ? null : jsonObject
                        .getString("imei");
                userName = jsonObject.isNull("user_name") ? null : jsonObject
                        .getString("user_name");

                phoneNumber = jsonObject.isNull("phone_number") ? null : jsonObject
                        .getString("phone_number");
                // A missing score is read as 0L, so a null score does not survive a round trip
                // through toJson and parseFrom.
                score = jsonObject.isNull("score") ? 0L : jsonObject
                        .getLong("score");
                info = jsonObject.isNull("info") ? null : jsonObject
                        .getString("info");
                gameId = jsonObject.isNull("game_id") ? null : jsonObject
                        .getString("game_id");
                type = jsonObject.isNull("type") ? 0 : jsonObject
                        .getInt("type");
                codeNumber = jsonObject.isNull("code_number") ? null : jsonObject.getString("code_number");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds {"a":{...}} from the current fields. org.json's put drops a key whose value is null,
     * so unset strings and a null score are left out, while type is always sent. Any exception
     * returns null instead of a partial object.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            jsonObject.put("req_type", reqType);
            jsonObject.put("imsi", imsi);
            jsonObject.put("imei", imei);
            jsonObject.put("user_name", userName);
            jsonObject.put("phone_number", phoneNumber);
            jsonObject.put("score", score);
            jsonObject.put("info", info);
            jsonObject.put("game_id", gameId);
            jsonObject.put("type", type);
            jsonObject.put("code_number", codeNumber);

            root.put(getRootKey(), jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
            root = null;
        }
        return root;
    }

    @Override
    public String toString() {
        return "RequestProperties [req_type=" + reqType + ", imsi="
                + imsi + ", imei=" + imei + ", user_name="
                + userName + ", phone_number=" + phoneNumber + ", score=" + score
                + ", info=" + info + ", game_id=" + gameId+ ", type=" + type + ", code_number=" + codeNumber + "]";
    }
}

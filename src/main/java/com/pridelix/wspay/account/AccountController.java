/*
 * Builds and sends the account requests: verification code, phone registration, login, user-info
 * lookup, logout, phone binding and third-party login. Each method gets its endpoint from
 * VmsController.getAmsUrl and fills a HashMap. It then calls RequestHelper.execute with a Gson
 * TypeToken type and a per-request callback that holds the same url, map and type, so the callback
 * can resend on error code 6. Some of those callbacks write the session or user info into
 * AccountStorage and notify SessionRegistry or LoginNotifier; the getters here only read
 * AccountStorage's cached values.
 */
package com.pridelix.wspay.account;

import android.content.Context;

import com.pridelix.wspay.config.VmsController;
import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.core.util.DeviceInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AccountController {

    public static void requestVerificationCode(Context context, String type, String phoneNum, ResponseCallback callback) {
        String url = VmsController.getAmsUrl(context, "/ams/is/account/getVerificationCode");
        HashMap params = new HashMap();
        params.put("phoneNum", phoneNum);
        params.put("type", type);

        // The JSON is taken from the filled map before clear(), then the emptied map is reused, so
        // the request carries a single entry, clientInfo, holding phoneNum and type.
        String clientInfo = new com.google.gson.Gson().toJson(params);
        params.clear();
        params.put("clientInfo", clientInfo);
        Type resultType = new VerificationCodeType().getType();

        // The callback keeps this same map, so any resend sends exactly this clientInfo.
        RequestHelper.execute(context, context, url, params, false, resultType, new VerificationCallback(callback, url, context, params, resultType));
    }

    /**
     * Cached in memory after the first read from Prefs, with an empty-string default when nothing
     * was saved.
     */
    public static String getWsId(Context context) {
        return AccountStorage.getWsId(context);
    }

    public static void registerByPhone(Context context, String phoneNum, String password, String verificationCode, ResponseCallback callback) {
        String url = VmsController.getAmsUrl(context, "/ams/is/account/registerByPhone");
        HashMap params = new HashMap();
        params.put("phoneNum", phoneNum);
        params.put("code", verificationCode);
        params.put("password", password);
        params.put("mac", DeviceInfo.getMac());
        String clientInfo = new com.google.gson.Gson().toJson(params);
        params.clear();
        params.put("clientInfo", clientInfo);
        Type resultType = new RegisterType().getType();
        // RegisterCallback passes the AuthResult on without saving it, so registering leaves the
        // stored wsId and token unchanged.
        RequestHelper.execute(context, context, url, params, false, resultType, new RegisterCallback(callback, url, context, params, resultType));
    }

    public static void login(Context context, String phoneNum, String password, ResponseCallback callback) {
        String url = VmsController.getAmsUrl(context, "/ams/is/account/login");
        HashMap params = new HashMap();
        params.put("phoneNum", phoneNum);
        params.put("password", password);
        params.put("mac", DeviceInfo.getMac());
        String clientInfo = new com.google.gson.Gson().toJson(params);
        params.clear();
        params.put("clientInfo", clientInfo);
        Type resultType = new LoginType().getType();
        // LoginCallback saves the returned wsId and token and notifies session listeners, but only
        // when callback is non-null.
        RequestHelper.execute(context, context, url, params, false, resultType, new LoginCallback(callback, context, url, params, resultType));
    }

    /**
     * Here wsId and loginToken go as plain parameters with no clientInfo wrapping; AccountStorage
     * reads both with an empty-string default.
     */
    public static void fetchUserInfo(Context context, ResponseCallback callback) {
        String url = VmsController.getAmsUrl(context, "/ams/is/user/getUserInfo");
        String weShareId = getWsId(context);
        String loginToken = getLoginToken(context);
        HashMap params = new HashMap();
        params.put("wsId", weShareId);
        params.put("loginToken", loginToken);
        Type resultType = new UserInfoType().getType();
        RequestHelper.execute(context, context, url, params, false, resultType, new UserInfoCallback(callback, context, url, params, resultType));
    }

    /**
     * On success, LogoutCallback clears the stored session only if these arguments still match
     * what AccountStorage holds.
     */
    public static void logout(Context context, String weShareId, String loginToken, ResponseCallback callback) {
        String url = VmsController.getAmsUrl(context, "/ams/is/account/logout");
        HashMap params = new HashMap();
        params.put("wsId", weShareId);
        params.put("loginToken", loginToken);
        String clientInfo = new com.google.gson.Gson().toJson(params);
        params.clear();
        params.put("clientInfo", clientInfo);
        Type resultType = new LogoutType().getType();
        RequestHelper.execute(context, context, url, params, false, resultType, new LogoutCallback(weShareId, context, loginToken, callback, url, params, resultType));
    }

    public static void bindPhone(Context context, String phoneNum, String password, String verificationCode, ResponseCallback callback) {
        String url = VmsController.getAmsUrl(context, "/ams/is/account/bindPhone");
        HashMap params = new HashMap();
        params.put("phoneNum", phoneNum);
        params.put("code", verificationCode);
        params.put("password", password);
        String clientInfo = new com.google.gson.Gson().toJson(params);
        params.clear();
        params.put("clientInfo", clientInfo);
        // Added after clientInfo is built, so the stored wsId and token travel as plain parameters
        // beside it.
        params.put("wsId", AccountStorage.getWsId(context));
        params.put("loginToken", AccountStorage.getLoginToken(context));
        Type resultType = new BindPhoneType().getType();
        RequestHelper.execute(context, context, url, params, false, resultType, new BindPhoneCallback(callback, url, context, params, resultType));
    }

    /**
     * The reply is handled like a login: ThirdPartyLoginsCallback stores the returned AuthResult
     * as the session.
     */
    public static void fetchThirdPartyLogins(Context context, ResponseCallback callback) {
        String url = VmsController.getAmsUrl(context, "/ams/is/account/thirdPartyLogins");
        HashMap params = new HashMap();
        params.put("thirdPartyInfos", VmsController.getThirdPartyInfo(context));
        params.put("mac", DeviceInfo.getMac());
        String clientInfo = new com.google.gson.Gson().toJson(params);
        params.clear();
        params.put("clientInfo", clientInfo);
        Type resultType = new ThirdPartyLoginsType().getType();
        RequestHelper.execute(context, context, url, params, false, resultType, new ThirdPartyLoginsCallback(callback, context, url, params, resultType));
    }

    /**
     * Fires onSessionCleared on every registered SessionListener and drops each one that returns
     * true.
     */
    public static final void releaseListeners() {
        SessionRegistry.notifySessionCleared();
    }

    /**
     * Duplicates are kept; removeListener drops only the first match per call.
     */
    public static final void addListener(SessionListener listener) {
        SessionRegistry.addListener(listener);
    }

    public static final void removeListener(SessionListener listener) {
        SessionRegistry.removeListener(listener);
    }

    /**
     * LoginNotifier listeners hear which account logged out; one returning true is removed.
     */
    public static final void addLoginListener(LoginListener listener) {
        LoginNotifier.addListener(listener);
    }

    public static final void removeLoginListener(LoginListener listener) {
        LoginNotifier.removeListener(listener);
    }

    public static String getLoginToken(Context context) {
        return AccountStorage.getLoginToken(context);
    }

    /**
     * When no user info was saved, this parses "{}", so callers get an AccountInfo whose fields
     * keep their defaults.
     */
    public static AccountInfo getCachedUserInfo(Context context) {
        return AccountStorage.getCachedUserInfo(context);
    }

}

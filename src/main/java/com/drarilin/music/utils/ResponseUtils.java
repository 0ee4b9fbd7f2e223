package com.drarilin.music.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;

import okhttp3.Call;

/**
 * Reply checks and the signed-in user's state, kept in SPUtils under the keys Constants names.
 */
public class ResponseUtils {

    /**
     * A reply succeeded when its "code" is "0". Anything that is not such a JSON object fails.
     */
    public static boolean isSuccess(String response) {
        try {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            return json.has("code") && "0".equals(json.get("code").getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLogin() {
        return EmptyUtils.isNotEmpty(getUserToken());
    }

    /**
     * User type "1" is a member.
     */
    public static boolean isVipUser() {
        return "1".equals(SPUtils.getInstance().getString(Constants.USER_TYPE));
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(Constants.LOGIN_TOKEN, "");
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(Constants.LOGIN_TOKEN, token);
    }

    public static void loginOut() {
        SPUtils.getInstance().remove(Constants.LOGIN_TOKEN);
        SPUtils.getInstance().remove(Constants.USER_TYPE);
        SPUtils.getInstance().remove(Constants.EXPIRES_DATE);
    }

    public static void setUserDataUpdate(String update) {
        SPUtils.getInstance().put(Constants.USER_DATA_UPDATE, update);
    }

    public static void setUserType(String userType) {
        SPUtils.getInstance().put(Constants.USER_TYPE, userType);
    }

    public static void setExpiresDate(String expiresDate) {
        SPUtils.getInstance().put(Constants.EXPIRES_DATE, expiresDate);
    }

    /**
     * The stored expiry date in the given pattern, or "" when none is stored or it does not parse.
     */
    public static String getExpiresDate(String format) {
        return DateUtils.dateToString(SPUtils.getInstance().getString(Constants.EXPIRES_DATE), format);
    }

    /**
     * Refreshes the user type and expiry of a signed-in user. A token the backend refuses logs the
     * user out; a network error keeps the stored state.
     */
    public static void updateLogin() {
        if (!isLogin()) {
            return;
        }
        ReqUser reqUser = new ReqUser();
        reqUser.setAppId(Config.MY_APP_ID);
        reqUser.setToken(getUserToken());
        RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String realResponse = ResponseBaseUtils.getRealResponse(response);
                if (isSuccess(realResponse)) {
                    RespUserInfoBean.UserInfo userInfo = new Gson().fromJson(realResponse, RespUserInfoBean.class).getData();
                    setUserType(userInfo.getUserType());
                    setExpiresDate(userInfo.getEndDate());
                } else {
                    loginOut();
                }
            }
        });
    }
}

/*
 * Registers the current user with the Unicorn customer-service SDK and opens the in-app service
 * screen. login reads the stored user and user-center data and builds the SDK payload through
 * userInfoData, which assembles one JSON object per field with userInfoDataItem. It then hands the
 * payload to Unicorn.setUserInfo. The callback passed to login runs whatever the SDK outcome, so
 * callers such as the order details screen can chain toOnLineKeFu after it.
 */
package com.garrario.onegametrade.me.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garrario.library.utils.ILog;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.me.activity.ServiceActivity;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoUtil {

    public static void login(OnLoginCallBack onLoginCallBack){
        UserInfo userInfo= MMkvUtils.getUserInfo();
        UserCenter userCenter =MMkvUtils.getUserCenter();
        String uuid = UUID.randomUUID().toString();
        // Without a stored user, a fresh random UUID is used, so each anonymous call registers a
        // different user id.
        String userId = userInfo!=null?String.valueOf(userInfo.getUid()):uuid;
        YSFUserInfo ysfUserInfo = new YSFUserInfo();
        ysfUserInfo.userId = userId;
        ysfUserInfo.data = userInfoData(userInfo,userCenter).toString();
        // The boolean returned by setUserInfo is only logged; the caller's callback depends solely
        // on the RequestCallback outcome.
        boolean b=Unicorn.setUserInfo(ysfUserInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ILog.d("UserInfoUtil", "s");
                if(onLoginCallBack!=null)
                onLoginCallBack.onCallBack();
            }

            @Override
            public void onFailed(int code) {
                ILog.d("UserInfoUtil", "e:" + code);
                if(onLoginCallBack!=null)
                onLoginCallBack.onCallBack();
            }

            @Override
            public void onException(Throwable exception) {
               exception.printStackTrace();
                if(onLoginCallBack!=null)
                    onLoginCallBack.onCallBack();
            }
        });
        ILog.d("UserInfoUtil","b:"+b);
    }


    /**
     * Builds the user data fields passed to the customer-service SDK.
     */
    public static JSONArray userInfoData(UserInfo userInfo, UserCenter userCenter) {
        // A logged-in user gets their username as real_name and a mobile_phone entry only when the
        // user center is present with a non-empty number. The logged-out branch uses a fixed
        // placeholder name and never includes a phone. Both send an empty email and total_money,
        // plus the fixed app_type and the app name.
        if (userInfo != null) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(userInfoDataItem("real_name", userInfo.getUsername(), false,
                    -1, null, null));
            if(userCenter!=null&&!TextUtils.isEmpty(userCenter.getMobile()))
            jsonArray.put(userInfoDataItem("mobile_phone", userCenter.getMobile(), false,
                    -1, null, null));
            jsonArray.put(userInfoDataItem("email", "", false,
                    -1, null, null));
            jsonArray.put(userInfoDataItem("total_money", "", false,
                    0, "充值金额", null));
            jsonArray.put(userInfoDataItem("app_type", "1号交易-Android", false,
                    1, "来源", null));
            jsonArray.put(userInfoDataItem("app_name", ResCompat.getAppName(), false,
                    1, "应用名称", null));

            return jsonArray;
        } else {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(userInfoDataItem("real_name", "未登录", false,
                    -1, null, null));
            jsonArray.put(userInfoDataItem("email", "", false,
                    -1, null, null));
            jsonArray.put(userInfoDataItem("total_money", "", false,
                    0, "充值金额", null));
            jsonArray.put(userInfoDataItem("app_type", "1号交易-Android", false,
                    1, "来源", null));
            jsonArray.put(userInfoDataItem("app_name", ResCompat.getAppName(), false,
                    1, "应用名称", null));

            return jsonArray;
        }
    }


    /**
     * Optional keys are written only when they carry information: hidden only when true, index
     * only when zero or more, label and href only when non-empty. For example ("app_type", v,
     * false, 1, label, null) yields key, value, index 1 and label, with no hidden or href. An
     * exception from put is caught and printed, and whatever was put before it is returned.
     */
    public static JSONObject userInfoDataItem(String key, Object value, boolean
            hidden, int index, String label, String href) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("value", value);
            if (hidden) {
                jsonObject.put("hidden", true);
            }
            if (index >= 0) {
                jsonObject.put("index", index);
            }
            if (!TextUtils.isEmpty(label)) {
                jsonObject.put("label", label);
            }
            if (!TextUtils.isEmpty(href)) {
                jsonObject.put("href", href);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public interface OnLoginCallBack{
        void onCallBack();
    }

    public static void toOnLineKeFu(Context context) {
      // Opens ServiceActivity directly; it does not register the user itself, so callers run login
      // first.
      context.startActivity(new Intent(context, ServiceActivity.class));

    }
}

package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

/**
 * Stand-in for the WeChat OpenSDK's API object (WeChat cannot run here). It reports WeChat as
 * installed and answers a request the way WeChat does: it starts the app's entry activity
 * (&lt;applicationId&gt;.wxapi.WXEntryActivity for a login, .wxapi.WXPayEntryActivity for a
 * payment) with the answer in the intent, which the activity hands to
 * {@link #handleIntent(Intent, IWXAPIEventHandler)}. It stands for one WeChat user on this device:
 * a login is answered with a fresh code that names that user ("&lt;user&gt;.&lt;nonce&gt;", which the
 * backend stand-in maps back to the user); a payment is answered cancelled unless a test has called
 * {@link #setPayResult(int)}.
 */
public class IWXAPI {

    private static int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    /** For tests only: the errCode that the next payments are answered with. */
    public static void setPayResult(int errCode) {
        payResult = errCode;
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    public boolean sendReq(BaseReq req) {
        String pkg = context.getPackageName();
        Intent intent = new Intent().putExtra("wx_type", req.getType())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No request arguments are checked here, while the SDK's sendReq returns false when the
        // request's checkArgs fails, such as a PayReq with an empty field.
        if (req instanceof SendAuth.Req) {
            intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                    .putExtra("wx_err", BaseResp.ErrCode.ERR_OK)
                    .putExtra("wx_code", user() + "." + UUID.randomUUID().toString().replace("-", ""))
                    .putExtra("wx_state", ((SendAuth.Req) req).state);
        } else if (req instanceof PayReq) {
            intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                    .putExtra("wx_err", payResult);
        } else {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** This device's WeChat user, made once and kept in the device's storage. */
    private String user() {
        SharedPreferences prefs = context.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
        String user = prefs.getString("user", null);
        if (user == null) {
            user = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user", user).apply();
        }
        return user;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("wx_type")) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra("wx_type", 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("wx_code");
                auth.state = intent.getStringExtra("wx_state");
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra("wx_err", BaseResp.ErrCode.ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }
}

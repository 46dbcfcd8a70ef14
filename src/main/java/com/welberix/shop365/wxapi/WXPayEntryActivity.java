/*
 * Reuses the parent's intent dispatch and replaces only onResp, so answers here never reach
 * EventBus. Only payment answers are broadcast, and every answer closes the screen.
 */
package com.welberix.shop365.wxapi;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat opens this screen with the answer to a payment. The errCode goes out as a local
 * broadcast to the paying screen (top-up, order, storage card); then it closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Sent through LocalBroadcastManager, so only receivers registered there for this
            // action in the same process get the errCode int extra.
            Intent result = new Intent("com.welberix.shop365.WECHAT_PAY_RESULT_ACTION")
                    .putExtra("com.welberix.shop365.WECHAT_PAY_RESULT_EXTRA", resp.errCode);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(result);
        }
        finish();
    }
}

/*
 * Shows the member card: the username from MMKV as a 500-pixel QR code, the card number and
 * account text, and a balance fetched with GetMemberInfo. initView fills the parts held locally,
 * loadData requests the balance, and the alipay text opens the Alipay app through a fixed URI.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.UserDataBean;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.tencent.mmkv.MMKV;

import d.l.c.l.e_2;
import d.l.f.i_2;
import com.jaeger.library.StatusBarUtil;
import app.net.ApiResult;
import app.list.decor.AppUtil;

public class MemberCardActivity extends BaseActivity {

    public TitleBar titleBar;

    public TextView balanceText;
    public TextView cardNumberText;
    public ImageView qrImage;
    public TextView accountText;
    public TextView alipayButton;
    public MMKV mmkv;
    public String username;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_card;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        mmkv = MMKV.defaultMMKV();
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setTranslucent(this);
        titleBar = findViewById(R.id.title_bar);
        balanceText = findViewById(R.id.tv_balance);
        cardNumberText = findViewById(R.id.tv_card_number);
        qrImage = findViewById(R.id.iv_qr);
        accountText = findViewById(R.id.tv_account);
        alipayButton = findViewById(R.id.tv_alipay);
        if (AppUtil.needsStatusBarPadding(this)) {
            titleBar.setPadding(0, AppUtil.getStatusBarHeight(this), 0, 0);
        }
        username = mmkv.decodeString("username");
        // When the encoder returns null, the image view keeps whatever its layout sets, while both
        // text fields still show the username.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(username, 500);
        if (bitmap != null) {
            qrImage.setImageBitmap(bitmap);
        }
        cardNumberText.setText("卡号|" + username);
        accountText.setText(username);
    }

    private void onAlipayClick(View view) {
        openAlipay("");
    }

    /**
     * str is never read. FLAG_ACTIVITY_NEW_TASK is added before startActivity; if no app handles
     * the alipays scheme, startActivity throws, and the outer catch passes the message to i_2.f.
     */
    public final void openAlipay(String str) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            try {
                uri = Uri.parse("alipays://platformapi/startapp?saId=20000056");
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            i_2.f("跳转失败，请确认安装了支付宝");
        }
    }

    @Override
    public void loadData() {

        // With code 0, getUserInfo().getUsdt() goes through AppUtil.formatMoney into balanceText;
        // a nonzero code passes getMsg to i_2.f, and an exception in f passes its message there
        // too.
        d.l.c.l.b_2 request = d.l.c.b_2.e(this);
        request.b("GetMemberInfo");
        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<UserDataBean>>(this) {

            @Override
            public void b(ApiResult<UserDataBean> data) {
                if (data.getCode() != 0) {
                    i_2.f(data.getMsg());
                } else {
                    balanceText.setText(AppUtil.formatMoney(data.getData().getUserInfo().getUsdt()));
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }


        });
    }

    @Override
    public void initListeners() {
        alipayButton.setOnClickListener(this::onAlipayClick);
    }
}

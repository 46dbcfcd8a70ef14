/*
 * Shows a full-screen invitation card built from an invite code and an avatar URL. D() fills the
 * code label, loads the avatar with Glide, and encodes a registration link carrying the code as a
 * 500-pixel QR bitmap. onCopyClick puts the same link on the clipboard and then calls i_2.f. The
 * context must be an Activity, since D() casts it.
 */
package com.welberix.shop365.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import com.welberix.shop365.R;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.list.decor.AppUtil;
import d.l.f.i_2;
import com.bumptech.glide.Glide;

//邀请注册二维码弹窗
public class QRDialog extends FullScreenPopupView {
    public String inviteCode;
    public String avatarUrl;

    public QRDialog(@NonNull Context context,String inviteCode,String avatarUrl) {
        super(context);
        this.inviteCode=inviteCode;
        this.avatarUrl=avatarUrl;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_qr;
    }

    @Override
    public void D() {
        super.D();

        ImageView closeBt=findViewById(R.id.close_bt);
        RoundedImageView avatarIv =findViewById(R.id.avatar_iv);
        ImageView qrIv=findViewById(R.id.qr_iv);
        TextView invitecodeTv=findViewById(R.id.tv_invite_code);
        TextView copyBt=findViewById(R.id.copy_bt);

        // The label shows AppUtil.mask's result for arguments 3 and 2, while the QR payload and
        // the copied text both use the raw inviteCode.
        invitecodeTv.setText(AppUtil.mask(inviteCode,3,2));

        closeBt.setOnClickListener(this::onCloseClick);

        //头像
        if(!AppUtil.isDestroyed((Activity) getContext()))
            Glide.with(getContext()).load(avatarUrl).error(R.drawable.touxiang).placeholder(R.drawable.touxiang).into(avatarIv);

        copyBt.setOnClickListener(this::onCopyClick);

        Bitmap qrCode = QRCodeEncoder.syncEncodeQRCode("https://h5.mall.example/#/pages/register/register?tjname="+inviteCode, 500);
        // syncEncodeQRCode returns null when encoding fails, and qrIv then keeps whatever the
        // layout gave it.
        if(qrCode!=null)
            qrIv.setImageBitmap(qrCode);
    }

    private void onCloseClick(View view) {
        s();
    }

    private void onCopyClick(View view) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("lab", "https://h5.mall.example/#/pages/register/register?tjname="+inviteCode);
        cm.setPrimaryClip(mClipData);

        i_2.f("已复制");
    }
}

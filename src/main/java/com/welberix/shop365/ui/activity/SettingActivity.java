/*
 * Runs the account settings screen: initView binds the avatar and rows, loadData shows the app
 * version and fetches the current shop, and initListeners routes each row's tap to a handler that
 * opens another screen or sets up a confirm callback. initView has to run before loadData and
 * initListeners, since both use the views it assigns. The shop field is filled asynchronously and
 * read when the shop row is tapped, and mmkv, set in initView, loses the login keys on logout.
 * Changing the avatar goes from the photo chooser through openPhotoPicker's permission request and
 * picker to uploadAvatar, which shows the new image and posts a refresh event.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.ShopBean;
import com.welberix.shop365.ui.dialog.SelectPhotoDialog;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mmkv.MMKV;

import app.net.ApiResult;
import app.shop.model.UploadedFile;
import app.api.request.ModifyMemberIconRequest;
import app.list.decor.ActivityStack;
import app.list.decor.AppUtil;
import app.util.PictureImageEngine;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.d.d_2;
import d.l.d.j;
import d.l.f.i_2;
import d.o.b.a_2;
import d.o.b.e.c_2;

import java.io.File;
import java.util.List;

/**
 * 功能描述:  设置页
 */
public class SettingActivity extends BaseActivity {

    /**
     * Starts with the image URL passed in the intent and is replaced by the local file after a
     * successful upload; tapping it opens the photo chooser.
     */
    public RoundedImageView avatar;

    /**
     * These rows are bound in initView and each gets its tap handler in initListeners; aboutView
     * also shows the version name set in loadData.
     */
    public TextView addressView;
    public TextView changePassView;
    public TextView cardView;
    public TextView aboutView;
    public TextView shopSettingView;
    public TextView logoutView;
    public TextView payPassView;
    public TextView serviceAgreementView;
    public TextView privacyPolicyView;
    public TextView cancelAccountView;

    /**
     * Stays null until the shop request succeeds with a real shop, so a tap on the shop row before
     * the response arrives passes null on.
     */
    public ShopBean shop;

    /**
     * Assigned in initView and used only by the logout flow, which removes the stored token and
     * username.
     */
    public MMKV mmkv;

    @Override
    public void loadData() {
        // Reads aboutView, so this depends on initView having assigned it first.
        aboutView.setText(AppUtil.getVersionName(this));
        // The current shop goes to the shop settings entry. A shop id of "-1" means the user has
        // no shop yet, so shop stays null and that form opens empty.
        b_2 shopRequest = d.l.c.b_2.e(this);
        shopRequest.b("GetShoperInfo");
        ((e_2) shopRequest).p(new d.l.c.j.a_2<ApiResult<ShopBean>>(this) {
            @Override
            public void b(ApiResult<ShopBean> result) {
                // A non-zero code, missing data or a failed call leaves shop unchanged, which is
                // null on first load.
                if (result.getCode() == 0 && result.getData() != null && !"-1".equals(result.getData().getShopId())) {
                    shop = result.getData();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.login_bg_color));
        // The avatar URL from the starting intent; it is only used as the source of the Glide load
        // below.
        String icon = getIntent().getStringExtra(EXTRA_OBJ);
        getIntent().getStringExtra(EXTRA_OBJ_OTHER1);

        mmkv = MMKV.defaultMMKV();

        TitleBar titleBar = findViewById(R.id.title_bar);

        avatar = findViewById(R.id.avatar);
        // 收货地址列表
        addressView = findViewById(R.id.addressView);
        RelativeLayout logout_btn = findViewById(R.id.logout_btn);
        changePassView = findViewById(R.id.changePassView);

        // 银行卡
        cardView = findViewById(R.id.cardView);
        aboutView = findViewById(R.id.aboutView);
        shopSettingView = findViewById(R.id.shopSettingView);

        logoutView = findViewById(R.id.logoutView);
        payPassView = findViewById(R.id.payPassView);

        serviceAgreementView = findViewById(R.id.serviceAgreementView);
        privacyPolicyView = findViewById(R.id.privacyPolicyView);
        cancelAccountView = findViewById(R.id.cancelAccountView);

        // Glide refuses to start a load for a destroyed activity, so the load is skipped in that
        // case.
        if (!AppUtil.isActivityDestroyed(this)) {
            // The same empty-image drawable is used while loading and on failure, so a missing or
            // broken icon URL still leaves a visible placeholder.
            com.bumptech.glide.Glide.with(this).load(icon).error(R.drawable.ic_image_empty)
                    .placeholder(R.drawable.ic_image_empty).into(avatar);
        }
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void initListeners() {
        // Each listener is a method reference to one of the private handlers below, one per row
        // plus the avatar.
        avatar.setOnClickListener(this::onAvatarClick);
        shopSettingView.setOnClickListener(this::onShopClick);
        changePassView.setOnClickListener(this::onChangePassClick);
        cardView.setOnClickListener(this::onCardClick);
        addressView.setOnClickListener(this::onAddressClick);
        aboutView.setOnClickListener(this::onAboutClick);
        serviceAgreementView.setOnClickListener(this::onServiceClick);
        privacyPolicyView.setOnClickListener(this::onPrivacyClick);
        cancelAccountView.setOnClickListener(this::onCancelAccountClick);
        logoutView.setOnClickListener(this::onLogoutClick);
        payPassView.setOnClickListener(this::onPayPassClick);
    }

    /**
     * 点击头像
     */
    private void onAvatarClick(View v) {
        a_2.a_3 dialog = new a_2.a_3(this);
        // The lambda's second argument goes to openPhotoPicker as the type, and only the label
        // "拍照" selects the camera there; the other label opens the gallery.
        SelectPhotoDialog selectPhotoDialog = new SelectPhotoDialog(this, new String[]{"拍照", "从手机相册选择"},
                (i, s) -> openPhotoPicker(s));
        dialog.d(selectPhotoDialog);
        selectPhotoDialog.J();

    }

    /**
     * 店铺设置
     */
    private void onShopClick(View v) {
        // shop may be null, either because the request has not returned or because the user has no
        // shop.
        this.openActivityWithParcelable(ShopSettingActivity.class, shop);
    }

    /**
     * 点击支付密码
     */
    private void onPayPassClick(View v) {
        this.openActivity(PayPassActivity.class);
    }

    /**
     * 点击修改密码
     */
    private void onChangePassClick(View v) {
        this.openActivity(ChangePassActivity.class);
    }

    /**
     * 点击银行卡
     */
    private void onCardClick(View v) {
        this.openActivity(CardActivity.class);
    }

    /**
     * 点击地址列表
     */
    private void onAddressClick(View v) {
        // Passes the fixed string "settingIntent" as the serialized extra for the address list.
        this.openActivityWithSerializable(AddressListActivity.class, "settingIntent");

    }

    /**
     * 点击关于
     */
    private void onAboutClick(View v) {
        this.openActivity(AboutActivity.class);
    }

    /**
     * 点击服务协议
     */
    private void onServiceClick(View v) {
        // The page title and the page address are passed as two extras in that order.
        this.openActivityWithTwoSerializables(WebActivity.class,
                "服务协议",
                "https://h5.shop.example/#/pages/service-agreement/service-agreement?show=1");
    }
    /**
     * 点击隐私政策
     */
    private void onPrivacyClick(View v) {
        this.openActivityWithTwoSerializables(WebActivity.class,
                "隐私政策",
                "https://h5.shop.example/#/pages/privacy-policy/privacy-policy?show=1");
    }

    /**
     * 点击注销账户
     */
    private void onCancelAccountClick(View v) {
         new a_2.a_3(this)
                .a("注销账户", "注销后，您将无法继续使用本应用的相关功能，如您确定要注销账户，请联系contact@mail.example,我们将尽快为您处理，并按照法律法规的要求在合理期限内删除相关信息",
                        new c_2() {
                            @Override
                            public void onConfirm() {

                            }

                        })
                .J();
    }

    /**
     * 点击退出登录
     */
    private void onLogoutClick(View v) {
        new a_2.a_3(this)
                .a("提示", "是否确认退出登录", new c_2() {
                    @Override
                    public void onConfirm() {
                        // The logout request is built only after the user confirms, inside
                        // onConfirm.
                        b_2 api = d.l.c.b_2.e(SettingActivity.this);
                        api.b("Logout");
                        ((e_2) api).p(new d.l.c.j.a_2<ApiResult<String>>(SettingActivity.this) {
                            @Override
                            public void b(ApiResult<String> result) {
                                // The server message is passed on for success and failure alike,
                                // before the code is checked.
                                i_2.f(result.getMsg());
                                // On a non-zero code nothing is cleared and the user stays on this
                                // screen, still logged in.
                                if (result.getCode() != 0) {
                                    return;
                                }
                                // The stored credentials are removed before the activity stack is
                                // cleared, so the login screen opens with no token left in
                                // storage.
                                mmkv.removeValuesForKeys(new String[]{"token", "username"});
                                ActivityStack.getInstance().finishAll();
                                SettingActivity.this.openActivity(LoginActivity.class);
                            }

                            @Override
                            public void f(Exception e) {
                                // Keeps the base class handling of the error and also passes its
                                // message on.
                                super.f(e);
                                i_2.f(e.getMessage());
                            }
                        });
                    }
                })
                .J();
    }

    /**
     * 打开相册/拍照
     */
    public final void openPhotoPicker(String type) {
        j request = j.j(SettingActivity.this);
        // Both permissions are requested whichever option was chosen, and the gallery picker below
        // also enables its camera entry through isCamera(true).
        request.e("android.permission.CAMERA");
        request.e(d.l.d.e_2.a_2.a);
        request.f(new d_2() {
                    @Override
                    public void a(List<String> permissions, boolean never) {
                        // When never is true, the refused permissions are also handed to j.h;
                        // otherwise only the text is passed to i_2.f.
                        if (never) {
                            i_2.f("被永久拒绝授权，请手动授予文件读取权限");
                            j.h(SettingActivity.this, permissions);
                        } else {
                            i_2.f("无法读取相册");
                        }
                    }

                    @Override
                    public void b(List<String> permissions, boolean all) {
                        // The picker opens only when all requested permissions were granted; a
                        // partial grant falls through to the text at the end and opens nothing.
                        if (all) {
                            // For example, type "拍照" opens the camera, while "从手机相册选择" or any
                            // other value, including null, opens the gallery.
                            if ("拍照".equals(type)) {
                                // The camera path uses the same square crop, compression and 100
                                // threshold as the gallery path, so both hand back a cropped 1:1
                                // image.
                                PictureSelector.create(SettingActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .isEnableCrop(true)
                                        .isCompress(true)
                                        .withAspectRatio(1, 1)
                                        .freeStyleCropEnabled(true)
                                        .circleDimmedLayer(false)
                                        .minimumCompressSize(100)
                                        .showCropFrame(true)
                                        .showCropGrid(false)
                                        .imageEngine(PictureImageEngine.getInstance()).forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(List<LocalMedia> result) {
                                                // An empty result, for example after backing out,
                                                // or an item with no compressed path (an image the
                                                // picker did not compress) uploads nothing.
                                                if (result.isEmpty() || result.get(0).getCompressPath() == null) {
                                                    return;
                                                }
                                                // Only the first item is used, and the file is
                                                // checked so that a path pointing to a missing file
                                                // or a directory uploads nothing.
                                                File file = new File(result.get(0).getCompressPath());
                                                if (file.exists() && file.isFile()) {
                                                    uploadAvatar(file);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });

                            } else {

                                // maxSelectNum and minSelectNum of 1 limit the result to a single
                                // image, which is why only the first item is read in onResult.
                                PictureSelector.create(SettingActivity.this)
                                        .openGallery(1)
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(1)
                                        .isPreviewImage(true)
                                        .previewImage(true)
                                        .previewVideo(false)
                                        .isPreviewVideo(false)
                                        .isEnablePreviewAudio(false) // 是否可播放音频
                                        .isCamera(true)
                                        .isZoomAnim(true) // 图片列表点击 缩放效果
                                        .isEnableCrop(true)
                                        .isCompress(true)
                                        .synOrAsy(true)
                                        .withAspectRatio(1, 1)
                                        .hideBottomControls(true)
                                        .isGif(true)// 是否显示gif图片
                                        .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                        .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                                        .circleDimmedLayer(false)// 是否圆形裁剪
                                        .showCropFrame(true)// 是否显示裁剪矩形边框
                                        .showCropGrid(false)// 是否显示裁剪矩形网格
                                        .isOpenClickSound(false)// 是否开启点击声音
                                        .selectionMedia(null)
                                        .minimumCompressSize(100) // 小于多少kb的图片不压缩
                                        .imageEngine(PictureImageEngine.getInstance())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(List<LocalMedia> result) {
                                                // Same guard as the camera branch: an empty result
                                                // or one with no compressed path uploads nothing.
                                                if (result.isEmpty() || result.get(0).getCompressPath() == null) {
                                                    return;
                                                }
                                                File file = new File(result.get(0).getCompressPath());
                                                if (file.exists() && file.isFile()) {
                                                    uploadAvatar(file);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        } else {
                            i_2.f("获取部分权限成功，但部分权限未正常授予");
                        }
                    }
                });
    }

    /**
     * 上传头像
     */
    public final void uploadAvatar(final File file) {
        // The request carries the picked file, and the callback handles the result, the error and
        // progress, where progress updates are ignored.
        b_2 api = d.l.c.b_2.e(this);
        ModifyMemberIconRequest request = new ModifyMemberIconRequest();
        request.setFile(file);
        api.a(request);
        ((e_2) api).p(new d.l.c.j.e_2<ApiResult<UploadedFile>>() {
            @Override
            public void b(ApiResult<UploadedFile> result) {
                // The server message is passed on before the code check, so a rejected upload
                // still reports why.
                i_2.f(result.getMsg());
                // A non-zero code leaves the avatar showing the old image and posts no event.
                if (result.getCode() != 0) {
                    return;
                }
                if (!AppUtil.isActivityDestroyed(SettingActivity.this)) {
                    // Shows the local file that was uploaded instead of a URL from the response,
                    // so the new image appears without another download.
                    com.bumptech.glide.Glide.with(SettingActivity.this).load(file).into(avatar);
                }
                // The string event is posted even when the activity was destroyed, because this
                // line sits outside the destroyed check, so subscribers on the default bus that
                // match it still refresh.
                org.greenrobot.eventbus.EventBus.getDefault().post("刷新头像");
            }

            @Override
            public void f(Exception e) {
                i_2.f(e.getMessage());
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }
}

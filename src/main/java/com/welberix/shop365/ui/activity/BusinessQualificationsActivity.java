/*
 * Lets the user replace two document photos of a shop received through EXTRA_OBJ. Tapping either
 * image opens a two-option dialog, and the chosen label goes to PhotoPermissionCallback; its
 * result listeners later hand a file back to uploadImage. uploadImage sends the file, previews it
 * in the tapped image and writes the returned URL into the shop, picking the field by the image's
 * tag. onPause puts the shop into the result with code 101, so the caller gets the latest copy
 * whenever this page pauses.
 */
package com.welberix.shop365.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.ShopBean;
import com.welberix.shop365.ui.dialog.SelectPhotoDialog;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.net.ApiResult;
import app.shop.model.UploadedFile;
import app.api.request.UploadImageRequest;
import app.list.decor.AppUtil;

import d.l.c.j.d_2;
import d.l.c.l.b_2;
import d.l.d.e_2;
import d.l.d.j;
import d.l.f.i_2;
import d.o.b.a_2;
import d.o.b.e.g_2;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

/**
 * 商家资质管理页面：上传营业执照和经营许可证照片。
 * 离开页面时将修改后的商家对象设置为页面结果。
 */
public class BusinessQualificationsActivity extends BaseActivity {

    public TitleBar titleBar;
    /**
     * Read from the intent in initView. Changed in place by uploadImage and returned in onPause.
     */
    public ShopBean shop;
    public RoundedImageView licenseImage;
    public RoundedImageView permitImage;

    /**
     * 展示营业执照上传方式选择弹窗。
     */
    private void showLicensePicker(View view) {
        a_2.a_3 builder = new a_2.a_3(BusinessQualificationsActivity.this);
        // Both pickers offer the same two labels. PhotoPermissionCallback decides between camera
        // and gallery by the label text, not the index.
        BasePopupView dialog = new SelectPhotoDialog(BusinessQualificationsActivity.this, new String[]{"拍照", "从手机相册选择"}, new g_2() {
            @Override
            public void a(int index, String text) {
                // Uploads from this dialog are tied to licenseImage, whose tag sends the URL to
                // the certificate list.
                requestPhotoPermission(text, licenseImage);
            }
        });
        builder.d(dialog);
        dialog.J();
    }

    /**
     * 展示经营许可证上传方式选择弹窗。
     */
    private void showPermitPicker(View view) {
        a_2.a_3 builder = new a_2.a_3(BusinessQualificationsActivity.this);
        BasePopupView dialog = new SelectPhotoDialog(BusinessQualificationsActivity.this, new String[]{"拍照", "从手机相册选择"}, new g_2() {
            @Override
            public void a(int index, String text) {
                // Uploads from this dialog are tied to permitImage, whose tag sends the URL to
                // permitUrl.
                requestPhotoPermission(text, permitImage);
            }
        });
        builder.d(dialog);
        dialog.J();
    }

    /**
     * 发起获取照片的权限请求，成功后根据选择的来源跳转相应的拍照或相册选择页面。
     *
     * @param choice      用户选择的照片获取方式（"拍照" 或其他）
     * @param targetImage 图片展示控件
     */
    public final void requestPhotoPermission(String choice, RoundedImageView targetImage) {
        // Passes CAMERA and e_2.a_2.a to j along with a callback holding this activity, the chosen
        // label and the target image. The later picker listeners use those to upload the file and
        // show it.
        j.j(BusinessQualificationsActivity.this).e(Manifest.permission.CAMERA).e(e_2.a_2.a).f(new PhotoPermissionCallback(BusinessQualificationsActivity.this, choice, targetImage));
    }

    /**
     * 调用上传图片api 并保存上传完成后对象地址
     *
     * @param file        待上传的图片文件
     * @param targetImage 图片展示控件
     */
    public final void uploadImage(File file, RoundedImageView targetImage) {
        // The request carries only the file. The callback below gets d before sending, b with the
        // result and f on an exception.
        b_2 apiRequest = d.l.c.b_2.e(BusinessQualificationsActivity.this);
        UploadImageRequest request = new UploadImageRequest();
        request.setFile(file);
        apiRequest.a(request);
        ((d.l.c.l.e_2) apiRequest).p(new d.l.c.j.e_2<ApiResult<UploadedFile>>() {
            @Override
            public void b(ApiResult<UploadedFile> apiResult) {
                // The server message is shown for both a success code and a failure code.
                dismissLoading();
                i_2.f(apiResult.getMsg());
                // A non-zero code leaves both the preview and the shop unchanged.
                if (apiResult.getCode() != 0) {
                    return;
                }
                // Glide will not start a load for a destroyed activity, so only the preview is
                // skipped then. The shop field below is still updated.
                if (!AppUtil.isActivityDestroyed(BusinessQualificationsActivity.this)) {
                    com.bumptech.glide.Glide.with(BusinessQualificationsActivity.this).load(file).into(targetImage);
                }
                // The tags come from initView. For example, permitImage is tagged 许可证, so its URL
                // goes to permitUrl; licenseImage is tagged 营业执照 and falls to the else branch.
                if (targetImage.getTag().toString().contains("许可证")) {
                    shop.setPermitUrl(apiResult.getData().getUrl());
                } else {
                    // Replaces the whole certificate list with a single-element list, so only the
                    // latest license URL is kept.
                    shop.setCertificateList(Arrays.asList(apiResult.getData().getUrl()));
                }
            }

            @Override
            public void f(Exception e) {
                dismissLoading();
                i_2.f(e.getMessage());
            }

            @Override
            public void e(long current, long total) {
                d_2.a(this, current, total);
            }

            @Override
            public void g(Call call) {
                d.l.c.j.b_2.a(this, call);
            }

            @Override
            public void onProgress(int current) {
            }

            @Override
            public void d(Call call) {
                // d shows the 上传中 loading view before the upload. b and f both dismiss it.
                showLoading("上传中", false);
            }
        });
    }

    @Override
    public void initView() {
        // Tags and title are set even when this is null. Any upload then reaches shop in
        // uploadImage.
        shop = getIntent().getParcelableExtra(EXTRA_OBJ);
        titleBar = findViewById(R.id.title_bar);
        licenseImage = findViewById(R.id.license_image);
        permitImage = findViewById(R.id.permit_image);

        titleBar.setTitle("资质认证");
        // uploadImage picks the shop field by whether the tag contains 许可证, so only the permit
        // image may carry that word.
        licenseImage.setTag("营业执照");
        permitImage.setTag("许可证");

        ShopBean shop = this.shop;
        if (shop != null) {
            // These calls assume non-null URL and list values. An empty value keeps the layout's
            // default image. As uploadImage stores them, the permit URL belongs to permitImage
            // and the certificate to licenseImage.
            if (!shop.getPermitUrl().isEmpty())
                com.bumptech.glide.Glide.with(BusinessQualificationsActivity.this).load(shop.getPermitUrl()).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(permitImage);
            if (!shop.getCertificateList().isEmpty())
                com.bumptech.glide.Glide.with(BusinessQualificationsActivity.this).load(shop.getCertificateList().get(0)).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(licenseImage);
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * 离开页面时，将修改后的 shop 对象以 Intent extra 方式设置为页面结果。
     */
    @Override
    public void onPause() {
        super.onPause();
        Intent intent = new Intent();
        // Runs on every pause, not only on finish, so the result always holds the shop as it is at
        // that moment. It holds null if the extra was missing.
        intent.putExtra("shop", shop);
        setResult(101, intent);
    }

    @Override
    public void initListeners() {
        licenseImage.setOnClickListener(view -> showLicensePicker(view));
        permitImage.setOnClickListener(view -> showPermitPicker(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_qualifications;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}

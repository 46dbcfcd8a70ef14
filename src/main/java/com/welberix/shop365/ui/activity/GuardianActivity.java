/*
 * Runs a form for applying as a guardian: name, ID number, ID type and front and back certificate
 * photos, all sent to the server as one GuardianRequest. On start it issues two calls: one fills
 * guardianList with the selectable types, and one prefills the form and the certificate URLs from
 * an existing record. Choosing a type shows its sample images, keeps their URLs in the image
 * views' tags and clears both certificate URLs. Each photo tap then goes through a source dialog,
 * openPhotoSource and uploadImage, which writes the uploaded URL back into guardianRequest. Submit
 * validates every field, sends guardianRequest, posts an event and closes.
 */
package com.welberix.shop365.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.GuardianDataBean;
import com.welberix.shop365.ui.dialog.SelectPhotoDialog;
import com.welberix.shop365.ui.dialog.ShowImageDialog;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.net.ApiResult;
import app.shop.model.UploadedFile;
import app.api.request.GuardianRequest;
import app.api.request.UploadImageRequest;
import app.list.decor.AppUtil;
import app.util.PictureImageEngine;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.d.j;
import d.l.f.i_2;
import d.o.b.a_2;
import d.o.b.e.g_2;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 申请守护者
 */
public class GuardianActivity extends BaseActivity {
    // 申请守护者请求类
    public GuardianRequest guardianRequest = new GuardianRequest();
    // 守护者类型列表
    public List<GuardianDataBean.GuardianListBean> guardianList = new ArrayList<>();
    /**
     * These view references are assigned in initView and must be set before initListeners runs,
     * because each listener is attached to one of them and the network callbacks write into them.
     */
    public ClearEditText nameEditText;
    public TextView frontViewButton;
    public TextView backViewButton;
    public TextView submitButton;
    /**
     * Besides showing images, frontImageView and backImageView carry in their tags the sample
     * image URLs for the chosen type; the picker sets those tags and the view buttons read them.
     */
    public RoundedImageView frontImageView;
    public RoundedImageView backImageView;
    public ClearEditText idNumberEditText;
    /**
     * The text of idTypeTextView doubles as the "type chosen" flag checked before photo actions
     * and submit, and its tag holds the type code that submit sends as cardType.
     */
    public TextView idTypeTextView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guardian;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar));
        TitleBar titleBar = findViewById(R.id.title_bar);
        nameEditText = findViewById(R.id.tist_name);
        TextView idNumberLabel = findViewById(R.id.tv_mim_612a);
        idNumberEditText = findViewById(R.id.edt_idCard);
        TextView photoLabel = findViewById(R.id.tv_photo);
        idTypeTextView = findViewById(R.id.txt_typeName);
        frontViewButton = findViewById(R.id.tv_view_1);
        frontImageView = findViewById(R.id.img_1);
        backViewButton = findViewById(R.id.tv_view_2);
        backImageView = findViewById(R.id.img_2);
        submitButton = findViewById(R.id.tv_submint_guardian);
    }

    @Override
    public void initListeners() {
        // The image views start photo capture or picking, while the two text buttons only preview
        // the stored sample image.
        idTypeTextView.setOnClickListener(this::onIdTypeClicked);
        frontImageView.setOnClickListener(this::onFrontPhotoClicked);
        backImageView.setOnClickListener(this::onBackPhotoClicked);
        frontViewButton.setOnClickListener(this::onFrontImageClicked);
        backViewButton.setOnClickListener(this::onBackImageClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    public void loadData() {
        // 获取守护者守护者类型请求
        b_2 getGuardianTypeRequest = d.l.c.b_2.e(this);
        // 设置调用接口
        getGuardianTypeRequest.b("GetGuardianType");
        ((e_2) getGuardianTypeRequest).p(new d.l.c.j.a_2<ApiResult<GuardianDataBean>>(this) {
            // On a nonzero code guardianList keeps its previous value, which starts empty, so the
            // picker then has nothing to offer.
            @Override
            public void b(ApiResult<GuardianDataBean> apiResult) {
                // 如果调用结果不是成功, 则直接返回
                if (0 != apiResult.getCode()) {
                    return;
                }
                // 保存守护者类型列表
                guardianList = apiResult.getData().getGuardianList();
            }

            @Override
            public void f(Exception exception) {
                super.f(exception);
                i_2.f(exception.getMessage());
            }
        });

        // 获取守护者守护者请求
        b_2 getGuardianRequest = d.l.c.b_2.e(this);
        // 设置调用接口
        getGuardianRequest.b("GetGuardian");
        // 发起调用
        ((e_2) getGuardianRequest).p(new d.l.c.j.a_2<ApiResult<GuardianDataBean>>(this) {
            // Only the first record of the returned list is used for prefilling; an empty list
            // leaves the form blank.
            @Override
            public void b(ApiResult<GuardianDataBean> apiResult) {
                // 如果调用结果不是成功, 则直接返回
                if (0 != apiResult.getCode()) {
                    return;
                }
                // 如果守护者列表不为空列表, 则显示守护者
                if (!apiResult.getData().getGuardianList().isEmpty()) {
                    GuardianDataBean.GuardianListBean guardianListBean = apiResult.getData().getGuardianList().get(0);

                    nameEditText.setText(guardianListBean.getName());
                    idNumberEditText.setText(guardianListBean.getCardNumber());
                    idTypeTextView.setText(guardianListBean.getCardName());
                    // Here the tag receives getCardType(), while the picker stores getType();
                    // submit sends whatever the tag holds as cardType.
                    idTypeTextView.setTag(guardianListBean.getCardType());
                    // Prefilling both certificate URLs lets submit pass without new uploads, as
                    // long as the user does not pick another type, since picking a type clears
                    // them.
                    guardianRequest.setCertHome(guardianListBean.getCertHome());
                    guardianRequest.setCertInner(guardianListBean.getCertInner());

                    // The previews show the stored certificate URLs, and the placeholder covers
                    // both loading and load failure.
                    com.bumptech.glide.Glide.with(GuardianActivity.this)
                            .load(guardianListBean.getCertHome())
                            .placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.image_placeholder)
                            .into(frontImageView);

                    com.bumptech.glide.Glide.with(GuardianActivity.this)
                            .load(guardianListBean.getCertInner())
                            .placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.image_placeholder)
                            .into(backImageView);
                }
            }
        });
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * 证件类型点击事件
     */
    private void onIdTypeClicked(View view) {
        showGuardianTypePicker();
    }

    /**
     * 正面拍照点击事件
     */
    private void onFrontPhotoClicked(View view) {
        // 判断证件类型是否选择
        if (idTypeTextView.getText().toString().isEmpty()) {
            // Photos need a chosen type first, because picking a type later clears any uploaded
            // certificate URLs and the upload would be lost.
            i_2.f("请选择证件类型");
            return;
        }

        // 弹出对话框提示选择照片的来源
        a_2.a_3 builder = new a_2.a_3(this);
        // The dialog offers two labels and passes the chosen one on as value. openPhotoSource
        // compares it with the first label to decide between camera and gallery, so these strings
        // must stay in sync with that check.
        BasePopupView dialog = new SelectPhotoDialog(GuardianActivity.this, new String[]{"拍照", "从手机相册选择"},
                new g_2() {
                    @Override
                    public void a(int position, String value) {
                        // The side "front" routes the uploaded URL to certHome.
                        openPhotoSource(value, frontImageView, "front");
                    }
                });
        builder.d(dialog);
        dialog.J();
    }

    /**
     * 反面拍照点击事件
     */
    private void onBackPhotoClicked(View view) {
        // 判断证件类型是否选择
        if (idTypeTextView.getText().toString().isEmpty()) {
            i_2.f("请选择证件类型");
            return;
        }

        // 弹出对话框提示选择照片的来源
        a_2.a_3 builder = new a_2.a_3(this);
        BasePopupView dialog = new SelectPhotoDialog(GuardianActivity.this, new String[]{"拍照", "从手机相册选择"},
                new g_2() {
                    @Override
                    public void a(int position, String value) {
                        // The side "back" routes the uploaded URL to certInner.
                        openPhotoSource(value, backImageView, "back");
                    }
                });
        builder.d(dialog);
        dialog.J();
    }

    /**
     * 正面看图点击事件
     */
    private void onFrontImageClicked(View view) {
        // 判断证件类型是否选择
        if (idTypeTextView.getText().toString().isEmpty()) {
            i_2.f("请选择证件类型");
            return;
        }

        // 弹出对话框显示图片
        a_2.a_3 builder = new a_2.a_3(this);
        // Shows the URL kept in the image view's tag. String concatenation turns a tag that was
        // never set into the text "null".
        BasePopupView dialog = new ShowImageDialog(GuardianActivity.this, frontImageView.getTag() + "");
        builder.d(dialog);
        dialog.J();
    }

    /**
     * 反面看图点击事件
     */
    private void onBackImageClicked(View view) {
        // 判断证件类型是否选择
        if (idTypeTextView.getText().toString().isEmpty()) {
            i_2.f("请选择证件类型");
            return;
        }

        // 弹出对话框显示图片
        a_2.a_3 builder = new a_2.a_3(this);
        // Same as the front preview, but it reads the tag of backImageView.
        BasePopupView dialog = new ShowImageDialog(GuardianActivity.this, backImageView.getTag() + "");
        builder.d(dialog);
        dialog.J();
    }

    /**
     * 申请权限后按来源选择照片
     */
    public final void openPhotoSource(String source, RoundedImageView view, String side) {
        // 申请相机等权限
        j permissionRequest = j.j(this);
        // Asks for the camera plus a second permission taken from a library constant. The
        // overridden method b gets the permission list and a flag, and opens a picker only when
        // that flag is true.
        permissionRequest.e("android.permission.CAMERA");
        permissionRequest.e(d.l.d.e_2.a_2.a);
        permissionRequest.f(new d.l.d.d_2() {
            @Override
            public void b(List<String> permissions, boolean all) {
                if (all) {
                    // 如果是点击了拍照
                    if ("拍照".equals(source)) {
                        // 开启拍照
                        PictureSelector.create(GuardianActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .isEnableCrop(true)
                                .isCompress(true)
                                .withAspectRatio(1, 1)
                                .freeStyleCropEnabled(true)
                                .circleDimmedLayer(false)
                                .minimumCompressSize(100)
                                .showCropFrame(true)
                                .showCropGrid(false)
                                .imageEngine(PictureImageEngine.getInstance())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        // An empty result, or one without a compressed path, ends
                                        // silently with no upload and no message.
                                        if (result.isEmpty() || result.get(0).getCompressPath() == null) {
                                            return;
                                        }

                                        // 获取上传图片的文件
                                        File imageFile = new File(result.get(0).getCompressPath());
                                        // 判断文件是否可以正常读取, 如果能正常读取,就上传图片
                                        if (imageFile.exists() && imageFile.isFile()) {
                                            // view and side pass through unchanged so the upload
                                            // callback knows which preview and which certificate
                                            // field to update.
                                            uploadImage(imageFile, view, side);
                                        }
                                    }

                                    // Cancelling does nothing, so the previous image and URL stay
                                    // as they were.
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    } else {
                        // Gallery mode takes exactly one image, since max and min are both 1, with
                        // the same crop and compression as the camera branch. isCamera(true) also
                        // lets the user shoot from inside the gallery.
                        PictureSelector.create(GuardianActivity.this)
                                .openGallery(1)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(1)
                                .isPreviewImage(true)
                                .previewImage(true)
                                .previewVideo(false)
                                .isPreviewVideo(false)
                                .isEnablePreviewAudio(false)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .isEnableCrop(true)
                                .isCompress(true)
                                .synOrAsy(true)
                                .withAspectRatio(1, 1)
                                .hideBottomControls(true)
                                .isGif(true)
                                .isNotPreviewDownload(true)
                                .freeStyleCropEnabled(true)
                                .circleDimmedLayer(false)
                                .showCropFrame(true)
                                .showCropGrid(false)
                                .isOpenClickSound(false)
                                .selectionMedia(null)
                                .minimumCompressSize(100)
                                .imageEngine(PictureImageEngine.getInstance())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        // Applies the same guard as the camera branch, so an empty
                                        // or uncompressed result ends with no upload.
                                        if (result.isEmpty() || result.get(0).getCompressPath() == null) {
                                            return;
                                        }

                                        // 获取上传图片的文件
                                        File imageFile = new File(result.get(0).getCompressPath());
                                        // 判断文件是否可以正常读取, 如果能正常读取,就上传图片
                                        if (imageFile.exists() && imageFile.isFile()) {
                                            uploadImage(imageFile, view, side);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                } else {
                    // A partial grant only shows a message, and no picker opens.
                    i_2.f("获取部分权限成功，但部分权限未正常授予");
                }
            }

            @Override
            public void a(List<String> permissions, boolean never) {
                // Both branches show a message; only the never case also passes the denied
                // permissions on to j.h.
                if (never) {
                    i_2.f("被永久拒绝授权，请手动授予权限");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    j.h(GuardianActivity.this, permissions);
                } else {
                    i_2.f("无法读取相册");
                }
            }
        });
    }

    /**
     * 展示证件类型选择器
     */
    public final void showGuardianTypePicker() {
        // 创建选择器
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards against an empty list, for example when GetGuardianType failed or has not
                // answered yet. options1 indexes guardianList directly because the picker is fed
                // that same list.
                if (guardianList.isEmpty()) {
                    return;
                }

                String name = "";
                if (guardianList.size() > 0) {
                    name = guardianList.get(options1).getCardName();
                }

                // 设置上传类型tag
                idTypeTextView.setTag(guardianList.get(options1).getType());
                // 设置上传类型名称
                idTypeTextView.setText(name);

                // Loads the sample images of the selected type into both previews, with the same
                // placeholder on load and on error.
                com.bumptech.glide.Glide.with(GuardianActivity.this)
                        .load(guardianList.get(options1).getCardPicOne())
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .into(frontImageView);

                com.bumptech.glide.Glide.with(GuardianActivity.this)
                        .load(guardianList.get(options1).getCardPicTwo())
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .into(backImageView);

                // These tags hold the sample URLs that the view buttons show in ShowImageDialog.
                frontImageView.setTag(guardianList.get(options1).getCardPicOne());
                backImageView.setTag(guardianList.get(options1).getCardPicTwo());

                // Switching type clears both certificate URLs, so photos uploaded for the previous
                // type must be uploaded again before submit passes its photo check.
                guardianRequest.setCertHome("");
                guardianRequest.setCertInner("");
            }
        });

        optionsPickerBuilder.setCancelText("取消");
        optionsPickerBuilder.setSubmitText("确定");
        optionsPickerBuilder.setCancelColor(getResources().getColor(R.color.picker_button));
        optionsPickerBuilder.setSubmitColor(getResources().getColor(R.color.picker_button));
        optionsPickerBuilder.setTitleColor(Color.BLACK);
        optionsPickerBuilder.setTextColorCenter(Color.BLACK);
        optionsPickerBuilder.setContentTextSize(20);

        // 生成选择器
        OptionsPickerView pvOptions = optionsPickerBuilder.build();

        // 设置选择器数据
        pvOptions.setPicker(guardianList);

        // 弹出选择器
        pvOptions.show();
    }

    /**
     * 上传图片
     */
    public final void uploadImage(File imageFile, RoundedImageView view, String side) {
        // 创建上传图片调用对象
        b_2 uploadImageRequest = d.l.c.b_2.e(this);
        // 设置上传图片的要求
        UploadImageRequest imageRequest = new UploadImageRequest();
        // 设置上传图片的imageFile为本地图片对象
        imageRequest.setFile(imageFile);
        // 调用接口
        uploadImageRequest.a(imageRequest);

        ((e_2) uploadImageRequest).p(new d.l.c.j.e_2<ApiResult<UploadedFile>>() {
            // Every reply first dismisses the loading dialog opened in d and shows the server
            // message, whether the code is success or not.
            @Override
            public void b(ApiResult<UploadedFile> apiResult) {
                // 上传图片请求结束关闭对话框
                dismissLoading();
                i_2.f(apiResult.getMsg());
                // 如果上传图片调用失败, 则绑定数据失败
                if (0 != apiResult.getCode()) {
                    // On a nonzero code the preview and the certificate URL keep their previous
                    // values.
                    return;
                }

                // 显示本地图片预览
                if (!AppUtil.isActivityDestroyed(GuardianActivity.this)) {
                    // The preview shows the local file rather than the uploaded URL. The
                    // destroyed-activity check skips the load, because Glide refuses to start a
                    // load for a destroyed activity.
                    com.bumptech.glide.Glide.with(GuardianActivity.this)
                            .load(imageFile)
                            .into(view);
                }

                // Any side containing "front" fills certHome, and every other value fills
                // certInner. Example: a back upload that returns URL u sets certInner to u and
                // leaves certHome untouched.
                if (side.contains("front")) {
                    guardianRequest.setCertHome(apiResult.getData().getUrl());
                } else {
                    guardianRequest.setCertInner(apiResult.getData().getUrl());
                }
            }

            @Override
            public void d(Call call) {
                // 上传图片请求开始显示对话框
                showLoading("上传中", false);
            }

            @Override
            public void f(Exception exception) {
                // 上传图片请求失败关闭对话框
                dismissLoading();
                i_2.f(exception.getMessage());
            }

            // Upload progress is ignored; only the start, reply and failure callbacks change the
            // UI.
            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 提交按钮点击事件
     *
     * @param view 点击的视图
     */
    private void onSubmitClicked(View view) {
        // The checks run in a fixed order and stop at the first failure, so the user sees one
        // message at a time: name, ID number, type, then both photos.
        if (nameEditText.getText().toString().trim().isEmpty()) {
            i_2.f("请填写姓名");
            return;
        }

        // 判断输入的身份证格式是否正确
        if (!"该身份证有效！".equals(AppUtil.validateIdCard(idNumberEditText.getText().toString().trim()))) {
            // validateIdCard returns a message string, and only that exact success text counts as
            // valid. Any other returned text rejects the number.
            i_2.f("身份证格式不正确");
            return;
        }

        // 判断证件类型是否选择
        if (idTypeTextView.getText().toString().isEmpty()) {
            i_2.f("请选择证件类型");
            return;
        }

        // 判断证件照片是否上传
        if (null == guardianRequest.getCertHome() || guardianRequest.getCertHome().isEmpty() ||
                null == guardianRequest.getCertInner() || guardianRequest.getCertInner().isEmpty()) {
            // Both certificate URLs must be non-null and non-empty; they come from uploads or from
            // the prefilled record.
            i_2.f("请上传证件");
            return;
        }

        // The type code comes from the tag set by the picker or by the prefill, and concatenation
        // turns it into a String whatever its runtime type.
        guardianRequest.setCardType(idTypeTextView.getTag() + "");
        // Name and number are trimmed the same way they were when validated.
        guardianRequest.setName(nameEditText.getText().toString().trim());
        guardianRequest.setCardNumber(idNumberEditText.getText().toString().trim());

        // 获取申请守护者请求
        b_2 applyRequest = d.l.c.b_2.e(this);
        // The same guardianRequest instance is sent here, built up by the prefill, the uploads and
        // the setters just above.
        applyRequest.a(guardianRequest);
        // 发起调用
        ((e_2) applyRequest).p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> apiResult) {
                // The server message is shown for both success and failure codes.
                i_2.f(apiResult.getMsg());
                // 如果调用结果不是成功, 则直接返回
                if (0 != apiResult.getCode()) {
                    return;
                }

                // Posts a plain String event, which any EventBus subscriber registered for String
                // events receives. The activity closes only after a zero code.
                EventBus.getDefault().post("申请守护者");
                GuardianActivity.this.finish();
            }

            @Override
            public void f(Exception exception) {
                super.f(exception);
                i_2.f(exception.getMessage());
            }
        });
    }
}

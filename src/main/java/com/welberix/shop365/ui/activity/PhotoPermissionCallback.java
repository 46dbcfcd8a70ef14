/*
 * Holds the activity, chosen label and target image given by requestPhotoPermission, and is passed
 * as the d_2 callback. b, with all permissions granted, opens either the camera or the gallery
 * with 1:1 cropping and compression; a reports a refusal. The camera and gallery listeners it
 * creates receive this object and read its activity and targetImage fields to call uploadImage.
 */
package com.welberix.shop365.ui.activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util.PictureImageEngine;

import d.l.d.d_2;
import d.l.d.j;
import d.l.f.i_2;

import java.util.List;

// 选择照片 权限申请
public class PhotoPermissionCallback implements d_2 {

    /**
     * Public so CameraResultListener and GalleryResultListener can read them once the picker
     * returns.
     */
    public final BusinessQualificationsActivity activity;
    public final String choice;
    public final RoundedImageView targetImage;

    public PhotoPermissionCallback(BusinessQualificationsActivity businessQualificationsActivity, String text, RoundedImageView imageView) {
        this.activity = businessQualificationsActivity;
        this.choice = text;
        this.targetImage = imageView;
    }

    @Override
    public void a(List<String> permissions, boolean neverAskAgain) {
        // A never-ask-again refusal hands the activity and the refused list to j.h. Any other
        // refusal only gets a message.
        if (neverAskAgain) {
            i_2.f("被永久拒绝授权，请手动授予文件读取权限");
            j.h(activity, permissions);
        } else {
            i_2.f("无法读取相册");
        }
    }

    @Override
    public void b(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            // Only the exact label 拍照 opens the camera. Any other label, including 从手机相册选择, opens
            // the gallery.
            if ("拍照".equals(choice)) {
                // Camera capture starts at a 1:1 crop that can be freely resized, shows the crop
                // frame without a grid, compresses the result, and reports to
                // CameraResultListener.
                PictureSelector.create(activity)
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
                    .forResult(new CameraResultListener(this));
            } else {
                // The gallery allows exactly one image, with a camera tile, preview and 1:1 free
                // cropping. GIFs are listed, but a GIF pick carries no compressed path, so
                // GalleryResultListener uploads nothing for it.
                PictureSelector.create(activity)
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
                    .forResult(new GalleryResultListener(this));
            }
        } else {
            // Reached when some of the requested permissions were granted but not all.
            i_2.f("获取部分权限成功，但部分权限未正常授予");
        }
    }
}

/*
 * Connects the permission result for one ID card side to the image picker. When b gets all set to
 * true, it opens PictureSelector for one cropped, compressed image and passes the result to
 * ImageResultListener. That listener keeps this object so it can read activity and side back for
 * the upload. Every other outcome only passes a message to i_2.f, and j.h also gets the
 * permissions when never is true.
 */
package com.welberix.shop365.ui.activity;

import app.util.PictureImageEngine;
import com.luck.picture.lib.PictureSelector;

import d.l.d.d_2;
import d.l.d.j;
import d.l.f.i_2;

import java.util.List;

public class ImagePickCallback implements d_2 {
    /**
     * Read back by ImageResultListener to call uploadIdImage on this activity.
     */
    public final ShopApplyActivity activity;
    /**
     * Passed through unchanged; uploadIdImage acts only on "front" or "back".
     */
    public final String side;

    public ImagePickCallback(ShopApplyActivity activity, String side) {
        this.activity = activity;
        this.side = side;
    }

    @Override
    public void a(List<String> permissions, boolean never) {
        if (never) {
            i_2.f("被永久拒绝授权，请手动授予文件读取权限");
            j.h(activity, permissions);
        } else {
            i_2.f("无法读取相册");
        }
    }

    @Override
    public void b(List<String> permissions, boolean all) {
        if (all) {
            // One image at a time, so ImageResultListener reads only the first item. Compression
            // must stay on because that listener uploads the compressed path and drops items that
            // lack one.
            PictureSelector.create(activity)
                .openGallery(1)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)
                // 单选或多选
                .isPreviewImage(true)
                // 是否可预览图片
                .previewImage(true).previewVideo(false)
                // 是否可预览视频
                .isPreviewVideo(false)
                .isEnablePreviewAudio(false)// 是否可播放音频
                .isCamera(true)
                // 是否显示拍照按钮
                .isZoomAnim(true)
                // 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .hideBottomControls(true)
                // 是否隐藏uCrop工具栏
                .isGif(true)
                // 是否显示gif图片
                .isNotPreviewDownload(true)
                // 预览图片长按是否可以下载
                .freeStyleCropEnabled(true)
                // 裁剪框是否可拖拽
                .circleDimmedLayer(false)
                // 是否圆形裁剪
                .showCropFrame(true)
                // 是否显示裁剪矩形边框
                .showCropGrid(false)
                // 是否显示裁剪矩形网格
                .isOpenClickSound(false)
                // 是否开启点击声音
                .selectionMedia(null)
                .minimumCompressSize(100)// 小于多大的图片不压缩
                .imageEngine(PictureImageEngine.getInstance())
                .forResult(new ImageResultListener(this));
        } else {
            i_2.f("获取部分权限成功，但部分权限未正常授予");
        }
    }
}

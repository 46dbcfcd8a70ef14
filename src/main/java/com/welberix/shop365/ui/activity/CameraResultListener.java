package com.welberix.shop365.ui.activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

// 拍照的回调监听
public class CameraResultListener implements OnResultCallbackListener<LocalMedia> {

    public final PhotoPermissionCallback callback;

    public CameraResultListener(PhotoPermissionCallback photoPermissionCallback) {
        callback = photoPermissionCallback;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // An empty result does nothing, and so do a cancel and an item with no compressed path (a GIF).
        if (result.isEmpty() || result.get(0).getCompressPath() == null) {
            return;
        }

        // Only the first item is used, through its compressed path. The upload starts only if that
        // path is an existing regular file.
        File uploadFile = new File(result.get(0).getCompressPath());
        if (uploadFile.exists() && uploadFile.isFile()) {
            callback.activity.uploadImage(uploadFile, callback.targetImage);
        }
    }

    @Override
    public void onCancel() {
    }
}

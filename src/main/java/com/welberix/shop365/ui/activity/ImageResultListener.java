package com.welberix.shop365.ui.activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

/**
 * Forwards the picked image to the upload for the side carried by the callback.
 */
public class ImageResultListener implements OnResultCallbackListener<LocalMedia> {
    public final ImagePickCallback callback;

    public ImageResultListener(ImagePickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // 结果回调
        if (result.isEmpty() || result.get(0).getCompressPath() == null) {
            return;
        }
        // Only the first item is read, since the picker allows exactly one. An empty result, an
        // item with no compressed path (a GIF, or an image the picker did not compress) or a
        // missing compressed file ends silently with no upload.
        File file = new File(result.get(0).getCompressPath());
        if (!file.exists() || !file.isFile()) {
            return;
        }
        callback.activity.uploadIdImage(callback.side, file);
    }

    @Override
    public void onCancel() {
        // 取消
    }
}

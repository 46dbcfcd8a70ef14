/*
 * Captures a handwritten signature and returns it to the caller as PNG bytes cropped to the inked
 * area. The clear button empties the pad. The save button runs trimBitmap, which first finds the
 * right and left edges by scanning columns outward from the middle, noting the topmost ink on the
 * way. It then searches the columns between those edges from the bottom for the lowest ink and
 * crops to that box.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.welberix.shop365.base.BaseActivity;
import com.luck.picture.lib.tools.ScreenUtils;
import com.welberix.shop365.R;

import java.io.ByteArrayOutputStream;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CancelAdapt;

public class SignActivity extends BaseActivity implements CancelAdapt {
    public SignaturePad signaturePad;
    public TextView clearButton;
    public TextView saveButton;

    private void onClearClick(View view) {
        signaturePad.clear();
    }

    /**
     * The trimmed signature is returned as lossless PNG bytes under the "bitmap" extra with result
     * code 999, so a caller must test for 999 rather than RESULT_OK.
     */
    private void onSaveClick(View view) {
        Bitmap bitmap = trimBitmap(signaturePad.getSignatureBitmap());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        Intent intent = new Intent();
        intent.putExtra("bitmap", imageBytes);
        setResult(999, intent);
        finish();
    }

    /**
     * 获取签名区域
     *
     * @return 裁剪后的图片
     */
    public final Bitmap trimBitmap(Bitmap bmp) {
        // Any pixel not equal to Color.TRANSPARENT counts as ink. The edge scans test every second
        // column and every second row only, while the bottom scan tests every pixel between the
        // edges.
        int minX2 = bmp.getWidth() - 1;
        int cropY = 0;
        int minY2 = 0;
        // 从中间向右隔列扫描，最右一笔之后的第一个空白列即为右边界，同时记录签名最上方的位置
        for (int i = bmp.getWidth() / 2; i < bmp.getWidth(); i += 2) {
            int j = 0;
            while (j < bmp.getHeight()) {
                if (bmp.getPixel(i, j) == Color.TRANSPARENT) {
                    j += 2;
                    continue;
                }
                // minY2 also serves as an unset marker at 0, so the first ink found sets it and
                // later ink can only lower it.
                if (minY2 == 0) {
                    minY2 = j;
                }
                minY2 = Math.min(minY2, j);
                break;
            }
            // j reaching the bottom means no ink was found. The first blank column is the right
            // edge only until ink shows again further right, as after a gap between two words.
            if (j >= bmp.getHeight() - 1) {
                if (minX2 == bmp.getWidth() - 1) {
                    minX2 = i;
                }
            } else {
                minX2 = bmp.getWidth() - 1;
            }
        }
        // 从中间向左隔列扫描，最左一笔之后的第一个空白列即为左边界
        int minX = bmp.getWidth() / 2 - 1;
        int leftEdge = 0;
        // Scans to column 0. If no blank column follows the leftmost ink, the edge is column 0.
        while (true) {
            if (minX < 0) {
                minX = leftEdge;
                break;
            }
            int j2 = 0;
            while (j2 < bmp.getHeight()) {
                if (bmp.getPixel(minX, j2) == Color.TRANSPARENT) {
                    j2 += 2;
                    continue;
                }
                if (minY2 == 0) {
                    minY2 = j2;
                }
                minY2 = Math.min(minY2, j2);
                break;
            }
            if (j2 >= bmp.getHeight() - 1) {
                if (leftEdge == 0) {
                    leftEdge = minX;
                }
            } else {
                leftEdge = 0;
            }
            minX -= 2;
        }
        // 在左右边界之间从下往上查找签名最下方的位置
        int minY = 0;
        // Each column between the edges is scanned upward from the bottom, stopping at its lowest
        // ink and never going above minY2. With no ink, minY stays 0.
        for (int x = minX; x <= minX2; x++) {
            for (int y = bmp.getHeight() - 1; y >= minY2; y--) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    minY = Math.max(minY, y);
                    break;
                }
            }
        }
        int startX = (int) Math.max(minX, 0.0f);
        int startY = (int) Math.max(minY2, 0.0f);
        // minY is the last inked row, so it is counted in the height; with no ink the crop is one
        // row. For example, minX 100, minX2 300, minY2 40 and minY 150 give a 200 by 111 crop
        // starting at (100, 40).
        int cropWidth = Math.min(minX2 - minX, bmp.getWidth() - startX);
        int cropHeight = Math.min(minY - minY2 + 1, bmp.getHeight() - startY);
        // 裁剪区域超出图片时退回整幅宽度或高度
        if (startX + cropWidth > bmp.getWidth()) {
            cropWidth = bmp.getWidth();
            startX = 0;
        }
        if (startY + cropHeight > bmp.getHeight()) {
            cropHeight = bmp.getHeight();
        } else {
            // cropY stays 0 when the height falls back to the full image, which keeps the crop
            // inside the bitmap.
            cropY = startY;
        }
        return Bitmap.createBitmap(bmp, startX, cropY, cropWidth, cropHeight);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initView() {
        signaturePad = findViewById(R.id.sign_pad);
        clearButton = findViewById(R.id.sign_clear);
        saveButton = findViewById(R.id.sign_save);
        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenWidth(this));
    }

    @Override
    public void initListeners() {
        clearButton.setOnClickListener(view -> onClearClick(view));
        saveButton.setOnClickListener(view -> onSaveClick(view));
    }

    @Override
    public void loadData() {

    }
}

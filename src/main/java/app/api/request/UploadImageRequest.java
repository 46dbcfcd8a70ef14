/*
 * Carries one File through a chained setter; b() returns "UploadImgFile" and a() returns the
 * constant a_2.FORM for every instance.
 */
package app.api.request;

import d.l.c.h.c_2;
import d.l.c.h.l;
import d.l.c.k.a_2;

import java.io.File;

/**
 * 功能: 上传图片
 * 名称: UploadImageRequest
 */
public class UploadImageRequest implements c_2, l {

    private File File;

    @Override
    public a_2 a() {
        return a_2.FORM;
    }

    public UploadImageRequest setFile(File file) {
        File = file;
        return this;
    }

    @Override
    public String b() {
        return "UploadImgFile";
    }
}

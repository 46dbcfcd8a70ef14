/*
 * Keeps the file name under two field names plus the URL, and of the three only url can be read
 * from outside the class.
 */
package app.shop.model;

/**
 * Reply to a file upload (UploadImgFile, ModifyMemberIcon): the stored file and its URL
 * 文件信息的模型
 */
public class UploadedFile {
    private String file_name;    // File name / 文件名
    private String fileName;     // File name / 文件名
    private String url;          // File URL / 文件URL

    /**
     * Returns the stored URL unchanged; null if it was never set.
     */
    public String getUrl() {
        return url;
    }
}

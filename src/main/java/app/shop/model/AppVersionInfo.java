package app.shop.model;

/**
 * Application version information
 * 应用版本信息
 */
public class AppVersionInfo {
    private String apkUrl;
    /**
     * Numeric code, unlike the string outVersion; reads 0 when unset, so comparisons need no
     * parsing.
     */
    private int inVersion;  // Internal version code / 内部版本代码
    private String outVersion;  // External version name / 外部版本名称
    private String remark;  // Update notes / 更新说明
    private String times;

    public String getApkUrl() {
        return apkUrl;
    }

    public int getInVersion() {
        return inVersion;
    }

    public String getOutVersion() {
        return outVersion;
    }

    public String getRemark() {
        return remark;
    }
}

package app.shop.model;

/**
 * Model for application/apply information
 * 申请/申请信息模型
 */
public class ApplyInfo {
    private String apply_id;           // Application ID / 申请ID
    private String electronic_contract; // Electronic contract / 电子合同

    /**
     * Returns the ID as a string; no numeric parsing happens here.
     */
    public String getApplyId() {
        return apply_id;
    }
}

package app.shop.model;

/**
 * Model for release information
 * 发放信息模型
 */
public class ReleaseInfo {
    private String apply_way;          // Application method / 申请方式
    private String createdAt;          // Creation time / 创建时间
    private String expireTime;         // Expiration time / 到期时间
    /**
     * Amounts come in two forms: the string fields are returned unparsed, while released and
     * shouldReturn are doubles that read 0.0 when unset.
     */
    private String nextReleaseMoney;   // Next release amount / 下次发放金额
    private String nextReleaseTime;    // Next release time / 下次发放时间
    private String payMoney;           // Payment amount / 支付金额
    /**
     * Doubles carry binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004, so format before
     * display.
     */
    private double released;           // Released amount / 已发放金额
    private double shouldReturn;       // Amount to be returned / 应返还金额

    public String getApplyWay() {
        return apply_way;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getNextReleaseMoney() {
        return nextReleaseMoney;
    }

    public String getNextReleaseTime() {
        return nextReleaseTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public double getReleased() {
        return released;
    }

    public double getShouldReturn() {
        return shouldReturn;
    }
}

package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign in data container
 * 签到数据容器
 */
public class SignInData {
    private int continue_day;       // Consecutive days count / 连续天数
    /**
     * Held as an int flag, not a boolean; getIsSign returns the raw number.
     */
    private int is_sign;            // Sign-in flag / 签到标志
    private List<SignInDay> signIn = new ArrayList<>();  // Sign-in days / 签到日列表

    public int getContinueDay() {
        return continue_day;
    }

    public int getIsSign() {
        return is_sign;
    }

    public List<SignInDay> getSignIn() {
        return signIn;
    }

    /**
     * Individual sign-in day info
     * 单个签到日信息
     */
    public static class SignInDay {
        /**
         * Boxed Integer, so it can be null, while the primitive status reads 0 when never set.
         */
        private Integer date;   // Date / 日期
        private String day;     // Day label / 日标签
        private int status;     // Sign-in status / 签到状态

        public String getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }
    }
}

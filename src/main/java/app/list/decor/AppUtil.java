/*
 * Static helpers for money text, input checks, click guards, network, status bar and version info.
 * The only state is the two click timestamps, shared by every caller in the process. Alias methods
 * forward to one body, so changing formatPrice, isActivityDestroyed, isValidPhone, validateIdCard,
 * maskMiddle, isNetworkAvailable or isStatusBarTranslucent changes every alias with it. Most
 * checks answer false, "", "0.00" or 0 for null input, while the Context methods use the context
 * directly.
 */
package app.list.decor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: money text, input checks, click guards, host state,
 * status bar and app version. Several screens call the same helper under another name; those
 * names hand over to one body.
 */
public class AppUtil {

    /** The ID-card check answers exactly this text when the number is valid. */
    private static final String ID_CARD_VALID = "该身份证有效！";

    /**
     * There is one weight for each of the first 17 digits. validateIdCard multiplies each digit by
     * the weight at the same index and adds the products.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * This is indexed by that sum modulo 11: a remainder of 0 requires '1' as the last character,
     * and a remainder of 2 requires 'X'.
     */
    private static final String ID_CARD_CHECK_CHARS = "10X98765432";

    private static final long FAST_CLICK_INTERVAL = 1000;
    private static final long DOUBLE_CLICK_INTERVAL = 2000;
    // Start one interval in the past, so the first call is never a repeat.
    private static long lastFastClickTime = -FAST_CLICK_INTERVAL;
    private static long lastDoubleClickTime = -DOUBLE_CLICK_INTERVAL;

    // ---- money text ----

    /**
     * A number (or its text) as money text with two decimals, rounded half up: "12.50".
     * Empty, null or non-numeric input gives "0.00".
     */
    public static String formatPrice(Object value) {
        try {
            // The text is trimmed and parsed exactly, so " 2.005" gives "2.01" and "1e3" gives
            // "1000.00". toPlainString keeps exponent notation out of the result.
            return new BigDecimal(String.valueOf(value).trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    public static String formatMoney(Object value) {
        return formatPrice(value);
    }

    public static String formatAmount(Object value) {
        return formatPrice(value);
    }

    public static String formatPriceText(Object value) {
        return formatPrice(value);
    }

    public static String formatMoneyRounded(Object value) {
        return formatPrice(value);
    }

    /**
     * Money text for a number; any other text (a title) comes back as it is, null as "".
     */
    public static String formatText(Object value) {
        if (value == null) {
            return "";
        }
        try {
            // The value is parsed here only to test that it is a number, and formatPrice parses it
            // again. formatText(" 5") gives "5.00", and formatText("Total") gives "Total".
            new BigDecimal(String.valueOf(value).trim());
            return formatPrice(value);
        } catch (NumberFormatException e) {
            return String.valueOf(value);
        }
    }

    // ---- host state ----

    /** True when there is no activity, or it is finishing or destroyed: no image loads then. */
    public static boolean isActivityDestroyed(Activity activity) {
        // The null check comes first, so the other calls never run on null.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isDestroyed(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isActivityFinished(Activity activity) {
        return isActivityDestroyed(activity);
    }

    // ---- input checks ----

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isValidPhone(String phone) {
        // matches tests the whole string, so "13812345678" passes, while "+8613812345678" or a
        // number with spaces fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isPhone(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isMobile(String phone) {
        return isValidPhone(phone);
    }

    /**
     * Checks an 18-character resident ID number: 17 digits, a real birth date (yyyyMMdd at
     * 7-14, not in the future) and the ISO 7064 check character (0-9 or X) at the end.
     * Returns ID_CARD_VALID or what is wrong.
     */
    public static String validateIdCard(String idCard) {
        // The length test comes first, so toUpperCase below never sees null.
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码应为18位";
        }
        // Upper-casing lets a lower-case x pass, and Locale.ROOT keeps locale-specific case rules
        // out.
        String id = idCard.toUpperCase(Locale.ROOT);
        // Besides the shape, this guarantees that the first character is 1 to 9 and that each of
        // the first 17 characters is a digit, which the sum below relies on.
        if (!id.matches("[1-9]\\d{16}[0-9X]")) {
            return "身份证号码格式不正确";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects a month 02 with day 30 instead of rolling it into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            // after is strict, so a birth date of today passes.
            if (birth.after(new Date())) {
                return "身份证出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        if (id.charAt(17) != ID_CARD_CHECK_CHARS.charAt(sum % 11)) {
            return "身份证校验码不正确";
        }
        return ID_CARD_VALID;
    }

    public static String checkIdCard(String idCard) {
        return validateIdCard(idCard);
    }

    /** A bank card number: 13 to 19 digits that pass the Luhn check. */
    public static boolean isValidBankCard(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        // The loop walks from the rightmost digit and doubles every second one, starting with its
        // left neighbour. A doubled 7 gives 14, which counts as 5.
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = cardNumber.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * Keeps the first keepStart and the last keepEnd characters and stars the rest:
     * maskMiddle("13812345678", 3, 4) gives "138****5678". Text too short to hide anything
     * comes back as it is (null as "").
     */
    public static String maskMiddle(String text, int keepStart, int keepEnd) {
        if (text == null) {
            return "";
        }
        // This is the number of characters left to hide. maskMiddle("abc", 1, 2) gives 0 here, so
        // "abc" comes back unchanged.
        int hidden = text.length() - keepStart - keepEnd;
        // Negative keep values also return the text, which keeps substring below from throwing.
        if (keepStart < 0 || keepEnd < 0 || hidden <= 0) {
            return text;
        }
        StringBuilder masked = new StringBuilder(text.substring(0, keepStart));
        for (int i = 0; i < hidden; i++) {
            masked.append('*');
        }
        return masked.append(text.substring(text.length() - keepEnd)).toString();
    }

    public static String mask(String text, int keepStart, int keepEnd) {
        return maskMiddle(text, keepStart, keepEnd);
    }

    // ---- click guards ----

    /** True when a submit comes within a second of the last accepted one. */
    public static boolean isFastClick() {
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        // For example, after a call accepted at 5000 ms, a call at 5600 returns true and leaves
        // lastFastClickTime at 5000, so a call at 6000 is accepted. Rejected calls never move the
        // window.
        if (now - lastFastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastFastClickTime = now;
        return false;
    }

    /** True on the second press within two seconds (press back twice to leave). */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastDoubleClickTime < DOUBLE_CLICK_INTERVAL) {
            // The reset means a third quick press counts as a new first press, not a second
            // double.
            lastDoubleClickTime = -DOUBLE_CLICK_INTERVAL;
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    // ---- network ----

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // info is null when there is no active network, which gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    // ---- status bar ----

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height is looked up by name in the system resources, and the result is 0 when no
        // such dimension exists.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the window draws its content under the status bar. */
    public static boolean isStatusBarTranslucent(Activity activity) {
        if (activity == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Either the translucent-status window flag or the layout-fullscreen UI flag counts.
        return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (ui & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    public static boolean needsStatusBarPadding(Activity activity) {
        return isStatusBarTranslucent(activity);
    }

    /** True when the screen has a display cutout (known once the window is attached). */
    public static boolean hasNotch(Activity activity) {
        // getDisplayCutout exists only from API 28, so older devices always report false.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Root insets are null before the view is attached, which gives false then.
        return insets != null && insets.getDisplayCutout() != null;
    }

    // ---- app version ----

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A lookup failure or a missing versionName gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags of 0 ask for the basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

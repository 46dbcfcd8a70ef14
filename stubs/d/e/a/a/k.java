package d.e.a.a;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stand-in for AndroidUtilCode's TimeUtils (obfuscated d.e.a.a.k): c = friendly time span of a
 * "yyyy-MM-dd HH:mm:ss" time before now ("刚刚", "n分钟前", "n小时前", "n天前", else the date).
 */
public final class k {

    private k() {
    }

    public static String c(String time) {
        long then;
        try {
            then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return time;
        }
        long span = System.currentTimeMillis() - then;
        if (span < 0) {
            return time;
        } else if (span < 60_000L) {
            return "刚刚";
        } else if (span < 3_600_000L) {
            return span / 60_000L + "分钟前";
        } else if (span < 86_400_000L) {
            return span / 3_600_000L + "小时前";
        } else if (span < 30 * 86_400_000L) {
            return span / 86_400_000L + "天前";
        }
        return time.substring(0, Math.min(10, time.length()));
    }
}

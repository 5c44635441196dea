package common.text;

import android.widget.Button;

import java.util.ArrayList;

/**
 * Small text-building helpers, mostly for log messages and button labels.
 */
public class LogUtils {

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Sets the button's text to the builder's text, the list's size and the suffix, e.g. "Send Files  (3)".
     */
    public static void setCountText(ArrayList<String> list, StringBuilder builder, String suffix, Button button) {
        builder.append(list.size());
        builder.append(suffix);
        button.setText(builder.toString());
    }

    public static StringBuilder joinBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Appends the two texts to the builder and returns the whole.
     */
    public static String appendBoth(StringBuilder builder, String middle, String end) {
        builder.append(middle);
        builder.append(end);
        return builder.toString();
    }
}

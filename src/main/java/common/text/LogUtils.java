package common.text;

import android.widget.Button;

import java.util.ArrayList;

/**
 * Text helpers for button labels.
 */
public class LogUtils {

    /**
     * Sets the button's text to the builder's text, the list's size and the suffix, e.g. "Send Files  (3)".
     */
    public static void setCountText(ArrayList<String> list, StringBuilder builder, String suffix, Button button) {
        builder.append(list.size());
        builder.append(suffix);
        button.setText(builder.toString());
    }
}

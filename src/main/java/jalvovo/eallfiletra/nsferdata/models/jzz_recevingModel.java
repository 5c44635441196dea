/*
 * Holds one list row's image, three text lines and an integer progress value.
 */
package jalvovo.eallfiletra.nsferdata.models;

import android.graphics.drawable.Drawable;

public class jzz_recevingModel {
    public Drawable img;
    public String text1;
    public String text2;
    public String text3;
    public int progress;
}

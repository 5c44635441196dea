/*
 * Holds one installed app's name, icon, package, size, selection flag and file path, all set by a
 * single constructor.
 */
package jalvovo.eallfiletra.nsferdata.models;

import android.graphics.drawable.Drawable;

public class jzz_AppList {

    public String name;
    public Drawable icon;
    public String app_pkg;
    public long app_size;
    /**
     * This flag is public and mutable, so callers can switch selection after the item is built.
     */
    public boolean isAppSelected;
    public String app_path;


    public jzz_AppList(String name, Drawable icon, String app_pkg, long app_size, boolean isAppSelected, String app_path) {
        this.name = name;
        this.icon = icon;
        this.app_pkg = app_pkg;
        this.app_size = app_size;
        this.isAppSelected = isAppSelected;
        this.app_path = app_path;
    }

}

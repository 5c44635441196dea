// Stand-in for the MaterialTabs library (it.neokree): MaterialTab, one tab of a MaterialTabHost, shown as an icon.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {
    final TextView view;
    MaterialTabListener listener;
    private int position;

    MaterialTab(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
    }

    public MaterialTab setIcon(Drawable icon) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    /** The tab's index in its host, which is the order it was added in. */
    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }
}

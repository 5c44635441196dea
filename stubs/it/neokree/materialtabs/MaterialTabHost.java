// Stand-in for the MaterialTabs library (it.neokree): MaterialTabHost, a strip of equal tabs marking the selected one.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    /** Adds the tab at the end; the first tab added starts selected. */
    public void addTab(final MaterialTab tab) {
        tab.setPosition(tabs.size());
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabTapped(tab);
            }
        });
        if (selected < 0) {
            setSelectedNavigationItem(0);
        } else {
            showSelected(tab, false);
        }
    }

    /** Marks the tab at this position as selected, without telling any listener. */
    public void setSelectedNavigationItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selected = position;
        for (MaterialTab tab : tabs) {
            showSelected(tab, tab.getPosition() == position);
        }
    }

    private void onTabTapped(MaterialTab tab) {
        MaterialTab previous = tabs.get(selected);
        if (previous == tab) {
            if (tab.listener != null) {
                tab.listener.onTabReselected(tab);
            }
            return;
        }
        setSelectedNavigationItem(tab.getPosition());
        if (previous.listener != null) {
            previous.listener.onTabUnselected(previous);
        }
        if (tab.listener != null) {
            tab.listener.onTabSelected(tab);
        }
    }

    // The selected tab is shaded and fully opaque; the others are faded.
    private static void showSelected(MaterialTab tab, boolean isSelected) {
        tab.view.setSelected(isSelected);
        tab.view.setBackgroundColor(isSelected ? 0x33000000 : Color.TRANSPARENT);
        tab.view.setAlpha(isSelected ? 1f : 0.5f);
    }
}

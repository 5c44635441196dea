package app.ads;

import androidx.viewpager.widget.ViewPager;

import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;

public class AllItemsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final jzz_AllItemsActivity activity;

    public AllItemsPageChangeListener(jzz_AllItemsActivity activity) {
        this.activity = activity;
    }

    /**
     * Every call selects the tab at the given position. The other two callbacks do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.tabHost.setSelectedNavigationItem(position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package app.ads;

import androidx.viewpager.widget.ViewPager;

import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;

public class AllItemsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final jzz_AllItemsActivity activity;

    public AllItemsPageChangeListener(jzz_AllItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Selects the tab of the page that is now shown. The other two callbacks do nothing.
     */
    @Override
    public void onPageSelected(int position) {
        activity.tabHost.setSelectedNavigationItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

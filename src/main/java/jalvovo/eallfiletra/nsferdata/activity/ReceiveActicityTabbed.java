/*
 * Shows a two-tab screen, Sent then Received, backed by SentFilesFragment and FileBrowserFragment
 * in a ViewPager that a SmartTabLayout drives. onCreate sets everything up in one pass. A banner
 * is requested only when the network check passes, and the toolbar's navigation button is routed
 * to onBackPressed. The pager adapter is built before the tab strip is bound to it. Leaving, by
 * Back or the toolbar, deletes a file under SHAREALL and then finishes the activity.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import app.ads.support.BannerAdLoader;
import app.ads.support.NetworkChecker;
import app.filebrowser.FileBrowserFragment;
import app.filebrowser.SentFilesFragment;

import java.io.File;

import jalvovo.eallfiletra.nsferdata.R;

public class ReceiveActicityTabbed extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public SmartTabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout bottomLayout;
    public NetworkChecker connectionChecker;
    public BannerAdLoader bottomAdHelper;
    public Context context;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        try {
            // The path is the external storage root plus SHAREALL/zHelo.; a missing file is left
            // alone and the result of delete is not checked.
            File heloFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SHAREALL/zHelo.");
            if (heloFile.exists())
                heloFile.delete();

            // finish is inside the try, so if building the path or deleting throws, the exception
            // is only printed and the activity stays open.
            ReceiveActicityTabbed.this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_acticity_tabbed);

        context = ReceiveActicityTabbed.this;

        connectionChecker = new NetworkChecker(context);
        bottomAdHelper = new BannerAdLoader(context);
        bottomLayout = findViewById(R.id.hisbottom);
        // With no network the bottom layout gets no banner, though the loader object is still
        // created.
        if (connectionChecker.isNetworkAvailable()) {
            bottomAdHelper.loadBanner(bottomLayout);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Tab order follows add order, so index 0 is Sent and index 1 is Received; each fragment
        // gets an empty Bundle as its arguments.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        creator.add("Sent", SentFilesFragment.class, new Bundle());
        creator.add("Received", FileBrowserFragment.class, new Bundle());
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), creator.create());

        tabLayout = findViewById(R.id.tabHost);
        tabLayout.setCustomTabView(R.layout.tablayout,
                R.id.tabViewText);

        viewPager = findViewById(R.id.container2);
        viewPager.setAdapter(adapter);
        // The adapter is set on the pager first so the tab strip has pages to build its tabs from
        // when bound.
        tabLayout.setViewPager(viewPager);
        // Page events reach this activity through the tab strip, which is what calls
        // onPageSelected.
        tabLayout.setOnPageChangeListener(this);
    }
}

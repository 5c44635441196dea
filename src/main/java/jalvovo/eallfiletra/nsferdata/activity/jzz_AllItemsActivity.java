/*
 * Hosts the send-selection screen: a pager of five browsing fragments (video, pictures, apps,
 * audio, files) with tabs, a searchable list of all media items, a banner and an interstitial ad,
 * and the button that starts a transfer. Selections live in the static MediaLoader.pathList, which
 * the fragments, the search list and this activity all share. Starting a transfer runs through
 * proceedWithTransfer, either directly or after an interstitial closes. It checks location and
 * Wi-Fi, then openSenderScreen copies pathList into selectedFiles and opens the sender screen.
 * Back presses are routed by static MediaLoader flags, so each press closes one nested sub-view
 * before the activity itself finishes.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import app.ads.AllItemsDialogDismissListener;
import app.ads.AllItemsEmptyRunnable;
import app.ads.AllItemsInterstitialClickListener;
import app.ads.AllItemsLocationSettingsListener;
import app.ads.AllItemsPageChangeListener;
import app.ads.support.AdPreferences;
import app.ads.support.BannerAdLoader;
import app.ads.support.NetworkChecker;
import app.filebrowser.AppsFragment;
import app.filebrowser.ImagesFragment;
import app.filebrowser.MusicFragment;
import app.filebrowser.StorageFragment;
import app.filebrowser.VideoFragment;
import app.media.adapter.AllItemsAdapter;
import app.share.transfer.CameraScanner;
import app.share.transfer.FileCounter;
import app.share.transfer.ImageFolderLoader;
import app.share.transfer.MediaLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

/**
 * Implements MaterialTabListener so tab taps move the pager. Page changes are reported to
 * AllItemsPageChangeListener, which gets this activity.
 */
public class jzz_AllItemsActivity extends AppCompatActivity implements MaterialTabListener {
    /**
     * Static so the sender screen can read the files after this activity finishes.
     * openSenderScreen refills it from pathList before each transfer.
     */
    public static List<File> selectedFiles = new ArrayList<>();
    /**
     * Static handle to the transfer button. onCreate, onResume and onRestoreInstanceState look it
     * up again whenever it is null.
     */
    public static Button morphButton = null;
    public static boolean transferActive = false;
    public ViewPager viewPager;
    public VideoFragment videoFragment;
    public RelativeLayout relativeMenu;
    public ImagesFragment picFragment;
    public MusicFragment audioFragment;
    public AppsFragment apkFragment;
    public StorageFragment fileFragment;
    public AllItemsAdapter listAdapter;
    public ListView allDataList;
    public MaterialTabHost tabHost;
    public jzz_AllItemsActivity activityInstance;
    public WifiManager wifiManager;
    public LinearLayout emptyLayout;
    public SearchView searchView;
    public Context context;
    public NetworkChecker networkChecker;
    public AdPreferences adConfig;
    public LinearLayout bottomLayout;
    public BannerAdLoader bannerLoader;

    /**
     * Tells the ad listeners whether a transfer is waiting on the interstitial. A load error
     * resumes the transfer only while this is true. proceedWithTransfer resets it to false.
     */
    public boolean adShowPending = false;
    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public AdRequest adRequest;

    /**
     * Shared entry point used by both ad SDK listeners to continue the transfer once an ad is
     * gone.
     */
    public static void resumeAfterAd(jzz_AllItemsActivity activity) {
        activity.proceedWithTransfer();
    }
    /**
     * Resets the shared selection state for a fresh start. The final clear() leaves pathList empty
     * whatever the index loop removed.
     */
    public void clearSelection() {

        for (int i = 0; i < MediaLoader.pathList.size(); i++) {
            MediaLoader.pathList.remove(i);
        }
        // Flags are restored before the list is emptied so the browsing screens start from their
        // default modes.
        ImageFolderLoader.duplicateFound = false;
        MediaLoader.enabled = true;
        MediaLoader.showAds = true;
        MediaLoader.pathList.clear();
    }

    /**
     * Requests an AdMob interstitial only if an AdMob id is configured. The id check comes first,
     * so adMobInterstitial, built in onCreate only in that case, is never touched otherwise.
     */
    public void loadInterstitialAd() {
        if (!adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
            // Skips the request while one is in flight or already loaded, so repeated calls do not
            // stack loads.
            if (!adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded()) {
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
            }
        }
    }


    /**
     * Facebook counterpart of loadInterstitialAd. The id check guards the object onCreate creates
     * only when that id is set.
     */
    public void loadFacebookAd() {
        if (!adConfig.getFbInterstitialId().equalsIgnoreCase("")) {
            if (!facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.loadAd();
            }
        }
    }

    /**
     * Turns the shared path selection into File objects and opens the sender screen, or finishes
     * when a send-again flow is active.
     */
    public void openSenderScreen() {

        try {
            // The list is rebuilt from scratch, so files from an earlier transfer never carry
            // over.
            selectedFiles.clear();


            // get files according to selections made in browsing screens
            if (MediaLoader.pathList != null) {
                for (int i = 0; i < MediaLoader.pathList.size(); i++) {
                    selectedFiles.add(new File(MediaLoader.pathList.get(i)));
                }
            }
            // For example, an empty pathList leaves selectedFiles empty, so the user gets a toast
            // and nothing is cleared or started.
            if (selectedFiles.isEmpty()) {
                Toast.makeText(getApplicationContext(), "No file is selected", Toast.LENGTH_LONG).show();
                return;
            }
            // In the send-again case this activity just closes, leaving selectedFiles filled for
            // the screen beneath it.
            if (FileCounter.sendAgain == true) {

                finish();
            } else {
                CameraScanner.folderFound = false;
                // pathList is cleared only after its paths are copied into selectedFiles, which is
                // what the sender screen reads.
                clearSelection();
                // we are sure at least 1 file was selected, proceed to sender screen
                Handler handler = new Handler(Looper.getMainLooper());
                // The sender screen opens 100 ms later on the main looper. This activity finishes
                // right after starting it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        startActivity(new Intent(getBaseContext(), jzz_SenderActivity.class));
                        finish();
                    }
                }, 100);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The tab's position was set in onCreate to its insertion index (0–4), which is also its page
     * position.
     */
    @Override
    public void onTabSelected(MaterialTab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {
    }

    @Override
    public void onTabUnselected(MaterialTab tab) {
    }

    /**
     * Final step before sending. It first preloads the next interstitial, then makes sure location
     * and Wi-Fi are on, and then calls openSenderScreen.
     */
    public final void proceedWithTransfer() {
        adShowPending = false;
        // Display type "0" selects Facebook ads and "1" selects AdMob. Any other value loads no
        // ad.
        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            loadFacebookAd();
        } else if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            loadInterstitialAd();
        }
        // check for location on
        boolean locationOn = true;
        LocationManager locationManager = null;
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // With GPS off, the dialog offers location settings and the method returns without
            // sending. The user has to start the transfer again afterwards.
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (gpsEnabled == false) {

                locationOn = false;
                AlertDialog.Builder gpsDialog = new AlertDialog.Builder(this);
                gpsDialog.setMessage("Requires device location turned ON to find receiver. Want to turn on location?");
                gpsDialog.setCancelable(true);
                gpsDialog.setPositiveButton("Yes", new AllItemsLocationSettingsListener(this));
                gpsDialog.setNegativeButton("No", new AllItemsDialogDismissListener(this));

                AlertDialog dialogMsg = gpsDialog.create();

                dialogMsg.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the location check itself throws, location is treated as on and the transfer goes
            // ahead.
            locationOn = true;
        }
        if (locationOn == false)
            return;

        // Before Android 10 the app switches Wi-Fi on itself and continues straight away. From
        // Android 10 apps can no longer toggle Wi-Fi, so the user is asked instead and nothing is
        // sent until they retry.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            // auto-turn on Wifi on older devices if it is not turned on

            boolean wifiOn = false;
            try {
                wifiOn = wifiManager.isWifiEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!wifiOn) {
                wifiManager.setWifiEnabled(true);
            }

            openSenderScreen();

        } else {
            boolean wifiOn = false;
            try {
                wifiOn = wifiManager.isWifiEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!wifiOn) {
                Toast.makeText(getApplicationContext(), "Please turn on your wifi first.", Toast.LENGTH_LONG).show();
            } else {
                // go ahead for sending
                openSenderScreen();
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Each back press unwinds one nested level, chosen by the static MediaLoader flags, checked in
     * order: open search first, then the video, picture, audio and file sub-views. Only when none
     * is open are the selection and its total cleared before super.onBackPressed().
     * VideoFragment.instance must be non-null, since the second condition reads it unconditionally.
     */
    @Override
    public void onBackPressed() {

        CameraScanner.folderFound = false;
        // photosLoaded is set when the search view is clicked open, so the first back press after
        // a search only collapses it.
        if (MediaLoader.photosLoaded) {

            if (!searchView.isIconified()) {
                searchView.setIconified(true);
            }
            MediaLoader.photosLoaded = false;
        } else if (VideoFragment.instance.folderOpened || MediaLoader.videoLoaded || MediaLoader.paused) {
            if (VideoFragment.instance.folderOpened && MediaLoader.cameraLoaded) {
                VideoFragment.instance.videoListView.setVisibility(View.GONE);

                if (VideoFragment.instance.folderListView != null) {
                    VideoFragment.instance.folderListView.setVisibility(View.VISIBLE);
                    // Recomputes the folder list's selection state on the thread pool after
                    // returning from a folder's video list.
                    VideoFragment.instance.new RefreshSelectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
                VideoFragment.instance.selectAllLayout.setVisibility(View.GONE);
                MediaLoader.cameraLoaded = false;
                VideoFragment.instance.folderOpened = false;
            } else if (MediaLoader.appsLoaded && MediaLoader.videoLoaded) {
                // appsLoaded together with videoLoaded marks an open picture folder. Closing it
                // swaps the image grid back for the folder grid.
                try {
                    MediaLoader.appsLoaded = false;
                    MediaLoader.videoLoaded = false;

                    // These nested views may not exist yet, so a NullPointerException is caught
                    // and the back press still counts as handled.
                    picFragment.fragment.folderImagesGrid.setVisibility(View.GONE);
                    picFragment.fragment.folderGrid.setVisibility(View.VISIBLE);
                    if (picFragment.fragment.progressDialog.isShowing()) {
                        picFragment.fragment.progressDialog.dismiss();
                    }
                    picFragment.fragment.imagesLayout.setVisibility(View.GONE);
                    picFragment.fragment.folderGrid.setAdapter(picFragment.folderAdapter);
                } catch (NullPointerException e) {

                    e.printStackTrace();
                }

            } else if (MediaLoader.hidden && MediaLoader.paused) {
                // Returns from a song list to the album list and hides select-all.
                audioFragment.thisFragment.songList.setVisibility(View.GONE);
                audioFragment.thisFragment.albumList.setVisibility(View.VISIBLE);
                audioFragment.thisFragment.selectAllLayout.setVisibility(View.GONE);
                MediaLoader.hidden = false;
                MediaLoader.paused = false;
            } else {
                // audioLoaded with an existing owner means a directory listing is open in the file
                // tab. It is closed before the activity may exit.
                if (MediaLoader.audioLoaded && fileFragment.owner != null) {

                    MediaLoader.audioLoaded = false;
                    fileFragment.owner.mainLayout.setVisibility(View.VISIBLE);
                    fileFragment.owner.listLayout.setVisibility(View.GONE);

                } else {

                    clearSelection();
                    // The running size total is reset along with the selection, so a new visit
                    // starts from zero.
                    jzz_MediaItem.total_files_size = 0;
                    super.onBackPressed();
                }
            }
        } else {
            if (MediaLoader.audioLoaded && fileFragment.owner != null) {

                MediaLoader.audioLoaded = false;
                fileFragment.owner.mainLayout.setVisibility(View.VISIBLE);
                fileFragment.owner.listLayout.setVisibility(View.GONE);

            } else {

                clearSelection();
                jzz_MediaItem.total_files_size = 0;
                super.onBackPressed();
            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzz_activity_all_items);

        context = this;

        networkChecker = new NetworkChecker(this);
        adConfig = new AdPreferences(context);



        bannerLoader = new BannerAdLoader(context);

        bottomLayout = findViewById(R.id.allbottom);
        if (networkChecker.isNetworkAvailable()) {
            bannerLoader.loadBanner(bottomLayout);
        }

        // The Facebook interstitial is created and preloaded only for display type "0" with a
        // configured id.
        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            if (!adConfig.getFbInterstitialId().equalsIgnoreCase("")) {

                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, adConfig.getFbInterstitialId());

                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Closing the ad always continues the pending transfer through
                        // proceedWithTransfer.
                        resumeAfterAd(jzz_AllItemsActivity.this);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Without a pending transfer, a failed preload is ignored and the next
                        // attempt is left to proceedWithTransfer.
                        if (adShowPending) {
                            resumeAfterAd(jzz_AllItemsActivity.this);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                loadFacebookAd();

            }
        }
        // AdMob path for display type "1". Its listener resumes the transfer the same way as the
        // Facebook one.
        if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            if (!adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {

                adMobInterstitial = new InterstitialAd(this);
                adMobInterstitial.setAdUnitId(adConfig.getInterstitialAdsId());
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        resumeAfterAd(jzz_AllItemsActivity.this);

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                        // As with Facebook, a load failure continues the transfer only if one is
                        // waiting on the ad.
                        if (adShowPending) {
                            resumeAfterAd(jzz_AllItemsActivity.this);
                        }

                    }
                });
                loadInterstitialAd();
            }
        }


        // Taken from the application context so the service is not tied to this activity's
        // lifetime.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activityInstance = this;
        morphButton = findViewById(R.id.btnMorph1);

        // Resets the static navigation flags left by an earlier visit, so onBackPressed starts at
        // the top level.
        MediaLoader.cameraLoaded = false;
        MediaLoader.appsLoaded = false;

        MediaLoader.hidden = false;

        MediaLoader.scanning = false;
        MediaLoader.failed = false;
        // The selection count starts at zero because the selection is rebuilt on this screen.
        jzz_MediaItem.selectCount = 0;
        emptyLayout = findViewById(R.id.oopsLayout);
        allDataList = findViewById(R.id.lv_alldata);
        // A non-empty item list feeds the search list adapter. An empty list leaves listAdapter
        // null and runs AllItemsEmptyRunnable after 1.5 seconds. A null list does neither.
        if (MediaLoader.mediaItems != null) {

            if (!MediaLoader.mediaItems.isEmpty()) {

                listAdapter = new AllItemsAdapter(this, MediaLoader.mediaItems);
                allDataList.setAdapter(listAdapter);
            } else {
                final Handler handler = new Handler();
                handler.postDelayed(new AllItemsEmptyRunnable(this), 1500);
            }
        }


        // Locate the ViewPager
        viewPager = findViewById(R.id.pager);
        relativeMenu = findViewById(R.id.rel_menu);
        // Set a PagerAdapter that creates and manages pages
        TabsAdapter mAdapter = new TabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 5 with 5 pages keeps every fragment alive. onBackPressed dereferences
        // picFragment, audioFragment and fileFragment, which the adapter sets when it creates or
        // restores them.
        viewPager.setOffscreenPageLimit(5);
        tabHost = findViewById(R.id.tabHost);

        // add the page change listener to the pager's listener list
        AllItemsPageChangeListener pageListener = new AllItemsPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageListener);

        // pageCount is 5, so cases 0 to 4 give each tab the icon of the page at the same index.
        for (int i = 0; i < mAdapter.pageCount; i++) {
            Drawable icon = null;
            switch (i) {
                case 0:
                    icon = ContextCompat.getDrawable(getBaseContext(), R.drawable.video_tabs_icon);
                    break;
                case 1:
                    icon = ContextCompat.getDrawable(getBaseContext(), R.drawable.pic_tabs_icon);
                    break;
                case 2:
                    icon = ContextCompat.getDrawable(getBaseContext(), R.drawable.apk_tabs_icon);
                    break;
                case 3:
                    icon = ContextCompat.getDrawable(getBaseContext(), R.drawable.audio_tabs_icon);
                    break;
                case 4:
                    icon = ContextCompat.getDrawable(getBaseContext(), R.drawable.file_tabs_icon);
                    break;
            }

            // The host gives each tab its colors and its position: the first tab gets 0 and the
            // fifth gets 4, matching the page indexes used by onTabSelected.
            tabHost.addTab(tabHost.newTab().setIcon(icon).setTabListener(this));
        }


        // The transfer button goes through AllItemsInterstitialClickListener, which gets this
        // activity to work with.
        morphButton.setOnClickListener(new AllItemsInterstitialClickListener(this));
        // The screen opens on page 2, the apps tab.
        viewPager.setCurrentItem(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Search styling and the toolbar click shortcut are applied only when the search service
        // is available. The listeners below are set in every case.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            final ImageView searchIcon = searchView.findViewById(R.id.search_button);
            ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
            searchIcon.setColorFilter(Color.BLACK);
            closeButton.setColorFilter(Color.BLACK);
            SearchView.SearchAutoComplete txtSearch = searchView.findViewById(R.id.search_src_text);
            txtSearch.setHintTextColor(getResources().getColor(R.color.subtextcolor));
            txtSearch.setTextColor(Color.BLACK);

            Toolbar toolbar = findViewById(R.id.toolbar);
            // A tap anywhere on the toolbar clicks the search icon, which opens the search view.
            toolbar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    searchIcon.performClick();
                }
            });
        }
        // Submit filters and then shows emptyLayout when the filtered adapter is empty. A change
        // only filters.
        // Both filter only when listAdapter exists; it is null when the list was empty or null
        // at creation.
        SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (listAdapter != null) {
                    listAdapter.filter(query);
                }
                if (allDataList != null && allDataList.getAdapter() != null && allDataList.getAdapter().isEmpty()) {

                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                allDataList.setVisibility(View.VISIBLE);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (listAdapter != null) {
                    listAdapter.filter(query);
                }
                return true;
            }
        };
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Undoes the search click below: the tabs come back in place of the full list.
                allDataList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                relativeMenu.setVisibility(View.VISIBLE);
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This marks search as open for onBackPressed. When pathList exists, the full list
                // is shown in place of the tabs, with current selections ticked.
                MediaLoader.photosLoaded = true;
                if (MediaLoader.pathList != null) {
                    makeSelected();
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                    allDataList.setVisibility(View.VISIBLE);
                    relativeMenu.setVisibility(View.GONE);
                }

            }
        });
        searchView.setOnQueryTextListener(queryListener);

        return super.onCreateOptionsMenu(menu);
    }

    // marks the list items whose paths are currently selected
    private void makeSelected() {

        // Nothing is marked without a selection list. A null item list is replaced by an empty one
        // so the loops below are safe.
        if (MediaLoader.pathList == null)
            return;

        if (MediaLoader.mediaItems == null) {
            MediaLoader.mediaItems = new ArrayList<>();
        }
        for (int i = 0; i < MediaLoader.mediaItems.size(); i++) {
            MediaLoader.mediaItems.get(i).selected = false;
        }

        // Every path is compared with every item, which costs items times paths. For example,
        // paths "/a" and "/b" with items "/a" and "/c" tick only "/a", since every flag was
        // cleared first.
        for (int i = 0; i < MediaLoader.mediaItems.size(); i++) {
            for (int k = 0; k < MediaLoader.pathList.size(); k++) {
                String storageItem = MediaLoader.pathList.get(k);
                String mergedItem = MediaLoader.mediaItems.get(i).path;
                if (storageItem.equals(mergedItem)) {
                    MediaLoader.mediaItems.get(i).selected = true;
                }
            }
        }

    }

    // restores the selected paths saved in onSaveInstanceState
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        // morphButton is static, so it may be null here. It is found again in the restored layout.
        if (morphButton == null) {
            morphButton = findViewById(R.id.btnMorph1);
        }
        if (savedInstanceState != null) {

            // A saved list is used only when pathList is null or empty. A non-empty list already
            // in memory takes priority.
            if (MediaLoader.pathList == null) {
                MediaLoader.pathList = new ArrayList<>();
                MediaLoader.pathList = savedInstanceState.getStringArrayList("list");
                return;
            } else {
                if (MediaLoader.pathList.isEmpty()) {
                    MediaLoader.pathList = savedInstanceState.getStringArrayList("list");
                }
            }
        }

        new StringBuilder().append("onRestoreInstanceState: ").append(MediaLoader.pathList.size());
    }


    @Override
    public void onResume() {

        // Looked up again before resuming so the static button reference exists when this screen
        // is shown.
        if (morphButton == null) {
            morphButton = findViewById(R.id.btnMorph1);
        }

        super.onResume();
    }

    // keeps the selected paths across activity recreation
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
        super.onSaveInstanceState(outState, persistentState);
        // Saves the shared path list under "list", the key onRestoreInstanceState reads back.
        outState.putStringArrayList("list", MediaLoader.pathList);
        new StringBuilder().append("onSaveInstanceState: ").append(MediaLoader.pathList.size());
    }

    /**
     * Supplies the five pages and stores each fragment in this activity's fields, which
     * onBackPressed and the tab logic use.
     */
    public class TabsAdapter extends FragmentPagerAdapter {
        /**
         * Must equal the number of cases in getItem. A larger value makes getItem return null for
         * the extra positions.
         */
        public int pageCount = 5;

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is new and gets its own index as the "position" argument. A position
            // outside 0 to 4 returns null.
            Fragment fragment = null;
            Bundle args;
            switch (position) {
                case 0:
                    videoFragment = new VideoFragment();
                    args = new Bundle();
                    args.putInt("position", position);
                    videoFragment.setArguments(args);
                    fragment = videoFragment;
                    break;

                case 1:
                    picFragment = new ImagesFragment();
                    args = new Bundle();
                    args.putInt("position", position);
                    picFragment.setArguments(args);
                    fragment = picFragment;
                    break;
                case 2:
                    apkFragment = new AppsFragment();
                    args = new Bundle();
                    args.putInt("position", position);
                    apkFragment.setArguments(args);
                    fragment = apkFragment;
                    break;
                case 3:
                    audioFragment = new MusicFragment();
                    args = new Bundle();
                    args.putInt("position", position);
                    audioFragment.setArguments(args);
                    fragment = audioFragment;
                    break;
                case 4:
                    fileFragment = new StorageFragment();
                    args = new Bundle();
                    args.putInt("position", position);
                    fileFragment.setArguments(args);
                    fragment = fileFragment;
                    break;
            }

            return fragment;
        }

        /**
         * A recreated activity gets its fragments back from the manager without getItem, so the
         * fields are also set from the fragment this returns.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            switch (position) {
                case 0: videoFragment = (VideoFragment) fragment; break;
                case 1: picFragment = (ImagesFragment) fragment; break;
                case 2: apkFragment = (AppsFragment) fragment; break;
                case 3: audioFragment = (MusicFragment) fragment; break;
                case 4: fileFragment = (StorageFragment) fragment; break;
            }
            return fragment;
        }

        /**
         * The pager asks for pageCount pages, which the tab loop in onCreate also uses.
         */
        @Override
        public int getCount() {
            return pageCount;
        }

    }
}

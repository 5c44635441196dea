/*
 * Waits for an incoming Wi-Fi Direct transfer and shows its progress. onCreate gets the
 * WifiP2pManager and channel (or asks for location permission first), starts peer discovery and
 * registers progressReceiver, while onResume registers the nested WifiP2pReceiver. When that
 * receiver sees a connected network, it stores the connection info in p2pInfo and creates a
 * ReceiveActions listener and a FileReceiver that is given SHARE_ALL_DIR. progressReceiver turns
 * "progressRecv" broadcasts into updates of the notification built by setNotify. Leaving goes
 * through onBackPressed and disconnectGroup, whose flags discoveryStopped and groupRemoved decide
 * when finish() runs; onDestroy closes the socket server and resets the static transfer counters.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.skyfishjy.library.RippleBackground;

import app.ads.support.BannerAdLoader;
import app.ads.support.NetworkChecker;
import app.media.adapter.ReceiveActions;
import app.share.transfer2.FileListAdapter;
import app.share.transfer2.SocketServer;
import app.share.transfer.FileReceiver;
import app.share.transfer.TransferProgressUi;
import app.ads.DismissClickListener;
import app.ads.RadarPlayRunnable;
import app.ads.ReceivingExitConfirmListener;
import app.ads.ReceiverDoneClickListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.R.id;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_recevingModel;

public class jzz_ReceivingActivityActual extends Activity {

    public static List<jzz_MediaItem> files = new ArrayList<>();
    public static String senderName;
    /**
     * Replaced by a new list in every onCreate and handed to the FileListAdapter. Because it is
     * static, code that reaches it through the class sees the list of the most recently created
     * instance.
     */
    public static ArrayList<jzz_recevingModel> receivedFiles;
    public static boolean wifiApIsOn = false;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder builder;
    public FileListAdapter adapter = null;
    /**
     * Final so that the filter onResume registers with is the same object that onCreate or
     * onRequestPermissionsResult fills with the five Wi-Fi Direct actions.
     */
    public final IntentFilter intentFilter = new IntentFilter();
    public Channel channel;
    public WifiP2pManager manager;
    public WifiP2pReceiver receiver;
    /**
     * Set only in WifiP2pReceiver's connection-info callback. disconnectGroup reads groupFormed
     * and isGroupOwner from it to choose a branch, and while it is null the non-owner branch is
     * taken.
     */
    public WifiP2pInfo p2pInfo;
    public static Drawable backgroundDrawable;
    /**
     * Computed once, when the class loads, from the external storage root plus a SHAREALL folder;
     * a root of /sdcard, for example, gives /sdcard/SHAREALL.
     */
    public static final String SHARE_ALL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "SHAREALL";
    public Context context;

    public NetworkChecker networkChecker;
    public BannerAdLoader bannerLoader;
    public LinearLayout banner;
    public ProgressDialog progressDialog;

    /**
     * Below API 23, permissions are granted at install time, so the answer is true; from API 23
     * on, it reports the runtime grant of fine location. onResume and onPause both use it to
     * decide whether WifiP2pReceiver is registered and unregistered.
     */
    public final boolean hasLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen, loads the banner when a network is present, sets up Wi-Fi Direct and
        // registers progressReceiver, which stays registered until onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzz_transfer_portal);
        context = this;


        networkChecker = new NetworkChecker(context);
        bannerLoader = new BannerAdLoader(context);

        banner = findViewById(R.id.receivebottom);


        // The banner is requested only when NetworkChecker reports a connection; otherwise the
        // banner layout keeps whatever the layout file gives it.
        if (networkChecker.isNetworkAvailable()) {
            bannerLoader.loadBanner(banner);

        }

        // Create a ProgressDialog
        progressDialog = new ProgressDialog(this);
        // onBackPressed shows this dialog while disconnectGroup tears down the connection, and
        // onDestroy dismisses it.
        progressDialog.setMessage("Closing connection. Please wait...");
        progressDialog.setCancelable(true); // Allow dismissal by back button


        // setTurnScreenOn and setShowWhenLocked only exist from API 27, so the check keeps older
        // systems from calling them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
            setShowWhenLocked(true);
        }


        // Without location permission, manager and channel stay null and discovery is not started
        // until onRequestPermissionsResult, which request code 3 identifies, sees the grant.
        if (hasLocationPermission()) {
            // Permission is granted, initialize WifiP2pManager and other components
            manager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
            if (manager != null) {
                channel = manager.initialize(this, getMainLooper(), null);
            }

            // Set up intent filter
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);

            // Clear previous services and service requests
            manager.clearLocalServices(channel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    // Local services cleared successfully
                }

                @Override
                public void onFailure(int i) {
                    // Failed to clear local services
                }
            });

            manager.clearServiceRequests(channel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    // Service requests cleared successfully
                }

                @Override
                public void onFailure(int i) {
                    // Failed to clear service requests
                }
            });

            // The listener ignores the result. Once the receiver is registered in onResume, the
            // discovery-changed broadcast that follows sets discoveryStopped.
            manager.discoverPeers(channel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    // Discovery started successfully
                }

                @Override
                public void onFailure(int i) {
                    // Failed to start discovery
                }
            });
        } else {
            // Permission is not granted, request it from the user
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 3 must match the check in onRequestPermissionsResult, or the grant
                // is never acted on.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
            }
        }


        activity = jzz_ReceivingActivityActual.this;
        hotspotText = findViewById(id.tv_hotspot);
        mainLayout = findViewById(id.mainLayout2);
        receivedProgress = findViewById(id.received_progress);
        receivedProgress.setVisibility(View.GONE);
        progressBar = findViewById(id.pb_total);
        item_size = findViewById(id.tv_itemsize);
        total_item_size = findViewById(id.tv_totalitemsize);
        total_size = findViewById(id.tv_totalSize);
        sendMbText = findViewById(id.sendMb);

        listView = findViewById(id.listView);
        // The adapter holds this list object; onResume calls notifyDataSetChanged so items added
        // while the activity was paused are shown.
        receivedFiles = new ArrayList<>();
        adapter = new FileListAdapter(this, receivedFiles);
        listView.setAdapter(adapter);


        backgroundView = findViewById(R.id.Rcvcontent);


        toolbar = findViewById(R.id.toolbarRcv);
        // If the layout lacks backButton, findViewById returns null and setOnClickListener throws;
        // the catch lets the rest of onCreate run.
        try {
            countToolbar = findViewById(R.id.countToolbar);

            View back = findViewById(R.id.backButton);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the toolbar button through the same confirm, done and disconnect
                    // logic as the system back key.
                    onBackPressed();

                }
            });


        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        TextView titletext = findViewById(R.id.titleText);
        titletext.setText("Receiving...");
        titletext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/extra_bold.ttf"));


        // Start the ripple animation if it is not running yet
        if (!backgroundView.isRippleAnimationRunning()) {
            backgroundView.startRippleAnimation();
        }


        // Both bars use a 0 to 100 range, matching the percentages carried by progressRecv and the
        // check for 100 in onBackPressed.
        receivedProgress.setMax(100);

        progressBar.setMax(100);

        main_title = findViewById(id.main_title);

        clickMeIcon = findViewById(R.id.clickMeIcon);
        clickMeText = findViewById(R.id.clickMeText);

        item_name_progress = findViewById(id.item_name_progress);
        size_progress = findViewById(id.size_progress);


        /* Get a reference to NotificationManager to use it later
         for updating the notification when a file of a series of file is received*/
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // progressReceiver lives for the whole activity: it is registered here and unregistered in
        // onDestroy, unlike WifiP2pReceiver, which is removed on every pause.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        filter.addAction("jzz.shareAll.changed");
        filter.addAction("progressRecv");
        registerReceiver(progressReceiver, filter);


        // Shows or hides the hint text next to the icon
        clickMeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickMeText.getVisibility()==View.VISIBLE){
                    clickMeText.setVisibility(View.GONE);
                }else {
                    clickMeText.setVisibility(View.VISIBLE);
                }

            }
        });


    }



    public TextView main_title;

    /**
     * Chooses one of four paths, in order: confirm the exit during a transfer, show the completion
     * dialog, finish directly, or start disconnecting.
     */
    @Override
    public void onBackPressed() {

        //if back btn pressed before completion of transfer
        if (null != transferTask && !receiveFinished) {

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage("Data transfer is not completed yet . Still want to exit ?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new ReceivingExitConfirmListener(this));
            builder.setNegativeButton("No", new DismissClickListener(this));
            builder.create().show();

            ///if file recieved complete and back btn pressed
        } else if (!dialogRcvDoneShowing && transferTask != null && transferTask.completed && progressBar.getProgress() == 100
        ) {

            // Set before the dialog appears, so a later back press skips this branch and moves on
            // to the finish or disconnect paths.
            dialogRcvDoneShowing = true;
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            // The animation style is set before show() so it applies when the window first
            // appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.show();
            // The dialog's window content is replaced with the custom layout after show(). The
            // views below are then looked up in the window, not in the activity.
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.completed_receving_dialog);
            // new Handler() binds to the current (UI) thread's looper, so RadarPlayRunnable runs
            // on the UI thread half a second after the dialog opens.
            new Handler().postDelayed(new RadarPlayRunnable(this, window), 500);
            TextView sentMbDialog = window.findViewById(R.id.sentMbDialog);
            try {
                // Joins the count text with the first two characters of total_size, so a size text
                // "ABC" contributes "AB". A text shorter than two characters throws, and the catch
                // leaves the layout's default text in place.
                sentMbDialog.setText(total_item_size.getText().toString() + " " + total_size.getText().toString().substring(0, 2));
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }


            View done = window.findViewById(R.id.doneButtonDialog);
            done.setOnClickListener(new ReceiverDoneClickListener(this, dialog));

        } else if (discoveryStopped && groupRemoved) {
            // Both flags are already true only after disconnectGroup has finished, so a further
            // back press simply closes the screen.
            finish();

        } else {
            // The isShowing check keeps repeated presses from showing the dialog again.
            // disconnectGroup(true) then lets its callbacks call finish().
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            disconnectGroup(true);

        }

    }


    public BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase("progressRecv")) {
                    // A missing extra reads as 0.
                    int i = intent.getIntExtra("progressRecv", 0);
                    // The notification is posted only when the percentage changes: 40, 40, 41
                    // posts twice. Because progress starts at 0, a first value of 0 posts nothing.
                    if (i != progress) {
                        progress = i;
                        if (progress < 100) {

                            // Uses the builder from setNotify to show a determinate bar out of
                            // 100.
                            builder.setProgress(100, progress, false);
                            builder.setOngoing(true);
                            builder.setContentText("Receiving files.");
                        } else {
                            // At 100 or more, the notification is no longer ongoing, so it can be
                            // swiped away. setProgress(0, 0, false) removes the bar.
                            builder.setOngoing(false);
                            builder.setProgress(0, 0, false);
                            builder.setContentText("Files transfer completed.");

                        }
                        // The fixed id 1 makes each update replace the same notification.
                        // onDestroy's cancelAll removes it.
                        notificationManager.notify(1, builder.build());
                    }

                } else if (intent.getAction().equals("android.net.wifi.WIFI_AP_STATE_CHANGED") || intent.getAction().equals("jzz.shareAll.changed")) {
                    intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                }
            }
        }
    };

    /**
     * Created by WifiP2pReceiver on the first connected broadcast and cleared in onDestroy.
     */
    public ReceiveActions receiveListener = null;
    public RelativeLayout mainLayout = null;
    public ProgressBar progressBar = null;
    public ProgressBar receivedProgress = null;
    public TextView sendMbText = null;
    public TextView size_progress = null;
    public TextView total_item_size = null;
    public TextView item_size = null;
    public TextView total_size = null;
    public String msg;
    /**
     * Created once per activity by WifiP2pReceiver. onBackPressed reads its completed flag, and
     * onDestroy stops its socket server.
     */
    public FileReceiver transferTask;
    public boolean dialogRcvDoneShowing = false;
    public jzz_ReceivingActivityActual activity = null;
    public long totalSize;
    public TextView hotspotText;
    public ListView listView;
    public TextView item_name_progress = null;
    public RippleBackground backgroundView = null;
    public Toolbar toolbar = null;
    public TextView countToolbar;
    public TextView clickMeText;
    public ImageView clickMeIcon;
    /**
     * Name an incoming "base.apk" is stored under. Senders already send an app's label as its
     * title, so only a bare base.apk keeps this name.
     */
    public static String appLabel = "base";
    public static boolean isReceiving;

    /**
     * Creates the notification channel and the builder that progressReceiver updates. FileReceiver
     * calls it before the first "progressRecv" broadcast.
     */
    public void setNotify() {
        // Notification channels exist from API 26. Creating a channel whose id already exists does
        // not add a second one, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The same "channel-01" id ties the builder to the channel above; NotificationCompat
        // ignores the id on older systems.
        builder = new NotificationCompat.Builder(this, "channel-01");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("ShareAll");
        // Keeps the repeated notify(1, ...) calls from progressReceiver from sounding or vibrating
        // again after the first one.
        builder.setOnlyAlertOnce(true);
        builder.setContentText("Receiving files.");
    }

    /**
     * After the location grant, sets up what onCreate skipped without it: the manager, the channel
     * and the filter actions, and starts discovery. onResume then registers the receiver.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The channel == null check stops a second setup when onCreate already initialized the
        // channel. The grant is checked again rather than read from grantResults.
        if (requestCode == 3 && hasLocationPermission() && channel == null) {
            manager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
            if (manager != null) {
                channel = manager.initialize(this, getMainLooper(), null);
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
                // A null listener means the outcome is not observed here; the discovery broadcast
                // still updates discoveryStopped.
                manager.discoverPeers(channel, null);
            }
        }
    }

    @Override
    public void onDestroy() {

        // Dismissing before the window goes away keeps a showing dialog from leaking the
        // activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        receiveFinished = false;
        // These counters are static and outlive the activity, so they are reset here for the next
        // receiving session to start from zero.
        FileReceiver.totalReceived = 0;
        FileReceiver.currentProgress = 0;
        TransferProgressUi.items.clear();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(progressReceiver);
        if (transferTask != null) {
            // Stop the socket server and release the transfer's resources
            SocketServer socketServer = transferTask.transferServer;
            // Clearing running and closing the server socket stops the socket server and frees
            // port 8888. Only then is the socket reference dropped.
            socketServer.running = false;
            try {
                if (socketServer.serverSocket != null) {
                    if (!socketServer.serverSocket.isClosed()) {
                        socketServer.serverSocket.close();
                    }
                    if (socketServer.serverSocket != null) {
                        socketServer.serverSocket = null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Drops the task's references to this context, its listener, its server and its
            // directory after the server is stopped.
            transferTask.context = null;
            transferTask.listener = null;
            transferTask.transferServer = null;
            transferTask.storeDir = null;
        }
        transferTask = null;
        receiveListener = null;
        builder = null;
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // Runs the teardown only if the back-press path has not already finished it. With
        // finishWhenDone false, the callbacks check it before calling finish().
        if (!discoveryStopped || !groupRemoved) {
            disconnectGroup(false);
        }
        super.onDestroy();


    }

    /**
     * Reset to false in onDestroy.
     */
    public boolean receiveFinished = false;
    public boolean discoveryStopped = false;
    public boolean groupRemoved = false;
    /**
     * Last percentage received through progressRecv, used to skip repeated values.
     */
    public int progress;

    /**
     * Two flags gate finish(). groupRemoved becomes true once group removal has been attempted, and
     * discoveryStopped once peer discovery is treated as stopped. The callbacks only call finish()
     * when both are true and finishWhenDone allows it. The back-press path passes true and
     * onDestroy passes false, so a destroy never triggers another finish.
     */
    public void disconnectGroup(final boolean finishWhenDone) {
        // The outer catch marks the group as removed and finishes if discovery has also stopped,
        // so a failure during teardown does not leave the back press waiting.
        try {
            // The owner branch needs a formed group with this device as owner; a null p2pInfo,
            // before any connection, always goes to the else branch.
            if (manager != null && channel != null && p2pInfo!=null && p2pInfo.groupFormed && p2pInfo.isGroupOwner
            ) {
                manager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onFailure(int reasonCode) {
                        groupRemoved = true;
                        if (discoveryStopped && finishWhenDone) {
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        groupRemoved = true;
                        if (discoveryStopped && finishWhenDone) {
                            finish();
                        }
                    }
                });
                // In the group-owner branch, discoveryStopped is set and finish() is called right
                // away, whatever finishWhenDone is, without waiting for removeGroup to report back.
                discoveryStopped = true;
                finish();
                // Also asks for the current group and removes any group reported, a second removal
                // alongside the one above.
                manager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                    @Override
                    public void onGroupInfoAvailable(WifiP2pGroup group) {
                        if (group != null && manager != null && channel != null) {
                            manager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                                @Override
                                public void onFailure(int reasonCode) {
                                    new StringBuilder().append("removeGroup onFailure donee -").append(reasonCode);
                                }

                                @Override
                                public void onSuccess() {
                                }
                            });
                        }
                    }
                });
                // Returning here skips both the group-info request and the persistent-group loop
                // that follow.
                return;
            } else {
                // Outside the owner branch there is no owned group to remove, so groupRemoved is
                // set at once. finish() follows only if discovery has already been reported as
                // stopped.
                groupRemoved = true;
                if (discoveryStopped && finishWhenDone) {
                    finish();
                }
                try {
                    if (manager != null && channel != null) {
                        // Success and failure both set discoveryStopped, so finish() follows
                        // whichever callback arrives. On a back press, with groupRemoved set just
                        // above, that callback closes the screen.
                        manager.stopPeerDiscovery(channel, new WifiP2pManager.ActionListener() {
                            @Override
                            public void onFailure(int reasonCode) {
                                discoveryStopped = true;
                                if (groupRemoved && finishWhenDone) {
                                    finish();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                discoveryStopped = true;
                                if (groupRemoved && finishWhenDone) {
                                    finish();
                                }
                            }
                        });
                        // Removes any group the framework still reports, whether or not this
                        // device owned it.
                        manager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                            @Override
                            public void onGroupInfoAvailable(WifiP2pGroup group) {
                                if (group != null && manager != null && channel != null) {
                                    manager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                                        @Override
                                        public void onFailure(int reasonCode) {
                                            new StringBuilder().append("removeGroup onFailure donee -").append(reasonCode);
                                        }

                                        @Override
                                        public void onSuccess() {
                                        }
                                    });
                                }
                            }
                        });
                        return;
                    } else {
                        // Without a manager or channel, for example when permission was never
                        // granted, discovery counts as stopped at once. Because groupRemoved was
                        // just set, finishWhenDone true finishes here on the first back press.
                        discoveryStopped = true;
                        if (groupRemoved && finishWhenDone) {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // A failure while stopping discovery is treated like a stop, so the finish
                    // condition can still be met.
                    discoveryStopped = true;
                    if (groupRemoved && finishWhenDone) {
                        finish();
                    }
                    e.printStackTrace();
                    return;
                }
            }

            try {
                if (manager != null && channel != null) {
                    manager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                        @Override
                        public void onGroupInfoAvailable(WifiP2pGroup group) {
                            if (group != null && manager != null && channel != null) {
                                manager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                                    @Override
                                    public void onFailure(int reasonCode) {
                                        new StringBuilder().append("removeGroup onFailure donee -").append(reasonCode);
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                });
                            }
                        }
                    });
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }


            // Remove persisted Wi-Fi Direct groups through the hidden API
            try {
                // Looks up deletePersistentGroup by name among the public methods and calls it for
                // every network id from 0 through 31. If no method has that name, the loop does
                // nothing; anything invoke throws is caught and printed.
                java.lang.reflect.Method[] methods = WifiP2pManager.class.getMethods();
                for (int i = 0; i < methods.length; i++) {
                    if (methods[i].getName().equals("deletePersistentGroup")) {
                        for (int netid = 0; netid < 32; netid++) {
                            methods[i].invoke(manager, channel, netid, null);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any exception escaping the branches above lands here.
            groupRemoved = true;
            if (discoveryStopped && finishWhenDone) {
                finish();
            }
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Uses the same condition as onResume, so the receiver registered there is the one removed
        // here.
        if (hasLocationPermission()) {

            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (hasLocationPermission()) {
            // Permission granted, proceed with creating the receiver and registering it
            receiver = new WifiP2pReceiver(manager, channel, this);
            registerReceiver(receiver, intentFilter);
        }

        // invalidateViews redraws the visible rows, and notifyDataSetChanged covers items added to
        // receivedFiles while the activity was paused.
        if (listView != null) {
            listView.invalidateViews();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static, so it holds no hidden reference to the activity; the activity is reached only
     * through the WeakReference.
     */
    public static class WifiP2pReceiver extends BroadcastReceiver {
        public WifiP2pManager manager;
        public Channel channel;
        public WeakReference<jzz_ReceivingActivityActual> activity;


        public WifiP2pReceiver(WifiP2pManager manager, Channel channel, jzz_ReceivingActivityActual activity) {
            this.manager = manager;
            this.channel = channel;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // the action Wifi is enabled/disabled
            if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);

            }
            // the action peers list has changed
            else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {

            }
            // the action connection state has changed
            else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                if (manager != null) {
                    // The network info extra tells whether the Wi-Fi Direct link is now connected.
                    NetworkInfo networkInfo = intent
                            .getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        // The connection info arrives asynchronously, so p2pInfo is usually set
                        // after the code below has already created the FileReceiver.
                        manager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
                            @Override
                            public void onConnectionInfoAvailable(WifiP2pInfo info) {

                                // Stores the info that disconnectGroup uses to decide whether this
                                // device owns the group.
                                activity.get().p2pInfo = info;
                                if (info.isGroupOwner) {
                                    new StringBuilder("onSuccess: group ownerrrrr client side ").append(info.groupOwnerAddress.getHostAddress());
                                } else {
                                    new StringBuilder("onSuccess: clientt nottttt owner client side ").append(info.groupOwnerAddress.getHostAddress());
                                }


                            }
                        });
                        // The receive listener and transfer task are created only on the first
                        // connected broadcast. The null checks stop later connection broadcasts
                        // from starting a second receiver on the same activity.
                        if (activity.get().receiveListener == null) {
                            activity.get().receiveListener = new ReceiveActions(activity.get(), null, false);
                            if (activity.get().transferTask == null) {
                                activity.get().transferTask = new FileReceiver(activity.get(), SHARE_ALL_DIR, activity.get().receiveListener, activity.get());
                            }
                        }
                    }
                }

                // the action the device detail has changed
            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                if (device != null) {
                    new StringBuilder("onSuccess: this device configuration has changed ").append(device.deviceName);
                }

            } else if (WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION.equals(action)) {
                // A missing extra reads as 10000. Any value other than STARTED, including that
                // default, is treated as discovery stopped.
                int discoveryState = intent.getIntExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, 10000);
                if (discoveryState == WifiP2pManager.WIFI_P2P_DISCOVERY_STARTED) {
                    // discoveryStopped is false while discovery runs and true once it has stopped.
                    // disconnectGroup and onBackPressed read it as "discovery finished".
                    activity.get().discoveryStopped = false;
                } else {
                    activity.get().discoveryStopped = true;
                }
            }
        }
    }


}

/*
 * Lets the user pick a nearby Wi-Fi Direct peer and send the selected files to it. onCreate clears
 * old P2P state and starts peer discovery, and onResume registers WifiDirectReceiver, which turns
 * peer and connection broadcasts into peerListListener updates (up to four slots on the search
 * screen) and connection-info requests. Tapping a slot calls connectToDevice, which asks to join
 * as client. When connection info shows this device is not group owner, startSending runs a
 * background thread that builds a FileBatchSender aimed at the owner's address, and local
 * "Progress" broadcasts drive a notification. The instance flags groupRemoved and discoveryStopped
 * decide when the teardown paths call finish(), while many static lists and flags in other classes
 * are reset here so the next transfer starts empty.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import android.Manifest;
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.skyfishjy.library.RippleBackground;

import common.utils.FileUtils;
import app.ads.PersistentGroupDeleteListener;
import app.ads.ScanButtonListener;
import app.ads.SenderBackClickListener;
import app.ads.SenderCancelListener;
import app.ads.SenderExitConfirmListener;
import app.ads.SenderHideSendAgainRunnable;
import app.ads.SenderRadarPlayRunnable;
import app.ads.support.BannerAdLoader;
import app.ads.support.NetworkChecker;
import app.share.transfer.FileCounter;
import app.share.transfer.FileBatchSender;
import app.share.transfer.MediaLoader;
import app.share.transfer.PrefStore;
import app.share.transfer.TransferListBuilder;
import app.share.transfer2.WifiApConstants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_recevingModel;

public class jzz_SenderActivity extends AppCompatActivity {

    public static String defaultDeviceName = "NameNotFound";
    /**
     * Gets its five P2P actions either in onCreate (permission already held) or in
     * onRequestPermissionsResult (after a grant), and is registered with a fresh
     * WifiDirectReceiver in every onResume.
     */
    public final IntentFilter intentFilter = new IntentFilter();
    public WifiP2pManager wifiP2pManager;
    public WifiP2pManager.Channel channel;
    /**
     * Replaced on each onResume and unregistered in onPause, both under the same
     * location-permission check, so each resume registers exactly one new instance.
     */
    public WifiDirectReceiver wifiReceiver;
    public WifiManager wifiManager;

    /**
     * Makes the completion dialog in onBackPressed appear once; the next back press goes on to the
     * cleanup-and-teardown branch.
     */
    public boolean dialogShown = false;
    /**
     * Written by the discovery-changed broadcast (false when discovery starts, true otherwise) and
     * by every teardown path; together with groupRemoved it decides when a teardown callback may
     * call finish().
     */
    public boolean discoveryStopped = false;
    public jzz_SenderActivity activityInstance;
    public ImageView deviceIcon1, deviceIcon2, deviceIcon3, deviceIcon4;
    public LottieAnimationView progressWheel;
    public ImageView clickMeIcon;
    public TextView clickMeText;
    public TextView deviceNameView1,deviceNameView2,deviceNameView3,deviceNameView4,retryText;
    public LinearLayout sendAgainLayout;

    /**
     * Counts connect requests from connectToDevice and connected broadcasts in WifiDirectReceiver.
     * Example: tapping a free peer raises it to 1, the connected broadcast raises it to 2, and
     * since 2 > 1 the receiver then asks for group and connection info.
     */
    public int connectionAttempts = 0;

    public ProgressBar receivedProgressBar;
    public TextView sizeProgress;
    public ProgressBar totalProgressBar;
    public RelativeLayout oopsLayout;
    public Button retryButton;
    public LottieAnimationView radarView;
    public Context context;
    /**
     * The background thread sends only while sendIndex <= mediaItems.size(). SendFileAgain sets it
     * back to 1, and cleanup sets it past the list size so a later run takes the nothing-to-send
     * branch.
     */
    public int sendIndex = 1;
    public RelativeLayout mainLayout;
    public LinearLayout sendBottomLayout;
    public TextView countToolbar, totalItemSizeText, itemSizeText, totalSizeText, sendMbText;
    public Drawable iconDrawable;
    public Drawable placeholderDrawable = null;
    private static final int PERMISSION_REQUEST_LOCATION = 3;
    public Toolbar toolbar;
    /**
     * Filled by the group-info callbacks; cleanupTransfer reads its network id to delete the
     * persistent group after removing it.
     */
    public WifiP2pGroup connectedGroup = null;
    private static final int NOTIFICATION_ID = 1;
    public TextView searchingReceivers;
    /**
     * Guards startSending so repeated connection-info callbacks start only one transfer thread per
     * activity instance.
     */
    public boolean sendingStarted = false;
    public boolean groupRemoved = false;
    /**
     * Set by the transfer thread when its run ends. While FileBatchSender.sending is false, it
     * lets onBackPressed show the completion dialog instead of tearing down.
     */
    public boolean sendFinished = false;
    /**
     * Registered with LocalBroadcastManager for the "Progress" action in onCreate and unregistered
     * in onDestroy. It expects an int "progress" extra and mirrors it into the notification that
     * the transfer thread created.
     */
    public BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                int progress = intent.getIntExtra("progress", 0);
                // Only a changed value rebuilds the notification. Example: broadcasts 40, 40, 41
                // give two notify calls. Because lastProgress starts at 0, a first broadcast of 0
                // is skipped too.
                if (progress != lastProgress) {
                    lastProgress = progress;

                    // Below 100 the notification shows a determinate bar and stays ongoing. At 100
                    // or more, setProgress(0, 0, false) removes the bar, the text switches to
                    // completed and the notification becomes dismissible.
                    if (progress < 100) {
                        notificationBuilder.setProgress(100, progress, false);
                        notificationBuilder.setOngoing(true);
                        notificationBuilder.setContentText("Sending files.");

                    } else {
                        notificationBuilder.setOngoing(false);
                        notificationBuilder.setProgress(0, 0, false);
                        notificationBuilder.setContentText("Files transfer completed.");
                    }


                    // Uses the same id as the thread's first notify, so each update replaces that
                    // one notification instead of adding another.
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                }

            }
        }
    };
    public TextView itemNameProgress;
    public RippleBackground rippleBackground;
    public TextView mainTitle;
    public Thread transferThread;
    /** The running sender, which stop and exit destroy. */
    public FileBatchSender sender;
    /**
     * Passed to requestPeers by WifiDirectReceiver; the system calls it on the main looper given
     * to the channel, so it may touch views directly.
     */
    public WifiP2pManager.PeerListListener peerListListener = new WifiP2pManager.PeerListListener() {
        @Override
        public void onPeersAvailable(WifiP2pDeviceList peerList) {
            Collection<WifiP2pDevice> refreshedPeers = peerList.getDeviceList();
            // The same peers list object is kept and only its contents are swapped. The
            // device-icon click handlers read peers.get(i) at click time, so they always see the
            // latest result.
            if (!refreshedPeers.equals(peers)) {
                peers.clear();
                peers.addAll(refreshedPeers);
            }
            // Every slot is hidden first, so only the slots of this result show below and no icon
            // is left for a peer the list no longer holds.
            deviceIcon1.setVisibility(View.INVISIBLE);
            deviceIcon2.setVisibility(View.INVISIBLE);
            deviceIcon3.setVisibility(View.INVISIBLE);
            deviceIcon4.setVisibility(View.INVISIBLE);
            deviceNameView1.setVisibility(View.INVISIBLE);
            deviceNameView2.setVisibility(View.INVISIBLE);
            deviceNameView3.setVisibility(View.INVISIBLE);
            deviceNameView4.setVisibility(View.INVISIBLE);
            // An empty result returns here with every slot still hidden from the reset above.
            if (peers.size() == 0) {
                return;
            } else {
                new StringBuilder().append("onSuccess: peer list good ").append(peers.size());


                if (peers != null && peers.size() > 0) {
                    // Slots fill in list order, and any peers beyond the fourth get no slot.
                    // Example: six peers show peers 0 to 3, and tapping slot 3 connects to
                    // peers.get(2).
                    if (peers.size() >= 4) {
                        deviceIcon1.setVisibility(View.VISIBLE);
                        deviceIcon2.setVisibility(View.VISIBLE);
                        deviceIcon3.setVisibility(View.VISIBLE);
                        deviceIcon4.setVisibility(View.VISIBLE);
                        deviceNameView1.setText(peers.get(0).deviceName);
                        deviceNameView2.setText(peers.get(1).deviceName);
                        deviceNameView3.setText(peers.get(2).deviceName);
                        deviceNameView4.setText(peers.get(3).deviceName);
                        deviceNameView1.setVisibility(View.VISIBLE);
                        deviceNameView2.setVisibility(View.VISIBLE);
                        deviceNameView3.setVisibility(View.VISIBLE);
                        deviceNameView4.setVisibility(View.VISIBLE);

                    } else if (peers.size() == 3) {
                        deviceIcon1.setVisibility(View.VISIBLE);
                        deviceIcon2.setVisibility(View.VISIBLE);
                        deviceIcon3.setVisibility(View.VISIBLE);
                        deviceNameView1.setText(peers.get(0).deviceName);
                        deviceNameView2.setText(peers.get(1).deviceName);
                        deviceNameView3.setText(peers.get(2).deviceName);
                        deviceNameView1.setVisibility(View.VISIBLE);
                        deviceNameView2.setVisibility(View.VISIBLE);
                        deviceNameView3.setVisibility(View.VISIBLE);
                    } else if (peers.size() == 2) {
                        deviceIcon1.setVisibility(View.VISIBLE);
                        deviceIcon2.setVisibility(View.VISIBLE);
                        deviceNameView1.setText(peers.get(0).deviceName);
                        deviceNameView2.setText(peers.get(1).deviceName);
                        deviceNameView1.setVisibility(View.VISIBLE);
                        deviceNameView2.setVisibility(View.VISIBLE);
                    } else {
                        deviceIcon1.setVisibility(View.VISIBLE);
                        deviceNameView1.setText(peers.get(0).deviceName);
                        deviceNameView1.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    };

    public NetworkChecker connectionChecker;
    public WifiP2pInfo connectionInfo;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public int lastProgress = 0;
    public ListView listView;
    public List<WifiP2pDevice> peers = new ArrayList<>();
    public List<jzz_MediaItem> mediaItems = new ArrayList<>();
    public BannerAdLoader adBanner;
    public PrefStore sentFilesStore;
    public boolean transferring = false;

    /**
     * Reads the stored "sent" list, appends the new paths (duplicates kept, as it is an ArrayList)
     * and writes the whole list back as one string joined with the fixed separator. sentFilesStore
     * must already exist, and initViews creates it.
     */
    public void saveSentFiles(ArrayList<String> allSentFiles) {
        ArrayList<String> sentFilesSet = sentFilesStore.getStringList("sent");
        sentFilesSet.addAll(allSentFiles);
        sentFilesStore.prefs.edit().putString("sent",
                TextUtils.join("\u201a\u2017\u201a", sentFilesSet.toArray(new String[sentFilesSet.size()]))).apply();

    }

    /**
     * These counters are static and outlive one transfer. Resetting them keeps the next transfer's
     * totals, and the size shown in the completion dialog, from adding to the previous run.
     */
    public void resetTransferStats() {
        // Reset all static transfer statistics
        jzz_MediaItem.total_files_size = 0L;
        FileBatchSender.earlierFilesSent = 0L;
        FileBatchSender.currentFileSent = 0L;
    }

    /**
     * Called from connection-info callbacks when this device is not group owner, with the owner's
     * address. It expects receivedProgressBar, totalProgressBar and progressWheel to have been
     * bound by a device-icon click, which switched to the transfer layout.
     */
    public void startSending(String address, final boolean isThreadrun) {
        // Looked up now, not in initViews, because these ids belong to the transfer layout that
        // the icon click set.
        oopsLayout = findViewById(R.id.rel_oops);
        mainTitle = findViewById(R.id.main_title);
        itemNameProgress = findViewById(R.id.item_name_progress);
        sendAgainLayout = findViewById(R.id.btn_sendfilesagain);
        sizeProgress = findViewById(R.id.size_progress);
        rippleBackground = findViewById(R.id.Rcvcontent);
        mainLayout = findViewById(R.id.mainLayout2);
        mainTitle.setText("");
        receivedProgressBar.setMax(100);
        totalProgressBar.setMax(100);
        mainLayout.setBackgroundResource(0);
        rippleBackground.setVisibility(View.GONE);
        receivedProgressBar.setVisibility(View.GONE);
        transferring = true;
        progressWheel.cancelAnimation();
        progressWheel.setVisibility(View.GONE);
        // Only the first call starts a thread. sendingStarted is set here on the main thread,
        // before the thread starts, and reset in onDestroy.
        if (!sendingStarted) {
            sendingStarted = true;


            // The transfer setup runs off the main thread at background priority. Anything that
            // touches views from here is posted back with runOnUiThread.
            transferThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                    // A cleanup that ran first leaves sendIndex above the list size, and an empty
                    // selection also fails this test, so both cases take the else branch and send
                    // nothing.
                    if (sendIndex <= mediaItems.size()) {
                        new StringBuilder().append("send_file: trueee ").append(address);
                        WifiApConstants.initialized = true;
                        transferring = true;
                        new StringBuilder().append("send_file: trueee sendFile ").append(address);
                        transferring = false;
                        // Notification channels are required from API 26. Creating a channel again
                        // with the same id and values performs no operation, so repeated transfers
                        // can run this line again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_DEFAULT);
                            notificationManager.createNotificationChannel(channel);
                        }
                        // Created here, so progressReceiver can update a notification only after
                        // this point. It relies on notificationManager, which is set only on
                        // onCreate's full-setup path.
                        notificationBuilder = new NotificationCompat.Builder(jzz_SenderActivity.this, "channel-01");
                        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                        notificationBuilder.setContentTitle("ShareAll");
                        notificationBuilder.setOnlyAlertOnce(true);
                        notificationBuilder.setOngoing(false);
                        notificationBuilder.setContentText("Transferring files");
                        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                        // The send-again button is a view, so hiding it has to be posted to the UI
                        // thread instead of done here.
                        runOnUiThread(new SenderHideSendAgainRunnable(jzz_SenderActivity.this));
                        // The sender is kept in a field so cleanupTransfer, onBackPressed and
                        // onDestroy can destroy it. destroyed is cleared before the check below,
                        // so the task starts unless another thread sets the flag in between, as
                        // cleanupTransfer and onBackPressed do.
                        sender = new FileBatchSender();
                        sender.activity = jzz_SenderActivity.this;
                        sender.host = address;
                        sender.context = jzz_SenderActivity.this;
                        FileBatchSender.destroyed = false;
                        sender.listBuilder = new TransferListBuilder();
                        sender.mediaItems = mediaItems;
                        if (!FileBatchSender.destroyed) {
                            new StringBuilder().append("send_file: trueee  insideeee disconnect 12121 ").append(sender.socketClient);
                            (sender.sendTask = sender.new SendTask()).execute();
                        }
                        // This waits only half a second, so sendFinished is set shortly after the
                        // task starts, not when it completes. onBackPressed checks
                        // FileBatchSender.sending before sendFinished, so the completion dialog
                        // appears only once sending is false. An interrupt from onDestroy ends the
                        // wait early.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        new StringBuilder().append("send_file: falseeeee ").append(address).append("\n")
                                .append(mediaItems.size());
                        WifiApConstants.initialized = false;
                    }
                    sendFinished = true;

                }
            });
            transferThread.start();
        }
    }

    /**
     * Runs when connection info shows this device became group owner. It destroys any sender,
     * empties the static selection and transfer lists, and then releases the P2P link. Each
     * release path shows the "Could not connect" toast and finishes the activity once both
     * groupRemoved and discoveryStopped are true.
     */
    public void cleanupTransfer() {
        try {
            FileBatchSender.destroyed = true;
            if (sender != null) {
                sender.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WifiApConstants.initialized = false;
        try {
            if (jzz_AllItemsActivity.transferActive) {
                jzz_AllItemsActivity.transferActive = false;

            }

            MediaLoader.pathList.clear();
            FileCounter.sendAgain = false;
            // Pushes sendIndex past the list size so any transfer thread that runs after this
            // sends nothing. Example: with 3 items it becomes 13, and after the clear below the
            // size is 0.
            sendIndex = mediaItems.size() + 10;
            mediaItems.clear();
            TransferListBuilder.items.removeAll(TransferListBuilder.items);
            TransferListBuilder.items.clear();
            jzz_AllItemsActivity.selectedFiles.clear();
            jzz_AllItemsActivity.selectedFiles.removeAll(jzz_AllItemsActivity.selectedFiles);

            resetTransferStats();

        } catch (IllegalArgumentException e) {

        } catch (Exception error) {
            error.printStackTrace();
        }

        try {
            // connectionInfo is stored by the connection-info callbacks before they call this
            // method, so when called from them with an owner result, the removeGroup path is
            // taken.
            if (wifiP2pManager != null && channel != null
                    && connectionInfo != null && connectionInfo.groupFormed && connectionInfo.isGroupOwner) {
                wifiP2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {


                        if (connectedGroup != null) {
                            // deletePersistentGroup is a hidden API, so it is reached through reflection
                            try {
                                // getNetworkId and deletePersistentGroup are looked up by name at
                                // runtime. If either is missing or fails, the exception is ignored
                                // and the removal still counts as done.
                                Method getNetworkId = WifiP2pGroup.class.getMethod("getNetworkId");
                                Integer networkId = (Integer) getNetworkId.invoke(connectedGroup);
                                Method deletePersistentGroup = WifiP2pManager.class.getMethod("deletePersistentGroup",
                                        WifiP2pManager.Channel.class, int.class, WifiP2pManager.ActionListener.class);
                                deletePersistentGroup.invoke(wifiP2pManager, channel, networkId, new PersistentGroupDeleteListener(jzz_SenderActivity.this));
                            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {

                            }
                        }
                        groupRemoved = true;
                        if (discoveryStopped) {

                            Toast.makeText(getApplicationContext(), "Could not connect at this time. Try again", Toast.LENGTH_LONG).show();
                            finish();

                        }

                    }

                    @Override
                    public void onFailure(int reason) {
                        groupRemoved = true;
                        if (discoveryStopped) {

                            Toast.makeText(getApplicationContext(), "Could not connect at this time. Try again", Toast.LENGTH_LONG).show();
                            finish();

                        }

                    }
                });
                // Set right after removeGroup is requested. The channel delivers callbacks on the
                // main looper, so they run after this method returns, find discoveryStopped
                // already true, and show the toast and finish.
                discoveryStopped = true;

            } else {
                // A device that is not group owner has no group to remove, so the flag is set at
                // once. If a discovery-changed broadcast had already reported discovery stopped,
                // the toast and finish happen here without waiting.
                groupRemoved = true;
                if (discoveryStopped) {

                    Toast.makeText(getApplicationContext(), "Could not connect at this time. Try again", Toast.LENGTH_LONG).show();
                    finish();

                }
                try {
                    if (wifiP2pManager != null && channel != null) {
                        if (discoveryStopped) {
                            if (groupRemoved) {
                                finish();
                            }
                        } else {
                            // Whichever callback runs, discoveryStopped becomes true, and since
                            // groupRemoved was set above, that callback shows the toast and
                            // finishes.
                            wifiP2pManager.stopPeerDiscovery(channel, new WifiP2pManager.ActionListener() {

                                @Override
                                public void onSuccess() {
                                    discoveryStopped = true;

                                    if (groupRemoved) {

                                        Toast.makeText(getApplicationContext(), "Could not connect at this time. Try again", Toast.LENGTH_LONG).show();
                                        finish();

                                    }
                                }

                                @Override
                                public void onFailure(int reason) {
                                    discoveryStopped = true;

                                    if (groupRemoved) {

                                        Toast.makeText(getApplicationContext(), "Could not connect at this time. Try again", Toast.LENGTH_LONG).show();
                                        finish();

                                    }
                                }
                            });
                        }
                    } else {
                        discoveryStopped = true;

                        if (!groupRemoved) {

                            Toast.makeText(getApplicationContext(), "Could not connect at this time. Try again", Toast.LENGTH_LONG).show();
                            finish();

                        }
                    }
                } catch (Exception e) {
                    discoveryStopped = true;
                    if (groupRemoved) {

                        Toast.makeText(getApplicationContext(), "Could not connect at this time. Try again", Toast.LENGTH_LONG).show();
                        finish();

                    }
                    e.printStackTrace();
                }
            }
        } catch (Exception error) {
            groupRemoved = true;
            if (discoveryStopped) {

                Toast.makeText(getApplicationContext(), "Could not connect at this time. Try again", Toast.LENGTH_LONG).show();
                finish();

            }
            error.printStackTrace();
        }
    }

    /**
     * Chooses one of two paths from the peer's current status. An already connected peer only
     * needs group and connection info, which leads to cleanupTransfer for an owner or startSending
     * for a client. Any other status sends a new connect request, whose outcome arrives later as a
     * connection-changed broadcast handled by WifiDirectReceiver.
     */
    public void connectToDevice(final WifiP2pDevice device) {
        if (device.status == WifiP2pDevice.CONNECTED) {
            // The two branches differ only in the boolean passed to startSending.
            if (connectionAttempts == 1) {
                wifiP2pManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                    @Override
                    public void onGroupInfoAvailable(WifiP2pGroup group) {
                        connectedGroup = group;

                    }
                });
                wifiP2pManager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
                    @Override
                    public void onConnectionInfoAvailable(WifiP2pInfo info) {
                        connectionInfo = info;
                        if (info.groupFormed && info.isGroupOwner) {


                            cleanupTransfer();
                        } else {

                            startSending(info.groupOwnerAddress.getHostAddress(), true);
                        }
                    }
                });


            } else {
                wifiP2pManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                    @Override
                    public void onGroupInfoAvailable(WifiP2pGroup group) {
                        connectedGroup = group;
                    }
                });
                wifiP2pManager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
                    @Override
                    public void onConnectionInfoAvailable(WifiP2pInfo info) {
                        connectionInfo = info;
                        if (info.groupFormed && info.isGroupOwner) {


                            cleanupTransfer();
                        } else {

                            startSending(info.groupOwnerAddress.getHostAddress(), false);
                        }
                    }
                });
            }
        } else {
            // Counted before connecting, so the connected broadcast that follows pushes the count
            // above 1 and lets the receiver request connection info.
            connectionAttempts++;
            final WifiP2pConfig config = new WifiP2pConfig();
            config.deviceAddress = device.deviceAddress;
            config.wps.setup = WpsInfo.PBC;

            // groupOwnerIntent ranges from 0 to 15, and 0 asks for this device to be client, the
            // role in which startSending gets the owner's address and sends to it.
            config.groupOwnerIntent = 0;
            wifiP2pManager.connect(channel, config, new WifiP2pManager.ActionListener() {

                @Override
                public void onSuccess() {
                    new StringBuilder().append("onSuccess: connection successful 0000 ").append(config.deviceAddress);
                }

                // On failure, the wheel is stopped while the transfer layout is still shown. Then
                // the search layout is restored and initViews rebinds every search view, so the
                // slot icons are fresh objects before being hidden. retryButton was wired to
                // ScanButtonListener in initViews.
                @Override
                public void onFailure(int reason) {
                    progressWheel = findViewById(R.id.progresWheel);
                    progressWheel.cancelAnimation();
                    progressWheel.setVisibility(View.INVISIBLE);
                    setContentView(R.layout.animation_main);
                    initViews();
                    radarView.cancelAnimation();
                    radarView.setVisibility(View.INVISIBLE);
                    retryButton.setVisibility(View.VISIBLE);
                    retryText.setVisibility(View.VISIBLE);
                    searchingReceivers.setText("No receiver found");
                    searchingReceivers.setVisibility(View.VISIBLE);
                    deviceIcon1.setVisibility(View.INVISIBLE);
                    deviceIcon2.setVisibility(View.INVISIBLE);
                    deviceIcon3.setVisibility(View.INVISIBLE);
                    deviceIcon4.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), "Connection failed. Try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Releases the Wi-Fi P2P link. With finishWhenDone true, the callbacks finish the activity once
     * both groupRemoved and discoveryStopped are set; with false they only release. A group owner
     * removes the group and finishes at once without waiting for the callback. Any other role
     * stops peer discovery instead.
     */
    public final void tearDownConnection(final boolean finishWhenDone) {
        try {
            if (wifiP2pManager != null && channel != null && connectionInfo != null
                    && connectionInfo.groupFormed && connectionInfo.isGroupOwner) {
                wifiP2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        groupRemoved = true;
                        if (discoveryStopped && finishWhenDone) {

                            finish();

                        }

                    }

                    @Override
                    public void onFailure(int reason) {
                        groupRemoved = true;
                        if (discoveryStopped && finishWhenDone) {

                            finish();

                        }

                    }
                });
                discoveryStopped = true;

                finish();
                return;
            }
            // This path is for a device that is not group owner, so the flag is set at once.
            // Stopping discovery then supplies the other flag, and its callbacks finish only when
            // finishWhenDone is true.
            groupRemoved = true;
            if (discoveryStopped && finishWhenDone) {

                finish();

            }
            try {
                if (wifiP2pManager != null && channel != null) {
                    wifiP2pManager.stopPeerDiscovery(channel, new WifiP2pManager.ActionListener() {

                        @Override
                        public void onSuccess() {
                            discoveryStopped = true;

                            if (groupRemoved && finishWhenDone) {

                                finish();

                            }
                        }

                        @Override
                        public void onFailure(int reason) {
                            discoveryStopped = true;

                            if (groupRemoved && finishWhenDone) {

                                finish();

                            }
                        }
                    });
                    // Returns after requesting the stop, so the outcome is left to the callbacks
                    // above.
                    return;
                } else {
                    discoveryStopped = true;

                    if (groupRemoved && finishWhenDone) {

                        finish();

                    }
                }
            } catch (Exception e) {
                discoveryStopped = true;
                if (groupRemoved && finishWhenDone) {

                    finish();

                }
                e.printStackTrace();
                return;
            }
        } catch (Exception error) {
            groupRemoved = true;
            if (discoveryStopped && finishWhenDone) {

                finish();

            }
            error.printStackTrace();
            return;
        }
        try {
            if (wifiP2pManager != null && channel != null) {
                wifiP2pManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                    @Override
                    public void onGroupInfoAvailable(WifiP2pGroup group) {
                        if (group != null && wifiP2pManager != null && channel != null) {
                            wifiP2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the search screen. It sets the layout, loads a banner when a network is up, binds the
     * slot views and wires each of the four slot icons. Each icon click switches to the transfer
     * layout, binds its views and connects to the peer at that slot's index. It is called from
     * onCreate, after a connect failure and from onResume when sendAgain is set.
     */
    public void initViews() {
        setContentView(R.layout.animation_main);
        context = this;
        connectionChecker = new NetworkChecker(this);
        adBanner = new BannerAdLoader(context);
        sendBottomLayout = findViewById(R.id.sendbottom);
        // The banner is requested only when NetworkChecker reports a connection; otherwise
        // sendBottomLayout is left without it.
        if (connectionChecker.isNetworkAvailable()) {
            adBanner.loadBanner(sendBottomLayout);
        }

        radarView = findViewById(R.id.searchingradarView);
        retryButton = findViewById(R.id.button_retry);
        clickMeIcon = findViewById(R.id.clickMeIcon);
        clickMeText = findViewById(R.id.clickMeText);
        // Tapping the hint icon toggles the hint text between visible and gone.
        clickMeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickMeText.getVisibility() == View.VISIBLE) {
                    clickMeText.setVisibility(View.GONE);
                } else {
                    clickMeText.setVisibility(View.VISIBLE);
                }

            }
        });
        retryText = findViewById(R.id.retry_txt);
        searchingReceivers = findViewById(R.id.searchingreceviers);
        deviceIcon1 = findViewById(R.id.foundDevice);
        deviceIcon2 = findViewById(R.id.foundDevice2);
        deviceIcon3 = findViewById(R.id.foundDevice3);
        deviceIcon4 = findViewById(R.id.foundDevice4);
        deviceNameView1 = findViewById(R.id.tvfoundDevice);
        deviceNameView2 = findViewById(R.id.textViewfoundDevice2);
        deviceNameView3 = findViewById(R.id.textViewfoundDevice3);
        deviceNameView4 = findViewById(R.id.textViewfoundDevice4);
        // saveSentFiles writes through this store, so it exists only after initViews has run at
        // least once.
        sentFilesStore = new PrefStore(jzz_SenderActivity.this);
        retryButton.setOnClickListener(new ScanButtonListener(this));
        // A slot is made visible only when peers has at least that many entries, so peers.get(0)
        // here matches the first device shown.
        deviceIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is switched before connecting so the views that startSending later
                // looks up exist when the connection info arrives.
                setContentView(R.layout.jzz_transfer_portal);
                progressWheel = findViewById(R.id.progresWheel);
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.playAnimation();
                toolbar = findViewById(R.id.toolbarRcv);
                // The try/catch covers a layout without a back button, where findViewById returns
                // null and setting the listener would throw.
                try {
                    findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                TextView titleText = findViewById(R.id.titleText);
                titleText.setText("Sending...");

                countToolbar = findViewById(R.id.countToolbar);
                itemSizeText = findViewById(R.id.tv_itemsize);
                totalItemSizeText = findViewById(R.id.tv_totalitemsize);
                totalSizeText = findViewById(R.id.tv_totalSize);
                listView = findViewById(R.id.listView);
                receivedProgressBar = findViewById(R.id.received_progress);
                totalProgressBar = findViewById(R.id.pb_total);
                sendMbText = findViewById(R.id.sendMb);
                RippleBackground rclContent = findViewById(R.id.Rcvcontent);
                rclContent.setVisibility(View.GONE);
                connectToDevice(peers.get(0));
            }
        });

        // Same as the first slot, but for peers.get(1).
        deviceIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContentView(R.layout.jzz_transfer_portal);
                progressWheel = findViewById(R.id.progresWheel);
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.playAnimation();
                toolbar = findViewById(R.id.toolbarRcv);
                try {
                    findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                TextView titleText = findViewById(R.id.titleText);
                titleText.setText("Sending...");

                countToolbar = findViewById(R.id.countToolbar);
                itemSizeText = findViewById(R.id.tv_itemsize);
                totalItemSizeText = findViewById(R.id.tv_totalitemsize);
                totalSizeText = findViewById(R.id.tv_totalSize);
                listView = findViewById(R.id.listView);
                receivedProgressBar = findViewById(R.id.received_progress);
                totalProgressBar = findViewById(R.id.pb_total);
                sendMbText = findViewById(R.id.sendMb);
                RippleBackground rclContent = findViewById(R.id.Rcvcontent);
                rclContent.setVisibility(View.GONE);
                connectToDevice(peers.get(1));
            }
        });

        // Same as the first slot, but for peers.get(2).
        deviceIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContentView(R.layout.jzz_transfer_portal);
                progressWheel = findViewById(R.id.progresWheel);
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.playAnimation();
                toolbar = findViewById(R.id.toolbarRcv);
                try {
                    findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                TextView titleText = findViewById(R.id.titleText);
                titleText.setText("Sending...");

                countToolbar = findViewById(R.id.countToolbar);
                itemSizeText = findViewById(R.id.tv_itemsize);
                totalItemSizeText = findViewById(R.id.tv_totalitemsize);
                totalSizeText = findViewById(R.id.tv_totalSize);
                listView = findViewById(R.id.listView);
                receivedProgressBar = findViewById(R.id.received_progress);
                totalProgressBar = findViewById(R.id.pb_total);
                sendMbText = findViewById(R.id.sendMb);
                RippleBackground rclContent = findViewById(R.id.Rcvcontent);
                rclContent.setVisibility(View.GONE);
                connectToDevice(peers.get(2));
            }
        });

        // Same as the first slot, but for peers.get(3).
        deviceIcon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContentView(R.layout.jzz_transfer_portal);
                progressWheel = findViewById(R.id.progresWheel);
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.playAnimation();
                toolbar = findViewById(R.id.toolbarRcv);
                try {
                    findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                TextView titleText = findViewById(R.id.titleText);
                titleText.setText("Sending...");
                countToolbar = findViewById(R.id.countToolbar);
                itemSizeText = findViewById(R.id.tv_itemsize);
                totalItemSizeText = findViewById(R.id.tv_totalitemsize);
                totalSizeText = findViewById(R.id.tv_totalSize);
                listView = findViewById(R.id.listView);
                receivedProgressBar = findViewById(R.id.received_progress);
                totalProgressBar = findViewById(R.id.pb_total);
                sendMbText = findViewById(R.id.sendMb);
                RippleBackground rclContent = findViewById(R.id.Rcvcontent);
                rclContent.setVisibility(View.GONE);
                connectToDevice(peers.get(3));
            }
        });
    }

    /**
     * Below API 23 permissions are granted at install, so this is true there; from API 23 it
     * checks ACCESS_FINE_LOCATION at runtime. It gates P2P setup and receiver registration.
     */
    public final boolean hasLocationPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Wraps each selected file in a jzz_MediaItem. If one constructor throws, the loop stops and
     * the items built so far are returned. An empty selection gives an empty list.
     */
    public final List<jzz_MediaItem> loadMediaItems() {
        List<jzz_MediaItem> items = new ArrayList<jzz_MediaItem>();
        try {
            items.clear();
            for (File file : jzz_AllItemsActivity.selectedFiles) {
                items.add(new jzz_MediaItem(file, jzz_SenderActivity.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Prepares a new send to the same selection flow. It copies the finished transfer rows into
     * MediaLoader.receivedItems, clears the selection and counters, then tears down the link with
     * finishing enabled.
     */
    public void SendFileAgain(View view) {
        // sendAgain true makes onResume reload the selected files and rebuild the search screen.
        // It also makes onCreate skip its setup if the activity is recreated.
        FileCounter.sendAgain = true;
        WifiApConstants.initialized = false;
        MediaLoader.receivedItems.removeAll(MediaLoader.receivedItems);
        MediaLoader.receivedItems.clear();
        // This copy has to run before the reset of TransferListBuilder.items below; otherwise it
        // would copy an empty list.
        for (jzz_recevingModel item : TransferListBuilder.items) {
            MediaLoader.receivedItems.add(item);
        }

        // Back at 1, sendIndex lets a later transfer thread pass its size check again.
        sendIndex = 1;
        resetTransferStats();
        mediaItems.clear();
        TransferListBuilder.items = new ArrayList<>();
        jzz_AllItemsActivity.selectedFiles.clear();
        jzz_AllItemsActivity.selectedFiles.removeAll(jzz_AllItemsActivity.selectedFiles);
        MediaLoader.pathList.clear();
        // The closing dialog is shown only if it is not already up, and it stays until onDestroy
        // dismisses it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // finishWhenDone true lets the teardown callbacks finish the activity.
        tearDownConnection(true);
    }

    /**
     * Static, so it holds no implicit reference to the activity. It reaches the activity through a
     * WeakReference and stores the manager and channel that were current when onResume created it.
     */
    public static class WifiDirectReceiver extends BroadcastReceiver implements WifiP2pManager.ConnectionInfoListener {
        public WeakReference<jzz_SenderActivity> activityRef;
        public WifiP2pManager manager;
        public WifiP2pManager.Channel channel;

        public WifiDirectReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel,
                                  jzz_SenderActivity activity) {
            this.manager = manager;
            this.channel = channel;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo info) {
            // Stored first, because cleanupTransfer reads connectionInfo to decide whether to
            // remove the group.
            activityRef.get().connectionInfo = info;

            // I check the connection details to know who is the group owner
            if (info.groupFormed && info.isGroupOwner) {
                new StringBuilder().append("onSuccess: group owner 22222 ").append(info.groupOwnerAddress);
                activityRef.get().cleanupTransfer();
            } else {
                new StringBuilder().append("onSuccess: client 22222 ").append(info.groupOwnerAddress.getHostAddress());
                activityRef.get().startSending(info.groupOwnerAddress.getHostAddress(), false);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The P2P state extra is read but no action depends on it.
            if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                // request available peers from the wifi p2p manager. This is an
                // asynchronous call and the calling activity is notified with a
                // callback on PeerListListener.onPeersAvailable()
                if (manager != null) {
                    // The peer list is fetched on each peer change, and peerListListener redraws
                    // the four slots.
                    manager.requestPeers(channel, activityRef.get().peerListListener);
                }
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                if (manager == null) {
                    return;
                }
                NetworkInfo networkInfo = intent
                        .getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                // Only a connected state counts. A disconnect broadcast leaves the counter and
                // connection state unchanged.
                if (networkInfo != null && networkInfo.isConnected()) {

                    activityRef.get().connectionAttempts++;
                    // The first connected broadcast after a fresh start (count 0 to 1) only
                    // refreshes peers. After a tap (count 1 to 2) it also fetches group and
                    // connection info, which leads to startSending or cleanupTransfer through
                    // onConnectionInfoAvailable.
                    if (activityRef.get().connectionAttempts > 1) {
                        manager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                            @Override
                            public void onGroupInfoAvailable(WifiP2pGroup group) {
                                activityRef.get().connectedGroup = group;
                            }
                        });
                        manager.requestConnectionInfo(channel, this);
                    }
                    if (manager != null) {

                        manager.requestPeers(channel, activityRef.get().peerListListener);
                    }
                }
            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                // Changes of this device need no handling
            } else if (WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION.equals(action)) {
                // discoveryState = 2 (WifiP2pManager.WIFI_P2P_DISCOVERY_STARTED)
                // discoveryState = 1 (WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED)
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, 10000);
                // Any other value counts as stopped, including the default that getIntExtra
                // returns when the extra is missing.
                if (state == WifiP2pManager.WIFI_P2P_DISCOVERY_STARTED) {
                    activityRef.get().discoveryStopped = false;
                    if (manager != null) {
                        manager.requestPeers(channel, activityRef.get().peerListListener);
                    }

                } else {
                    activityRef.get().discoveryStopped = true;

                }
            }
        }
    }

    /**
     * Handles back in three ways: a confirm dialog while FileBatchSender.sending is true; a
     * one-time completion dialog once sendFinished is set; otherwise, cleanup and a teardown that
     * finishes. Example: after a completed send, the first back shows the dialog and the second
     * tears down.
     */
    @Override
    public void onBackPressed() {
        if (FileBatchSender.sending) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(jzz_SenderActivity.this);
            builder.setMessage("Data transfer is not completed yet. Still want to exit ?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new SenderExitConfirmListener(jzz_SenderActivity.this));
            builder.setNegativeButton("No", new SenderCancelListener(jzz_SenderActivity.this));
            builder.create().show();
        } else if (!dialogShown && sendFinished) {
            dialogShown = true;
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // The animation style is set on the window before show(), so it is in place when the
            // dialog appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

            dialog.show();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The custom layout is set after show() because AlertDialog installs its own content
            // when first shown, which would replace a layout set earlier.
            window.setContentView(R.layout.completed_sending_dialog);
            new Handler().postDelayed(new SenderRadarPlayRunnable(jzz_SenderActivity.this, window), 500);

            ((TextView) window.findViewById(R.id.sentMbDialog)).setText(FileUtils.formatFileSize(jzz_MediaItem.total_files_size, this));
            View doneBtn = window.findViewById(R.id.doneButtonDialog);
            doneBtn.setOnClickListener(new SenderBackClickListener(jzz_SenderActivity.this));

        } else {
            try {
                FileBatchSender.destroyed = true;
                if (sender != null) {
                    sender.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            WifiApConstants.initialized = false;

            try {
                if (jzz_AllItemsActivity.transferActive) {
                    jzz_AllItemsActivity.transferActive = false;

                }

                MediaLoader.pathList.clear();
                FileCounter.sendAgain = false;
                sendIndex = mediaItems.size() + 10;
                mediaItems.clear();
                TransferListBuilder.items.removeAll(TransferListBuilder.items);
                TransferListBuilder.items.clear();
                jzz_AllItemsActivity.selectedFiles.clear();
                jzz_AllItemsActivity.selectedFiles.removeAll(jzz_AllItemsActivity.selectedFiles);
                resetTransferStats();
            } catch (IllegalArgumentException e) {

            } catch (Exception error) {
                error.printStackTrace();
            }

            // If both flags are already true there is nothing left to release and the activity
            // finishes at once; otherwise the closing dialog covers the asynchronous teardown.
            if (discoveryStopped && groupRemoved) {
                finish();
            } else {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                tearDownConnection(true);
            }

        }
    }

    /**
     * Built in onCreate on both paths, shown by SendFileAgain and onBackPressed during teardown,
     * and dismissed in onDestroy if still showing.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // setTurnScreenOn and setShowWhenLocked exist from API 27, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
            setShowWhenLocked(true);
        }
        // Built before the sendAgain check, so back and send-again can show it on either path.
        progressDialog = new ProgressDialog(jzz_SenderActivity.this);
        progressDialog.setMessage("Closing connection. Please wait...");
        progressDialog.setCancelable(true);
        try {
            // When sendAgain is still set (SendFileAgain sets it), all setup here is skipped,
            // including the P2P manager, the channel and the progress receiver. onResume reloads
            // the items in that case.
            if (!FileCounter.sendAgain) {
                activityInstance = this;
                // Assigned only on this full-setup path, and the transfer thread and
                // progressReceiver depend on it.
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                TransferListBuilder.items = new ArrayList<>();
                // Registered before any transfer can start, so the first progress broadcast
                // already finds its receiver.
                LocalBroadcastManager.getInstance(jzz_SenderActivity.this).registerReceiver(progressReceiver, new IntentFilter("Progress"));
                initViews();
                mediaItems.clear();
                mediaItems.addAll(loadMediaItems());
                // Without the permission, no manager, channel or filter actions are set up here;
                // onRequestPermissionsResult sets them up after a grant. onResume and onPause skip
                // the receiver under the same check.
                if (hasLocationPermission()) {
                    wifiP2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
                    if (wifiP2pManager != null) {
                        channel = wifiP2pManager.initialize(this, getMainLooper(), null);

                        try {
                            // Scans the public methods for deletePersistentGroup and calls it for
                            // network ids 0 through 31 with no listener. If any call throws, both
                            // loops end and the catch only logs it.
                            Method[] methods = WifiP2pManager.class.getMethods();
                            for (Method method : methods) {
                                if (method.getName().equals("deletePersistentGroup")) {
                                    // Delete any persistent group
                                    for (int netId = 0; netId < 32; netId++) {
                                        method.invoke(wifiP2pManager, channel, netId, null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Any pending connect, local services and service requests are cleared
                        // before discovery. Their results are not used.
                        wifiP2pManager.cancelConnect(channel, new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(int error) {
                            }
                        });
                        wifiP2pManager.clearLocalServices(channel, new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(int error) {
                            }
                        });
                        wifiP2pManager.clearServiceRequests(channel, new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(int error) {
                            }
                        });
                    }
                    intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
                    intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
                    intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
                    intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
                    intentFilter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
                    // Discovery results arrive as peer-changed broadcasts, which
                    // WifiDirectReceiver handles once onResume has registered it.
                    wifiP2pManager.discoverPeers(channel, new WifiP2pManager.ActionListener() {

                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(int reason) {
                        }
                    });
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The answer comes back in onRequestPermissionsResult with
                    // PERMISSION_REQUEST_LOCATION as the request code.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_LOCATION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * After the location grant, sets up what onCreate skipped without it: the manager, the channel
     * and the filter actions, and starts discovery. onResume then registers the receiver.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requiring channel == null means the setup runs only if onCreate did not already create a
        // channel, so the filter actions are not added twice.
        if (requestCode == PERMISSION_REQUEST_LOCATION && hasLocationPermission() && channel == null) {
            wifiP2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
            if (wifiP2pManager != null) {
                channel = wifiP2pManager.initialize(this, getMainLooper(), null);
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
                // Discovery starts with no listener, so its success or failure is not observed
                // here.
                wifiP2pManager.discoverPeers(channel, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // These are reset for the teardown below, which uses both flags in its finish checks.
        discoveryStopped = false;
        groupRemoved = false;
        sendingStarted = false;
        connectionAttempts = 0;
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        LocalBroadcastManager.getInstance(jzz_SenderActivity.this).unregisterReceiver(progressReceiver);
        // interrupt() wakes the thread from its half-second sleep, where the InterruptedException
        // is caught, and join() waits on the main thread for run to end.
        if (transferThread != null && transferThread.isAlive()) {
            try {
                transferThread.interrupt();
                transferThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These lists and sendAgain are static and outlive the activity, so they are reset for
        // the next instance. sendAgain false makes the next onCreate run the full setup.
        TransferListBuilder.items = new ArrayList<>();
        // A fresh list replaces the shared one, so later readers do not see rows from this
        // activity.
        MediaLoader.receivedItems = new ArrayList<>();
        FileCounter.sendAgain = false;
        // A dialog left showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Both flags were cleared at the top of onDestroy, so this condition is always true here
        // and teardown always runs. With finishWhenDone false, only the group-owner path of
        // tearDownConnection calls finish().
        if (!discoveryStopped || !groupRemoved) {
            // finishWhenDone is false because the activity is already being destroyed, so the
            // callbacks only release the link.
            tearDownConnection(false);
            try {
                FileBatchSender.destroyed = true;
                if (sender != null) {
                    sender.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            WifiApConstants.initialized = false;

            try {
                if (jzz_AllItemsActivity.transferActive) {
                    jzz_AllItemsActivity.transferActive = false;

                }

                MediaLoader.pathList.clear();
                FileCounter.sendAgain = false;
                sendIndex = mediaItems.size() + 10;
                mediaItems.clear();
                TransferListBuilder.items.removeAll(TransferListBuilder.items);
                TransferListBuilder.items.clear();
                jzz_AllItemsActivity.selectedFiles.clear();
                jzz_AllItemsActivity.selectedFiles.removeAll(jzz_AllItemsActivity.selectedFiles);

                resetTransferStats();
            } catch (IllegalArgumentException e) {

            } catch (Exception error) {
                error.printStackTrace();
            }


        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregistration uses the same permission check as registration in onResume.
        super.onPause();
        if (hasLocationPermission()) {
            unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasLocationPermission()) {
            // A new receiver is built each time so it holds the manager and channel current at
            // resume, including those created after a permission grant.
            wifiReceiver = new WifiDirectReceiver(wifiP2pManager, channel, this);
            registerReceiver(wifiReceiver, intentFilter);
        }
        // With sendAgain set, the items are reloaded from the selection and the search screen is
        // rebuilt, including new slot listeners and banner.
        if (FileCounter.sendAgain) {
            mediaItems.addAll(loadMediaItems());

            initViews();
        }
    }
}

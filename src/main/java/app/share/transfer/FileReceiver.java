package app.share.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.util.Properties;

import app.media.adapter.ReceiveActions;
import app.share.transfer2.SocketServer;
import common.utils.FileUtils;
import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class FileReceiver implements SocketServer.ConnectionListener {


    public boolean receiving = false;
    public boolean completed = false;
    public Context context  = null  ;
    public String storeDir ;
    public ReceiveController listener;
    public SocketServer transferServer;
    public static long currentProgress;
    public String deviceName = "Device ";
    public static long totalReceived;
    public jzz_ReceivingActivityActual activity;
    public boolean endReported = false;

    public final void touchFile(String filePath) {
        File file = new File(filePath);
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            long length = raf.length();
            raf.setLength(length + 1);
            raf.setLength(length);
            raf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public DatabaseManager databaseManager;
    public TransferProgressUi progressUi;

    public FileReceiver(final Context context, String storeDir, ReceiveController listener, jzz_ReceivingActivityActual sendActivity) {

        sendActivity.setNotify();
        try{
        this.context = context  ;
        this.activity = sendActivity;
        transferServer = new SocketServer(this);
        this.storeDir = storeDir ;
        this.listener = listener;
        databaseManager = new DatabaseManager(context);
        databaseManager.database = databaseManager.helper.getWritableDatabase();
            progressUi = new TransferProgressUi();
            jzz_ReceivingActivityActual.isReceiving = false;
        if(TextUtils.isEmpty( storeDir))
            throw new IllegalArgumentException("storeDir must be valid") ;

        File storeFolder = new File(storeDir);
        if(!storeFolder.mkdirs())
        {
            if(!storeFolder.isDirectory())
                throw new IllegalArgumentException("storeDir must be valid") ;
        }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public  void receiveFile(InputStream is)
    {
        completed = false;

        totalReceived = totalReceived + currentProgress;
        receiving = true;
        byte[]buffer = new byte[65536];
        FileOutputStream fileOut = null;
        try {
            int recvBytes = is.read(buffer, 0, 65536);
        if (recvBytes > 0) {
            ByteArrayInputStream bis = new ByteArrayInputStream(buffer, 0, recvBytes);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bis));
            final jzz_MediaItem item = parseHeader(bufferedReader);
            activity.senderName = item.mTitle;
            String name = null;

                final File filesDir = new File(activity.getExternalFilesDir(null).toString());
                if (filesDir.getFreeSpace() < item.mSize) {


                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Memory Full.............''''Not Enough Space Available", Toast.LENGTH_LONG).show();

                            final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Memory Full...");
                            dialog.setContentText("Not Enough Space Available!");
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();

                                    activity.finish();
                                }
                            });
                            dialog.show();

                        }
                    });
                    ((ReceiveActions) listener).onReceiveProgress(activity, item);
                    return;
                }
                String storedPath = Environment.getExternalStorageDirectory() + "/SHAREALL/" + item.mTitle;
                if (listener != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressUi.startFileProgress(activity,item);
                        }
                    });
                }
                File shareDir = new File(Environment.getExternalStorageDirectory(), "SHAREALL");
                boolean alreadyStored = isWithinDir(shareDir, new File(storedPath))
                        && new File(storedPath).exists();
                if (!alreadyStored) {
                    String title = item.mTitle;
                    String trimmedTitle = item.mTitle.trim();
                    if (trimmedTitle != null) {
                        name = trimmedTitle.replaceAll("([{/\\\\:*?\"<>|}\\u0000-\\u001f\\uD7B0-\\uFFFF]+)", "");
                    }

                    if (title.equalsIgnoreCase("base.apk")) {
                        name = jzz_ReceivingActivityActual.appLabel;
                        name = name + ".apk";
                    }

                    // look for the blank line (\r\n\r\n) that ends the header
                    int i = 0;
                    boolean firstNewLineDetected = false;
                    while (i < 65532) {
                        try {
                            if (buffer[i] == '\r') {
                                i++;
                                if (buffer[i] != '\n') {
                                    continue;
                                }
                                i++;
                                if (buffer[i] != '\r') {
                                    continue;
                                }
                                i++;
                                if (buffer[i] == '\n') {
                                    firstNewLineDetected = true;
                                    break;
                                }
                            }
                            i++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    int byteToStartStoring = i + 1;
                    if (!firstNewLineDetected) {
                        byteToStartStoring = -1;
                    }


                    int byteRemainingInBuffer = 0;
                    if (byteToStartStoring < recvBytes) {
                        byteRemainingInBuffer = recvBytes - byteToStartStoring;
                    }
                    String finalname = "";
                    if (this.storeDir.endsWith(File.separator))
                        finalname = this.storeDir + name;
                    else
                        finalname = this.storeDir + File.separatorChar + name;

                    finalname = FileUtils.uniqueFileName(finalname);
                    fileOut = new FileOutputStream(finalname);
                    fileOut.write(buffer, byteToStartStoring, byteRemainingInBuffer);
                    fileOut.flush();

                    // The body bytes that came with the header count as received and are reported
                    // at once, so a file that fits in the first read still reaches 100 %.
                    long fileReceived = byteRemainingInBuffer;
                    if (listener != null) {
                        currentProgress = fileReceived;
                        final long firstProgress = fileReceived;
                        progressUi.updateReceiveProgress(activity, firstProgress, item.mSize);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressUi.updateTotalProgress(activity, item, firstProgress, item.total_size, deviceName);
                            }
                        });
                    }
                    while (true) {
                        long received;
                        try {
                            recvBytes = is.read(buffer);
                            if (recvBytes <= 0) {
                                break;
                            }
                            fileOut.write(buffer, 0, recvBytes);

                            received = fileReceived + recvBytes;

                            if (listener != null) {
                                currentProgress = received;
                                final long progress = received;

                                if (progressUi != null){
                                    progressUi.updateReceiveProgress(activity,received,item.mSize);
                                }

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressUi != null)
                                            progressUi.updateTotalProgress(activity, item, progress, item.total_size, deviceName);
                                    }
                                });
                            }
                        } catch (SocketException ex) {
                            if (ex.getMessage().toString().equalsIgnoreCase("Software caused connection abort")) {
                            }

                            ex.printStackTrace();

                            activity.totalSize = activity.totalSize + fileReceived;
                            fileOut.flush();

                            fileOut.close();
                            bis.close();
                            is.close();

                            receiving = false;
                            completed = true;

                            endReported = true;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressUi.updateTotalProgress(activity, item, item.total_size, item.total_size, deviceName);
                                }
                            });

                            if (activity.senderName.equalsIgnoreCase("zHelo")) {
                            }
                            return;
                        }
                        fileReceived = received;
                    }

                    scanMediaFile(this.context, new File(finalname));
                    activity.totalSize = fileReceived + activity.totalSize;
                    fileOut.flush();


                    fileOut.close();

                } else {// file already exists

                    touchFile(storedPath);

                    currentProgress = item.mSize;
                    progressUi.updateReceiveProgress(activity,currentProgress,item.mSize);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressUi.updateTotalProgress(activity,item,currentProgress,item.total_size,deviceName);
                        }
                    });
                }

                bis.close();
                is.close();

                receiving = false;
                completed = true;

                if (activity.progressBar.getProgress() >= 100) {
                    endReported = true;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressUi.updateTotalProgress(activity,item,item.total_size,item.total_size,deviceName);
                        }
                    });


                }
                if (activity.senderName.equalsIgnoreCase("zHelo")) {

                    try {
                        jzz_ReceivingActivityActual.isReceiving = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        jzz_ReceivingActivityActual.isReceiving = true;
                    }
                }

            }//if receivedbyte > 0
            else {
                // A toast needs the main thread; this runs on the accept thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Memory Full...Not Enough Space Available", Toast.LENGTH_LONG).show();
                    }
                });

            }

        } catch (Exception e) {
            // A failed write leaves the output open; closing it again does nothing.
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            // senderName is still null when the first connection fails before its header is read.
            if ("zHelo".equalsIgnoreCase(activity.senderName)) {
                try {
                    jzz_ReceivingActivityActual.isReceiving = true;
                } catch (Exception flagError) {
                    flagError.printStackTrace();
                    jzz_ReceivingActivityActual.isReceiving = true;
                }
            }

            e.printStackTrace();
        }
    }

    private static boolean isWithinDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public final void  scanMediaFile  (Context ctx, File f)
    {
        try
        {
            if(Build.VERSION.SDK_INT >= 19)
            {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(f));
                ctx.sendBroadcast(intent);
            } else
            {
                String rootStorageUrl = "file://" + Environment.getExternalStorageDirectory();
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(rootStorageUrl)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final jzz_MediaItem parseHeader(BufferedReader bufferedReader)
    {

        Properties properties = new Properties();
        try
        {
            String line = bufferedReader.readLine();
            while (line != null && line.trim().length() > 0)
            {
                int index =  line.indexOf(':');
                if(index >= 0)
                    properties.put(line.substring(0, index).trim().toLowerCase(), line.substring(index + 1).trim());
                line = bufferedReader.readLine();
            }

        } catch (Exception ioe) {
            ioe.printStackTrace();
        }

        try {
            deviceName = properties.getProperty("_mdevicename", "Device");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new jzz_MediaItem(properties);
    }

}

/*
 * Sends one queued media item over the socket and then starts the next send. sendFile takes the
 * item at owner.outer.currentIndex and posts a UI refresh. It writes a text header block, then the
 * raw file bytes to outputStream, updating the shared FileBatchSender progress counters for each
 * chunk. It then closes the port, advances currentIndex, waits half a second and, unless
 * FileBatchSender.destroyed is set, runs a fresh SendTask, so items go out in list order.
 */
package app.share.transfer;

import android.os.Build;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.SocketException;

import app.share.transfer2.SocketClient;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;
import jalvovo.eallfiletra.nsferdata.models.jzz_ReciveMediaItems;

public class FileSender implements SocketClient.Callback {

    /**
     * The task whose outer FileBatchSender holds the item list, current index, activity, list
     * builder and socket client used below.
     */
    public final FileBatchSender.SendTask owner;

    public FileSender(FileBatchSender.SendTask owner) {
        this.owner = owner;
    }

    public void sendFile(OutputStream outputStream) {
        jzz_MediaItem item = owner.outer.mediaItems.get(owner.outer.currentIndex);
        try {
            jzz_ReciveMediaItems keys = new jzz_ReciveMediaItems();
            // This is posted and not awaited, so the UI refresh for this item can run while the
            // header is still being written.
            owner.outer.activity.runOnUiThread(new SenderUiRunnable(owner.outer, item));
            PrintWriter printWriter = new PrintWriter(outputStream);

            // Each header line has the form key:value and ends in CRLF. The key names come from a
            // new jzz_ReciveMediaItems, and the empty line printed after them ends the block.
            printWriter.print(keys.mId + ":" + item.mId + "\r\n");
            printWriter.print(keys.mData + ":" + item.mData + "\r\n");
            printWriter.print(keys.mTitle + ":" + item.mTitle + "\r\n");
            printWriter.print(keys.mSize + ":" + item.mSize + "\r\n");
            printWriter.print(keys.mTotalSize + ":" + jzz_MediaItem.total_files_size + "\r\n");
            printWriter.print(keys.mDeviceName + ":" + Build.MODEL + "\r\n");
            printWriter.print("\r\n");

            // Flushes the headers before the body bytes are written straight to outputStream, so
            // the headers go out first.
            printWriter.flush();
        } catch (Exception e) {
            // A header failure is only logged, and the file body is still sent.
            e.printStackTrace();
        }

        jzz_MediaItem mediaItem = owner.outer.mediaItems.get(owner.outer.currentIndex);
        FileInputStream fileInputStream = null;
        try {
            // Adds the previous file's byte count before currentFileSent is reused for this file.
            FileBatchSender.earlierFilesSent += FileBatchSender.currentFileSent;
            int read;
            long bytesRead = 0;
            // Each read fills at most 64 KiB. For a 150000-byte file read in full chunks,
            // bytesRead goes 65536, 131072, then 150000.
            byte[] buffer = new byte[65536];
            fileInputStream = new FileInputStream(mediaItem.mData);
            while ((read = fileInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
                bytesRead += read;
                owner.outer.listBuilder.updateSendProgress(owner.outer.context, bytesRead, mediaItem.mSize, owner.outer.activity);
                // currentFileSent holds the bytes of the current file written so far.
                FileBatchSender.currentFileSent = bytesRead;
                // Every chunk posts its own runnable carrying that chunk's running count.
                owner.outer.activity.runOnUiThread(new ProgressUpdateRunnable(owner.outer, mediaItem, bytesRead));
            }

            outputStream.flush();
            outputStream.close();
            fileInputStream.close();

        } catch (SocketException e) {
            // A dropped socket counts the file as fully sent for the progress shown. Any other
            // error is only logged.
            FileBatchSender.currentFileSent = mediaItem.mSize;
            owner.outer.activity.runOnUiThread(new TransferDoneRunnable(owner.outer, mediaItem));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A write that fails mid-file skips the close above; closing again does nothing.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These steps run whatever the outcome, so a failed file is skipped rather than retried.
        owner.outer.socketClient.closePort();
        owner.outer.currentIndex++;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!FileBatchSender.destroyed) {
            (owner.outer.sendTask = owner.outer.new SendTask()).execute();
        }
    }
}

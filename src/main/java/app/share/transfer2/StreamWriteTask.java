/*
 * Thread that, once started, writes one file over an already connected SocketClient by passing the
 * socket's output stream to the callback cast to FileSender. With a null callback it does nothing,
 * and I/O errors are only printed.
 */
package app.share.transfer2;

import app.share.transfer.FileSender;

import java.io.IOException;

public class StreamWriteTask extends Thread {
    public final SocketClient.Callback callback;
    public final SocketClient socketClient;

    public StreamWriteTask(SocketClient socketClient, SocketClient.Callback callback) {
        this.socketClient = socketClient;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            try {
                ((FileSender) this.callback).sendFile(this.socketClient.socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

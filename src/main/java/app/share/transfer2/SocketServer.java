/*
 * Listens on TCP port 8888 with a backlog of 100 and handles connections one at a time, on a
 * daemon thread started from the constructor. Each accepted socket's input stream is passed to the
 * listener cast to FileReceiver. The socket is closed once receiveFile returns, so the next accept
 * waits until the current transfer has finished.
 */
package app.share.transfer2;

import app.share.transfer.FileReceiver;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public class SocketServer {
    public AcceptThread acceptThread;

    public ConnectionListener listener;
    /**
     * Checked before each accept; the loop also exits when serverSocket is null.
     */
    public boolean running = true;
    public ServerSocket serverSocket;

    public interface ConnectionListener {
    }

    public class AcceptThread extends Thread {
        private AcceptThread() {
        }

        public void run() {
            // Any failure other than a socket or I/O error ends the accept loop
            try {
                Socket socket;
                while (SocketServer.this.running) {
                    try {
                        if (SocketServer.this.serverSocket != null) {
                            socket = SocketServer.this.serverSocket.accept();
                        } else {
                            // Nothing to listen on (the port could not be opened, or the
                            // server was closed): end the loop instead of spinning.
                            break;
                        }
                        if (socket != null) {
                            if (SocketServer.this.listener != null) {
                                ((FileReceiver) SocketServer.this.listener).receiveFile(socket.getInputStream());
                                socket.getOutputStream();
                            }
                            if (!socket.isClosed()) {
                                socket.close();
                            }
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public SocketServer(ConnectionListener connectionListener) {
        this.listener = connectionListener;
        try {
            this.serverSocket = new ServerSocket(8888, 100);
            // 180000000 ms is 50 hours. A timeout raises an IOException, which is printed, and
            // then the loop accepts again.
            this.serverSocket.setSoTimeout(180000000);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            this.acceptThread = new AcceptThread();
            // As a daemon the thread does not keep the process alive. It still starts when the
            // server socket could not be opened, and in that case it ends at once.
            this.acceptThread.setDaemon(true);
            this.acceptThread.setPriority(Thread.MAX_PRIORITY);
            this.acceptThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package app.share.transfer2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketClient {

    public interface Callback {
    }

    public Socket socket;

    /**
     * Connects to port 8888 on the given host inside the constructor, blocking the caller; on a
     * failure the socket is closed and left null.
     */
    public SocketClient(String host) {
        this.socket = new Socket();
        try {
            // Binding to null picks an ephemeral local port on any local address.
            this.socket.bind(null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Buffer sizes are set before connect so they apply when the connection is set up.
            this.socket.setSendBufferSize(65536);
            this.socket.setReceiveBufferSize(65536);
            // The timeout is in milliseconds: 180000000 ms is 50 hours.
            this.socket.connect(new InetSocketAddress(host, 8888), 180000000);
        } catch (IOException e) {
            e.printStackTrace();
            closePort();
            this.socket = null;
        }
    }

    /**
     * Closes the connection; a failure to close is only printed.
     */
    public void closePort() {
        try {
            this.socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for ftp4j's FTPClient: hands the work to commons-net's FTPClient.
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPClient {

    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();
    /**
     * Starts at no type rather than ftp4j's automatic choice by file extension; since upload sends
     * only TYPE_BINARY, any other type leaves the server's current transfer type.
     */
    private int type = -1;

    public void connect(String host, int port) throws IOException, FTPException {
        client.connect(host, port);
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            String reply = client.getReplyString().trim();
            client.disconnect();
            throw new FTPException("Connection refused: " + reply);
        }
    }

    public void login(String user, String password) throws IOException, FTPException {
        if (!client.login(user, password)) {
            throw new FTPException("Login failed: " + client.getReplyString().trim());
        }
    }

    /**
     * Takes effect at the next transfer.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setPassive(boolean passive) {
        if (passive) {
            client.enterLocalPassiveMode();
        } else {
            client.enterLocalActiveMode();
        }
    }

    /**
     * Stores the file under its own name in the current remote directory. Blocks until the
     * transfer has ended. The listener may be null.
     */
    public void upload(File file, FTPDataTransferListener listener) throws IOException, FTPException {
        InputStream in = new FileInputStream(file);
        boolean started = false;
        try {
            if (type == TYPE_BINARY && !client.setFileType(FTP.BINARY_FILE_TYPE)) {
                throw new FTPException("Binary type refused: " + client.getReplyString().trim());
            }
            OutputStream out = client.storeFileStream(file.getName());
            if (out == null) {
                throw new FTPException("Upload refused: " + client.getReplyString().trim());
            }
            started = true;
            if (listener != null) {
                listener.started();
            }
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    if (listener != null) {
                        listener.transferred(length);
                    }
                }
            } finally {
                out.close();
            }
            if (!client.completePendingCommand()) {
                throw new FTPException("Upload failed: " + client.getReplyString().trim());
            }
            if (listener != null) {
                listener.completed();
            }
        } catch (IOException | FTPException e) {
            if (started && listener != null) {
                // The listener's aborted() is never called here, unlike ftp4j, which reports an
                // aborted transfer through it.
                listener.failed();
            }
            throw e;
        } finally {
            in.close();
        }
    }

    /**
     * With sendQuitCommand the server is sent QUIT before the connection is closed.
     */
    public void disconnect(boolean sendQuitCommand) throws IOException {
        try {
            if (sendQuitCommand && client.isConnected()) {
                client.logout();
            }
        } finally {
            client.disconnect();
        }
    }
}

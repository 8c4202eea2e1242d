// Stand-in for ftp4j's FTPDataTransferListener: told how an upload goes.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

    void started();

    /**
     * Called after each block with the number of bytes in that block.
     */
    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}

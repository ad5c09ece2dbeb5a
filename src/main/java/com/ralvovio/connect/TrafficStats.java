/*
 * Mutable holder whose four fields start at 0 and change only through their setters.
 * BaseConnectProvider's callback hands it, with a timestamp, to the VPN service's onTrafficUpdate.
 */
package com.ralvovio.connect;

/**
 * Traffic of the running connection: speeds in bytes per second, totals in bytes.
 */
public class TrafficStats {
    private long uploadSpeed;
    private long downloadSpeed;
    /**
     * Totals are their own fields and are not summed from the speeds, so whoever fills the object
     * sets both.
     */
    private long uploadTotal;
    private long downloadTotal;

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(long uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public long getUploadTotal() {
        return uploadTotal;
    }

    public void setUploadTotal(long uploadTotal) {
        this.uploadTotal = uploadTotal;
    }

    public long getDownloadTotal() {
        return downloadTotal;
    }

    public void setDownloadTotal(long downloadTotal) {
        this.downloadTotal = downloadTotal;
    }
}

package com.zaltavik.analysis.connectivity;

/**
 * Told by NetworkMonitor when connectivity changes.
 */
public interface NetworkListener {

    /**
     * SdkCore acts only when available is true and does not read wifi.
     */
    void onNetworkChanged(boolean available, boolean wifi);
}

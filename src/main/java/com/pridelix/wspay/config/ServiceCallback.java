/*
 * Receives connect and disconnect notices from AssistServiceConnection for the assist service.
 */
package com.pridelix.wspay.config;

public interface ServiceCallback {
    void onConnected();

    void onDisconnected();
}

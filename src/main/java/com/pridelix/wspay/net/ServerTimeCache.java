/*
 * One shared instance holds a map from host to offset; both accessors are synchronized, so network
 * threads may read and write it at once.
 */
package com.pridelix.wspay.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Per host: the server's clock minus the boot clock, in seconds.
 */
class ServerTimeCache {
    private static final ServerTimeCache sInstance = new ServerTimeCache();

    private final Map<String, Long> offsets = new HashMap<String, Long>();

    public static ServerTimeCache getInstance() {
        return sInstance;
    }

    /**
     * Returns a Long, null for a host never set.
     */
    public synchronized Long getTimeOffset(String host) {
        return offsets.get(host);
    }

    public synchronized void setTimeOffset(String host, long offset) {
        offsets.put(host, offset);
    }
}

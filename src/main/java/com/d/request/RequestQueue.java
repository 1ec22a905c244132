/*
 * Tracks the URLs that have a request in flight and starts one RequestThread for each new URL. A
 * URL already in the set is dropped, so the same card is not sent twice while its reply is
 * pending. Replies come back through onRequestFinished, which removes the URL and forwards type-1
 * replies to GiftCardExchanger.
 */
package com.d.request;

import com.d.exchange.GiftCardExchanger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RequestQueue {
	private static RequestQueue instance = null;
	protected Set pendingRequests;
	private static long lastRequestTime = 0;
	
	protected RequestQueue() {
		// Synchronized because add runs on the caller's thread and remove runs on request threads.
		this.pendingRequests = Collections.synchronizedSet(new HashSet());
	}
	
	public static RequestQueue getInstance() {
		if(instance == null)
			instance = new RequestQueue();
		return instance;
	}
	
	public void onRequestFinished(final String url, final int type, final int status, final String content) {
        // A reply is forwarded only if its URL was still pending, so a URL already removed, as
        // with needResult false, gets nothing delivered.
        if (this.pendingRequests.remove(url) && type == 1) {
            GiftCardExchanger.getInstance().handleResponse(url, type, status, content);
        }
    }
	
	public void submit(final String url, final int type, final boolean needResult) {
        if (this.pendingRequests.add(url)) {
            // When no result is needed, the URL leaves the set at once, so repeat submissions are
            // not blocked.
            if (!needResult) {
                this.pendingRequests.remove(url);
            }
            try {
                new RequestThread(this, url, needResult, type).start();
            }
            catch (Exception e) {
                // If the thread cannot start, status 100 with an empty body reports the failure on
                // the caller's thread.
                if (needResult) {
                    this.onRequestFinished(url, type, 100, "");
                }
            }
        }
    }
}

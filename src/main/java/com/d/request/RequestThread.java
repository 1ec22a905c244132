/*
 * Performs one queued request off the calling thread. It splits the URL at the last '?' into the
 * address and the form body, then POSTs it with a 3-second timeout. When a result is wanted, it
 * reports status 0 with the body, or 100 with an empty string, back to the queue.
 */
package com.d.request;

class RequestThread extends Thread {
    final RequestQueue queue;
    private final String url;
    private final boolean needResult;
    private final int type;
    
    RequestThread(final RequestQueue queue, final String url, final boolean needResult, final int type) {
        super();
        this.queue = queue;
        this.url = url;
        this.needResult = needResult;
        this.type = type;
    }
    
    @Override
    public void run() {
        super.run();
        try {
            String url = "";
            String data = "";
            if (this.url.contains("?")) {
                url = this.url.substring(0, this.url.lastIndexOf("?"));
                data = this.url.substring(this.url.lastIndexOf("?") + 1);
            }
            else {
                url = this.url;
            }
            final String content = HttpClient2.post(url, data, 3);
            if (this.needResult) {
                // The full unsplit URL is passed back because it is the key in the queue's pending
                // set.
                this.queue.onRequestFinished(this.url, this.type, 0, content);
            }
        }
        catch (Exception e) {
            if (this.needResult) {
                this.queue.onRequestFinished(this.url, this.type, 100, "");
            }
        }
    }
}

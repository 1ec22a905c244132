/*
 * Receives the credited value and diamond count after a card exchange succeeds.
 */
package com.d.exchange;

public interface ExchangeCallback {
    public abstract void onExchanged(long value, long diamond);
}

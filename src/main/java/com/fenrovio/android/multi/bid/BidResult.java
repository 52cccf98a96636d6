/*
 * Holds one bid's price, currency, message and optional BidListener, all fixed at construction,
 * plus an extras map created on demand and guarded by its own lock. The waterfall code treats the
 * message "not init" as a placeholder bid.
 */
package com.fenrovio.android.multi.bid;

import java.util.HashMap;
import java.util.Map;

public class BidResult {

    private String currency;
    private double price;
    private String message;
    private Map<String, Object> extras;
    private BidListener notifier;
    private final Object extrasLock = new Object();

    public BidResult(double price, String currency, String message, BidListener notifier) {
        this.price = price;
        this.currency = currency;
        this.message = message;
        this.notifier = notifier;
    }

    public BidListener getNotifier() {
        return notifier;
    }

    public String getCurrency() {
        return this.currency;
    }

    public double getPrice() {
        return this.price;
    }

    /**
     * Returns null both when no extra was ever stored and when the key is absent.
     */
    public Object getExtra(String key) {
        synchronized (extrasLock) {
            return extras == null ? null : extras.get(key);
        }
    }

    public String getMessage() { return this.message; }

    /**
     * The map is created on first put inside the lock, so two concurrent first puts cannot each
     * create a map and lose the other's entry.
     */
    public void putExtra(String key, Object extra) {
        synchronized (extrasLock) {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put(key, extra);
        }
    }
}

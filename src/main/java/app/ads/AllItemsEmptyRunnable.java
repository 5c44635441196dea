/*
 * Runnable whose run does nothing. It holds a reference to the all-items activity but never uses
 * it.
 */
package app.ads;

import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;

public class AllItemsEmptyRunnable implements Runnable {
    public final jzz_AllItemsActivity activity;

    public AllItemsEmptyRunnable(jzz_AllItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}

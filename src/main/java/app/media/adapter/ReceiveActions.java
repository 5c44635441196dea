package app.media.adapter;

import app.share.transfer.ReceiveController;
import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;
import jalvovo.eallfiletra.nsferdata.models.jzz_MediaItem;

/**
 * The receiving screen's FileReceiver listener. onReceiveProgress puts the screen in its
 * finished state on the UI thread.
 */
public class ReceiveActions implements ReceiveController {
    public final jzz_ReceivingActivityActual activity;

    /**
     * The second and third arguments are unused; the screen passes null and false.
     */
    public ReceiveActions(jzz_ReceivingActivityActual activity, Object unused, boolean unusedFlag) {
        this.activity = activity;
    }

    public void onReceiveProgress(jzz_ReceivingActivityActual activity, jzz_MediaItem item) {
        activity.runOnUiThread(new ReceiveProgressUpdater(this, activity, item));
    }
}

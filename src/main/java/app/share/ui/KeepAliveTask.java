/*
 * Runnable that reschedules message 100 on the activity's handler one second ahead. Any pending
 * copy is removed first, so repeated runs keep at most one such message queued. With no handler it
 * does nothing.
 */
package app.share.ui;

import jalvovo.eallfiletra.nsferdata.service.WebServerActivity;

public class KeepAliveTask implements Runnable {

    public final WebServerActivity.ActivityHolder holder;

    public KeepAliveTask(WebServerActivity.ActivityHolder activityHolder) {
        this.holder = activityHolder;
    }

    @Override
    public void run() {
        if (this.holder.activity.handler != null) {
            this.holder.activity.handler.removeMessages(100);
            this.holder.activity.handler.sendEmptyMessageDelayed(100, 1000L);
        }
    }
}

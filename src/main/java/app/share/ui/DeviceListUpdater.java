/*
 * Runnable that records a discovered device in the activity's device list. A device already
 * present only has its row marked Connected, while a new one is appended to the adapter.
 */
package app.share.ui;

import android.graphics.Color;
import android.view.View;

import java.util.List;

import app.share.ui.devices.DeviceItems;
import jalvovo.eallfiletra.nsferdata.service.WebServerActivity;

public class DeviceListUpdater implements Runnable {

    public final WebServerActivity.ActivityHolder holder;

    public final DeviceItems.DeviceItem device;

    public DeviceListUpdater(WebServerActivity.ActivityHolder activityHolder, DeviceItems.DeviceItem deviceItem) {
        this.holder = activityHolder;
        this.device = deviceItem;
    }

    @Override
    public void run() {
        WebServerActivity activity = this.holder.activity;
        List<DeviceItems.DeviceItem> devices = activity.deviceAdapter.devices;
        // indexOf relies on DeviceItem equality. The row is found by a view tag equal to the
        // device name; when no such row is attached, findViewWithTag returns null and nothing
        // changes.
        if (devices != null && devices.indexOf(this.device) != -1) {
            // Known device: refresh its row if it is still shown as disconnected
            View view = activity.deviceList.findViewWithTag(this.device.name);
            if (view != null) {
                WebServerActivity.DeviceViewHolder viewHolder = new WebServerActivity.DeviceViewHolder(view);
                if ("Disconnected".equalsIgnoreCase(viewHolder.statusText.getText().toString())) {
                    viewHolder.nameText.setText(this.device.name);
                    viewHolder.statusText.setText("Connected");
                    viewHolder.statusText.setTextColor(Color.GREEN);
                }
            }
        } else {
            WebServerActivity.DeviceAdapter adapter = activity.deviceAdapter;
            adapter.devices.add(this.device);
            // add appends to the end, so the notified position is the last index the adapter
            // reports, e.g. 2 when the count becomes 3.
            int position = adapter.getItemCount() - 1;
            adapter.notifyItemInserted(position);
            // The empty placeholder is hidden once a device is listed.
            if (activity.emptyView.getVisibility() == View.VISIBLE) {
                activity.emptyView.setVisibility(View.GONE);
            }
        }
    }
}

package jalvovo.eallfiletra.nsferdata.service;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.share.ui.devices.DeviceItems;

/**
 * Screen that lists the devices connected to this one (app/share/ui). What starting a connection
 * does is left to a subclass.
 */
public abstract class WebServerActivity extends AppCompatActivity {
    public TextView hintText;
    public Handler handler;
    public DeviceAdapter deviceAdapter = new DeviceAdapter();
    public RecyclerView deviceList;
    public View emptyView;
    public boolean connecting;

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public abstract void startConnection();

    /**
     * Lets runnables posted later reach the activity.
     */
    public static class ActivityHolder {
        public WebServerActivity activity;
    }

    /**
     * Rows of the device list; each row is tagged with its device's name.
     */
    public static class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
        public List<DeviceItems.DeviceItem> devices = new ArrayList<>();

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(parent.getContext()));
            row.addView(new TextView(parent.getContext()));
            return new DeviceViewHolder(row);
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            DeviceItems.DeviceItem device = devices.get(position);
            holder.itemView.setTag(device.name);
            holder.nameText.setText(device.name);
            holder.statusText.setText("Connected");
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }

    /**
     * The name and status texts of a row made by DeviceAdapter.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView statusText;

        public DeviceViewHolder(View view) {
            super(view);
            nameText = (TextView) ((ViewGroup) view).getChildAt(0);
            statusText = (TextView) ((ViewGroup) view).getChildAt(1);
        }
    }
}

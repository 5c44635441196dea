/*
 * Screen that lists other apps from JSON cached in AdPreferences under moreResultKey, shown in a
 * three-column staggered grid. When the network is available, onCreate starts LoadRadioTask, which
 * parses the JSON into radioModels on a worker thread. The task then calls setupAdapter through
 * applyAdapter on the main thread. Tapping an item opens its app_link with an ACTION_VIEW intent,
 * and back asks for confirmation before leaving.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.support.NetworkChecker;
import app.ads.support.AdPreferences;
import app.ads.support.RecyclerTouchListener;

import app.media.adapter.MoreAppsAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.RadioModel;

public class More_Activity extends AppCompatActivity{

    public Context context;
    public NetworkChecker networkChecker;
    public AdPreferences appConfig;

    /**
     * Filled by LoadRadioTask and read by the adapter and the tap handler. A new instance starts
     * with an empty list, so onCreate takes the task path.
     */
    public ArrayList<RadioModel> radioModels = new ArrayList<>();
    public RecyclerView recyclerView;

    public static void applyAdapter(More_Activity activity) {
        activity.setupAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        context = this;

        recyclerView = findViewById(R.id.moreapprec);


        appConfig = new AdPreferences(context);
        networkChecker = new NetworkChecker(context);
        // Offline, no adapter is set and the grid stays empty, even though the JSON is read from
        // local preferences.
        if (networkChecker.isNetworkAvailable()) {
            if (radioModels.size() == 0) {
                new LoadRadioTask().execute();
            } else {
                setupAdapter();
            }

        }
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), new RecyclerTouchListener.OnItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                // Items whose link is the empty string are ignored.
                if (!radioModels.get(position).app_link.equalsIgnoreCase("") && radioModels.get(position).app_link != null) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(radioModels.get(position).app_link)));
                    } catch (ActivityNotFoundException anfe) {
                        // No installed app opens this link, so the tap does nothing.
                    }
                }
            }
        }));
    }

    public final void setupAdapter() {
        // Three columns with vertical scrolling; each call builds a new adapter over the current
        // list.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(context, radioModels);
        recyclerView.setAdapter(moreAppsAdapter);
    }


    @Override
    public void onBackPressed() {
        // Non-cancelable, so only Yes or No closes it. Yes finishes this screen, while No opens
        // HomeActivity and then finishes.
        final Dialog dialog = new Dialog(More_Activity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        TextView txtdialog = dialog.findViewById(R.id.txtdialog);
        Button btnyes = dialog.findViewById(R.id.btn_yes);
        Button btnno = dialog.findViewById(R.id.btn_no);
        dialog.show();

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(More_Activity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Adds parsed entries straight to radioModels on a worker thread. onPostExecute runs
     * afterwards on the main thread and attaches the adapter, even when parsing stopped early.
     * Each array element needs app_name, app_link, package_name and app_logo. A missing key throws
     * at that element, which keeps the entries added before it and drops the rest.
     */
    public class LoadRadioTask extends AsyncTask<Void, Void, Void> {

        public String json = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {

            json = appConfig.preferences.getString(appConfig.moreResultKey, "");
            if (json != null) {
                try {
                    if (!json.equalsIgnoreCase("")) {
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RadioModel radioModel = new RadioModel();
                            radioModel.app_name = jsonObject.getString("app_name");
                            radioModel.app_link = jsonObject.getString("app_link");
                            radioModel.package_name = jsonObject.getString("package_name");
                            radioModel.logo = jsonObject.getString("app_logo");
                            radioModels.add(radioModel);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            More_Activity.applyAdapter(More_Activity.this);
        }
    }
}

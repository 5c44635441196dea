package jalvovo.eallfiletra.nsferdata.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.support.BannerAdLoader;
import app.ads.support.NetworkChecker;

import jalvovo.eallfiletra.nsferdata.R;

// Guide screen with a banner ad at the bottom.
public class GuideActivity extends AppCompatActivity {

    public BannerAdLoader bannerLoader;
    public LinearLayout bottomLayout;
    public NetworkChecker connectionChecker;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise the guidebottom lookup finds no
        // view.
        setContentView(R.layout.activity_guide);

        context = this;

        // Prepare connection checker and ad loader for using in this screen
        connectionChecker = new NetworkChecker(this);
        bannerLoader = new BannerAdLoader(context);

        bottomLayout = findViewById(R.id.guidebottom);

        // If the user is online then load an Advertisement banner in bottom layout
        if (connectionChecker.isNetworkAvailable()) {
            // Offline, no banner request is made, so no ad is loaded into the bottom layout.
            bannerLoader.loadBanner(bottomLayout);
        }

    }



}

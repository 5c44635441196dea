/*
 * First-run permission screen. The allow button goes to HomeActivity when fine location, read
 * storage and write storage are all granted; otherwise it requests them. Both that path and the
 * result callback clear the isFirstRunKey flag with commit before opening HomeActivity and
 * finishing. commit writes the flag synchronously, so it is stored before this screen closes.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.support.AdPreferences;

import jalvovo.eallfiletra.nsferdata.R;

public class PermissionActivity extends AppCompatActivity {

    public AdPreferences appConfig;
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        context = this;
        appConfig = new AdPreferences(this);


        findViewById(R.id.allowButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //show home screen
                    appConfig.preferences.edit().putBoolean(appConfig.isFirstRunKey, false).commit();
                    startActivity(new Intent(PermissionActivity.this, HomeActivity.class));
                    finish();

                } else {
                    // Request code 1 is not checked in the callback, which checks all three
                    // permissions again itself.
                    ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant array is ignored; the result depends only on the current state of all three
        // permissions.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            appConfig.preferences.edit().putBoolean(appConfig.isFirstRunKey, false).commit();
            startActivity(new Intent(PermissionActivity.this, HomeActivity.class));
            finish();
        } else {

            // On denial the screen stays open, and another press on allow requests the permissions
            // again.
            Toast.makeText(getApplicationContext(), "Please allow permissions to proceed.", Toast.LENGTH_LONG).show();
        }
    }

}

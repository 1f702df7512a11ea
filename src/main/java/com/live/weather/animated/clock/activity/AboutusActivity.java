/*
 * Shows the about screen: a toolbar whose back arrow closes it, and a text line built from the app
 * name resource plus the installed version name.
 */
package com.live.weather.animated.clock.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.live.weather.animated.clock.R;

public class AboutusActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setupViews();
    }

    public void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("About Us");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK is set before finish so a screen that started this one for a result
                // receives OK.
                setResult(RESULT_OK);
                finish();
            }
        });
        versionText = (TextView) findViewById(R.id.tvappname);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // With an app name of "Clock" and version "2.1" this reads "Clock (V 2.1)"; if the
            // lookup throws, the text view keeps whatever the layout gave it.
            versionText.setText(getResources().getString(R.string.app_name)+" (V "+version+")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

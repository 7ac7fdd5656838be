/*
 * Shows StartApps.appList in a four-column grid through MoreAppsAdapter; the connection is checked
 * at each tap, and the tapped entry's link opens in a viewing activity, otherwise a "No Internet"
 * toast appears.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

/**
 * The exit screen: the apps of StartApps.appList; a tap opens that app's store page when online.
 */
public class MoreApps extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView appGrid = new GridView(this);
        appGrid.setNumColumns(4);
        appGrid.setAdapter(new MoreAppsAdapter(this, StartApps.appList));
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getActiveNetworkInfo returns null when no network is active, so the null check
                // must come before isConnected.
                NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    // The grid position indexes the same list that the adapter was given, so it
                    // selects the tapped app's entry.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StartApps.appList.get(position).getLink())));
                } else {
                    Toast.makeText(MoreApps.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setContentView(appGrid);
    }
}

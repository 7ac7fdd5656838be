/*
 * Entry screen with a start button that opens Splash and closes this screen, a privacy button that
 * opens the policy page, and a grid of promoted apps. The app list is a static list rebuilt in
 * onCreate; the grid adapter and the click handler both read it, so a clicked position maps
 * straight to its store link. A link opens only when a network is active, available and connected;
 * otherwise a toast is shown.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.eac.birth.photo.frame.R;

import java.util.ArrayList;
import java.util.List;

public class StartApps extends AppCompatActivity {
    ImageView startButton, privacyButton;
    GridView appGrid;
    /**
     * Static and replaced on every onCreate, so it holds the list of the latest instance.
     */
    public static List<EffectItem> appList;
    MoreAppsAdapter appAdapter;

    /**
     * All three checks must pass: an active network exists, it reports available, and it is
     * connected.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the static appList as well as returning it. The order here is the order of the grid
     * cells and of the positions used on click; there are 21 entries, each pairing a drawable with
     * a store page link.
     */
    public List<EffectItem> buildAppList() {

        appList = new ArrayList<EffectItem>();
        appList.add(new EffectItem(R.drawable.app1, "https://play.google.com/store/apps/details?id=com.example.myvideo.toaudio.converter"));
        appList.add(new EffectItem(R.drawable.app2, "https://play.google.com/store/apps/details?id=com.example.photo.contacts.listmaker"));
        appList.add(new EffectItem(R.drawable.app3, "https://play.google.com/store/apps/details?id=com.example.love.icaller.screen"));
        appList.add(new EffectItem(R.drawable.app4, "https://play.google.com/store/apps/details?id=com.example.birth.photo.frame"));
        appList.add(new EffectItem(R.drawable.app5, "https://play.google.com/store/apps/details?id=com.example.garden.photo.frame"));
        appList.add(new EffectItem(R.drawable.app6, "https://play.google.com/store/apps/details?id=com.example.caller.name.announcer"));
        appList.add(new EffectItem(R.drawable.app7, "https://play.google.com/store/apps/details?id=com.example.god.lockdoor.screen"));
        appList.add(new EffectItem(R.drawable.app8, "https://play.google.com/store/apps/details?id=com.example.allgod.live.wallpaper"));
        appList.add(new EffectItem(R.drawable.app9, "https://play.google.com/store/apps/details?id=com.example.myname.ringtone.maker"));
        appList.add(new EffectItem(R.drawable.app10, "https://play.google.com/store/apps/details?id=com.sportgame.basketballsreenlock"));
        appList.add(new EffectItem(R.drawable.app11, "https://play.google.com/store/apps/details?id=com.example.book.photo.frame"));
        appList.add(new EffectItem(R.drawable.app12, "https://play.google.com/store/apps/details?id=com.example.mynumber.tracker.loactor"));
        appList.add(new EffectItem(R.drawable.app13, "https://play.google.com/store/apps/details?id=com.cricketmatch.lockscreen"));
        appList.add(new EffectItem(R.drawable.app14, "https://play.google.com/store/apps/details?id=com.example.myvideo.cutter.trimmer"));
        appList.add(new EffectItem(R.drawable.app15, "https://play.google.com/store/apps/details?id=com.lover.couple.photo.suits"));
        appList.add(new EffectItem(R.drawable.app16, "https://play.google.com/store/apps/details?id=com.fast.mp3ringtone.cutters"));
        appList.add(new EffectItem(R.drawable.app17, "https://play.google.com/store/apps/details?id=com.example.hd.movie.player"));
        appList.add(new EffectItem(R.drawable.app18, "https://play.google.com/store/apps/details?id=com.example.myphoto.tovideo.converter"));
        appList.add(new EffectItem(R.drawable.app19, "https://play.google.com/store/apps/details?id=com.footballgame.lockscreen"));
        appList.add(new EffectItem(R.drawable.app20, "https://play.google.com/store/apps/details?id=com.example.photosketch"));
        appList.add(new EffectItem(R.drawable.app21, "https://play.google.com/store/apps/details?id=com.example.waterfall.photo.frame"));
        return appList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startapp);
        startButton = (ImageView) findViewById(R.id.iv_start);
        privacyButton = (ImageView) findViewById(R.id.iv_pp);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish removes this screen from the back stack once Splash is started.
                Intent intent = new Intent(StartApps.this.getApplicationContext(), Splash.class);
                startActivity(intent);
                finish();

            }
        });
        privacyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://apps.example/privacy-policy/"));
                startActivity(i);
            }
        });
        appList = buildAppList();
        appGrid = (GridView) findViewById(R.id.startappgrid);
        appAdapter = new MoreAppsAdapter(this, appList);
        appGrid.setAdapter(appAdapter);
        // Lay the apps out in two rows
        int columns = (int) Math.ceil(appList.size() / 2d);
        // With 21 items, ceil(21 / 2.0) gives 11 columns, so the first row holds 11 cells and the
        // second 10. Dividing by 2d keeps the result fractional; integer division would give 10
        // columns and a third row holding one item.
        appGrid.setNumColumns(columns);

        appGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The network is checked at each click, not once when the screen opens.
                if (isInternetAvailable()) {
                    Intent appIntent = new Intent(Intent.ACTION_VIEW);
                    // The position indexes appList directly, which matches the adapter built from
                    // the same list.
                    appIntent.setData(Uri.parse(appList.get(position).getLink()));
                    startActivity(appIntent);
                } else {
                    Toast.makeText(StartApps.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}

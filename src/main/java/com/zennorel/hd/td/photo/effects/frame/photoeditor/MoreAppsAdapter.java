/*
 * Shows a grid of app thumbnails, each pulsing between 30 and 100 percent opacity. The row count
 * comes from the list passed to the constructor, while each image resource is read from
 * StartApps.appList at the same position, so that static list must hold at least getCount()
 * entries. Rows are recycled through an AppViewHolder stored as the view's tag.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eac.birth.photo.frame.R;

import java.util.Collections;
import java.util.List;

public class MoreAppsAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty default is replaced by the constructor argument; a null argument makes getCount
     * throw.
     */
    List<EffectItem> items = Collections.emptyList();
    public MoreAppsAdapter(Context context, List<EffectItem> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        AppViewHolder appViewHolder;
        if (view==null){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.row_grid, null);
            appViewHolder=new AppViewHolder();
            appViewHolder.thumbnail= (ImageView) view.findViewById(R.id.more_app_thumbnail);
            // Fades forever, reversing every 2000 ms; it is started only for newly inflated rows.
            Animation anim = new AlphaAnimation(0.3f, 1.0f);
            anim.setDuration(2000); //You can manage the blinking time with this parameter
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            appViewHolder.thumbnail.startAnimation(anim);
        }
        else {
            appViewHolder= (AppViewHolder) view.getTag();
        }
        appViewHolder.thumbnail.setImageResource(StartApps.appList.get(position).resId);
        // Setting the tag on both paths keeps the holder attached after the first inflation.
        view.setTag(appViewHolder);
        return view;
    }
    static class AppViewHolder{
        ImageView thumbnail;
    }
}

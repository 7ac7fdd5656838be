/*
 * Supplies one cell per entry of the shared EffectStore.effects list, each showing an effect
 * thumbnail rendered in the background. getView binds a new or recycled row through
 * EffectViewHolder, clears its image, scales the source photo to 150x150 and starts a
 * ThumbnailLoader for the entry's effect id. The loader's callback stores the finished thumbnail
 * on the entry and shows it only if the row is still bound to that same entry.
 */
package com.zennorel.hd.td.photo.effects.frame.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eac.birth.photo.frame.R;
import com.editor.effects.EffectEntry;
import com.editor.effects.EffectStore;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {

    /**
     * position, cachedView and lastHolder record the position, the newest inflated row and the
     * holder of the latest getView call.
     */
    public int position;

    public View cachedView;
    public EffectViewHolder lastHolder;
    private ArrayList<EffectEntry> effects;
    private Context context;
    private Bitmap sourceBitmap;
    private ThumbnailLoader loader;
    public EffectAdapter(Context context, Bitmap sourceBitmap) {
        this.context = context;
        this.sourceBitmap = sourceBitmap;
        // Holds the static list itself rather than a copy of its contents, so size and order are
        // read live on every call.
        effects=EffectStore.effects;
    }
    public boolean areAllItemsEnabled() {
        return true;
    }
    public int getCount() {
        return effects.size();
    }
    public Object getItem(int position) {
        return effects.get(position);
    }
    public long getItemId(int position) {
        return position;
    }
    public int getItemViewType(int position) {
        return 0;
    }
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, final ViewGroup parent) {
        this.position = position;
        final EffectEntry item = effects.get(position);
        final EffectViewHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.effect_view, null);
            convertView.setDrawingCacheEnabled(true);
            holder = new EffectViewHolder();
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progBar);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_effect);
            convertView.setTag(holder);
            this.cachedView = convertView;
        } else {
            convertView.setDrawingCacheEnabled(true);
            holder = (EffectViewHolder) convertView.getTag();
        }
        // Clears the previous entry's picture so a recycled row shows nothing until its own
        // thumbnail arrives.
        holder.imageView.setImageBitmap(null);
        // The callback compares against this binding to tell whether the row still belongs to the
        // entry.
        holder.item = item;
        // A new 150x150 copy is made on every call, including rows that are only rebound.
        final Bitmap smallerBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 150, 150, true);
        loader = new ThumbnailLoader(this.context, smallerBitmap, new ThumbnailLoader.ThumbnailCallback() {
            public void onThumbnailLoaded(final Bitmap imageBitmap) {
                // The thumbnail is cached on the entry even if the row has since moved on to
                // another entry.
                item.setThumbnail(imageBitmap);
                // A recycled row now shows another entry; its own job sets its thumbnail.
                if (holder.item != item) {
                    return;
                }
                holder.progressBar.setVisibility(View.GONE);
                holder.imageView.setImageBitmap(imageBitmap);
            }
        });
        loader.execute(item.getEffectId());
        lastHolder=holder;
        return convertView;
    }
    public int getViewTypeCount() {
        return 1;
    }
    public boolean hasStableIds() {
        return false;
    }
    /**
     * Reports non-empty even when the list has no entries.
     */
    public boolean isEmpty() {
        return false;
    }
    public boolean isEnabled(int position) {
        return true;
    }
    /**
     * Observers are not kept, so notifyDataSetChanged on this adapter reaches no attached view.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
    }
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
    /**
     * Tag payload for a row; item is the entry the row currently displays.
     */
    static class EffectViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
        EffectEntry item;
    }
}

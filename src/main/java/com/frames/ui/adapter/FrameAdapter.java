/*
 * Fills a RecyclerView with one ImageView per entry of FrameResources.frames, creating the views
 * in onCreateViewHolder and binding a drawable and a click listener in onBindViewHolder. The item
 * count and the binding read the same static array, so each bound position is a valid index into
 * it. A tap starts WorkActivity with the frame's position as an extra.
 */
package com.frames.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.editor.frame.adapter.FrameResources;
import com.zennorel.hd.td.photo.effects.frame.photoeditor.WorkActivity;

/**
 * One cell per frame of FrameResources.frames; a tap opens the editor with that frame's position
 * as the "framepos" extra.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private Context context;

    public FrameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView frame = new ImageView(context);
        // The height is 200 dp converted to pixels, e.g. 300 px at density 1.5, while the width
        // fills the list.
        int height = (int) (200 * context.getResources().getDisplayMetrics().density);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        frame.setPadding(8, 8, 8, 8);
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        return new FrameHolder(frame);
    }

    @Override
    public void onBindViewHolder(final FrameHolder holder, int position) {
        holder.frame.setImageResource(FrameResources.frames[position]);
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkActivity.class);
                // The position is read at tap time rather than captured at bind time, so a holder
                // rebound to another position reports its current one.
                intent.putExtra("framepos", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return FrameResources.frames.length;
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        ImageView frame;

        FrameHolder(ImageView frame) {
            super(frame);
            this.frame = frame;
        }
    }
}

/*
 * Pairs an effect id, fixed at construction, with a thumbnail bitmap that stays null until
 * setThumbnail is called.
 */
package com.editor.effects;

import android.graphics.Bitmap;

/**
 * An effect of EffectStore and its rendered thumbnail.
 */
public class EffectEntry {
    private int effectId;
    private Bitmap thumbnail;

    public EffectEntry(int effectId) {
        this.effectId = effectId;
    }

    public int getEffectId() {
        return effectId;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}

package com.zennorel.hd.td.photo.effects.frame.photoeditor;

/**
 * Holds a drawable resource id and its label.
 */
public class EffectItem {

    public int resId;
    public String label;
    EffectItem(int aResId, String aLabel) {
        resId=aResId;
        label=aLabel;
    }
    public String getLabel() {
        return label;
    }
}

package com.zennorel.hd.td.photo.effects.frame.photoeditor;

/**
 * Holds a drawable resource id and the link it opens.
 */
public class EffectItem {

    public int resId;
    public String link;
    EffectItem(int aResId, String aLink) {
        resId=aResId;
        link=aLink;
    }
    public String getLink() {
        return link;
    }
}

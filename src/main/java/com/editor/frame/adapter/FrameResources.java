package com.editor.frame.adapter;

import com.eac.birth.photo.frame.R;

/**
 * The frames offered by the chooser, indexed by the "framepos" extra.
 */
public class FrameResources {
    /**
     * The chooser shows one cell per entry, and each entry's index is its framepos.
     */
    public static int[] frames = {R.drawable.frame1, R.drawable.frame2};
}

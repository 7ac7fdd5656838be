package com.editor.effects;

import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The effects offered on the save and share screen; an effect id indexes MATRICES.
 */
public class EffectStore {
    /** Grayscale, sepia, negative and cool tint, as 4x5 colour matrices. */
    private static final float[][] MATRICES = {
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            {0.6f, 0, 0, 0, 0, 0, 0.9f, 0, 0, 20, 0, 0, 1, 0, 80, 0, 0, 0, 1, 0},
    };

    /**
     * Entry i carries id i, so list position and matrix row agree; a new effect needs both a new
     * row and a new entry.
     */
    public static ArrayList<EffectEntry> effects = new ArrayList<EffectEntry>(Arrays.asList(
            new EffectEntry(0), new EffectEntry(1), new EffectEntry(2), new EffectEntry(3)));

    /**
     * An id outside 0 to 3 throws ArrayIndexOutOfBoundsException. Grayscale maps (200, 100, 50) to
     * 0.299*200 + 0.587*100 + 0.114*50 = 124.2 in each channel.
     */
    public static ColorMatrix matrixOf(int effectId) {
        return new ColorMatrix(MATRICES[effectId]);
    }
}

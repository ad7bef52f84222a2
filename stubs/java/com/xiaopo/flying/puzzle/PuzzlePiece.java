// Stand-in for the puzzle library (com.xiaopo.flying.puzzle.PuzzlePiece); holds only what this
// app calls.
package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** One picture of a collage with its turn and flips (applied about its centre). */
public final class PuzzlePiece {

    final Bitmap bitmap;
    final Matrix orientation = new Matrix();

    PuzzlePiece(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

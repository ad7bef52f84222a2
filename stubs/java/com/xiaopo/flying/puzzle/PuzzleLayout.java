// Stand-in for the puzzle library (com.xiaopo.flying.puzzle.PuzzleLayout); holds only what this
// app calls.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** The areas of a collage, as fractions (0..1) of the view's width and height. */
public abstract class PuzzleLayout {

    private final List<RectF> areas = new ArrayList<>();

    protected PuzzleLayout(List<RectF> areas) {
        for (RectF area : areas) {
            this.areas.add(new RectF(area));
        }
    }

    public int getAreaCount() {
        return areas.size();
    }

    RectF area(int index) {
        return areas.get(index);
    }
}

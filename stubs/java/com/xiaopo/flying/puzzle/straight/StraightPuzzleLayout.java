// Stand-in for the puzzle library (com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout); holds
// only what this app calls.
package com.xiaopo.flying.puzzle.straight;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout cut by straight lines only: rows of equal height, row r split into cellsPerRow[r]
 * cells of equal width. E.g. {1, 1} is two rows, {3} three columns, {2, 2} a 2x2 grid.
 */
public class StraightPuzzleLayout extends PuzzleLayout {

    public StraightPuzzleLayout(int... cellsPerRow) {
        super(areas(cellsPerRow));
    }

    private static List<RectF> areas(int[] cellsPerRow) {
        List<RectF> list = new ArrayList<>();
        int rows = cellsPerRow.length;
        for (int r = 0; r < rows; r++) {
            int cells = Math.max(1, cellsPerRow[r]);
            for (int c = 0; c < cells; c++) {
                list.add(new RectF((float) c / cells, (float) r / rows, (float) (c + 1) / cells, (float) (r + 1) / rows));
            }
        }
        return list;
    }
}

// Stand-in for the puzzle library (com.xiaopo.flying.puzzle.PuzzleUtils); holds only what this
// app calls.
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

import java.util.Arrays;

/** Builds the collage templates. */
public final class PuzzleUtils {

    private PuzzleUtils() {
    }

    /**
     * A straight layout of pieceSize areas (at least 1); type is accepted for every value, all
     * layouts here being straight. themeId (taken modulo 4) picks the arrangement:
     * 0 grid: rows of ceil(sqrt(n)) cells, the last row holding the rest (5 -> 3 + 2);
     * 1 rows: n rows stacked; 2 columns: n side by side;
     * 3 one wide area on top and the other n - 1 in a row beneath (n = 1: a single area).
     */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId) {
        int n = Math.max(1, pieceSize);
        int[] rows;
        switch (Math.floorMod(themeId, 4)) {
            case 1:
                rows = new int[n];
                Arrays.fill(rows, 1);
                break;
            case 2:
                rows = new int[]{n};
                break;
            case 3:
                rows = n == 1 ? new int[]{1} : new int[]{1, n - 1};
                break;
            default:
                int columns = (int) Math.ceil(Math.sqrt(n));
                rows = new int[(n + columns - 1) / columns];
                for (int r = 0; r < rows.length; r++) {
                    rows[r] = Math.min(columns, n - r * columns);
                }
        }
        return new StraightPuzzleLayout(rows);
    }
}

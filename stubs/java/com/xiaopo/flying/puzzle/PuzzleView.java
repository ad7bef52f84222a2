// Stand-in for the puzzle library (com.xiaopo.flying.puzzle.PuzzleView); holds only what this app
// calls.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a collage: piece i fills area i of the layout, centre-cropped, inset by the piece
 * padding, then the lines between areas (and around them) when asked. A tap selects the piece
 * under it; rotate and flips act on the selected piece, or on the first when none is. Changes
 * show at once (the animation duration is kept but nothing is animated).
 */
public class PuzzleView extends View {

    /** Told which piece a tap selected. */
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final RectF bounds = new RectF();
    private PuzzleLayout puzzleLayout;
    private OnPieceSelectedListener listener;
    private int selected = -1;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private int lineSize = 4;
    private int lineColor = Color.WHITE;
    private int selectedLineColor = Color.rgb(0x99, 0xCC, 0xFF);
    private int handleBarColor = Color.rgb(0x99, 0xCC, 0xFF);
    private int animateDuration = 300;
    private float piecePadding;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        puzzleLayout = layout;
        selected = -1;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public boolean isNeedDrawLine() {
        return needDrawLine;
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int size) {
        lineSize = Math.max(0, size);
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedLineColor = color;
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handleBarColor = color;
        invalidate();
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    public void setPiecePadding(float padding) {
        piecePadding = Math.max(0f, padding);
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        pieces.add(new PuzzlePiece(bitmap));
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            pieces.add(new PuzzlePiece(bitmap));
        }
        invalidate();
    }

    /** Turns the selected (else the first) piece by degrees, clockwise. */
    public void rotate(float degrees) {
        PuzzlePiece piece = target();
        if (piece != null) {
            piece.orientation.postRotate(degrees);
            invalidate();
        }
    }

    public void flipHorizontally() {
        PuzzlePiece piece = target();
        if (piece != null) {
            piece.orientation.postScale(-1f, 1f);
            invalidate();
        }
    }

    public void flipVertically() {
        PuzzlePiece piece = target();
        if (piece != null) {
            piece.orientation.postScale(1f, -1f);
            invalidate();
        }
    }

    /** Drops the selection (and its frame), e.g. before the view is drawn into a file. */
    public void clearHandling() {
        selected = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return false;
        }
        // Only a lifted finger is acted on, and only to select a piece. In the library, touch also
        // drags, zooms and swaps pieces and moves the lines; none of that happens in this stub.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < shownCount(); i++) {
                if (areaRect(i, rect).contains(event.getX(), event.getY())) {
                    selected = i;
                    invalidate();
                    if (listener != null) {
                        listener.onPieceSelected(pieces.get(i), i);
                    }
                    break;
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        for (int i = 0; i < shownCount(); i++) {
            areaRect(i, rect).inset(piecePadding, piecePadding);
            drawPiece(canvas, pieces.get(i), rect);
        }
        if (needDrawLine && lineSize > 0) {
            drawLines(canvas);
        }
        if (selected >= 0 && selected < shownCount()) {
            areaRect(selected, rect).inset(piecePadding, piecePadding);
            drawSelection(canvas, rect);
        }
    }

    private void drawPiece(Canvas canvas, PuzzlePiece piece, RectF dst) {
        Bitmap bitmap = piece.bitmap;
        if (bitmap == null || bitmap.isRecycled() || dst.width() <= 0 || dst.height() <= 0) {
            return;
        }
        drawMatrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        drawMatrix.postConcat(piece.orientation);
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawMatrix.mapRect(bounds);
        float scale = Math.max(dst.width() / bounds.width(), dst.height() / bounds.height());
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(dst.centerX(), dst.centerY());
        canvas.save();
        canvas.clipRect(dst);
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
        canvas.restore();
    }

    /** Lines along every inner edge of the areas, plus the outer frame when asked. */
    private void drawLines(Canvas canvas) {
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineSize);
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            RectF a = puzzleLayout.area(i);
            RectF r = areaRect(i, rect);
            if (inner(a.left)) canvas.drawLine(r.left, r.top, r.left, r.bottom, linePaint);
            if (inner(a.right)) canvas.drawLine(r.right, r.top, r.right, r.bottom, linePaint);
            if (inner(a.top)) canvas.drawLine(r.left, r.top, r.right, r.top, linePaint);
            if (inner(a.bottom)) canvas.drawLine(r.left, r.bottom, r.right, r.bottom, linePaint);
        }
        if (needDrawOuterLine) {
            float half = lineSize / 2f;
            canvas.drawRect(getPaddingLeft() + half, getPaddingTop() + half,
                    getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half, linePaint);
        }
    }

    /** A frame round the selected piece with a short bar at the middle of each side. */
    private void drawSelection(Canvas canvas, RectF r) {
        float width = Math.max(lineSize, 2);
        linePaint.setStrokeWidth(width);
        linePaint.setColor(selectedLineColor);
        canvas.drawRect(r, linePaint);
        float bar = Math.min(r.width(), r.height()) / 6f;
        linePaint.setStrokeWidth(width * 3);
        linePaint.setColor(handleBarColor);
        canvas.drawLine(r.centerX() - bar, r.top, r.centerX() + bar, r.top, linePaint);
        canvas.drawLine(r.centerX() - bar, r.bottom, r.centerX() + bar, r.bottom, linePaint);
        canvas.drawLine(r.left, r.centerY() - bar, r.left, r.centerY() + bar, linePaint);
        canvas.drawLine(r.right, r.centerY() - bar, r.right, r.centerY() + bar, linePaint);
    }

    private static boolean inner(float edge) {
        return edge > 0.001f && edge < 0.999f;
    }

    private int shownCount() {
        return puzzleLayout == null ? 0 : Math.min(pieces.size(), puzzleLayout.getAreaCount());
    }

    private PuzzlePiece target() {
        if (pieces.isEmpty()) {
            return null;
        }
        return pieces.get(selected >= 0 && selected < pieces.size() ? selected : 0);
    }

    /** Area i in view pixels, inside the view's padding. */
    private RectF areaRect(int i, RectF out) {
        RectF a = puzzleLayout.area(i);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        out.set(left + a.left * w, top + a.top * h, left + a.right * w, top + a.bottom * h);
        return out;
    }
}

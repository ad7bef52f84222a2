// Stand-in for the beautify library (com.yyx.beautifylib.view.BeautifyImageView); holds only what
// this app calls.
package com.yyx.beautifylib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture fitted in the view with stickers on it. A sticker is placed near the middle
 * of the picture, a third of its shorter side wide, and can be dragged. getCurrentBitmap()
 * gives the picture at its own size with the stickers drawn in.
 */
public class BeautifyImageView extends View {

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix fit = new Matrix();
    private final Matrix inverse = new Matrix();
    private Bitmap image;
    private Sticker dragged;
    private float lastX;
    private float lastY;

    public BeautifyImageView(Context context) {
        this(context, null);
    }

    public BeautifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows bitmap (not copied, never recycled here) and drops the stickers of the last one. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        stickers.clear();
        invalidate();
    }

    /** Places the drawable on the picture; each next one a little lower right. */
    public void addSticker(int drawableRes) {
        if (image == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable == null) {
            return;
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 128;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 128;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        float width = Math.min(image.getWidth(), image.getHeight()) / 3f;
        float height = width * h / w;
        float offset = (stickers.size() % 5) * width / 4;
        float left = (image.getWidth() - width) / 2 + offset;
        float top = (image.getHeight() - height) / 2 + offset;
        stickers.add(new Sticker(bitmap, new RectF(left, top, left + width, top + height)));
        invalidate();
    }

    /** A new bitmap: the picture at its own size with the stickers drawn in; null with none. */
    public Bitmap getCurrentBitmap() {
        if (image == null) {
            return null;
        }
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        drawStickers(new Canvas(result));
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null || image.isRecycled()) {
            return;
        }
        updateFit();
        canvas.save();
        canvas.concat(fit);
        canvas.drawBitmap(image, 0, 0, paint);
        drawStickers(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        updateFit();
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    if (stickers.get(i).bounds.contains(p[0], p[1])) {
                        dragged = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.bounds.offset(p[0] - lastX, p[1] - lastY);
                    invalidate();
                }
                break;
            default:
                dragged = null;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    private void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, null, sticker.bounds, paint);
        }
    }

    /** Picture coordinates to view coordinates: centred, as large as fits inside the padding. */
    private void updateFit() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(w / image.getWidth(), h / image.getHeight());
        if (!(scale > 0)) {
            scale = 1f;  // not laid out yet
        }
        fit.setScale(scale, scale);
        fit.postTranslate(getPaddingLeft() + (w - image.getWidth() * scale) / 2,
                getPaddingTop() + (h - image.getHeight() * scale) / 2);
        fit.invert(inverse);
    }

    private static final class Sticker {
        final Bitmap bitmap;
        final RectF bounds;

        Sticker(Bitmap bitmap, RectF bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }
}

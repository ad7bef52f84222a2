// Stand-in for the image preview library (cc.shinichi.library.ImagePreview); holds only what this
// app calls.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

/**
 * Builder of one preview: set the context and the picture (or the list and the index), then
 * start() opens {@link ImagePreviewActivity} and clears the builder for the next caller.
 */
public final class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private final ArrayList<String> images = new ArrayList<>();
    private int index;
    private boolean showClose;
    private boolean showDown = true;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        images.clear();
        images.add(image);
        return this;
    }

    public ImagePreview setImageList(List<String> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        this.showClose = show;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        this.showDown = show;
        return this;
    }

    /** Opens the preview; a missing context or an empty picture list is an error. */
    public void start() {
        if (context == null) {
            throw new IllegalArgumentException("ImagePreview: setContext first");
        }
        if (images.isEmpty()) {
            throw new IllegalArgumentException("ImagePreview: no picture to show");
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(images))
                .putExtra(ImagePreviewActivity.EXTRA_INDEX, index)
                .putExtra(ImagePreviewActivity.EXTRA_SHOW_CLOSE, showClose)
                .putExtra(ImagePreviewActivity.EXTRA_SHOW_DOWN, showDown);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Context from = context;
        reset();
        from.startActivity(intent);
    }

    private void reset() {
        context = null;
        images.clear();
        index = 0;
        showClose = false;
        showDown = true;
    }
}

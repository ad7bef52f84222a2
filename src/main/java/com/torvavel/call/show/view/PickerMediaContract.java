package com.torvavel.call.show.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.activity.result.contract.ActivityResultContract;

import com.torvavel.call.show.entity.MediaModel;
import com.torvavel.call.show.entity.PickerMediaParameter;
import com.torvavel.call.show.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for what a PickerMediaParameter asks for and hands back the chosen items
 * as paths. A content uri without a readable file behind it is copied into the app's cache, so the
 * path can always be decoded as a file.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaContract.Result> {

    private Context context;
    private int requestCode;
    private int min = 1;
    private int copies;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        // parseResult gets no context and no input, so what it needs is kept from here.
        this.context = context.getApplicationContext();
        this.requestCode = input.getRequestCode();
        this.min = Math.max(1, input.getMin());
        Intent intent;
        if (min == 1 && "image/*".equals(input.getMimeType())) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, input.getMimeType());
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(input.getMimeType());
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, min > 1);
        }
        return intent;
    }

    @Override
    public Result parseResult(int resultCode, Intent intent) {
        List<MediaModel> models = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addModel(models, clip.getItemAt(i).getUri());
                }
            } else {
                addModel(models, intent.getData());
            }
        }
        return new Result(models.size() >= min, requestCode, models);
    }

    private void addModel(List<MediaModel> models, Uri uri) {
        if (uri != null) {
            models.add(new MediaModel(toPath(uri)));
        }
    }

    /**
     * A file path for the uri: the file itself, the media store's file, or a copy in the cache;
     * the uri string when none can be had.
     */
    private String toPath(Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null) {
            return uri.toString();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(0);
                if (data != null && new File(data).canRead()) {
                    return data;
                }
            }
        } catch (Exception ignored) {
            // Providers without a _data column fall through to the copy.
        }
        File dir = new File(context.getCacheDir(), "picker");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.exists() && !dir.mkdirs())) {
                return uri.toString();
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(typeOf(uri));
            File file = new File(dir, System.currentTimeMillis() + "_" + (copies++) + "." + (ext == null ? "jpg" : ext));
            FileUtils.copy(in, file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return uri.toString();
        }
    }

    private String typeOf(Uri uri) {
        try {
            return context.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * What the picker gave back. isPicker() is true when at least the asked minimum was chosen.
     */
    public static class Result {
        private final boolean picker;
        private final int requestCode;
        private final List<MediaModel> resultData;

        private Result(boolean picker, int requestCode, List<MediaModel> resultData) {
            this.picker = picker;
            this.requestCode = requestCode;
            this.resultData = resultData;
        }

        public boolean isPicker() {
            return picker;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public List<MediaModel> getResultData() {
            return resultData;
        }
    }
}

// Stand-in for the image preview library (cc.shinichi.library.view.ImagePreviewActivity); holds
// only what this app calls. Its views are built in code (the library's own resources are absent).
package cc.shinichi.library.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import cc.shinichi.library.view.photoview.PhotoView;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Full-screen pictures, one page each (swipe between them), with a 关闭 button that closes the
 * screen and a 下载 button that saves the current picture into the public Pictures folder.
 */
public class ImagePreviewActivity extends FragmentActivity {

    public static final String EXTRA_IMAGES = "cc.shinichi.library.images";
    public static final String EXTRA_INDEX = "cc.shinichi.library.index";
    public static final String EXTRA_SHOW_CLOSE = "cc.shinichi.library.showClose";
    public static final String EXTRA_SHOW_DOWN = "cc.shinichi.library.showDown";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ArrayList<String> images;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(container.getContext());
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));

        TextView counter = label("", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        counter.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + images.size());
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), images.size() - 1));
        pager.setCurrentItem(index, false);
        counter.setText((index + 1) + "/" + images.size());
        root.addView(counter);

        TextView close = label("关闭", Gravity.BOTTOM | Gravity.START);
        close.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE, false) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        root.addView(close);

        TextView down = label("下载", Gravity.BOTTOM | Gravity.END);
        down.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_DOWN, true) ? View.VISIBLE : View.GONE);
        down.setOnClickListener(v -> download(images.get(pager.getCurrentItem())));
        root.addView(down);

        setContentView(root);
    }

    /** Saves the picture off the main thread, then shows where it went (or that it failed). */
    private void download(String image) {
        Context app = getApplicationContext();
        new Thread(() -> {
            String message;
            try {
                message = "图片已保存至：" + save(app, image).getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                message = "保存失败：" + e.getMessage();
            }
            String text = message;
            runOnUiThread(() -> Toast.makeText(app, text, Toast.LENGTH_LONG).show());
        }).start();
    }

    /** Writes an http(s) address or a local file into the Pictures folder and returns the file. */
    static File save(Context context, String image) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        HttpUrl url = HttpUrl.parse(image);
        String name = url != null && !url.pathSegments().isEmpty()
                ? url.pathSegments().get(url.pathSegments().size() - 1) : new File(image).getName();
        if (!name.contains(".")) {
            name += ".jpg";
        }
        File out = new File(dir, name);
        if (out.exists()) {
            out = new File(dir, System.currentTimeMillis() + "_" + name);
        }
        if (url != null) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                copy(response.body().byteStream(), out);
            }
        } else {
            copy(new FileInputStream(image.startsWith("file://") ? image.substring(7) : image), out);
        }
        MediaScannerConnection.scanFile(context, new String[]{out.getAbsolutePath()}, null, null);
        return out;
    }

    private static void copy(InputStream input, File out) throws IOException {
        try (InputStream in = input; OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            out.delete();
            throw e;
        }
    }

    private TextView label(String text, int gravity) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        TextView view = new TextView(this);
        view.setText(text);
        view.setContentDescription(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, gravity));
        return view;
    }
}

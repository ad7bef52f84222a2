// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp) over OkHttp, RxJava 3 and Gson; holds only
// what this app calls.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request: a form POST or a GET, run on Schedulers.io() when subscribed. Relative urls
 * are resolved against the domain given to {@link #init}. A status outside 2xx is an error.
 */
public final class RxHttp {

    private static OkHttpClient sClient = new OkHttpClient();
    private static String sDomain;
    private static final Gson GSON = new Gson();

    private final boolean post;
    private final String url;
    private final List<String[]> params = new ArrayList<>();

    private RxHttp(boolean post, String url) {
        this.post = post;
        this.url = url;
    }

    /** Sets the client every request uses and the domain relative urls are resolved against. */
    public static void init(OkHttpClient client, String defaultDomain) {
        sClient = client;
        sDomain = defaultDomain;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(true, url);
    }

    public static RxHttp get(String url) {
        return new RxHttp(false, url);
    }

    /** A form field (POST) or query parameter (GET); null is sent as an empty value. */
    public RxHttp add(String key, Object value) {
        params.add(new String[]{key, value == null ? "" : String.valueOf(value)});
        return this;
    }

    /** Emits the JSON body parsed into type (String: the body text as it is). */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.<T>create(emitter -> {
            Call call = sClient.newCall(request());
            emitter.setCancellable(call::cancel);
            try (Response response = execute(call)) {
                String body = response.body().string();
                T value = type == String.class ? type.cast(body) : GSON.fromJson(body, type);
                if (value == null) {
                    throw new IOException("Empty body from " + response.request().url());
                }
                emitter.onNext(value);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Streams the body into destPath (creating its folders) and emits destPath. */
    public Observable<String> asDownload(String destPath) {
        return Observable.<String>create(emitter -> {
            Call call = sClient.newCall(request());
            emitter.setCancellable(call::cancel);
            File file = new File(destPath);
            try (Response response = execute(call)) {
                File parent = file.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                ResponseBody body = response.body();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                emitter.onNext(destPath);
                emitter.onComplete();
            } catch (Exception e) {
                file.delete();
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static Response execute(Call call) throws IOException {
        Response response = call.execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.message()
                    + " from " + response.request().url());
        }
        return response;
    }

    private Request request() {
        HttpUrl httpUrl = resolve(url);
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            return new Request.Builder().url(httpUrl).post(form.build()).build();
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (String[] p : params) {
            builder.addQueryParameter(p[0], p[1]);
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private static HttpUrl resolve(String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        if (sDomain == null) {
            throw new IllegalArgumentException("Relative url " + url + " before RxHttp.init");
        }
        String domain = sDomain.endsWith("/") ? sDomain : sDomain + "/";
        HttpUrl resolved = HttpUrl.get(domain).resolve(url.startsWith("/") ? url.substring(1) : url);
        if (resolved == null) {
            throw new IllegalArgumentException("Bad url " + url);
        }
        return resolved;
    }
}

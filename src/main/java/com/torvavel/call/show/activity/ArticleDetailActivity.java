/*
 * Shows an article as HTML in a web view. Callers open it through one of the showDetail overloads,
 * which pass either a DataModel whose content is already HTML or an ArticleModel whose filePath
 * names an asset to read. init takes the title and the HTML from whichever extra is present.
 * getArticle then rewrites the markup on a worker thread and hands it back to the main thread for
 * display.
 */
package com.torvavel.call.show.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdActivity;
import com.torvavel.call.show.entity.ArticleModel;
import com.torvavel.call.show.entity.DataModel;
import com.torvavel.call.show.util.Util;
import com.torvavel.call.show.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    private DataModel dataModel;
    private ArticleModel articleModel;

    public static void showDetail(Context context, DataModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    public static void showDetail(Context context, ArticleModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("articleModel", model);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The two extras are checked independently, so an intent carrying both would start two
        // loads.
        dataModel = (DataModel) getIntent().getSerializableExtra("model");
        if (dataModel != null) {
            topBar.setTitle(dataModel.getTitle());
            getArticle(dataModel.getContent());
        }
        articleModel = (ArticleModel) getIntent().getSerializableExtra("articleModel");
        if (articleModel != null) {
            topBar.setTitle(articleModel.title);
            getArticle(Util.getStringFromAssets(articleModel.filePath));
        }
    }


    private void getArticle(String contentStr) {
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document document = Jsoup.parse(contentStr);
                    Elements elements = document.getElementsByTag("img");
                    for (Element element : elements) {
                        // Inline styles are dropped and every image is set to the full page width
                        // with proportional height, so wide pictures fit the screen.
                        element.removeAttr("style");
                        element.attr("width", "100%").attr("height", "auto");
                    }
                    Elements linkElements = document.getElementsByTag("a");
                    for (Element element : linkElements) {
                        // Removing href leaves the link text visible but stops taps from
                        // navigating away from the article.
                        element.removeAttr("href");
                    }
                    String finalResult = document.toString();
                    // Posting through a view moves the result onto the main thread, where the
                    // loading dialog and the web view may be touched.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // A null base URL loads the markup with no origin, so relative paths
                            // inside it have nothing to resolve against.
                            webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.web_ui;
    }

}

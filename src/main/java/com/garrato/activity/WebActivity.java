/*
 * Shows a web page in a WebView, picked by the int extra "flag" and the string extra "url" that
 * onCreate reads before it calls initData. With flag 4 the given address is loaded directly with
 * JavaScript on, and the page's own title becomes the action bar title. Any other flag asks the
 * server through api.web for a page record, parses it as WebBean and renders its HTML content,
 * using the record's name as the title. Flags 1 to 3 replace the path with a fixed relative one
 * first.
 */
package com.garrato.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrato.R;
import com.garrato.base.SwipeBackActivity;
import com.garrato.bean.WebBean;
import com.garrato.listener.MyStringCallback;

public class WebActivity extends SwipeBackActivity {

    WebView web;
    int flag;
    String url;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // A missing "flag" extra gives 0, which takes the server branch with none of the fixed
        // paths, so the "url" extra (null if absent) is sent to api.web as it is.
        flag = getIntent().getIntExtra("flag", 0);
        url = getIntent().getStringExtra("url");
        initData();
    }

    @Override
    public void initData() {
        setBack(R.mipmap.back);
        if (flag == 4) {
            web.getSettings().setJavaScriptEnabled(true);
            web.loadUrl(url);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                // Every link followed inside the page is loaded into this same WebView, and
                // returning true tells the WebView the load has been handled here rather than by
                // another app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                   view.loadUrl(url);
                    return true;
                }
            });
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    setActionBarTitle(title);
                }
            });
        } else {
            // Only flags 1, 2 and 3 pick a fixed relative path; for any other value the path is
            // the "url" extra passed in.
            if (flag == 1) url = "web/onepage/AGREEMENT";
            else if (flag == 2) url = "web/onepage/RULE";
            else if (flag == 3) url = "web/onepage/CARRY_SHOW_RULE";
            Log.e("cjn","查看这个url路径   "+url);
            api.web(url, new MyStringCallback(this) {
                @Override
                public void formatData(boolean success, String body, int id) {
                    if (success) {
                        WebBean bean = new Gson().fromJson(body, WebBean.class);
                        if (bean != null) {
                            if (bean.getData() != null) {
                                setActionBarTitle(bean.getData().getName());
                                web.getSettings().setJavaScriptEnabled(true);
                                // The HTML string is rendered as UTF-8 text/html with a null base
                                // URL, so relative links inside it have no server address to
                                // resolve against.
                                web.loadDataWithBaseURL(null, bean.getData().getContent(), "text/html", "utf-8", null);
                                // 自适应显示
                                web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            }
                        }
                    }
                }

            });
        }
    }




}

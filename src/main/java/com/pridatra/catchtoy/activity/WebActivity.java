/*
 * Displays one page in a WebContainer. start() packs type, title and url into the intent, and
 * onCreate reads the title and url back. onCreate then routes pull-to-refresh and taps on the
 * error layout to loadPage and loads once. loadPage checks connectivity first and shows the error
 * layout instead of loading when offline. The refresh spinner is stopped either there or when a
 * page finishes.
 */
package com.pridatra.catchtoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.base.BaseActivity;
import com.pridatra.catchtoy.util.NetworkUtils;
import com.pridatra.catchtoy.widget.WebContainer;

/**
 * Shows one url under a titled toolbar. Pull-to-refresh and a tap on the network error layout
 * load the url again.
 */
public class WebActivity extends BaseActivity {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.detail_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.container)
    WebContainer mWebView;
    @BindView(R.id.network_exception_layout)
    RelativeLayout mNetworkExceptionLayout;
    private String url;

    /**
     * Callers should open the screen through this method so the extras use the keys that onCreate
     * reads.
     */
    public static void start(Context context, int type, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        mToolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Kept in a field so every reload, whether from refresh or from the error layout, uses the
        // same url.
        url = getIntent().getStringExtra(EXTRA_URL);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for every finished page, including links followed inside the view, so the
                // spinner always stops after a load.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage();
            }
        });
        mNetworkExceptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        loadPage();
    }

    private void loadPage() {
        if (!NetworkUtils.isNetworkAvailable()) {
            // Offline, the spinner is stopped here, because no page will finish to stop it.
            mSwipeRefreshLayout.setRefreshing(false);
            mNetworkExceptionLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Hidden before loading, so a retry after the network comes back clears the error screen.
        mNetworkExceptionLayout.setVisibility(View.GONE);
        mWebView.loadUrl(url);
    }
}

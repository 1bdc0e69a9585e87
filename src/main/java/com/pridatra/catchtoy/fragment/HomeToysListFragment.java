/*
 * Shows one category's toys in a two-column grid and keeps the loading, empty and network-error
 * states in step with the request. initData reads the category id, wires the adapter,
 * pull-to-refresh and the two buttons, and then starts the first load. loadToys, used by every
 * reload, shows the spinner, fetches the list and hides the spinner again on either outcome. Click
 * positions index the toys list, which is the list last handed to the adapter. onPageShow and
 * onPageHide are public hooks for the host to call when the page is switched in or out.
 */
package com.pridatra.catchtoy.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.base.BaseFragment;
import com.pridatra.catchtoy.bean.HomeRoomCategoryEntity;
import com.pridatra.catchtoy.bean.ToyInfo;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.util.NetworkUtils;
import com.pridatra.catchtoy.widget.OnItemClickListener;
import com.pridatra.catchtoy.widget.ToyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One category page of the home tab: the category's toys in two columns. A tapped toy opens its
 * machines in the parent MainFragment.
 */
public class HomeToysListFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_CATEGORY_ID = "category_id";

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.data_empty)
    RelativeLayout mDataEmptyLayout;
    @BindView(R.id.network_exception_layout)
    RelativeLayout mNetworkException;
    @BindView(R.id.btn_scroll_top)
    ImageView mScrollTopBtn;
    @BindView(R.id.toys_list)
    RecyclerView mToysRecyclerView;

    private int categoryId;
    /**
     * Final and reused: each load clears and refills this list rather than replacing it.
     */
    private final List<ToyInfo> toys = new ArrayList<>();
    private ToyAdapter adapter;

    /**
     * Only the category id goes into the arguments; the rest of the entity is not kept.
     */
    public static HomeToysListFragment newInstance(HomeRoomCategoryEntity category) {
        HomeToysListFragment fragment = new HomeToysListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, category.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_toys_list;
    }

    @Override
    protected void initData() {
        categoryId = getArguments().getInt(ARG_CATEGORY_ID);
        mToysRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new ToyAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ((MainFragment) getParentFragment()).showMachines(toys.get(position));
            }
        });
        mToysRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadToys();
            }
        });
        mNetworkException.setOnClickListener(this);
        mScrollTopBtn.setOnClickListener(this);
        loadToys();
    }

    private void loadToys() {
        mRefreshLayout.setRefreshing(true);
        ApiClient.getToys(categoryId, new ApiCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The answer can arrive after the page has been left or its views destroyed; it is
                // then dropped without touching the bound views.
                if (!isPageActive() || isPageDestroyed()) return;
                // The data is a JSON array of toys, and the anonymous TypeToken subclass keeps the
                // List<ToyInfo> element type for Gson. A null result, for example from null data,
                // leaves the list empty.
                List<ToyInfo> list = new Gson().fromJson(data, new TypeToken<List<ToyInfo>>() {
                }.getType());
                toys.clear();
                if (list != null) {
                    toys.addAll(list);
                }
                adapter.setData(toys);
                // With 0 toys the empty layout is shown; with 1 or more it is hidden again, so a
                // later refresh clears a stale empty state.
                mDataEmptyLayout.setVisibility(toys.isEmpty() ? View.VISIBLE : View.GONE);
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!isPageActive() || isPageDestroyed()) return;
                // With no network the retry layout is shown, and tapping it hides the layout and
                // loads again; otherwise the server's message is shown and the old list stays as
                // it was.
                if (!NetworkUtils.isNetworkAvailable()) {
                    mNetworkException.setVisibility(View.VISIBLE);
                } else {
                    showMessage(msg);
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_exception_layout:
                mNetworkException.setVisibility(View.GONE);
                loadToys();
                break;
            case R.id.btn_scroll_top:
                mToysRecyclerView.scrollToPosition(0);
                break;
        }
    }

    /** Loads the toys again when the page is shown with none loaded and no load running. */
    public void onPageShow() {
        // The refreshing check keeps a show that happens during a running load, such as the first
        // one from initData, from starting a second request.
        if (isPageActive() && toys.isEmpty() && !mRefreshLayout.isRefreshing()) {
            loadToys();
        }
    }

    /** Stops a running fling so the hidden list does not keep scrolling. */
    public void onPageHide() {
        if (isPageActive()) {
            mToysRecyclerView.stopScroll();
        }
    }
}

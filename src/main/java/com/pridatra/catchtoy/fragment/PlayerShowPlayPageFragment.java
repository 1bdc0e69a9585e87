/*
 * Shows the player shows for one goods item as a paged list and loads the next page when the list
 * stops at its end. newInstance stores the goods id in the arguments. onCreateView binds the
 * views, and initView reads the id, sets up the list and requests page 1. loadPlayerShows raises
 * the loading flag, calls the goods player-show API, and on success parses the JSON and passes it
 * to showPlayerShows. A touch listener records the drag direction, so the scroll listener can tell
 * a registered PlayerShowPageListener when the list settles back at its top.
 */
package com.pridatra.catchtoy.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.playershow.PlayerShowCommitEntity;
import com.pridatra.catchtoy.bean.playershow.PlayerShowEntity;
import com.pridatra.catchtoy.bean.playershow.PlayerShowListEntity;
import com.pridatra.catchtoy.base.BaseActivity;
import com.pridatra.catchtoy.base.BasePageFragment;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.callback.PlayerShowPageListener;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.util.LocaleUtils;
import com.pridatra.catchtoy.widget.playershow.LoadDataScrollController;
import com.pridatra.catchtoy.widget.playershow.PlayPageAdapter;

import java.util.HashMap;

public class PlayerShowPlayPageFragment extends BasePageFragment implements LoadDataScrollController.OnRefreshLoadListener,
PlayPageAdapter.OnPlayPageReplyListener {
    private PlayPageAdapter adapter;
    /**
     * Last page received. It is set only in the success callback.
     */
    private int page = 1;
    @BindView(R.id.rv_player_list)
    RecyclerView recyclePlayerView;
    @BindView(R.id.data_empty)
    RelativeLayout emptyLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Whether page is below the server's page count. showPlayerShows sets it and onLoadMore reads
     * it.
     */
    private boolean hasMore;
    /**
     * True while a page request is in flight, so onLoadMore asks for no second page meanwhile.
     */
    private boolean loading;
    private String goodsId;
    /**
     * Host activity, stored by both onAttach overloads. isActivityGone reads it to drop late
     * responses.
     */
    protected BaseActivity activity;
    /**
     * Recomputed on every touch event from downY and upY, which change only on down and up events.
     * Both are read by the scroll listener.
     */
    private boolean isSwipingUp;
    private float downY;
    private float upY;
    /**
     * Set in onCreate. Until then, setUserVisibleHint returns right after calling its super
     * method.
     */
    boolean ready;

    private PlayerShowPageListener listener;

    /**
     * The goods id travels in the arguments bundle so it survives re-creation, and initView reads
     * it back.
     */
    public static PlayerShowPlayPageFragment newInstance(String goodsId) {
        Bundle args = new Bundle();
        args.putString("goodsId", goodsId);
        PlayerShowPlayPageFragment fragment = new PlayerShowPlayPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PlayerShowPageListener listener) {
        this.listener = listener;
    }

    /**
     * Null and empty strings produce no toast.
     */
    protected void showToast(String toast) {
        if (toast != null && !TextUtils.isEmpty(toast)) {
            Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing, so this list is only ever appended to.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Blocks a second request while one is in flight, for example when two idle events arrive
        // at the end of the list.
        if (loading) {
            return;
        }
        if (hasMore) {
            // page advances to the requested page only when that page arrives, so a failed
            // request is asked again on the next load-more.
            loadPlayerShows(page + 1);

        } else {
            String text = getResources().getString(R.string.no_more);
            showToast(text);
        }
    }

    /**
     * Both onAttach overloads store the host, and the cast throws ClassCastException if the host
     * is not a BaseActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ready = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bind must run before initView, which uses the bound list and empty views.
        View view = inflater.inflate(R.layout.playpage_playershow, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!ready) {
            return;
        }
        if (isVisibleToUser) {
            // These parameters are built but never used
            HashMap<String, Object> params = new HashMap<>();
            params.put("country", LocaleUtils.getCountryCode());
            params.put("type", "2");
            params.put("uid", UserManager.getInstance().getUserInfo().id);

        }
    }

    public void loadPlayerShows(final int p) {
        // loading is cleared in both callbacks before the gone check, so a later onLoadMore can
        // retry even when this response is dropped.
        loading = true;
        ApiClient.getGoodsPlayerShowList(new ApiCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                loading = false;
                if(isActivityGone()){
                    return;
                }
                onLoadError(errorMsg);
            }

            @Override
            public void onSuccess(int code, String message, String info) {
                loading = false;
                if (isActivityGone()) {
                    return;
                }
                page = p;
                Gson gson = new Gson();
                PlayerShowListEntity playerShowListEntity = gson.fromJson(info, PlayerShowListEntity.class);
                showPlayerShows(playerShowListEntity);
            }
        }, p, goodsId);
    }

    /**
     * Shows the error only while the host activity is alive. isDestroyed needs API 17, which the
     * TargetApi annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onLoadError(String error) {
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            showToast(error);
        }
    }

    /**
     * Shows the empty view only when the adapter holds nothing at all. hasMore changes only for a
     * non-empty list: page 1 of 3 gives true, page 3 of 3 gives false.
     */
    public void showPlayerShows(PlayerShowListEntity entity) {
        adapter.addItems(entity.getShowList());
        if (adapter.getItemCount() == 0) {
           emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            if (page < entity.getPages().getPageCount()) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        }
    }

    protected void initView() {
        Bundle b = getArguments();
        // Needs the arguments bundle that newInstance sets, since goodsId is read from it.
        goodsId = b.getString("goodsId");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclePlayerView.setLayoutManager(layoutManager);
        adapter = new PlayPageAdapter(getActivity(), this);
        recyclePlayerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A value one past the last visible position that equals the item count
                // triggers onLoadMore, e.g. 19 + 1 with 20 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1;
                    if (lastVisibleItem == adapter.getItemCount()) {
                        onLoadMore();
                    }
                }

                // Notify the listener once the list has settled at its top after a downward drag
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Fires only when isSwipingUp is true, the first visible position is 0 or -1 (no
                // items), the list is idle and it cannot scroll further up.
                if (isSwipingUp && firstVisibleItem <= 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!recyclerView.canScrollVertically(-1)) {
                            if (listener != null) {
                                listener.onScrollToTop();
                            }
                        }
                    }
                }
            }
        });
        recyclePlayerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upY = motionEvent.getY();
                        break;
                }
                // A positive difference means the finger moved down the screen, pulling the list
                // toward its top. For example, down at 400 and up at 650 gives 250, so the flag is
                // true.
                isSwipingUp = upY - downY > 0;
                return false;
            }
        });
        recyclePlayerView.setAdapter(adapter);
        loadPlayerShows(page);
    }

    /**
     * True when there is no host or the host is finishing or destroyed. Both load callbacks check
     * it before touching views.
     */
    public boolean isActivityGone() {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    /**
     * Reply taps do nothing on this page.
     */
    @Override
    public void onReplyClick(View view, PlayerShowEntity entity, int position, PlayerShowCommitEntity playerShowCommitEntity) {
    }
}

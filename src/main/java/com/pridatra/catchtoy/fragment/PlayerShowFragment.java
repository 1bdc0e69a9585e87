/*
 * Shows a paged, pull-to-refresh list of player shows and lets the user comment on a show or reply
 * to one of its comments. initData calls initViews, which builds the list and asks for page 1.
 * LoadDataScrollController turns swipes and scrolls into onRefresh and onLoadMore, both of which
 * call loadPlayerShows; its callback parses the JSON into a PlayerShowListEntity and hands it to
 * showPlayerShows, which fills the adapter. A reply tap in the adapter calls onReplyClick, which
 * stores the target ids in fields that onClick later reads when the send button is pressed. A text
 * watcher enables the send button only while the box holds text.
 */
package com.pridatra.catchtoy.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.activity.PandaChoosePackageActivity;
import com.pridatra.catchtoy.bean.playershow.PlayerShowCommitEntity;
import com.pridatra.catchtoy.bean.playershow.PlayerShowEntity;
import com.pridatra.catchtoy.bean.playershow.PlayerShowListEntity;
import com.pridatra.catchtoy.base.BaseFragment2;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.util.UiUtils;
import com.pridatra.catchtoy.widget.playershow.LoadDataScrollController;
import com.pridatra.catchtoy.widget.playershow.PlayerShowAdapter;

public class PlayerShowFragment extends BaseFragment2 implements LoadDataScrollController.OnRefreshLoadListener,
PlayerShowAdapter.OnPlayerShowReplyListener,View.OnClickListener,TextWatcher{
    private PlayerShowAdapter adapter;
    /**
     * Last page that actually arrived. It starts at 1, is set to the requested page only inside
     * the success callback, and is reset to 1 by onRefresh.
     */
    private int page = 1;
    @BindView(R.id.rv_player_list)
    RecyclerView recyclePlayerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.rl_comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.et_player_show_comment)
    EditText etSendComment;
    @BindView(R.id.tv_player_show_btn)
    Button btnSendComment;
    @BindView(R.id.btn_add_playershow)
    ImageView ivAdd;
    private LinearLayoutManager layoutManager;
    private LoadDataScrollController scrollController;
    /**
     * Whether the server has pages past page. showPlayerShows sets it from the page count and
     * onLoadMore reads it.
     */
    private boolean hasMore;
    /**
     * Show that the next comment targets. onReplyClick sets it and the send button reads it, so it
     * is null until onReplyClick first runs.
     */
    private String playerShowId;
    /**
     * User being replied to. It is set to an empty string when the reply tap carries no comment
     * entity.
     */
    private String replyUserId;
    /**
     * Created lazily by showWaiting and reused afterwards. dismissWaiting removes it from the
     * child fragment manager.
     */
    private WaitingDialogFragment waitingDialog;

    /**
     * The same controller object is both the refresh listener and the scroll listener, so both
     * gestures end in this fragment's onRefresh and onLoadMore.
     */
    private void initViews(){
        layoutManager = new LinearLayoutManager(mContext);
        recyclePlayerView.setLayoutManager(layoutManager);
        scrollController = new LoadDataScrollController(this);
        mRefreshLayout.setOnRefreshListener(scrollController);
        recyclePlayerView.addOnScrollListener(scrollController);
        adapter = new PlayerShowAdapter(mContext,this);
        recyclePlayerView.setAdapter(adapter);
        loadPlayerShows(page);
        // Any touch on the list hides the keyboard and the comment box. Returning false lets the
        // list still scroll and receive clicks.
        recyclePlayerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                UiUtils.hideSoftInput(mContext,view);
                commentLayout.setVisibility(View.GONE);
                return false;
            }
        });
        ivAdd.setOnClickListener(this);
        btnSendComment.setOnClickListener(this);
        // Starts disabled; afterTextChanged enables it once the box holds text.
        btnSendComment.setEnabled(false);
        etSendComment.addTextChangedListener(this);
    }


    public void showCommentError(String error) {
        showMessage(error);
    }

    /**
     * Clears and hides the comment box once a comment is accepted. The list is not reloaded here.
     */
    public void onCommentSuccess() {
        showToast(R.string.title_player_show_comment_suc);
        UiUtils.hideSoftInput(mContext, recyclePlayerView);
        etSendComment.setText("");
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the page is inactive or the dialog was never added.
     * commitAllowingStateLoss lets the removal go through even after the state has been saved.
     */
    public void dismissWaiting() {
        if (!isPageActive()) {
            return;
        }

        if (waitingDialog != null && waitingDialog.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(waitingDialog).commitAllowingStateLoss();
        }
    }

    /**
     * 获取玩家秀列表
     */
    public void loadPlayerShows(int p) {
        // Page 1 shows the swipe spinner; any later page shows the blocking waiting dialog
        // instead.
        if(p==1){
            mRefreshLayout.setRefreshing(true);
        }else {
            showWaiting();
        }
        ApiClient.getPlayerShowList(new ApiCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Responses that arrive after the page is inactive or destroyed are dropped, so no
                // view is touched.
                if(!isPageActive()){
                    return;
                }
                if(isPageDestroyed()){
                    return;
                }
                dismissWaiting();
                onLoadError(errorMsg);
            }

            @Override
            public void onSuccess(int code, String message, String info) {
                if(!isPageActive()){
                    return;
                }
                if(isPageDestroyed()){
                    return;
                }

                dismissWaiting();
                // page moves only here. For example, a failed request for page 3 leaves page at 2.
                page = p;
                Gson gson = new Gson();
                PlayerShowListEntity playerShowListEntity = gson.fromJson(info,PlayerShowListEntity.class);
                showPlayerShows(playerShowListEntity);
            }
        }, p);
    }

    public void onLoadError(String error) {
        scrollController.setLoading(false);
        mRefreshLayout.setRefreshing(false);
        showMessage(error);
    }

    /**
     * Stops both loading indicators, drops shows the app has hidden, appends the rest and
     * recomputes hasMore.
     */
    public void showPlayerShows(PlayerShowListEntity entity) {
        scrollController.setLoading(false);
        mRefreshLayout.setRefreshing(false);

        // Each removal matches by the entity's equals.
        for(PlayerShowEntity p: AppContext.getInstance().getHiddenPlayerShows()){
            entity.getShowList().remove(p);
        }

        adapter.addItems(entity.getShowList());
        // If the adapter is still empty, hasMore keeps its old value. Otherwise, with 5 pages,
        // page 2 gives 2 < 5 and so true, while page 5 gives false.
        if (adapter.getItemCount() != 0) {
            if (page < entity.getPages().getPageCount()){
                hasMore = true;
            }else {
                hasMore = false;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playershow;
    }

    /**
     * The dialog cannot be cancelled and is added only when it is not already attached, so
     * repeated calls show a single dialog.
     */
    public void showWaiting() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialogFragment();
            waitingDialog.setCancelable(false);
            waitingDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }
        if (!waitingDialog.isAdded()) {
            getChildFragmentManager().beginTransaction().add(waitingDialog, "waiting")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The success path is dropped when the page is inactive, but the failure path shows its
     * message without that check.
     */
    public void sendComment(String playerShowId, String replyUserId, String content) {
        ApiClient.commentPlayerShow(playerShowId, replyUserId, content, new ApiCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (!isPageActive()) {
                    return;
                }

                onCommentSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                showCommentError(msg);
            }
        });
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected void onPreLoad() {

    }

    @Override
    protected void onPostLoad() {

    }

    @Override
    protected void onErrorRetry() {

    }

    @Override
    protected void onEmptyClick() {

    }

    /**
     * Clears the list and restarts from page 1. hasMore stays false until the new first page
     * reports its page count. setLoading(true) marks the controller busy until showPlayerShows or
     * onLoadError clears it.
     */
    @Override
    public void onRefresh() {
        adapter.clearItems();
        page = 1;
        loadPlayerShows(page);
        hasMore = false;
        scrollController.setLoading(true);
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // page advances to the requested page only when that page arrives, so a failed
            // request is asked again on the next load-more.
            loadPlayerShows(page + 1);
            scrollController.setLoading(true);
        } else {
            // No more pages, so the user gets a toast and no request is made.
            showToast(R.string.no_more);
        }
    }

    /**
     * Opens the comment box for a show. A null comment entity leaves replyUserId empty and the
     * hint blank; otherwise both come from the tapped comment's author.
     */
    @Override
    public void onReplyClick(final View view, PlayerShowEntity entity, int position,PlayerShowCommitEntity playerShowCommitEntity) {
        playerShowId = entity.getId();
        commentLayout.setVisibility(View.VISIBLE);
        UiUtils.showSoftInput(mContext);
        etSendComment.requestFocus();
        if(playerShowCommitEntity == null){
            replyUserId = "";
            etSendComment.setHint("");
        }else{
            replyUserId = playerShowCommitEntity.getUser_id();
            etSendComment.setHint(String.format(getResources().getString(R.string.comment_playershow_reply),playerShowCommitEntity.getNickname()));
        }

        // Scroll the clicked item so it sits just above the comment box
        commentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] itemWindow = new int[2];
                view.getLocationOnScreen(itemWindow);

                int[] commentWindow = new int [2];
                commentLayout.getLocationOnScreen(commentWindow);
                // The scroll distance is the item's screen top minus the box's screen top plus
                // 30dp. For example, an item at y=900 and a box at y=700 scroll 200 px plus 30dp.
                // The 200 ms delay gives the newly shown box a screen position to measure.
                recyclePlayerView.smoothScrollBy(0, itemWindow[1] - commentWindow[1] + UiUtils.dp2px(30f));
            }
        }, 200);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_player_show_btn:
                // Content is trimmed. The button enables on any text, so text made only of spaces
                // is sent as an empty string.
                String content = etSendComment.getText().toString().trim();
                sendComment(playerShowId, replyUserId, content);
                break;
            case R.id.btn_add_playershow:
                startActivity(new Intent(mContext, PandaChoosePackageActivity.class));
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty text, spaces included, enables the button and swaps in the selected
        // background. Clearing the box restores the disabled look.
        if(editable.length() >0){
            btnSendComment.setEnabled(true);
            btnSendComment.setBackgroundResource(R.drawable.panda_playershow_list_comment_btn_select);
        }else{
            btnSendComment.setEnabled(false);
            btnSendComment.setBackgroundResource(R.drawable.panda_playershow_list_comment_btn_normal);
        }
    }


}

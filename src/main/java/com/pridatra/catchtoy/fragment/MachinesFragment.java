/*
 * Shows the rooms available for one toy in a two-column grid, under the toy's picture, name, room
 * count and coin price. initData drives start-up: setupViews reads the toy from the arguments and
 * builds the list and two banner views, then user info is refreshed, the room list is fetched and
 * a room-join packet goes out over the shared WebSocket. Broadcasts reach onWsMessage from the
 * registration in setupViews until onRelease removes it. onHide records the scroll position that
 * the next successful load puts back.
 */
package com.pridatra.catchtoy.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.NotificationData;
import com.pridatra.catchtoy.bean.RoomListInfo;
import com.pridatra.catchtoy.bean.ToyInfo;
import com.pridatra.catchtoy.bean.WsPack;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.base.BaseFragment;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.util.AppLogger;
import com.pridatra.catchtoy.util.NetworkUtils;
import com.pridatra.catchtoy.util.UiUtils;
import com.pridatra.catchtoy.helper.NotificationHelper;
import com.pridatra.catchtoy.network.websocket.WSManager;
import com.pridatra.catchtoy.widget.MachineListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MachinesFragment extends BaseFragment implements View.OnClickListener, WSManager.WsListener {
    private static final String TAG = MachinesFragment.class.getSimpleName();

    @BindView(R.id.toy_icon)
    ImageView mIcon;
    @BindView(R.id.toy_name)
    TextView mToyName;
    @BindView(R.id.machines_list)
    RecyclerView mMachinesRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.data_empty)
    RelativeLayout mDataEmptyLayout;
    @BindView(R.id.network_exception_layout)
    RelativeLayout mNetworkException;
    @BindView(R.id.machines_count)
    TextView mMachinesCount;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.content)
    FrameLayout mContent;

    /**
     * Set from the arguments in setupViews; loadRoomList and sendRoomRequest dereference it, so
     * they must run after setupViews.
     */
    private ToyInfo toyInfo;
    private List<RoomListInfo.RoomListBean> roomList;
    private MachineListAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * 保存恢复第一项的偏移量.
     */
    private int savedOffset = -1;

    /**
     * 保存恢复第一项position.
     */
    private int savedPosition = -1;

    /**
     * Inflated in addNotificationViews and handed to the notification helper for each broadcast.
     */
    private LinearLayout leftMessageView;
    private LinearLayout rightMessageView;

    private void setupViews() {
        // Reads back the toy stored under "data" by newInstance; without that bundle getArguments
        // returns null.
        toyInfo = getArguments().getParcelable("data");
        mNetworkException.setOnClickListener(MachinesFragment.this);
        layoutManager = new GridLayoutManager(getContext(), 2);
        mMachinesRecyclerView.setLayoutManager(layoutManager);
        adapter = new MachineListAdapter(toyInfo, mContext);
        mMachinesRecyclerView.setAdapter(adapter);

        RecyclerView.ItemAnimator animator = mMachinesRecyclerView.getItemAnimator();
        // A zero change duration makes item updates redraw at once instead of cross-fading.
        animator.setChangeDuration(0L);

        UiUtils.loadImage(mContext, toyInfo.image, mIcon);
        mToyName.setText(toyInfo.name);
        mMachinesCount.setText(String.format(getString(R.string.item_machine_count_content), String.valueOf(toyInfo.totalRoomNumber)));
        mPrice.setText(String.format(getString(R.string.machines_price), String.valueOf(toyInfo.coin)));

        //跑马灯消息
        addNotificationViews();
        // Registration lasts until onRelease removes this listener.
        WSManager.getInstance().addListener(this);
    }

    /**
     * 进入房间
     */
    private void sendRoomRequest() {
        // Without cached user info no packet is sent; only a refresh is started, and nothing here
        // retries the join.
        if (UserManager.getInstance().getUserInfo() != null) {
            WsPack wsPack = new WsPack();
            wsPack.setAction("appClientRoom");
            wsPack.setFrom("androidClient");
            wsPack.setTo("appServer");
            wsPack.setSendAt(System.currentTimeMillis());
            wsPack.setSignType("md5");
            wsPack.setSign("");
            WsPack.DataBean data = new WsPack.DataBean();
            data.setUserId(UserManager.getInstance().getUserInfo().id);
            data.setAvatar(UserManager.getInstance().getUserInfo().avatar);
            // The room code is the toy id with a goods: prefix, e.g. toy id 42 gives goods:42.
            data.setRoomCode("goods:" + toyInfo.id);
            data.setNickname(UserManager.getInstance().getUserInfo().nickname);
            wsPack.setData(data);
            wsPack.setCode(0);
            wsPack.setInfo("");
            WSManager.getInstance().sendMessage(new Gson().toJson(wsPack));
        } else {
            UserManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * Room list
     */
    private void loadRoomList() {
        mRefreshLayout.setRefreshing(true);
        roomList = new ArrayList<>();
        ApiClient.getRoomList(toyInfo.id, new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Replies can arrive after the page is hidden or destroyed, and they are dropped
                // then.
                if (!isPageActive() || isPageDestroyed()) return;
                // With no network the tappable error layout is shown, and a tap retries through
                // onClick; otherwise the server message is toasted.
                if (!NetworkUtils.isNetworkAvailable()) {
                    mNetworkException.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String msg, String data) {
                if (!isPageActive() || isPageDestroyed()) return;
                roomList.clear();
                // A parse failure, or a reply without a room list (addAll on null throws), is only
                // logged, which leaves roomList empty so the empty layout shows.
                try {
                    RoomListInfo dataList = new Gson().fromJson(data, RoomListInfo.class);
                    roomList.addAll(dataList.getRoomList());
                } catch (Exception e) {
                    AppLogger.logError(TAG, e.getMessage());
                }
                if (null == roomList || roomList.size() == 0) {
                    adapter.clearData();
                    mDataEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mDataEmptyLayout.setVisibility(View.GONE);
                    // The adapter is emptied before adding, so the grid shows exactly this reply's
                    // rooms.
                    adapter.clearData();
                    adapter.addData(roomList);

                    restoreScrollPosition();
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    public static MachinesFragment newInstance(ToyInfo info) {
        MachinesFragment fragment = new MachinesFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 恢复滚动的位置.
     */
    private void restoreScrollPosition() {
        // Both values must have been saved; e.g. a top row at position 6 scrolled 40 px above the
        // edge is restored with scrollToPositionWithOffset(6, -40).
        if (savedOffset != -1 && savedPosition != -1) {
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        }
    }

    /**
     * 保存滚动的位置.
     */
    private void saveScrollPosition() {
        // Takes the first laid-out child; with no children the previously saved values are kept.
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            savedOffset = topView.getTop();
            savedPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * 跑马灯
     */
    private void addNotificationViews() {
        leftMessageView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_notification_left_in_app, null);
        rightMessageView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_notification_right_in_app, null);

        FrameLayout.LayoutParams layoutParamsLeft = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams layoutParamsRight = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Both banners sit 60 dp below the top of the content frame, one at each side.
        layoutParamsLeft.setMargins(0, UiUtils.dp2px(mContext, 60.0F), 0, 0);
        layoutParamsRight.setMargins(0, UiUtils.dp2px(mContext, 60.0F), 0, 0);
        layoutParamsLeft.gravity = Gravity.LEFT;
        layoutParamsRight.gravity = Gravity.RIGHT;
        mContent.addView(leftMessageView, layoutParamsLeft);
        mContent.addView(rightMessageView, layoutParamsRight);
    }

    @Override
    public void onWsMessage(int status, String data) {
        AppLogger.logDebug(TAG, "type:" + status + "data:" + data);
        // Status -1 is only logged; status 0 carries a JSON frame whose action selects the
        // handling, and other statuses do nothing.
        switch (status) {
            case -1:
                AppLogger.logDebug(TAG, "WebSocket exception");
                break;
            case 0:
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(data).getAsJsonObject();
                String action = jsonObject.get("action").getAsString();
                // Only broadcast frames are acted on: the whole frame is parsed again as
                // NotificationData and shown in the two banners, while other actions are ignored.
                switch (action) {
                    case "broadcast":
                        NotificationHelper.getInstance(mContext).showInAppNotification(mContext,new Gson().fromJson(data, NotificationData.class),leftMessageView,rightMessageView);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The error layout is the only view this class registers with this listener; any other id
        // pops the fragment off the back stack.
        switch (v.getId()) {
            case R.id.network_exception_layout:
                mNetworkException.setVisibility(View.GONE);
                loadRoomList();
                break;
            default:
                getFragmentManager().popBackStack();
        }
    }

    @Override
    protected void initData() {
        setupViews();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRoomList();
                // The saved position is cleared after the request starts; if the reply arrives
                // after this line, as a network callback would, the refreshed list is not scrolled
                // back.
                savedOffset = -1;
                savedPosition = -1;
            }
        });
        // sendRoomRequest uses whatever user info is cached when it runs, and with none it only
        // starts another refresh.
        UserManager.getInstance().refreshUserInfo();
        loadRoomList();
        sendRoomRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_machines;
    }

    @Override
    protected void onRelease() {
        // Unregisters the listener added in setupViews so broadcasts stop reaching this fragment.
        WSManager.getInstance().removeListener(this);
    }

    @Override
    protected void onHide() {
        // Remembers where the grid was, so the next successful load can restore it.
        saveScrollPosition();
    }

    @Override
    protected void onExit() {

    }

    @Override
    protected void onEnter() {

    }
}

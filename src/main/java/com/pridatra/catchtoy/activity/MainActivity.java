/*
 * Home screen with a banner of activities, a two-column grid of toys with pull-to-refresh, and a
 * button that joins a random room. onCreate binds the views, starts the banner and its activity
 * list, and caches the activities response for later banner fallbacks. Each onResume then rejoins
 * the websocket index room, reloads the toys and either schedules an update dialog or fetches a
 * popup activity. Toy loading runs in an AsyncTask that fills the shared toys field and then shows
 * the list, an empty view or a network error, restoring the scroll position that onPause saved.
 * The random button chains getRandomRoom, getRoomId and a launch of PlayActivity, and a userWait
 * websocket message opens a queue dialog.
 */
package com.pridatra.catchtoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.base.BaseActivity;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.bean.ActivityInfo;
import com.pridatra.catchtoy.bean.QueueOkInfo;
import com.pridatra.catchtoy.bean.RoomInfo;
import com.pridatra.catchtoy.bean.ToyInfo;
import com.pridatra.catchtoy.bean.UserInfo;
import com.pridatra.catchtoy.bean.WsPack;
import com.pridatra.catchtoy.manager.UserManager.UserInfoListener;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.util.UiUtils;
import com.pridatra.catchtoy.util.AppLogger;
import com.pridatra.catchtoy.util.NetworkUtils;
import com.pridatra.catchtoy.fragment.ActivityDialogFragment;
import com.pridatra.catchtoy.fragment.QueueDialogFragment;
import com.pridatra.catchtoy.helper.PreferenceHelper;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.network.websocket.WSManager;
import com.pridatra.catchtoy.network.websocket.WSManager.WsListener;
import com.pridatra.catchtoy.update.AppUpdateHelper;
import com.pridatra.catchtoy.update.UpdateDialogFragment;
import com.pridatra.catchtoy.widget.BannerAdapter;
import com.pridatra.catchtoy.widget.ToyAdapter;
import com.pridatra.catchtoy.widget.autoscrollpagerview.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        UserInfoListener, WsListener {

    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Time of the last back press that only showed the exit toast; onBackPressed checks it against
     * the UiUtils interval.
     */
    private long lastBackPressedTime;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout mCollapseToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mBarLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.data_empty)
    RelativeLayout mDataEmptyLayout;
    @BindView(R.id.network_exception_layout)
    RelativeLayout mNetworkException;
    @BindView(R.id.banner)
    AutoScrollViewPager mBannerPager;
    @BindView(R.id.toys_list)
    RecyclerView mToysRecyclerView;
    @BindView(R.id.random_start_layout)
    LinearLayout mRandomStartLayout;
    @BindView(R.id.random_start)
    ImageView mRandomStart;

    /**
     * Saved pixel offset and adapter position of the first laid-out grid item; -1 in either means
     * nothing to restore, and pull-to-refresh resets both.
     */
    int scrollOffset = -1;
    int scrollPosition = -1;

    /**
     * Filled by the toy request callbacks and read by showToys; null marks a failed request, which
     * shows the same fallback views as an empty list.
     */
    List<ToyInfo> toys;
    List<ActivityInfo> activities;
    GridLayoutManager layoutManager;
    ToyAdapter toyAdapter;
    BannerAdapter bannerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any view field is used; setupBanner on the next line already needs
        // mBannerPager.
        ButterKnife.bind(this);
        setupBanner();
        mCollapseToolbar.setTitleEnabled(false);

        mToolbar.setNavigationIcon(R.mipmap.ic_mine_focus);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips opening MyDataActivity once this activity is finishing.
                if (!isFinishing()) {
                    Intent intent = new Intent(MainActivity.this, MyDataActivity.class);
                    startActivity(intent);
                }
            }
        });
        mNetworkException.setOnClickListener(this);
        mRandomStart.setOnClickListener(this);

        // Two items per row; the positions used by the scroll listener and by saveScrollPosition
        // are item positions, not row numbers.
        layoutManager = new GridLayoutManager(this, 2);
        mToysRecyclerView.setLayoutManager(layoutManager);
        toyAdapter = new ToyAdapter();
        mToysRecyclerView.setAdapter(toyAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the random button and clears the saved position so the reloaded list is
                // not scrolled back; showToys shows the button again when loading ends.
                mRandomStartLayout.setVisibility(View.GONE);
                scrollOffset = -1;
                scrollPosition = -1;
                refreshToys();
            }
        });
        // Paired with removeListener in onDestroy.
        UserManager.getInstance().addListener(this);

        mToysRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs on every scroll state change. Example: 10 toys with item 9 fully visible gives
            // 9 + 1 == 10, so the button hides at the bottom; with an empty adapter the position
            // is -1 and 0 == 0 also hides it.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否达到底部
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == toyAdapter.getItemCount()) {
                    mRandomStartLayout.setVisibility(View.GONE);
                } else {
                    mRandomStartLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        loadConfig();
    }

    /**
     * Stores the raw requestActivities body in preferences for the failure path of loadActivities;
     * a failed request keeps whatever was stored before.
     */
    private void loadConfig() {
        ApiClient.requestActivities(new ApiCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                PreferenceHelper.getInstance().saveActivitiesJson(body);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });

    }

    /**
     * Joins the "index" room so queue notifications reach onWsMessage. Nothing is sent when no user
     * is logged in, and the listener is then not added either.
     */
    private void connectWebSocket() {
        // The listener is added on every logged-in resume and removed in onPause, so it is
        // registered only while the screen is in the foreground.
        if (UserManager.getInstance().getUserInfo() != null) {
            //register websocket
            WSManager.getInstance().addListener(this);
            // Join request for room code "index", carrying the user's id, avatar and nickname and
            // the current time in milliseconds; Gson serialises it to JSON for sendMessage.
            WsPack pack = new WsPack();
            pack.setAction("appClientRoom");
            pack.setFrom("appClient");
            pack.setTo("appServer");
            pack.setSendAt(System.currentTimeMillis());
            pack.setSignType("md5");
            pack.setSign("");
            WsPack.DataBean dataBean = new WsPack.DataBean();
            dataBean.setUserId(UserManager.getInstance().getUserInfo().id);
            dataBean.setAvatar(UserManager.getInstance().getUserInfo().avatar);
            dataBean.setRoomCode("index");
            dataBean.setNickname(UserManager.getInstance().getUserInfo().nickname);
            pack.setData(dataBean);
            pack.setCode(0);
            pack.setInfo("");
            WSManager.getInstance().sendMessage(new Gson().toJson(pack));
        }
        // Logs the device's primary CPU ABI on every call, whether or not a user is logged in.
        AppLogger.logDebug(TAG, Build.CPU_ABI);
    }

    final void refreshToys() {
        // Each call starts a new task; onPreExecute and onPostExecute run on the main thread and
        // doInBackground off it, so view changes stay in those two.
        new AsyncTask<Void, Object, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                fetchToys();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                showToys();
            }

            @Override
            protected void onPreExecute() {
                mRefreshLayout.setRefreshing(true);
                // Clears the grid and replaces toys with a fresh list before the request, so items
                // from an earlier load do not pile up.
                toyAdapter.clear();
                toys = new ArrayList<>();
            }

            protected void fetchToys() {
                ApiClient.getToys(new ApiCallback() {
                    @Override
                    public void onSuccess(int code, String message, String body) {
                        // The body is a JSON array of toys; each success appends to the list
                        // created in onPreExecute.
                        List<ToyInfo> tempList = new Gson().fromJson(body, new TypeToken<List<ToyInfo>>() {
                        }.getType());
                        toys.addAll(tempList);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // null rather than an empty list marks the failure; showToys handles both
                        // the same way.
                        toys = null;
                    }
                });
            }

            protected void showToys() {
                // With no toys, the network check picks the view: no connection shows the tappable
                // network error layout, otherwise the empty-data layout.
                if (toys != null && toys.size() != 0) {
                    mDataEmptyLayout.setVisibility(View.GONE);
                    toyAdapter.setData(toys);
                    restoreScrollPosition();
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        mNetworkException.setVisibility(View.VISIBLE);
                    } else {
                        mDataEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Always ends the spinner and shows the random button, whatever the outcome.
                mRefreshLayout.setRefreshing(false);
                mRandomStartLayout.setVisibility(View.VISIBLE);
            }
        }.execute();
    }

    private void saveScrollPosition() {
        // Example: item 6 scrolled 40 px under the top edge gives scrollOffset -40 and
        // scrollPosition 6. With no children nothing is saved and the previous values remain.
        View topView = layoutManager.getChildAt(0);
        if (null != topView) {
            scrollOffset = topView.getTop();
            scrollPosition = layoutManager.getPosition(topView);
        }
    }

    final void restoreScrollPosition() {
        // Restores only when a position was saved since the last pull-to-refresh;
        // scrollToPositionWithOffset(6, -40) puts item 6 back 40 px above the top.
        if (scrollOffset != -1 && scrollPosition != -1) {
            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

    private void setupBanner() {
        // Banner pages advance automatically with interval 3000 and a 6.5 scroll duration factor;
        // the adapter is set before startAutoScroll and before loadActivities fills it.
        mBannerPager.setInterval(3000);
        mBannerPager.setAutoScrollDurationFactor(6.5);
        bannerAdapter = new BannerAdapter(this);
        mBannerPager.setAdapter(bannerAdapter);
        mBannerPager.startAutoScroll();
        loadActivities();
    }

    /**
     * On failure, the banner falls back to the body that loadConfig last cached. loadConfig runs
     * after this in onCreate, so that cache comes from an earlier requestActivities response. An empty
     * list leaves the banner's current data untouched.
     */
    private void loadActivities() {
        // A fresh list per call, so a repeated load never appends to the previous banner data.
        activities = new ArrayList<>();
        ApiClient.requestActivities(new ApiCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                List<ActivityInfo> tempActivities = new Gson().fromJson(body, new TypeToken<List<ActivityInfo>>() {
                }.getType());
                activities.addAll(tempActivities);
                if (activities.size() != 0) {
                    bannerAdapter.setData(activities);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                String body = PreferenceHelper.getInstance().getActivitiesJson();
                if (!TextUtils.isEmpty(body)) {
                    List<ActivityInfo> tempActivities = new Gson().fromJson(body, new TypeToken<List<ActivityInfo>>() {
                    }.getType());
                    activities.addAll(tempActivities);
                    if (activities.size() != 0) {
                        bannerAdapter.setData(activities);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so returning to the screen
        // reloads the toys and sends the room join again.
        connectWebSocket();
        refreshToys();
        // The popup activity is fetched only when no update dialog was scheduled.
        if (canShowActivityPopup()) {
            loadPopupActivity();
        }
    }

    /**
     * Has a side effect: when an update exists it schedules the update dialog 3000 ms later and
     * returns false so onResume skips the popup.
     */
    private boolean canShowActivityPopup() {
        //检测是否有升级
        if (AppUpdateHelper.hasUpdate()) {
            mRandomStartLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay can outlive the activity, so the dialog is added only if it is not
                    // destroyed yet; commitAllowingStateLoss avoids the exception a plain commit
                    // throws after the state has been saved.
                    if (!isDestroyed()) {
                        UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(dialogFragment, "update").commitAllowingStateLoss();
                    }
                }
            }, 3000);
            return false;
        }
        return true;
    }

    private void loadPopupActivity() {
        ApiClient.fetchPopupActivity(new ApiCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                // The body is one activity object, shown as a no-title dialog tagged "pop"; a
                // failed request shows nothing.
                final ActivityInfo info = new Gson().fromJson(body, ActivityInfo.class);
                ActivityDialogFragment popupFragment = ActivityDialogFragment.newInstance(info);
                popupFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(popupFragment, "pop").commitAllowingStateLoss();
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    @Override
    protected void onPause() {
        // Saves the grid position before leaving so the next refreshToys can restore it.
        saveScrollPosition();
        WSManager.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        UserManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Double press to exit. A press after the UiUtils interval has expired only shows a
        // toast and records the time. A second press within the interval finishes the activity and
        // ends the process with System.exit(0).
        if (UiUtils.isIntervalExpired(lastBackPressedTime)) {
            Toast.makeText(getApplicationContext(), R.string.exit_message, Toast.LENGTH_SHORT).show();
            lastBackPressedTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onUserInfoUpdated(UserInfo user) {
        // A null user closes this screen; any non-null update is ignored here.
        if (user == null) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the error view and retries loading; showToys shows it again if the retry still
            // gets no toys while offline.
            case R.id.network_exception_layout:
                mNetworkException.setVisibility(View.GONE);
                refreshToys();
                break;
            case R.id.random_start:
                startRandomRoom();
                break;
        }
    }

    private void startRandomRoom() {
        ApiClient.getRandomRoom(new ApiCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                // The body is a JSON object whose integer roomId is passed on as a string, so a
                // roomId of 12 becomes "12" for openRoom.
                int roomId = new JsonParser().parse(body).getAsJsonObject().get("roomId").getAsInt();
                openRoom(String.valueOf(roomId));
            }

            @Override
            public void onFailure(int code, String message) {
                // Toasts a network message when offline and a generic error message otherwise.
                if (!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), R.string.network_exception, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "获取数据错误,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void openRoom(final String roomCode) {
        new AsyncTask<Void, Void, String>() {
            // Holds the room response set by the getRoomId success callback; it stays null on
            // failure, which openPlayer treats as no room.
            String result = null;

            @Override
            protected String doInBackground(Void... params) {
                fetchRoomId();
                return result;
            }

            @Override
            protected void onPostExecute(String id) {
                openPlayer(id);
            }

            protected void fetchRoomId() {
                ApiClient.getRoomId(roomCode, new ApiCallback() {
                    @Override
                    public void onSuccess(int code, String message, String body) {
                        AppLogger.logDebug(TAG, body);
                        result = body;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            // Toasts are posted with runOnUiThread because fetchRoomId is called
                            // from doInBackground, off the main thread.
                            runOnUiThread(() -> Toast.makeText(getApplicationContext(), R.string.network_exception, Toast.LENGTH_SHORT).show());
                        } else {
                            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "获取数据错误,请稍后再试", Toast.LENGTH_SHORT).show());
                        }
                        AppLogger.logDebug(TAG, code + ":" + message);
                    }
                });
            }

            protected void openPlayer(String response) {
                // An empty or null response is only logged; otherwise the body is parsed as
                // RoomInfo and passed to PlayActivity under "room_info" with "from" set to 2.
                if (!TextUtils.isEmpty(response)) {
                    final RoomInfo info = new Gson().fromJson(response, RoomInfo.class);
                    Intent intent = new Intent(AppContext.getContext(), PlayActivity.class);
                    // Needed because the activity is started from the application context, not
                    // from this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 2);
                    bundle.putParcelable("room_info", info);
                    intent.putExtras(bundle);
                    AppContext.getContext().startActivity(intent);
                } else {
                    AppLogger.logDebug(TAG, "get Room info error");
                }
            }
        }.execute();
    }


    @Override
    public void onWsMessage(int type, String message) {
        AppLogger.logDebug(TAG, "type:" + type + "data:" + message);
        // Type 0 carries a JSON message routed by its action field: "index" and unknown actions
        // are ignored and "userWait" opens the queue dialog. Type -1 is only logged, and other
        // types are ignored.
        switch (type) {
            case 0:
                JsonObject object = new JsonParser().parse(message).getAsJsonObject();
                String action = object.get("action").getAsString();
                switch (action) {
                    case "index":
                        break;
                    case "userWait":
                        QueueOkInfo queueOkInfo = new Gson().fromJson(message, QueueOkInfo.class);
                        showQueueDialog(queueOkInfo);
                        break;
                }
                break;
            case -1:
                AppLogger.logDebug(TAG, "WebSocket exception");
                break;
        }
    }

    private void showQueueDialog(QueueOkInfo info) {
        // Shows the queue details as a no-title dialog tagged "queue".
        QueueDialogFragment queueDialog = QueueDialogFragment.newInstance(info);
        queueDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(queueDialog, "queue").commitAllowingStateLoss();
    }
}

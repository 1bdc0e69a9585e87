/*
 * Shows the user's profile screen (nickname, id, coin balance, avatar, VIP badge, theme images and
 * a server-supplied menu) and sends taps on its rows to other screens. Data comes from
 * UserManager: the fragment adds itself as a listener in initData and again in onResumeAfterPause,
 * and each onUserInfoUpdated call repaints the views through updateUserInfo, which opens
 * LoginActivity when the info is null. Edits go the other way: a nickname from the dialog, or a
 * compressed photo from the picker, passes through updateProfile to ApiClient, and on success the
 * fragment asks UserManager for fresh user info.
 */
package com.pridatra.catchtoy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.activity.BindInviteCodeActivity;
import com.pridatra.catchtoy.activity.CoinHistoryActivity;
import com.pridatra.catchtoy.activity.FeedbackActivity;
import com.pridatra.catchtoy.activity.LoginActivity;
import com.pridatra.catchtoy.activity.MyOrderActivity;
import com.pridatra.catchtoy.activity.MyToysActivity;
import com.pridatra.catchtoy.activity.SettingActivity;
import com.pridatra.catchtoy.activity.ShareActivity;
import com.pridatra.catchtoy.activity.WebActivity;
import com.pridatra.catchtoy.bean.CustomMenu;
import com.pridatra.catchtoy.bean.ThemeInfo;
import com.pridatra.catchtoy.bean.UserInfo;
import com.pridatra.catchtoy.base.BaseFragment2;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.common.TextHelper;
import com.pridatra.catchtoy.util.UiUtils;
import com.pridatra.catchtoy.helper.PreferenceHelper;
import com.pridatra.catchtoy.update.AppUpdateHelper;
import com.pridatra.catchtoy.widget.MenuAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends BaseFragment2 implements View.OnClickListener, UserManager.UserInfoListener {
    private static final String TAG = ProfileFragment.class.getSimpleName();

    /**
     * Filled by ProfileFragment_ViewBinding from the layout's view ids and set back to null by its
     * unbind, so these views can only be used while the binding is live.
     */
    @BindView(R.id.balance) TextView mBalance;
    @BindView(R.id.nick_name) TextView mNickName;
    @BindView(R.id.id) TextView mId;
    @BindView(R.id.user_icon) ImageView mIcon;
    @BindView(R.id.my_balance) RelativeLayout mMyBalance;
    @BindView(R.id.item_feedback) RelativeLayout mFeedback;
    @BindView(R.id.item_coin_record) RelativeLayout mCoinRecord;
    @BindView(R.id.item_setting) RelativeLayout mSetting;
    @BindView(R.id.item_order) RelativeLayout mOrder;
    @BindView(R.id.item_invite) RelativeLayout mInviteLayout;
    @BindView(R.id.item_my_toys) RelativeLayout mMyToys;
    @BindView(R.id.item_bind_invite_code) RelativeLayout mBindInviteCode;
    @BindView(R.id.mine_invite) TextView mMyInviteCode;
    @BindView(R.id.mine_head_layout) RelativeLayout headLayout;
    @BindView(R.id.user_icon_border) ImageView ivBorder;
    @BindView(R.id.rv_profile) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_custom_menu) RecyclerView rvMenu;
    @BindView(R.id.nick_name_change) ImageView ivChangeName;
    @BindView(R.id.vip_iv) ImageView ivVip;

    private LinearLayoutManager linearLayoutManager;
    private MenuAdapter menuAdapter;

    public static final  int TYPE_CAMERA = 0;

    public static final  int TYPE_NICK = 2;

    public static  final  int TYPE_AVATAR = 3;

    /**
     * Created on the first request and then reused, so its starting nickname is the one in the
     * user info at that first call.
     */
    private  ChangeNickDialogFragment changeNickDialog;

    //上次点击id的时间
    private long lastClickTime = 0;

    /**
     * 头像选择
     */
    private void pickPhoto(){
        // Request code 233 is the one onActivityResult checks for. At most one photo can be
        // picked, the camera is offered and GIFs are hidden.
        me.iwf.photopicker.PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .start(activity, 233);
    }

    private void showChangeNickDialog(){
        if(changeNickDialog == null){
            changeNickDialog = ChangeNickDialogFragment.newInstance(UserManager.getInstance().getUserInfo().nickname);
            changeNickDialog.setCancelable(false);
            changeNickDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        // Set on every call, not only at creation, so the reused dialog always reports back to
        // this fragment.
        changeNickDialog.setOnNickChangeListener(new ChangeNickDialogFragment.OnNickChangeListener() {
            @Override
            public void onNickChanged(String s) {
                // Passes no file, only the new nickname.
                updateProfile(null,s);
            }
        });

        if (isPageActive()) {
            // isAdded covers this dialog instance, and the "changeNick" tag lookup covers a dialog
            // already held by the fragment manager, so the dialog is never added twice.
            if(!changeNickDialog.isAdded() && obtainFragmentManager().findFragmentByTag("changeNick") == null){
                obtainFragmentManager().beginTransaction().add(changeNickDialog, "changeNick").commitAllowingStateLoss();
                // Runs the add at once, so isAdded is already true if a second tap reaches the
                // check above.
                obtainFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * 主题图设置
     */
    private void loadThemeImages(){
        // With no saved theme the border image is hidden and the header keeps its layout
        // background. With a theme, both the avatar border and the header background come from its
        // image list.
        final ThemeInfo themeInfo = PreferenceHelper.getInstance().getThemeInfo();
        if(themeInfo != null){
            ivBorder.setVisibility(View.VISIBLE);
            UiUtils.loadImage(activity,themeInfo.getImg_list().getUser_head(),ivBorder);

            // A custom target is used because the drawable becomes the background of the header
            // RelativeLayout, which is not an ImageView.
            com.bumptech.glide.Glide.with(this).load(themeInfo.getImg_list().getUser_center()).into(new SimpleTarget<Drawable>() {
                @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    headLayout.setBackground(resource);
                }
            });

        }else{
            ivBorder.setVisibility(View.GONE);
        }
    }

    /**
     * 加载自定义菜单
     */
    private void loadCustomMenu(){
        List<CustomMenu> menuList = UserManager.getInstance().getCustomMenus();
        // A null or empty list hides the menu. menuAdapter is created in initViews, so this method
        // must not run before initViews has set it up.
        if(menuList != null && menuList.size() >0){
            rvMenu.setVisibility(View.VISIBLE);
            menuAdapter.setData(menuList);

        }else{
            rvMenu.setVisibility(View.GONE);
        }
    }

    /**
     * 控件初始化
     */
    private void initViews(){

        // All rows share onClick, which tells them apart by view id.
        mMyBalance.setOnClickListener(this);
        mCoinRecord.setOnClickListener(this);
        mInviteLayout.setOnClickListener(this);
        mBindInviteCode.setOnClickListener(this);
        mMyToys.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mId.setOnClickListener(this);
        mOrder.setOnClickListener(this);
        mIcon.setOnClickListener(this);
        mNickName.setOnClickListener(this);
        ivChangeName.setOnClickListener(this);
        ivVip.setOnClickListener(this);

        mFeedback.setOnClickListener(this);
        // The AppContext flag decides whether the feedback row is shown. The row's click listener
        // is set either way.
        if(AppContext.getInstance().showFeedback){
            mFeedback.setVisibility(View.VISIBLE);
        }else{
            mFeedback.setVisibility(View.GONE);
        }

        linearLayoutManager = new LinearLayoutManager(activity);
        rvMenu.setLayoutManager(linearLayoutManager);
        menuAdapter = new MenuAdapter(activity);
        rvMenu.setAdapter(menuAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is not tied to this request. It is turned off after a fixed 1000 ms,
                // whether or not the refresh has finished.
                UserManager.getInstance().refreshUserInfo();
                //做一个模拟器刷新时间
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed runnable can fire after the page has gone, so both page
                        // checks run before mRefreshLayout is touched.
                        if (isPageActive()) {
                            if (!isPageDestroyed()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                }, 1000);
            }
        });

        // Paints the cached user info at once. This has to come after menuAdapter is created,
        // because updateUserInfo goes on to loadCustomMenu.
        updateUserInfo(UserManager.getInstance().getUserInfo());
    }

    /**
     * Sends an avatar file and/or a nickname to the server while a loading indicator is shown.
     * Nickname edits pass a null file, and avatar uploads pass an empty nickname.
     */
    public void updateProfile(File file, final String nick){
        if(activity != null && !activity.isDestroyed()){
            activity.showLoading();
        }

        ApiClient.updateUserProfile(file,nick, new ApiCallback() {
            @Override
            public void onFailure(int code, String error) {
                // The callback can arrive after the page is gone, so the UI is only touched while
                // the page is active and not destroyed.
                if (isPageActive()) {
                    if (!isPageDestroyed()) {
                        if(activity != null && !activity.isDestroyed()){
                            activity.hideLoading();
                        }

                        // The error text from the server is appended to the failure message.
                        showMessage(getString(R.string.change_fail)+error);
                    }
                }
            }

            @Override public void onSuccess(int code, String message, String data) {
                if (isPageActive()) {
                    if (!isPageDestroyed()) {
                        if(activity != null && !activity.isDestroyed()) {
                            // On success the loading indicator is hidden 500 ms later, not right
                            // away.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.hideLoading();
                                }
                            },500);
                        }

                        showToast(R.string.change_suc);
                        // Asks UserManager for the updated user info once the change has been
                        // accepted.
                        UserManager.getInstance().refreshUserInfo();
                    }
                }
            }
        });
    }

    /** 两次点击id的间隔小于800毫秒时弹出提示信息
     */
    public void onIdClicked(){
        // Example: with lastClickTime at 0, a tap at 10000 ms stores 10000, and a tap at 10500
        // differs by 500, so it shows the text. A showing tap does not reset lastClickTime, so a
        // third tap at 10700 (700 after 10000) shows the text again, while one at 11000 stores a
        // new time.
        if(System.currentTimeMillis() - lastClickTime< 800){
            showMessage(TextHelper.getDebugText()+ AppUpdateHelper.getVersionText());
        }else{
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * 用户信息更新
     */
    @Override
    public void onUserInfoUpdated(UserInfo userInfo) {
        updateUserInfo(userInfo);
    }

    @Override
    public void onClick(View v) {
        // Any id that is not listed falls through to default, which calls onBackPressed on the
        // activity.
        switch (v.getId()) {
            case R.id.my_balance:
                WebActivity.start(activity, 2, getString(R.string.recharge_title), UserManager.getInstance().getRechargeUrl());
                break;
            case R.id.item_invite:
                openActivity(ShareActivity.class);
                break;
            case R.id.item_coin_record:
                openActivity(CoinHistoryActivity.class);
                break;
            case R.id.item_bind_invite_code:
                openActivity(BindInviteCodeActivity.class);
                break;
            case R.id.item_my_toys:
                openActivity(MyToysActivity.class);
                break;
            case R.id.item_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.item_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.id:
                onIdClicked();
                break;
            case R.id.item_order:
                openActivity(MyOrderActivity.class);
                break;
            case R.id.user_icon:
                pickPhoto();
                break;
            case R.id.nick_name_change:
            // The name text and the pencil icon open the same dialog.
            case R.id.nick_name:
                showChangeNickDialog();
                break;
            case R.id.vip_iv:
                // The badge only reacts when vip is 0. With 1 a tap does nothing, and with -1
                // updateUserInfo has already hidden the badge.
                if(UserManager.getInstance().getUserInfo().vip == 0){
                    UiUtils.showVipDialog(activity);
                }
                break;
            default:
                activity.onBackPressed();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 matches the request code in pickPhoto.
        if((resultCode == Activity.RESULT_OK)&&(requestCode == 233)){
            // Null data is ignored. Only the first selected path is used, and a content URI is
            // first turned into a file path by the picker's utility.
            if(data != null){
                // 上传图片
                List<String> list = new ArrayList<>();
                list.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                File file = null;
                try {
                    String filePath = list.get(0);
                    if(filePath != null){
                        if(me.iwf.photopicker.utils.PhotoUtils.isContentUri(filePath)){
                            filePath = me.iwf.photopicker.utils.PhotoUtils.getPathFromContentUri(activity, Uri.parse(filePath));
                        }
                    }

                    // The file returned by this call is what gets uploaded. If it throws
                    // IOException, the failure is shown and nothing is sent.
                    file = new id.zelory.compressor.Compressor(AppContext.getInstance().getApplicationContext())
                            .compressToFile(new File(filePath));

                    updateProfile(file,"");
                } catch (IOException e) {
                    e.printStackTrace();
                    showMessage(getString(R.string.change_fail) + e.getMessage());
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void onFirstShow() {

    }

    /**
     * Adds the listener again and fetches fresh user info. unregisterListener is where it is
     * removed.
     */
    @Override
    protected void onResumeAfterPause() {
        UserManager.getInstance().addListener(this);
        UserManager.getInstance().refreshUserInfo();
    }


    /**
     * Returns early when the fragment is not attached, because getString and activity need a host.
     */
    private void updateUserInfo(UserInfo userInfo) {
        if (!isAdded()) {
            return;
        }
        if (userInfo != null) {
            mNickName.setText(userInfo.nickname);
            mId.setText(String.valueOf(userInfo.id));
            // recharge_count is a format string that receives total_coin.
            mBalance.setText(String.format(getString(R.string.recharge_count), userInfo.total_coin));
            // The invite code shown is the user id itself.
            mMyInviteCode.setText(String.valueOf(userInfo.id));
            UiUtils.loadAvatar(activity,userInfo.avatar,mIcon);

            // -1 hides the badge, 0 shows the not-VIP icon and 1 shows the VIP icon. Any other
            // value leaves the badge as it was.
            switch (userInfo.vip){
                case -1:
                    ivVip.setVisibility(View.GONE);
                    break;
                case 0:
                    ivVip.setVisibility(View.VISIBLE);
                    ivVip.setImageResource(R.mipmap.vip_none_icon);
                    break;
                case 1:
                    ivVip.setVisibility(View.VISIBLE);
                    ivVip.setImageResource(R.mipmap.vip_mine);
                    break;
            }

            loadCustomMenu();
        } else {
            // Null user info is treated as logged out: the login screen opens, the current
            // activity finishes and a toast is shown.
            openActivity(LoginActivity.class);
            activity.finish();
            Toast.makeText(activity, R.string.logout_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
        // Views and menuAdapter are set up before the listener is added, so a listener callback
        // never reaches views that are not ready.
        loadThemeImages();
        initViews();
        UserManager.getInstance().addListener(this);
    }

    @Override
    protected void refreshData() {
        // Only asks for fresh data. The repaint comes through onUserInfoUpdated.
        UserManager.getInstance().refreshUserInfo();
    }

    @Override
    protected void unregisterListener() {
        // From here on no user info updates reach this fragment until onResumeAfterPause adds it
        // back.
        UserManager.getInstance().removeListener(this);
    }
}

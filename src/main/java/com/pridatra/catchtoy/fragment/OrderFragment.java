/*
 * Shows a swipe-to-refresh list of orders for a type passed in through the arguments. newInstance
 * stores the type in a Bundle. onCreateView inflates and binds the layout only on the first call,
 * then reuses rootView and detaches it from any old parent. initViews reads the type, wires the
 * list and refresh listener, and runs the first loadOrders. Each refresh calls loadOrders again,
 * which appends two empty MyOrderItem entries, passes the list to the adapter and stops the
 * spinner.
 */
package com.pridatra.catchtoy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.MyOrderItem;
import com.pridatra.catchtoy.widget.OrderListAdapter;
import com.pridatra.catchtoy.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    @BindView(R.id.data_empty)
    RelativeLayout mDataEmptyLayout;
    @BindView(R.id.network_exception_layout)
    RelativeLayout mNetworkException;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.toys_list)
    RecyclerView mToysRecyclerView;
    private WrapContentLinearLayoutManager layoutManager;
    private OrderListAdapter adapter;
    private List<MyOrderItem> orderItems;
    private int type;

    private void initViews() {
        // Needs the arguments set by newInstance; without them, getArguments() returns null.
        type = getArguments().getInt("type");
        orderItems = new ArrayList<>();
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mToysRecyclerView.setLayoutManager(layoutManager);
        adapter = new OrderListAdapter(getActivity());
        mToysRecyclerView.setAdapter(adapter);
        mNetworkException.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads through the same path as the first load.
                loadOrders();
            }
        });
        loadOrders();
    }

    private void loadOrders() {
        // Items are appended to the existing list. For example, after one refresh the adapter
        // holds four entries.
        orderItems.add(new MyOrderItem());
        orderItems.add(new MyOrderItem());
        adapter.setData(orderItems);
        // Clears the refresh spinner started by a swipe; on the first load it was not showing.
        mRefreshLayout.setRefreshing(false);
    }


    public static OrderFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflating with a null parent means the root's layout_ attributes from XML get no
            // parent to apply to.
            rootView = inflater.inflate(R.layout.fragment_order_list, null);
            ButterKnife.bind(this, rootView);
            initViews();
        } else {
            //防止多次add出现  The specified child already has a parent. You must call removeView() on the child's parent first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // Removes the reused root from its old parent, since a view can have only one parent
            // when the fragment adds it again.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }
}

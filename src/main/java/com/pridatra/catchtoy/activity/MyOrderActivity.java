/*
 * Order screen that puts an OrderFragment, created with argument 0, into its container.
 */
package com.pridatra.catchtoy.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.base.BaseActivity;
import com.pridatra.catchtoy.fragment.OrderFragment;

/**
 * Hosts the order list page under a titled toolbar.
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.my_orders);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and a second would stack on it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.order_container, OrderFragment.newInstance(0)).commit();
        }
    }
}

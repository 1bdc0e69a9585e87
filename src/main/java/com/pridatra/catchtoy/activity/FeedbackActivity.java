/*
 * Feedback screen that inflates its layout, binds the toolbar, the id input, the submit button and
 * the loading layout, and sets the title.
 */
package com.pridatra.catchtoy.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_id)
    EditText tvId;
    @BindView(R.id.btn_feedback)
    TextView btnSubmit;
    @BindView(R.id.loading_layout)
    LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding has to follow setContentView; any earlier and there are no views to find, so the
        // bound fields would fail.
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.feedback);
    }
}

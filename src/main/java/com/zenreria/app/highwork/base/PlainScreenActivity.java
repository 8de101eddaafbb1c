package com.zenreria.app.highwork.base;

import android.widget.TextView;

import com.zenreria.app.highwork.R;

/**
 * A bare screen with a back button and the manifest label as its title, for screens whose code is not in this commit.
 */
public class PlainScreenActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_plain_screen;
    }

    @Override
    protected void initViews() {
        TextView headTitle = findViewById(R.id.head_title);
        headTitle.setText(getTitle());
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
    }
}

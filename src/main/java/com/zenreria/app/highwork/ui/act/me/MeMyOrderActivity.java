package com.zenreria.app.highwork.ui.act.me;

import com.zenreria.app.highwork.base.PlainScreenActivity;

/**
 * The order list, a screen of the larger app whose code is not in this commit.
 */
public class MeMyOrderActivity extends PlainScreenActivity {
}

package com.zenreria.app.highwork.ui.act;

import com.zenreria.app.highwork.base.PlainScreenActivity;

/**
 * The online consultation page, a screen of the larger app whose code is not in this commit.
 */
public class OnlineConsultActivity extends PlainScreenActivity {
}

package com.zenreria.app.highwork.ui.act.lilunkaoshi;

import com.zenreria.app.highwork.base.PlainScreenActivity;

/**
 * The condensed question bank, a screen of the larger app whose code is not in this commit.
 */
public class JingjianTikuActivity extends PlainScreenActivity {
}

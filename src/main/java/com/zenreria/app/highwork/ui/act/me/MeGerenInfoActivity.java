package com.zenreria.app.highwork.ui.act.me;

import com.zenreria.app.highwork.base.PlainScreenActivity;

/**
 * The personal info page, a screen of the larger app whose code is not in this commit.
 */
public class MeGerenInfoActivity extends PlainScreenActivity {
}

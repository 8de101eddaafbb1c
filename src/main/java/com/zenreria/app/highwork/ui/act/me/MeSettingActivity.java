package com.zenreria.app.highwork.ui.act.me;

import com.zenreria.app.highwork.base.PlainScreenActivity;

/**
 * The settings page, a screen of the larger app whose code is not in this commit.
 */
public class MeSettingActivity extends PlainScreenActivity {
}

package com.zenreria.app.highwork.ui.act.lilunkaoshi;

import com.zenreria.app.highwork.base.PlainScreenActivity;

/**
 * The pre-exam papers (考前密卷), a screen of the larger app whose code is not in this commit.
 */
public class KaoqianMijuanActivity extends PlainScreenActivity {
}

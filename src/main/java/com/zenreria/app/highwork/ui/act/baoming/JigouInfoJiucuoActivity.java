package com.zenreria.app.highwork.ui.act.baoming;

import com.zenreria.app.highwork.base.PlainScreenActivity;

/**
 * The error report (纠错) form, a screen of the larger app whose code is not in this commit.
 */
public class JigouInfoJiucuoActivity extends PlainScreenActivity {
}

package com.zenreria.app.highwork.ui.act.video;

import com.zenreria.app.highwork.base.PlainScreenActivity;

/**
 * The video player, a screen of the larger app whose code is not in this commit.
 */
public class PlayVideoActivity extends PlainScreenActivity {
}

package com.zenreria.app.highwork.ui;

import com.zenreria.app.highwork.base.PlainScreenActivity;

/**
 * The single-course page, a screen of the larger app whose code is not in this commit.
 */
public class OneCourseActivity extends PlainScreenActivity {
}

package com.zenreria.app.highwork.ui.act;

import com.zenreria.app.highwork.base.PlainScreenActivity;

/**
 * The sign-in service's place, a screen of the larger app whose code is not in this commit. Sign-in is not
 * rebuilt here: the logged-in state is what the stored is_login and user_info say.
 */
public class LoginHomeActivity extends PlainScreenActivity {
}

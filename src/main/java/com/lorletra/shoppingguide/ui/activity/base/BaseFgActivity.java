package com.lorletra.shoppingguide.ui.activity.base;

/**
 * A base activity that hosts fragment pages.
 */
public abstract class BaseFgActivity extends BaseActivity {
}

/*
 * Replaces the base's visibility source: a child tab counts as shown while it is not hidden, and
 * once its views exist, onHiddenChanged drives changeVisibility in place of the pager's hint.
 * Attach and detach set and clear the static mActivity.
 */
package com.lorletra.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;

/**
 * A tab of the index screen, which shows one tab and hides the others: the page is shown while
 * it is not hidden. The host activity is kept in a static field, shared by all tabs, because
 * static helpers of the tabs use it; all tabs live in the same activity, and it is let go when
 * they are detached from it.
 */
public abstract class BaseChildFragment extends BaseFragment {

    /**
     * This static field hides BaseFragment's instance field of the same name; subclass code that
     * reads mActivity gets this static one, while the base's onAttach still sets its own.
     */
    protected static Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any tab that detaches clears it for all tabs, including those still attached.
        mActivity = null;
    }

    @Override
    protected boolean isShownToUser() {
        return !isHidden();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before the views exist, onViewCreated makes this check itself.
        if (isViewCreated) {
            changeVisibility(!hidden);
        }
    }
}

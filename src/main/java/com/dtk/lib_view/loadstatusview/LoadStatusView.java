/*
 * Switches a frame between its children and one status text that is added on first use. Every
 * switch goes through showStatus, where a null text means show the content.
 */
package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows its content (the children from the layout), or in their place an empty notice or an
 * error notice that retries when tapped.
 */
public class LoadStatusView extends FrameLayout {

    private TextView statusView;
    private View.OnClickListener retryClickListener;

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        retryClickListener = listener;
    }

    public void showContent() {
        showStatus(null, null);
    }

    public void showEmpty() {
        showStatus("暂无数据", null);
    }

    public void showError() {
        showStatus("加载失败，点击重试", retryClickListener);
    }

    private void showStatus(String text, View.OnClickListener onClick) {
        // Created lazily and added last, so it sits above the content and counts among the
        // children.
        if (statusView == null) {
            statusView = new TextView(getContext());
            statusView.setGravity(Gravity.CENTER);
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // This loop also shows or hides the status view itself; the next line sets that view's
        // state right afterwards, so the two must stay in this order.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(text == null ? VISIBLE : GONE);
        }
        statusView.setVisibility(text == null ? GONE : VISIBLE);
        statusView.setText(text);
        // Only the error state gets a listener, and the other states pass null, which removes the
        // tap handler. A listener set after showError takes effect only the next time showError
        // runs.
        statusView.setOnClickListener(onClick);
    }
}

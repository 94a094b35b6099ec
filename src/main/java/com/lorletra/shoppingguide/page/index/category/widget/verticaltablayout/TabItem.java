/*
 * A checkable tab built from one centred title. setChecked alone sets its look, so a tab's look
 * always matches its state.
 */
package com.lorletra.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1639.R;

/**
 * A tab of the vertical column: its title, on white and in the theme colour while checked.
 */
public class TabItem extends CheckableTabItem {

    private final TextView title;
    private boolean checked;

    public TabItem(Context context, String text) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(text);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Gives a new tab the unchecked look; title must exist before this, since setChecked
        // styles it.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundResource(checked ? R.color.color_white : R.color.color_bg);
        // Checked: white background, theme colour, bold. Unchecked: background colour, title
        // colour, normal weight.
        title.setTextColor(getResources().getColor(checked ? R.color.color_theme : R.color.color_title));
        title.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}

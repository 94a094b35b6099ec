/*
 * Abstract base for tab items: a FrameLayout that must also implement Checkable's checked-state
 * methods, and offers only the Context constructor.
 */
package com.lorletra.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabItem extends FrameLayout implements Checkable {

    public CheckableTabItem(Context context) {
        super(context);
    }


}

/*
 * Holds the views of one empty-module row in a RecyclerView list. The constructor binds
 * frame_empty_base through ButterKnife and keeps the given activity along with its application
 * context.
 */
package com.lorletra.shoppingguide.page.index.ddq.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1639.R;

public class ModulesEmptyVH extends RecyclerView.ViewHolder {
    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;

    private Activity activity;
    private Context context;

    public ModulesEmptyVH(View v, Activity act) {
        super(v);
        ButterKnife.bind(this, v);

        // act must not be null, because its application context is read on the next line.
        activity = act;
        context = activity.getApplicationContext();
    }
}

/*
 * Binds a rank list whose items are either a header (type 1) or a goods row (type 2), with their
 * layouts registered in the constructor. The header carries the banner, a countdown from deadline
 * minus server time, and up to three top goods in fixed columns. Each row shows one goods, with a
 * rank derived from its adapter position. The adapter owns one countdown timer: each header bind
 * cancels the previous one and starts afresh, and when it finishes it calls the reload listener
 * set by the list's owner. loadMoreEnd replaces any footer with an end text.
 */
package com.lorletra.shoppingguide.page.rank.adapter;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_view.imageview.ImageLoader;
import com.lorletra.shoppingguide.model.SnapUpListMultiItemPhp;
import com.lorletra.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.List;
import java.util.Locale;

/**
 * The rank list: a header (type 1) with the banner, the time to the next update and the top
 * three, then one row (type 2) per later goods. When the update time comes, the reload listener
 * is told.
 */
public class SnapUpListMultiAdapter extends BaseMultiItemQuickAdapter<SnapUpListMultiItemPhp, BaseViewHolder> {

    public interface OnReloadListener {
        void onReload();
    }

    /**
     * Column views for ranks 1 to 3 in rank order; an index in this array plus one is the rank
     * shown in that column.
     */
    private static final int[] TOP_IDS = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};

    private OnReloadListener onReloadListener;
    /**
     * One timer for the whole adapter, so rebinding the header restarts it from the new remaining
     * time.
     */
    private CountDownTimer countDown;

    public SnapUpListMultiAdapter(List<SnapUpListMultiItemPhp> data, int pageId) {
        super(data);
        addItemType(1, R.layout.item_snap_up_list_top);
        addItemType(2, R.layout.item_goods_row);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    /**
     * Ends the list with the given text.
     */
    public void loadMoreEnd(String text) {
        loadMoreEnd(true);
        // Needs the adapter attached to a RecyclerView, which supplies both the context and the
        // parent; inflating with attach false takes the parent's layout params without adding the
        // view.
        TextView end = (TextView) LayoutInflater.from(getRecyclerView().getContext())
                .inflate(R.layout.item_list_end, getRecyclerView(), false);
        end.setText(text);
        // Any earlier footer is removed first, so repeated calls leave exactly one end text.
        removeAllFooterView();
        addFooterView(end);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpListMultiItemPhp item) {
        if (item.getItemType() == 1) {
            SnapUpListItemEntityPhp top = item.getRankTopSnap();
            ImageLoader.loadRound(top.getBanner(), helper.getView(R.id.img_snap_up_banner), 0);
            // The difference is treated as seconds: a deadline of 1000 with a server time of 400
            // gives 600, which is 00:10:00.
            startCountDown(helper.getView(R.id.tv_snap_up_count_down), top.getDeadline() - top.getServer_time());
            for (int i = 0; i < TOP_IDS.length; i++) {
                View column = helper.getView(TOP_IDS[i]);
                // INVISIBLE rather than GONE keeps the columns in their places when there are
                // fewer goods: with two goods, column 3 still takes its space but shows nothing.
                column.setVisibility(i < top.getData().size() ? View.VISIBLE : View.INVISIBLE);
                if (i < top.getData().size()) {
                    bindGoods(column, top.getData().get(i), i + 1);
                    // Clicks are registered only on columns that hold goods.
                    helper.addOnClickListener(TOP_IDS[i]);
                }
            }
        } else {
            // The rank is adapter position plus 3: the header sits at position 0, so the first row
            // at position 1 gets rank 4, right after the header's three.
            bindGoods(helper.itemView, item.getRankListSnap(), helper.getAdapterPosition() + 3);
            helper.addOnClickListener(R.id.linear_snap_up_item_base);
        }
    }

    private void bindGoods(View view, NormGoodsBean goods, int rank) {
        GoodsListAdapter.bindGoods(view, goods);
        TextView rankView = view.findViewById(R.id.tv_rank);
        rankView.setVisibility(View.VISIBLE);
        rankView.setText(String.valueOf(rank));
    }

    private void startCountDown(TextView view, long seconds) {
        // Without this cancel, the older timer would keep ticking into the text and would also
        // fire its own reload.
        if (countDown != null) {
            countDown.cancel();
        }
        // Zero or a negative value, meaning the deadline has passed, starts no timer, so no reload
        // is triggered either.
        if (seconds <= 0) {
            return;
        }
        // Ticks once every 1000 ms, so the text changes once a second.
        countDown = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                // For s = 3725: 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and 3725 % 60 = 5, which shows
                // 01:02:05; hours do not wrap, so 100 hours shows as 100.
                view.setText(String.format(Locale.CHINESE, "距下次更新 %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                // If no listener is set, finishing does nothing.
                if (onReloadListener != null) {
                    onReloadListener.onReload();
                }
            }
        }.start();
    }
}

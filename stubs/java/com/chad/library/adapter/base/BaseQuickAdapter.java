/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library.adapter.base), which
 * the Maven registry doesn't serve: an adapter over a list, each item bound by convert(), with
 * item and child clicks, footer views and a load-more request when the last item shows. Only
 * the members the app uses.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int FOOTER_VIEW = 0x00000555;

    private final int layoutResId;
    private List<T> data;
    OnItemChildClickListener onItemChildClickListener;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private final List<View> footers = new ArrayList<>();

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * Asks for more once the last item is shown, until loading more ends.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Here loadMoreEnd only drops the listener and ignores gone. The library keeps its load-more
     * row and shows an end view, or hides the row when gone is true.
     */
    public void loadMoreEnd(boolean gone) {
        loadMoreListener = null;
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        footers.clear();
        notifyDataSetChanged();
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? getDefItemViewType(position) : FOOTER_VIEW + position - data.size();
    }

    @Override
    public int getItemCount() {
        // No load-more row is counted here, unlike the library, which adds one while load more is
        // enabled.
        return data.size() + footers.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_VIEW) {
            View footer = footers.get(viewType - FOOTER_VIEW);
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return (K) new BaseViewHolder(footer);
        }
        K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (position >= data.size()) {
            return;
        }
        convert(holder, data.get(position));
        // Load more is asked when the last data item binds, posted to that item's view; the
        // library asks when its own load-more row binds.
        if (position == data.size() - 1 && loadMoreListener != null) {
            holder.itemView.post(loadMoreListener::onLoadMoreRequested);
        }
    }
}

/* Stand-in for DelegationAdapter (not served by any registry): only the members this app calls. */
package com.kevin.delegationadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A RecyclerView adapter over a list of items; each row is made by the first delegate that takes its item
 *  (the view type is the delegate's index). */
public class DelegationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AdapterDelegate> delegates = new ArrayList<>();
    private final List<Object> dataItems = new ArrayList<>();

    public DelegationAdapter addDelegate(AdapterDelegate delegate) {
        delegates.add(delegate);
        return this;
    }

    public void setDataItems(List<?> items) {
        dataItems.clear();
        if (items != null) dataItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addDataItem(Object item) {
        dataItems.add(item);
        notifyItemInserted(dataItems.size() - 1);
    }

    public void addDataItems(Collection<?> items) {
        int start = dataItems.size();
        dataItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public List<Object> getDataItems() {
        return dataItems;
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemViewType(int position) {
        Object item = dataItems.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            AdapterDelegate d = delegates.get(i);
            if (d.accepts(item) && d.isForViewType(item, position)) return i;
        }
        throw new IllegalStateException("No AdapterDelegate for item at position " + position + ": " + item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(holder, position, dataItems.get(position));
    }
}

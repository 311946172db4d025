/*
 * Backs a list widget with VoiceTextBean items, showing each item's content in one TextView per
 * row. addAll, clear and remove each call notifyDataSetChanged after changing the list so the
 * widget redraws. getView reuses recycled rows through a ViewHolder kept in the row's tag.
 */
package com.selvibex.bansheng.ui.home.card.recognizing_sounds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvibex.bansheng.R;

import java.util.ArrayList;
import java.util.Collection;

public class VoiceTextAdapter extends BaseAdapter {
    ArrayList<VoiceTextBean> objs = new ArrayList<>();
    Context mContext;

    public VoiceTextAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addAll(Collection<VoiceTextBean> collection) {
        objs.addAll(collection);
        notifyDataSetChanged();
    }
    public void clear() {
        objs.clear();
        notifyDataSetChanged();
    }
    public boolean isEmpty(){
        return objs.isEmpty();
    }

    public  void remove(int pos){
        // Out-of-range positions, including every position on an empty list, are ignored and the
        // view is not notified.
        if(pos<0 || pos>=objs.size()){
            return;
        }else {
            objs.remove(pos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return objs.size();
    }

    @Override
    public VoiceTextBean getItem(int position) {
        // Returns null when the list is empty; otherwise the position is passed straight to
        // ArrayList.get.
        if (objs == null || objs.size() == 0) return null;
        return objs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoiceTextBean data = getItem(position);
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // TextView cached in the tag; otherwise the cached holder is reused and findViewById is
        // skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vocie_text, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tv = convertView.findViewById(R.id.tv);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(data.getContent());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv;
    }
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int pos);
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    public OnItemChildClickListener getmOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setmOnItemChildClickListener(OnItemChildClickListener mOnItemChildClickListener) {
        this.mOnItemChildClickListener = mOnItemChildClickListener;
    }
}

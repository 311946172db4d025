/*
 * Shows chosen pictures and videos as grid cells with delete buttons, plus a trailing add cell
 * while fewer than selectMax are chosen. The count and the cell types both come from the list:
 * positions 0 to size-1 are media, and position size is the add cell, which exists only below the
 * maximum. Tapping the add cell calls the add listener. Tapping delete removes that media from the
 * list held here, redraws the grid, and then tells the delete listener.
 */
package com.selvibex.bansheng.widget.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvibex.bansheng.R;
import com.selvibex.bansheng.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the pictures / video chosen for a new dynamic: each cell shows one chosen media with a delete button;
 * while fewer than the maximum are chosen, the last cell is an "add" cell that asks the screen to pick more.
 * The list given to setList is the screen's own list: deleting a cell removes the media from it.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemDeleteListener mOnItemDeleteListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Stored as given, and this setter does not notify, so the caller must call
        // notifyDataSetChanged after changing the list.
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    public void setmOnItemDeleteListener(OnItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9: 3 items give 4 cells (3 media plus the add cell), while 9 or more
        // items give exactly list.size() cells.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position size exists only when the add cell is counted, so a full list never produces
        // TYPE_ADD.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The add cell uses the same layout as a picture, so the delete button and duration
            // are hidden here.
            holder.fiv.setImageResource(android.R.drawable.ic_input_add);
            holder.iv_del.setVisibility(View.GONE);
            holder.tv_duration.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) mOnAddPicClickListener.onAddPicClick();
            });
            return;
        }
        LocalMedia media = list.get(position);
        String path;
        // A cropped but uncompressed item shows its crop, a compressed one shows the compressed
        // file whether cropped or not, and any other item shows its original path.
        if (media.isCut() && !media.isCompressed()) path = media.getCutPath();
        else if (media.isCompressed()) path = media.getCompressPath();
        else path = media.getPath();
        ImageLoader.loadImageLocal(mContext, holder.fiv, path);

        if (PictureMimeType.isHasVideo(media.getMimeType())) {
            // The duration is in milliseconds, truncated to whole seconds: 125,400 ms shows as
            // 02:05. Minutes are not capped at 59, so 3,700 s shows as 61:40.
            long seconds = media.getDuration() / 1000;
            holder.tv_duration.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            holder.tv_duration.setVisibility(View.VISIBLE);
        } else {
            holder.tv_duration.setVisibility(View.GONE);
        }
        // Clears an add-cell click left on a recycled holder, so tapping a picture does nothing.
        holder.itemView.setOnClickListener(null);
        holder.iv_del.setVisibility(View.VISIBLE);
        holder.iv_del.setOnClickListener(v -> {
            // Read at click time rather than from the bound position, because earlier deletions
            // shift later cells.
            int index = holder.getAdapterPosition();
            // Ignores taps on a cell that is already removed or in mid-update.
            if (index == RecyclerView.NO_POSITION || index >= list.size()) return;
            list.remove(index);
            // A full redraw, since removing one item shifts later positions and may bring back the
            // add cell.
            notifyDataSetChanged();
            // Called after the removal with the former index, so the listener sees the list
            // already without that item.
            if (mOnItemDeleteListener != null) mOnItemDeleteListener.onItemDelete(index);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fiv;
        ImageView iv_del;
        TextView tv_duration;

        public ViewHolder(View view) {
            super(view);
            fiv = view.findViewById(R.id.fiv);
            iv_del = view.findViewById(R.id.iv_del);
            tv_duration = view.findViewById(R.id.tv_duration);
        }
    }
}

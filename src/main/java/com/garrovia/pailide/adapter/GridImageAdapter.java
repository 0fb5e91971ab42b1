/*
 * Shows the media the user picked as a grid, with one extra "add" cell at the end while fewer than
 * selectMax items are held. getItemCount and getItemViewType work together: the position equal to
 * list.size() is the add cell, and every lower position maps to a LocalMedia. For the add cell,
 * onBindViewHolder forwards taps to the add listener. For a media cell it picks the path to show
 * (cut, compressed or original), loads a thumbnail or an audio placeholder, and shows a duration
 * label. Its delete button removes the item from the shared list in place. setList only swaps the
 * list reference, so refreshing the view is left to the caller.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.garrovia.pailide.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    /**
     * TYPE_CAMERA marks the trailing add cell and TYPE_PICTURE marks a media cell; getItemViewType
     * returns one of the two.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    public LayoutInflater mInflater;
    /**
     * The adapter keeps a reference to this list rather than a copy, and the delete button removes
     * from it, so the caller's list shrinks as well.
     */
    public List<LocalMedia> list = new ArrayList<>();
    /**
     * Once the list size reaches this value, the add cell is no longer counted, so at most
     * selectMax cells are shown.
     */
    public int selectMax = 9;

    public onAddPicClickListener mOnAddPicClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        // Checked once here; for uncut, uncompressed media it decides whether Glide gets a parsed
        // Uri or a plain path string.
        isAndroidQ = SdkVersionUtils.checkedAndroid_Q();
    }

    public boolean isAndroidQ;

    /**
     * Both branches of the ternary give list.size(), so only the single position just past the
     * last media item counts as the add cell.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9: three items give 4 cells (the fourth is the add cell),
        // and nine items give 9 cells with no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * 更新
     */
    public void setList(List<LocalMedia> list) {
        // Nothing is notified here, so the RecyclerView shows the new list only after the caller
        // notifies it.
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.feedback_add);
            // The add listener is called without a null check, so it must be supplied to the
            // constructor.
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            holder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(v -> {
                // The position is read again at tap time, because the position captured at bind
                // goes stale after earlier deletions; the check skips NO_POSITION and indexes past
                // the end.
                int index = holder.getAdapterPosition();
                // 这里有时会返回-1造成数据下标越界
                if (index != RecyclerView.NO_POSITION && list.size() > index) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // This rebinds the items from the removed index onward, so the cells after it
                    // reflect their shifted positions.
                    notifyItemRangeChanged(index, list.size());
                }
            });
            LocalMedia media = list.get(position);
            // On a null item or an empty path the method returns early, so the holder keeps
            // whatever thumbnail, duration label and click listener an earlier bind left on it.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int mimeType = media.getChooseModel();
            final String path;
            // Only cut gives the cut path; compressed, with or without a cut, gives the compressed
            // path; otherwise the original path. For example, isCut true and isCompressed true
            // gives getCompressPath().
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // These log lines report every known path of the item for diagnostics and do not
            // affect what is displayed.
            Log.i(TAG, "原图地址::" + media.getPath());

            if (media.isCut()) {
                Log.i(TAG, "裁剪地址::" + media.getCutPath());
            }
            if (media.isCompressed()) {
                Log.i(TAG, "压缩地址::" + media.getCompressPath());
                // The size is shown in whole kilobytes by integer division, so a 2,500-byte file
                // is logged as 2k.
                Log.i(TAG, "压缩后文件大小::" + (new File(media.getCompressPath()).length() / 1024) + "k");
            }
            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                Log.i(TAG, "Android Q特有地址::" + media.getAndroidQToPath());
            }
            if (media.isOriginal()) {
                Log.i(TAG, "是否开启原图功能::" + true);
                Log.i(TAG, "开启原图功能后地址::" + media.getOriginalPath());
            }


            long duration = media.getDuration();
            // The label is visible for video MIME types. The audio branch below forces it visible
            // for audio and swaps in the audio icon; this check uses getChooseModel, not the MIME
            // type.
            holder.tvDuration.setVisibility(PictureMimeType.eqVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
            }
            // The formatted duration is set for every media cell, even when the label is hidden,
            // as it is for images.
            holder.tvDuration.setText(DateUtils.formatDurationTime(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.mImg.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                Glide.with(holder.itemView.getContext())
                        .load(isAndroidQ && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mImg);
            }
            //itemView的点击事件
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                });

            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; onBindViewHolder decides which parts show.
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Holds the thumbnail, the delete button and the duration label found in gv_filter_image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImg, mIvDel;
        public TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * 设置添加图片点击事件
     */
    public interface onAddPicClickListener {
        /**
         * 添加图片
         */
        void onAddPicClick();
    }

    /**
     * May be null; onBindViewHolder then leaves the item view without a click listener.
     */
    public OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}

/*
 * Backs a grid of album thumbnails grouped under sticky date headers. Each item's header id is its
 * formatDate string parsed as yyyy-MM-dd into milliseconds, so items whose date strings are equal
 * share one header. Thumbnails are loaded from each item's thumbnail path with Glide, and in edit
 * mode each cell shows a selected or unselected mark taken from the item's isSelected. setEditMode
 * only sets a flag, so the caller must refresh the grid for the change to show.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.AlbumImageInfo;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlbumImageAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context mContext;

    /**
     * Held by reference to the caller's list; a null list counts as empty in getCount.
     */
    private List<AlbumImageInfo> mPhotoInfoList = null;

    private boolean isEditMode = false;

    public AlbumImageAdapter(Context context, List<AlbumImageInfo> photoInfoList) {
        mContext = context;
        mPhotoInfoList = photoInfoList;
    }

    @Override
    public int getCount() {

        return mPhotoInfoList == null ? 0 : mPhotoInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotosViewHolder photosViewHolder = null;

        // A new cell is inflated only when no view is offered for reuse; the holder is stored in
        // the view's tag and read back on reuse.
        if (convertView == null) {
            photosViewHolder = new PhotosViewHolder();
            convertView = View.inflate(mContext, R.layout.item_album, null);
            photosViewHolder.ivPhotoItem = convertView.findViewById(R.id.iv_album_thumbnail);
            photosViewHolder.ivPhotoSelection = convertView.findViewById(R.id.iv_album_check);
            convertView.setTag(photosViewHolder);
        } else {
            photosViewHolder = (PhotosViewHolder) convertView.getTag();
        }

        // Binding runs only for a position inside the list; otherwise the view is returned
        // unchanged.
        if (mPhotoInfoList != null && mPhotoInfoList.size() > 0 && position>=0 && position<mPhotoInfoList.size()) {
            if (isEditMode) {
                LogUtil.e("ALBUM_test", "position = " + position + ", selected = " + mPhotoInfoList.get(position).isSelected());
                photosViewHolder.ivPhotoSelection.setVisibility(View.VISIBLE);
                if (mPhotoInfoList.get(position).isSelected()) {
                    photosViewHolder.ivPhotoSelection.setImageResource(R.drawable.common_btn_select);
                } else {
                    photosViewHolder.ivPhotoSelection.setImageResource(R.drawable.common_btn_unselect);
                }
            } else {
                // INVISIBLE rather than GONE keeps the mark's space in the cell layout.
                photosViewHolder.ivPhotoSelection.setVisibility(View.INVISIBLE);
            }


            File file = new File(mPhotoInfoList.get(position).getThumbPath());
            // The same default picture serves as both placeholder and error image, so a thumbnail
            // that is missing or still loading shows it.
            RequestOptions options = new RequestOptions();
            options.dontAnimate();
            options.disallowHardwareConfig();
            options.format(DecodeFormat.PREFER_ARGB_8888);
            options.error(R.drawable.my_album_icon_picdefault);
            options.placeholder(R.drawable.my_album_icon_picdefault);

            Glide.with(mContext).
                    load(file).
                    apply(options).
                    into(photosViewHolder.ivPhotoItem);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Items get equal ids only when their date strings are equal, and equal ids put them under
        // one header.
        return formatDate(mPhotoInfoList.get(position).formatDate());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        DateViewHolder dateViewHolder = null;
        if (convertView == null) {
            dateViewHolder = new DateViewHolder();
            convertView = View.inflate(mContext, R.layout.item_album_date, null);
            dateViewHolder.ivDot = convertView.findViewById(R.id.iv_date_dot);
            dateViewHolder.tvDate = convertView.findViewById(R.id.tv_date);
            dateViewHolder.ivArrow = convertView.findViewById(R.id.iv_date_arrow);
            convertView.setTag(dateViewHolder);
        } else {
            dateViewHolder = (DateViewHolder) convertView.getTag();
        }

        if (mPhotoInfoList != null && mPhotoInfoList.size() > 0 && position>=0 && position<mPhotoInfoList.size()) {
            // The header shows the formatDate string of the item at this position.
            dateViewHolder.tvDate.setText(mPhotoInfoList.get(position).formatDate());
        }

        return convertView;
    }

    public long formatDate(String strDate) {
        // A new SimpleDateFormat is built on each call and parses in the device's default time
        // zone, giving midnight of that day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    class DateViewHolder {
        ImageView ivDot;
        TextView tvDate;
        ImageView ivArrow;
    }

    class PhotosViewHolder {
        CustomRoundAngleImageView ivPhotoItem;
        ImageView ivPhotoSelection;
    }

    /**
     * Only stores the flag; getView reads it on the next redraw.
     */
    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
    }
}

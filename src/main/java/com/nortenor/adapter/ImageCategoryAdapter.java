/*
 * Presents a list of CategoryItem objects as rounded thumbnails with names, loading each thumbnail
 * by category id through ImageLoader. Tapping a tile reports that category id to the hosting
 * ImageListener. Rows are recycled through ImageCategoryViewHolder, so every bind sets the image,
 * label and click handler afresh.
 */
package com.nortenor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utils.AppConstants;
import com.example.utils.KeyboardType;
import com.example.utils.ScreenSize;
import com.obdero.gifimage.CategoryItem;
import com.obdero.gifimage.ImageListener;
import com.obdero.imageloader.ImageLoader;
import com.obdero.roundedimageview.RoundedImageView;
import com.jaldetia.NorteNor.R;

import java.util.List;

public class ImageCategoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    ImageListener host;
    Context context;
    ImageLoader imageLoader;
    ScreenSize screenInfo;
    int size;
    List<CategoryItem> items;

    public ImageCategoryAdapter(Context ctx, List<CategoryItem> items) {
        inflater = LayoutInflater.from(ctx);
        // The context has to implement ImageListener, or this cast throws ClassCastException.
        host = (ImageListener) ctx;
        context = ctx;
        screenInfo = new ScreenSize(context);
        imageLoader = new ImageLoader(context);
        // Only the reference is stored, so getCount and getView follow later changes to the
        // caller's list once the adapter is refreshed.
        this.items = items;
        // This gives a 220 px square on a 1080 px wide screen: the integer 108, times 5, halved,
        // minus 50.
        size = (int) ((((screenInfo.getScreenWidth() / 10) * 5.0f) / 2.0f) - 50f);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageCategoryViewHolder holder;
        if (convertView == null) {
            holder = new ImageCategoryViewHolder(this);
            convertView = inflater.inflate(R.layout.custom_imagecategory, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.imageview);
            holder.label = (TextView) convertView.findViewById(R.id.txtview);
            holder.image.setLayoutParams(params);
            convertView.setTag(holder);
        } else
            holder = (ImageCategoryViewHolder) convertView.getTag();

        // The thumbnail address is the category image base, then the item id, then ".jpg"; for id
        // 7 it ends in "7.jpg".
        imageLoader.displayImage(AppConstants.categoryImagesUrl + items.get(position).getId() + ".jpg",
                holder.image, 0);
        holder.label.setText(items.get(position).getName());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so the handler reads the item the row was bound to. For
                // category taps the image id slot is null and the colour is -1.
                host.onImageReady(KeyboardType.CATEGORYKEYBOARD, items.get(position).getId(), null, -1);

            }
        });
        return convertView;
    }

}

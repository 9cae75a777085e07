/*
 * Shows keyboard background thumbnails for a list of ImageItem entries and marks some of them as
 * locked while the user data says so. Each bind loads the thumbnail, sets the lock badge and
 * installs a click handler. The handler either reports a lock tap or reports the chosen image id
 * to the hosting ImageListener. The lock rule is checked again at tap time, so it follows the
 * current state of MainActivity.userData.
 */
package com.nortenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utils.AppConstants;
import com.example.utils.KeyboardType;
import com.example.utils.ScreenSize;
import com.obdero.gifimage.ImageItem;
import com.obdero.gifimage.ImageListener;
import com.obdero.imageloader.ImageLoader;
import com.obdero.roundedimageview.RoundedImageView;
import com.jaldetia.NorteNor.MainActivity;
import com.jaldetia.NorteNor.R;

import java.util.List;

public class LockedImageAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    ImageListener host;
    Context context;
    ImageLoader imageLoader;
    ScreenSize screenInfo;
    int size;
    List<ImageItem> items;


    public LockedImageAdapter(Context ctx, List<ImageItem> items)
    {
        inflater = LayoutInflater.from(ctx);
        // Needs a context that implements ImageListener; any other context makes the cast throw.
        host = (ImageListener) ctx;
        context = ctx;
        screenInfo = new ScreenSize(context);
        this.items = items;
        imageLoader = new ImageLoader(context);
        // A 1080 px width gives 108 * 5 / 2 - 50 = 220 px squares.
        size = (int) ((((screenInfo.getScreenWidth()/10) * 5.0f) / 2.0f) - 50f);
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        LockedImageViewHolder holder;
        if(convertView==null)
        {
            holder = new LockedImageViewHolder(this);
            convertView = inflater.inflate(R.layout.custom_imagecategory,null);
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(size,size);
            params.setMargins(0,40, 0, 0);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.imageview);
            holder.label = (TextView) convertView.findViewById(R.id.txtview);
            holder.label.setVisibility(View.GONE);
            holder.lock = (ImageView) convertView.findViewById(R.id.lock);
            holder.image.setLayoutParams(params);
            convertView.setTag(holder);
        }
        else
            holder=(LockedImageViewHolder) convertView.getTag();
        // Only positions 2 and 5 can be locked. Both branches set visibility, because a recycled
        // row may still show the badge from its previous position.
        if (MainActivity.userData.isEnabled() && (position == 2 || position == 5))
            holder.lock.setVisibility(View.VISIBLE);
        else
            holder.lock.setVisibility(View.GONE);
        // For image id 12, the address is the key background base followed by "m12.jpg".
        imageLoader.displayImage(AppConstants.keyBackgroundUrl+"m"+items.get(position).getImageId()+".jpg", holder.image, 0);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.userData.isEnabled() && (position == 2 || position == 5)) {
                    // Locked taps carry no ids and colour -1, so the host learns only that a
                    // locked tile was tapped.
                    host.onImageReady(KeyboardType.LOCKKEYBOARD, null,null, -1);
                } else {
                    host.onImageReady(KeyboardType.IMAGEBYCATEGORYKEYBOARD, null,items.get(position).getImageId(), -1);
                }
            }
        });
        return convertView;
    }
}

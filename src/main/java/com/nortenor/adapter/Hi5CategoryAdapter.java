/*
 * Displays a list of ImageItem entries as circular tiles that play each GIF as an animated
 * background, and reports a tapped item's image id to the hosting ImageListener. Each bind builds
 * the address from gifUrl150, the image id and ".gif", and passes it to the Glide request chain.
 * In the callback, the returned bytes become a GifDrawable. The label and lock badge from the
 * layout are hidden at inflation, so only the image shows.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.example.utils.AppConstants;
import com.example.utils.KeyboardType;
import com.example.utils.ScreenSize;
import com.example.view.CircleImageView;
import com.obdero.gifimage.ImageItem;
import com.obdero.gifimage.ImageListener;
import com.obdero.imageloader.ImageLoader;
import com.jaldetia.NorteNor.R;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class Hi5CategoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    ImageListener host;
    Context context;

    ImageLoader imageLoader;
    ScreenSize screenInfo;
    int size;
    List<ImageItem> items;

    public Hi5CategoryAdapter(Context ctx, List<ImageItem> items) {
        inflater = LayoutInflater.from(ctx);
        // The context must implement ImageListener; otherwise construction fails with
        // ClassCastException.
        host = (ImageListener) ctx;
        context = ctx;
        screenInfo = new ScreenSize(context);
        this.items = items;
        imageLoader = new ImageLoader(context);
        // On a 1080 px screen, 1080 / 10 = 108, then 108 * 5 / 2 - 50 = 220 px per side.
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

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Declared final so the asynchronous byte callback below can set the drawable on this
        // row's image.
        final Hi5ViewHolder holder;
        if (convertView == null) {
            holder = new Hi5ViewHolder(this);
            convertView = inflater.inflate(R.layout.custom_hi5category, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(0, 40, 0, 0);
            holder.image = (CircleImageView) convertView.findViewById(R.id.imageview);
            holder.label = (TextView) convertView.findViewById(R.id.txtview);
            holder.label.setVisibility(View.GONE);
            holder.lock = (ImageView) convertView.findViewById(R.id.lock);
            holder.lock.setVisibility(View.GONE);
            holder.image.setLayoutParams(params);
            convertView.setTag(holder);
        } else
            holder = (Hi5ViewHolder) convertView.getTag();

        // Load the GIF as raw bytes and show it as an animated background
        Glide.with(context).load(AppConstants.gifUrl150 + items.get(position).getImageId() + ".gif")
                .asGif()
                .toBytes()
                .into(new ViewTarget<CircleImageView, byte[]>(holder.image) {
                    @Override
                    public void onResourceReady(byte[] resource,
                                       GlideAnimation<? super byte[]> animation) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(resource);
                            holder.image.setBackgroundDrawable(gifDrawable);


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap sends the image id in the third argument, with no category id and colour
                // -1, under the HI5IMAGEGIF type.
                host.onImageReady(KeyboardType.HI5IMAGEGIF, null,items.get(position).getImageId(), -1);
            }
        });
        return convertView;
    }

}

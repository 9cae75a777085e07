/*
 * Shows a grid of solid colour circles, one for each entry of the bubble colour array between
 * start and end, and reports a tapped colour to the hosting context. The constructor reads the
 * colours and computes one square size from the screen width. getView reuses rows through
 * BubbleViewHolder and binds a colour and a click handler on every call.
 */
package com.nortenor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utils.KeyboardType;
import com.example.utils.ScreenSize;
import com.obdero.gifimage.ImageListener;
import com.obdero.roundedimageview.RoundedImageView;
import com.jaldetia.NorteNor.R;

public class BubbleAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    ImageListener listener;
    Context context;
    ScreenSize screenInfo;
    int start, end;
    int itemSize;
    int[] colors;
    int selectedIndex = 0;


    public BubbleAdapter(Context ctx, int start, int end)
    {
        inflater = LayoutInflater.from(ctx);
        this.start = start;
        this.end = end;
        colors = ctx.getResources().getIntArray(R.array.bubble);
        // The context must implement ImageListener, or this cast throws ClassCastException when
        // the adapter is built.
        listener = (ImageListener) ctx;
        context = ctx;
        screenInfo = new ScreenSize(context);
        // The width is divided by 10 as an int before the float math, so a 1080 px screen gives
        // 108 * 5 / 2 - 50 = 220 px per side.
        itemSize = (int) ((((screenInfo.getScreenWidth() / 10) * 5.0f) / 2.0f) - 50f);
    }

    public int getCount() {
        return end - start;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BubbleViewHolder holder;
        if(convertView==null)
        {
            holder = new BubbleViewHolder(this);
            convertView = inflater.inflate(R.layout.custom_imagecategory,null);
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(itemSize,itemSize);
            params.setMargins(0,40, 0, 0);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.imageview);
            holder.label = (TextView) convertView.findViewById(R.id.txtview);
            holder.label.setVisibility(View.GONE);
            holder.image.setLayoutParams(params);
            convertView.setTag(holder);
        }
        else
            holder=(BubbleViewHolder) convertView.getTag();
        // The page's first colour is colors[start]; the index must stay below colors.length, or
        // the lookup throws.
        final int colorIndex = start + position;
        holder.image.setBackground(new ColorDrawable(colors[colorIndex]));

        // A new listener is set on every bind, because a recycled view would otherwise still
        // report the colour of the row it showed before. Bubble taps send only the colour; both id
        // arguments are null.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageReady(KeyboardType.BUBBLEKEYBOARD,null,null, colors[colorIndex]);
            }
        });
        return convertView;
    }
}

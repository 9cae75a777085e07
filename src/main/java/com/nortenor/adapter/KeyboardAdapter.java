/*
 * Lists keyboard entries as text rows with a lock badge, and a check mark on the single selected
 * row. The caller picks that row through setSelectedPosition, and getView compares each position
 * with it while binding.
 */
package com.nortenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdero.gifimage.GifItem;
import com.jaldetia.NorteNor.R;

import java.util.List;

public class KeyboardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GifItem> items;
    /**
     * -1 means no row is checked, since no position equals it.
     */
    int selectedPosition = -1;


    public KeyboardAdapter(Context context, List<GifItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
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

    public View getView(int position, View convertView, ViewGroup parent) {
        KeyboardViewHolder holder;
        if (convertView == null) {
            holder = new KeyboardViewHolder(this);
            convertView = inflater.inflate(R.layout.custom_keyboard, null);
            holder.label = (TextView) convertView.findViewById(R.id.textview);
            holder.lock = (ImageView) convertView.findViewById(R.id.lock);
            holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else
            holder = (KeyboardViewHolder) convertView.getTag();
        // The row text is the string returned by getThumbUrl.
        holder.label.setText(items.get(position).getThumbUrl());
        // INVISIBLE, rather than GONE, keeps the badge's space in the layout whether or not the
        // row is locked.
        holder.lock.setVisibility(items.get(position).getHoliday() ? View.VISIBLE : View.INVISIBLE);
        holder.checkbox.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * This only stores the index. The check mark moves after the caller calls notifyDataSetChanged
     * or the list rebinds its rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

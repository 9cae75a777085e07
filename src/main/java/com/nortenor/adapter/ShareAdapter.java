/*
 * The share grid: one tile for saving the GIF, one for the share chooser and one for each
 * messaging app. A tapped tile reports its action ("Save", "More" or the app's package name) to
 * the hosting context, which builds pic.gif and hands it on.
 */
package com.nortenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.utils.KeyboardType;
import com.jaldetia.NorteNor.R;
import com.obdero.gifimage.ImageListener;

public class ShareAdapter extends BaseAdapter {

    /**
     * The word on each tile; ACTIONS holds the action of the tile at the same index.
     */
    static final String[] WORDS = {"Save", "More", "WhatsApp", "Messenger", "Telegram"};
    static final String[] ACTIONS = {"Save", "More", "com.whatsapp", "com.facebook.orca",
            "org.telegram.messenger"};

    private LayoutInflater inflater;
    ImageListener listener;

    public ShareAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // The context must implement ImageListener, or this cast throws.
        listener = (ImageListener) context;
    }

    public int getCount() {
        return WORDS.length;
    }

    public Object getItem(int position) {
        return ACTIONS[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.share_item, parent, false);
        TextView tile = (TextView) convertView.findViewById(R.id.sharetext);
        tile.setText(WORDS[position]);

        // Set on every bind, so a recycled tile reports its new action.
        final String action = ACTIONS[position];
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageReady(KeyboardType.SHAREKEYBOARD, null, action, -1);
            }
        });
        return convertView;
    }
}

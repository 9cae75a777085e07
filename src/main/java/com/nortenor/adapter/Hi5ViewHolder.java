/*
 * Caches the circular image, lock badge and label of one Hi5 tile; the adapter hides the lock and
 * the label.
 */
package com.nortenor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.view.CircleImageView;

class Hi5ViewHolder {
    CircleImageView image;
    ImageView lock;
    TextView label;
    final Hi5CategoryAdapter adapter;

    Hi5ViewHolder(Hi5CategoryAdapter adapter) {
        this.adapter = adapter;
    }

}

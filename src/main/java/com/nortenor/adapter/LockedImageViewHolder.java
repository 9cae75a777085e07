/*
 * Keeps the rounded thumbnail, lock badge and hidden label of one background tile for reuse across
 * recycled rows.
 */
package com.nortenor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obdero.roundedimageview.RoundedImageView;

class LockedImageViewHolder {
    RoundedImageView image;
    ImageView lock;
    TextView label;
    final LockedImageAdapter adapter;

    LockedImageViewHolder(LockedImageAdapter adapter) {
        this.adapter = adapter;
    }

}

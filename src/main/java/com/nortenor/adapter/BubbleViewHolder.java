/*
 * Caches the image and label views of one bubble row so that recycled rows skip findViewById.
 */
package com.nortenor.adapter;

import android.widget.TextView;

import com.obdero.roundedimageview.RoundedImageView;

class BubbleViewHolder {
    RoundedImageView image;
    TextView label;
    final BubbleAdapter adapter;

    BubbleViewHolder(BubbleAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Holder that keeps the page's ImageView so binding can reach it directly.
 */
package com.garrovia.pailide.banner.holder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(ImageView view) {
        super(view);
        imageView = view;
    }
}

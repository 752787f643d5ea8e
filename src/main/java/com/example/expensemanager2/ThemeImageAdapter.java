/*
 * Feeds a Gallery one image per entry of AppState.themeTitleIds, each stretched with FIT_XY to the
 * width and height given at construction.
 */
package com.example.expensemanager2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

class ThemeImageAdapter extends BaseAdapter {
    final ThemeActivity activity;
    private final int width;
    private final int height;

    ThemeImageAdapter(ThemeActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return AppState.themeTitleIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are just the position, so a selection callback gets the index into
        // themeTitleIds.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is not reused.
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(AppState.themeTitleIds[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}

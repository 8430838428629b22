package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

/** The pictures of the function introduction, one a page of the gallery. */
public class FunctionAdapter extends HaierBaseAdapter<Integer> {

    public FunctionAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Integer resId = getItem(position);
        if (resId != null) {
            imageView.setImageResource(resId);
        }
        return imageView;
    }
}

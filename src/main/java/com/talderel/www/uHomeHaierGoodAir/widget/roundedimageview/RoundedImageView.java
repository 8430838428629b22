package com.talderel.www.uHomeHaierGoodAir.widget.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.talderel.www.uHomeHaierGoodAir.widget.CircularImage;

/**
 * 圆形图片(用户头像): 图片裁成视图内切的圆, 同 {@link CircularImage}
 */
public class RoundedImageView extends CircularImage {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

/*
 * Row holder that loads a local image file and sizes its ImageView to the screen width, with the
 * height scaled to keep the image's aspect ratio. loadImage does nothing unless the path names an
 * existing regular file.
 */
package com.galdarix.diy.mall.view.holder;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galdarix.diy.base.BaseViewHolder;
import com.galdarix.diy.mall.R;

import java.io.File;

/**
 * 大图view holder
 */

public class BigImageViewHolder extends BaseViewHolder{

	@BindView(R.id.image_view)ImageView imageView;
	private DisplayMetrics displayMetrics =  imageView.getResources().getDisplayMetrics();

	public BigImageViewHolder(ViewGroup parent) {
		super(parent, R.layout.item_big_image);
	}

	public void loadImage(File file){
		// Directories and missing paths are skipped without any placeholder being shown.
		if(file.isFile()&&file.exists()){
			Glide.with(imageView.getContext())
					.load(file)
					.centerCrop()
					.placeholder(R.drawable.ic_default_rectangle)
					.error(R.drawable.ic_default_rectangle)
					.into(new SimpleTarget() {
						@Override
						public void onResourceReady(Object o, GlideAnimation glideAnimation) {
							onBitmapReady((Bitmap) o,glideAnimation);
						}

						// Height is bitmap height times screen width over bitmap width. Example: a
						// 1000x500 bitmap on a 1080-pixel-wide screen gives 500*1080/1000 = 540,
						// so the view becomes 1080x540.
						public void onBitmapReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation){
							int bitWidth = bitmap.getWidth();
							int bitHeight = bitmap.getHeight();
							// The 1.f factor makes the arithmetic float before the division, so a
							// narrow ratio is not cut to zero by integer division.
							float desity = bitHeight*displayMetrics.widthPixels*1.f/bitWidth;
							//图片等比例宽窄变化，要与屏幕宽度保持一致
							int h =(int)desity;
							int w = displayMetrics.widthPixels;
							// The existing layout params object is edited in place; the new size
							// takes hold when setImageBitmap asks for a layout pass.
							ViewGroup.LayoutParams lp = imageView.getLayoutParams();
							lp.height = h;
							lp.width = w;
							imageView.setImageBitmap(bitmap);
						}
					});
		}
	}
}

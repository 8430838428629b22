package com.galdarix.diy.mall.ui.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.util.FieldValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a comment, large, one page each, with the comment's text.
 */
public class ProductCommentImageActivity extends BaseActivity {
    private static final String EXTRA_CONTENT = "CONTENT";
    private static final String EXTRA_COVER = "COVER";
    private static final String EXTRA_POSITION = "POSITION";

    /**
     * @param covers   the pictures' paths
     * @param position the picture to show first
     */
    public static Intent newIntent(Context context, String content, List<String> covers, int position) {
        return new Intent(context, ProductCommentImageActivity.class)
                .putExtra(EXTRA_CONTENT, content)
                .putStringArrayListExtra(EXTRA_COVER, covers == null ? new ArrayList<String>() : new ArrayList<>(covers))
                .putExtra(EXTRA_POSITION, position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_image);
        List<String> covers = getIntent().getStringArrayListExtra(EXTRA_COVER);
        final String[] images = covers == null ? new String[0] : covers.toArray(new String[0]);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra(EXTRA_CONTENT));
        final TextView tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(container.getContext()).load(FieldValidator.getImageUrl(images[position].trim()))
                        .placeholder(R.drawable.ic_default_square).into(imageView);
                imageView.setOnClickListener(v -> finish());
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + images.length);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        viewPager.setCurrentItem(position);
        tvIndex.setText(images.length == 0 ? "" : (position + 1) + "/" + images.length);
    }
}

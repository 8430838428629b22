/*
 * Builds a horizontal row of rounded image tiles joined by plus icons inside group_ll when the
 * holder is created. The constructor passes three drawable ids to addImageViews. For each id, that
 * method appends a plus icon (none before the first tile) and then a square RoundImageView sized
 * from dimension resources. Tiles are added once per holder, not per bind, so the row keeps three
 * tiles and two plus icons for the holder's lifetime.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.diy.base.BaseViewHolder;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class GroupPurchaseHolder extends BaseViewHolder {
    @BindView(R.id.group_id)
    TextView groupIdTv;
    @BindView(R.id.group_ll)
    LinearLayout groupLinearLayout;
    private Context context;

    private int[] imageResIds = {R.drawable.ic_default_square,R.drawable.ic_default_square,R.drawable.ic_default_square};
    /**
     * groupLinearLayout must already be bound when super returns, because addImageViews adds views
     * to it right away.
     */
    public GroupPurchaseHolder(ViewGroup parent) {
        super(parent, R.layout.item_pop_group);
        context = itemView.getContext();
        addImageViews(imageResIds);
    }

    /**
     * The margins make the row's outer edges spaced while the inner joins stay tight. For three
     * ids the children are tile(m,m,0,m), plus, tile(0,m,0,m), plus, tile(0,m,m,m), five views in
     * all. With a single id only the first branch runs, so the row has no right margin.
     */
    private void addImageViews(int[] res){
        int size = res.length;
        // width is used for both width and height, which keeps each tile square.
        int width = context.getResources().getDimensionPixelSize(R.dimen.group_purchase_roundImageView_height);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.group_purchase_roundImageView_margin);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.group_purchase_imageView_padding);
        for (int i = 0; i < size; i++) {
            RoundImageView roundImageView = new RoundImageView(context);
            roundImageView.setType(1);
            roundImageView.setBorderRadius(5);
            roundImageView.setImageResource(res[i]);
            if(i==0){
                // The tile is added before its params are read. addView gives it default
                // LinearLayout.LayoutParams, so getLayoutParams is non-null and the cast holds.
                groupLinearLayout.addView(roundImageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roundImageView.getLayoutParams();
                params.width = width;
                params.height = width;
                params.setMargins(margin,margin,0,margin);
                roundImageView.setLayoutParams(params);
            }else{
                ImageView plusImageView = new ImageView(context);
                // The plus icon gets horizontal padding only, which spaces it from the tiles on
                // either side without changing the row height.
                plusImageView.setPadding(padding,0,padding,0);
                plusImageView.setImageResource(R.drawable.ic_plus);
                groupLinearLayout.addView(plusImageView);
                groupLinearLayout.addView(roundImageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roundImageView.getLayoutParams();
                params.width = width;
                params.height = width;
                // Only the last tile takes a right margin, closing the row on that side.
                if(i==size - 1){
                    params.setMargins(0,margin,margin,margin);
                }else {
                    params.setMargins(0,margin,0,margin);
                }
                roundImageView.setLayoutParams(params);
            }
        }
    }
}

/*
 * Renders a designer card in a list and turns a follow tap into an event. bindDesigner first sets
 * the row background, then fills the avatar, name, level and counts, and picks the follow button
 * style. It keeps the designer for changeFollowState, which posts a PayloadEvent carrying that
 * designer to ProductDetailActivity when the designer is flagged N. The button's original text,
 * colors and background are captured once in the constructor, so a later binding can restore them
 * after a followed style was applied.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.api.UserUtil;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.Designer;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.view.RoundImageView;

public class ProductDesignerHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.ic_designer)
  RoundImageView icDesigner;
  @BindView(R.id.tv_designer_level)
  TextView tvDesignerLevel;
  @BindView(R.id.tv_designer_name)
  TextView tvDesignerName;
  @BindView(R.id.tv_crowd_funding)
  TextView tvCrowdFunding;
  @BindView(R.id.tv_design_num)
  TextView tvDesignNum;
  @BindView(R.id.btn_follow)
  Button btnFollow;
  @BindView(R.id.rl_root)
  RelativeLayout rlRoot;
  /**
   * Set only when bindDesigner receives a designer with a nickname; the click handler reads it.
   */
  private Designer designer;
  private String[] designerTypes;
  /**
   * Captured from the layout before any binding changes the button.
   */
  private final CharSequence followText;
  private final ColorStateList followTextColors;
  private final Drawable followBackground;

  public ProductDesignerHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_designer_info, parent, false));
    ButterKnife.bind(this, this.itemView);
    designerTypes = itemView.getResources().getStringArray(R.array.designer_type);
    followText = btnFollow.getText();
    followTextColors = btnFollow.getTextColors();
    followBackground = btnFollow.getBackground();
  }

  public void bindDesigner(Designer designer, boolean highlight) {
    Resources resources = itemView.getResources();
    // The background is set before the early return, so a missing or nameless designer still gets
    // the highlight state: white when highlighted, transparent otherwise.
    rlRoot.setBackgroundColor(ResourcesCompat
        .getColor(resources, highlight ? android.R.color.white
            : android.R.color.transparent, itemView.getContext().getTheme()));

    // With no designer or an empty nickname, the remaining views and the stored designer keep
    // whatever they held before.
    if (designer == null || TextUtils.isEmpty(designer.getNickname())) return;
    this.designer = designer;
    // The default user icon shows while the avatar loads and stays there if loading fails.
    com.bumptech.glide.Glide.with(itemView.getContext()).load(FieldValidator.getImageUrl(designer.getHeadImg()))
        .placeholder(R.drawable.ic_default_user)
        .error(R.drawable.ic_default_user)
        .into(icDesigner);
    tvDesignerName.setText(designer.getNickname());
    // Designer type 2 reads element 1 of the designer_type array.
    tvDesignerLevel.setText(designerTypes[designer.getType() - 1]);
    tvDesignNum.setText(resources.getString(R.string.design_products, designer.getProductNum()));
    tvCrowdFunding.setText(resources.getString(R.string.fan_num_format, designer.getFansNum()));
    // The followed style is applied only when logged in and flagged "Y"; otherwise the
    // button's original style from the layout is restored.
    if (UserUtil.isUserLogin() && designer.getIsAttention().equals("Y")) {
      btnFollow.setText(R.string.has_followed);
      btnFollow.setTextColor(resources.getColor(R.color.text_color_2));
      btnFollow.setBackgroundResource(R.drawable.corner_rec_3dp_gray);
    } else {
      btnFollow.setText(followText);
      btnFollow.setTextColor(followTextColors);
      // Puts back the exact Drawable captured in the constructor.
      btnFollow.setBackgroundDrawable(followBackground);
    }
  }

  @OnClick(R.id.btn_follow)
  void changeFollowState() {
    // Only an N flag posts the event; any other value, including Y, makes the tap do nothing here.
    if (designer.getIsAttention().equals("N")) {
      PayloadEvent event = new PayloadEvent<Designer>(designer, ProductDetailActivity.class);
      RxBus.getInstance().post(event);
    }
  }
}

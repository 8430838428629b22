/*
 * Shows the summary block of a pre-sale product in a list row. The constructor inflates the row,
 * binds its views and loads two string arrays used as lookup tables. It shows the share button
 * only when MallAPI has a share delegate. bindProduct copies product fields into the views and
 * keeps the product, which doShare later reads to build a ShareInfoEvent posted on RxBus.
 * bindProduct therefore has to run before a tap on the share button.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.event.ShareInfoEvent;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.data.model.Designer;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.ui.goodsdetail.GoodsDetailActivity;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.util.FormatUtil;

public class PreSaleDetailInfoHolder extends RecyclerView.ViewHolder {

  private static final String TAG = PreSaleDetailInfoHolder.class.getSimpleName();

  @BindView(R.id.ibtn_share) ImageButton ibtnShare;
  @BindView(R.id.tv_product_name) TextView tvProductName;
  @BindView(R.id.pre_validity) TextView tvValidity;
  @BindView(R.id.tv_designer) TextView tvDesigner;
  @BindView(R.id.tv_category) TextView tvCategory;
  @BindView(R.id.tv_designer_type) TextView tvDesignerType;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.tv_already_number) TextView tvAlreadyNum;
  @BindView(R.id.tv_progress) TextView tvProgress;
  @BindView(R.id.tv_dead_line) TextView tvDeadLine;
  @BindView(R.id.tv_price) TextView tvPrice;
  @BindView(R.id.tv_deposit) TextView tvDeposit;
  @BindView(R.id.tv_status) TextView tvStatus;

  /**
   * Last product passed to bindProduct; the share handler reads its name, title and cover from
   * here.
   */
  private Product product;
  /**
   * Indexed by designer type minus one, so type 1 reads element 0.
   */
  private String[] designerTypes;
  /**
   * Indexed directly by the model's diy status, so status 0 reads element 0.
   */
  private String[] diyStatuses;

  public PreSaleDetailInfoHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_goods_detail_info_pre_sale, parent, false));
    ButterKnife.bind(this, this.itemView);
    designerTypes = itemView.getResources().getStringArray(R.array.designer_type);
    diyStatuses = itemView.getResources().getStringArray(R.array.diy_status);
    // INVISIBLE rather than GONE keeps the button's space in the layout when no share delegate is
    // set.
    ibtnShare.setVisibility(MallAPI.getInstance().getShareDelegate() == null ? View.INVISIBLE : View.VISIBLE);
  }

  public void bindProduct(Product product) {
    this.product = product;
    Resources resources = itemView.getResources();
    tvProductName.setText(product.getProductName());
    tvValidity.setText(product.getTitle());
    tvCategory.setText(product.getProductType());
    // The designer, model and package-unit blocks each update their views only when that part is
    // present; an absent part leaves those views' existing text untouched.
    if (product.getDesigner() != null) {
      Designer designer = product.getDesigner();
      tvDesigner.setText(resources.getString(R.string.by_format, designer.getNickname()));
      tvDesignerType.setText(designerTypes[designer.getType() - 1]);
    }
    if (product.getDiyModel() != null) {
      Product.Model model = product.getDiyModel();
      // The bar gets the progress rate truncated by intValue, so 67.8 sets 67, while the label
      // shows the same rate through FormatUtil.formatFloat.
      progressBar.setProgress(model.getProgressRate().intValue());
      tvProgress.setText(resources.getString(R.string.percent_num_format, FormatUtil.formatFloat(model.getProgressRate())));
      // Days left picks one of three texts: 3 gives day_end_format filled with 3, any negative
      // value gives already_end, and exactly 0 gives today.
      int timeDiff = model.getTimeDiff();
      tvDeadLine.setText(timeDiff > 0 ? resources.getString(R.string.day_end_format, timeDiff) :
          (timeDiff < 0 ? resources.getString(R.string.already_end) : resources.getString(R.string.today)));
      tvAlreadyNum.setText(resources.getString(R.string.person_num_format, model.getJoinNum()));
      tvStatus.setText(diyStatuses[model.getDiyStatus()]);
    }
    if (product.getPackageUnit() != null) {
      Product.PackageUnit packageUnit = product.getPackageUnit();
      // Price shows the VIP price inside the get_price format, while deposit shows the formatted
      // number on its own.
      tvPrice.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(packageUnit.getVipPrice())));
      tvDeposit.setText(FormatUtil.formatFloat(packageUnit.getDepositPrice()));
    }

  }

  @OnClick(R.id.ibtn_share)
  void doShare() {
    // The event names GoodsDetailActivity as its class, and the cover image URL is passed as the
    // summary.
    ShareInfoEvent shareInfoEvent = new ShareInfoEvent(GoodsDetailActivity.class);
    shareInfoEvent.setSubtitle(product.getProductName());
    shareInfoEvent.setTitle(product.getTitle());
    shareInfoEvent.setSummary(FieldValidator.getImageUrl(product.getCover()));
    RxBus.getInstance().post(shareInfoEvent);
  }
}

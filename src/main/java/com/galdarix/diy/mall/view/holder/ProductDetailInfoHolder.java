/*
 * Fills a product-detail header row with name, subtitle and either pre-sale or normal pricing. The
 * mode is fixed by the constructor flag: pre-sale hides both plain price views, while a normal
 * product hides the pre-sale status block and draws the original price struck through. bindData
 * reads the same flag to decide which views to fill, so each holder shows one mode for its whole
 * life.
 */
package com.galdarix.diy.mall.view.holder;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.diy.base.BaseViewHolder;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.app.PriceFormatter;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.util.FormatUtil;

public class ProductDetailInfoHolder extends BaseViewHolder {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_orig_price)
    TextView tvOrigPrice;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_already_number)
    TextView tvAlreadyNumber;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_dead_line)
    TextView tvDeadLine;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_pre_status)
    RelativeLayout rlPreStatus;

    /**
     * Status labels are loaded once from the diy_status array, and the model's status code is used
     * directly as an index, so it must lie between 0 and the array length minus one.
     */
    private String[] diyStatuses;
    private boolean preSale;

    public ProductDetailInfoHolder(ViewGroup parent, boolean preSale) {
        super(parent, R.layout.item_product_detail_info);
        this.preSale = preSale;
        diyStatuses = itemView.getResources().getStringArray(R.array.diy_status);
        if (preSale) {
            tvOrigPrice.setVisibility(View.GONE);
            tvRealPrice.setVisibility(View.GONE);
        } else {
            rlPreStatus.setVisibility(View.GONE);
            tvOrigPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public void bindData(Product item) {
        tvName.setText(item.getName());
        tvContent.setText(item.getTitle());
        if (preSale) {
            if (item.getDiyModel() != null) {
                final Product.Model diyModel = item.getDiyModel();
                // intValue truncates the rate, so a rate of 45.7 fills the bar to 45 while the
                // text below still shows the formatted float.
                progressBar.setProgress(diyModel.getProgressRate().intValue());

                // progress_rate
                tvProgress.setText(getFormattedString(R.string.percent_num_format,
                        FormatUtil.formatFloat(diyModel.getProgressRate())));

                // The day difference picks one of three texts: a positive value such as 3 fills
                // the days-left format with 3, a negative value shows the ended text, and zero
                // shows the today text.
                int timeDis = diyModel.getTimeDiff();
                if (timeDis > 0) {
                    tvDeadLine.setText(getFormattedString(R.string.day_end_format, timeDis));
                } else if (timeDis < 0){
                    tvDeadLine.setText(getString(R.string.already_end));
                } else {
                    tvDeadLine.setText(getString(R.string.today));
                }

                tvAlreadyNumber.setText(getFormattedString(R.string.person_num_format, diyModel.getJoinNum()));
                tvStatus.setText(diyStatuses[diyModel.getDiyStatus()]);
            }

            // The pre-sale price and deposit are left untouched when there is no package unit.
            if (item.getPackageUnit() != null) {
                Product.PackageUnit pkg = item.getPackageUnit();

                tvPrice.setText(getFormattedString(R.string.get_price,
                        FormatUtil.formatFloat(pkg.getVipPrice())));

                tvDeposit.setText(FormatUtil.formatFloat(pkg.getDepositPrice()));
            }
        } else {
            // normal product
            float pprice = item.getProductPrice();
            tvRealPrice.setText(PriceFormatter.buildPriceText(itemView.getContext(), pprice));

            // A missing package unit counts as origin price 0, which keeps the original price from
            // being set; e.g. price 99 with origin 129 shows 129 struck through, while an origin
            // of 99 or 0 sets nothing.
            float opprice = item.getPackageUnit() == null ? 0 : item.getPackageUnit().getOriginPrice();
            if (opprice > 0 && pprice != opprice) {
                tvOrigPrice.setVisibility(View.VISIBLE);
                tvOrigPrice.setText(getFormattedString(R.string.get_price,
                        FormatUtil.formatFloat(opprice)));
            }
        }
    }
}

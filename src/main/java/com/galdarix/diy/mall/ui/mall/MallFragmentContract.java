package com.galdarix.diy.mall.ui.mall;

import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.BaseMVPView;
import com.galdarix.diy.mall.data.model.AdverGroup;
import com.galdarix.diy.mall.data.model.BannerInfo;
import com.galdarix.diy.util.JsonPathDocument;

import java.util.List;

/**
 * The mall home: banner, group tabs, plates of a group and its products.
 */
public interface MallFragmentContract {

    interface Presenter extends BaseMVPPresenter {
        void requestBannerByKey(String key);

        void requestAdverGroup(long shopId);

        void requestRecommendation(long shopId);

        void requestGroupDataByGroupId(long groupId);

        void requestGroupProductsByGroupId(long groupId, int page);
    }

    interface ContainerView extends BaseMVPView<BaseMVPPresenter> {
        void showShoppingHomeBanner(List<BannerInfo> banners);

        void showAdverGroup(List<AdverGroup> adverGroups);

        void showGroupPlateData(JsonPathDocument document);

        void showGroupProductionsData(JsonPathDocument document);
    }
}

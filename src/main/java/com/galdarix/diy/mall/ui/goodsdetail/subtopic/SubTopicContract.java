package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.BaseMVPView;
import com.galdarix.diy.mall.data.model.ProductTopic;

import java.util.List;

/**
 * The replies under one topic of a product, and posting a reply.
 */
public interface SubTopicContract {

    interface Presenter extends BaseMVPPresenter {
        void getProductTopic(long productId, long parentId, int page, int pageSize);

        void submitProductTopic(long productId, long currentParentId, String content);
    }

    interface ContainerView extends BaseMVPView<Presenter> {
        /**
         * @param update true after a reply was posted: the list starts again from its first page
         */
        void showTopic(List<ProductTopic> topics, boolean update);
    }
}

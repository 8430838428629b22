/*
 * Map step for the topic page request that turns the response document into one flat List of
 * topics and replies, which AddTopicsAction then hands to the view.
 */
package com.galdarix.diy.mall.ui.productdetail;

import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class TopicListFunc implements Func1 {
    private final ProductDetailPresenter presenter;

    private TopicListFunc(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(ProductDetailPresenter presenter) {
        return new TopicListFunc(presenter);
    }

    @Override
    public Object call(Object p1) {
        JsonPathDocument pathDocument = (JsonPathDocument) p1;
        List<ProductTopic> productTopics = pathDocument
                .readList("$.data.result", new TypeRef<List<ProductTopic>>() {
                });
        // Flattens each topic followed by its replies; replies remember their parent's id
        List<ProductTopic> allTopics = new ArrayList<>();
        for (ProductTopic topic : productTopics) {
            allTopics.add(topic);
            // A null or empty reply list adds only the topic itself.
            if (topic.getItem() != null && topic.getItem().size() > 0) {
                for (ProductTopic subTopic : topic.getItem()) {
                    // Changes the reply objects in place. For example, topic id 7 with replies r1
                    // and r2 gives [topic, r1, r2], and both replies get realParentId 7.
                    subTopic.setRealParentId(topic.getId());
                }
                allTopics.addAll(topic.getItem());
            }
        }
        return allTopics;
    }
}

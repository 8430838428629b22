/*
 * Success callback of selectProduct that turns the response into the spec list and the optional
 * package that the view shows.
 */
package com.galdarix.diy.mall.ui.productdetail;

import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.data.model.ProductSelectSpec;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.List;

import rx.functions.Action1;

final class ProductSpecAction implements Action1{
  private final ProductDetailPresenter presenter;

  private ProductSpecAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new ProductSpecAction(presenter);
  }

  @Override
  public void call(Object p1) {
    JsonPathDocument pathDocument = (JsonPathDocument) p1;
    // Reads the selectable attribute items as ProductSelectSpec objects; the TypeRef keeps the
    // element type for the conversion.
    List<ProductSelectSpec> selectSpecs = pathDocument.readList("$.data.attrItems",
            new TypeRef<List<ProductSelectSpec>>() {
            });
    // The package is optional: without $.data.package the view receives null instead of a failed
    // read.
    Product.PackageUnit packageUnit = pathDocument.hasPath("$.data.package")
            ? pathDocument.read("$.data.package", Product.PackageUnit.class) : null;
    presenter.containerView.showProductSpec(selectSpecs, packageUnit);
  }
}

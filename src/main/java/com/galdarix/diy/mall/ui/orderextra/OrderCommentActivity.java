/*
 * Lets the user write a comment on each item of one order, or read comments already posted, in a
 * list with one row per item. The order comes from the intent. loadComments merges fetched
 * comments into the order's items and feeds ProductCommentAdapter, whose rows are
 * ProductCommentHolder instances. Rows reach the activity only through RxBus events addressed to
 * this class: post a draft, or add, remove or open a picture. Chosen images are compressed and
 * kept as paths on the item, and all of them are uploaded when the draft is posted. Once the
 * comment is created, the order list and order detail screens are told to refresh.
 */
package com.galdarix.diy.mall.ui.orderextra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.event.DualIntEvent;
import com.galdarix.diy.event.IntEvent;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.MyOrderModel;
import com.galdarix.diy.mall.ui.goodsdetail.ProductCommentImageActivity;
import com.galdarix.diy.mall.ui.order.MyOrderActivity;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailActivity;
import com.galdarix.diy.mall.view.LoadingDialog;
import com.galdarix.diy.mall.view.holder.CommentAddPicHolder;
import com.galdarix.diy.mall.view.holder.CommentPicHolder;
import com.galdarix.diy.util.CameraImageUtil;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.util.JsonPathDocument;
import com.galdarix.diy.util.LogUtil;
import com.galdarix.diy.util.ViewUtils;
import com.galdarix.diy.view.DividerItemDecoration;
import com.galdarix.diy.view.ImageSelectDialog;
import com.galdarix.diy.mall.adapter.LoadMoreRVAdapter;
import com.galdarix.diy.view.RoundImageView;
import com.jayway.jsonpath.TypeRef;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderCommentActivity extends BaseActivity {
  private static final String EXTRA_IS_POST = "is_post";
  private static final String EXTRA_ORDER = "order";
  /**
   * Caps the pictures per comment and is also the picture grid's column count, so a full set fills
   * exactly one grid row.
   */
  private static final int MAX_PIC_COUNT = 5;
  @Inject DataManager dataManager;
  LoadingDialog loadingDialog;
  ProductCommentAdapter productAdapter;
  ToastHelper toastHelper;
  @BindView(R.id.ibtn_left) ImageButton ibtnLeft;
  @BindView(R.id.tv_order_id) TextView tvOrderId;

  @BindView(R.id.tv_order_status) TextView tvOrderStatus;
  @BindView(R.id.tv_order_time) TextView tvOrderTime;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  @BindView(R.id.tv_title) TextView tvTitle;
  List<MyOrderModel.OrderItem.DetailItem> orderDetailItems;
  ImageSelectDialog picDialog;
  private MyOrderModel.OrderItem order;
  private String orderId;
  private Uri photoUri;
  private boolean isPost;
  /**
   * Next page to ask getCommentByOrderId for. It starts at 1, and appendItems advances it only
   * when a page brings items.
   */
  private int pageNo = 1;
  /**
   * Row that last asked for a picture. It is -1 until the first request, and addImagePath ignores
   * results while it is negative.
   */
  int pendingRvPosition = -1;

  /**
   * The order travels as a Parcelable extra and is read back in onCreate. isPost chooses between
   * writing comments and only viewing them.
   */
  public static Intent newIntent(Context context, MyOrderModel.OrderItem order, boolean isPost) {
    Intent intent = new Intent(context, OrderCommentActivity.class);
    intent.putExtra(EXTRA_ORDER, order);
    intent.putExtra(EXTRA_IS_POST, isPost);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_order_comment);
    ButterKnife.bind(this);

    // Injection runs after the views are bound and before bindOrderInfo, whose first request needs
    // dataManager.
    OrderCommentActivityComponentImpl.builder()
      .dataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
      .build()
      .inject(this);

    ibtnLeft.setVisibility(View.VISIBLE);
    order = getIntent().getParcelableExtra(EXTRA_ORDER);
    isPost = getIntent().getBooleanExtra(EXTRA_IS_POST, false);
    tvTitle.setText(isPost ? R.string.post_comment : R.string.view_comment);
    loadingDialog = new LoadingDialog(this);
    toastHelper = new ToastHelper(this);
    // The adapter must exist before bindOrderInfo starts loading, because the loaded page is
    // appended to it. The dialog and the toast helper are created earlier for the same reason.
    setupRecyclerView();
    subscribeEvents();
    bindOrderInfo();
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // 10 dp converted to pixels for the divider inset; for example, 20 px at a display density of
    // 2.
    int dividerPadding =
      (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, dividerPadding));
    // Paging is enabled only in view mode.
    productAdapter = new ProductCommentAdapter(recyclerView, !isPost);
    recyclerView.setAdapter(productAdapter);
  }

  private void bindOrderInfo() {
    tvOrderId.setText(getString(R.string.order_id_format, order.getOrderNo()));
    tvOrderTime.setText(getString(R.string.order_create_time_format, order.getCreateTime()));
    tvOrderStatus.setText(order.getOrderStatusName());
    // orderDetailItems is the list the order returns, and loadComments edits it in place. Its size
    // is also the page size that loadComments asks for.
    orderDetailItems = order.getOrderDetailItems();
    orderId = order.getHbaseOrderId();
    // The dialog stays up until the page arrives; appendItems dismisses it.
    loadingDialog.show();
    loadComments();
  }

  private void subscribeEvents() {
    // Each of the four subscriptions listens for one event type on the shared RxBus and is kept
    // through addSubscription.
    addSubscription(RxBus.getInstance()
        .observe(PayloadEvent.class)
        .filter(OrderCommentResultFunc.create(this))
        .subscribe(OrderCommentInitAction.create(this))
    );

    addSubscription(RxBus.getInstance()
        .observe(IntEvent.class)
        .filter((Func1<IntEvent, Boolean>) OrderCommentMapFunc.create(this))
        .subscribe(event -> {
          // The row is recorded before the dialog opens, so the image that comes back later
          // through onActivityResult goes to that row. The dialog is built once and reused.
          pendingRvPosition = event.getPosition();
          if (picDialog == null) {
            picDialog = new ImageSelectDialog(this, getString(R.string.select_pic));
          }
          picDialog.show();
        })
    );

    addSubscription(RxBus.getInstance()
        .observe(DualIntEvent.class)
        .filter(event -> event.isTarget(getClass()))
        .subscribe(event -> removeImage(event.getRvPosition(), event.getPicPosition()))
    );

    addSubscription(RxBus.getInstance()
        .observe(CommentPicHolder.CommentPicEvent.class)
        .filter(event -> event.isTarget(getClass()))
        .subscribe(event -> showCommentImage(event.getPosition(), event.getPicIndex()))
    );
  }

  /**
   * True only when the event is addressed to this activity's class.
   */
  static Boolean handleCommentResult(OrderCommentActivity activity, PayloadEvent event) {
    return event.isTarget(activity.getClass());
  }

  /**
   * Payloads that are not a CommentDraft are ignored.
   */
  static void handleInitEvent(OrderCommentActivity activity, PayloadEvent event) {
    if (event.getPayload() instanceof CommentDraft) {
      activity.submitDraft((CommentDraft) event.getPayload());
    }
  }

  static Boolean mapIntEvent(OrderCommentActivity activity, IntEvent event) {
    return event.isTarget(activity.getClass());
  }

  /**
   * Takes the first entry of the row's show list. Its text and cover list go to the viewer,
   * together with the index of the tapped picture.
   */
  private void showCommentImage(int rvPosition, int picPosition) {
    MyOrderModel.OrderComment comment = productAdapter.getItems()
      .get(rvPosition)
      .getDiyOrderShowList()
      .get(0);

    Intent intent = ProductCommentImageActivity.newIntent(this,
      comment.getContent(),
      comment.getCover(),
      picPosition
    );
    startActivity(intent);
  }

  private void loadComments() {
    // Asks for page pageNo with as many entries as the order has items.
    addSubscription(dataManager.getCommentByOrderId(orderId, pageNo, orderDetailItems.size())
      .map(json -> {
        List<MyOrderModel.OrderItem.DetailItem> commentedItems = json.read("$.data.result",
          new TypeRef<List<MyOrderModel.OrderItem.DetailItem>>() {});
        // Each order item is replaced by the first returned item that has the same package id and
        // a non-empty show list. For example, with items of package ids 7 and 8 and a result
        // holding a comment on 8, index 0 stays as it is and index 1 gets the commented item.
        for (int i = 0; i < orderDetailItems.size(); i++) {
          MyOrderModel.OrderItem.DetailItem item = orderDetailItems.get(i);
          // 用已有评论的条目替换同一包裹的订单条目
          for (MyOrderModel.OrderItem.DetailItem commented : commentedItems) {
            if (item.getPackageId() == commented.getPackageId() && commented.getDiyOrderShowList() != null
              && commented.getDiyOrderShowList().size() > 0) {
              orderDetailItems.set(i, commented);
              break;
            }
          }
          MyOrderModel.OrderItem.DetailItem current = orderDetailItems.get(i);
          // A missing or zero price falls back to the total money, so the row's price text is
          // filled either way.
          if (current.getPrice() == null || current.getPrice().floatValue() == 0.0F) {
            current.setPrice(current.getTotalMoney());
          }
        }
        // The list returned is the same object as orderDetailItems, now edited.
        return orderDetailItems;
      })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(OrderCommentListAction.create(this), OrderCommentNetworkErrorAction.create(this)));
  }

  /**
   * Footer state 0 is the state that loadMore requires before it fetches again.
   */
  static void onNetworkError(OrderCommentActivity activity, Throwable error) {
    activity.showError(error.getMessage());
    activity.productAdapter.setFooterState(0);
  }

  /**
   * Stores the merged list and appends it to the adapter, which also dismisses the loading dialog.
   */
  void updateDetailItems(List<MyOrderModel.OrderItem.DetailItem> detailItems) {
    this.orderDetailItems = detailItems;
    productAdapter.appendItems(orderDetailItems);
  }

  final void showError(final String msg) {
    // Goes through runOnUiThread, so callers on any thread may use it.
    runOnUiThread(OrderCommentStringRunnable.create(this, msg));
  }

  /**
   * The loading dialog is dismissed before the toast, so a failed request does not leave it
   * showing.
   */
  static void showErrorMessage(OrderCommentActivity activity, String msg) {
    activity.loadingDialog.dismiss();
    activity.toastHelper.showShort(msg);
  }

  @Override
  protected void initViews() {
    // The insets are zeroed so the inflated back-button bar spans the whole toolbar.
    toolbar.setContentInsetsRelative(0, 0);
    getLayoutInflater().inflate(R.layout.layout_title_back_ibtn_toolbar, toolbar);
    setSupportActionBar(toolbar);
  }

  @OnClick(R.id.ibtn_left) void backClicked() {
    onBackPressed();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only successful results are handled. The camera and gallery branches return early and skip
    // the super call.
    if (resultCode == Activity.RESULT_OK) {
      // The camera result: the image is read from the URI CameraImageUtil set up before the
      // camera launched.
      if (requestCode == CameraImageUtil.CAMERA_REQUEST_CODE) {
        // 使用拍照得到的图片
        addImageFromUri(CameraImageUtil.imageUri);
        return;
      }
      // A gallery result without data is skipped. photoUri gets a fresh camera image URI here,
      // which the crop branch reads later, while the picked image itself is added straight away.
      if (requestCode == CameraImageUtil.GALLERY_REQUEST_CODE && data != null) {
        // 使用从图库选择的图片
        photoUri = CameraImageUtil.createCameraImageUri();
        addImageFromUri(data.getData());
        return;
      }
      // The cropped image is added directly by the file path behind photoUri.
      if (requestCode == CameraImageUtil.CROP_REQUEST_CODE) {
        // 将 photoUri 对应的图片加入评论
        String path = CameraImageUtil.getFilePathFromUri(this, photoUri);
        addImagePath(path);
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Compression runs on a new thread, and its result is delivered on the main thread.
   */
  private void addImageFromUri(Uri imageUri) {
    addSubscription(Observable.<String>create(OrderCommentSubscribe.create(this, imageUri))
      .subscribeOn(Schedulers.newThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(OrderCommentTextAction.create(this), OrderCommentThrowableAction.create(this)));
  }

  /**
   * Resolves the URI to a file path, compresses that file and emits the path that compressImage
   * returns. An IOException becomes the stream's error.
   */
  static void subscribeUpload(OrderCommentActivity activity, Uri imageUri, Subscriber<? super String> subscriber) {
    try {
      subscriber.onNext(CameraImageUtil.compressImage(CameraImageUtil.getFilePathFromUri(activity, imageUri)));
    } catch (IOException e) {
      subscriber.onError(e);
    }
  }

  static void onThrowable(OrderCommentActivity activity, Throwable error) {
    activity.showError(ErrorMessages.getErrorMessage(activity, error));
  }

  final void addImagePath(String path) {
    // Images are kept only in post mode and only after a row has asked for one. The row's list is
    // created on first use, and the row is redrawn to show the new thumbnail.
    if (isPost && pendingRvPosition >= 0) {
      MyOrderModel.OrderItem.DetailItem item = order.getOrderDetailItems().get(pendingRvPosition);
      if (item.getImagePaths() == null) {
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(path);
        item.setImagePaths(imagePaths);
      } else {
        item.getImagePaths().add(path);
      }

      productAdapter.notifyItemChanged(pendingRvPosition);
    }
  }

  /**
   * An empty comment is rejected with a toast before the loading dialog opens. The draft's row
   * position indexes the order's items, and the images come from that item's stored paths.
   */
  void submitDraft(CommentDraft draft) {
    String commentText = draft.content;
    int rvPosition = draft.getItemPosition();

    if (TextUtils.isEmpty(commentText)) {
      toastHelper.showShort(getString(R.string.empty_comment));
      return;
    }

    loadingDialog.show();
    MyOrderModel.OrderItem.DetailItem item = order.getOrderDetailItems().get(rvPosition);

    // With no images, the comment is created at once, with null for the image URLs.
    if (item.getImagePaths() == null || item.getImagePaths().size() == 0) {
      submitComment(item.getOrderId(), item.getProductId(), item.getPackageId(), commentText, null);
    } else {
      List<Observable<String>> observables = new ArrayList<>();
      for (String path : item.getImagePaths()) {
        // Each path is uploaded on its own with the folder tag "product", and each response is
        // mapped to one URL string.
        Observable<String> observable = dataManager.uploadFile(new File(path), "product")
          .map(ExtractResponseFunc.getInstance());
        observables.add(observable);
      }

      // zip waits for every upload and passes the URLs in the same order as the paths. If any
      // upload fails, the error goes to the second subscriber argument and no comment is created.
      addSubscription(Observable.zip(observables, CombineResultsFunc.getInstance())
        .map(CastArrayFunc.getInstance())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(OrderCommentDetailAction.create(this, item, commentText), OrderCommentFailureAction.create(this)));
    }
  }

  static String extractResponse(JsonPathDocument json) {
    // The URL is the domain followed by the upload path, with nothing added between them.
    return json.getString("$.data.domain") + json.getString("$.data.uploadPath");
  }

  /**
   * Passes the zipped array through unchanged.
   */
  static Object[] combineResults(Object[] urls) {
    return urls;
  }

  static Object[] castArray(Object[] urls) {
    // Logs the name of the current thread and returns the array unchanged.
    LogUtil.log(Thread.currentThread().getName());
    return urls;
  }

  static void handleDetailResult(OrderCommentActivity activity, MyOrderModel.OrderItem.DetailItem item, String commentText, Object[] urls) {
    // 以逗号拼接上传后的图片地址
    StringBuilder builder = new StringBuilder();
    // Joins the URLs with commas and then drops the trailing comma: ["a", "b"] builds "a,b," and
    // ends as "a,b", while a single "a" ends as "a".
    for (Object url : urls) {
      builder.append(url).append(",");
    }
    if (builder.length() > 1) {
      builder.setLength(builder.length() - 1);
    }
    activity.submitComment(item.getOrderId(), item.getProductId(), item.getPackageId(), commentText, builder.toString());
  }

  static void onCommentFailure(OrderCommentActivity activity, Throwable error) {
    activity.showError(ErrorMessages.getErrorMessage(activity, error));
  }

  void submitComment(long orderId, long productId, long packageId, String commentText, String imageUrls) {
    // The result is observed on the main thread, since the handlers touch the dialog and the
    // views.
    addSubscription(dataManager.createComment(orderId, productId, packageId, commentText, imageUrls)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(OrderCommentMessageAction.create(this), OrderCommentErrorAction.create(this)));
  }

  /**
   * On success, the dialog is dismissed, the server's message is shown, the order list and order
   * detail screens get refresh events, and this screen closes.
   */
  static void onMessage(OrderCommentActivity activity, String message) {
    activity.loadingDialog.dismiss();
    activity.toastHelper.showShort(message);
    RxBus.getInstance().post(MyOrderActivity.refreshEvent());
    RxBus.getInstance().post(OrderDetailActivity.refreshEvent());
    activity.onBackPressed();
  }

  static void onCommentError(OrderCommentActivity activity, Throwable error) {
    activity.showError(ErrorMessages.getErrorMessage(activity, error));
  }

  final void removeImage(int rvPosition, int imagePosition) {
    // Positions outside the items, or outside the row's image list, are ignored.
    if (rvPosition < 0 || rvPosition >= order.getOrderDetailItems().size()) {
      return;
    }

    MyOrderModel.OrderItem.DetailItem item = order.getOrderDetailItems().get(rvPosition);
    if (imagePosition < 0 || imagePosition >= item.getImagePaths().size()) {
      return;
    }

    // Removing an image shifts the later images down one index, and the row is redrawn so its
    // thumbnails match.
    item.getImagePaths().remove(imagePosition);
    productAdapter.notifyItemChanged(rvPosition);
  }

  /**
   * One row's comment as sent from its post button: the text, the row's image paths, and the row's
   * adapter position at the moment of the click.
   */
  static class CommentDraft {
    private String content;
    private List<String> imagePaths;
    private int itemPosition;

    public CommentDraft(String content, List<String> imagePaths, int itemPosition) {
      this.content = content;
      this.imagePaths = imagePaths;
      this.itemPosition = itemPosition;
    }

    public int getItemPosition() {
      return itemPosition;
    }

    public void setItemPosition(int recyclerPosition) {
      this.itemPosition = recyclerPosition;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public List<String> getImagePaths() {
      return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
      this.imagePaths = imagePaths;
    }
  }

  /**
   * One order item row. In edit mode it also watches its EditText and writes each change into the
   * item, so typed text survives the row being recycled.
   */
  static class ProductCommentHolder extends RecyclerView.ViewHolder implements TextWatcher {
    @BindView(R.id.riv_product) RoundImageView rivProduct;
    @BindView(R.id.tv_product_name) TextView tvProductName;
    @BindView(R.id.tv_spec) TextView tvSpec;
    @BindView(R.id.tv_money) TextView tvMoney;
    @BindView(R.id.tv_comment) TextView tvComment;
    @BindView(R.id.et_comment) EditText etComment;
    @BindView(R.id.btn_post) Button btnPost;
    @BindView(R.id.grid_view) RecyclerView recyclerView;

    private MyOrderModel.OrderItem.DetailItem detailItem;
    private boolean canEdit;
    private CommentPicAdapter picAdapter;
    /**
     * The item's own image list, held so that a draft posts the same paths the grid shows.
     */
    private List<String> imagePaths;

    public ProductCommentHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_order_comment, parent, false));
      ButterKnife.bind(this, itemView);

      // Picture grid with MAX_PIC_COUNT columns.
      recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), MAX_PIC_COUNT));
      picAdapter = new CommentPicAdapter();
      recyclerView.setAdapter(picAdapter);
    }

    public void bind(MyOrderModel.OrderItem.DetailItem detailItem) {
      // A row is editable only while its item has no posted comment in its show list. The next
      // lines then show either the editor and post button, or the posted text.
      canEdit = (detailItem.getDiyOrderShowList() == null || detailItem.getDiyOrderShowList().size() <= 0);
      tvComment.setVisibility(canEdit ? View.GONE : View.VISIBLE);
      etComment.setVisibility(!canEdit ? View.GONE : View.VISIBLE);
      btnPost.setVisibility(canEdit ? View.VISIBLE : View.GONE);
      this.detailItem = detailItem;
      // The grid's events carry this row's adapter position.
      picAdapter.setPosition(getAdapterPosition());

      Resources resources = itemView.getResources();
      tvProductName.setText(detailItem.getProductName());
      tvSpec.setText(resources.getString(R.string.specification_info, detailItem.getSpecString()));

      Glide.with(itemView.getContext())
        .load(detailItem.getProductCover())
        .centerCrop().placeholder(R.drawable.ic_default_square).error(R.drawable.ic_default_square)
        .into(rivProduct);

      tvMoney.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(detailItem.getPrice())));

      if (canEdit) {
        imagePaths = detailItem.getImagePaths();
        picAdapter.setPics(detailItem.getImagePaths());
        // The watcher is removed while text is restored, so setText cannot write back into the
        // item during rebinding. An item with no saved text clears the box, which a recycled
        // holder may still fill with another item's text.
        etComment.removeTextChangedListener(this);
        if (!TextUtils.isEmpty(this.detailItem.getEditComment())) {
          etComment.setText(this.detailItem.getEditComment());
          ViewUtils.moveCursorToEnd(etComment);
        } else {
          etComment.setText("");
        }
        etComment.addTextChangedListener(this);
      } else {
        // Posted rows show the first comment's text and its cover pictures.
        MyOrderModel.OrderComment comment = detailItem.getDiyOrderShowList().get(0);
        tvComment.setText(comment.getContent());
        List<String> pics = comment.getCover();
        picAdapter.setPics(pics);
      }
    }

    @OnClick(R.id.btn_post) void postComment() {
      String commentText = etComment.getText().toString();
      // The draft is addressed to OrderCommentActivity, and the event is posted on the shared
      // RxBus.
      PayloadEvent<CommentDraft> event = new PayloadEvent<>(new CommentDraft(commentText, imagePaths, getAdapterPosition()),
        OrderCommentActivity.class);
      RxBus.getInstance().post(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // detailItem is null until the first bind.
      if (this.detailItem != null) {
        this.detailItem.setEditComment(s.toString());
      }
    }

    /**
     * Shows a row's pictures, followed in edit mode by one add cell.
     */
    class CommentPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
      public static final int TYPE_PIC = 1;
      public static final int TYPE_ADD_PIC = 2;
      List<String> pics = new ArrayList<>();
      /**
       * Row position of the owning holder, set on each bind.
       */
      private int rvPosition;

      public CommentPicAdapter() {}

      public void setPosition(int rvPosition) {
        this.rvPosition = rvPosition;
      }

      public void setPics(List<String> pics) {
        // Keeps the caller's list itself, which may be null; getPicCount treats null as empty.
        this.pics = pics;
        notifyDataSetChanged();
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is TYPE_PIC. Any other type gets the add cell, which takes the row position.
        return viewType == 1 ? new CommentPicHolder(parent, OrderCommentActivity.class) :
          new CommentAddPicHolder(parent, OrderCommentActivity.class, rvPosition);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentPicHolder) {
          ((CommentPicHolder) holder).bindPic(canEdit, pics.get(position), rvPosition);
        } else {
          // The add cell outlives a rebinding of its row to another item, so it takes the row
          // again.
          ((CommentAddPicHolder) holder).setRequestCode(rvPosition);
        }
      }

      @Override
      public int getItemCount() {
        // In edit mode one add cell follows the pictures until the cap is reached: 3 pictures give
        // 4 cells, and 5 pictures give 5 cells with no add cell. In view mode the count is just
        // the number of pictures.
        int picCount = getPicCount();
        return canEdit && picCount < MAX_PIC_COUNT ? picCount + 1 : picCount;
      }

      private int getPicCount() {
        return pics == null ? 0 : pics.size();
      }

      @Override
      public int getItemViewType(int position) {
        // In edit mode the cell just past the last picture is the add cell; for example, position
        // 3 when there are 3 pictures.
        return (canEdit && position == getPicCount()) ? 2 : 1;
      }
    }
  }

  /**
   * List of order item rows; the paging and the footer come from LoadMoreRVAdapter.
   */
  class ProductCommentAdapter extends LoadMoreRVAdapter {
    private List<MyOrderModel.OrderItem.DetailItem> items;

    public ProductCommentAdapter(RecyclerView rvList, boolean enableLoadMore) {
      super(rvList, enableLoadMore);
    }

    public List<MyOrderModel.OrderItem.DetailItem> getItems() {
      return items;
    }

    public void setItems(List<MyOrderModel.OrderItem.DetailItem> items) {
      this.items = items;
      notifyDataSetChanged();
    }

    public void appendItems(List<MyOrderModel.OrderItem.DetailItem> moreItems) {
      // An empty page leaves items, pageNo and the footer unchanged.
      loadingDialog.dismiss();
      if (items == null) {
        items = new ArrayList<>();
      }

      if (moreItems.size() > 0) {
        // The first page replaces the list, and later pages are inserted after it. For example, a
        // first page of 3 items sets items to that list and moves pageNo to 2.
        if (pageNo == 1) {
          items = moreItems;
          productAdapter.notifyDataSetChanged();
        } else {
          int start = items.size();
          items.addAll(moreItems);
          productAdapter.notifyItemRangeInserted(start, moreItems.size());
        }
        pageNo++;
        setFooterState(2);
      }
    }

    @Override
    public void loadMore() {
      // Fetches again only in footer state 0, the state that onNetworkError sets.
      if (getFooterState() == 0) {
        loadComments();
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int type) {
      return new ProductCommentHolder(parent);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((ProductCommentHolder) holder).bind(items.get(position));
    }

    @Override
    public int getContentItemCount() {
      return items == null ? 0 : items.size();
    }

    @Override
    public int getContentItemType(int position) {
      // All content rows share one view type.
      return 0;
    }
  }
}

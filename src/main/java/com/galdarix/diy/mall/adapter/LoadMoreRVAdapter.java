/*
 * A RecyclerView adapter that adds an optional "load more" footer row after the subclass's content
 * rows, plus a floating back-to-top button. Subclasses supply the content through the abstract
 * content methods, and this class appends one footer position when canLoadMore is true. A scroll
 * listener notices when the footer is fully shown while the list is idle, calls loadMore and moves
 * the footer to the loading state. The subclass later reports the outcome through setFooterState.
 * Attaching to the RecyclerView makes the footer span a full grid row and places the up button in
 * the nearest FrameLayout ancestor.
 */
package com.galdarix.diy.mall.adapter;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.view.LoadingIndicatorHelper;
import com.galdarix.diy.view.loadingview.LoadingIndicatorView;

@Keep
public abstract class LoadMoreRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * A subclass content type equal to -1 would be mistaken for the footer in onCreateViewHolder.
   */
  public static final int VIEW_TYPE_FOOTER = -1;
  public static final int FOOT_STATE_CAN_LOAD_MORE = 0;
  public static final int FOOT_STATE_LOADING = 1;
  public static final int FOOT_STATE_NO_MORE = 2;
  private boolean canLoadMore = false;

  private FooterViewHolder footerViewHolder;
  /**
   * Shared by the footer holder's display and the scroll listener, which only triggers loadMore
   * while this is FOOT_STATE_CAN_LOAD_MORE.
   */
  private int footerState = FOOT_STATE_CAN_LOAD_MORE;

  private ImageButton btnUp;
  /**
   * The up button shows once the first visible position is greater than this, so it appears from
   * position 2 onward.
   */
  private int btnUpLimit = 1;

  private RecyclerView recyclerView;

  /**
   * The footer holder and scroll listener are created only on the first enable; disabling later
   * just hides the footer row through getItemCount and getItemViewType.
   */
  public void setCanLoadMore(boolean canLoadMore) {
    this.canLoadMore = canLoadMore;
    if (canLoadMore && footerViewHolder == null) {
      createFootViewHolder(recyclerView);
      recyclerView.addOnScrollListener(new LoadMoreScrollListener());
    }
  }

  public LoadMoreRVAdapter(RecyclerView recyclerView, boolean canLoadMore) {
    this.recyclerView = recyclerView;
    this.canLoadMore = canLoadMore;
    if (canLoadMore) {
      createFootViewHolder(recyclerView);
      recyclerView.addOnScrollListener(new LoadMoreScrollListener());
    }
  }

  private void createFootViewHolder(ViewGroup parent) {
    footerViewHolder = new FooterViewHolder(parent);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The footer always reuses the single holder made when loading more is first enabled; it
    // exists only once canLoadMore has been true.
    return (viewType == VIEW_TYPE_FOOTER) ? footerViewHolder : onCreateContentViewHolder(parent,
        viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof FooterViewHolder) {
      ((FooterViewHolder) holder).bindState(footerState);
    } else {
      onBindContentViewHolder(holder, position);
    }
  }

  public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

  public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

  public abstract int getContentItemCount();

  public abstract int getContentItemType(int position);

  @Override
  public int getItemCount() {
    int count = getContentItemCount();

    // The footer takes the extra last slot: 10 content items give a count of 11, with the footer
    // at position 10.
    return canLoadMore ? count + 1 : count;
  }

  /**
   * Subclasses return true for rows that should span the whole grid row, as the footer does.
   */
  public boolean itemFitOneLine(int position) {
    return false;
  }

  @Override
  public int getItemViewType(int position) {
    return (canLoadMore && position == getContentItemCount()) ? VIEW_TYPE_FOOTER
        : getContentItemType(position);
  }

  public int getFooterState() {
    return footerState;
  }

  /**
   * Ignored when loading more is disabled, because the footer holder may not exist then.
   */
  public synchronized void setFooterState(int footerState) {
    if (!canLoadMore) {
      return;
    }

    if (this.footerState != footerState) {
      // Leaving the loading state is delayed by one second. Until then footerState stays
      // FOOT_STATE_LOADING, so the scroll listener cannot call loadMore again in that time.
      if (this.footerState == FOOT_STATE_LOADING) {
        footerViewHolder.itemView.postDelayed(() -> {
          this.footerState = footerState;
          footerViewHolder.bindState(footerState);
        }, 1000);
      } else {
        this.footerState = footerState;
        footerViewHolder.bindState(footerState);
      }
    }
  }

  public abstract void loadMore();

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      // Example with a span count of 3: the footer and any itemFitOneLine row get all 3 spans, and
      // every other row gets 1.
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          boolean footer = getItemViewType(position) == VIEW_TYPE_FOOTER;

          return (footer || itemFitOneLine(position)) ? gridLayoutManager.getSpanCount() : 1;
        }
      });
    }

    addUpButton2RecyclerView(recyclerView);
  }

  /**
   * A value below zero means no custom margin was set, so the button uses the default dimension
   * margin.
   */
  private int upButtonMarginBottom = -1;

  /**
   * Lifts the back-to-top button by the given bottom margin (px), e.g. above a bottom bar.
   */
  public void setUpButtonMarginBottom(int marginBottom) {
    // Stored so that a value set before the button exists is still used when
    // addUpButton2RecyclerView creates it.
    upButtonMarginBottom = marginBottom;
    if (btnUp != null && btnUp.getLayoutParams() instanceof FrameLayout.LayoutParams) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnUp.getLayoutParams();
      params.bottomMargin = marginBottom;
      btnUp.setLayoutParams(params);
    }
  }

  private void addUpButton2RecyclerView(RecyclerView recyclerView) {
    // The null check makes repeated attaches add the button and its scroll listener only once.
    // Without a FrameLayout ancestor no button is made.
    if (this.btnUp == null) {
      FrameLayout contentFrameLayout = getContentFrameLayout(recyclerView);
      if (contentFrameLayout != null) {
        final Context context = recyclerView.getContext();

        this.btnUp = new ImageButton(context);
        this.btnUp.setImageResource(R.drawable.ic_stick);
        this.btnUp.setVisibility(View.GONE);
        this.btnUp.setBackgroundResource(android.R.color.transparent);
        this.btnUp.setOnClickListener(view -> {
          recyclerView.smoothScrollToPosition(0);
        });

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginDP = context.getResources().getDimensionPixelSize(R.dimen.birthday_picker_margin);
        frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        // The right margin and the default bottom margin both come from the same dimension
        // resource.
        frameLayoutParams.setMargins(0, 0, marginDP, upButtonMarginBottom >= 0 ? upButtonMarginBottom : marginDP);

        contentFrameLayout.addView(this.btnUp, frameLayoutParams);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Visibility is updated only for LinearLayoutManager and its subclasses, such as
            // GridLayoutManager; other layout managers leave the button hidden.
            if (layoutManager instanceof LinearLayoutManager) {
              int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                  .findFirstVisibleItemPosition();

              LoadMoreRVAdapter.this.btnUp.setVisibility(
                  firstVisibleItemPosition > btnUpLimit ? View.VISIBLE : View.GONE);
            }
          }
        });
      }
    }
  }

  /**
   * Walks up the parent chain from the view itself and returns the first FrameLayout it meets, or
   * null when the root is reached without one.
   */
  private FrameLayout getContentFrameLayout(View view) {
    ViewParent parent = view.getParent();
    while (parent != null) {
      if (parent instanceof FrameLayout) {
        return (FrameLayout) parent;
      }

      parent = parent.getParent();
    }

    return null;
  }

  /**
   * onScrolled records the footer's view while it is on screen, and onScrollStateChanged acts on
   * it only after scrolling stops.
   */
  public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private int lastVisiblePosition = 0;

    private View lastItemView;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);

      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        // The footer must be visible and its bottom at or above the list's bottom edge, which
        // means it is fully shown.
        if (lastItemView != null && lastItemView.getBottom() <= recyclerView.getBottom()) {
          if (LoadMoreRVAdapter.this.getFooterState() == FOOT_STATE_CAN_LOAD_MORE) {
            LoadMoreRVAdapter.this.loadMore();
            // Switching to loading right after the request stops repeated idle events from
            // starting a second load before the subclass reports back.
            LoadMoreRVAdapter.this.setFooterState(FOOT_STATE_LOADING);
          }
        }
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager instanceof LinearLayoutManager) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        // Position getContentItemCount is the footer's position, so lastItemView is the footer
        // view and is cleared once it scrolls away.
        if (lastVisiblePosition == LoadMoreRVAdapter.this.getContentItemCount()) {
          // 处在列表尾部
          lastItemView = linearLayoutManager.findViewByPosition(lastVisiblePosition);
        } else {
          lastItemView = null;
        }
      }
    }
  }

  /**
   * Only one instance is made per adapter, and onCreateViewHolder hands it out for the footer view
   * type.
   */
  static class FooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.load_more)
    LoadingIndicatorView loadingMoreView;

    @BindView(R.id.text_view)
    TextView textView;

    private LoadingIndicatorHelper indicator;

    public FooterViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_simple_load_more_footer, parent, false));

      indicator = new LoadingIndicatorHelper();

      ButterKnife.bind(this, itemView);

      loadingMoreView.setIndicator(indicator);
      // The indicator starts stopped; bindState starts it only for the loading state.
      indicator.stop();
    }

    public void bindState(int state) {
      // Stopping first means every state except FOOT_STATE_LOADING leaves the indicator idle, and
      // an unknown state falls back to the "load more" text.
      indicator.stop();
      int tipsId = R.string.up_to_load_more;

      switch (state) {
        case FOOT_STATE_CAN_LOAD_MORE:
          tipsId = R.string.up_to_load_more;
          break;
        case FOOT_STATE_LOADING:
          tipsId = R.string.loading_more;
          indicator.start();
          break;
        case FOOT_STATE_NO_MORE:
          tipsId = R.string.no_more_to_load;
          break;
        default:
      }

      textView.setText(tipsId);
    }
  }
}

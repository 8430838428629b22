package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可动画展开/收起分组的列表: 展开时新出现的子项淡入, 收起时子项淡出后分组收起。
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 200;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Expands the group; its children fade in as they are laid out. */
    public boolean expandGroupWithAnimation(int groupPos) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter instanceof ExpandableListBaseAdapter) {
            ((ExpandableListBaseAdapter) adapter).animateGroup = groupPos;
        }
        return expandGroup(groupPos);
    }

    /** Fades the group's visible children out, then collapses the group. */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        if (!isGroupExpanded(groupPos)) {
            return false;
        }
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        int first = getFirstVisiblePosition();
        View last = null;
        for (int i = 0; i < getChildCount(); i++) {
            int flat = first + i;
            if (flat > groupFlatPos
                    && getPackedPositionType(getExpandableListPosition(flat)) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(getExpandableListPosition(flat)) == groupPos) {
                last = getChildAt(i);
                last.startAnimation(fade(1f, 0f));
            }
        }
        if (last == null) {
            return collapseGroup(groupPos);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
            }
        }, ANIMATION_DURATION);
        return true;
    }

    private static Animation fade(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    /**
     * Adapter of this list: subclasses give their children through getRealChildView and
     * getRealChildrenCount, the list adds the animation.
     */
    public static abstract class ExpandableListBaseAdapter extends BaseExpandableListAdapter {

        private int animateGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == animateGroup) {
                view.startAnimation(fade(0f, 1f));
                if (isLastChild) {
                    animateGroup = -1;
                }
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}

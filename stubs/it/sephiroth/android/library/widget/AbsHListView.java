// Stand-in for it.sephiroth.android.library.widget.AbsHListView (the HListView library; no
// registry serves it). The base of the horizontal list, with the layout parameters its item views
// are given. Only the members the code uses.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class AbsHListView extends HorizontalScrollView {

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width and height of one item view. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}

// Stand-in for org.achartengine.GraphicalView (AChartEngine; no registry serves it).
// The code only declares a field of this type; it is never made.
package org.achartengine;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {
    public GraphicalView(Context context) {
        super(context);
    }
}

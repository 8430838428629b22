// Stand-in for butterknife.internal.Finder of ButterKnife 8.0 (gone in the served 8.4.0), which
// the three stategrid $$ViewBinder files call: finds a required view in an Activity and casts it.
// Only the members the code calls, and the Activity source.
package butterknife.internal;

import android.app.Activity;
import android.view.View;

public enum Finder {
    ACTIVITY {
        @Override
        View findView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }
    };

    abstract View findView(Object source, int id);

    /** The view with this id; throws, naming who wanted it, when the source has none. */
    public View findRequiredView(Object source, int id, String who) {
        View view = findView(source, id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    /** The view as the type the caller assigns it to. */
    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }
}

// Stand-in for com.cicue.toast.ViewFinder (an unserved utility jar): looks up a view by id
// in a view tree or a window. Only the members the code calls.
package com.cicue.toast;

import android.view.View;
import android.view.Window;

public final class ViewFinder {
    private ViewFinder() {
    }

    public static View find(View root, int id) {
        return root.findViewById(id);
    }

    public static View find(Window window, int id) {
        return window.findViewById(id);
    }

    public static View findView(View root, int id) {
        return find(root, id);
    }

    public static View findView(Window window, int id) {
        return find(window, id);
    }
}

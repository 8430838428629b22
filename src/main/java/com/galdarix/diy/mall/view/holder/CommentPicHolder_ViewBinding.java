/*
 * Connects CommentPicHolder's two annotated fields to views in the inflated row and routes their
 * clicks to picClicked and deletePic. The constructor runs when ButterKnife.bind is called on the
 * holder, looks up each id as required and casts it, and keeps the clickable views so unbind can
 * detach their listeners. unbind clears the holder's fields, removes both listeners and then drops
 * the target, so a second call throws IllegalStateException.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class CommentPicHolder_ViewBinding<T extends CommentPicHolder> implements Unbinder {
    protected T target;

    private View styleRivView;
    private View ibtnDeleteView;

    @UiThread
    public CommentPicHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names the field and method and is used in the error if the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.style_riv, "field 'styleRiv' and method 'picClicked'");
        target.styleRiv = Utils.castView(view, R.id.style_riv, "field 'styleRiv'", RoundImageView.class);
        styleRivView = view;
        // A debouncing listener drops taps that follow one another too quickly before forwarding
        // to the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.picClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_delete, "field 'ibtnDelete' and method 'deletePic'");
        target.ibtnDelete = Utils.castView(view, R.id.ibtn_delete, "field 'ibtnDelete'", ImageButton.class);
        ibtnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deletePic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so unbinding twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.styleRiv = null;
        target.ibtnDelete = null;

        styleRivView.setOnClickListener(null);
        styleRivView = null;
        ibtnDeleteView.setOnClickListener(null);
        ibtnDeleteView = null;

        this.target = null;
    }
}

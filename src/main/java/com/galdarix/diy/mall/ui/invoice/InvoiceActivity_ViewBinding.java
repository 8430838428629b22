/*
 * Butter Knife view binding for InvoiceActivity. The constructor looks up each required view under
 * source, casts it to the field's type, stores it on the activity, and attaches debounced click
 * listeners that call showNotice, backClicked and useClicked. unbind() reverses this by nulling
 * the activity's view fields, removing the three listeners and dropping the target, so it works
 * once per binding. A view absent from the layout or of the wrong type makes the constructor
 * throw, with the field or method named in the message.
 */
package com.galdarix.diy.mall.ui.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class InvoiceActivity_ViewBinding<T extends InvoiceActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept so unbind can still detach the showNotice listener after target.btnRight has been
   * cleared.
   */
  private View btnRightView;

  private View ibtnLeftView;

  /**
   * btn_use is bound only for its click method and has no activity field, so this is the one
   * reference unbind uses to remove its listener.
   */
  private View useButtonView;

  /**
   * Listeners below capture the final target parameter, not this.target, so they reach the
   * activity directly until unbind detaches them.
   */
  @UiThread
  public InvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView followed by castView lets a missing-view error name both the field and the
    // click method, while a type mismatch is reported against the field alone.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'showNotice'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a fast double tap calls showNotice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'backClicked'");
    target.ibtnLeft = Utils.castView(view, R.id.ibtn_left, "field 'ibtnLeft'", ImageButton.class);
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    // The radio group and its three options are bound as fields only; no change listener is
    // attached here.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rbIndividual = Utils.findRequiredViewAsType(source, R.id.rb_individual, "field 'rbIndividual'", RadioButton.class);
    target.rbEmployer = Utils.findRequiredViewAsType(source, R.id.rb_employer, "field 'rbEmployer'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rbOther'", RadioButton.class);
    // viewWhite and view1 through view6 are bound as plain View with no cast, so any widget type
    // under those ids is accepted.
    target.viewWhite = Utils.findRequiredView(source, R.id.view_white, "field 'viewWhite'");
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view_5, "field 'view5'");
    target.view6 = Utils.findRequiredView(source, R.id.view_6, "field 'view6'");
    // Each row container and its input are bound as separate fields, for example ll_company_name
    // and et_company_name, giving the activity both the row and its EditText.
    target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
    target.llCompanyNumber = Utils.findRequiredViewAsType(source, R.id.ll_company_number, "field 'llCompanyNumber'", LinearLayout.class);
    target.llCompanyAddress = Utils.findRequiredViewAsType(source, R.id.ll_company_address, "field 'llCompanyAddress'", LinearLayout.class);
    target.llCompanyPhone = Utils.findRequiredViewAsType(source, R.id.ll_company_phone, "field 'llCompanyPhone'", LinearLayout.class);
    target.llCompanyBank = Utils.findRequiredViewAsType(source, R.id.ll_company_bank, "field 'llCompanyBank'", LinearLayout.class);
    target.llCompanyAccount = Utils.findRequiredViewAsType(source, R.id.ll_company_account, "field 'llCompanyAccount'", LinearLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llIdNumber = Utils.findRequiredViewAsType(source, R.id.ll_id_number, "field 'llIdNumber'", LinearLayout.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyNumber = Utils.findRequiredViewAsType(source, R.id.et_company_number, "field 'etCompanyNumber'", EditText.class);
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.etCompanyBank = Utils.findRequiredViewAsType(source, R.id.et_company_bank, "field 'etCompanyBank'", EditText.class);
    target.etCompanyAccount = Utils.findRequiredViewAsType(source, R.id.et_company_account, "field 'etCompanyAccount'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    // Contact rows follow the same row-plus-input pattern in three pairs: individual, i_company
    // and other, each with phone and email.
    target.llIndividualPhone = Utils.findRequiredViewAsType(source, R.id.ll_individual_phone, "field 'llIndividualPhone'", LinearLayout.class);
    target.llIndividualEmail = Utils.findRequiredViewAsType(source, R.id.ll_individual_email, "field 'llIndividualEmail'", LinearLayout.class);
    target.llICompanyPhone = Utils.findRequiredViewAsType(source, R.id.ll_i_company_phone, "field 'llICompanyPhone'", LinearLayout.class);
    target.llICompanyEmail = Utils.findRequiredViewAsType(source, R.id.ll_i_company_email, "field 'llICompanyEmail'", LinearLayout.class);
    target.llOtherPhone = Utils.findRequiredViewAsType(source, R.id.ll_other_phone, "field 'llOtherPhone'", LinearLayout.class);
    target.llOtherEmail = Utils.findRequiredViewAsType(source, R.id.ll_other_email, "field 'llOtherEmail'", LinearLayout.class);
    target.etIndividualPhone = Utils.findRequiredViewAsType(source, R.id.et_individual_phone, "field 'etIndividualPhone'", EditText.class);
    target.etIndividualMail = Utils.findRequiredViewAsType(source, R.id.et_individual_mail, "field 'etIndividualMail'", EditText.class);
    target.etICompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_i_company_phone, "field 'etICompanyPhone'", EditText.class);
    target.etICompanyMail = Utils.findRequiredViewAsType(source, R.id.et_i_company_mail, "field 'etICompanyMail'", EditText.class);
    target.etOtherPhone = Utils.findRequiredViewAsType(source, R.id.et_other_phone, "field 'etOtherPhone'", EditText.class);
    target.etOtherMail = Utils.findRequiredViewAsType(source, R.id.et_other_mail, "field 'etOtherMail'", EditText.class);
    // Bound only for useClicked; the message names no field because the activity holds no
    // reference to this button.
    view = Utils.findRequiredView(source, R.id.btn_use, "method 'useClicked'");
    useButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy lets the null check and every field clear act on the same reference.
    T target = this.target;
    // A second unbind throws here, because the first call set this.target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the activity from holding the views after the binding is released.
    target.tvTitle = null;
    target.btnRight = null;
    target.ibtnLeft = null;
    target.radioGroup = null;
    target.rbIndividual = null;
    target.rbEmployer = null;
    target.rbOther = null;
    target.viewWhite = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.llCompanyName = null;
    target.llCompanyNumber = null;
    target.llCompanyAddress = null;
    target.llCompanyPhone = null;
    target.llCompanyBank = null;
    target.llCompanyAccount = null;
    target.llName = null;
    target.llIdNumber = null;
    target.etCompanyName = null;
    target.etCompanyNumber = null;
    target.etCompanyAddress = null;
    target.etCompanyPhone = null;
    target.etCompanyBank = null;
    target.etCompanyAccount = null;
    target.etName = null;
    target.etIdNumber = null;
    target.llIndividualPhone = null;
    target.llIndividualEmail = null;
    target.llICompanyPhone = null;
    target.llICompanyEmail = null;
    target.llOtherPhone = null;
    target.llOtherEmail = null;
    target.etIndividualPhone = null;
    target.etIndividualMail = null;
    target.etICompanyPhone = null;
    target.etICompanyMail = null;
    target.etOtherPhone = null;
    target.etOtherMail = null;

    // Each listener is removed before its saved view is nulled, since the view reference is needed
    // to detach it; the listeners capture target, so this also cuts the path from the views back
    // to the activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    useButtonView.setOnClickListener(null);
    useButtonView = null;

    // Cleared last, which marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}

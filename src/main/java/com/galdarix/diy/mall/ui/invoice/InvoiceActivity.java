package com.galdarix.diy.mall.ui.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.app.ErrorMessages;
import com.galdarix.diy.mall.base.BaseActivity;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.InvoiceModel;
import com.galdarix.diy.mall.ui.fillorder.FillOrderActivity;
import com.galdarix.diy.util.JsonPathDocument;

import java.io.Serializable;

import javax.inject.Inject;

import butterknife.ButterKnife;

/**
 * The invoice of an order: for a person, a company (with tax number and bank) or another
 * receiver, sent as an e-invoice. "Use" saves it and hands it back to the order being filled.
 */
public class InvoiceActivity extends BaseActivity {
    private static final String EXTRA_SELECT = "SELECT";
    private static final String EXTRA_DATA = "DATA";
    /** Invoice types as the server knows them. */
    private static final int TYPE_PERSON = 1;
    private static final int TYPE_COMPANY = 2;
    private static final int TYPE_OTHER = 3;

    TextView tvTitle;
    Button btnRight;
    ImageButton ibtnLeft;
    RadioGroup radioGroup;
    RadioButton rbIndividual;
    RadioButton rbEmployer;
    RadioButton rbOther;
    LinearLayout llCompanyName;
    LinearLayout llCompanyNumber;
    LinearLayout llCompanyAddress;
    LinearLayout llCompanyPhone;
    LinearLayout llCompanyBank;
    LinearLayout llCompanyAccount;
    LinearLayout llName;
    LinearLayout llIdNumber;
    EditText etCompanyName;
    EditText etCompanyNumber;
    EditText etCompanyAddress;
    EditText etCompanyPhone;
    EditText etCompanyBank;
    EditText etCompanyAccount;
    EditText etName;
    EditText etIdNumber;
    LinearLayout llIndividualPhone;
    LinearLayout llIndividualEmail;
    LinearLayout llICompanyPhone;
    LinearLayout llICompanyEmail;
    LinearLayout llOtherPhone;
    LinearLayout llOtherEmail;
    EditText etIndividualPhone;
    EditText etIndividualMail;
    EditText etICompanyPhone;
    EditText etICompanyMail;
    EditText etOtherPhone;
    EditText etOtherMail;
    View viewWhite;
    View view1;
    View view2;
    View view3;
    View view4;
    View view5;
    View view6;

    @Inject
    DataManager invoiceRepository;

    private boolean select;

    public static Intent newIntent(Context context, boolean select, InvoiceData data) {
        return new Intent(context, InvoiceActivity.class)
                .putExtra(EXTRA_SELECT, select)
                .putExtra(EXTRA_DATA, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        select = getIntent().getBooleanExtra(EXTRA_SELECT, false);
        InvoiceActivityComponentImpl.builder()
                .setDataManagerComponent(MallAPI.getInstance().getDataManagerComponent())
                .build()
                .inject(this);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.invoice_title);
        btnRight.setVisibility(select ? View.VISIBLE : View.GONE);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> showType(checkedType()));
        rbIndividual.setChecked(true);
        showType(TYPE_PERSON);
        addSubscription(observeOnMain(invoiceRepository.getInvoiceByUserId(1).map(ResultMapFunc.getInstance()))
                .subscribe(InvoiceModelAction.create(this), ErrorAction.create(this)));
    }

    private int checkedType() {
        int checked = radioGroup.getCheckedRadioButtonId();
        return checked == R.id.rb_employer ? TYPE_COMPANY : checked == R.id.rb_other ? TYPE_OTHER : TYPE_PERSON;
    }

    private void showType(int type) {
        int company = type == TYPE_COMPANY ? View.VISIBLE : View.GONE;
        llCompanyName.setVisibility(company);
        llCompanyNumber.setVisibility(company);
        llCompanyAddress.setVisibility(company);
        llCompanyPhone.setVisibility(company);
        llCompanyBank.setVisibility(company);
        llCompanyAccount.setVisibility(company);
        llICompanyPhone.setVisibility(company);
        llICompanyEmail.setVisibility(company);
        int person = type == TYPE_PERSON ? View.VISIBLE : View.GONE;
        llIndividualPhone.setVisibility(person);
        llIndividualEmail.setVisibility(person);
        int other = type == TYPE_OTHER ? View.VISIBLE : View.GONE;
        llName.setVisibility(other);
        llIdNumber.setVisibility(other);
        llOtherPhone.setVisibility(other);
        llOtherEmail.setVisibility(other);
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    void useClicked() {
        int type = checkedType();
        String phone = type == TYPE_COMPANY ? text(etICompanyPhone) : type == TYPE_OTHER ? text(etOtherPhone) : text(etIndividualPhone);
        String mail = type == TYPE_COMPANY ? text(etICompanyMail) : type == TYPE_OTHER ? text(etOtherMail) : text(etIndividualMail);
        if (phone.length() == 0 || type == TYPE_COMPANY && (text(etCompanyName).length() == 0 || text(etCompanyNumber).length() == 0)) {
            Toast.makeText(this, R.string.invoice_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        addSubscription(observeOnMain(invoiceRepository.saveInvoice(type,
                text(etCompanyName), text(etCompanyNumber), text(etCompanyAddress), text(etCompanyPhone),
                text(etCompanyBank), text(etCompanyAccount), phone, mail, text(etName), text(etIdNumber), type)
                .map(ResultMapFunc2.getInstance()))
                .subscribe(IntegerAction.create(this), ThrowableAction.create(this)));
    }

    void showNotice() {
        Toast.makeText(this, R.string.invoice_notice, Toast.LENGTH_LONG).show();
    }

    void backClicked() {
        finish();
    }

    /** The saved invoice of the answer. */
    static Object readInvoice(JsonPathDocument document) {
        return document.hasPath("$.data.eInvoice") ? document.read("$.data.eInvoice", InvoiceModel.class) : new InvoiceModel();
    }

    /** Shows the invoice the user used last. */
    static void showLastInvoice(InvoiceActivity activity, InvoiceModel model) {
        InvoiceModel.Personal personal = model.getPersonal();
        if (personal == null) {
            return;
        }
        if (personal.getInvoiceType() == TYPE_COMPANY) {
            activity.rbEmployer.setChecked(true);
            activity.etCompanyName.setText(personal.getInvoiceCompany());
            activity.etCompanyNumber.setText(personal.getTaxRegisterNo());
            activity.etICompanyPhone.setText(personal.getReceivePhone());
            activity.etICompanyMail.setText(personal.getReceiveEmail());
        } else if (personal.getInvoiceType() == TYPE_OTHER) {
            activity.rbOther.setChecked(true);
            activity.etName.setText(personal.getReceiveName());
            activity.etOtherPhone.setText(personal.getReceivePhone());
            activity.etOtherMail.setText(personal.getReceiveEmail());
        } else {
            activity.etIndividualPhone.setText(personal.getReceivePhone());
            activity.etIndividualMail.setText(personal.getReceiveEmail());
        }
    }

    static void showLoadError(InvoiceActivity activity, Throwable error) {
        activity.showError(error);
    }

    /** The id of the saved invoice. */
    static Object readSavedInvoiceId(JsonPathDocument document) {
        Long id = document.hasPath("$.data.eInvoice.personal.id") ? document.readLongAt("$.data.eInvoice.personal.id") : null;
        return id == null ? 0 : id.intValue();
    }

    /** The invoice is saved: hand it to the order and close. */
    static void onInvoiceSaved(InvoiceActivity activity, Integer id) {
        InvoiceData data = new InvoiceData();
        data.setId(id);
        data.setType(activity.checkedType());
        data.setTitle(activity.getString(R.string.electronic_invoice));
        RxBus.getInstance().post(new PayloadEvent<>(data, FillOrderActivity.class));
        activity.finish();
    }

    static void showSaveError(InvoiceActivity activity, Throwable error) {
        activity.showError(error);
    }

    private void showError(Throwable error) {
        Toast.makeText(this, ErrorMessages.getErrorMessage(this, error), Toast.LENGTH_SHORT).show();
    }

    /** The invoice an order uses. */
    public static class InvoiceData implements Serializable {
        private long id;
        private int type;
        private String title;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

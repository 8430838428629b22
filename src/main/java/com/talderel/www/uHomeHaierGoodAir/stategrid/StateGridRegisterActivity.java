/*
 * Collects a user's details for State Grid registration, validates them and sends them through
 * StateGridService. onCreate binds the views, makes the address field open a three-level province,
 * city and district picker built from StateGridDbManager, and creates the App Indexing client that
 * onStart and onStop connect and release. A picker selection fills mAddressTV and stores the
 * chosen province, city and district beans, which checkInputValidity requires and
 * submitUserInfoData copies into the request. saveStateGridUserInfo ties validation to submission;
 * on a success code the page opens StateGridSuccessActivity, sets RESULT_OK and finishes. onResume
 * hides the save button once AppPreferences reports the user as bound.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.Finder;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talderel.www.uHomeHaierGoodAir.NewsCacheEntry;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.request.StateGridUserRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.StateGridService;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.stategrid.bean.CityBean;
import com.talderel.www.uHomeHaierGoodAir.stategrid.bean.DistrictBean;
import com.talderel.www.uHomeHaierGoodAir.stategrid.bean.ProvinceBean;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.OptionsPickerView;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 国家电网绑定页面1
 */
public class StateGridRegisterActivity extends BaseActivity {

    private static final String TAG = StateGridRegisterActivity.class.getSimpleName();

    /*成员变量 start*/
    // 输入框的校验相关变量
    private String mRegEx = "[^\\dA-Za-z\u4e00-\u9fa5@#%&*（）()]"; // 空格不能输入
    private Pattern mPattern = Pattern.compile(mRegEx);  // 空格不能输入

    @BindView(R.id.et_uhome_haier_state_grid_register_userInfo_name)
    EditText mNameTV;  // 姓名
    @BindView(R.id.et_uhome_haier_state_grid_register_userInfo_phone)
    EditText mPhoneTV; // 联系电话
    @BindView(R.id.et_uhome_haier_state_grid_register_userInfo_address)
    EditText mAddressTV; // 家庭地址
    @BindView(R.id.et_uhome_haier_state_grid_register_userInfo_secondary_address)
    EditText mAddressExtendTV; // 家庭地址详情
    @BindView(R.id.et_uhome_haier_state_grid_register_userInfo_number)
    EditText mNumberTV; // 电力户号
    @BindView(R.id.btn_uhome_haier_state_grid_register_userInfo_save)
    Button mRegisterButton;  // 保存

    // 地址选择列表的dialog
    private Dialog mCityChooseDialog;
    /**
     * Set only by the picker's selection listener and null until the user picks an address, which
     * checkInputValidity rejects.
     */
    ProvinceBean mProvinceBean;
    CityBean mCityBean;
    DistrictBean mDistrictBean;

    /* service 相关 */
    private GoogleApiClient mClient;
    /**
     * Created in onCreate and used only by submitUserInfoData to send the registration request.
     */
    private StateGridService mStateGridService;
    /*成员变量 end*/

    @Override
    protected View createActionBarView(LayoutInflater inflater, ViewGroup container) {
        View actionBarView = inflater.inflate(R.layout.uhome_haier_actionbar_layout, null);
        TextView titleTv = (TextView) actionBarView.findViewById(R.id.tv_uhome_haier_actionbar_title);
        titleTv.setText(R.string.uhome_haier_actionbar_title_state_grid_bind);
        View backBtn = actionBarView.findViewById(R.id.ib_uhome_haier_actionbar_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed so the bar's back button behaves like the system back
                // key.
                onBackPressed();
            }
        });
        TextView tvRight = (TextView) actionBarView.findViewById(R.id.tv_uhome_haier_actionbar_right);
        // Clears all compound drawables on the right-hand text so it shows no icon on this page.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        return actionBarView;
    }

    /**
     * App Indexing 的浏览动作
     */
    public Action getIndexApiAction() {
        // Builds a new Thing and Action on every call; onStart and onStop each call it, so the
        // start and end calls report equal actions.
        Thing object = new Thing.Builder()
                .setName("StateGridRegister Page")
                .setUrl(Uri.parse("http://host/path"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction").setObject(object).setActionStatus("http://schema.org/CompletedActionStatus").build();
    }

    /*activity 生命周期 begin*/
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.uhome_haier_activity_state_grid_register);
        // Binding must follow setContentView, because the required-view lookups search this
        // activity's inflated layout.
        new StateGridRegisterActivity$$ViewBinder<StateGridRegisterActivity>().bind(Finder.ACTIVITY, this, this);

        // 初始化点击事件
        mAddressTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCityChooseDialog();
                }
            }
        });
        mAddressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityChooseDialog();
            }
        });
        // 不可输入
        mAddressTV.setKeyListener(null);

        // init service
        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        mStateGridService = new StateGridService();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the view action is started, and onStop ends the action
        // before disconnecting, so the two calls bracket the visible period.
        mClient.connect();
        AppIndex.AppIndexApi.start(mClient, getIndexApiAction());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the button is hidden without recreating the activity; INVISIBLE
        // keeps the button's layout space.
        AppPreferences preference = AppPreferences.getInstance(this);
        // 已经提交过则隐藏保存按钮
        mRegisterButton.setVisibility(preference.isStateGridUserBound() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(mClient, getIndexApiAction());
        mClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }
    /*activity 生命周期 end*/

    final void showCityChooseDialog() {
        //隐藏 软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The address field has just taken focus, which can raise the keyboard; hiding it keeps it
        // from covering the picker.
        inputMethodManager.hideSoftInputFromWindow(mAddressTV.getWindowToken(), 0);
        // 打开数据库中 选择列表
        OptionsPickerView<ProvinceBean, CityBean, DistrictBean> pvOptions =
                new OptionsPickerView<>(this);
        // The picker and its option lists are rebuilt from the database on each call.
        StateGridDbManager stateGridDbManager = StateGridDbManager.getSingleInstance(this);
        // Options(一级菜单)
        List<NewsCacheEntry> treeNodes = stateGridDbManager.getProvinces();
        //选项1
        final ArrayList<ProvinceBean> options1Items = new ArrayList<>();
        // One ProvinceBean per row from getProvinces, in database order; the bean takes the cached
        // value, then the cached key.
        for (NewsCacheEntry treeNode : treeNodes) {
            ProvinceBean pbean = new ProvinceBean(treeNode.getCacheValue(), treeNode.getCacheKey());
            options1Items.add(pbean);
        }

        //选项2
        final ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
        //选项3：每个省一项，内含每个市的区县列表
        final ArrayList<ArrayList<ArrayList<DistrictBean>>> options3Items = new ArrayList<>();
        // Holds one district list per city of the single province loaded below.
        ArrayList<ArrayList<DistrictBean>> options3ChildItemWrapper = new ArrayList<>();

        // 写死为 江苏省 (320000)
        ArrayList<CityBean> options2ChildItem = new ArrayList<>();

            // Only cities of province code "320000" are loaded, and their lists become the first
            // and only entry of options2Items and options3Items, so only position 0 of the first
            // column has city and district data.
            List<NewsCacheEntry> subTreeNodes =
                    stateGridDbManager.getCityByProvinceCode("320000");
            for (NewsCacheEntry subTreeNode : subTreeNodes) { // 市
                // CityBean also keeps the cache type; the city's key is then used to look up its
                // districts.
                CityBean cbean = new CityBean(subTreeNode.getCacheValue(), subTreeNode.getCacheKey(), subTreeNode.getCacheType());
                options2ChildItem.add(cbean);

                // Each city adds its district list to the province's entry, so options3Items is
                // indexed by province position, then city position, as the picker links them.
                List<NewsCacheEntry> subsubTreeNodes = stateGridDbManager.getDistrictByCityCode(subTreeNode.getCacheKey());
                ArrayList<DistrictBean> options3ChildItem = new ArrayList<>();
                for (NewsCacheEntry subsubTreeNode : subsubTreeNodes) {
                    DistrictBean dbean = new DistrictBean
                            (subsubTreeNode.getCacheValue(), subsubTreeNode.getCacheKey(), subsubTreeNode.getCacheType());
                    options3ChildItem.add(dbean);
                }
                options3ChildItemWrapper.add(options3ChildItem);
            }
            options2Items.add(options2ChildItem);
            options3Items.add(options3ChildItemWrapper);


        ArrayList<ArrayList<ArrayList<DistrictBean>>> district = options3Items;

        // Each list lines up with the one before: options2Items.get(p).get(c) and
        // options3Items.get(p).get(c).get(d) both belong to province p.
        pvOptions.setPicker(options1Items, options2Items, district, true);
        pvOptions.setTitle(getString(R.string.uhome_haier_option_choose));
        // The wheels don't wrap around, and the picker opens on the first province, city and
        // district.
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);

        // add listen
        pvOptions.setOnoptionsSelectListener(new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                ProvinceBean provinceBean = options1Items.get(options1);
                CityBean cityBean = options2Items.get(options1).get(option2);
                // The layout is province position, then city position, then district position,
                // matching how options3Items was built.
                DistrictBean districtBean = options3Items.get(options1)
                        .get(option2).get(options3);
                // Names are joined with no separator, so province "A", city "B" and district "C"
                // give "ABC".
                mAddressTV.setText(provinceBean.getName() + cityBean.getName() + districtBean.getName());

                // Stored for checkInputValidity and submitUserInfoData, which read codes and names
                // from these beans rather than from the text field.
                mProvinceBean = provinceBean;
                mCityBean = cityBean;
                mDistrictBean = districtBean;
            }
        });

        pvOptions.show();

    }

    /**
     * 输入框的校验
     * @return
     */
    private boolean checkInputValidity() {
        // 姓名
        String userName = mNameTV.getText().toString();
        // Checks run in field order and stop at the first failure, showing one toast and returning
        // false. A name such as "ab c" fails the pattern check, and a 17-character name fails the
        // length check.
        if (TextUtils.isEmpty(userName)) {
            showToast("请填写用户姓名");
            return false;
        } else if (mPattern.matcher(userName).find()) {
            showToast("用户姓名格式有误");
            return false;
        } else if (userName.length() > 16) {
            showToast("请输入16个以内汉字");
            return false;
        }
        // 联系电话
        String phone = mPhoneTV.getText().toString();
        // Only emptiness is checked for the phone number.
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写联系电话");
            return false;
        }
        // 家庭地址
        String address = mAddressTV.getText().toString();
        if (TextUtils.isEmpty(address)) {
            showToast("请填写家庭住址");
            return false;
        }
        // 电力户号
        String stateGridNum = mNumberTV.getText().toString();
        // Only length is checked: a 9- or 11-character value fails, while any 10 characters pass,
        // digits or not.
        if (TextUtils.isEmpty(stateGridNum)) {
            showToast("请填写电力户号");
            return false;
        } else if (stateGridNum.length() != 10) {
            showToast("请填写10位数字的电力户号");
            return false;
        }
        // 省市区是否已选择
        if (mProvinceBean == null || mCityBean == null || mDistrictBean == null
                || TextUtils.isEmpty(mProvinceBean.getName()) || TextUtils.isEmpty(mProvinceBean.getName())
                || TextUtils.isEmpty(mProvinceBean.getName())) {
            // Reached when no picker selection was made; submitUserInfoData needs the beans'
            // codes.
            showToast("请填写家庭住址");
            return false;
        }
        return true;
    }

    /**
     * 向服务器提交表单数据
     */
    private void submitUserInfoData() {
        // The progress dialog stays up until one of the callbacks below stops it.
        showProgressDialog("");
        StateGridUserRequest userRequest = new StateGridUserRequest();
        userRequest.setName(mNameTV.getText().toString());
        userRequest.setTelNo(mPhoneTV.getText().toString());
        // Fields this form does not collect are sent as empty strings.
        userRequest.setIdentityId("");
        // The address sent is the detail text; the picked area goes in the province, city and
        // county id and name fields below.
        userRequest.setAddress(mAddressExtendTV.getText().toString());
        userRequest.setAlipayAccount("");
        userRequest.setWxAccount("");
        userRequest.setProvinceId(mProvinceBean.getCode());
        userRequest.setProvinceName(mProvinceBean.getName());
        userRequest.setCityId(mCityBean.getCode());
        userRequest.setCityName(mCityBean.getName());
        userRequest.setCountyId(mDistrictBean.getCode());
        userRequest.setCountyName(mDistrictBean.getName());
        // The power account number goes into the request as the user account.
        userRequest.setUseraccount(mNumberTV.getText().toString());
        userRequest.setUserpassword("");
        mStateGridService.registerUser(this, userRequest, new IUiCallback<BaseBResult>() {
            @Override
            public void onFailure(BaseException exception) {
                // A failure maps the exception's code through ManagerError to a message.
                stopProgressDialog();
                showToast(ManagerError.getErrorInfo(StateGridRegisterActivity.this, exception.getCode()));
            }

            @Override
            public void onSuccess(BaseBResult data) {
                stopProgressDialog();
                // 00000 and 30206 are handled the same way: open the success page, call initStateGrid()
                // on the application, return RESULT_OK and close this page.
                if ("00000".equals(data.getRetCode())) {
                    startActivity(new Intent(StateGridRegisterActivity.this, StateGridSuccessActivity.class));
                    AirDeviceApplication airDeviceApplication = (AirDeviceApplication) getApplicationContext();
                    airDeviceApplication.initStateGrid();
                    setResult(RESULT_OK);
                    finish();
                } else if ("30201".equals(data.getRetCode())) {
                    // 30201 has its own fixed message; every other code not handled here is mapped
                    // through ManagerError.
                    showToast("签约失败");
                } else if ("30206".equals(data.getRetCode())) {
                    startActivity(new Intent(StateGridRegisterActivity.this, StateGridSuccessActivity.class));
                    AirDeviceApplication airDeviceApplication = (AirDeviceApplication) getApplicationContext();
                    airDeviceApplication.initStateGrid();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(ManagerError.getErrorInfo(StateGridRegisterActivity.this, data.getRetCode()));
                }
            }
        });
    }

    /**
     * 点击保存
     * @param v
     */
    public void saveStateGridUserInfo(View v) {
        // Validation makes sure the three area beans are non-null before submitUserInfoData reads
        // them.
        if (checkInputValidity()) {
            submitUserInfoData();
        }
    }
}

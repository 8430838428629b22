/*
 * Displays one ClassInfo room as a ListView: the header carries air readings, an air-quality score
 * and ranking, a one-key optimize button and a room background; the rows are the room's devices;
 * the footer is an advert image. The host activity must implement ClassInfoInterface. It is cast
 * in onAttach and asked in onActivityCreated for the city id and ClassInfo passed to initData. A
 * ClassInfoPresenter, created in onCreate with this fragment as its ClassInfoView, does the
 * loading, and the view methods here write into the header and footer views that initView builds.
 * Tapping a device row opens a control screen chosen by item type, icon and whether the class is
 * the virtual one.
 */
package com.talderel.www.uHomeHaierGoodAir.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ControlDevicesAirMagicCubeActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ControlDevicesAirPurifierActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ControlDevicesDesktopPurifierActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ControlDevicesMagicPurifierActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ControlDevicesMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassAirScore;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.RoomAreaData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceActivityHelper;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.BaseDeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.ClassDeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.ClassHueDeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.presenter.ClassInfoPresenter;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.ClassAirQualityRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.ClassInfoActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.ClassInfoSettingActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.view.ClassInfoView;
import com.talderel.www.uHomeHaierGoodAir.virtual.VirtualAirConditionActivity;
import com.talderel.www.uHomeHaierGoodAir.virtual.VirtualAirMagicCubeActivity;
import com.talderel.www.uHomeHaierGoodAir.virtual.VirtualAirPurifierActivity;
import com.talderel.www.uHomeHaierGoodAir.virtual.VirtualDesktopPurifierActivity;
import com.talderel.www.uHomeHaierGoodAir.virtual.VirtualMagicPurifierActivity;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.ClassDeviceItemAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClassInfoFragment extends Fragment implements ClassInfoView {

    /**
     * Read from the "show_inner_title" argument in onCreate; initView uses it to show or hide the
     * inner title bar, so it must be set before onCreateView runs.
     */
    private boolean showInnerTitle;

    /**
     * Contract the host activity must fulfil: it supplies the ClassInfo to display and the city
     * id, both read in onActivityCreated.
     */
    public interface ClassInfoInterface {
        ClassInfo getClassInfo();

        String getCityId();
    }

    /**
     * Host activity cast in onAttach; it is queried once the activity has been created.
     */
    private ClassInfoInterface mClassInfoInterface;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mClassInfoInterface = (ClassInfoInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ClassInfoInterface");
        }
    }


    /**
     * Created in onCreate with this fragment as its ClassInfoView; onResume, onPause and onDestroy
     * forward to it, and the header click handlers call it.
     */
    private ClassInfoPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ClassInfoPresenter(this);
        // getArguments() must return non-null here, or this line throws a NullPointerException; a
        // missing key reads as false, which hides the inner title.
        showInnerTitle = getArguments().getBoolean("show_inner_title");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data loads only when the city id is non-empty and a ClassInfo exists; otherwise the list
        // stays empty until initData is called from outside.
        if (!TextUtils.isEmpty(mClassInfoInterface.getCityId()) && mClassInfoInterface.getClassInfo() != null) {
            initData(mClassInfoInterface.getCityId(), mClassInfoInterface.getClassInfo());
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The presenter is resumed and paused in step with the fragment's visible lifetime.
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public Context context() {
        // Returns null while the fragment is detached, so callers must allow for it.
        return getActivity();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    private BaseActivity getBaseActivity() {
        // Casts the host to BaseActivity; a host of another type throws ClassCastException, and a
        // detached fragment yields null, which the three helpers below check for.
        return (BaseActivity) getActivity();
    }

    @Override
    public void showToast(String message) {
        if (getBaseActivity() != null) {
            getBaseActivity().showToast(message);
        }
    }

    @Override
    public void showProgressDialog() {
        if (getBaseActivity() != null) {
            getBaseActivity().showProgressDialog();
        }
    }

    @Override
    public void stopProgressDialog() {
        if (getBaseActivity() != null) {
            getBaseActivity().stopProgressDialog();
        }
    }

    /**
     * Starts loading through the presenter, then sets the background and class-type label on an
     * inflated header layout; nothing happens if onCreate has not yet created the presenter.
     */
    public void initData(String cityId, ClassInfo classInfo) {
        if (mPresenter != null) {
            mPresenter.initData(cityId, classInfo);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_class_info_header_layout, null);
            int bgId = getRoomBackground(classInfo);
            view.findViewById(R.id.rl_class_area).setBackgroundResource(bgId);
            TextView tvClassType = (TextView) view.findViewById(R.id.tv_class_type);
            // Type 3 and type 2 each get their own text label; every other type hides the label.
            if (classInfo.getClassType() == 3) {
                tvClassType.setVisibility(View.VISIBLE);
                tvClassType.setText("宝宝房");
            } else if (classInfo.getClassType() == 2) {
                tvClassType.setVisibility(View.VISIBLE);
                tvClassType.setText("妈妈房");
            } else {
                tvClassType.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateDeviceList(Collection<ClassDeviceItem> deviceItems) {
        // The adapter was built over this same list in initView, so replacing its contents in
        // place and notifying refreshes the rows; a new list instance would not be seen by the
        // adapter.
        mClassDeviceData.clear();
        mClassDeviceData.addAll(deviceItems);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAirQuality(ClassAirScore score) {
        TextView tvScore = (TextView) mClassInfoHeader.findViewById(R.id.tv_air_quality_score);
        // The concatenation turns the score into text before it reaches setText.
        tvScore.setText("" + score.getAverageScore());
        TextView tvLevel = (TextView) mClassInfoHeader.findViewById(R.id.tv_air_quality_level);
        tvLevel.setText(score.getAverageScoreTips());
        // The score supplies a color resource id, which is resolved through the fragment's
        // resources; that requires the fragment to be attached.
        tvLevel.setTextColor(getResources().getColor(score.getAverageScoreColor()));
    }

    @Override
    public void airQualityLayoutVisibility(boolean visibility) {
        View view = mClassInfoHeader.findViewById(R.id.rl_air_quality_layout);
        if (!visibility) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateClassInfoData(RoomAreaData data) {
        // getString needs an attached fragment, so updates that arrive after detach are dropped.
        if (isAdded()) {
            TextView tvTemperature = (TextView) mClassInfoHeader.findViewById(R.id.tv_temperature);
            TextView tvHumidity = (TextView) mClassInfoHeader.findViewById(R.id.tv_humidity);
            TextView tvPm25 = (TextView) mClassInfoHeader.findViewById(R.id.tv_pm25);
            TextView tvFormaldehyde = (TextView) mClassInfoHeader.findViewById(R.id.tv_formaldehyde);
            TextView tvVoc = (TextView) mClassInfoHeader.findViewById(R.id.tv_voc);
            View temperatureView = mClassInfoHeader.findViewById(R.id.ll_temperature);
            View humidityView = mClassInfoHeader.findViewById(R.id.ll_humidity);
            View pm25View = mClassInfoHeader.findViewById(R.id.ll_pm25);
            View formaldehydeView = mClassInfoHeader.findViewById(R.id.ll_formaldehyde);
            View vocView = mClassInfoHeader.findViewById(R.id.ll_voc);
            String value;
            // The literal "NONE" marks a reading the room lacks, and its whole row is hidden.
            // Temperature and humidity go through string templates, while PM2.5, formaldehyde and
            // VOC values are shown as given.
            if ("NONE".equals(data.getTemperature())) {
                temperatureView.setVisibility(View.GONE);
            } else {
                temperatureView.setVisibility(View.VISIBLE);
                value = getString(R.string.string_temperature_holder, data.getTemperature());
                tvTemperature.setText(value);
            }
            if ("NONE".equals(data.getHumidity())) {
                humidityView.setVisibility(View.GONE);
            } else {
                humidityView.setVisibility(View.VISIBLE);
                value = getString(R.string.string_humidity_holder, data.getHumidity());
                tvHumidity.setText(value);
            }
            if ("NONE".equals(data.getPm25Value())) {
                pm25View.setVisibility(View.GONE);
            } else {
                pm25View.setVisibility(View.VISIBLE);
                value = data.getPm25Value();
                tvPm25.setText(value);
            }
            if ("NONE".equals(data.getFormaldehyde())) {
                formaldehydeView.setVisibility(View.GONE);
            } else {
                formaldehydeView.setVisibility(View.VISIBLE);
                value = data.getFormaldehyde();
                tvFormaldehyde.setText(value);
            }
            if ("NONE".equals(data.getVocValue())) {
                vocView.setVisibility(View.GONE);
            } else {
                vocView.setVisibility(View.VISIBLE);
                value = data.getVocValue();
                tvVoc.setText(value);
            }
            // Background and class-type label are reapplied from whatever ClassInfo the presenter
            // holds now, using the same type-3 and type-2 rules as initData.
            int bgId = getRoomBackground(mPresenter.getClassInfo());
            mClassInfoHeader.findViewById(R.id.rl_class_area).setBackgroundResource(bgId);
            TextView tvClassType = (TextView) mClassInfoHeader.findViewById(R.id.tv_class_type);
            if (mPresenter.getClassInfo().getClassType() == 3) {
                tvClassType.setVisibility(View.VISIBLE);
                tvClassType.setText("宝宝房");
            } else if (mPresenter.getClassInfo().getClassType() == 2) {
                tvClassType.setVisibility(View.VISIBLE);
                tvClassType.setText("妈妈房");
            } else {
                tvClassType.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void oneKeyOptimizeButtonVisibility(boolean visibility) {
        Button optimize = (Button) mClassInfoHeader.findViewById(R.id.btn_one_key_optimize);
        if (visibility) {
            optimize.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift.
            optimize.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateAirQualityRank(AirQualityDto rank) {
        if (isAdded()) {
            View view = mClassInfoHeader.findViewById(R.id.ll_air_quality_rank);
            // A null rank hides the whole ranking block. Otherwise each of the three rankings
            // falls back to a placeholder text when its value is null or empty.
            if (rank == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                TextView tvFriendRanking = (TextView) mClassInfoHeader.findViewById(R.id.tv_friend_ranking);
                TextView tvCityRanking = (TextView) mClassInfoHeader.findViewById(R.id.tv_city_ranking);
                TextView tvNationalRanking = (TextView) mClassInfoHeader.findViewById(R.id.tv_national_ranking);
                if (!TextUtils.isEmpty(rank.getFriendsRanking())) {
                    tvFriendRanking.setText(getString(R.string.string_friend_ranking, rank.getFriendsRanking()));
                } else {
                    tvFriendRanking.setText(getString(R.string.string_friend_ranking, "暂无排名"));
                }
                if (!TextUtils.isEmpty(rank.getCityRanking())) {
                    // The city ranking template takes two values: the city name from the presenter
                    // and the rank.
                    String cityRank = getString(R.string.sting_ranking, mPresenter.getCityName(), rank.getCityRanking());
                    tvCityRanking.setText(cityRank);
                } else {
                    String cityRank = getString(R.string.sting_ranking, mPresenter.getCityName(), "暂无排名");
                    tvCityRanking.setText(cityRank);
                }
                if (!TextUtils.isEmpty(rank.getNationalRanking())) {
                    tvNationalRanking.setText(getString(R.string.string_national_ranking, rank.getNationalRanking()));
                } else {
                    tvNationalRanking.setText(getString(R.string.string_national_ranking, "暂无排名"));
                }
            }
        }

    }

    @Override
    public void updateAdvertView(List<AdvertPicInfo> adv) {
        // Skipped while detached, because Picasso needs a context. The list must hold at least one
        // entry: only the first is shown, and the footer click later reads its link and name from
        // the stored list.
        if (getActivity() != null) {
            mAdvertInfo = adv;
            AdvertPicInfo info = adv.get(0);
            ImageView imageView = (ImageView) mAdvertFooter.findViewById(R.id.iv_advert);
            // fit() waits until the ImageView has been measured and then scales the image to it;
            // centerCrop fills those bounds.
            Picasso.with(getActivity()).load(info.getPicUrl()).centerCrop().fit().into(imageView);
        }

    }

    @Override
    public void updateAdvertViewVisibility(int visibility) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE, and applies it to
        // the footer's content area.
        mAdvertFooter.findViewById(R.id.ll_content).setVisibility(visibility);
    }

    @Override
    public void updateOneKeyOptimizeButtonStatus(boolean running) {
        Button optimize = (Button) mClassInfoHeader.findViewById(R.id.btn_one_key_optimize);
        // While running, the button is disabled and shown with a yellow background, so the
        // optimization cannot be started again; when done it returns to the enabled blue state.
        if (running) {
            optimize.setText("优化中");
            optimize.setEnabled(false);
            optimize.setBackgroundResource(R.drawable.btn_yh_yellow);
        } else {
            optimize.setText("一键优化");
            optimize.setEnabled(true);
            optimize.setBackgroundResource(R.drawable.btn_yh_blue);
        }
    }

    @Override
    public void updateTitle(String title) {
        BaseActivity activity = getBaseActivity();
        // Only a ClassInfoActivity host has a title to set; any other host leaves the title
        // unchanged.
        if (activity != null && activity instanceof ClassInfoActivity) {
            ((ClassInfoActivity) activity).setTitleText(title);
        }
    }

    /**
     * Builds the root layout and the list with its header and footer, and wires the click
     * handlers. It stores the header, footer, adapter and data list in fields that the update
     * methods read, so those methods depend on onCreateView having run.
     */
    private View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_class_info, container, false);
        if (showInnerTitle) {
            rootView.findViewById(R.id.rl_inner_title).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.rl_inner_title).setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.right_icon).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    ClassInfo classInfo = mPresenter.getClassInfo();
                    // No settings screen opens for a missing class or for the class whose id is
                    // "virtual_class_info".
                    if (classInfo == null || "virtual_class_info".equals(classInfo.getId())) {
                        return;
                    }
                    if ("virtual_class_info".equals(classInfo.getId())) {
                        showToast("虚拟体验，不可使用该功能");
                    } else {
                        Intent intent = new Intent(getActivity(), ClassInfoSettingActivity.class);
                        intent.putExtra("class_info", classInfo);
                        startActivity(intent);
                    }
                }
            }
        });

        mClassInfoHeader = initHeaderView();
        // Inflated without a parent so it can be handed to addFooterView below.
        mAdvertFooter = LayoutInflater.from(getActivity()).inflate(R.layout.class_device_list_advert_item_layout, null);
        mAdvertFooter.findViewById(R.id.iv_advert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdvertInfo is null until updateAdvertView runs, so a tap before any advert has
                // loaded does nothing.
                if (mAdvertInfo != null) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", mAdvertInfo.get(0).getLinkUrl());
                    intent.putExtra("title", mAdvertInfo.get(0).getName());
                    startActivity(intent);
                }
            }
        });
        mListVIew = (ListView) rootView.findViewById(R.id.device_list);
        // Header and footer are added before setAdapter, which ListView required before API 19.
        // Passing false as isSelectable keeps them out of item clicks.
        mListVIew.addHeaderView(mClassInfoHeader, null, false);
        mListVIew.addFooterView(mAdvertFooter, null, false);
        mClassDeviceData = new ArrayList<>();
        mAdapter = new ClassDeviceItemAdapter(mClassDeviceData, getActivity());
        mListVIew.setAdapter(mAdapter);
        mListVIew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header occupies list position 0, so the adapter index is position - 1.
                // Tapping the first device row gives position 1 and reads mClassDeviceData.get(0).
                ClassDeviceItem item = mClassDeviceData.get(position - 1);
                goControlActivity(item);
            }
        });
        return rootView;
    }

    /**
     * Inflates the header shown above the device list and wires its two click targets to the
     * presenter.
     */
    private View initHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_class_info_header_layout, null);
        Button optimize = (Button) view.findViewById(R.id.btn_one_key_optimize);
        optimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPresenter is already set when this header exists, because onCreate runs before
                // onCreateView builds it.
                mPresenter.oneKeyOptimize();
            }
        });
        view.findViewById(R.id.rl_air_quality_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    ClassInfo classInfo = mPresenter.getClassInfo();
                    // The ranking page opens with the presenter's score URL and a fixed title,
                    // except when the class is missing or virtual.
                    if (classInfo == null || "virtual_class_info".equals(classInfo.getId())) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ClassAirQualityRankingActivity.class);
                    String url = mPresenter.getAirQualityScoreUrl();
                    String title = "室内空气质量评分";
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }

            }
        });
        return view;
    }

    /**
     * Chooses the control screen for a tapped device row. BaseDeviceItem instances are checked
     * first and resolved through DeviceActivityHelper. Remaining items that are not
     * ClassHueDeviceItem are routed by their icon resource; a ClassHueDeviceItem reaching the
     * second check opens nothing.
     */
    private void goControlActivity(ClassDeviceItem item) {
        if (item instanceof BaseDeviceItem) {
            // A device of the present model opens its present control screen, as Home's tile does.
            DeviceItem device = new DeviceItem();
            // Only the MAC is filled in, so the helper picks the screen from that alone; a null
            // intent means no screen matched, and nothing opens.
            device.setMac(item.getMac());
            Intent intent = DeviceActivityHelper.getDeviceIntent(getActivity(), device);
            if (intent != null) {
                intent.putExtra("MAC", item.getMac());
                intent.putExtra("wifiType", item.getWifiTypeId());
                intent.putExtra("fixedState", item.getFixedState());
                intent.putExtra("isSpecialCity", false);
                startActivity(intent);
            }
            return;
        }
        if (!(item instanceof ClassHueDeviceItem)) {
            Intent intent = new Intent();
            intent.putExtra("MAC", item.getMac());
            // The icon resource id selects the device kind. Each kind has a real control screen
            // and a virtual counterpart; the virtual one is used when the presenter's class id is
            // "virtual_class_info".
            switch (item.getIconResId()) {
                case R.drawable.con_equipment_icon_zmjhq:
                    if ("virtual_class_info".equals(mPresenter.getClassInfo().getId())) {
                        intent.setClass(getActivity(), VirtualDesktopPurifierActivity.class);
                    } else {
                        intent.setClass(getActivity(), ControlDevicesDesktopPurifierActivity.class);
                    }
                    break;
                case R.drawable.con_equipment_icon_kt:
                    if ("virtual_class_info".equals(mPresenter.getClassInfo().getId())) {
                        intent.setClass(getActivity(), VirtualAirConditionActivity.class);
                    } else {
                        intent.setClass(getActivity(), ControlDevicesMainActivity.class);
                    }
                    break;
                case R.drawable.con_equipment_icon_jhq:
                    if ("virtual_class_info".equals(mPresenter.getClassInfo().getId())) {
                        intent.setClass(getActivity(), VirtualAirPurifierActivity.class);
                    } else {
                        intent.setClass(getActivity(), ControlDevicesAirPurifierActivity.class);
                    }
                    break;
                case R.drawable.con_equipment_icon_mf:
                    if ("virtual_class_info".equals(mPresenter.getClassInfo().getId())) {
                        intent.setClass(getActivity(), VirtualAirMagicCubeActivity.class);
                    } else {
                        intent.setClass(getActivity(), ControlDevicesAirMagicCubeActivity.class);
                    }
                    break;
                case R.drawable.con_equipment_icon_jhmf:
                    if ("virtual_class_info".equals(mPresenter.getClassInfo().getId())) {
                        intent.setClass(getActivity(), VirtualMagicPurifierActivity.class);
                    } else {
                        intent.setClass(getActivity(), ControlDevicesMagicPurifierActivity.class);
                    }
                    break;
            }
            startActivity(intent);
        }

    }


    /**
     * Picks the header background. A null class or empty name gets the default; types 3 and 2
     * share the baby-room image whatever the name. Otherwise the first name keyword matched, in
     * the order checked, wins, and an unmatched name keeps the default.
     */
    private int getRoomBackground(ClassInfo classInfo) {
        int bgId = R.drawable.con_bg_usersetting;
        if (classInfo == null || TextUtils.isEmpty(classInfo.getName())) {
            return bgId;
        }
        if (classInfo.getClassType() == 3 || classInfo.getClassType() == 2) {
            bgId = R.drawable.con_bg_baby_room;
        } else if (classInfo.getName().contains("客厅")) {
            bgId = R.drawable.con_bg_livingroom;
        } else if (classInfo.getName().contains("书房")) {
            bgId = R.drawable.con_bg_bookroom;
        } else if (classInfo.getName().contains("客厅")) {
            bgId = R.drawable.con_bg_livingroom;
        } else if (classInfo.getName().contains("餐厅")) {
            bgId = R.drawable.con_bg_eatroom;
        } else if (classInfo.getName().contains("厨房")) {
            bgId = R.drawable.con_bg_eatroom;
        } else if (classInfo.getName().contains("主卧")) {
            bgId = R.drawable.con_bg_bedroom;
        } else if (classInfo.getName().contains("次卧")) {
            bgId = R.drawable.con_bg_second_bedroom;
        }
        return bgId;
    }


    /**
     * Advert list from the last updateAdvertView call; it is null until then, and the footer click
     * reads its first entry.
     */
    private List<AdvertPicInfo> mAdvertInfo;
    private ListView mListVIew;
    private ClassDeviceItemAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; index i matches list position i + 1 because of the
     * header.
     */
    private List<ClassDeviceItem> mClassDeviceData;
    /**
     * Header view with the readings, score, ranking and optimize button; created in initView and
     * written by the update methods.
     */
    private View mClassInfoHeader;
    /**
     * Footer view holding the advert image and its content area; created in initView and written
     * by the two advert methods.
     */
    private View mAdvertFooter;
}

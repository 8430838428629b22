/*
 * Shows the last step of device binding, where the user picks a room and a city and then confirms.
 * onCreate reads the bind type, device type and configured device ids, taking them from saved
 * state or from the arguments and choosing by which of the two bind activities hosts it, and hands
 * them to a presenter. onCreateView builds a four-column room grid over the presenter's room list
 * and asks the presenter to load its data. The presenter answers through the view callbacks, where
 * bindSuccess closes the host and bindFailed moves it to another step. Show and hide, clicks and
 * back presses are reported as analytics events chosen by bind type.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.ChangeRoomNameActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseProvinceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv3.BindDeviceNBActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:匹配OK，绑定设备
 *
 */
public class ConfigSuccessFragment extends Fragment implements ConfigSuccessContract.View {

    public static final String TAG = "ConfigSuccessFragment";

    /**
     * Bundle key for the list of configured device ids, used in both the arguments and the saved
     * state.
     */
    public static final String KEY_CONFIG_DEVICES = "key_config_devices";

    @BindView(R.id.tv_location) protected TextView mTvLocation;

    /**
     * Only set when the host is BindDeviceNBActivity; for other hosts it stays null and is passed
     * to the presenter as null.
     */
    private String qrResult = null;     //NB机扫二维码返回结果
    /**
     * Static, so one value is shared by every instance and also read by the static RoomAdapter for
     * its click events; onCreate overwrites it unless it returns early, and onSaveInstanceState
     * overwrites it from the presenter.
     */
    private static String bindType;      //绑定类型
    private DeviceTypeInfo deviceTypeInfo = null; //注册类型信息

    /**
     * Filled by onLocation from the chosen weather point and read only by bindFailed, which
     * forwards it to the next step.
     */
    private UpCloudDeviceLocation deviceLocation = null;    //选择的设备地址
    /**
     * Set from the adapter's selection on each save click, just before the bind request, so that
     * bindFailed can forward it.
     */
    private ClassInfo selectedRoom = null;      //选择的设备房间
    private RoomAdapter roomAdapter;
    /**
     * The ids as received; bindFailed forwards this same list, not the presenter's current
     * devices.
     */
    private List<String> configDevices = null;      //配置的设备

    private ConfigSuccessContract.Presenter presenter;
    private Dialog dialog;
    private Unbinder unbinder;

    public ConfigSuccessFragment() {

    }

    /**
     * With no bundle the fragment has no arguments, and onCreate then returns before the presenter
     * is created.
     */
    public static ConfigSuccessFragment newInstance(Bundle bundle) {
        ConfigSuccessFragment fragment = new ConfigSuccessFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed to the presenter, and true only when the host is BindDeviceNBActivity.
        boolean isNbBind = false;
        List<uSDKDevice> deviceList = new ArrayList<>();
        Activity activity = getActivity();
        // Saved state takes priority over the arguments; both branches read the same keys, and
        // onSaveInstanceState writes the saved ones.
        if (savedInstanceState != null) {
            // The host type picks the data to read and the default bind type: smartlink for
            // BindDeviceActivity and nbiot_bind for BindDeviceNBActivity. Any other host leaves
            // the static bindType as it was and the device list empty.
            if (activity instanceof BindDeviceActivity) {
                bindType = savedInstanceState.getString("bindType", "smartlink");
                deviceTypeInfo = (DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");
                //得到配置的设备列表
                configDevices = (List<String>) savedInstanceState.getSerializable(KEY_CONFIG_DEVICES);
                if (configDevices != null) {
                    for (String deviceId : configDevices) {
                        // Each id is looked up through the device manager singleton, and unknown
                        // ids are dropped, so the presenter can get fewer devices than there are
                        // ids.
                        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceId);
                        if (device != null) {
                            deviceList.add(device);
                        }
                    }
                }
            } else if (activity instanceof BindDeviceNBActivity) {
                bindType = savedInstanceState.getString("bindType", "nbiot_bind");
                qrResult = savedInstanceState.getString("qr_result", "");
                isNbBind = true;
            }
        } else {
            Bundle args = getArguments();
            // A new fragment with no arguments skips creating the presenter.
            if (args == null) {
                return;
            }
            if (activity instanceof BindDeviceActivity) {
                bindType = args.getString("bindType", "smartlink");
                deviceTypeInfo = (DeviceTypeInfo) args.getSerializable("device_type_item");
                //得到配置的设备列表
                configDevices = (List<String>) args.getSerializable(KEY_CONFIG_DEVICES);
                if (configDevices != null) {
                    for (String deviceId : configDevices) {
                        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceId);
                        if (device != null) {
                            deviceList.add(device);
                        }
                    }
                }
            } else if (activity instanceof BindDeviceNBActivity) {
                bindType = args.getString("bindType", "nbiot_bind");
                qrResult = args.getString("qr_result", "");
                isNbBind = true;
            }
        }

        // Built from whatever the branches set: deviceTypeInfo is null for NB hosts and qrResult
        // is null for BindDeviceActivity hosts.
        presenter = new ConfigSuccessPresenter(bindType, deviceTypeInfo, deviceList, this, isNbBind, qrResult);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config_success, container, false);
        // Fills mTvLocation and wires the save and location clicks; onDestroyView releases the
        // unbinder.
        unbinder = ButterKnife.bind(this, view);

        // The grid shows one cell per room plus a trailing add-room cell.
        roomAdapter = new RoomAdapter(getActivity(), presenter.getRoomData());
        // Position 0 is the first real room, unless the room list is empty; then 0 is the add-room
        // cell, which bindDevice does not bind.
        roomAdapter.setSelectedPosition(0); //默认选中第一个
        //跳转新建房间页面
        roomAdapter.setOnLastItemClickListener(new RoomAdapter.OnLastItemClickListener() {
            // The current room names go along as room_list, and request code 110 brings the reply
            // back through onActivityResult to the presenter.
            @Override
            public void onLastItemClick(View v, int position) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ChangeRoomNameActivity.class);
                    ArrayList<String> strings = new ArrayList<>();
                    for (ClassInfo classInfo : presenter.getRoomData()) {
                        strings.add(classInfo.getName());
                    }
                    intent.putStringArrayListExtra("room_list", strings);
                    startActivityForResult(intent, 110);
                }
            }
        });

        // Four cells per row, filled row by row; for example, three rooms plus the add cell make
        // exactly one full row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        RecyclerView rv_room = (RecyclerView) view.findViewById(R.id.rv_room);
        rv_room.setLayoutManager(layoutManager);
        rv_room.setAdapter(roomAdapter);
        rv_room.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Recomputed on each call from dp to pixels: 7 dp on each side and 10 dp above and
                // below. Cells next to each other therefore sit 14 dp apart, and rows sit 20 dp
                // apart.
                int horizontalSpacing = (int) DensityUtil.dpToPx(AirDeviceApplication.getAppContext(), 7.0F);
                int verticalSpacing = (int) DensityUtil.dpToPx(AirDeviceApplication.getAppContext(), 10.0F);
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            }
        });

        // Runs after roomAdapter exists, because onRoomDataChanged, which the presenter calls,
        // uses it.
        presenter.initData();

        // Reports the shown-state events for the first display; later show and hide changes come
        // through onHiddenChanged.
        trackVisibility(false);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackVisibility(hidden);
    }

    /**
     * On show, smartlink starts a timed event that the hide branch ends, and type 8 devices add
     * one extra click. On hide, softap ends a different event id, while rapid_bind and nbiot_bind
     * report nothing.
     */
    private void trackVisibility(boolean hidden) {
        if (!hidden) {
            if (bindType != null) {
                if ("smartlink".equals(bindType)) {
                    if (deviceTypeInfo != null && deviceTypeInfo.getType() == 8) {
                        EventReporter.reportClick(getActivity(), "3001011512");
                    }
                    EventReporter.reportClick(getActivity(), "3001011501");
                    EventReporter.startEvent(getActivity(), "3001011502", TAG);
                } else if ("softap".equals(bindType) || "rapid_bind".equals(bindType)) {
                    EventReporter.reportClick(getActivity(), "3003000901");
                } else if ("nbiot_bind".equals(bindType)) {
                    EventReporter.reportClick(getActivity(), "6001011601");
                }
            }
        } else {
            ToastUtils.cancel();    //隐藏之后，取消所有Toast
            if (bindType != null) {
                if ("smartlink".equals(bindType)) {
                    EventReporter.endEvent(getActivity(), "3001011502", TAG);
                } else if ("softap".equals(bindType)) {
                    EventReporter.endEvent(getActivity(), "4001011602", TAG);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter's bind type is copied into the static field first, so the field and the
        // saved bundle agree with the presenter.
        bindType = presenter.getBindType();
        Activity activity = getActivity();
        if (activity instanceof BindDeviceActivity) {
            outState.putString("bindType", bindType);
            outState.putSerializable("device_type_item", presenter.getDeviceType());
            List<String> deviceIdList = new ArrayList<>();  //设备id列表
            List<uSDKDevice> deviceList = presenter.getDeviceList();
            // Only ids are saved, and null devices are skipped; onCreate looks them up again from
            // the device manager.
            for (uSDKDevice device : deviceList) {
                if (device != null) {
                    deviceIdList.add(device.getDeviceId());
                }
            }
            // deviceIdList is an ArrayList, which is Serializable, so the cast holds.
            outState.putSerializable(KEY_CONFIG_DEVICES, (Serializable) deviceIdList);
        } else if (activity instanceof BindDeviceNBActivity) {
            //NB保存二维码
            outState.putString("bindType", "nbiot_bind");
            // For NB hosts the bind type is always written as nbiot_bind, whatever the presenter
            // holds, together with the QR string so that onCreate can build the presenter again.
            outState.putString("qr_result", qrResult);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including those for request codes 110 and 0XFFFF started here, goes to the
        // presenter without filtering.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mTvLocation to null, which onLocation checks for, and the presenter is
        // destroyed along with the view even though onCreate created it.
        unbinder.unbind();
        presenter.destroy();
    }

    /**
     * activity
     */
    @Override
    public Context context() {
        // Null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void showToast(String message) {
        // Does nothing when detached or when the host is not a BaseActivity.
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showToast(message);
            }
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // The message is ignored; the host's own progress dialog is shown without it.
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showBlueProgressDialog();
            }
        }
    }

    @Override
    public void stopProgressDialog() {
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).stopProgressDialog();
            }
        }
    }

    @Override
    public void bindSuccess() {
        // NB binds hand the host RESULT_OK with action finish_all, and the other types reset the
        // smart-find dialog time to 0. Both paths then send the two broadcasts and finish the
        // host.
        Activity activity = getActivity();
        if (activity != null) {
            if ("nbiot_bind".equals(bindType)) {
                Intent data = new Intent();
                data.putExtra("action", "finish_all");
                activity.setResult(Activity.RESULT_OK, data);
            } else {
                AppPreferences.getInstance(activity).setSmartFindDeviceDialogTime(0L); //成功之后，重置时间
            }
            activity.sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
            activity.sendBroadcast(new Intent("com.haieruhom.ACTION.goto_intelligence"));
            activity.finish();
        }
    }

    @Override
    public void bindFailed(String errorCode, String errorMsg) {
        // For NB binds, codes 20020 and 20021 go to step 5 with only the bind type. Any other code
        // goes to step 6 with location, room and QR result.
        if ("nbiot_bind".equals(bindType)) {
            // errorCode must not be null, because equals is called on it.
            if (!errorCode.equals("20020") && !errorCode.equals("20021")) {
                Bundle b = new Bundle();
                b.putString("bindType", "nbiot_bind");
                b.putSerializable("location", deviceLocation);
                b.putSerializable("class_info", selectedRoom);
                b.putString("qr_result", qrResult);
                ((BindDeviceNBActivity) getActivity()).switchStep(6, b);
            } else {
                Bundle b = new Bundle();
                b.putString("bindType", "nbiot_bind");
                ((BindDeviceNBActivity) getActivity()).switchStep(5, b);
            }
        } else if ("softap".equals(bindType) || "rapid_bind".equals(bindType)) {
                // softap and rapid_bind pass the device type, device ids, location, room and error
                // code to step 10, and force the host to refresh first.
                Bundle b = new Bundle();
                b.putString("bindType", bindType);
                b.putSerializable("device_type_item", deviceTypeInfo);
                b.putSerializable("key_config_devices", (Serializable) configDevices);
                b.putSerializable("location", deviceLocation);
                b.putSerializable("class_info", selectedRoom);
                b.putString("error_code", errorCode);
                // The cast throws if the host is any other activity.
                BindDeviceActivity activity = (BindDeviceActivity) getActivity();
                activity.setForceRefresh(true); //复位，强制刷新
                activity.showStep(10, b, true);
            } else {
                //90008以外的错误提示错误信息
                if (!errorCode.equals("90008")) {
                    // smartlink and any other type stay on this screen and only show the message.
                    showToast(errorMsg);
                }
            }
    }

    @Override
    public void onLocation(WeatherPointRecord weatherPointRecord) {
        // Ignored when detached or after unbind has cleared the label.
        if (getActivity() != null && mTvLocation != null) {
            if (weatherPointRecord != null) {
                String longitude = weatherPointRecord.getLongitude();
                String pointName = weatherPointRecord.getPointName();
                // The label shows the record's longitude field, then a space, then the point name.
                mTvLocation.setText(longitude + " " + pointName);
                // Only a non-null record replaces deviceLocation; with a null record the earlier
                // location stays.
                deviceLocation = new UpCloudDeviceLocation(weatherPointRecord.getWeatherCode(), weatherPointRecord.getRemark(), weatherPointRecord.getCityCode());
            } else {
                // A null record asks for a city only while no city is shown yet.
                if (TextUtils.isEmpty(mTvLocation.getText().toString())) {
                    showToast("请选择设备所在城市");
                }
            }
        }
    }

    @Override
    public void onRoomDataChanged(List<ClassInfo> roomList, int position) {
        if (getActivity() != null) {
            // The selection is updated and the grid redrawn; roomList is not applied because the
            // adapter already shares the presenter's list.
            roomAdapter.setSelectedPosition(position);
            // setSelectedPosition redraws only when the position changes, so this call also
            // redraws when it stays the same, for example after a room is added.
            roomAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_save)
    protected void bindDevice() {
        if (getActivity() != null) {
            // The else branch covers nbiot_bind and any other type.
            if ("smartlink".equals(bindType)) {
                if (deviceTypeInfo != null && deviceTypeInfo.getType() == 8) {
                    EventReporter.reportClick(getActivity(), "3001011513");
                }
                EventReporter.reportClick(getActivity(), "3001011510");
            } else if ("softap".equals(bindType) || "rapid_bind".equals(bindType)) {
                EventReporter.reportClick(getActivity(), "3003000902");
            } else {
                EventReporter.reportClick(getActivity(), "6001011602");
            }
            int position = roomAdapter.getSelectedPosition();
            // The selection is kept in the adapter, so the room is read at click time. If the
            // selection is still on the add-room cell, there is no room to bind.
            if (position >= presenter.getRoomData().size()) {
                return;
            }
            selectedRoom = presenter.getRoomData().get(position);
            // The presenter answers later through bindSuccess or bindFailed.
            presenter.bindDevice(selectedRoom);
        }
    }

    @OnClick(R.id.location_layout)
    protected void selectLocation() {
        // Reads the type from the presenter, not the static field; rapid_bind and nbiot_bind
        // report no click here.
        if ("smartlink".equals(presenter.getBindType())) {
            EventReporter.reportClick(getActivity(), "3001011503");
        } else if ("softap".equals(presenter.getBindType())) {
            EventReporter.reportClick(getActivity(), "4001011603");
        }
        if (getActivity() != null) {
            // The city choice comes back through onActivityResult with request code 0XFFFF.
            startActivityForResult(new Intent(getActivity(), ChooseProvinceActivity.class), 0XFFFF);
        }
    }

    /**
     * Returns true when the press is handled: smartlink, softap and rapid_bind open the leave
     * dialog, and nbiot_bind closes the host at once. Other types return false so the host handles
     * back itself, and a null type throws, since switching on a null String throws.
     */
    public boolean handleBack() {
        switch (presenter.getBindType()) {
            case "smartlink":
                EventReporter.reportClick(getActivity(), "3001011511");
                EventReporter.reportClick(getActivity(), "3001011605");
                showLeaveDialog();
                return true;
            case "softap":
                EventReporter.reportClick(getActivity(), "3003000903");
                showLeaveDialog();
                return true;
            case "rapid_bind": //快速联网
                EventReporter.reportClick(getActivity(), "3003000903");
                showLeaveDialog();
                return true;
            case "nbiot_bind":
                getActivity().finish();
                return true;
        }
        return false;
    }

    /**
     * 显示中途离开提示
     */
    private void showLeaveDialog() {
        if (getActivity() != null) {
            DialogFactory dialogFactory = new DialogFactory(getActivity());
            // Any leave dialog still open is dismissed first, so at most one is shown.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // Confirm either sends the bind activity back to step 1 or broadcasts
            // goto_intelligence and closes the host; cancel only closes the dialog and, for
            // smartlink, reports a click.
            dialog = dialogFactory.createTwoButtonDialog(
                    R.string.hint_str,
                    R.string.bind_hint_str,
                    R.string.btn_str_ok,
                    R.string.btn_str_cancel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                                // softap and rapid_bind go back to step 1 with a forced refresh
                                // when the host is BindDeviceActivity, and otherwise just finish
                                // the host.
                                if ("softap".equals(presenter.getBindType()) || "rapid_bind".equals(presenter.getBindType())) {
                                    Bundle b = new Bundle();
                                    b.putString("bindType", presenter.getBindType());
                                    b.putSerializable("device_type_item", presenter.getDeviceType());
                                    if (activity instanceof BindDeviceActivity) {
                                        ((BindDeviceActivity) activity).setForceRefresh(true); //复位，强制刷新
                                        ((BindDeviceActivity) activity).showStep(1, b, true);
                                    } else {
                                        getActivity().finish();
                                    }
                                } else {
                                    if ("smartlink".equals(presenter.getBindType())) {
                                        EventReporter.reportClick(getActivity(), "3001011606");
                                    }
                                    getActivity().sendBroadcast(new Intent("com.haieruhom.ACTION.goto_intelligence"));
                                    getActivity().finish();
                                }
                            }

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("smartlink".equals(presenter.getBindType())) {
                                EventReporter.reportClick(getActivity(), "3001011607");
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    });
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * One grid cell, whose label the generated binding class fills.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_room_name) TextView roomName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Cells 0 to size-1 are rooms and the cell at position size is the add-room cell; for example,
     * two rooms give three cells, with the add cell at 2.
     */
    static class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<ClassInfo> rooms;
        private final LayoutInflater inflater;
        private OnLastItemClickListener listener;
        private Context context;
        /**
         * An index into the grid, not into rooms, so it can point at the add cell; bindDevice
         * checks it against the room count.
         */
        private int selectedPosition = 0;

        public RoomAdapter(Context context, List<ClassInfo> rooms) {
            this.context = context;
            // The list is kept by reference, so rooms added to it appear after a refresh.
            this.rooms = rooms;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_room, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            //添加房间按钮
            if (position == getItemCount() - 1) {
                viewHolder.roomName.setText("");
                viewHolder.roomName.setBackgroundResource(R.drawable.city_box_add);
            } else {
                viewHolder.roomName.setText(rooms.get(position).getName());
                viewHolder.roomName.setBackgroundResource(R.color.transparent);
            }
            // A new listener is set on every bind, and it reads the holder's adapter position at
            // click time, since the position passed in may be stale by then.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    //如果点击的是添加房间
                    if (position == getItemCount() - 1) {
                        // Throws if no listener was set; the fragment sets one right after it
                        // creates the adapter.
                        listener.onLastItemClick(v, position);
                    } else {
                        // Clicking the room that is already selected does nothing and reports no
                        // event.
                        if (selectedPosition != position) {
                            selectedPosition = position;
                            // Redraws every cell so the old selection loses its highlight.
                            notifyDataSetChanged();
                            // 点击房间
                            if ("smartlink".equals(bindType)) {
                                switch (selectedPosition) {
                                    case 0:
                                        EventReporter.reportClick(context, "3001011504");
                                        break;

                                    case 1:
                                        EventReporter.reportClick(context, "3001011505");
                                        break;

                                    case 2:
                                        EventReporter.reportClick(context, "3001011506");
                                        break;

                                    case 3:
                                        EventReporter.reportClick(context, "3001011507");
                                        break;
                                    case 4:
                                        EventReporter.reportClick(context, "3001011508");
                                        break;
                                    default:
                                        EventReporter.reportClick(context, "3001011509");
                                        break;
                                }
                            } else if ("softap".equals(bindType)) {
                                switch (selectedPosition) {
                                    case 0:
                                        EventReporter.reportClick(context, "4001011604");
                                        break;

                                    case 1:
                                        EventReporter.reportClick(context, "4001011605");
                                        break;

                                    case 2:
                                        EventReporter.reportClick(context, "4001011606");
                                        break;

                                    case 3:
                                        EventReporter.reportClick(context, "4001011607");
                                        break;
                                    case 4:
                                        EventReporter.reportClick(context, "4001011608");
                                        break;
                                    default:
                                        EventReporter.reportClick(context, "4001011609");
                                        break;
                                }
                            }

                        }
                    }
                }
            });
            //如果选中某个房间
            if (selectedPosition == position) {
                viewHolder.itemView.setBackgroundResource(R.drawable.corner_blue_btn_click);
                viewHolder.roomName.setTextColor(AirDeviceApplication.getAppContext().getResources().getColor(R.color.white));
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.corner_blue_btn_normal);
                viewHolder.roomName.setTextColor(AirDeviceApplication.getAppContext().getResources().getColor(R.color.air_pk_other_count));
            }

        }

        @Override
        public int getItemCount() {
            // One extra cell for adding a room, so an empty room list still shows one cell.
            return rooms.size() + 1;
        }

        public void setSelectedPosition(int selectedPosition) {
            // Redraws only on a real change; callers that need a redraw at the same position call
            // notifyDataSetChanged themselves.
            if (this.selectedPosition != selectedPosition) {
                this.selectedPosition = selectedPosition;
                notifyDataSetChanged();
            }
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setOnLastItemClickListener(OnLastItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * 点击最后一项（添加房间）的回调
         */
        public interface OnLastItemClickListener {
            void onLastItemClick(View v, int position);
        }
    }
}

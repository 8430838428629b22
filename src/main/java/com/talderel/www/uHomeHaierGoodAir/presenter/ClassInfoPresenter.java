/*
 * Drives the classroom screen. It reads a city id and a classroom from the fragment arguments,
 * builds a MAC-keyed map of the classroom's devices, and pushes device states, room readings,
 * per-metric air scores, ranking and advert data to ClassInfoView. initData fills the map and
 * starts the one-off requests. resume starts a 3-second timer that refreshes the list, room data
 * and scores on the main thread, and pause stops it. The one-key optimize action and its button
 * state depend on the device mix and a per-class timestamp kept in the database. The constructor
 * registers local broadcasts and a preference listener, and destroy releases them; a classroom
 * whose id is "virtual_class_info" gets fixed demo values instead of live data.
 */
package com.talderel.www.uHomeHaierGoodAir.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.ShareInfo;
import com.talderel.www.uHomeHaierGoodAir.HueBindInfoDao;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.OptimizeTimeStampDao;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.TCityDao;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassAirScore;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.RoomAreaData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirQualityRankResult;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.BaseDeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.ClassDeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.ClassDeviceItemImp;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.ClassHueDeviceItem;
import com.talderel.www.uHomeHaierGoodAir.devices.AirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirMagicCubeDevice;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.netProvider.AirCircleService;
import com.talderel.www.uHomeHaierGoodAir.ui.view.ClassInfoView;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 教室信息Fragment的Presenter
 *
 */

public class ClassInfoPresenter implements Presenter {

    /**
     * 打印的TAG
     */
    private static final String TAG = "ClassInfoPresenter";

    /**
     * 设备状态定时查询间隔时间
     */
    private static final int TIMER_UPDATE_PERIOD = 3000;

    /**
     * The fragment's view. Every result, whether it comes from a timer tick, a network callback or
     * a broadcast, ends up as a call on this object.
     */
    private final ClassInfoView mClassInfoView;

    private final Context mContext;

    /**
     * This is first set from the "city_id" argument and can be replaced by initData(String,
     * ClassInfo). When it is empty, initData, setupTimer and saveOptimizeTimeStamp do nothing, and
     * checkOneKeyOptimize returns true.
     */
    private String mCityId;

    /**
     * This is first taken from the "class_info" argument. ClassInfoChangedReceiver updates its
     * name and class type in place. Its id selects the virtual demo mode and keys the optimize
     * timestamp and the Hue binding lookup.
     */
    private ClassInfo mClassInfo;

    private AirBusinessManager mBusinessManager;

    /**
     * 定时器，定时查询设备状态
     */
    private Timer mDeviceUpdateTimer;

    /**
     * 城市名称，初始为空
     */
    private String mCityName="";

    /**
     * 下属教室设备列表
     */
    private LinkedHashMap<String, ClassDeviceItem> mClassDeviceMap;

    /**
     * 用于定时器定时查询设备状态时的工作
     */
    private Handler mHandler;

    /**
     * This holds the first entry of the last successful ranking response. It stays null until that
     * request succeeds and is passed as-is to getAirQualityScoreUrl.
     */
    private AirQualityDto mAirQualityRank;

    /**
     * updateAirQualityScore rebuilds this on each tick while at least one device is online. When
     * every device is offline, it keeps its last value for getAirQualityScoreUrl.
     */
    private ClassAirScore mClassAirScore;

    /**
     * This holds the time of the last successful one-key optimize per city and class.
     * checkOneKeyOptimize reads it to enforce the 20-minute window.
     */
    private OptimizeTimeStampDao mTimeStampDao;

    /**
     * This is used only by createHueDevice to find the Hue binding saved for this class id.
     */
    private HueBindInfoDao mHueBindInfoDao;

    /**
     * This is used only by initData to resolve mCityId to a display name.
     */
    private TCityDao mCityDao;

    //广告获取成功
    private boolean advertSuccess = false;

    /**
     * This is created and registered in the constructor. unregisterClassInfoChangedReceiver sets
     * it to null, so a second destroy does not unregister twice.
     */
    private ClassInfoChangedReceiver mReceiver;

    /**
     * 监听一键优化是否开启或关闭
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;

    public ClassInfoPresenter(final ClassInfoView classInfoView) {
        mClassInfoView = classInfoView;
        mContext = mClassInfoView.context();
        Bundle bundle = mClassInfoView.getFragment().getArguments();
        // getArguments() is dereferenced directly, so the fragment must be created with arguments
        // that include these two keys.
        mCityId = bundle.getString("city_id");
        mClassInfo = (ClassInfo) bundle.getSerializable("class_info");

        mClassDeviceMap = new LinkedHashMap<>();
        mBusinessManager = new AirBusinessManager();
        mHandler = new Handler(Looper.getMainLooper());
        mTimeStampDao = DatabaseManager.getInstance(mContext).getDaoSession().getOptimizeTimeStampDao();
        mHueBindInfoDao = DatabaseManager.getInstance(mContext).getDaoSession().getHueBindInfoDao();
        mCityDao=DatabaseManager.getInstance(mContext).getDaoSession().getTCityDao();

        mReceiver = new ClassInfoChangedReceiver();
        registerClassInfoChangedReceiver();

        mPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Only this key matters here. Changes to any other preference leave the button
                // untouched.
                if ("yi_jian_you_hua".equals(key)) {
                    updateOneKeyOptimizeBtn();
                }
            }
        };
        HaierPreference.getInstance(mContext).registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    /**
     * 启动定时器，并刷新一键优化按钮状态和广告的可见性
     */
    @Override
    public void resume(){
        // The timer posts its first refresh immediately (delay 0), so the screen updates as soon
        // as it resumes rather than after 3 seconds.
        setupTimer();

        // checkOneKeyOptimize returns false while the last successful optimize is under 20 minutes
        // old. In that case the button is shown as already on (true), which matches the state set
        // by the success callbacks in oneKeyOptimize.
        if (checkOneKeyOptimize()) {
            mClassInfoView.updateOneKeyOptimizeButtonStatus(false);
        } else {
           mClassInfoView.updateOneKeyOptimizeButtonStatus(true);
        }

        if(mClassInfo==null){
            mClassInfoView.updateAdvertViewVisibility(View.GONE);
        }else{
            // advertSuccess is set only by the asynchronous advert callback. The first resume can
            // run before that callback, and the callback then shows the advert itself. Later
            // resumes restore visibility from the flag and from the current class type, which a
            // broadcast may have changed.
            if(advertSuccess){
                if(3==mClassInfo.getClassType()||2==mClassInfo.getClassType()){
                    mClassInfoView.updateAdvertViewVisibility(View.VISIBLE);
                }else{
                    mClassInfoView.updateAdvertViewVisibility(View.GONE);
                }
            }else{
                mClassInfoView.updateAdvertViewVisibility(View.GONE);
            }
        }

    }

    @Override
    public void pause(){
        // Only the timer is stopped. Callbacks from requests already in flight can still reach the
        // view after pause.
        stopTimer();
    }

    @Override
    public void destroy(){
        // Only Hue items hold a connection opened in createHueDevice, so only they need an
        // explicit destroy before the map is dropped.
        for(ClassDeviceItem classDeviceItem : mClassDeviceMap.values()){
            if(classDeviceItem instanceof ClassHueDeviceItem){
                ((ClassHueDeviceItem)classDeviceItem).destroy();
            }
        }
        mClassDeviceMap.clear();
        // After this line the presenter cannot be reused. Any later call that iterates the map,
        // such as a timer refresh or initData, would dereference null.
        mClassDeviceMap = null;
        unregisterClassInfoChangedReceiver();
        HaierPreference.getInstance(mContext).unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    /**
     * 初始化数据
     *
     * @param cityId 城市ID
     * @param classInfo 教室信息
     */
    public void initData(String cityId, ClassInfo classInfo) {
        mCityId = cityId;
        mClassInfo = classInfo;
        // Storing the arguments first matters because the no-arg initData and every helper it
        // calls read the fields, not parameters.
        initData();
    }

    public void initData() {
        // Both values are needed to look up devices, the city and the Hue binding. Without them
        // the screen keeps whatever it last showed.
        if (TextUtils.isEmpty(mCityId) || mClassInfo == null) {
            return;
        }

        List<WeatherPointRecord> list=mCityDao.queryBuilder().where(TCityDao.Properties.areaid.eq(mCityId)).build().list();
        // Only the first matching city row is used. If none matches, mCityName keeps its earlier
        // value, which starts as "".
        if(list!=null&&list.size()>0){
            WeatherPointRecord city=list.get(0);
            mCityName=city.getPointName();
        }

        List<UpDevice> list1 = getDeviceManager().getDeviceList(mCityId, mClassInfo);
        StringBuilder builder = new StringBuilder();
        // The old map is cleared on each lookup, so an empty lookup leaves no earlier entries.
        mClassDeviceMap.clear();
        // Insertion order of the LinkedHashMap is the device manager's list order. The view
        // receives values() in this order, and getAirQualityScoreUrl uses the first key.
        for (UpDevice upDevice : list1) {
            mClassDeviceMap.put(upDevice.getMac(), ClassDeviceItemImp.newClassDeviceItem(upDevice, 0));
            builder.append(upDevice.getMac()).append(',');
        }

        /*将Hue中的设备加入教室管理设备列表中*/
        String macsStr = "";
        // Every MAC was followed by a comma, so the last character is dropped. For example,
        // devices A and B give "A,B," and then "A,B". With no devices the builder is empty, and
        // macsStr stays "".
        if (builder.length() > 1) {
            macsStr = builder.deleteCharAt(builder.length() - 1).toString();
        }
        // The Hue item is added after macsStr is built, so its MAC is never sent with the ranking
        // request.
        ClassDeviceItem hueDevice = createHueDevice();
        if (hueDevice != null) {
            mClassDeviceMap.put(hueDevice.getMac(), hueDevice);
        }
        /*Hue中的设备加入教室管理设备列表中完成*/

        // 初始化教室综合信息参数
        getDeviceManager().initRoomAreaData();
        // initRoomAreaData runs first so that the room-data and score steps read freshly
        // initialised values. The same order is repeated in the timer task.
        updateDeviceList();
        updateAirQualityScore();
        updateRoomAreaData();

        // 初始化空气质量部分
        mClassInfoView.updateAirQualityRank(new AirQualityDto());
        // The empty DTO above clears any ranking from a previous class. This asynchronous request
        // replaces it on success, while on failure the cleared view stays as it is.
        getAirQualityData(macsStr);
        updateOneKeyOptimizeBtn();

        updateAdvertView();
    }

    /**
     * 获取教室信息
     *
     */
    public ClassInfo getClassInfo() {
        return mClassInfo;
    }

    /**
     * 获取教室所属城市的ID
     */
    public String getCityId() {
        return mCityId;
    }

    /**
     * 获取教室所属城市
     */
    public String getCityName() {
        if(isVirtualClass()){
            // For the virtual class, this fixed name is returned and the database lookup result is
            // ignored. Note that isVirtualClass dereferences mClassInfo, so it must not be null
            // here.
            return "北京";
        }else {
            return mCityName;
        }
    }

    /**
     * 一键优化
     */
    public void oneKeyOptimize() {
        if (isVirtualClass()){
            mClassInfoView.showToast("虚拟体验，不可使用该功能");
            return;
        }
        // The device mix checked here matches the two cases in updateOneKeyOptimizeBtn. Any other
        // count or combination does nothing and shows no toast.
        List<UpDevice> tempList = getDeviceManager().getDeviceList(mCityId, mClassInfo);
        if (tempList.size() == 1 && tempList.get(0) instanceof AirConditionDevice) {
            AirConditionDevice airConditionDevice = (AirConditionDevice) tempList.get(0);
            // The group attributes are overwritten with fixed values before the operation is sent.
            // For the first key, the key itself is reused as its value, and the second key is
            // cleared to "".
            LinkedHashMap<String, String> linkedHashMap = airConditionDevice.getGroupAttribute();
            linkedHashMap.put("202002", "202002");
            linkedHashMap.put("202001", "");
            linkedHashMap.put("20200D", "302000");
            linkedHashMap.put("20200E", "25");
            airConditionDevice.execDeviceOperation(linkedHashMap, "19807", new UpExecOperationResultCallBack() {
                @Override
                public void onResult (UpDeviceResult upDeviceResult){
                    // Only UpDeviceError.OK counts as success, and only then is the timestamp
                    // saved. That saved timestamp is what starts the 20-minute window checked on
                    // resume.
                    if (upDeviceResult.getError().equals(UpDeviceError.OK)) {
                        saveOptimizeTimeStamp();
                        mClassInfoView.showToast("你已成功开启一键优化功能");
                        mClassInfoView.updateOneKeyOptimizeButtonStatus(true);
                    } else {
                        mClassInfoView.showToast("一键优化开启失败");
                        mClassInfoView.updateOneKeyOptimizeButtonStatus(false);
                    }
                }
            });

        } else if (tempList.size() == 2) {
            AirDevice airDevice0 = (AirDevice) tempList.get(0);
            AirDevice airDevice1 = (AirDevice) tempList.get(1);
            String airConditionDeviceMac = "";
            String cubeDeviceMac = "";
            // The air conditioner and the cube can come in either order. If the pair is anything
            // else, both MACs stay "" and the guard below skips the request.
            if (airDevice0 instanceof AirConditionDevice && airDevice1 instanceof AirMagicCubeDevice) {
                airConditionDeviceMac = airDevice0.getMac();
                cubeDeviceMac = airDevice1.getMac();
            } else if (airDevice1 instanceof AirConditionDevice && airDevice0 instanceof AirMagicCubeDevice){
                airConditionDeviceMac = airDevice1.getMac();
                cubeDeviceMac = airDevice0.getMac();
            }

            if (!TextUtils.isEmpty(airConditionDeviceMac) && !TextUtils.isEmpty(cubeDeviceMac)) {
                mBusinessManager.personLinkageSet(mContext, airConditionDeviceMac, cubeDeviceMac, new IUiCallback<BaseBResult>() {
                    @Override
                    public void onSuccess(BaseBResult baseBResult) {
                        // A response that arrives but carries a retCode other than "00000" is
                        // treated like a network failure. The only difference is that the result
                        // object is logged instead of the exception.
                        if ("00000".equals(baseBResult.getRetCode())) {
                            saveOptimizeTimeStamp();
                            mClassInfoView.showToast("你已成功开启一键优化功能");
                            mClassInfoView.updateOneKeyOptimizeButtonStatus(true);
                        } else {
                            HaierDebug.log(TAG, baseBResult.toString());
                            mClassInfoView.showToast("一键优化开启失败");
                            mClassInfoView.updateOneKeyOptimizeButtonStatus(false);
                        }
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        HaierDebug.log(TAG, e.toString());
                        mClassInfoView.showToast("一键优化开启失败");
                        mClassInfoView.updateOneKeyOptimizeButtonStatus(false);
                    }
                });
            }
        }
    }

    /**
     * 创建定时器，定时查询和更新空气质量和设备状态
     */
    private void setupTimer() {
        if (TextUtils.isEmpty(mCityId) || mClassInfo == null) {
            return;
        }
        // A new Timer is created on every call, and only the reference held in mDeviceUpdateTimer
        // is cancelled by stopTimer.
        mDeviceUpdateTimer = new Timer();
        mDeviceUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread. Posting to a
                // Handler on the main looper moves the device reads and all view updates onto the
                // UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getDeviceManager().initRoomAreaData();
                        updateDeviceList();
                        updateRoomAreaData();
                        updateAirQualityScore();
                    }
                });
            }
        },0, TIMER_UPDATE_PERIOD);
    }

    /**
     * 停止定时器，不再定时检测设备状态
     */
    private void stopTimer() {
        if (mDeviceUpdateTimer != null) {
            // cancel stops future runs, and purge drops the cancelled task from the queue. A
            // Runnable that has already been posted to mHandler can still run once afterwards.
            mDeviceUpdateTimer.cancel();
            mDeviceUpdateTimer.purge();
            mDeviceUpdateTimer = null;
        }
    }

    /**
     * 根据Mac地址查询对应的空气质量
     */
    private void getAirQualityData(String macs) {

        // With no real device MACs there is nothing to rank, so this clears the view even for the
        // virtual class.
        if (TextUtils.isEmpty(macs)) {
            mClassInfoView.updateAirQualityRank(new AirQualityDto());
        }else if(isVirtualClass()){
            AirQualityDto airQualityDto = new AirQualityDto();
            airQualityDto.setFriendsRanking("8233");
            airQualityDto.setCityRanking("892812");
            airQualityDto.setNationalRanking("8082900901");
            mClassInfoView.updateAirQualityRank(airQualityDto);
        }else{
            mBusinessManager.getAirQualityRank(mContext, macs, new IUiCallback<GetAirQualityRankResult>() {
                @Override
                public void onSuccess(GetAirQualityRankResult result) {
                    HaierDebug.log(TAG, "getAirQualityRank onSuccess " + result.getRetCode());

                    // Only the first ranking entry is shown, and it is kept for the share URL. An
                    // empty list clears the view but leaves the previous mAirQualityRank in place.
                    if (result.getAirQualityList().size() > 0) {
                        mAirQualityRank = result.getAirQualityList().get(0);
                        mClassInfoView.updateAirQualityRank(mAirQualityRank);
                    }else{
                        mClassInfoView.updateAirQualityRank(new AirQualityDto());
                    }
                }

                @Override
                public void onFailure(BaseException e) {
                    HaierDebug.log(TAG, "getAirQualityRank onFailure " + e.getMessage());
                }
            });
        }

    }

    /**
     * 更新设备列表的设备
     */
    private void updateDeviceList() {
        // Items that are BaseDeviceItem refresh themselves. Every other item is cast to
        // ClassDeviceItemImp, so any map value must be one of those two types.
        for (Map.Entry<String, ClassDeviceItem> entry : mClassDeviceMap.entrySet()) {
            if (entry.getValue() instanceof BaseDeviceItem) {
                ((BaseDeviceItem) entry.getValue()).refreshStatus();
            } else {
            ((ClassDeviceItemImp) entry.getValue()).updateDeviceStatus();
            }
        }

        // The view receives the live values() collection of the map, not a copy made here.
        mClassInfoView.updateDeviceList(mClassDeviceMap.values());
    }

    /**
     * 更新教室信息页面中的综合数据
     */
    private void updateRoomAreaData() {
        RoomAreaData roomAreaData = getDeviceManager().getRoomAreaData(mCityId, mClassInfo);
        // Live data comes from the device manager, and a null result is replaced by an empty
        // RoomAreaData. The virtual class always gets the fixed sample built below.
        if(!isVirtualClass()) {
            if (roomAreaData == null) {
                mClassInfoView.updateClassInfoData(new RoomAreaData());
            } else {
                mClassInfoView.updateClassInfoData(roomAreaData);
            }
        }else{
            RoomAreaData roomAreaData1 = new RoomAreaData(18,50,23,20,0.08f, AirQualityEnum.NONE);
            mClassInfoView.updateClassInfoData(roomAreaData1);
        }
    }

    /**
     * 计算各个指标的分数
     */
    private void updateAirQualityScore() {

        List<UpDevice> list = getDeviceManager().getDeviceList(mCityId, mClassInfo);
        boolean isDeviceOnline = false;
        // The layout is shown if any device is not OFFLINE. An empty device list leaves
        // isDeviceOnline false, which hides it.
        for(UpDevice upDevice : list){
            if(upDevice.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE){
                isDeviceOnline = true;
                break;
            }
        }

        if(isDeviceOnline) {
            mClassInfoView.airQualityLayoutVisibility(true);
            RoomAreaData roomAreaData = getDeviceManager().getRoomAreaData(mCityId, mClassInfo);
            mClassAirScore = new ClassAirScore();
            if (roomAreaData != null) {
                // Any reading equal to "NONE" leaves that score at the ClassAirScore default. VOC
                // is never computed from its value: it gets a flat 80 whenever a reading exists.
                if (!roomAreaData.getTemperature().equals("NONE")) {
                    mClassAirScore.setTemperatureScore(computeTemperatureScore(roomAreaData.getTemperature()));
                }
                if (!roomAreaData.getHumidity().equals("NONE")) {
                    mClassAirScore.setHumidityScore(computeHumidityScore(roomAreaData.getHumidity()));
                }
                if (!roomAreaData.getPm25Value().equals("NONE")) {
                    mClassAirScore.setPm25ValueScore(computePm25Score(roomAreaData.getPm25Value()));
                }
                if (!roomAreaData.getVocValue().equals("NONE")) {
                    mClassAirScore.setVocScore(80);
                }
                if (!roomAreaData.getFormaldehyde().equals("NONE")) {
                    mClassAirScore.setFormaldehydeScore(computeFormaldehydeScore(roomAreaData.getFormaldehyde()));
                }
            }

            if(!isVirtualClass()){
                mClassInfoView.updateAirQuality(mClassAirScore);
            }else {
                // For the virtual class, all five scores are overwritten with 76, whatever the
                // live readings gave.
                mClassAirScore.setFormaldehydeScore(76);
                mClassAirScore.setVocScore(76);
                mClassAirScore.setPm25ValueScore(76);
                mClassAirScore.setHumidityScore(76);
                mClassAirScore.setTemperatureScore(76);
                mClassInfoView.updateAirQuality(mClassAirScore);
            }
        }else{
            mClassInfoView.airQualityLayoutVisibility(false);
        }
    }

    /**
     * 计算温度的分数
     */
    private int computeTemperatureScore(String temperatureStr){
        int temp;
        int result;
        try {
            temp = Integer.parseInt(temperatureStr);
            // The score peaks at 100 for exactly 25 and falls linearly to 0 at 50 above and at -10
            // below. For example, 30 gives (50-30)/25*100 = 80, and 15 gives 25/35*100 = 71.4,
            // truncated to 71.
            if(temp >= 50 || temp <= -10){
                result = 0;
            }else if(temp > 25){
                result = (int)((50 - temp) / 25f * 100);
            }else if(temp < 25){
                result = (int)(Math.abs(-10 - temp) / 35f * 100);
            }else{
                result = 100;
            }
        }catch (Exception e){
            // Input that is not an integer, such as "25.5" or a null string, cannot be parsed and
            // scores a neutral 80 instead of 0.
            result = 80;
        }
        return result;
    }

    /**
     * 计算湿度的分数
     */
    private int computeHumidityScore(String value){
        int humidity;
        int result;
        try{
            humidity = Integer.parseInt(value);
            // Humidity is scored like a triangle, with a peak of 100 at exactly 50 and 0 at or
            // below 0 and at or above 100. For example, both 70 and 30 give 60.
            if(humidity >= 100 || humidity <= 0){
                result = 0;
            }else if(humidity > 50){
                result = (int)((100 - humidity) / 50f * 100);
            }else if(humidity < 50){
                result = (int)(humidity / 50f * 100);
            }else{
                result = 100;
            }
        }catch (Exception e){
            result = 80;
        }
        return result;
    }

    /**
     * 计算pm2.5的分数
     */
    private int computePm25Score(String value){
        int pm25Value;
        // The score starts at 80, so an unparseable value keeps it because the catch block leaves
        // it unchanged.
        int result = 80;
        try{
            pm25Value = Integer.parseInt(value);
            // The score falls linearly from 100 at 0 to 0 at 500. For example, 250 gives (1 - 0.5)
            // * 100 = 50, and any negative value or any value of 500 or more gives 0.
            if(pm25Value >= 500 || pm25Value < 0){
                result = 0;
            }else{
                result = (int)((1 - pm25Value / 500f) * 100);
            }
        }catch (Exception e){

        }
        return result;
    }

    /**
     * 计算甲醛的分数
     */
    private int computeFormaldehydeScore(String value){
        float formaldehyde;
        int formaldehydeInt;
        int result = 80;
        try{
            formaldehyde = Float.parseFloat(value);
            // The reading is rounded half-up to two decimals and then scaled to hundredths. This
            // lets values like 0.08 map to the integer 8 instead of a float just below it.
            formaldehydeInt = (int)(new BigDecimal(formaldehyde).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 100);
            // The scale runs from 0 to 30 hundredths. For example, 0.08 becomes 8, and (1 - 8/30)
            // * 100 = 73.3 is truncated to 73. Any reading of 0.30 or more, or below 0, scores 0.
            if(formaldehydeInt >= 30 || formaldehydeInt < 0){
                result = 0;
            }else{
                result = (int)((1 - formaldehydeInt / 30f) * 100);
            }
        }catch (Exception e){

        }
        return result;
    }

    /**
     * 距上次开启一键优化20min后才可以再次开启
     *
     * @return true--没有记录或距上次开启已超过20min，可以开启
     */
    private boolean checkOneKeyOptimize() {
        // Without a city or class, no timestamp can be looked up, so optimizing is reported as
        // allowed.
        if (TextUtils.isEmpty(mCityId) || mClassInfo == null) {
            return true;
        }
        HueBindRecord stamp = mTimeStampDao.queryBuilder().where(
                OptimizeTimeStampDao.Properties.cityId.eq(mCityId),
                OptimizeTimeStampDao.Properties.classId.eq(mClassInfo.getId())).build().unique();
        if (stamp != null) {
            long curTime = System.currentTimeMillis();
            // The window is 20 * 60 * 1000 = 1,200,000 ms. A record exactly 20 minutes old still
            // blocks, because the comparison uses <=.
            if (curTime - stamp.getBindTime() <= 20 * 60 * 1000) {
                return false;
            }
        }
        return true;
    }

    /**
     * 保存点击一键优化的时间戳
     *
     */
    private void saveOptimizeTimeStamp() {
        if (mClassInfo == null || TextUtils.isEmpty(mCityId)) {
            return;
        }

        // The record stores the class id through setBridgeName, the city id through setBridgeIp
        // and the current time through setBindTime. checkOneKeyOptimize queries it back by city
        // and class id.
        HueBindRecord timeStamp = new HueBindRecord();
        timeStamp.setBridgeName(mClassInfo.getId());
        timeStamp.setBridgeIp(mCityId);
        timeStamp.setBindTime(System.currentTimeMillis());

        mTimeStampDao.insertOrReplace(timeStamp);
    }

    /**
     * 一键优化按钮的可见性:
     *   再SharedPreferences中存着一个变量，当变量变化时，隐藏或显示按钮；
     *   当变量值等于true时（说明一键优化开启）并且当前教室只有一台空调或包含一台空调和一台百变魔方，显示按钮；其它情况一律不显示
     */
    private void updateOneKeyOptimizeBtn() {
        // The preference listener registered in the constructor also calls this method, so
        // toggling the preference re-evaluates visibility immediately against the current device
        // list.
        if (HaierPreference.getInstance(mContext).getYiJianYouHua()) {

            boolean btnVisibility = false;
            List<UpDevice> tempList = getDeviceManager().getDeviceList(mCityId, mClassInfo);
            if (tempList.size() == 1 && tempList.get(0) instanceof AirConditionDevice) {
                btnVisibility = true;
            } else if (tempList.size() == 2) {
                AirDevice airDevice0 = (AirDevice) tempList.get(0);
                AirDevice airDevice1 = (AirDevice) tempList.get(1);
                if ((airDevice0 instanceof AirConditionDevice && airDevice1 instanceof AirMagicCubeDevice) ||
                        (airDevice1 instanceof AirConditionDevice && airDevice0 instanceof AirMagicCubeDevice)) {
                    btnVisibility = true;
                }
            }

            // For the virtual class, the button is shown whenever the preference is on, whatever
            // devices it has.
            if(!isVirtualClass()) {
                mClassInfoView.oneKeyOptimizeButtonVisibility(btnVisibility);
            }else{
                mClassInfoView.oneKeyOptimizeButtonVisibility(true);
            }

        } else {
            mClassInfoView.oneKeyOptimizeButtonVisibility(false);
        }
    }

    /**
     * 显示广告
     */
    private void updateAdvertView() {
        if(mClassInfo!=null){
            int classType = mClassInfo.getClassType();
            // Adverts are requested only for class types 2 and 3, the same two types that resume
            // accepts when it restores visibility.
            if(classType==3||classType==2){
                mBusinessManager.getAdvertPic(mContext, 3, new IUiCallback<List<AdvertPicInfo>>() {
                    @Override
                    public void onSuccess(List<AdvertPicInfo> advertPicInfos) {
                        // An empty list or a failed request leaves the advert hidden. Once
                        // advertSuccess is set, nothing in this class sets it back to false.
                        if(advertPicInfos.size()>0){
                            advertSuccess=true;
                            mClassInfoView.updateAdvertViewVisibility(View.VISIBLE);
                            mClassInfoView.updateAdvertView(advertPicInfos);
                        }
                    }

                    @Override
                    public void onFailure(BaseException e) {

                    }
                });
            }
        }
    }

    public String getAirQualityScoreUrl(){
        AirCircleService airCircleService=new AirCircleService();

        // This takes the first key in insertion order. The map must not be empty, because next()
        // on an empty key set throws, and it must not be null, as it is after destroy.
        String mac=mClassDeviceMap.keySet().iterator().next();
        return airCircleService.getAirQualityScoreUrl(mContext.getApplicationContext(),mac,mClassInfo.getName(),mAirQualityRank,mClassAirScore);
    }

    private class ClassInfoChangedReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored until a class is known. Each action copies only one field
            // from the broadcast ClassInfo into the current one.
            if(mClassInfo != null){
                if(intent.getAction().equals("com.talderel.ACTION.change_class_type")){
                    ClassInfo newClassInfo = (ClassInfo)intent.getSerializableExtra("new_class_info");
                    // Only the stored class type changes here. The advert is neither fetched nor
                    // shown again until a later resume reads the new type.
                    mClassInfo.setClassType(newClassInfo.getClassType());
                }else if(intent.getAction().equals("com.talderel.ACTION.change_name_type")) {
                    ClassInfo newClassInfo = (ClassInfo) intent.getSerializableExtra("new_class_info");
                    mClassInfo.setName(newClassInfo.getName());
                    mClassInfoView.updateTitle(mClassInfo.getName());
                }
            }
        }
    }

    private boolean isVirtualClass() {
        // The constant is put first in the comparison, so a null id is handled, but a null
        // mClassInfo would still throw.
        return "virtual_class_info".equals(mClassInfo.getId());
    }

    /**
     * 将Hue放入教室管理中
     */
    private ClassDeviceItem createHueDevice(){
        ClassHueDeviceItem classHueDeviceItem = null;
        // Only a binding saved for this class id creates a Hue item. Without one, the method
        // returns null and initData adds nothing.
        ShareInfo hueBindInfo = mHueBindInfoDao.queryBuilder().where(HueBindInfoDao.Properties.classId.eq(mClassInfo.getId())).unique();
        if(hueBindInfo != null){
            // Type code 1 is the one that yields a ClassHueDeviceItem, as the cast relies on.
            // initData uses code 0 for the devices backed by an UpDevice.
            classHueDeviceItem = (ClassHueDeviceItem)ClassDeviceItemImp.newClassDeviceItem(null,1);
            assert classHueDeviceItem != null;
            classHueDeviceItem.setLastIpAddress(hueBindInfo.getImageUrl());
            // The stored image URL field is used both as the last IP address and as the first
            // argument to connect, with the description as the second argument.
            classHueDeviceItem.connect(hueBindInfo.getImageUrl(),hueBindInfo.getDescription());
        }
        return classHueDeviceItem;
    }

    private void registerClassInfoChangedReceiver(){
        if(mReceiver != null){
            // These two actions are exactly the ones ClassInfoChangedReceiver checks for. A
            // broadcast with any other action would not reach it.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.talderel.ACTION.change_name_type");
            intentFilter.addAction("com.talderel.ACTION.change_class_type");
            // LocalBroadcastManager delivers only broadcasts sent within this app's process.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            localBroadcastManager.registerReceiver(mReceiver,intentFilter);
        }
    }

    private void unregisterClassInfoChangedReceiver(){
        if(mReceiver != null){
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            // This is called from destroy. Setting the receiver to null makes any later call a
            // no-op.
            localBroadcastManager.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private DeviceManager getDeviceManager() {
        // The manager is looked up fresh on each call rather than cached, so every device query
        // goes through the current user's device manager.
        return UserManager.getInstance(mContext).getAirUser().deviceManager;
    }
}

/*
 * Classifies device type IDs and product model strings by exact comparison with fixed literals and
 * DeviceModelConstants values. It uses those tests to build the matching UpDevice subclass, list
 * the type IDs for a numeric category, pick a display name and look up a cloud product code. The
 * single-ID predicates are the building blocks, and the UpDevice-based checks combine a type ID
 * with the cloud device's product model. createDevice, getDeviceName and getTypeIdsForCategory
 * each decide by the order in which they run those tests. A lazily created shared instance is
 * reached through getInstance, and the class holds no other state.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcDeviceV218;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcDeviceV218SNew;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;

import java.util.ArrayList;

/**
 * 设备类型帮助类
 */

public class DeviceTypeHelper {

    /**
     * Stays null until the first getInstance call creates the shared helper.
     */
    public static DeviceTypeHelper instance;

    /**
     * Uses double-checked creation: the outer null test skips locking once the instance exists,
     * and the inner test under the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static DeviceTypeHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceTypeHelper.class) {
                if (instance == null) {
                    instance = new DeviceTypeHelper();
                }
            }
        }
        return instance;
    }

    // ==================== 基础 typeId 判断 ====================

    public boolean isAirConditionerId(String typeId) {
        // Each literal-based ID predicate calls equals on the literal, so a null typeId yields
        // false and matching is exact and case-sensitive. The first ID here is also the value of
        // getDefaultTypeId.
        return "00000000000000008080000000041410".equals(typeId) || "0000000000000000C040000000041410".equals(typeId);
    }

    public boolean isFreshAirId(String typeId) {
        return "111c120024000810020200118000010000000000000000000000000000000000".equals(typeId) || "111c120024000810030200118000010000000000000000000000000000000000".equals(typeId);
    }

    /**
     * Accepts the same two IDs as isHeatPumpWithKeyId and the heat-pump half of
     * isHeatPumpOrHumidifierId.
     */
    public boolean isHeatPumpId(String typeId) {
        return "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40".equals(typeId) || "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940".equals(typeId);
    }

    public boolean isBathHeaterId(String typeId) {
        // Its single ID is also one of the two accepted by isHumidifierId, so such a device is
        // created and named through the humidifier branches.
        return "201c120024000810031200000000000000000000020000000000000000000040".equals(typeId);
    }

    public boolean isHumidifierId(String typeId) {
        return "201c120024000810021200000000000000000000010000000000000000000040".equals(typeId) || "201c120024000810031200000000000000000000020000000000000000000040".equals(typeId);
    }

    public boolean isCloudModelId(String productModel) {
        // The emptiness test comes first, so a null or empty model returns false without being
        // compared with the six constants.
        return !TextUtils.isEmpty(productModel) && (
                DeviceModelConstants.CLOUD_MODEL_1.equals(productModel) || DeviceModelConstants.CLOUD_MODEL_2.equals(productModel) ||
                        DeviceModelConstants.CLOUD_MODEL_3.equals(productModel) || DeviceModelConstants.CLOUD_MODEL_4.equals(productModel) ||
                        DeviceModelConstants.CLOUD_MODEL_5.equals(productModel) || DeviceModelConstants.CLOUD_MODEL_6.equals(productModel));
    }

    public boolean isHeatPumpOrHumidifierId(String typeId) {
        // Is the union of isHeatPumpId and isHumidifierId and is true for any of their four IDs.
        return "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40".equals(typeId) || "201c120024000810021200000000000000000000010000000000000000000040".equals(typeId) ||
                "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940".equals(typeId) || "201c120024000810031200000000000000000000020000000000000000000040".equals(typeId);
    }

    public boolean isHeatPumpWithKeyId(String typeId) {
        return "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40".equals(typeId) || "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940".equals(typeId);
    }

    public boolean isSupportedAcId(String typeId) {
        // Covers the fresh-air, heat-pump and humidifier pairs, six IDs in all, but neither ID
        // that isAirConditionerId accepts.
        return "111c120024000810020200118000010000000000000000000000000000000000".equals(typeId) || "111c120024000810030200118000010000000000000000000000000000000000".equals(typeId) || "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40".equals(typeId) || "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940".equals(typeId) || "201c120024000810021200000000000000000000010000000000000000000040".equals(typeId) || "201c120024000810031200000000000000000000020000000000000000000040".equals(typeId);
    }

    public boolean isHumidifierWithModel(String typeId, String productModel) {
        // Both conditions must hold: the typeId must be the first of isHumidifierId's two IDs and
        // the model must equal one of four humidifier constants. Given the other humidifier ID,
        // this method returns false whatever the model is.
        return "201c120024000810021200000000000000000000010000000000000000000040".equals(typeId) && (DeviceModelConstants.HUMIDIFIER_MODEL_1.equals(productModel) || DeviceModelConstants.HUMIDIFIER_MODEL_2.equals(productModel) || DeviceModelConstants.HUMIDIFIER_MODEL_3.equals(productModel) || DeviceModelConstants.HUMIDIFIER_MODEL_4.equals(productModel));
    }

    public boolean isAirPurifierModel(String productModel) {
        // Both special purifier models are in this list, so any model for which isSpecialModel is
        // true also passes here.
        return !TextUtils.isEmpty(productModel) && (
                DeviceModelConstants.PURIFIER_MODEL_1.equals(productModel) || DeviceModelConstants.PURIFIER_MODEL_2.equals(productModel) ||
                        DeviceModelConstants.SPECIAL_PURIFIER_MODEL_1.equals(productModel) || DeviceModelConstants.SPECIAL_PURIFIER_MODEL_2.equals(productModel) ||
                        DeviceModelConstants.PURIFIER_MODEL_3.equals(productModel) || DeviceModelConstants.PURIFIER_MODEL_4.equals(productModel));
    }

    public boolean isSpecialModel(String productModel) {
        return !TextUtils.isEmpty(productModel) && (DeviceModelConstants.SPECIAL_PURIFIER_MODEL_1.equals(productModel) || DeviceModelConstants.SPECIAL_PURIFIER_MODEL_2.equals(productModel));
    }

    public String getDefaultTypeId() {
        // The same literal is accepted by isAirConditionerId, is given a condition in
        // isAirConditionerDevice, and is listed for categories 1 to 3, 12 and 14.
        return "00000000000000008080000000041410";
    }

    // ==================== 复合判断 ====================

    public boolean isKnownTypeId(String typeId) {
        // Covers exactly the IDs that reach the first four branches of createDevice. getDeviceName
        // uses it to give all of them one shared name.
        return isAirConditionerId(typeId) || isFreshAirId(typeId) || isHeatPumpId(typeId) || isHumidifierId(typeId);
    }

    public boolean isFirstExcludedModel(String productModel) {
        // isAirConditionerDevice and isBasicAirConditionerDevice use this test and
        // isSecondExcludedModel to refuse the default type ID when the cloud product model
        // matches.
        return DeviceModelConstants.EXCLUDED_MODEL_1.equals(productModel);
    }

    public boolean isSecondExcludedModel(String productModel) {
        return DeviceModelConstants.EXCLUDED_MODEL_2.equals(productModel);
    }

    public boolean isDapId(String typeId) {
        return "01c1200240008100c100000000000000".equals(typeId);
    }

    public boolean isAmcId(String typeId) {
        return "111c120024000810330200118999990000000000000000000000000000000000".equals(typeId);
    }

    public boolean isAmpId(String typeId) {
        return "111c120024000810210100118999960000000000000000000000000000000000".equals(typeId);
    }

    public boolean isApId(String typeId) {
        return "01c12002400081084040000000000000".equals(typeId);
    }

    public boolean isAmcmbId(String typeId) {
        return "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740".equals(typeId);
    }

    public boolean isFamId(String typeId) {
        return "20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40".equals(typeId) || "20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540".equals(typeId) || "200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940".equals(typeId);
    }

    public boolean isFamVariantId(String typeId) {
        // Its single ID is the third of the three that isFamId accepts, so it singles out one
        // member of that group.
        return "200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940".equals(typeId);
    }

    public boolean isAdhId(String typeId) {
        return "200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40".equals(typeId);
    }

    public boolean isAdId(String typeId) {
        return "2024614424f04e082901091ae6d2d8e8550a0446538b6c8f91bd1eacea3815c0".equals(typeId);
    }

    public boolean isThcId(String typeId) {
        return "111c1200240008100d8101504018004500000000000000000000000000000000".equals(typeId);
    }

    public boolean isNbModel(String productModel) {
        // Matches the case-sensitive prefix "NB-" by calling startsWith on the argument, which is
        // why createDevice checks the model for null before calling it.
        return productModel.startsWith("NB-");
    }

    public boolean isSupportedDevice(UpDevice device) {
        String typeId = device.getTypeId();
        // The two extra literals are the IDs that isAmcId and isAmpId test. Every other accepted
        // ID comes through isAirConditionerDevice.
        return typeId != null && (isAirConditionerDevice(device) ||
                "111c120024000810330200118999990000000000000000000000000000000000".equals(typeId) ||
                "111c120024000810210100118999960000000000000000000000000000000000".equals(typeId));
    }

    public boolean isAirConditionerDevice(UpDevice upDevice) {
        String typeId = upDevice.getTypeId();
        UpCloudDevice cloudDevice = upDevice.getCloudDevice();
        // Seven IDs pass without condition. The default ID passes only when there is no cloud
        // device, the product model is empty, or the model equals neither excluded constant. For
        // example, the default ID with a model equal to EXCLUDED_MODEL_2 gives false, and the same
        // ID with a null cloud device gives true.
        return typeId != null && ("111c120024000810020200118000010000000000000000000000000000000000".equals(typeId) ||
                "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40".equals(typeId) ||
                "201c120024000810021200000000000000000000010000000000000000000040".equals(typeId) ||
                "0000000000000000C040000000041410".equals(typeId) ||
                "111c120024000810030200118000010000000000000000000000000000000000".equals(typeId) ||
                "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940".equals(typeId) ||
                "201c120024000810031200000000000000000000020000000000000000000040".equals(typeId) ||
                ("00000000000000008080000000041410".equals(typeId) &&
                        (cloudDevice == null || TextUtils.isEmpty(cloudDevice.getProductModel()) ||
                                (cloudDevice != null && !isFirstExcludedModel(cloudDevice.getProductModel()) && !isSecondExcludedModel(cloudDevice.getProductModel())))));
    }

    public boolean isBasicAirConditionerDevice(UpDevice upDevice) {
        String typeId = upDevice.getTypeId();
        UpCloudDevice cloudDevice = upDevice.getCloudDevice();
        // Applies the same rule as isAirConditionerDevice but leaves out the two IDs that
        // isHumidifierId accepts, so a humidifier ID passes that method and fails this one.
        return typeId != null && ("111c120024000810020200118000010000000000000000000000000000000000".equals(typeId) ||
                "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40".equals(typeId) ||
                "0000000000000000C040000000041410".equals(typeId) ||
                "111c120024000810030200118000010000000000000000000000000000000000".equals(typeId) ||
                "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940".equals(typeId) ||
                ("00000000000000008080000000041410".equals(typeId) &&
                        (cloudDevice == null || TextUtils.isEmpty(cloudDevice.getProductModel()) ||
                                (cloudDevice != null && !isFirstExcludedModel(cloudDevice.getProductModel()) && !isSecondExcludedModel(cloudDevice.getProductModel())))));
    }

    public boolean isKnownDevice(UpDevice upDevice) {
        String typeId = upDevice.getTypeId();
        // Adds isAmpId's ID, isFamId's three IDs, isAdhId's ID and isAdId's ID to the basic
        // air-conditioner set. Unlike isSupportedDevice, it does not include isAmcId's ID or the
        // humidifier IDs.
        return typeId != null && (isBasicAirConditionerDevice(upDevice) ||
                "111c120024000810210100118999960000000000000000000000000000000000".equals(typeId) ||
                "20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40".equals(typeId) ||
                "20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540".equals(typeId) ||
                "200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940".equals(typeId) ||
                "200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40".equals(typeId) ||
                "2024614424f04e082901091ae6d2d8e8550a0446538b6c8f91bd1eacea3815c0".equals(typeId));
    }

    /**
     * Follows a chain of steps: known device, then cloud device, then location, then a non-empty
     * city code, then a database record, then a non-empty getLongitude value. It returns false at
     * the first missing link.
     */
    public boolean isMajorCityDevice(UpDevice upDevice) {
        String cityCode;
        // The DatabaseManager lookup runs only for known devices, so for any other device this
        // method never queries the database.
        if (isKnownDevice(upDevice)) {
            UpCloudDevice upCloudDevice = upDevice.getCloudDevice();
            if (upCloudDevice != null && upCloudDevice.getLocation() != null) {
                cityCode = upCloudDevice.getLocation().getCityCode();
                if (!TextUtils.isEmpty(cityCode)) {
                    WeatherPointRecord cityRecord = DatabaseManager.getInstance(AirDeviceApplication.getAppContext()).findCityByCode(cityCode);
                    if (cityRecord != null && !TextUtils.isEmpty(cityRecord.getLongitude())) {
                        String longitude = cityRecord.getLongitude();
                        // The stored record value is compared with three string resources read
                        // from the application context at call time, so the result follows
                        // whatever those resources hold.
                        if (longitude.equals(AirDeviceApplication.getAppContext().getString(R.string.string_beijing)) ||
                                longitude.equals(AirDeviceApplication.getAppContext().getString(R.string.string_shanghai)) ||
                                longitude.equals(AirDeviceApplication.getAppContext().getString(R.string.string_qingdao))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isAnyKnownId(String typeId) {
        // Is the union of isHeatPumpOrHumidifierId, isAmcmbId, isFamId, isAdhId and isAdId, ten
        // IDs in all. It includes neither air-conditioner ID and neither fresh-air ID.
        return "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40".equals(typeId) || "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940".equals(typeId) || "201c120024000810021200000000000000000000010000000000000000000040".equals(typeId) || "201c120024000810031200000000000000000000020000000000000000000040".equals(typeId) || "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740".equals(typeId) || "20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40".equals(typeId) || "20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540".equals(typeId) || "200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940".equals(typeId) || "200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40".equals(typeId) || "2024614424f04e082901091ae6d2d8e8550a0446538b6c8f91bd1eacea3815c0".equals(typeId);
    }

    // ==================== 设备创建 ====================

    /**
     * 根据 typeId 创建设备实例
     */
    public UpDevice createDevice(String typeId, UpSdkProtocol protocol, UpCloudDevice cloudDevice, Context context) {
        // The tests run top to bottom and the first match wins. For example,
        // "0000000000000000C040000000041410" yields AirConditioner, and the isFamVariantId ID
        // reaches the FamDevice branch because isFamId also accepts it.
        if (isAirConditionerId(typeId)) {
            return new AirConditioner(protocol, cloudDevice, context);
        } else if (isFreshAirId(typeId)) {
            return new AcDeviceV218(protocol, cloudDevice, context);
        } else if (isHeatPumpWithKeyId(typeId)) {
            return new AcDevice(protocol, cloudDevice, context);
        } else if (isHumidifierId(typeId)) {
            return new AcDeviceV218SNew(protocol, cloudDevice, context);
        } else if (isDapId(typeId)) {
            return new DapDevice(protocol, cloudDevice, context);
        } else if (isAmcId(typeId)) {
            return new AmcDevice(protocol, cloudDevice, context);
        } else if (isAmpId(typeId)) {
            return new AmpDevice(protocol, cloudDevice, context);
        } else if (isApId(typeId)) {
            return new ApDevice(protocol, cloudDevice, context);
        } else if (isAmcmbId(typeId)) {
            return new AmcMBDevice(protocol, cloudDevice, context);
        } else if (isFamId(typeId)) {
            return new FamDevice(protocol, cloudDevice, context);
        } else if (isAdhId(typeId)) {
            return new AdhDevice(protocol, cloudDevice, context);
        } else if (isAdId(typeId)) {
            return new AdDevice(protocol, cloudDevice, context);
        } else if (isThcId(typeId)) {
            return new ThcAirDevice(protocol, cloudDevice, context);
        } else if (cloudDevice != null && cloudDevice.getAttribute() != null && cloudDevice.getAttribute().getModel() != null && isNbModel(cloudDevice.getAttribute().getModel())) {
            return new NbAirConditioner(protocol, cloudDevice, context);
        }
        // Returns null when neither the type ID nor the attribute model is recognized, so callers
        // must handle null.
        return null;
    }

    // ==================== 设备类别分组 ====================

    public ArrayList<String> getTypeIdsForCategory(int category) {
        // Each call builds a new list. A category with no case, such as 0, 15 or a negative
        // number, returns that list empty.
        ArrayList<String> typeIds = new ArrayList<>();
        switch (category) {
            // Categories 1, 2 and 3 fall through to the same eight IDs: both air-conditioner IDs
            // plus the fresh-air, heat-pump and humidifier pairs.
            case 1:
            case 2:
            case 3:
                typeIds.add("00000000000000008080000000041410");
                typeIds.add("0000000000000000C040000000041410");
                typeIds.add("111c120024000810030200118000010000000000000000000000000000000000");
                typeIds.add("111c120024000810020200118000010000000000000000000000000000000000");
                typeIds.add("201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940");
                typeIds.add("201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40");
                typeIds.add("201c120024000810031200000000000000000000020000000000000000000040");
                typeIds.add("201c120024000810021200000000000000000000010000000000000000000040");
                break;
            case 4:
                typeIds.add("01c12002400081084040000000000000");
                break;
            case 5:
                typeIds.add("111c120024000810330200118999990000000000000000000000000000000000");
                break;
            case 6:
                typeIds.add("01c1200240008100c100000000000000");
                break;
            case 7:
                typeIds.add("111c120024000810210100118999960000000000000000000000000000000000");
                break;
            case 8:
                typeIds.add("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740");
                break;
            case 9:
                typeIds.add("20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40");
                typeIds.add("20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540");
                typeIds.add("200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940");
                break;
            case 10:
                typeIds.add("200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40");
                break;
            case 11:
                typeIds.add("2024614424f04e082901091ae6d2d8e8550a0446538b6c8f91bd1eacea3815c0");
                break;
            case 12:
                // Categories 12 and 14 each return only the default ID, which also appears in the
                // list for 1 to 3.
                typeIds.add("00000000000000008080000000041410");
                break;
            case 13:
                typeIds.add("111c1200240008100d8101504018004500000000000000000000000000000000");
                break;
            case 14:
                typeIds.add("00000000000000008080000000041410");
                break;
            default:
                break;
        }
        return typeIds;
    }

    public String getDeviceName(Context context, String typeId) {
        // The fallback name is a fixed literal, not a string resource, so it does not follow the
        // device locale.
        String defaultName = "示例品牌设备";
        // The isKnownTypeId test runs first. The branches below then check the remaining
        // predicates in the same order as createDevice after its humidifier branch. The name
        // depends only on the typeId, so an NB-model device with an unmatched ID gets the fallback
        // name.
        if (isKnownTypeId(typeId)) {
            return context.getResources().getString(R.string.device_1);
        }
        if (isDapId(typeId)) {
            return context.getResources().getString(R.string.device_4);
        } else if (isAmcId(typeId)) {
            return context.getResources().getString(R.string.device_2);
        } else if (isAmpId(typeId)) {
            return context.getResources().getString(R.string.device_5);
        } else if (isApId(typeId)) {
            return context.getResources().getString(R.string.device_3);
        } else if (isAmcmbId(typeId)) {
            return context.getResources().getString(R.string.device_6);
        } else if (isFamId(typeId)) {
            return context.getResources().getString(R.string.device_7);
        } else if (isAdhId(typeId)) {
            return context.getResources().getString(R.string.device_8);
        } else if (isAdId(typeId)) {
            return context.getResources().getString(R.string.device_9);
        } else if (isThcId(typeId)) {
            return context.getResources().getString(R.string.device_10);
        }
        return defaultName;
    }

    // ==================== 云端产品编码映射 ====================

    /**
     * 根据云端 typeId 获取云端产品编码
     */
    public String getProductCode(String typeId) {
        // Starts as an empty string, so an unmapped ID returns "" rather than null.
        String productCodeCloud = "";
        // A switch on a String calls hashCode on it, so a null typeId throws NullPointerException
        // instead of reaching the default case.
        switch (typeId) {
            // Some IDs share a code. The default ID and the first fresh-air ID both give "02012".
            // "0000000000000000C040000000041410" and the second fresh-air ID both give "03012".
            case "00000000000000008080000000041410":
            case "111c120024000810020200118000010000000000000000000000000000000000":
                productCodeCloud = "02012";
                break;
            case "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40":
                productCodeCloud = "02011";
                break;
            case "0000000000000000C040000000041410":
            case "111c120024000810030200118000010000000000000000000000000000000000":
                productCodeCloud = "03012";
                break;
            case "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940":
                productCodeCloud = "03011";
                break;
            case "200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40":
                productCodeCloud = "21005";
                break;
            case "20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40":
            case "20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540":
            case "200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940":
                productCodeCloud = "24011";
                break;
            case "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740":
                productCodeCloud = "21001";
                break;
            case "111c120024000810210100118999960000000000000000000000000000000000":
                productCodeCloud = "21011";
                break;
            // IDs that other methods recognize but that have no case here get "". These include
            // the humidifier IDs and the IDs tested by isAmcId, isApId, isDapId, isAdId and
            // isThcId.
            default:
                break;
        }
        return productCodeCloud;
    }
}

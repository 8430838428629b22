/*
 * Builds the device-management list. getDeviceInfoList asks the DeviceManager to load the user's
 * devices, then a RefreshDeviceListTask turns them into a tree off the main thread and reports
 * back on it. The tree has a root with no value, one node per distinct room and location pair, and
 * each device as a leaf under its room. A pre-order walk flattens the tree and the root is
 * dropped, so each room node is followed by its devices. Results and failures go to the callback
 * saved by the latest getDeviceInfoList call.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicemanagment;

import android.content.Context;
import android.os.AsyncTask;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.GenericTree;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.GenericTreeTraversalOrderEnum;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.TreeNode;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallbackTwo;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceManagementModelImpl implements IDeviceManagementModel, IGenerateDeviceInfoList<TreeNode<DeviceItemInfo>> {

    private static final String TAG = "DeviceManagementModelImpl";
    private DeviceManager repository;
    private Context context;
    /**
     * Replaced on each getDeviceInfoList call, so a task still running reports to whichever
     * callback is stored when it finishes.
     */
    private IDeviceInfoListCallback callback;
    private boolean refreshing = false;

    private List<String> deviceIds;
    private DatabaseManager databaseManager;

    public DeviceManagementModelImpl(Context context, DeviceManager repository, DatabaseManager databaseManager) {
        this.repository = repository;
        this.databaseManager = databaseManager;
        this.context = context;
    }

    @Override
    public void getDeviceInfoList(IDeviceInfoListCallback callback) {
        this.callback = callback;
        // With no repository nothing is loaded and the callback is never called.
        if (repository != null) {
            final String userId = AppPreferences.getInstance(context).getUserId();
            repository.loadDevices(userId, new IUiCallbackTwo() {

                @Override
                public void onSuccess(Object o, Object o1, Object o2) {
                    onDevicesLoaded((List<UpDevice>)o, (List<SceneData>) o1, (String) o2);
                }

                // Only the device list is passed to the task; the scenes and user id handed back
                // here are not used.
                public void onDevicesLoaded(final List<UpDevice> devices, List<SceneData> scenes, final String userId) {
                    // 做下简单的处理，跑到sub thread里面去
                    new RefreshDeviceListTask().execute(devices);
                }

                @Override
                public void onFailure(BaseException e) {
                    // An empty message makes the presenter fall back to its default no-devices
                    // text.
                    DeviceManagementModelImpl.this.callback.onFailed("");
                }
            });
        }
    }

    /**
     * Builds the tree in doInBackground, then onPostExecute forwards the result to callback on the
     * main thread, treating a null result as a failure.
     */
    class RefreshDeviceListTask extends AsyncTask<List<UpDevice>, Integer, List<TreeNode<DeviceItemInfo>>> {
        /**
         * 异步任务准备前要完成工作
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * 子线程任务
         * @param params 为生成DeviceItemInfo的List<UpDevice>
         * @return 生成的树节点
         */
        @Override
        protected List<TreeNode<DeviceItemInfo>> doInBackground(List<UpDevice>... params) {
            if (params != null && params[0] != null) {
                // The repository's grouped devices take precedence over the list just loaded,
                // which is used only when the grouping is null or empty.
                LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> devices = repository.getClassDevices();
                List<UpDevice> tmp = null;
                if (devices != null && devices.size() > 0) {
                    tmp = flattenDevices(devices);
                }

                if (tmp == null) {
                    tmp = params[0];
                }
                LogUtil.logVerbose(TAG, "RefreshDeviceListTask doInBackground size = " + tmp.size());

                List<TreeNode<DeviceItemInfo>> result = null;
                // Class-wide lock, so overlapping refresh tasks build their lists one at a time.
                synchronized (RefreshDeviceListTask.class) {
                    result = generateDeviceInfoList(tmp);
                }

                // A null from generateDeviceInfoList (no devices, or the city-code check) becomes
                // an empty list, so the view gets a success with nothing in it rather than a
                // failure.
                if (result == null)
                    result = new ArrayList<>();

                return result;
            }

            // Reached only without a device list; onPostExecute turns this null into
            // onFailed(null).
            return null;
        }

        @Override
        protected void onCancelled() {
            // The literal text reaches the presenter, which shows it as the error message.
            callback.onFailed("onCancelled");
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(List<TreeNode<DeviceItemInfo>> treeNodes) {
            if (treeNodes == null) {
                callback.onFailed(null);
            } else {
                callback.onSuccess(treeNodes);
            }
            super.onPostExecute(treeNodes);
        }

        /**
         * 异步进度更新
         * @param values 用于更新进度的参数
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Concatenates every class's device list in map order, skipping null or empty lists; a null or
     * empty map gives null, and the caller then falls back to the loaded list.
     */
    private List<UpDevice> flattenDevices(LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> devices) {
        List<UpDevice> list = null;
        if (devices != null && devices.size() >= 1) {
            list = new ArrayList<>();
            for (Iterator<Map.Entry<String, LinkedHashMap<ClassInfo, List<UpDevice>>>> iter = devices.entrySet().iterator(); iter.hasNext(); ) {
                LinkedHashMap<ClassInfo, List<UpDevice>> tmp = iter.next().getValue();
                for (Map.Entry<ClassInfo, List<UpDevice>> entry : tmp.entrySet()) {
                    List<UpDevice> childUpDevices = entry.getValue();
                    if (childUpDevices == null || childUpDevices.size() <= 0) {
                        continue;
                    }
                    for (UpDevice upDevice : childUpDevices) {
                        list.add(upDevice);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取 <code>List<UpDevice></code>，生成各个树节点
     * @param upDevices 生成树节点所需的List<UpDevice>
     * @return 返回TreeNode<DeviceItemInfo>的链表，这些是生成的树节点
     */
    @Override
    public List<TreeNode<DeviceItemInfo>> generateDeviceInfoList(List<UpDevice> upDevices) {
        List<TreeNode<DeviceItemInfo>> list = null;
        if (upDevices == null || upDevices.size() < 1) {
            return list;
        } else {
            // Only the first device is checked: if its city code equals the fixed code below, the
            // whole list is rejected with null. A failed cast is caught and leaves the code null,
            // so the build goes on.
            UpDevice gua = upDevices.get(0);
            if (gua != null) {
                String cityCode3 = null;
                try {
                    cityCode3 = ((AirDevice)gua).getCityCode3();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("V101010100".equals(cityCode3))
                    return list;
            }
        }

        GenericTree<DeviceItemInfo> tree = new GenericTree<DeviceItemInfo>();
        // 首先对upDevices里面的设备进行初始化，创建树节点
        DeviceItemInfo itemInfo = new DeviceItemInfo();
        itemInfo.locationId = "root";
        itemInfo.roomName = "root";
        TreeNode<DeviceItemInfo> root = new TreeNode<>();
        tree.setRoot(root);
        root = tree.getRoot();

        for (UpDevice upDevice : upDevices) {
            DeviceItemInfo deviceItemInfo = DeviceItemInfo.fromDevice(upDevice);
            // A device that fromDevice cannot convert is skipped; devices after it are still
            // added to the tree.
            if (deviceItemInfo == null)
                continue;

            // 获得所有的sub TreeNode
            List<TreeNode<DeviceItemInfo>> children = root.getChildren();
            // The first convertible device creates the first room node, whose fresh value copies
            // only the room name and location from the device.
            if (children.size() == 0) {
                itemInfo = new DeviceItemInfo();
                itemInfo.locationId = deviceItemInfo.locationId;
                itemInfo.roomName = deviceItemInfo.roomName;
                TreeNode<DeviceItemInfo> node = new TreeNode<>(itemInfo);
                TreeNode<DeviceItemInfo> leaf = new TreeNode<>(deviceItemInfo);
                node.addChild(leaf);
                root.addChild(node);
                continue;
            } else {
                // size counts down once per non-matching room, and a match breaks out early with
                // size above zero. With 3 rooms and a match at the second, size ends at 2 and
                // nothing is added; with no match it reaches 0 and a new room node is appended.
                int size = children.size();
                for (TreeNode<DeviceItemInfo> one : children) {
                    DeviceItemInfo inner = one.getValue();
                    // Rooms match on both roomName and locationId, so one room name in two
                    // locations gives two nodes; both fields must be non-null on existing room
                    // values.
                    if (inner.roomName.equals(deviceItemInfo.roomName) && inner.locationId.equals(deviceItemInfo.locationId)) {
                        one.addChild(new TreeNode<>(deviceItemInfo));
                        break;
                    }
                    size = size - 1;
                }
                if (size == 0) {
                    itemInfo = new DeviceItemInfo();
                    itemInfo.locationId = deviceItemInfo.locationId;
                    itemInfo.roomName = deviceItemInfo.roomName;
                    TreeNode<DeviceItemInfo> node = new TreeNode<>(itemInfo);
                    root.addChild(node);
                    TreeNode<DeviceItemInfo> leaf = new TreeNode<>(deviceItemInfo);
                    node.addChild(leaf);
                }
            }
        }

        // 然后遍历树节点，进行前序遍历
        List<TreeNode<DeviceItemInfo>> children = root.getChildren();
        if (children == null || children.size() < 1) {
            return list;
        }

        // Sets each room node's ip to the point name of the weather record for its locationId. The
        // first room with no value or no record ends the loop, so that room and the ones after it
        // keep their ip unset.
        for (TreeNode<DeviceItemInfo> cluster : children) {
            DeviceItemInfo data = cluster.getValue();
            if (data == null)
                break;

            WeatherPointRecord pointRecord = databaseManager.findCityByCode(data.locationId);
            if (pointRecord == null)
                break;
            data.ip = pointRecord.getPointName();
        }
        list = tree.traverse(GenericTreeTraversalOrderEnum.PRE_ORDER);

        // Pre-order puts the root first; removing it leaves each room followed by its devices.
        if (list.size() > 1) {
            list.remove(0);
            LogUtil.logVerbose(TAG, list.toString());
        }

        return list;
    }
}

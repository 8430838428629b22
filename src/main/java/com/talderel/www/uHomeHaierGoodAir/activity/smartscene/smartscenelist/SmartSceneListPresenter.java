/*
 * Drives the smart-scene list screen. It loads scenes through the model into a list adapter,
 * switches scenes on and off, and runs an edit mode in which scenes are selected, removed from the
 * list and then deleted on the server in one request. Results from the model and from
 * GoodAirApiProvider come back through the callback fields, which update the view and the adapter.
 * Home and leave scenes are not switched through setSceneState but through a bound geofence
 * service, which is bound in onStart and released in onStop; geoFenceService stays null until
 * onServiceConnected runs. Edit mode shares state in editMode, deleteItems and savedItems:
 * beginEdit fills the backup, deleteSelected fills deleteItems, and then commitEdit sends them or
 * revertEdit restores the backup.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.ToggleButton;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.IGeofenceStatusCallBack;
import com.talderel.www.uHomeHaierGoodAir.IRemoteGeoFence;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptItem;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.HomeLocationResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.GoodAirApiProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SmartSceneListPresenter {
    /**
     * A setScenceState result with this retCode opens the edit dialog for the scene instead of
     * showing the server's error text.
     */
    private static final String EDIT_REQUIRED_CODE = "34047";

    private ISmartSceneModel model;  //the data model.
    private ISmartSceneView view;
    private Activity activity;
    private SmartSceneListViewAdapter adapter; //to prepare refresh the ui.
    private String userId;
    private volatile boolean editMode;
    private GoodAirApiProvider netProvider;
    /**
     * Accumulates across several deleteSelected calls; nothing is sent until commitEdit, and
     * revertEdit drops it.
     */
    private List<SmartSceneItem> deleteItems; //scene items to be deleted.
    private List<SmartSceneListItem> savedItems; //list backup, restored when editing is cancelled.
    private IRemoteGeoFence geoFenceService = null;
    private boolean geoFenceBound = false;
    private AppPreferences appPreferences;
    private DeviceManager deviceManager;

    public SmartSceneListPresenter(Activity activity, final ISmartSceneView view){
        this.model = new SmartSceneModel();
        this.netProvider = new GoodAirApiProvider();
        this.deleteItems = new ArrayList<>();
        this.savedItems = new ArrayList<>();
        this.view = view;
        this.activity = activity;
        // Field initializers run before the constructor body, so toggleListener and
        // selectionListener are already set when they are handed to the adapter.
        this.adapter = new SmartSceneListViewAdapter(LayoutInflater.from(activity), toggleListener, selectionListener);
        userId = AppPreferences.getInstance(activity).getUserId();
        appPreferences = AppPreferences.getInstance(activity);
        // The device manager is taken once from the user logged in at construction; hasRealDevices
        // reads it later.
        deviceManager = UserManager.getInstance(this.activity).getUser().deviceManager;
    }

    public void loadSmartScenes(){
        // The dialog is closed in loadCallback, on both success and failure.
        view.showProgressDialog(activity.getString(R.string.string_loading));
        model.getSmartSceneList(activity, userId, loadCallback);
    }

    public void onStart() {
        bindGeoFenceService();
    }

    /**
     * Unbinding keeps geoFenceConnection, so a later onStart can bind again.
     */
    protected void onStop() {
        unbindGeoFenceService();
    }

    /**
     * Returns null when the position holds nothing or holds an object that is not a
     * SmartSceneListItem.
     */
    @Nullable
    public SmartSceneListItem getSceneItem(int position){
        Object object = adapter.getItem(position);
        SmartSceneListItem smartSceneListItem = null;
        if(object != null){
            if (object instanceof SmartSceneListItem){
                smartSceneListItem = (SmartSceneListItem)object;
            }
        }
        return smartSceneListItem;
    }


    /**
     * The same button starts editing and, when pressed again, commits it.
     */
    public void toggleEdit(){
        if(editMode){
            commitEdit();
        }else{
            beginEdit();
        }
    }

    /**
     * In edit mode Back cancels the edit and keeps the page open.
     */
    public void onBackPressed(){
        if(editMode){
            revertEdit();
        }else{
            exitPage();
        }
    }

    private void revertEdit(){
        editMode = false;
        hideDeleteButton();
        showAddPart();
        // Restores the snapshot taken in beginEdit, so rows removed by deleteSelected come back,
        // and clearing deleteItems means no delete request is sent.
        adapter.replaceItems(savedItems);
        adapter.clearSelectedStates();
        clearAdapterSelection();
        deleteItems.clear();
        view.showDoneView();
    }

    private void exitPage(){
        view.exit();
    }

    public void onActionClicked(){
        if(editMode){
            //Delete selected.
            deleteSelected();
        }else{
            openAddScene();
            EventReporter.reportClick(activity, "5002000000");
        }
    }

    /**
     * Removes the selected rows only from the adapter; the server request waits for commitEdit.
     */
    private void deleteSelected(){
        List<SmartSceneListItem> items = adapter.copyItems();
        SparseArray<Boolean> selectedStates = adapter.getSelectedStates();
        // SparseArray.size counts every stored key, including positions that toggleSelection set
        // back to false, so the loop still checks each value.
        final int selectedItemCount = selectedStates.size();
        if(selectedItemCount>0){
            int size = items.size();
            if(size > 0){
                // Walks backward so that removing index i does not shift the lower indices still
                // to be visited; with positions 1 and 3 of 5 selected, 3 is removed first and 1
                // still points at the same row.
                for(int i=size-1;i>=0;i--){
                    boolean selected = selectedStates.get(i, false);
                    if(selected){
                        SmartSceneListItem listItem = items.get(i);
                        deleteItems.add(listItem.getSceneItem());
                        items.remove(i);
                    }
                }
                // Selected states are keyed by position, so they are cleared after the list
                // shrinks, since the old positions no longer match the rows.
                adapter.setItems(items);
            }
        }
        adapter.clearSelectedStates();
    }

    private void openAddScene(){
        view.addSmartScene();
    }

    private void beginEdit(){
        // Set before the adapter and view change so selectionListener already sees edit mode.
        editMode = true;
        enableAdapterEdit();
        //set button to delete
        hideAddPart();
        showDeleteButtonDisabled();
        deleteItems.clear();
        savedItems.clear();
        // The snapshot is taken before resetAdapterList unchecks all rows and clears the
        // selection.
        savedItems = adapter.copyItems();
        resetAdapterList();
        view.showEditView();
    }

    private void commitEdit(){
        editMode = false;
        clearAdapterSelection();
        hideDeleteButton();
        showAddPart();
        //Request to delete.
        String sceneIds = joinSceneIds();
        if(!TextUtils.isEmpty(sceneIds)){
            deleteScenes(sceneIds);
        }
        deleteItems.clear();
        savedItems.clear();
        view.showDoneView();
    }

    private void deleteScenes(String sceneIds){
        view.showProgressDialog("");
        model.deleteSmartScenes(activity, sceneIds, deleteCallback);
    }

    /**
     * Joins the scene ids of deleteItems with commas, skipping null entries; ids "a" and "b" give
     * "a,b", and an empty or all-null list gives "".
     */
    private String joinSceneIds(){
        StringBuilder sb = new StringBuilder();
        int size = deleteItems.size();
        if(size > 0){
            for(SmartSceneItem item : deleteItems){
                if(item != null){
                    sb.append(item.getSceneId());
                    sb.append(",");
                }
            }
            String deleteUrl = sb.toString();
            // Every appended id is followed by a comma, so the last one is cut off here.
            if(deleteUrl.endsWith(",")){
                int lastComma = sb.lastIndexOf(",");
                sb.replace(lastComma, lastComma+1, "");
            }
        }
        return sb.toString();
    }


    private void showDeleteButtonDisabled(){
        view.showDeleteButton();
        view.disableDeleteButton();
    }

    private void hideDeleteButton(){
        view.hideDeleteButton();
    }

    public void hideAddPart(){
        view.hideAddSmartScenePart();
    }

    public void showAddPart(){
        view.showAddSmartScenePart();
    }

    private void enableAdapterEdit(){
        adapter.showCheckBoxes();
    }

    private void resetAdapterList(){
        adapter.clearSelectedStates();
        adapter.uncheckAll();
    }

    private void clearAdapterSelection(){
        adapter.hideCheckBoxes();
    }

    public SmartSceneListViewAdapter getAdapter() {
        return adapter;
    }

    public void setSceneList(final List<SmartSceneListItem> listItems){
        adapter.setItems(listItems);
    }

    ISmartSceneListCallback<SmartSceneListItem> loadCallback = new ISmartSceneListCallback<SmartSceneListItem>() {

        @Override
        public void onSuccess(final List<SmartSceneListItem> items) {
            // Without a connected geofence service the list is shown as the model returned it.
            if (view != null) {
                view.hideNetErrorView();
                if (geoFenceService == null) {
                    view.dismissProgressDialog();
                    view.updateSmartSceneListView(items);
                    view.showAddSmartScenePart();
                    return;
                }
                try {
                    // geoFenceService is null until onServiceConnected runs; without it the list
                    // is shown without the geofence status.
                    geoFenceService.getNoteBackLeaveStatus(new IGeofenceStatusCallBack.IGeofenceStatusCallBackStub() {
                        @Override
                        public void onResult(boolean isBackRegister, boolean isLeaveRegister) throws RemoteException {
                            // Only home (type 1) and leave (type 2) rows take their state from the
                            // service; other rows keep what the model set.
                            for (SmartSceneListItem smartSceneListItem : items) {
                                if (smartSceneListItem.getSceneType() == 1) {
                                    smartSceneListItem.setGeoFenceStatus(isBackRegister ? "1" : "0");
                                } else if (smartSceneListItem.getSceneType() == 2) {
                                    smartSceneListItem.setGeoFenceStatus(isLeaveRegister ? "1" : "0");
                                }
                            }
                            view.dismissProgressDialog();
                            view.updateSmartSceneListView(items);
                            view.showAddSmartScenePart();
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // If the remote call fails the list is still shown, without the geofence
                    // status.
                    view.dismissProgressDialog();
                    view.updateSmartSceneListView(items);
                    view.showAddSmartScenePart();
                }
            }
        }

        @Override
        public void onFailed(String msg) {
            if (view != null) {
                view.dismissProgressDialog();
                view.showErrorMsg(msg);
                // A failed load swaps in the network error view and hides the add-scene part.
                view.showNetErrorView();
                view.hideAddSmartScenePart();
            }
        }
    };

    private ISmartSceneDeleteCallback deleteCallback = new ISmartSceneDeleteCallback(){

        @Override
        public void onSuccess() {
            if(view != null){
                view.dismissProgressDialog();
            }
        }

        @Override
        public void onFailed(String msg) {
            if(view != null){
                view.dismissProgressDialog();
                view.showErrorMsg(msg);
            }
        }
    };

    ISmartSceneListSelectedListener selectionListener = new ISmartSceneListSelectedListener() {

        @Override
        public void onSelected(int selectedItemCount) {
            // Ignored outside edit mode, so toggleSelection has no effect on the delete button
            // then.
            if(editMode){
                if(selectedItemCount > 0){
                    view.enableDeleteButton();
                }else{
                    view.disableDeleteButton();
                }
            }
        }
    };

    SmartSceneListViewAdapter.ToggleButtonChangeListener toggleListener = new SmartSceneListViewAdapter.ToggleButtonChangeListener(){

        @Override
        public void onItemToggleButtonChanged(ToggleButton toggleButton, boolean isChecked, final int position) {
            final SmartSceneListItem item = (SmartSceneListItem) adapter.getItem(position);
            if (item != null) {
                // Reported before the switch is applied, so the click counts even if the switch
                // then fails.
                reportSceneClick(item);
                final String sceneId = item.getSceneId();
                // Home and leave scenes are switched through the geofence service; every other
                // type goes to the server with "1" for on and "0" for off.
                if (item.getSceneType() == SmartSceneListItem.TYPE_BACK) { // 回家
                    SmartSceneListPresenter.this.applyBackFence(position, item, isChecked);
                } else if (item.getSceneType() == SmartSceneListItem.TYPE_LEAVE) { // 离家
                    SmartSceneListPresenter.this.applyLeaveFence(position, item, isChecked);
                } else {
                    view.showProgressDialog("");
                    if (isChecked) {

                        netProvider.setSceneState(activity, "1", sceneId, new IUiCallback<BaseBResult>() {
                            @Override
                            public void onSuccess(BaseBResult result) {
                                view.dismissProgressDialog();
                                // The toggle is drawn on only for retCode "00000"; the
                                // edit-required code and any other code both leave it off.
                                boolean finalStatus = false;
                                if (result.getRetCode().equals("00000")) {
                                    finalStatus = true;
                                } else if (EDIT_REQUIRED_CODE.equals(result.getRetCode())) {
                                    view.showEditDialog(item);
                                } else {
                                    view.showErrorMsg(result.getRetInfo());
                                }
                                updateToggleState(finalStatus, position);
                            }

                            @Override
                            public void onFailure(BaseException e) {
                                view.dismissProgressDialog();
                                // A failed request to turn the scene on puts the toggle back off.
                                item.setGeoFenceStatus("0");
                                adapter.notifyDataSetChanged();
                                view.showErrorMsg(e.getMessage());
                            }
                        });
                    } else {
                        netProvider.setSceneState(activity, "0", sceneId, new IUiCallback<BaseBResult>() {
                            @Override
                            public void onSuccess(BaseBResult result) {
                                view.dismissProgressDialog();
                                if ("00000".equals(result.getRetCode())) {
                                    updateToggleState(false, position);
                                } else {
                                    view.showErrorMsg(result.getRetInfo());
                                    // A rejected request to turn off leaves the toggle on.
                                    updateToggleState(true, position);
                                }
                            }

                            @Override
                            public void onFailure(BaseException e) {
                                view.dismissProgressDialog();
                                // A failed request to turn off puts the toggle back on.
                                item.setGeoFenceStatus("1");
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Sends a click event chosen by scene type: fixed events for home and leave, and for other
     * rows an event chosen by the string type of the SmartSceneItem, which must be non-null on
     * that path.
     */
    private void reportSceneClick(SmartSceneListItem item) {
        if (item == null) {
            return;
        }
        switch (item.getSceneType()) {
            case SmartSceneListItem.TYPE_BACK:
                EventReporter.reportClick(activity, "5003000001");
                break;
            case SmartSceneListItem.TYPE_LEAVE:
                EventReporter.reportClick(activity, "5004000001");
                break;
            default:
                String sceneType = item.getSceneItem().getSceneType();
                if (!TextUtils.isEmpty(sceneType)) {
                    // Only "3" and "4" send an event; "5" to "7" and any other value send nothing.
                    switch (sceneType) {
                        case "3": {
                            EventReporter.reportClick(activity, "5005000001");
                        }

                        break;
                        case "4": {
                            EventReporter.reportClick(activity, "5006000001");
                        }

                        break;
                        case "5": {

                        }

                        break;
                        case "6": {

                        }

                        break;
                        case "7": {

                        }

                        break;
                    }
                }
                break;
        }
    }

    /**
     * Maps the outcome to the row's status string, "1" for true and "0" for false, and redraws the
     * whole list so the toggle follows it.
     */
    public void updateToggleState(boolean isSuccess, int position) {

        if (adapter != null) {
            SmartSceneListItem item = (SmartSceneListItem) adapter.getItem(position);
            if (!isSuccess) {
                item.setGeoFenceStatus("0");
                adapter.notifyDataSetChanged();
            } else {
                item.setGeoFenceStatus("1");
                adapter.notifyDataSetChanged();
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Non-empty lists count as having devices, except a list of exactly five whose first entry is
     * an AirDevice with class id "virtual_class_info". For example, three devices give true; five
     * with that virtual first entry give false; five whose first entry is not an AirDevice fall
     * through to false; null or empty gives false.
     */
    public boolean hasBoundDevices() {
        List<UpDevice> userDevices = model.getDeviceList(activity);
        if (userDevices != null && userDevices.size() > 0) {
            if (userDevices.size() == 5) {
                UpDevice device = userDevices.get(0);
                if (device instanceof AirDevice) {
                    AirDevice airDevice = (AirDevice) device;
                    //to indicate if no devices have been bound in this user account!!!
                    boolean hasVirtualClassInfo = "virtual_class_info".equals(airDevice.getClassInfo().getId());
                    return !hasVirtualClassInfo;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    private ServiceConnection geoFenceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so loadCallback falls back to showing the list without geofence status.
            geoFenceService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            geoFenceService = IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(service);
        }
    };

    private void bindGeoFenceService() {
        // Skips binding while a service is connected; the user id and token go to the service as
        // intent extras.
        if (geoFenceService == null) {
            Intent intent1 = new Intent("haier.goodair.GeoFenceService");
            intent1.setPackage("com.talderel.www.uHomeHaierGoodAir");
            intent1.putExtra("userId", AppPreferences.getInstance(activity).getUserId());
            intent1.putExtra("token", AppPreferences.getInstance(activity).getToken());
            activity.bindService(intent1, geoFenceConnection, Context.BIND_AUTO_CREATE);
            // Set as soon as bindService is called, not when the connection arrives, so onStop
            // unbinds even if onServiceConnected never ran.
            geoFenceBound = true;
        }
    }

    private void unbindGeoFenceService() {
        // The flag guards against calling unbindService for a connection that was never bound,
        // which the platform rejects with an exception.
        if (geoFenceBound) {
            activity.unbindService(geoFenceConnection);
            geoFenceBound = false;
            geoFenceService = null;
        }
    }

    /**
     * When the scene is turned on and there is no home address in preferences yet, it is fetched from the server and stored,
     * and the home fence is set before the leave fence is turned on. Otherwise only the
     * registration and the on/off flag are sent. A scene with no device operations opens the edit
     * dialog and stays off.
     */
    private void applyLeaveFence(final int position, final SmartSceneListItem item, boolean isChecked) {
        if (!hasRealDevices() && isChecked) {
            view.showEditDialog(item);
            updateToggleState(false, position);
        } else {
            // The preferences store the home location; an empty address triggers the server
            // lookup.
            if (isChecked && TextUtils.isEmpty(appPreferences.getFamilyLocation().getAddress())) {
                view.showProgressDialog("");
                netProvider.getUserHomeLocation(activity, userId, new IUiCallback<HomeLocationResult>() {
                    @Override
                    public void onSuccess(HomeLocationResult result) {
                        view.dismissProgressDialog();
                        boolean finalStatus = true;
                        // The toggle ends on only when an address came back and all three remote
                        // calls succeeded.
                        if (result != null && !TextUtils.isEmpty(result.getAddress())) {
                            appPreferences.setFamilyLocation(result);
                            //设置注册成功状态
                            try {
                                registerLeaveFence(item.getSceneItem());
                                geoFenceService.setHomeGeoFence(result.getAddress(), result.getLatitude(), result.getLongitude());
                                geoFenceService.setNoteLeaveStatus(true);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                finalStatus = false;
                                view.showEditDialog(item);
                            }
                        } else {
                            finalStatus = false;
                            view.showEditDialog(item);
                        }
                        updateToggleState(finalStatus, position);
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        view.dismissProgressDialog();
                        updateToggleState(false, position);
                    }
                });
            } else {
                try {
                    // This branch also runs for turning off: the fence is registered again and the
                    // leave flag is set to false. A row with no device operations opens the edit
                    // dialog instead.
                    if (item.getSceneItem().getDevOptList().size() != 0) {
                        registerLeaveFence(item.getSceneItem());
                        geoFenceService.setNoteLeaveStatus(isChecked);
                        updateToggleState(isChecked, position);
                    } else {
                        view.showEditDialog(item);
                        updateToggleState(false, position);
                    }
                } catch (RemoteException e) {
                    // On a remote failure the toggle is not redrawn, so it keeps the position the
                    // user gave it.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps as applyLeaveFence, but registers the home fence and sets the back flag. With no
     * real devices, turning on opens the edit dialog; with no stored address, the home location is
     * fetched and stored first; otherwise the fence is registered and the flag is set to isChecked
     * when the scene has device operations.
     */
    private void applyBackFence(final int position, final SmartSceneListItem item, boolean isChecked) {
        if (!hasRealDevices() && isChecked) {
            view.showEditDialog(item);
            updateToggleState(false, position);
        } else {
            if (isChecked && TextUtils.isEmpty(appPreferences.getFamilyLocation().getAddress())) {
                view.showProgressDialog("");
                netProvider.getUserHomeLocation(activity, userId, new IUiCallback<HomeLocationResult>() {
                    @Override
                    public void onSuccess(HomeLocationResult result) {
                        view.dismissProgressDialog();
                        boolean finalStatus = true;
                        if (result != null && !TextUtils.isEmpty(result.getAddress())) {
                            appPreferences.setFamilyLocation(result);
                            //设置注册成功状态
                            try {
                                registerBackFence(item.getSceneItem());
                                geoFenceService.setHomeGeoFence(result.getAddress(), result.getLatitude(), result.getLongitude());
                                geoFenceService.setNoteBackStatus(true);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                finalStatus = false;
                                view.showEditDialog(item);
                            }
                        } else {
                            finalStatus = false;
                            view.showEditDialog(item);
                        }
                        updateToggleState(finalStatus, position);
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        view.dismissProgressDialog();
                        updateToggleState(false, position);
                    }
                });
            } else {
                try {
                    if (item.getSceneItem().getDevOptList().size() != 0) {
                        registerBackFence(item.getSceneItem());
                        geoFenceService.setNoteBackStatus(isChecked);
                        updateToggleState(isChecked, position);
                    } else {
                        view.showEditDialog(item);
                        updateToggleState(false, position);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when the device manager has no map for the class id "V101010100" and its
     * class-device map is not empty.
     */
    private boolean hasRealDevices() {
        java.util.Map<?, ?> virtualClassDevices = deviceManager.getClassDevicesOf("V101010100");
        return virtualClassDevices == null && !deviceManager.getClassDevices().isEmpty();
    }

    /**
     * Joins the MACs of the scene's device operations with commas, so MACs A and B become "A,B",
     * and an empty list gives "". It then registers them for the home fence under the scene id.
     */
    private void registerBackFence(SmartSceneItem item) throws RemoteException {
        StringBuilder sb = new StringBuilder();
        for (DevOptItem devOptItem : item.getDevOptList()) {
            sb.append(devOptItem.getMac()).append(",");
        }
        String devMacs = sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
        geoFenceService.registerGeoFenceBack(devMacs, item.getSceneId());
    }

    /**
     * Builds the same comma-joined MAC list as registerBackFence and registers it for the leave
     * fence.
     */
    private void registerLeaveFence(SmartSceneItem item) throws RemoteException {
        StringBuilder sb = new StringBuilder();
        for (DevOptItem devOptItem : item.getDevOptList()) {
            sb.append(devOptItem.getMac()).append(",");
        }
        String devMacs = sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
        geoFenceService.registerGeoFenceLeave(devMacs, item.getSceneId());
    }

    /**
     * Toggle selection status of the specified item.
     * @param position
     */
    public void toggleSelection(int position){
        Object object = adapter.getItem(position);
        SmartSceneListItem listItem = null;
        if(object instanceof SmartSceneListItem){
            listItem = (SmartSceneListItem)object;
        }
        if(listItem != null){
            // The row's checked flag and the adapter's state for the same position are always
            // written together, so they stay in step; unchecking stores false instead of removing
            // the key.
            if(listItem.isChecked()){
                listItem.setChecked(false);
                adapter.getSelectedStates().put(position, false);
            }else {
                listItem.setChecked(true);
                adapter.getSelectedStates().put(position, true);
            }
            adapter.notifyDataSetChanged();
            // Passes the new count to selectionListener, which turns the delete button on or off
            // only while in edit mode.
            selectionListener.onSelected(adapter.getSelectedCount());
        }
    }

    // The list screen's names for the calls above.

    public void loadScenes() {
        loadSmartScenes();
    }

    public void onViewResume() {
        onStart();
    }

    /**
     * Only releases the geofence service; the adapter and the view are left as they are.
     */
    public void destroy() {
        onStop();
    }

    public SmartSceneListItem getItem(int position) {
        return getSceneItem(position);
    }

    public boolean hasDevice() {
        return hasBoundDevices();
    }

    public void onEditClick() {
        toggleEdit();
    }

    public void onActionClick() {
        onActionClicked();
    }

    public void setScenes(List<SmartSceneListItem> listItems) {
        setSceneList(listItems);
    }

    public void onItemSelected(int position) {
        toggleSelection(position);
    }

    // The older list screen's names for the calls above.

    public void onResume() {
        onStart();
    }

    public void onDestroy() {
        onStop();
    }

    public void onEditClicked() {
        toggleEdit();
    }

    public void onAddSceneClicked() {
        onActionClicked();
    }

    public void setSceneItems(List<SmartSceneListItem> listItems) {
        setSceneList(listItems);
    }

    public boolean hasDevices() {
        return hasBoundDevices();
    }
}

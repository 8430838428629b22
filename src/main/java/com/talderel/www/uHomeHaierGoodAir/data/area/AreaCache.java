/*
 * Keeps a process-wide, static record of which area IDs have been loaded, with one set per level
 * from province down to village, plus a set of selected IDs. Each setX replaces one level's set
 * with the non-empty IDs from an AreaInfo list. The matching containsX answers membership, so
 * callers can tell whether a level is already cached. addSelected adds to the selected set and
 * also saves the ID through DatabaseManager, while setSelected only replaces the in-memory
 * selected set.
 */
package com.talderel.www.uHomeHaierGoodAir.data.area;

import android.content.Context;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.bean.AreaInfo;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 地区信息缓存
 */
public class AreaCache {
    
    /**
     * 省份ID
     */
    private static Set<String> provinceIds = new HashSet<String>();
    
    /**
     * 城市ID
     */
    private static Set<String> cityIds = new HashSet<String>();
    
    /**
     * 区县ID
     */
    private static Set<String> districtIds = new HashSet<String>();
    
    /**
     * 街道ID
     */
    private static Set<String> streetIds = new HashSet<String>();
    
    /**
     * 小区ID
     */
    private static Set<String> communityIds = new HashSet<String>();
    
    /**
     * 村镇ID
     */
    private static Set<String> villageIds = new HashSet<String>();
    
    /**
     * 当前被选定的地区ID
     */
    private static Set<String> selectedIds = new HashSet<String>();
    
    /**
     * 设置省份信息
     * @param provinces 省份列表
     */
    public static void setProvinces(List<AreaInfo> provinces) {
        // A null list leaves the current province set untouched, while an empty list clears it.
        if(provinces == null) {
            return;
        }
        
        // Clearing first makes this a replace, not a merge: IDs missing from the new list stop
        // being reported by containsProvince.
        clearProvinces();
        
        Iterator<AreaInfo> iter = provinces.iterator();
        while(iter.hasNext()) {
            AreaInfo info = iter.next();
            // A null AreaInfo element throws NullPointerException here, after the set was already
            // cleared. Example: IDs "11", null, "11" leave the single entry "11".
            addProvince(info.getAreaId());
        }
    }
    
    /**
     * 设置城市信息
     * @param cities 城市列表
     */
    public static void setCities(List<AreaInfo> cities) {
        // Same rules as setProvinces: null is ignored, an empty list clears cityIds.
        if(cities == null) {
            return;
        }
        
        clearCities();
        
        Iterator<AreaInfo> iter = cities.iterator();
        while(iter.hasNext()) {
            AreaInfo info = iter.next();
            // addCity drops null or empty IDs, and duplicates collapse into one entry.
            addCity(info.getAreaId());
        }
    }
    
    /**
     * 设置区县信息
     * @param districts 区县列表
     */
    public static void setDistricts(List<AreaInfo> districts) {
        // Same rules as setProvinces: null is ignored, an empty list clears districtIds.
        if(districts == null) {
            return;
        }
        
        clearDistricts();
        
        Iterator<AreaInfo> iter = districts.iterator();
        while(iter.hasNext()) {
            AreaInfo info = iter.next();
            addDistrict(info.getAreaId());
        }
    }
    
    /**
     * 设置街道信息
     * @param streets 街道列表
     */
    public static void setStreets(List<AreaInfo> streets) {
        // Same rules as setProvinces: null is ignored, an empty list clears streetIds.
        if(streets == null) {
            return;
        }
        
        clearStreets();
        
        Iterator<AreaInfo> iter = streets.iterator();
        while(iter.hasNext()) {
            AreaInfo info = iter.next();
            addStreet(info.getAreaId());
        }
    }
    
    /**
     * 设置小区信息
     * @param communities 小区列表
     */
    public static void setCommunities(List<AreaInfo> communities) {
        // Same rules as setProvinces: null is ignored, an empty list clears communityIds.
        if(communities == null) {
            return;
        }
        
        clearCommunities();
        
        Iterator<AreaInfo> iter = communities.iterator();
        while(iter.hasNext()) {
            AreaInfo info = iter.next();
            addCommunity(info.getAreaId());
        }
    }
    
    /**
     * 设置村镇信息
     * @param villages 村镇列表
     */
    public static void setVillages(List<AreaInfo> villages) {
        // Same rules as setProvinces: null is ignored, an empty list clears villageIds.
        if(villages == null) {
            return;
        }
        
        clearVillages();
        
        Iterator<AreaInfo> iter = villages.iterator();
        while(iter.hasNext()) {
            AreaInfo info = iter.next();
            addVillage(info.getAreaId());
        }
    }
    
    /**
     * 添加省份ID
     * @param province 省份ID
     */
    private static void addProvince(String province) {
        // TextUtils.isEmpty is true for null or zero length, so the province set never holds
        // either.
        if(!TextUtils.isEmpty(province)) {
            provinceIds.add(province);
        }
    }
    
    /**
     * 添加城市ID
     * @param city 城市ID
     */
    private static void addCity(String city) {
        if(!TextUtils.isEmpty(city)) {
            cityIds.add(city);
        }
    }
    
    /**
     * 添加区县ID
     * @param district 区县ID
     */
    private static void addDistrict(String district) {
        if(!TextUtils.isEmpty(district)) {
            districtIds.add(district);
        }
    }
    
    /**
     * 添加街道ID
     * @param street 街道ID
     */
    private static void addStreet(String street) {
        if(!TextUtils.isEmpty(street)) {
            streetIds.add(street);
        }
    }
    
    /**
     * 添加小区ID
     * @param community 小区ID
     */
    private static void addCommunity(String community) {
        if(!TextUtils.isEmpty(community)) {
            communityIds.add(community);
        }
    }
    
    /**
     * 添加村镇ID
     * @param village 村镇ID
     */
    private static void addVillage(String village) {
        if(!TextUtils.isEmpty(village)) {
            villageIds.add(village);
        }
    }
    
    /**
     * 清空省份ID缓存
     */
    private static void clearProvinces() {
        provinceIds.clear();
    }
    
    /**
     * 清空城市ID缓存
     */
    private static void clearCities() {
        cityIds.clear();
    }
    
    /**
     * 清空区县ID缓存
     */
    private static void clearDistricts() {
        districtIds.clear();
    }
    
    /**
     * 清空街道ID缓存
     */
    private static void clearStreets() {
        streetIds.clear();
    }
    
    /**
     * 清空小区ID缓存
     */
    private static void clearCommunities() {
        communityIds.clear();
    }
    
    /**
     * 清空村镇ID缓存
     */
    private static void clearVillages() {
        villageIds.clear();
    }
    
    /**
     * 查询当前省份ID对应的地区信息是否已经被缓存
     * @param provinceId 省份ID
     * @return true:已经被缓存，false:未缓存
     */
    public static boolean containsProvince(String provinceId) {
        // Only IDs stored through setProvinces count; a null ID always gives false, since the add
        // helpers never store null.
        return provinceIds.contains(provinceId);
    }
    
    /**
     * 查询当前城市ID对应的地区信息是否已经被缓存
     * @param cityId 城市ID
     * @return true:已经被缓存，false:未缓存
     */
    public static boolean containsCity(String cityId) {
        return cityIds.contains(cityId);
    }
    
    /**
     * 查询当前区县ID对应的地区信息是否已经被缓存
     * @param districtId 区县ID
     * @return true:已经被缓存，false:未缓存
     */
    public static boolean containsDistrict(String districtId) {
        return districtIds.contains(districtId);
    }
    
    /**
     * 查询当前街道ID对应的地区信息是否已经被缓存
     * @param streetId 街道ID
     * @return true:已经被缓存，false:未缓存
     */
    public static boolean containsStreet(String streetId) {
        return streetIds.contains(streetId);
    }
    
    /**
     * 查询当前小区ID对应的地区信息是否已经被缓存
     * @param communityId 小区ID
     * @return true:已经被缓存，false:未缓存
     */
    public static boolean containsCommunity(String communityId) {
        return communityIds.contains(communityId);
    }
    
    /**
     * 查询当前村镇ID对应的地区信息是否已经被缓存
     * @param villageId 村镇ID
     * @return true:已经被缓存，false:未缓存
     */
    public static boolean containsVillage(String villageId) {
        return villageIds.contains(villageId);
    }
    
    /**
     * 查询当前选定的地区ID对应的地区信息是否已经被缓存
     * @param selectedId 当前被选定的地区ID
     * @return true:已经被缓存，false:未缓存
     */
    public static boolean containsSelected(String selectedId) {
        // Unlike the level sets, this set is filled by setSelected without an emptiness check, so
        // a null entry can be present and matched.
        return selectedIds.contains(selectedId);
    }
    
    /**
     * 清空当前被选定的地区ID
     */
    private static void clearSelected() {
        selectedIds.clear();
    }
    
    /**
     * 添加当前被选定的地区ID
     * @param selectedId 当前被选定的地区ID
     */
    public static void addSelected(Context context,String selectedId) {
        
        // Both a context and a non-empty ID are required; otherwise nothing is cached and nothing
        // is saved.
        if (null != context && (!TextUtils.isEmpty(selectedId))) {
            // Memory is updated before the database write, so containsSelected already sees the ID
            // when saveSelected runs.
            selectedIds.add(selectedId);
            //保存到数据库
            saveSelected(context,selectedId);
        }
    }
    
    /**
     * 更新当前被选定的地区ID
     * @param selectedId 当前被选定的地区ID
     */
    public static void setSelected(Set<String> selectedId) {
        if(selectedId == null) {
            return;
        }
        
        // Clearing first makes setSelected a replace; an empty set clears the selection.
        clearSelected();
        
        for(String id : selectedId) {
            // Each ID is copied as is, without the emptiness check the add helpers use, and later
            // changes to the caller's set don't reach this cache.
            selectedIds.add(id);
        }
    }
    
    /**
     * 数据库保存用户选择的MAC
     */
    public static void saveSelected(Context context,String mac) {
        // Writes through DatabaseManager's addUsedMac and does not touch selectedIds; the stored
        // value is whatever ID the caller passes.
        DatabaseManager.getInstance(context).addUsedMac(mac);
    }
    
    
}

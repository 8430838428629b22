/*
 * Looks for a device's own access point among Wi-Fi scan results and can join it.
 * observeSoftApConnect polls the scan list every 5 seconds and keeps the first result whose SSID
 * contains one of five markers. It emits a single boolean, either true or the outcome of joining
 * that AP as an open network, and fails after 10 seconds without a match. checkSoftApAndConnect
 * subscribes and stores the subscription in a static field for cancelCheck, so only the latest
 * check is held. getSoftApType separately classifies an SSID by prefix.
 */
package com.talderel.www.uHomeHaierGoodAir.core.usdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public final class CheckSoftApUtil {

    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_HAIER_UAC = 1;
    public static final int TYPE_UAC = 2;
    public static final int TYPE_UAIC = 3;
    public static final int TYPE_UXX = 4;
    public static final int TYPE_UFAS = 5;

    /**
     * Shared by all callers: each checkSoftApAndConnect call overwrites it, and cancelCheck stops
     * only what it holds.
     */
    private static Subscription scanSubscription;

    public static Observable<Boolean> observeSoftAp(Context context) {
        return observeSoftApConnect(context, true);
    }

    public static void checkSoftAp(Context context, final CheckSoftApCallback callback) {
        checkSoftApAndConnect(context, true, callback);
    }

    public static Observable<Boolean> observeSoftApConnect(Context context, final boolean connect) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // interval runs on RxJava's computation scheduler by default, so the scan and connect
        // calls below run off the main thread. With ticks at 0, 5 and 10 seconds against a 10
        // second timeout, about two or three polls happen before the stream gives up.
        Observable<Boolean> observable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<ScanResult>>() {
                    @Override
                    public Observable<ScanResult> call(Long aLong) {
                        List<ScanResult> scanResults = new ArrayList<>();
                        // Reads the last cached scan, then asks for a fresh one that the next tick
                        // can pick up; a null list becomes empty so Observable.from does not fail.
                        // With no WifiManager every tick is empty and only the timeout ends the
                        // stream.
                        if (wifiManager != null) {
                            scanResults = wifiManager.getScanResults();
                            if (scanResults == null) {
                                scanResults = new ArrayList<>();
                            }
                            wifiManager.startScan();
                        }
                        return Observable.from(scanResults);
                    }
                }).filter(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        return isSoftApResult(scanResult);
                    }
                }).take(1).map(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        // With connect false the match alone gives true and Wi-Fi is left alone;
                        // otherwise the AP is joined as an open network with no password.
                        return !connect || connectSoftAp(wifiManager, scanResult.SSID, "", 0);
                    }
                })
                .timeout(10, TimeUnit.SECONDS);
        return observable;
    }

    public static void checkSoftApAndConnect(Context context, final boolean connect, final CheckSoftApCallback callback) {
        // Result arrives on the main thread; errors such as the timeout report false.
        scanSubscription = observeSoftApConnect(context, connect).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                if (callback != null) callback.onResult(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (callback != null) callback.onResult(false);
            }
        });
    }

    public static void cancelCheck() {
        // Stops the polling of the stored check, after which its callback never fires; an absent
        // or already unsubscribed subscription makes this do nothing.
        if (scanSubscription != null) scanSubscription.unsubscribe();
    }

    public static boolean isSoftApResult(ScanResult scanResult) {
        return scanResult != null && isSoftApSsid(scanResult.SSID);
    }

    public static boolean isSoftApSsid(String ssid) {
        // Case-sensitive substring test anywhere in the name, so "Room U-AC 2" passes;
        // getSoftApType below is stricter about position.
        return !TextUtils.isEmpty(ssid) && (ssid.contains("Haier-uAC")
                || ssid.contains("U-AC")
                || ssid.contains("U-AIC")
                || ssid.contains("U-XX")
                || ssid.contains("U-FAS"));
    }

    public static int getSoftApType(String ssid) {
        int type = TYPE_UNKNOWN;
        if (!TextUtils.isEmpty(ssid)) {
            // Hyphens are removed and case folded before the prefix tests: "Haier-uAC-01" becomes
            // "HAIERUAC01" and gives TYPE_HAIER_UAC, while "Room U-AC 2" passes isSoftApSsid but
            // gives TYPE_UNKNOWN here.
            String ssid1 = ssid.replaceAll("-", "").toUpperCase();
            if (ssid1.startsWith("HAIERUAC")) {
                type = TYPE_HAIER_UAC;
            } else if (ssid1.startsWith("UAC")) {
                type = TYPE_UAC;
            } else if (ssid1.startsWith("UAIC")) {
                type = TYPE_UAIC;
            } else if (ssid1.startsWith("UXX")) {
                type = TYPE_UXX;
            } else if (ssid1.startsWith("UFAS")) {
                type = TYPE_UFAS;
            }
        }
        return type;
    }

    private static List<ScanResult> getScanResults(Context context) {
        List<ScanResult> scanResults;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            scanResults = wifiManager.getScanResults();
        } else {
            scanResults = new ArrayList<>();
        }
        return scanResults;
    }

    /**
     * Returns true without changes when the current connection's SSID equals ssid as given.
     * Otherwise it enables a saved configuration for ssid, or adds a new one, and returns what
     * enableNetwork reports; a missing WifiManager gives false.
     */
    private static boolean connectSoftAp(final WifiManager wifiManager, String ssid, String pwd, int encrypt) {
        boolean success = true;
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null || !wifiInfo.getSSID().equals(ssid)) {
                WifiConfiguration configuration = findConfiguration(wifiManager, ssid);
                if (configuration == null) {
                    configuration = buildConfiguration(wifiManager, ssid, pwd, encrypt);
                    int netId = wifiManager.addNetwork(configuration);
                    // The true argument makes Android disable other networks, steering the device
                    // onto this AP.
                    success = wifiManager.enableNetwork(netId, true);
                } else success = wifiManager.enableNetwork(configuration.networkId, true);
            }
        } else success = false;
        return success;
    }

    /**
     * Returns the first saved network whose stored SSID equals ssid wrapped in double quotes, the
     * form Android keeps SSIDs in; for example ssid U-AC-01 matches a stored "U-AC-01".
     */
    private static WifiConfiguration findConfiguration(final WifiManager wifiManager, final String ssid) {
        // getConfiguredNetworks can return null when Wi-Fi is off; no configuration is found then.
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null) return null;
        Iterator<WifiConfiguration> iterator = configurations.iterator();
        while (iterator.hasNext()) {
            WifiConfiguration existingConfig = iterator.next();
            if (existingConfig.SSID.equals("\"" + ssid + "\"")) return existingConfig;
        }
        return null;
    }

    /**
     * Builds a fresh configuration with all security bitsets cleared and the SSID quoted, after
     * removing any saved network with the same SSID. encrypt 0 gives an open network, 1 gives WEP
     * with shared-key auth, and 2 gives WPA-PSK with TKIP and CCMP. Any other value leaves key
     * management empty, and pwd is used only for 1 and 2.
     */
    private static WifiConfiguration buildConfiguration(WifiManager wifiManager, String SSID, String pwd, int encrypt) {
        WifiConfiguration wifiCongfig = new WifiConfiguration();
        wifiCongfig.allowedAuthAlgorithms.clear();
        wifiCongfig.allowedGroupCiphers.clear();
        wifiCongfig.allowedKeyManagement.clear();
        wifiCongfig.allowedPairwiseCiphers.clear();
        wifiCongfig.allowedProtocols.clear();
        wifiCongfig.SSID = "\"" + SSID + "\"";

        WifiConfiguration tempConfig = findConfiguration(wifiManager, SSID);
        if (tempConfig != null) wifiManager.removeNetwork(tempConfig.networkId);

        switch (encrypt) {
            case 0:// WIFICIPHER_NOPASS:
                wifiCongfig.wepKeys[0] = "\"\"";
                wifiCongfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiCongfig.wepTxKeyIndex = 0;
                break;
            case 1:// WIFICIPHER_WEP:
                wifiCongfig.hiddenSSID = true;
                // Quoting the key makes Android read it as an ASCII passphrase rather than hex
                // digits.
                wifiCongfig.wepKeys[0] = "\"" + pwd + "\"";
                wifiCongfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                wifiCongfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiCongfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiCongfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                wifiCongfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                wifiCongfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiCongfig.wepTxKeyIndex = 0;
                break;
            case 2:// WIFICIPHER_WPA:
                wifiCongfig.hiddenSSID = true;
                wifiCongfig.preSharedKey = "\"" + pwd + "\"";
                wifiCongfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiCongfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiCongfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiCongfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiCongfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiCongfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiCongfig.status = WifiConfiguration.Status.ENABLED;
                break;
        }
        return wifiCongfig;
    }

    /**
     * scanned is true once a matching AP is found and, when connecting, enabling it succeeded; it
     * is false when joining fails or the stream errors.
     */
    public interface CheckSoftApCallback {
        void onResult(boolean scanned);
    }

}

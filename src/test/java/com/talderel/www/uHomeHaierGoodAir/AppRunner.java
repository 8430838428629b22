package com.talderel.www.uHomeHaierGoodAir;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, in Robolectric (not part of the normal test run):
 * mvn -q test -Dtest=AppRunner [-Dactivity=<class>] [-Dsteps="click:id,tap:text,type:id=text,swipe:id,drag:id=dx;dy,back,wait:3"]
 * It plays the phone and the home: the stand-in server runs, the appliances that the seeds give the
 * accounts' families are on the LAN, the phone is on a home Wi-Fi network with a location fix and
 * mounted storage. It launches the named activity (default: the manifest's launcher), keeps the
 * task's activities as a phone does (results, launch modes, the one beneath resumed), runs the
 * services that the app starts or binds, answers as the phone's camera and gallery, performs the
 * steps in order, prints the texts of the windows shown, of each toast and of each SMS the phone
 * receives, saves a screenshot under target/ and prints what the app changed on each appliance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp", shadows = {AppRunner.PhoneContext.class, AppRunner.PhoneAnimationClock.class, AppRunner.PhoneSleep.class})
public class AppRunner {
    /** The home's position: Qingdao, where the older account's devices stand. */
    private static final double HOME_LATITUDE = 36.07;
    private static final double HOME_LONGITUDE = 120.38;
    /** The home's Wi-Fi network, the one the simulated appliances see. */
    private static final String HOME_WIFI = "home-wifi";
    /** The new air conditioner in the home, not bound yet: a heat pump. */
    private static final String NEW_APPLIANCE_MAC = "0007A8C0AC02";
    private static final String NEW_APPLIANCE_TYPE = "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40";
    /** A new magic purifier in the home, not bound yet (joined by smart-link). */
    private static final String NEW_PURIFIER_MAC = "0007A8C0A9F1";
    public static final String NEW_PURIFIER_TYPE = "111c120024000810210100118999960000000000000000000000000000000000";
    /** A new air conditioner of a type the older app binds, not bound yet. */
    private static final String NEW_OLDER_AC_MAC = "C8934601AC03";
    private static final String NEW_OLDER_AC_TYPE = "00000000000000008080000000041410";

    /** The app's services that are running, by class. */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new LinkedHashMap<>();

    /** One activity of the task: its controller and whom it answers. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;
        final Intent request;
        boolean paused;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode, Intent request) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
            this.request = request;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** The task's back stack, bottom first. */
    private final List<Entry> task = new ArrayList<>();
    private final Map<SimulatedAppliance, Map<String, String>> seeded = new LinkedHashMap<>();
    private int toastsShown;

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        String language = System.getProperty("language", "");
        if (!language.isEmpty()) {
            RuntimeEnvironment.setQualifiers("+" + language); // the phone's language, as set in its settings
        }
        StandInServer server = StandInServer.start();
        TestSupport.startBroker(); // the NB platform publishes the NB devices' states to it
        installAppliances(server);
        // the NB devices stand on the NB platform stand-in: their states as seeded
        Map<String, Map<String, Object>> nbDevices = server.table("nb_devices");
        Map<String, Map<String, Object>> nbSeeded = new LinkedHashMap<>();
        nbDevices.forEach((id, device) -> nbSeeded.put(id, new LinkedHashMap<>((Map<String, Object>) device.get("data"))));
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory(); // its size and free space are those of the disk under it
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (storage.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (storage.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        TestSupport.joinWifi(HOME_WIFI);
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        // the waiting air conditioners' hotspots are in the phone's Wi-Fi scan, each with its BSSID (the appliance's
        // MAC); the older app joins the first one it finds there
        List<ScanResult> hotspots = new ArrayList<>();
        for (String mac : new String[] {NEW_OLDER_AC_MAC, NEW_APPLIANCE_MAC}) {
            hotspots.add(TestSupport.hotspot(ApplianceHub.get().find(mac)));
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(hotspots);
        locate(HOME_LATITUDE, HOME_LONGITUDE);
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // the app's own launcher (the older app in the same manifest has a second one)
            String pkg = app.getPackageName();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            intent = null;
            for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
                if (intent == null || info.activityInfo.name.startsWith(pkg + ".")) {
                    intent = new Intent(main).setClassName(pkg, info.activityInfo.name);
                }
            }
        } else {
            intent = new Intent(app, Class.forName(name));
        }
        start(intent, -1);
        settle(4);
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            System.out.println("Step: " + step.trim());
            perform(step.trim());
            settle(2);
        }
        Activity shown = current();
        StringBuilder out = new StringBuilder("Activity shown: " + shown.getClass().getName() + "\nTexts:\n");
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) {
                out.append("Window above it:\n");
            }
            for (String text : texts(windows.get(i))) {
                out.append("  ").append(text).append('\n');
            }
        }
        File shot = new File(System.getProperty("buildDir", "target"), "screenshot-" + shown.getClass().getSimpleName() + ".png");
        save(windows, shot);
        out.append("Screenshot: ").append(shot.getAbsolutePath()).append('\n');
        out.append("Appliances (what the app changed):\n");
        for (Map.Entry<SimulatedAppliance, Map<String, String>> e : seeded.entrySet()) {
            changes(out.append("  ").append(e.getKey().getDeviceId()).append(':'), e.getValue(), e.getKey().snapshot());
        }
        for (Map.Entry<String, Map<String, Object>> e : nbSeeded.entrySet()) {
            changes(out.append("  NB ").append(e.getKey()).append(':'), e.getValue(),
                    (Map<String, Object>) nbDevices.get(e.getKey()).get("data"));
        }
        System.out.println(out);
    }

    /** Appends each attribute whose value differs from before, or " nothing", and ends the line. */
    private static void changes(StringBuilder out, Map<String, ?> before, Map<String, ?> now) {
        boolean changed = false;
        for (Map.Entry<String, ?> attr : now.entrySet()) {
            Object was = before.get(attr.getKey());
            if (!Objects.equals(was, attr.getValue())) {
                out.append(' ').append(attr.getKey()).append(' ').append(was).append(" -> ").append(attr.getValue());
                changed = true;
            }
        }
        out.append(changed ? "\n" : " nothing\n");
    }

    /**
     * The home: a simulated appliance for each device that the seeds give an account's family (with
     * the faults its seed's "alarms" name), and two new air conditioners (a heat pump and one of a type
     * the older app binds) and a new magic purifier that wait to be joined to the Wi-Fi and bound.
     */
    @SuppressWarnings("unchecked")
    private void installAppliances(StandInServer server) {
        ApplianceHub hub = ApplianceHub.install();
        List<Map<String, Object>> devices = new ArrayList<>();
        for (Object family : server.<Map<String, Object>>table("device_families").values()) {
            devices.addAll((List<Map<String, Object>>) family);
        }
        Map<String, Object> older = (Map<String, Object>) server.state.get("conditioner2");
        for (Map<String, Object> account : (List<Map<String, Object>>) older.get("accounts")) {
            for (Map<String, Object> group : (List<Map<String, Object>>) account.get("groups")) {
                for (Map<String, Object> device : (List<Map<String, Object>>)
                        ((Map<String, Object>) group.get("device_list")).get("device_info")) {
                    Map<String, Object> seed = new LinkedHashMap<>(device);
                    seed.put("typeId", ((Map<String, Object>) device.get("type")).get("typeIdentifier"));
                    devices.add(seed);
                }
            }
        }
        for (Map<String, Object> device : devices) {
            String mac = String.valueOf(device.get("mac"));
            // NB devices are reached through the NB platform stand-in, not the LAN
            if (hub.find(mac) == null && !String.valueOf(device.get("model")).startsWith("NB-")) {
                SimulatedAppliance appliance = hub.add(SimulatedAppliance.ofType(mac, String.valueOf(device.get("typeId"))));
                ((Map<String, Object>) device.getOrDefault("alarms", new LinkedHashMap<>()))
                        .forEach((name, value) -> appliance.raiseAlarm(name, String.valueOf(value)));
                seeded.put(appliance, appliance.snapshot());
            }
        }
        SimulatedAppliance fresh = hub.add(SimulatedAppliance.ofType(NEW_APPLIANCE_MAC, NEW_APPLIANCE_TYPE).waitingForConfiguration());
        seeded.put(fresh, fresh.snapshot());
        SimulatedAppliance purifier = hub.add(SimulatedAppliance.ofType(NEW_PURIFIER_MAC, NEW_PURIFIER_TYPE).waitingForConfiguration());
        seeded.put(purifier, purifier.snapshot());
        SimulatedAppliance olderAc = hub.add(SimulatedAppliance.ofType(NEW_OLDER_AC_MAC, NEW_OLDER_AC_TYPE).waitingForConfiguration());
        seeded.put(olderAc, olderAc.snapshot());
    }

    /** The phone's location fix, for both location services the app uses. */
    private static void locate(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManagerProxy.setTestLocation(fix);
        BDLocation baidu = new BDLocation();
        baidu.setLatitude(latitude);
        baidu.setLongitude(longitude);
        LocationClient.setTestLocation(baidu);
    }

    /** Starts an activity in the task as the manifest's launch mode and the intent's flags say. */
    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent request = intent;
        intent = new Intent(intent); // resolved on a copy: the caller's intent still matches its request
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        }
        if (intent.getComponent() == null) {
            // the phone's camera or gallery answers a picture asked for
            if (requestCode < 0 || !takePicture(intent, request)) {
                System.out.println("No activity for " + intent);
            }
            return;
        }
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Entry e : task) {
                e.activity().finish();
            }
        }
        boolean singleTop = info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        Entry existing = null;
        for (Entry e : task) {
            if (e.activity().getClass().getName().equals(intent.getComponent().getClassName()) && !e.activity().isFinishing()) {
                existing = e;
            }
        }
        Entry top = top();
        if (existing != null && (clearTop || (singleTop && existing == top))) {
            for (int i = task.indexOf(existing) + 1; i < task.size(); i++) {
                task.get(i).activity().finish();
            }
            if (singleTop) {
                finishFinished();
                existing.controller.newIntent(intent);
                return;
            }
            existing.activity().finish();
        }
        if (top != null && !top.activity().isFinishing()) {
            pause(top);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Entry entry = new Entry(Robolectric.buildActivity(type, intent), top == null ? null : top.activity(), requestCode, request);
        task.add(entry);
        entry.controller.setup();
        if (top != null && !top.activity().isFinishing()) {
            top.controller.stop();
            top.stopped = true;
        }
        finishFinished();
    }

    /**
     * The phone's camera writes a photo to EXTRA_OUTPUT (without one it hands back a small one), its
     * gallery picks the photo in the phone's storage and hands back its uri; the caller, stopped while
     * they are shown, gets RESULT_OK. False for an intent that neither answers.
     */
    private boolean takePicture(Intent intent, Intent request) throws IOException {
        Intent data = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap photo = photo(Color.rgb(40, 120, 200));
            if (output == null) {
                data.putExtra("data", photo);
            } else {
                try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } else if (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
            data.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
        } else {
            return false;
        }
        Entry caller = top();
        pause(caller);
        caller.controller.stop();
        caller.stopped = true;
        restart(caller);
        shadowOf(caller.activity()).receiveResult(request, Activity.RESULT_OK, data);
        caller.controller.resume().topActivityResumed(true);
        caller.paused = false;
        return true;
    }

    /** A photo: a plain colour, 320 x 240. */
    private static Bitmap photo(int color) {
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    /** The phone's media store, holding one photo taken earlier, which its gallery shows. */
    public static class Gallery extends ContentProvider {
        private File photo;

        @Override
        public boolean onCreate() {
            photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_0001.jpg");
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                return photo(Color.rgb(60, 160, 80)).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE});
            cursor.addRow(new Object[]{1, photo.getPath(), "image/jpeg"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static void pause(Entry e) {
        if (!e.paused) {
            e.controller.pause();
            e.paused = true;
        }
    }

    private Entry top() {
        return task.isEmpty() ? null : task.get(task.size() - 1);
    }

    /** Ends the activities that finished; the one that comes to the top gets its result and resumes. */
    private void finishFinished() {
        boolean topGone = false;
        for (int i = task.size() - 1; i >= 0; i--) {
            Entry e = task.get(i);
            if (!e.activity().isFinishing() && !e.activity().isDestroyed()) {
                continue;
            }
            boolean wasTop = i == task.size() - 1;
            task.remove(i);
            if (wasTop) {
                topGone = true;
                Entry caller = entryOf(e.caller);
                if (caller != null && e.requestCode >= 0 && !e.caller.isDestroyed()) {
                    ShadowActivity result = shadowOf(e.activity());
                    restart(caller);
                    // to the activity, or to its fragment that asked
                    shadowOf(e.caller).receiveResult(e.request, result.getResultCode(), result.getResultIntent());
                }
            }
            if (!e.activity().isDestroyed()) {
                try {
                    pause(e);
                    if (!e.stopped) {
                        e.controller.stop();
                    }
                    e.controller.destroy();
                } catch (RuntimeException ex) {
                    System.out.println("On closing " + e.activity().getClass().getSimpleName() + ": " + ex);
                }
            }
        }
        Entry top = top();
        if (topGone && top != null && !top.activity().isFinishing() && top.paused) {
            restart(top);
            top.controller.resume().topActivityResumed(true);
            top.paused = false;
        }
    }

    private Entry entryOf(Activity activity) {
        for (Entry e : task) {
            if (activity != null && e.activity() == activity) {
                return e;
            }
        }
        return null;
    }

    /** Brings a stopped activity back to started (a no-op for one that is started). */
    private static void restart(Entry e) {
        if (e.stopped) {
            e.controller.restart();
            e.stopped = false;
        }
    }

    /** The phone's alarms go off when they come due: a wall-clock (RTC) alarm by the wall clock. */
    private static void fireDueAlarms() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(manager);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** Lets the main looper run for the given seconds, following each activity that is started. */
    private void settle(int seconds) throws Exception {
        long start = System.currentTimeMillis();
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            fireDueAlarms();
            // the servers answer on other threads, and timers run, in real time: the real clock keeps pace with the looper's
            Thread.sleep(Math.max(10, start + (i + 1) * 100L - System.currentTimeMillis()));
            ShadowActivity.IntentForResult next;
            // the started activities are the instrumentation's, whichever activity is asked
            while (top() != null && (next = shadowOf(top().activity()).getNextStartedActivityForResult()) != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                start(next.intent, next.requestCode);
            }
            finishFinished();
            showOnTop();
            printToasts();
            // the operator delivers each SMS to the phone, which shows it
            for (String[] sms; (sms = StandInServer.start().sms().poll()) != null; ) {
                System.out.println("SMS to " + sms[0] + ": " + sms[1]);
            }
        }
        for (View window : windows()) {
            draw(window); // a phone draws the shown windows' frames
        }
    }

    /** The running task's top, as ActivityManager reports it. */
    private void showOnTop() {
        Entry top = top();
        if (top != null) {
            ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
            info.topActivity = new ComponentName(top.activity(), top.activity().getClass());
            info.baseActivity = new ComponentName(task.get(0).activity(), task.get(0).activity().getClass());
            info.numActivities = task.size();
            ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(manager).setTasks(Collections.singletonList(info));
        }
    }

    private void printToasts() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Toast toast = toasts.get(toastsShown);
            Set<String> texts = new LinkedHashSet<>();
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            if (text != null && !text.isEmpty()) {
                texts.add(text);
            }
            if (toast.getView() != null) {
                collect(toast.getView(), texts);
            }
            System.out.println("Toast: " + String.join(" / ", texts));
        }
    }

    private Activity current() {
        Entry top = top();
        return top != null ? top.activity() : null;
    }

    /** The shown activity's window and the windows above it (dialogs, menus, popups), bottom first. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        Activity activity = current();
        if (activity == null) {
            return windows;
        }
        View decor = activity.getWindow().getDecorView();
        boolean above = false;
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root == decor) {
                above = true;
            }
            if (above && root != null && root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()) {
                windows.add(root);
            }
        }
        if (windows.isEmpty()) {
            windows.add(decor);
        }
        return windows;
    }

    private void perform(String step) throws Exception {
        Activity activity = current();
        if (step.equals("back")) {
            List<View> windows = windows();
            View target = windows.get(windows.size() - 1);
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("wait:")) {
            settle(Integer.parseInt(step.substring(5)));
        } else if (step.startsWith("click:")) {
            // click:<id>*<n>: n taps in quick succession
            String[] target = step.substring(6).split("\\*");
            for (int i = 0; i < (target.length > 1 ? Integer.parseInt(target[1]) : 1); i++) {
                View row = view(activity, target[0]);
                // a view with no listener of its own in a list or grid row: the row is tapped
                for (boolean done = row.performClick(); !done && row.getParent() instanceof View; row = (View) row.getParent()) {
                    if (row.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) row.getParent();
                        int position = list.getPositionForView(row);
                        done = list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    }
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } else if (step.startsWith("tap:")) {
            tap(step.substring(4));
        } else if (step.startsWith("swipe:")) {
            ViewPager pager = (ViewPager) view(activity, step.substring(6));
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (step.startsWith("type:")) {
            String[] parts = step.substring(5).split("=", 2);
            ((EditText) view(activity, parts[0])).setText(parts.length > 1 ? parts[1] : "");
        } else if (step.startsWith("scroll:")) {
            View list = view(activity, step.substring(7));
            if (list instanceof AbsListView) {
                ((AbsListView) list).scrollListBy(list.getHeight() * 2 / 3);
            } else {
                list.scrollBy(0, list.getHeight() * 2 / 3);
            }
        } else if (step.startsWith("drag:")) {
            String[] parts = step.substring(5).split("=", 2);
            String[] by = parts[1].split(";");
            drag(view(activity, parts[0]), Float.parseFloat(by[0]), Float.parseFloat(by[1]));
        } else if (step.startsWith("wifi:")) {
            TestSupport.joinWifi(step.substring(5)); // the user joins another network in the phone's settings
        } else if (step.startsWith("locate:")) {
            String[] at = step.substring(7).split(";");
            locate(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** A view by id name in the shown windows, the topmost first. */
    private View view(Activity activity, String idName) {
        String[] name = idName.split("#"); // <id>#<n>: the n-th shown view with that id
        int id = activity.getResources().getIdentifier(name[0], "id", activity.getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && id != 0; i--) {
            List<View> shown = new ArrayList<>();
            shown(windows.get(i), id, shown);
            int nth = name.length > 1 ? Integer.parseInt(name[1]) : 1;
            View view = shown.size() >= nth ? shown.get(nth - 1) : windows.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getName());
    }

    /**
     * Taps the shown view with that text (a button, a menu item, a list row), the topmost window
     * first: a touch on its centre, as a finger gives it; a view that is not laid out is clicked.
     */
    private void tap(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = withText(windows.get(i), text);
            if (found == null) {
                continue;
            }
            if (found.getWidth() > 0 && found.getHeight() > 0) {
                int[] at = new int[2];
                found.getLocationInWindow(at);
                float x = at[0] + found.getWidth() / 2f;
                float y = at[1] + found.getHeight() / 2f;
                long down = SystemClock.uptimeMillis();
                windows.get(i).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                windows.get(i).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
            View view = found;
            while (true) {
                ViewParent parent = view.getParent();
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (view.isClickable() || view.hasOnClickListeners() || !(parent instanceof View)) {
                    break;
                }
                view = (View) parent;
            }
            if (!view.performClick()) {
                found.performClick();
            }
            return;
        }
        throw new IllegalArgumentException("no view shows \"" + text + "\" on " + current().getClass().getName());
    }

    /**
     * A finger put on the view's centre moves by dx, dy (dp) and lifts: a down, ten moves 20 ms
     * apart and an up, dispatched to the view's window at the view's place, as a phone gives them.
     */
    private static void drag(View view, float dx, float dy) {
        float px = view.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float part = Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * px * part, y + dy * px * part, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The shown views with that id, in the order they are drawn (a grid's tiles). */
    private static void shown(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Set<String> texts(View view) {
        Set<String> texts = new LinkedHashSet<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof WebView) {
            texts.add("[web page] " + page((WebView) view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** A web view's page as plain text: what it was loaded with, or what its address answers. */
    private static String page(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        String html = shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().data
                : shadow.getLastLoadData() != null ? shadow.getLastLoadData().data : null;
        String url = shadow.getLastLoadedUrl();
        if (html == null && url != null && url.startsWith("http")) {
            try (InputStream in = new URL(url).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                html = e.toString();
            }
        }
        String text = html == null ? "" : html.replaceAll("(?s)<(script|style).*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                .replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
        return url + (text.isEmpty() ? "" : ": " + text);
    }

    private static Bitmap draw(View root) {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            root.draw(new Canvas(bitmap));
        } catch (RuntimeException e) {
            System.out.println("Drawing " + root + ": " + e);
        }
        return bitmap;
    }

    /** The shown windows, each above the one before it where the window manager places it. */
    private static void save(List<View> windows, File file) throws Exception {
        Bitmap screen = draw(windows.get(0));
        Canvas canvas = new Canvas(screen);
        for (View window : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            int gravity = Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR);
            float x = lp.x;
            float y = lp.y;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                x += (screen.getWidth() - window.getWidth()) / 2f;
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = screen.getWidth() - window.getWidth() - x;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                y += (screen.getHeight() - window.getHeight()) / 2f;
            } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                y = screen.getHeight() - window.getHeight() - y;
            }
            canvas.drawBitmap(draw(window), x, y, null);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The animation clock of a phone, whose time moves on while the app works: each reading finds it
     * a millisecond on, so an animation that posts itself until its scroller is done (the pulled
     * list's return) ends.
     */
    @Implements(AnimationUtils.class)
    public static class PhoneAnimationClock {
        @Implementation
        protected static long currentAnimationTimeMillis() {
            SystemClock.sleep(1);
            return SystemClock.uptimeMillis();
        }
    }

    /**
     * A worker thread's SystemClock.sleep waits in real time, as on a phone (the looper's clock keeps
     * pace with the real one), rather than moving the looper's clock on at once: a loop that sleeps
     * until a real-time deadline (the SDK's wait for a configured appliance) no longer runs the clock
     * far ahead, which fired the app's timeouts early. The main thread's still moves the clock.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class PhoneSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // as SystemClock.sleep, which keeps the interrupt
            }
        }
    }

    /** The phone's part in starting, binding and stopping the app's own services. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class PhoneContext extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            ComponentName name = super.startService(service);
            final Intent intent = new Intent(service);
            new Handler(Looper.getMainLooper()).post(() -> {
                ServiceController<? extends Service> controller = service(intent);
                if (controller != null) {
                    controller.startCommand(0, 1);
                }
            });
            return name;
        }

        /** A broadcast carries a copy of its intent, as on a phone. */
        @Implementation
        @Override
        protected void sendBroadcast(Intent intent) {
            super.sendBroadcast(new Intent(intent));
        }

        @Implementation
        @Override
        protected void sendBroadcast(Intent intent, String permission) {
            super.sendBroadcast(new Intent(intent), permission);
        }

        @Implementation
        @Override
        protected boolean stopService(Intent name) {
            ServiceController<? extends Service> controller = SERVICES.remove(className(name));
            if (controller != null) {
                controller.destroy();
            }
            return super.stopService(name);
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // bound from another thread: the service starts and connects on the main thread, as on a phone
                new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
                return true;
            }
            ServiceController<? extends Service> controller = service(intent);
            if (controller != null) {
                IBinder binder = controller.get().onBind(intent);
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                        new ComponentName(controller.get(), controller.get().getClass()), binder);
            }
            return super.bindService(intent, connection, flags);
        }

        private static String className(Intent intent) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            return info == null || info.serviceInfo == null ? null : info.serviceInfo.name;
        }

        /** The running service that the intent names, created if it isn't running; null for another app's. */
        @SuppressWarnings("unchecked")
        private static ServiceController<? extends Service> service(Intent intent) {
            String name = className(intent);
            if (name == null) {
                return null;
            }
            ServiceController<? extends Service> controller = SERVICES.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent);
                } catch (ClassNotFoundException e) {
                    return null;
                }
                SERVICES.put(name, controller); // before onCreate, which runs what the main looper holds
                controller.create();
            }
            return controller;
        }
    }
}

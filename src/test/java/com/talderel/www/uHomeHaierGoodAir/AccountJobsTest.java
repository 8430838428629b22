package com.talderel.www.uHomeHaierGoodAir;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.activity.AboutUsActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ChangeNickNameActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.FaultRepairActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.HelpCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.PostWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ProfileActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ProtocolActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SimpleContentActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.UpdateVersionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebViewActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.bbs.BBsActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.AccountTransferActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginMoveActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginWelcomeActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.ResetPasswordActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.VerificationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.message.PushMessageDialogActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.quit.SystemSettingsActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.register.RegisterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.uploadlog.UploadLogActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.usermove.UserMovedActivity;
import com.talderel.www.uHomeHaierGoodAir.constant.IntentKeys;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.service2.DownloadService;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogService;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.PHONE;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.showOnTop;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitForFinish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs against the stand-in servers, each started from the screen the user comes from.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setToken("");
        preferences.setUserId("0");
    }

    @Test
    public void registerANewNumberFromTheLoginScreenThenItIsLoggedIn() throws Exception {
        final String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        final String password = "fresh-pass1";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        final Map<String, Object> captchas = server.table("start.captcha");
        captchas.clear();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        showOnTop(register);
        // The picture code is shown (its token has come back to the screen).
        waitFor(() -> ((ImageView) register.findViewById(R.id.register_verificationcode)).getDrawable() != null);
        assertEquals(1, captchas.size());
        type(register, R.id.account, phone);
        type(register, R.id.password, password);
        type(register, R.id.register_code, (String) captchas.values().iterator().next());
        register.findViewById(R.id.count_down).performClick();

        final Map<String, Object> sms = server.table("start.sms");
        waitFor(() -> sms.containsKey("registration:" + phone));
        type(register, R.id.verifi_code, (String) sms.get("registration:" + phone));
        register.findViewById(R.id.btn_register).performClick();
        waitForFinish(register);

        // The new account logs in with what was registered and Home opens.
        assertEquals(HomeMainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> user = server.<Map<String, Map<String, Object>>>table("start.users").get(phone);
        assertNotNull(user);
        assertEquals(user.get("userId"), AppPreferences.getInstance(register).getUserId());
        assertTrue(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void theOlderRegisterScreenRegistersANumberWithItsSmsCode() throws Exception {
        final String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        final com.talderel.www.uHomeHaierGoodAir.ui.activity.RegisterActivity register = Robolectric.buildActivity(
                com.talderel.www.uHomeHaierGoodAir.ui.activity.RegisterActivity.class).setup().get();
        showOnTop(register);
        type(register, R.id.account, phone);
        register.findViewById(R.id.count_down).performClick();
        final Map<String, Object> sms = server.table("start.sms");
        waitFor(() -> sms.containsKey("acbiz:" + phone));
        type(register, R.id.password, "freshpass1");
        type(register, R.id.verifi_code, (String) sms.get("acbiz:" + phone));
        register.findViewById(R.id.btn_register).performClick();
        waitForFinish(register);
        // The new account logs in on the welcome screen with what was registered.
        assertEquals(LoginWelcomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("freshpass1", server.<Map<String, Map<String, Object>>>table("start.users").get(phone).get("password"));
        assertEquals(phone, AppPreferences.getInstance(register).getUsername());
    }

    @Test
    public void theWelcomeScreenTellsThatTheNewAccountIsLoggedIn() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setUsername(PHONE);
        preferences.setPassword(TestSupport.PASSWORD);
        showOnTop(RuntimeEnvironment.getApplication(), LoginWelcomeActivity.class);
        LoginWelcomeActivity welcome = Robolectric.buildActivity(LoginWelcomeActivity.class).setup().get();
        waitFor(() -> welcome.getString(R.string.string_login_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOlderRegisterScreenSendsTheCodeToTheNumberEditedDuringTheCountdown() throws Exception {
        final String first = "139" + String.format("%08d", new Random().nextInt(100000000));
        final String phone = "138" + String.format("%08d", new Random().nextInt(100000000));
        final com.talderel.www.uHomeHaierGoodAir.ui.activity.RegisterActivity register = Robolectric.buildActivity(
                com.talderel.www.uHomeHaierGoodAir.ui.activity.RegisterActivity.class).setup().get();
        showOnTop(register);
        final TextView send = (TextView) register.findViewById(R.id.count_down);
        type(register, R.id.account, first);
        send.performClick();
        final Map<String, Object> sms = server.table("start.sms");
        waitFor(() -> sms.containsKey("acbiz:" + first) && send.getText().toString().endsWith("秒后重新发送"));
        // The user corrects the number while the countdown runs, and sends again once it ends.
        type(register, R.id.account, phone);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        send.performClick();
        waitFor(() -> sms.containsKey("acbiz:" + phone));
    }

    @Test
    public void theRegisterScreenOpensTheUserAgreement() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView readme = (TextView) register.findViewById(R.id.readme);
        ClickableSpan[] links = ((Spanned) readme.getText()).getSpans(0, readme.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(readme);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        assertTrue(((TextView) protocol.findViewById(R.id.protocol)).getText().toString().startsWith("GoodAir user agreement"));
    }

    @Test
    public void smsLoginWithAPictureCodeOpensHome() throws Exception {
        final LoginMoveActivity move = smsLoginWithTheCodeSent();
        final Map<String, Object> sms = server.table("start.sms");
        type(move, R.id.login_move_sms, (String) sms.get("login:" + PHONE));
        move.findViewById(R.id.login_move_login).performClick();
        waitForFinish(move);
        assertEquals(HomeMainActivity.class.getName(), shadowOf(move).getNextStartedActivity().getComponent().getClassName());
        assertEquals("100001", AppPreferences.getInstance(move).getUserId());
        assertTrue(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void aWrongSmsCodeDoesNotLogIn() throws Exception {
        final LoginMoveActivity move = smsLoginWithTheCodeSent();
        final Map<String, Object> sms = server.table("start.sms");
        String code = (String) sms.get("login:" + PHONE);
        type(move, R.id.login_move_sms, code.equals("000000") ? "111111" : "000000");
        move.findViewById(R.id.login_move_login).performClick();
        waitFor(() -> move.getString(R.string.user_move_retry).equals(
                ((TextView) move.findViewById(R.id.login_move_login)).getText().toString()));
        assertFalse(move.isFinishing());
        assertFalse(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void theSmsVerificationScreenSendsACodeAndTheServerAcceptsIt() throws Exception {
        // The account that has just been registered is the one to verify.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setUsername(PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class)
                .putExtra("phone", PHONE).putExtra("type", "verification");
        final Map<String, Object> sms = server.table("start.sms");
        sms.remove("uvcs:" + PHONE);
        showOnTop(RuntimeEnvironment.getApplication(), VerificationActivity.class);
        final VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        waitFor(() -> sms.containsKey("uvcs:" + PHONE));
        type(verification, R.id.verifi_code, (String) sms.get("uvcs:" + PHONE));
        verification.findViewById(R.id.btn_verify).performClick();
        // The server takes the code back once it has been checked.
        waitFor(() -> !sms.containsKey("uvcs:" + PHONE)
                && verification.getString(R.string.string_verified_login).equals(ShadowToast.getTextOfLatestToast()));
        // Then the screen logs in and tells how that went.
        waitFor(() -> !verification.getString(R.string.string_verified_login).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changeTheNicknameOnTheProfileAndSeeItOnTheMeTab() throws Exception {
        logIn();
        HomeMainActivity home = meTab();
        home.findViewById(R.id.user_header_layout).performClick();
        Intent toProfile = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, toProfile).setup().get();
        profile.findViewById(R.id.nickname_part).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangeNickNameActivity.class.getName(), next.getComponent().getClassName());

        final ChangeNickNameActivity change = Robolectric.buildActivity(ChangeNickNameActivity.class, next).setup().get();
        showOnTop(change);
        type(change, R.id.name, "Breeze42");
        change.findViewById(R.id.save).performClick();
        waitForFinish(change);
        assertEquals("Breeze42", ((TextView) home.findViewById(R.id.name)).getText().toString());
        Map<String, Object> user = server.<Map<String, Map<String, Object>>>table("start.users").get(PHONE);
        assertEquals("Breeze42", user.get("nickname"));
    }

    @Test
    public void aPhotoFromTheCameraBecomesTheAvatar() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn();
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        showOnTop(profile);
        profile.findViewById(R.id.avatar_part).performClick();
        // The sheet's second choice takes a picture.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup choices = (ViewGroup) sheet.findViewById(android.R.id.content);
        ((ViewGroup) choices.getChildAt(0)).getChildAt(1).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // The camera writes its photo where it was asked to.
        java.io.File photo = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/avatar", "temp.jpg");
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366AA);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        final Map<String, Object> user = server.<Map<String, Map<String, Object>>>table("start.users").get(PHONE);
        waitFor(() -> !AppPreferences.getInstance(profile).getAvatarUrl().isEmpty());
        String url = (String) user.get("avatarUrl");
        Object stored = server.<Map<String, Object>>table("start.avatars").get(url.substring(url.lastIndexOf('/') + 1));
        assertTrue(((byte[]) stored).length > 0);
        assertEquals(url, AppPreferences.getInstance(profile).getAvatarUrl());
    }

    @Test
    public void aTooShortNicknameIsNotSent() throws Exception {
        logIn();
        ChangeNickNameActivity change = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        showOnTop(change);
        type(change, R.id.name, "ab");
        change.findViewById(R.id.save).performClick();
        idle();
        assertFalse(change.isFinishing());
        assertEquals(change.getString(R.string.string_nickname_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDailyCheckInOnTheMeTabAddsPoints() throws Exception {
        logIn();
        final HomeMainActivity home = meTab();
        final TextView signIn = (TextView) home.findViewById(R.id.user_integral_btn);
        final TextView points = (TextView) home.findViewById(R.id.user_integral_newscore);
        // The tab's score query answers first (0 points), as it does before a user taps.
        waitFor(() -> "0".equals(points.getText().toString()) && signIn.isEnabled());
        signIn.performClick();
        final Map<String, Object> scores = server.table("start.scores");
        waitFor(() -> "5".equals(points.getText().toString()));
        assertFalse(signIn.isEnabled());
        assertEquals(home.getString(R.string.string_signed), signIn.getText().toString());
        assertEquals(5, ((Number) ((Map<?, ?>) scores.get("100001")).get("sum")).intValue());
        // The points page shows them.
        home.findViewById(R.id.user_integral_linear).performClick();
        assertTrue(page(Robolectric.buildActivity(WebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get()).contains("5 points"));
    }

    @Test
    public void leavingHomeBeforeTheMeTabsScoreQueryIsAnsweredDoesNotCrash() throws Exception {
        logIn();
        ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class).setup();
        showOnTop(home.get());
        home.get().findViewById(R.id.main_tab_me).performClick();
        // The tab's onResume sends the score query; the user presses back before it is answered.
        home.get().onBackPressed();
        home.pause().stop().destroy();
        final long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > answered);
    }

    @Test
    public void logOutFromTheMeTabsSettingsOpensTheLoginScreen() throws Exception {
        logIn();
        final String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getToken();
        HomeMainActivity home = meTab();
        home.findViewById(R.id.rl_system_settings).performClick();
        Intent toSettings = shadowOf(home).getNextStartedActivity();
        assertEquals(SystemSettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        final SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class, toSettings).setup().get();
        showOnTop(settings);
        View logout = settings.findViewById(R.id.logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFinish(settings);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
        // The server no longer knows the user's token.
        assertFalse(server.<Map<String, Object>>table("start.tokens").containsKey("uhome:" + token));
    }

    @Test
    public void threeTapsOnAboutOpenTheLogUploadWhichSendsTheLogs() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn();
        // The log service that the app started makes the log folder, where logcat writes the day's log.
        Intent logService = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LogService.class.getName(), logService.getComponent().getClassName());
        Robolectric.buildService(LogService.class, logService).create();
        final java.io.File log = new java.io.File(Environment.getExternalStorageDirectory(), "haiergoodair/log/Android-"
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".log");
        waitFor(log::exists);

        SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        settings.findViewById(R.id.about_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        View name = about.findViewById(R.id.name);
        name.performClick();
        name.performClick();
        name.performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(UploadLogActivity.class.getName(), next.getComponent().getClassName());

        UploadLogActivity upload = Robolectric.buildActivity(UploadLogActivity.class, next).setup().get();
        showOnTop(upload);
        waitFor(() -> log.length() > 0);
        upload.findViewById(R.id.uploadlog_btn).performClick();
        final Map<String, Object> received = server.table("start.logs");
        waitFor(() -> received.containsKey("100001"));
        // The zip in the upload holds the day's log.
        assertTrue(new String((byte[]) received.get("100001"), "ISO-8859-1").contains("Android-"));
    }

    @Test
    public void aLogUploadWithNoLogFolderShowsTheFailure() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn();
        final UploadLogActivity upload = Robolectric.buildActivity(UploadLogActivity.class).setup().get();
        showOnTop(upload);
        upload.findViewById(R.id.uploadlog_btn).performClick();
        final TextView text = (TextView) upload.findViewById(R.id.uploadlog_text);
        waitFor(() -> upload.getString(R.string.uploadlogbodyfailed).equals(text.getText().toString()));
    }

    @Test
    public void theSettingsReachedFromTheMeTabFindANewerVersionAndDownloadIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeMainActivity home = meTab();
        home.findViewById(R.id.rl_system_settings).performClick();
        SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.version_update).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.talderel.ACTION.update_version", next.getAction());
        assertEquals(UpdateVersionActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);

        final UpdateVersionActivity update = Robolectric.buildActivity(UpdateVersionActivity.class, next).setup().get();
        waitFor(() -> update.findViewById(R.id.update_version_feature).getVisibility() == View.VISIBLE);
        assertEquals("GoodAir 2.0.0", ((TextView) update.findViewById(R.id.feature_title)).getText().toString());
        assertTrue(SystemSettingsActivity.hasNewVersion);

        // Updating downloads the package the server holds and hands it to the installer.
        new java.io.File(DownloadService.SAVE_DIR).mkdirs();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 1024, 1024);
        final org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Those the app started when it began (the log service).
        app.clearStartedServices();
        update.findViewById(R.id.feature_update).performClick();
        waitFor(() -> app.peekNextStartedService() != null);
        Robolectric.buildService(DownloadService.class, app.getNextStartedService()).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        waitFor(() -> {
            install[0] = app.getNextStartedActivity();
            return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
        });
        assertEquals("placeholder package of GoodAir 2.0.0",
                new String(java.nio.file.Files.readAllBytes(new java.io.File(install[0].getData().getPath()).toPath()), "UTF-8"));
    }

    /** A download cut off part way goes on from where it stopped, asking only for the rest. */
    @Test
    public void aPartlyDownloadedPackageResumesWithoutFetchingItWholeAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 1024, 1024);
        String url = "http://appserver.example:6000/commonapp/apk/goodair-2.0.0.apk";
        byte[] whole = "placeholder package of GoodAir 2.0.0".getBytes("UTF-8");
        java.io.File part = new java.io.File(DownloadService.SAVE_DIR, "goodair-2.0.0.apk");
        part.getParentFile().mkdirs();
        java.nio.file.Files.write(part.toPath(), java.util.Arrays.copyOf(java.util.Arrays.copyOf(whole, 12), whole.length));
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setApkDownloadUrl(url);
        prefs.setApkDownloadStart(12);
        prefs.setApkDownloadEnd(whole.length);

        final org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).setAction(DownloadService.ACTION_START)
                .putExtra("fileInfo", new com.talderel.www.uHomeHaierGoodAir.bean.FileInfo(0, url, "goodair-2.0.0.apk", 0, 0));
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        waitFor(() -> {
            Intent next = app.getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        assertEquals(new String(whole, "UTF-8"), new String(java.nio.file.Files.readAllBytes(part.toPath()), "UTF-8"));
        for (Intent sent : app.getBroadcastIntents()) {
            assertFalse("the whole package is fetched again for its size", DownloadService.ACTION_APP_SIZE.equals(sent.getAction()));
        }
    }

    @Test
    public void theServiceTabListsTheAirNewsAndOpensOne() throws Exception {
        final HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        showOnTop(home);
        home.findViewById(R.id.main_tab_service).performClick();
        idle();
        final ListView news = (ListView) home.findViewById(R.id.news_list);
        // The list's first row is its head (banner and entries); the news follow.
        waitFor(() -> news.getAdapter().getCount() == 3);
        news.performItemClick(null, 1, 1);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Why PM2.5 matters indoors", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith("http://portal.example:8470/acbizCms/aircirclenew/bbs.do?"));
    }

    @Test
    public void theEnergyCampaignBannerOfTheServiceTabOpensItsPagePostedWithTheUsersToken() throws Exception {
        logIn();
        final HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        showOnTop(home);
        home.findViewById(R.id.main_tab_service).performClick();
        idle();
        final ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.flash_view)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(PostWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://portal.example:8470/acbizCms/aircirclenew/energyActivity.do?", page.getStringExtra("url"));
        assertTrue(page.getStringExtra("post_data").startsWith(
                "accessToken=" + AppPreferences.getInstance(home).getToken() + "&appId="));
        Robolectric.buildActivity(PostWebActivity.class, page).setup();
    }

    @Test
    public void aCityAirPushInTheBackgroundPostsANoticeThatOpensItsText() {
        Context app = RuntimeEnvironment.getApplication();
        // Another app is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.other", "com.example.other.MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "The air in your city is poor today")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"nType\":\"2\"}"));
        idle();

        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notices).getAllNotifications().size());
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(SimpleContentActivity.class.getName(), open.getComponent().getClassName());
        SimpleContentActivity content = Robolectric.buildActivity(SimpleContentActivity.class, open).setup().get();
        assertEquals("The air in your city is poor today", ((TextView) content.findViewById(R.id.simple_content_tv)).getText().toString());
        // Opening it takes the notice away.
        assertEquals(0, shadowOf(notices).getAllNotifications().size());
    }

    @Test
    public void theHelpCentreOnTheMeTabOpensTheCommonQuestions() throws Exception {
        HomeMainActivity home = meTab();
        home.findViewById(R.id.rl_help_center).performClick();
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.common_problem).performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        assertTrue(page(page).contains("The app does not find my appliance"));
    }

    @Test
    public void theLoginScreenOpensTheForgottenPasswordPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        assertEquals("https://appserver.example:7263/password/forget",
                shadowOf((WebView) reset.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theDevicesOfAThirdPartyAccountMoveIntoTheUsersFamily() throws Exception {
        logIn();
        // A third-party account with one device, as the account server holds it.
        Map<String, Object> device = new java.util.HashMap<>();
        device.put("id", "4901");
        device.put("mac", "0007A8C0F00D");
        device.put("name", "Study AC");
        Map<String, Object> families = server.table("device_families");
        families.put("T-700", new java.util.ArrayList<>(Collections.singletonList(device)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountTransferActivity.class).putExtra("userId", "T-700");
        final AccountTransferActivity transfer = Robolectric.buildActivity(AccountTransferActivity.class, intent).setup().get();
        transfer.findViewById(R.id.transfer_btn).performClick();
        waitFor(() -> transfer.findViewById(R.id.transfer_success_btn).getVisibility() == View.VISIBLE);
        java.util.List<?> mine = (java.util.List<?>) families.get("100001");
        assertTrue(mine.contains(device));
        assertFalse(families.containsKey("T-700"));
        mine.remove(device);
        transfer.findViewById(R.id.transfer_success_btn).performClick();
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void theAccountMovedScreenCanOnlyBeLeftForTheLoginScreen() {
        UserMovedActivity moved = Robolectric.buildActivity(UserMovedActivity.class).setup().get();
        moved.onBackPressed();
        assertFalse(moved.isFinishing());
        moved.findViewById(R.id.user_moved_btn).performClick();
        // ButterKnife takes clicks again once the main looper has run.
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(moved).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOpenedPushNoticeIsShownInThePushDialog() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "Winter sale")
                .putExtra(JPushInterface.EXTRA_ALERT, "Purifiers are 20 percent off this week"));
        idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushMessageDialogActivity.class.getName(), open.getComponent().getClassName());
        PushMessageDialogActivity dialog = Robolectric.buildActivity(PushMessageDialogActivity.class, open).setup().get();
        assertEquals("Winter sale", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Purifiers are 20 percent off this week", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aTappedPushNoticeOpensTheAppAndShowsItsText() {
        Context app = RuntimeEnvironment.getApplication();
        // The app has no task of its own when the user taps the notice.
        app.sendBroadcast(new Intent("com.galdarix.goodair2.push.message.notify_click")
                .putExtra("title", "Filter").putExtra("content", "Change the filter of your purifier"));
        // The receiver runs first; its notice comes up 500 ms later.
        idle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        PushMessageDialogActivity dialog = Robolectric.buildActivity(PushMessageDialogActivity.class, open).setup().get();
        assertEquals("Filter", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Change the filter of your purifier", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void okClosesAPushDialogThatCanBeCancelled() {
        // Without a type the dialog offers Cancel too; OK still closes it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PushMessageDialogActivity.class)
                .putExtra(PushMessageDialogActivity.EXTRA_PUSH_TITLE, "Filter");
        PushMessageDialogActivity dialog = Robolectric.buildActivity(PushMessageDialogActivity.class, open).setup().get();
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aFaultOfTheDiagnosisShowsItsCodeAndCallsForRepair() {
        // The air-conditioner diagnosis hands on the fault that the user picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaultRepairActivity.class)
                .putExtra("desc", "Outdoor unit fault").putExtra("code", "502001");
        FaultRepairActivity repair = Robolectric.buildActivity(FaultRepairActivity.class, intent).setup().get();
        assertEquals("E9", ((TextView) repair.findViewById(R.id.fault_repair_code_textView)).getText().toString());
        repair.findViewById(R.id.fault_repair_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(repair).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100100", call.getDataString());
    }

    @Test
    public void aForumLinkThatNoAppOpensLeavesTheForumOpen() {
        BBsActivity forum = Robolectric.buildActivity(BBsActivity.class).setup().get();
        shadowOf(forum.getApplication()).checkActivities(true); // no app on the phone handles the link
        WebView web = (WebView) forum.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
    }

    @Test
    public void aNoContentAnswerToTheUserInfoRequestEndsInAFailure() throws Exception {
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        local.start();
        final AtomicReference<Object> result = new AtomicReference<>();
        HttpManager.getInstance().getAuth(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + local.getAddress().getPort() + "/userinfo", null, new TypeToken<Object>() { }, into(result));
        waitFor(() -> result.get() != null, 5000);
        local.stop(0);
        assertEquals("204", ((BaseException) result.get()).getCode());
    }

    @Test
    public void theUserInfoRequestCarriesItsParametersInTheUrl() throws Exception {
        final AtomicReference<String> query = new AtomicReference<>();
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        local.start();
        final AtomicReference<Object> result = new AtomicReference<>();
        HttpManager.getInstance().getAuth(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + local.getAddress().getPort()
                + "/userinfo", Collections.singletonList(new BasicNameValuePair("scope", "profile")), new TypeToken<Object>() { }, into(result));
        waitFor(() -> result.get() != null, 5000);
        local.stop(0);
        assertEquals("scope=profile", query.get());
    }

    /** A callback that keeps what the request ends in: the answer, or the failure. */
    private static IUiCallback<Object> into(final AtomicReference<Object> result) {
        return new IUiCallback<Object>() {
            @Override
            public void onSuccess(Object answer) {
                result.set(answer == null ? "no answer" : answer);
            }

            @Override
            public void onFailure(BaseException e) {
                result.set(e);
            }
        };
    }

    /** Home, switched to its me tab as a user does. */
    private static HomeMainActivity meTab() {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        showOnTop(home);
        home.findViewById(R.id.main_tab_me).performClick();
        idle();
        return home;
    }

    /** The SMS login screen, as register hands it the number, with the picture code typed and the SMS code sent. */
    private LoginMoveActivity smsLoginWithTheCodeSent() throws Exception {
        final Map<String, Object> captchas = server.table("start.captcha");
        captchas.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMoveActivity.class)
                .putExtra(IntentKeys.THIRD_MOVE_KEY, PHONE);
        final LoginMoveActivity move = Robolectric.buildActivity(LoginMoveActivity.class, intent).setup().get();
        showOnTop(move);
        // The picture code is shown (its token has come back to the screen).
        waitFor(() -> ((ImageView) move.findViewById(R.id.login_move_verificationcode)).getDrawable() != null);
        assertEquals(1, captchas.size());
        type(move, R.id.login_move_code, (String) captchas.values().iterator().next());
        final Map<String, Object> sms = server.table("start.sms");
        sms.remove("login:" + PHONE);
        move.findViewById(R.id.login_move_sms_send).performClick();
        waitFor(() -> sms.containsKey("login:" + PHONE));
        return move;
    }

    /** Logs in with the seed account through the login screen. */
    private void logIn() throws Exception {
        final LoginActivity login = TestSupport.logIn();
        // The app's own token (asked for by the login screen) is kept.
        waitFor(() -> !login.getSharedPreferences("sp_utils", Context.MODE_PRIVATE).getString("access_token", "").isEmpty());
    }

    /** The page that the screen's web view loaded, as the server answers it. */
    private static String page(Activity screen) throws Exception {
        try (java.io.InputStream in = new java.net.URL(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}

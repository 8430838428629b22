package com.talderel.www.uHomeBBS;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeBBS.activity.BBSAddBlogActivity;
import com.talderel.www.uHomeBBS.activity.BBSBlogDetailActivity;
import com.talderel.www.uHomeBBS.activity.BBSHomeListActivity;
import com.talderel.www.uHomeBBS.activity.BBSReplyBlogActivity;
import com.talderel.www.uHomeBBS.bean.BBSReply;
import com.talderel.www.uHomeBBS.bean.BBSSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum as the older app opens it (HaierWeatherActivity's five bbs_* extras), against the
 * stand-in forum server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BBSForumTest {

    private static final String USER = "20001";

    private Application app;
    private final int blogPageCount = BBSConst.BLOG_PAGE_COUNT;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // The phone has an SD card, where the forum keeps the picture to upload.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        BBSConst.BLOG_PAGE_COUNT = blogPageCount;
    }

    @Test
    public void listsTheSubjectsOfTheDefaultCategory() throws Exception {
        BBSHomeListActivity home = openForum(USER).get();

        List<BBSSubject> shown = subjects(home);
        List<String> contents = new ArrayList<>();
        for (BBSSubject s : shown) {
            contents.add(s.content);
        }
        assertTrue(contents.contains("How often do you change the purifier filter?"));
        assertTrue(contents.contains("Welcome to the forum. Share how you keep the air at home clean."));
        // The other category's subject is not listed.
        assertFalse(contents.contains("A soft brush works best for the fins of the outdoor unit."));
        // Newest first, with the author's name and a summary of the replies on the row.
        assertTrue(contents.indexOf("How often do you change the purifier filter?")
                < contents.indexOf("Welcome to the forum. Share how you keep the air at home clean."));
        View row = row(home, contents.indexOf("How often do you change the purifier filter?"));
        assertEquals("Mei", text(row, R.id.textView_bbs_name));
        assertTrue(text(row, R.id.textView_bbs_replySummary).contains("Every three months here."));
    }

    @Test
    public void postsASubjectWithAPictureThatThenLeadsTheList() throws Exception {
        ActivityController<BBSHomeListActivity> homeController = openForum(USER);
        BBSHomeListActivity home = homeController.get();

        home.findViewById(R.id.imageButton_bbs_backTitle_right).performClick();
        Intent addIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(BBSAddBlogActivity.class.getName(), addIntent.getComponent().getClassName());
        BBSAddBlogActivity add = Robolectric.buildActivity(BBSAddBlogActivity.class, addIntent).setup().get();

        // Take a photo: the camera app writes it to the file the screen names.
        add.findViewById(R.id.imageButton_camera).performClick();
        Intent camera = shadowOf(add).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePhoto(photo);
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, add.findViewById(R.id.imageView_thumbImg).getVisibility());

        String content = "Fresh air after the rain " + System.nanoTime();
        ((EditText) add.findViewById(R.id.editText_bbs_addBlogContent)).setText(content);
        add.findViewById(R.id.textView_bbs_backTitle_rightText).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(home).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> !subjects(home).isEmpty() && content.equals(subjects(home).get(0).content));
        BBSSubject posted = subjects(home).get(0);
        assertEquals("Mei", text(row(home, 0), R.id.textView_bbs_name));
        // The picture went up to the uri the server handed out and is served from there.
        assertEquals(1, posted.resourceUrl.size());
        byte[] picture = get(posted.resourceUrl.get(0));
        assertTrue(picture.length > 0);
        assertEquals((byte) 0xFF, picture[0]);
        assertEquals((byte) 0xD8, picture[1]);
    }

    @Test
    public void aCancelledPhotoLeavesThePostWithoutAPicture() throws Exception {
        ActivityController<BBSHomeListActivity> homeController = openForum(USER);
        BBSHomeListActivity home = homeController.get();

        home.findViewById(R.id.imageButton_bbs_backTitle_right).performClick();
        Intent addIntent = shadowOf(home).getNextStartedActivity();
        BBSAddBlogActivity add = Robolectric.buildActivity(BBSAddBlogActivity.class, addIntent).setup().get();

        // The picture of an earlier post is still in the upload folder; this time the user cancels
        // the camera.
        add.findViewById(R.id.imageButton_camera).performClick();
        Intent camera = shadowOf(add).getNextStartedActivity();
        writePhoto(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(add).receiveResult(camera, Activity.RESULT_CANCELED, null);

        String content = "No picture this time " + System.nanoTime();
        ((EditText) add.findViewById(R.id.editText_bbs_addBlogContent)).setText(content);
        add.findViewById(R.id.textView_bbs_backTitle_rightText).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(home).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> !subjects(home).isEmpty() && content.equals(subjects(home).get(0).content));
        List<String> pictures = subjects(home).get(0).resourceUrl;
        assertTrue(pictures == null || pictures.isEmpty());
    }

    @Test
    public void opensASubjectAndRepliesAndTheReplyShowsUnderIt() throws Exception {
        ActivityController<BBSHomeListActivity> homeController = openForum(USER);
        BBSHomeListActivity home = homeController.get();
        int index = indexOf(home, "Welcome to the forum. Share how you keep the air at home clean.");
        BBSSubject subject = subjects(home).get(index);

        ListView list = home.findViewById(R.id.listview_bbs);
        list.performItemClick(row(home, index), index + 2, index);
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(BBSBlogDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        homeController.pause().stop();
        ActivityController<BBSBlogDetailActivity> detailController =
                Robolectric.buildActivity(BBSBlogDetailActivity.class, detailIntent).setup();
        BBSBlogDetailActivity detail = detailController.get();
        ListView replies = detail.findViewById(R.id.listView_blogDetail_replyList);
        assertEquals(subject.content, ((TextView) replies.findViewById(R.id.textView_bbs_message)).getText().toString());
        idle();
        int before = replies.getAdapter().getCount() - replies.getHeaderViewsCount() - replies.getFooterViewsCount();

        replies.findViewById(R.id.linearLayout_bbs_replay).performClick();
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BBSReplyBlogActivity.class.getName(), replyIntent.getComponent().getClassName());
        BBSReplyBlogActivity reply = Robolectric.buildActivity(BBSReplyBlogActivity.class, replyIntent).setup().get();
        String content = "Thanks for the welcome " + System.nanoTime();
        ((EditText) reply.findViewById(R.id.editText_bbs_addBlogContent)).setText(content);
        reply.findViewById(R.id.textView_bbs_backTitle_rightText).performClick();
        waitFor(reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        // Back on the subject, the reply is listed under it.
        shadowOf(detail).receiveResult(replyIntent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        waitFor(() -> lastReply(replies) != null && content.equals(lastReply(replies).content));
        assertEquals(before + 1, replies.getAdapter().getCount() - replies.getHeaderViewsCount() - replies.getFooterViewsCount());

        // Back on the list, the subject's row shows the reply in its summary.
        detail.findViewById(R.id.imageButton_bbs_backTitle_back).performClick();
        assertTrue(detail.isFinishing());
        homeController.restart().start().resume();
        waitFor(() -> text(row(home, index), R.id.textView_bbs_replySummary).contains(content));
        assertEquals(subject.id, subjects(home).get(index).id);
    }

    @Test
    public void sharingASubjectOffersWeChatAndWeibo() throws Exception {
        BBSHomeListActivity home = openForum(USER).get();

        row(home, 0).findViewById(R.id.linearLayout_bbs_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.string_bbs_shareToXinlang),
                text(dialog.getWindow().getDecorView(), R.id.textView_bbsDialog_shareToXinlang));

        dialog.findViewById(R.id.textView_bbsDialog_shareToWeixin).performClick();
        idle();
        // No WeChat on this phone: the dialog closes and the user is told.
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("微信"));
    }

    @Test
    public void aWifiOnlyPhoneKeepsTheListWhenTheNetworkChanges() throws Exception {
        BBSHomeListActivity home = openForum(USER).get();

        // A tablet without a mobile radio reports no mobile network, and is on Wi-Fi.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();

        assertEquals(View.GONE, home.findViewById(R.id.no_network_text).getVisibility());
        assertFalse(subjects(home).isEmpty());
    }

    @Test
    public void aGuestIsAskedToLogInBeforePosting() throws Exception {
        BBSHomeListActivity home = openForum("0").get();

        home.findViewById(R.id.imageButton_bbs_backTitle_right).performClick();

        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.string_bbs_needLoginFirst), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMoreContinuesAfterTheLastSubjectShown() throws Exception {
        BBSConst.BLOG_PAGE_COUNT = 1;
        BBSHomeListActivity home = openForum(USER).get();
        assertEquals(1, subjects(home).size());
        long first = subjects(home).get(0).id;

        ListView list = home.findViewById(R.id.listview_bbs);
        View footer = footer(list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        waitFor(() -> subjects(home).size() == 2);

        assertTrue(subjects(home).get(1).id < first);
    }

    // ---- helpers ----

    private ActivityController<BBSHomeListActivity> openForum(String userId) throws Exception {
        Intent intent = new Intent(app, BBSHomeListActivity.class);
        intent.putExtra("bbs_accessTokenString", "0".equals(userId) ? "" : "token-" + userId);
        intent.putExtra("bbs_userIdString", userId);
        intent.putExtra("bbs_appIdString", "app-id");
        intent.putExtra("bbs_appKeyString", "app-key");
        intent.putExtra("bbs_appVersionString", "1.0");
        ActivityController<BBSHomeListActivity> controller =
                Robolectric.buildActivity(BBSHomeListActivity.class, intent).setup();
        BBSHomeListActivity home = controller.get();
        waitFor(() -> !subjects(home).isEmpty());
        return controller;
    }

    private static List<BBSSubject> subjects(BBSHomeListActivity home) {
        ListView list = home.findViewById(R.id.listview_bbs);
        ListAdapter adapter = list.getAdapter();
        List<BBSSubject> subjects = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BBSSubject) {
                subjects.add((BBSSubject) adapter.getItem(i));
            }
        }
        return subjects;
    }

    private static int indexOf(BBSHomeListActivity home, String content) {
        List<BBSSubject> subjects = subjects(home);
        for (int i = 0; i < subjects.size(); i++) {
            if (content.equals(subjects.get(i).content)) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + content);
    }

    /** The row the list shows for the index-th subject. */
    private static View row(BBSHomeListActivity home, int index) {
        ListView list = home.findViewById(R.id.listview_bbs);
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    private static BBSReply lastReply(ListView replies) {
        ListAdapter adapter = replies.getAdapter();
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            if (adapter.getItem(i) instanceof BBSReply) {
                return (BBSReply) adapter.getItem(i);
            }
        }
        return null;
    }

    private static View footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    /** The text shown, with the no-break spaces of the reply summary read as spaces. */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString().replace('\u00A0', ' ');
    }

    private static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Lets the main looper and the background requests run until the condition holds (10 s at most). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }
}

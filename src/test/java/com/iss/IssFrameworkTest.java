package com.iss;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.iss.db.DBConfig;
import com.iss.db.IssContentProvider;
import com.iss.db.IssDBFactory;
import com.iss.db.TableColumn;
import com.iss.httpclient.NormalHttpClient;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.httpclient.core.HttpResponse;
import com.iss.httpclient.core.ParameterList;
import com.iss.view.pulltorefresh.PullToRefreshBase;
import com.iss.view.pulltorefresh.PullToRefreshScrollView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old framework the air-conditioner app's jobs rest on: its database provider (cities, users,
 * messages), its HTTP client (every server call) and the pull-to-refresh of the weather page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IssFrameworkTest {

    /** A row kind as the app declares them: public fields marked as columns. */
    public static class Note {
        @TableColumn(type = TableColumn.Types.TEXT, isNotNull = true, isIndex = true)
        public String noteId;
        @TableColumn(type = TableColumn.Types.TEXT)
        public String title;
        public String notAColumn;
    }

    public static class NoteProvider extends IssContentProvider {
        @Override
        public void init() {
            IssDBFactory.init(getContext(), new DBConfig.Builder().setName("notes.db").setVersion(1)
                    .setAuthority("com.iss.test.notes").addTatble(Note.class).build());
        }
    }

    @Test
    public void providerKeepsRowsOfAnnotatedBeansAndRefusesMissingRequiredColumns() {
        Robolectric.setupContentProvider(NoteProvider.class, "com.iss.test.notes");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri notes = IssContentProvider.buildUri(Note.class);
        assertEquals("content://com.iss.test.notes/Note", notes.toString());

        ContentValues first = new ContentValues();
        first.put("noteId", "a");
        first.put("title", "first");
        Uri inserted = resolver.insert(notes, first);
        assertFalse("-1".equals(inserted.getLastPathSegment()));
        ContentValues second = new ContentValues();
        second.put("noteId", "b");
        second.put("title", "second");
        ContentValues noId = new ContentValues();
        noId.put("title", "no id");
        assertEquals(1, resolver.bulkInsert(notes, new ContentValues[] {second, noId, null}));
        assertEquals("-1", resolver.insert(notes, noId).getLastPathSegment());

        ContentValues renamed = new ContentValues();
        renamed.put("title", "renamed");
        assertEquals(1, resolver.update(notes, renamed, "noteId=?", new String[] {"b"}));
        assertEquals(1, resolver.delete(inserted, null, null));

        try (Cursor cursor = resolver.query(notes, null, null, null, "noteId")) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("renamed", cursor.getString(cursor.getColumnIndex("title")));
            assertEquals(-1, cursor.getColumnIndex("notAColumn"));
        }
    }

    @Test
    public void httpClientSendsTheJsonBodyWithHeadersAndTurnsFailuresIntoExceptions() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> seen = new ArrayList<>();
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("accessToken") + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8"));
            byte[] answer = "{\"retCode\":\"00000\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            NormalHttpClient client = new NormalHttpClient();
            ParameterList params = client.newParams();
            params.add(new ParameterList.HeaderParameter("accessToken", "t1"));
            params.add(new ParameterList.HeaderParameter("Content-Type", "application/json; charset=utf-8"));
            params.add(new ParameterList.StringParameter("", "{\"a\":\"x y\"}"));
            HttpResponse response = client.post(base + "/login", params, false);
            assertEquals(200, response.getStatus());
            assertEquals("{\"retCode\":\"00000\"}", response.getBodyAsString());
            assertEquals("POST /login t1 application/json; charset=utf-8 {\"a\":\"x y\"}", seen.get(0));

            ParameterList query = client.newParams();
            query.add(new ParameterList.StringParameter("name", "a b&c"));
            client.get(base + "/find", query);
            assertEquals("GET /find?name=a+b%26c null null ", seen.get(1));

            try {
                client.get(base + "/missing", null);
                fail("a 404 must not pass as an answer");
            } catch (HaierNetException e) {
                assertEquals("404", e.getRetCode());
            }
        } finally {
            server.stop(0);
        }
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            new NormalHttpClient().get("http://127.0.0.1:" + closedPort + "/x", null);
            fail("no server must not pass as an answer");
        } catch (HttpRequestException expected) {
            // the connection failed on every try
        }
    }

    @Test
    public void pullingTheScrollViewDownStartsOneRefreshThatLastsUntilCompleted() {
        PullToRefreshScrollView view = new PullToRefreshScrollView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 480, 800);
        List<PullToRefreshBase.State> states = new ArrayList<>();
        int[] refreshes = {0};
        view.setOnRefreshListener(refreshView -> refreshes[0]++);
        view.setOnPullEventListener((refreshView, state, direction) -> states.add(state));

        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 140, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 500, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, refreshes[0]);
        assertTrue(view.isRefreshing());
        assertTrue(states.contains(PullToRefreshBase.State.PULL_TO_REFRESH));
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(PullToRefreshBase.State.RESET, states.get(states.size() - 1));
        assertTrue(view.getRefreshableView() instanceof ScrollView);

        // a short pull does not refresh
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 130, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 130, 0));
        assertEquals(1, refreshes[0]);
    }
}

/*
 * Runs the launcher activity against a MockWebServer and checks the static ad state that each
 * launch leaves in AppConfig and AdActivity. Each queued response body becomes one config answer.
 * setUp points RxHttp at the server and resets closeAd and adInterval. Those fields are static, so
 * without the reset one test's values would carry into the next. launchWith queues one answer and
 * returns the intent the launcher starts next. A test that launches several times therefore uses
 * its answers and recorded requests in launch order.
 */
package com.galsatix.paperwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsatix.paperwork.activity.LauncherActivity;
import com.galsatix.paperwork.activity.MainActivity;
import com.galsatix.paperwork.ad.AdActivity;
import com.galsatix.paperwork.ad.AppConfig;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rxhttp.wrapper.param.RxHttp;

/** The launch asks the config server, decides the ads from its answer, and goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * JUnit 4 makes a new LaunchTest for each test, so every test gets its own server with an
     * empty queue and a request count of zero.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The server must be started before url() is called, since the URL carries the port it is
        // bound to.
        server.start();
        // url("/") is the server base with a trailing slash, so request paths such as
        // /api/queryConfigByKey reach this server.
        RxHttp.setDomain(server.url("/").toString());
        // Starting from false lets a later assertTrue(closeAd) show that the launch itself turned
        // ads off.
        AppConfig.closeAd = false;
        AdActivity.adInterval = 0;
    }

    @After
    public void tearDown() throws Exception {
        // Shuts the server down after every test, including a failed one, so each test's server is
        // stopped before the next one starts its own.
        server.shutdown();
    }

    private Intent launchWith(String answer) {
        // Only one response is queued here, so each call covers exactly one config request.
        server.enqueue(new MockResponse().setBody(answer));
        // setup() takes the launcher through create, start and resume, and nextStarted then runs
        // the looper until it has started its next screen.
        return Screens.nextStarted(Robolectric.buildActivity(LauncherActivity.class).setup().get());
    }

    private static String answer(int code, String obj, int closeAd, int vacation) {
        // obj is inserted as raw JSON, so callers pass an object literal or "null"; answer(200,
        // "null", 1, 1) gives {"code":200,"obj":null,"closeAd":1,"vacation":1}.
        return "{\"code\":" + code + ",\"obj\":" + obj + ",\"closeAd\":" + closeAd + ",\"vacation\":" + vacation + "}";
    }

    private boolean closeAdAfter(String answer) {
        launchWith(answer);
        // Read only after launchWith has seen the next screen start, so the answer has been
        // handled by then.
        return AppConfig.closeAd;
    }

    @Test
    public void noAnswerAfterThreeAttemptsStillEndsOnMainWithFiveTabs() {
        // Three failing responses, one for each attempt that the assertion below expects.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        Intent next = Screens.nextStarted(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        // getRequestCount counts every request received, so 3 means the launcher gave up after its
        // third try rather than stopping earlier.
        assertEquals(3, server.getRequestCount());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        TabLayout tabs = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        // Titles are checked by position, so the tab order matters as well as the labels.
        String[] titles = {"文案", "发现", "文集", "灵感", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        // No splash code id was ever given, so ads stay off.
        assertTrue(AppConfig.closeAd);
    }

    @Test
    public void appConfigStoresTheStoreConfigsAndTheNextLaunchAsksTheChannelConfig() throws Exception {
        // No app name is stored yet, so this launch asks by the package name; vacation 2 is
        // expected to give a 30 s interval.
        Intent next = launchWith(answer(200, "{\"appName\":\"paper\",\"vivo\":\"code-1\",\"status\":\"1\"}", 0, 2));
        // takeRequest returns requests in arrival order, so this is the first launch's form body.
        assertEquals("key=com.galsatix.paperwork", server.takeRequest().getBody().readUtf8());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("code-1", AppConfig.getSplashCodeId());
        assertFalse(AppConfig.closeAd);
        assertEquals(30000L, AdActivity.adInterval);

        // The app name "paper" stored from the first answer now becomes the request key.
        launchWith(answer(200, "{\"status\":\"1\",\"vivo\":\"1.0\"}", 0, 1));
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/queryConfigByKey", request.getPath());
        assertEquals("key=paper", request.getBody().readUtf8());
        assertEquals(60000L, AdActivity.adInterval);

        // Config key "1" asks the app config again.
        AppConfig.setAppName("1");
        launchWith(answer(200, "{\"status\":\"1\"}", 0, 1));
        assertEquals("key=com.galsatix.paperwork", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void channelConfigDecidesAdsAndInterval() {
        // Presetting the name and the splash code means every launch below asks the channel config
        // with ads able to show.
        AppConfig.setAppName("paper");
        AppConfig.setVivoConfig("code-1");
        // Status "0" with this channel at "1.4" turns ads off, whatever the flag, with 2 minutes.
        assertTrue(closeAdAfter(answer(200, "{\"status\":\"0\",\"vivo\":\"1.4\"}", 0, 1)));
        // 120000 ms is the two minutes, and vacation is 0 even though the answer sent 1.
        assertEquals(120000L, AdActivity.adInterval);
        assertEquals(0, AppConfig.vacation);
        // closeAd -1 defers to the channel's value.
        assertTrue(closeAdAfter(answer(200, "{\"status\":\"1\",\"vivo\":\"1.4\"}", -1, 1)));
        // With closeAd -1, the channel value 1.3 leaves ads on where 1.4 turned them off.
        assertFalse(closeAdAfter(answer(200, "{\"status\":\"1\",\"vivo\":\"1.3\"}", -1, 1)));
        // vivo follows the server's flag.
        assertFalse(closeAdAfter(answer(200, "{\"status\":\"1\",\"vivo\":\"1.4\"}", 0, 1)));
        // Flag 1 turns ads off even with the channel at 1.0.
        assertTrue(closeAdAfter(answer(200, "{\"status\":\"1\",\"vivo\":\"1.0\"}", 1, 1)));
        // Vacation 1, 2 and 0 give 60, 30 and 120 s.
        int[] vacations = {1, 2, 0};
        long[] intervals = {60000L, 30000L, 120000L};
        // vacations[i] pairs with intervals[i]; for example, i = 1 sends vacation 2 and expects
        // 30000 ms.
        for (int i = 0; i < vacations.length; i++) {
            launchWith(answer(200, "{\"status\":\"1\",\"vivo\":\"1.0\"}", 0, vacations[i]));
            assertEquals(intervals[i], AdActivity.adInterval);
        }
        // A code other than 200, or no values, leaves only the flag.
        assertTrue(closeAdAfter(answer(500, "{\"status\":\"1\",\"vivo\":\"1.0\"}", 1, 1)));
        assertFalse(closeAdAfter(answer(500, "{\"status\":\"0\",\"vivo\":\"1.4\"}", 0, 1)));
        assertTrue(closeAdAfter(answer(200, "null", 1, 1)));
    }
}

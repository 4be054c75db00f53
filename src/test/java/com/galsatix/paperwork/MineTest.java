/*
 * Builds a fresh MainActivity for each test and drives the 我的 tab through the name line, the VIP
 * image and the rows of recycler_mine. Each tap is checked for the activity it starts and the
 * extras it passes. Sign-in state lives in the UserManager singleton and reaches the screen
 * through an EventBus UserEvent, so tearDown clears the user to keep one test's login out of the
 * next. The tests fix the row positions. Row 0 leads to registration when signed out, 1 to
 * feedback and 2 to about us. Rows 3 and 4 open the two policies, and row 5 toggles personalised
 * ads, with its icon kept in MineAdapter's data.
 */
package com.galsatix.paperwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.paperwork.activity.AboutUsActivity;
import com.galsatix.paperwork.activity.FeedbackActivity;
import com.galsatix.paperwork.activity.MainActivity;
import com.galsatix.paperwork.activity.PrivacyActivity;
import com.galsatix.paperwork.ad.AdManager;
import com.galsatix.paperwork.adapter.MineAdapter;
import com.galsatix.paperwork.config.ContactInfo;
import com.galsatix.paperwork.loginAndVip.model.User;
import com.galsatix.paperwork.loginAndVip.model.UserEvent;
import com.galsatix.paperwork.loginAndVip.ui.RegisterActivity;
import com.galsatix.paperwork.loginAndVip.ui.UserActivity;
import com.galsatix.paperwork.loginAndVip.ui.VipActivity;
import com.galsatix.paperwork.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab's name line, VIP image and rows (feedback, about us, policies, ads toggle). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the views and the adapter exist before any
        // tap.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // A null user is the signed-out state that the other tests start from.
        UserManager.getInstance().setUser(null);
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.recycler_mine);
    }

    private Intent tap(int id) {
        main.findViewById(id).performClick();
        // Idling runs work that the click posted to the main thread before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so each tap reads only its own result.
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent tapRow(Activity a, int i) {
        RecyclerView r = rows(a);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the row
        // is scrolled into view and the looper idled first.
        r.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        r.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    private static int icon(Activity a) {
        // The adapter data holds one icon resource id per row; entry 5 belongs to the ads toggle.
        return ((MineAdapter) rows(a).getAdapter()).getData().get(5);
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private String name() {
        return ((TextView) main.findViewById(R.id.tv_personal)).getText().toString();
    }

    private void signIn(String loginType) {
        // The login type decides which name shows: "1" shows the second argument and "2" the
        // third, as the test below checks.
        UserManager.getInstance().setUser(new User(loginType, "alice", "Ali"));
        // Setting the user alone changes nothing on screen until this event is posted and the
        // looper has run.
        EventBus.getDefault().post(new UserEvent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutGoesToRegistration() {
        assertEquals("登录/注册", name());
        Intent i = tap(R.id.tv_personal);
        assertStarts(RegisterActivity.class, i);
        // The default true means the assertion passes only if the extra is present and false; the
        // VIP tap below uses the opposite default.
        assertFalse(i.getBooleanExtra("Vip", true));
        i = tap(R.id.iv_vip);
        assertStarts(RegisterActivity.class, i);
        assertTrue(i.getBooleanExtra("Vip", false));
        i = tapRow(main, 0);
        assertStarts(RegisterActivity.class, i);
        assertFalse(i.getBooleanExtra("Vip", true));
    }

    @Test
    public void signedInShowsNameByLoginTypeAndOpensUserAndVipPages() {
        signIn("1");
        assertEquals("alice", name());
        signIn("2");
        assertEquals("Ali", name());
        assertStarts(UserActivity.class, tap(R.id.tv_personal));
        assertStarts(VipActivity.class, tap(R.id.iv_vip));
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        Intent i = tapRow(main, 1);
        assertStarts(FeedbackActivity.class, i);
        FeedbackActivity feedback = open(FeedbackActivity.class, i);
        // Submitting with the field left untouched is still expected to thank the user and finish.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("谢谢您的宝贵建议~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutUsShowsServiceContact() {
        Intent i = tapRow(main, 2);
        assertStarts(AboutUsActivity.class, i);
        TextView service = open(AboutUsActivity.class, i).findViewById(R.id.tv_customer_service);
        assertEquals(ContactInfo.serviceContact, service.getText().toString());
    }

    @Test
    public void policyRowsShowPrivacyPolicyAndUserAgreement() {
        // texts[type] pairs with rows 3 + type and the Type extra: 0 is the privacy policy and 1
        // is the user agreement.
        int[] texts = {R.string.privacy_policy, R.string.user_agreement};
        for (int type = 0; type < 2; type++) {
            Intent i = tapRow(main, 3 + type);
            assertStarts(PrivacyActivity.class, i);
            assertEquals(type, i.getIntExtra("Type", -1));
            TextView content = open(PrivacyActivity.class, i).findViewById(R.id.tv_content);
            assertEquals(main.getString(texts[type]), content.getText().toString());
        }
    }

    @Test
    public void toggleFlipsPersonalisedAdsAndPersists() {
        // The toggle starts open, and the test ends with it open again.
        assertEquals(R.mipmap.icon_set_notice_open, icon(main));
        tapRow(main, 5);
        assertEquals(R.mipmap.icon_set_notice_close, icon(main));
        assertFalse(AdManager.isPersonalizedEnabled());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        // A second MainActivity reads the closed state back, which shows the choice is kept beyond
        // the first screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.mipmap.icon_set_notice_close, icon(again));
        tapRow(again, 5);
        assertEquals(R.mipmap.icon_set_notice_open, icon(again));
        assertTrue(AdManager.isPersonalizedEnabled());
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
    }
}

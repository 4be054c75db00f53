/*
 * Drives the real MainActivity and CopywritersActivity in Robolectric, taking expected entries
 * from CopywriterRepository so the checks follow the bundled asset data. setUp turns ads off
 * before each test, so the ad gate runs actions at once; the share check turns them back on. The
 * helpers open an activity from a started intent, fetch a list's adapter or the top bar title, and
 * send Enter to a field.
 */
package com.galsatix.paperwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsatix.paperwork.activity.CopywritersActivity;
import com.galsatix.paperwork.activity.MainActivity;
import com.galsatix.paperwork.ad.AdActivity;
import com.galsatix.paperwork.ad.AppConfig;
import com.galsatix.paperwork.entity.CopywritersModel;
import com.galsatix.paperwork.util.CopywriterRepository;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Copywriting by category a page at a time, search, and copy or share a text. */
@RunWith(RobolectricTestRunner.class)
public class CopywritingTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // A static flag, reset here because the copy test sets it to false.
        AppConfig.closeAd = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and first page are
     * in place.
     */
    private static CopywritersActivity open(Intent intent) {
        return Robolectric.buildActivity(CopywritersActivity.class, intent).setup().get();
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    private static String title(Activity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.top_bar)).getTitleView().getText().toString();
    }

    /**
     * Sends a full key press, down then up, and idles the main looper so work the press posted
     * runs before the checks.
     */
    private static void pressEnter(EditText field) {
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryShowsItsEntriesAndPullingUpAtTheBottomAppendsTheNextPage() throws Exception {
        RecyclerView home = main.findViewById(R.id.recycler_home);
        // Position 1 of the home list opens the 人生 category.
        home.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("人生", shadowOf(main).getNextStartedActivity().getStringExtra("Type"));
        main.findViewById(R.id.btn_friendship).performClick();
        CopywritersActivity list = open(shadowOf(main).getNextStartedActivity());
        assertEquals("友情", title(list));
        BaseQuickAdapter<?, ?> adapter = adapter(list, R.id.recycler_copywriters);
        assertEquals(CopywriterRepository.loadByType("友情", 0).get(0).getContent(), ((CopywritersModel) adapter.getItem(0)).getContent());
        // 10 is CopywriterRepository.PAGE_SIZE: only page 0 is loaded at first.
        assertEquals(10, adapter.getData().size());

        QMUIPullLayout pull = list.findViewById(R.id.pull_layout);
        // The bottom pull is set off through QMUIPullLayout's private field and method, as if the
        // user had pulled up at the end of the list.
        Field bottom = QMUIPullLayout.class.getDeclaredField("mBottomPullAction");
        bottom.setAccessible(true);
        Method trigger = QMUIPullLayout.class.getDeclaredMethod("onActionTriggered", QMUIPullLayout.PullAction.class);
        trigger.setAccessible(true);
        trigger.invoke(pull, bottom.get(pull));
        // 友情 holds 12 entries, so page 1 adds the last 2: 10 + 2 = 12.
        Screens.idleUntil(() -> adapter.getData().size() == 12);

        // No asset exists for this type, so the read gives an empty list and the adapter shows its
        // empty view.
        CopywritersActivity empty = open(new Intent(main, CopywritersActivity.class).putExtra("Type", "无此类"));
        assertTrue(adapter(empty, R.id.recycler_copywriters).getData().isEmpty());
        assertTrue(adapter(empty, R.id.recycler_copywriters).hasEmptyView());
    }

    @Test
    public void searchListsTheEntriesHoldingTheQueryAndAnEmptyQueryOpensNothing() {
        EditText search = main.findViewById(R.id.et_search);
        // An empty field shows a toast and starts nothing.
        pressEnter(search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        search.setText("清晨");
        pressEnter(search);
        CopywritersActivity results = open(shadowOf(main).getNextStartedActivity());
        assertEquals("搜索结果", title(results));
        BaseQuickAdapter<?, ?> adapter = adapter(results, R.id.recycler_copywriters);
        // Two bundled entries contain 清晨, fewer than a page, so page 0 holds both.
        assertEquals(2, adapter.getData().size());
        for (Object entry : adapter.getData()) {
            assertTrue(((CopywritersModel) entry).getContent().contains("清晨"));
        }
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndShareOpensTheShareSheet() {
        CopywritersActivity list = open(new Intent(main, CopywritersActivity.class).putExtra("Type", "人生"));
        RecyclerView recycler = list.findViewById(R.id.recycler_copywriters);
        String text = ((CopywritersModel) adapter(list, R.id.recycler_copywriters).getItem(0)).getContent();

        // Ads off: the gate lets the copy through at once.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qib_item1).performClick();
        // Waits for the dialog shown after copying before the clipboard is checked.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Ads on: the ad is asked for first; with none to show, the share goes on.
        AppConfig.closeAd = false;
        // An interval of 0 means the gate never skips the ad for being too soon.
        AdActivity.adInterval = 0;
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qib_item2).performClick();
        Intent chooser = Screens.nextStarted(list);
        // ShareHelper wraps the send intent in a chooser; EXTRA_INTENT holds the inner intent with
        // the text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pagesPastTheEndAreEmpty() {
        // Page 1 of 12 entries: from = 10, to = min(20, 12) = 12, so 2 entries; page 2: from =
        // min(20, 12) = 12, an empty sublist.
        assertEquals(2, CopywriterRepository.loadByType("友情", 1).size());
        assertTrue(CopywriterRepository.loadByType("友情", 2).isEmpty());
        // Search pages the same way: with 2 hits, page 1 starts at min(10, 2) = 2, so it is empty.
        assertTrue(CopywriterRepository.search("清晨", 1).isEmpty());
    }
}

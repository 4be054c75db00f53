/*
 * Checks the reading screens built from bundled text files. Find categories open FindMenuActivity,
 * whose entries lead to a deeper menu, an ArticleActivity or an AnthologyActivity of lines, and
 * the Anthology tab opens its collections the same way. Expected lists come from AssetUtils
 * reading the same paths, so the checks follow the files rather than fixed strings. Lists are
 * filled off the main thread, so every check first waits for the expected entry count. Intents
 * pass the title, path, split flag, type and position from screen to screen.
 */
package com.galsatix.paperwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsatix.paperwork.activity.AnthologyActivity;
import com.galsatix.paperwork.activity.ArticleActivity;
import com.galsatix.paperwork.activity.FindMenuActivity;
import com.galsatix.paperwork.activity.MainActivity;
import com.galsatix.paperwork.ad.AppConfig;
import com.galsatix.paperwork.utils.AssetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The Find categories and menus, articles, line lists, and the Anthology tab. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Set before MainActivity is built, so the ad gate on the third collection lets the tap
        // through.
        AppConfig.closeAd = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list that a background read fills, and returns its entries. */
    private static List<?> entries(Activity activity, int id, int count) {
        // The cast to BaseQuickAdapter gives access to the data list behind the rows.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
        Screens.idleUntil(() -> adapter.getData().size() == count);
        return adapter.getData();
    }

    /** Taps a row, and returns the activity it starts. */
    private static Intent tap(Activity activity, int id, int position) {
        RecyclerView recycler = activity.findViewById(id);
        // Idling lets the rows be laid out, since findViewHolderForAdapterPosition gives null for
        // a row that is not.
        shadowOf(Looper.getMainLooper()).idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Screens.nextStarted(activity);
    }

    private static FindMenuActivity menu(String title) {
        // Opens a menu directly by its Title extra, without going through the Find tab.
        return open(FindMenuActivity.class, new Intent().putExtra("Title", title));
    }

    @Test
    public void findCategoryOpensItsMenuAndAnEntryItsLines() {
        Intent intent = tap(main, R.id.recycler_find, 1);
        assertEquals("句子大全", intent.getStringExtra("Title"));
        FindMenuActivity menu = open(FindMenuActivity.class, intent);
        // The wait is for 2 entries, so cate.txt of this category is expected to hold that many
        // lines.
        assertEquals(AssetUtils.readLines(menu, "句子大全/cate.txt"), entries(menu, R.id.recycler_find_menu, 2));

        Intent list = tap(menu, R.id.recycler_find_menu, 1);
        // Row i opens file i + 1, so row 1 gives "2.txt".
        assertEquals("句子大全/2.txt", list.getStringExtra("Path"));
        AnthologyActivity lines = open(AnthologyActivity.class, list);
        assertEquals(AssetUtils.readLines(lines, "句子大全/2.txt"), entries(lines, R.id.recycler_anthology, 3));
    }

    @Test
    public void classicsOpenOneFolderDeeperWithTheHeaderAboveTheList() {
        FindMenuActivity classics = menu("经典国学");
        assertEquals(Arrays.asList("蒙学新编", "诗词小札"), entries(classics, R.id.recycler_find_menu, 2));
        // At the top level of this menu no header is shown.
        assertEquals(View.GONE, classics.findViewById(R.id.tv_find_menu).getVisibility());
        Intent direct = tap(classics, R.id.recycler_find_menu, 1);
        assertEquals("经典国学/诗词小札/1.txt", direct.getStringExtra("Path"));
        // This entry opens its lines directly, with NeedSplit set.
        assertTrue(direct.getBooleanExtra("NeedSplit", false));
        // tap() takes each started intent off the queue, so the same menu can be tapped again for
        // a new one.
        Intent deeper = tap(classics, R.id.recycler_find_menu, 0);
        assertEquals(FindMenuActivity.class.getName(), deeper.getComponent().getClassName());

        FindMenuActivity sub = open(FindMenuActivity.class, deeper);
        List<String> cate = AssetUtils.readLines(sub, "经典国学/蒙学新编/cate.txt");
        assertEquals(cate.subList(1, 3), entries(sub, R.id.recycler_find_menu, 2));
        TextView header = sub.findViewById(R.id.tv_find_menu);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(cate.get(0), header.getText().toString());
        Intent passages = tap(sub, R.id.recycler_find_menu, 1);
        // Numbering skips the header line, so row 1 still opens "2.txt".
        assertEquals("经典国学/蒙学新编/2.txt", passages.getStringExtra("Path"));

        AnthologyActivity split = open(AnthologyActivity.class, passages);
        String text = AssetUtils.readText(split, "经典国学/蒙学新编/2.txt");
        // The file's text is split at each '*', here into 3 passages, each shown as one entry.
        assertEquals(Arrays.asList(text.split("\\*")), entries(split, R.id.recycler_anthology, 3));
    }

    @Test
    public void articleShowsItsTitleAndWholeTextAndCopiesAndSharesIt() {
        FindMenuActivity speeches = menu("名人演讲");
        String title = (String) entries(speeches, R.id.recycler_find_menu, 2).get(0);
        Intent intent = tap(speeches, R.id.recycler_find_menu, 0);
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        ArticleActivity article = open(ArticleActivity.class, intent);
        // The first entry, row 0, opens "1.txt".
        String text = AssetUtils.readText(article, "名人演讲/1.txt");
        TextView content = article.findViewById(R.id.tv_article_content);
        // The article text is filled in the background, so the test waits until the whole file is
        // shown.
        Screens.idleUntil(() -> text.equals(content.getText().toString()));
        assertEquals(title, ((TextView) article.findViewById(R.id.tv_article_title)).getText().toString());

        article.findViewById(R.id.qib_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        article.findViewById(R.id.qib_share).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does, and the
        // text sits inside that inner intent.
        Intent share = Screens.nextStarted(article).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anthologyTabOpensEachCollectionWithItsLines() {
        RecyclerView collections = main.findViewById(R.id.recycler_anthology);
        // The tab's three collections load in the background, so the test waits for all of them
        // before tapping.
        Screens.idleUntil(() -> collections.getAdapter().getItemCount() == 3);
        Intent first = tap(main, R.id.recycler_anthology, 0);
        assertEquals("Anthology", first.getStringExtra("Type"));
        AnthologyActivity lines = open(AnthologyActivity.class, first);
        // The first collection shows the lines of "1.txt".
        assertEquals(AssetUtils.readLines(lines, "1.txt"), entries(lines, R.id.recycler_anthology, 3));

        // The third collection passes the ad gate, which lets it through with ads off.
        Intent third = tap(main, R.id.recycler_anthology, 2);
        // Position 2 matches the tapped row and selects "3.txt", with 4 lines expected.
        assertEquals(2, third.getIntExtra("Position", -1));
        assertEquals(AssetUtils.readLines(main, "3.txt"), entries(open(AnthologyActivity.class, third), R.id.recycler_anthology, 4));
    }

    @Test
    public void anthologyListReadAfterTheScreenClosesCrashesNothing() {
        RecyclerView collections;
        // The background read waits for the assets' lock, so the screen closes before it ends.
        synchronized (main.getAssets()) {
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            collections = screen.get().findViewById(R.id.recycler_anthology);
            // The screen is destroyed while the read is still blocked on the lock held here.
            screen.pause().stop().destroy();
        }
        // Once the lock is released the read finishes, and running the looper carries out whatever
        // it posts back, so a failure there would fail this test.
        Screens.idleUntil(() -> collections.getAdapter().getItemCount() == 3);
    }
}

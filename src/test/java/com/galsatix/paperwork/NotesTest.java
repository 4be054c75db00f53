/*
 * Works the 灵感 tab against the LitePal database. Notes are either seeded straight into storage or
 * added through InspirationModifyActivity, and MainActivity's list is checked after each child
 * screen returns. Child screens are started for a result. opened() records that request and
 * rebuilds its intent through a Parcel, and returnFrom() hands RESULT_OK back to main, after which
 * the list must show the change. Images come from a constructed ACTION_OPEN_DOCUMENT result that
 * carries ClipData. Confirm dialogs are answered by finding the text view with the button label.
 * After each test the database is closed and the default time zone restored, because one test
 * changes the zone.
 */
package com.galsatix.paperwork;

import static android.app.Activity.RESULT_OK;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsatix.paperwork.activity.InspirationDetailsActivity;
import com.galsatix.paperwork.activity.InspirationModifyActivity;
import com.galsatix.paperwork.activity.MainActivity;
import com.galsatix.paperwork.entity.InspirationModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** The 灵感 tab adds, edits, shows and deletes notes with picked images. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Content URIs passed back as picked images; a saved note keeps them as a JSON array of these
     * strings.
     */
    private static final String IMG1 = "content://media/external/images/media/1";
    private static final String IMG2 = "content://media/external/images/media/2";
    /**
     * Captured once when the class loads, so closeDatabase can undo the zone change made in
     * addedNoteWithTwoPickedImagesLeadsTheList.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    private MainActivity main;
    /**
     * Set by opened() and reused by returnFrom(), so a child must be opened this way before its
     * result is returned.
     */
    private IntentForResult request;

    @After
    public void closeDatabase() {
        LitePal.database().close();
        // The default time zone is JVM-wide, so leaving it changed would shift the times seen by
        // later tests.
        TimeZone.setDefault(ZONE);
    }

    private static void idle() {
        // Advances the looper clock by 100 ms, so work delayed by up to that long also runs, not
        // only work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static InspirationModel seed(String content) {
        InspirationModel model = new InspirationModel();
        model.setContent(content);
        // A fixed day and time give the details screen known values to show.
        model.setDay("2024/3/5");
        model.setTime("09:30");
        // No stored row has id 0, so this saves a new row and fills in its id, which
        // longPressEditsTheNoteInPlace reads back.
        model.saveOrUpdate("id=?", "0");
        return model;
    }

    private static List<InspirationModel> stored() {
        // Newest first by id, so get(0) is the note saved last.
        return LitePal.order("id desc").find(InspirationModel.class);
    }

    private RecyclerView notes() {
        // Each call builds a new MainActivity, so it must come after seed() for the list to load
        // the seeded notes.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.findViewById(R.id.recycler_inspiration);
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so the adapter has laid out the row before it is looked up.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private <T extends Activity> T opened(Class<T> type) {
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // The write and read-back make extras such as the Model parcelable reach the child as
        // unparcelled copies rather than as the objects put in.
        Parcel parcel = Parcel.obtain();
        request.intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before the intent is read back from it.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        return Robolectric.buildActivity(type, delivered).setup().get();
    }

    private void returnFrom(Activity child) {
        // The child must have finished with RESULT_OK itself before the result is fed to main.
        assertTrue(child.isFinishing());
        assertEquals(RESULT_OK, shadowOf(child).getResultCode());
        // Delivers the result to main with no data intent, as the list refresh needs only the
        // result code.
        shadowOf(main).receiveResult(request.intent, RESULT_OK, null);
        idle();
    }

    private static RecyclerView pick(Activity modify, String... uris) {
        RecyclerView images = modify.findViewById(R.id.recycler_inspiration_img);
        // The last image entry is the add tile, the "" in the expected data, and tapping it opens
        // the picker.
        row(images, images.getAdapter().getItemCount() - 1).performClick();
        IntentForResult picker = shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // The first URI starts the clip and each further one is added as an item, giving a
        // multi-pick result.
        ClipData clip = ClipData.newRawUri(null, Uri.parse(uris[0]));
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(Uri.parse(uris[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(modify).receiveResult(picker.intent, RESULT_OK, result);
        idle();
        return images;
    }

    private static void save(Activity modify) {
        // The text at the right of the top bar is the save action.
        modify.findViewById(R.id.top_bar_right_text).performClick();
        idle();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void answer(String message, String action) {
        idle();
        // The message must be among the dialog texts that are actually visible before the action
        // is tapped.
        assertTrue(Screens.texts(dialog()).contains(message));
        find(dialog(), action).performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Depth-first search returning the first TextView whose text equals the label, or null;
        // the loop stops as soon as a child yields a match.
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void addedNoteWithTwoPickedImagesLeadsTheList() {
        // A zone where it is now about 15:00, so the time is saved in the afternoon.
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // This picks an offset from -12 to +11 that makes local time about 15:00; at UTC hour 20,
        // (15 - 20 + 36) % 24 - 12 = -5, and the +36 keeps the remainder non-negative.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - hour + 36) % 24 - 12)));
        seed("older");
        RecyclerView list = notes();
        main.findViewById(R.id.btn_add).performClick();
        Activity modify = opened(InspirationModifyActivity.class);
        ((EditText) modify.findViewById(R.id.et_content)).setText("new idea");
        // Two picked images, then the add tile's empty entry at the end.
        assertEquals(asList(IMG1, IMG2, ""), data(pick(modify, IMG1, IMG2)));
        save(modify);
        InspirationModel saved = stored().get(0);
        assertEquals("new idea", saved.getContent());
        assertEquals("[\"" + IMG1 + "\",\"" + IMG2 + "\"]", saved.getImages());
        // The day is stored without zero padding, in the same form as the seeded "2024/3/5".
        assertEquals(new SimpleDateFormat("yyyy/M/d").format(new Date()), saved.getDay());
        // 15 or 16 is accepted in case the hour changes between setting the zone and saving.
        assertTrue(saved.getTime(), saved.getTime().matches("1[56]:\\d\\d"));
        returnFrom(modify);
        assertEquals(2, data(list).size());
        View first = row(list, 0);
        assertEquals("new idea", text(first, R.id.tv_item3));
        // Two images make the first two image views visible and hide the third.
        assertEquals(View.VISIBLE, first.findViewById(R.id.qiv2_item1).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.qiv2_item2).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.qiv2_item3).getVisibility());
    }

    @Test
    public void longPressEditsTheNoteInPlace() {
        long id = seed("draft").getId();
        RecyclerView list = notes();
        row(list, 0).performLongClick();
        Activity modify = opened(InspirationModifyActivity.class);
        // The edit screen receives the same stored note through the Model extra.
        assertEquals(id, ((InspirationModel) modify.getIntent().getParcelableExtra("Model")).getId());
        EditText content = modify.findViewById(R.id.et_content);
        assertEquals("draft", content.getText().toString());
        content.setText("final");
        save(modify);
        returnFrom(modify);
        InspirationModel note = stored().get(0);
        // The same id, and one entry in the list below, show the note was updated rather than
        // added anew.
        assertEquals(id, note.getId());
        assertEquals("final", note.getContent());
        assertEquals(1, data(list).size());
        assertEquals("final", text(row(list, 0), R.id.tv_item3));
    }

    /**
     * Native graphics mode measures text for real, so the height check below reflects actual
     * layout.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailsShowTheDateAndDeleteRemovesTheNote() {
        seed("details");
        RecyclerView list = notes();
        row(list, 0).performClick();
        Activity details = opened(InspirationDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        // The seeded day and time come back split: the day of the month padded to two digits, then
        // weekday, month/year and time.
        assertEquals("05", text(screen, R.id.tv_day));
        assertEquals("周二\n03/2024 09:30", text(screen, R.id.tv_time));
        assertEquals("details", text(screen, R.id.tv_content));
        idle();
        View time = screen.findViewById(R.id.tv_time);
        View row = (View) time.getParent();
        // The time view's bottom must stay within its parent's height less the bottom padding.
        assertTrue("the time line is cut off", time.getBottom() <= row.getHeight() - row.getPaddingBottom());
        details.findViewById(R.id.top_bar_right_image).performClick();
        answer("确定删除此条灵感？", "确定");
        assertTrue(stored().isEmpty());
        // Deleting from details also finishes with RESULT_OK, so main reloads and shows the list
        // empty.
        returnFrom(details);
        assertTrue(data(list).isEmpty());
    }

    @Test
    public void emptyTextShowsTheErrorTipAndSavesNothing() {
        // Started with no intent extras, the modify screen edits a new, empty note.
        Activity modify = Robolectric.buildActivity(InspirationModifyActivity.class).setup().get();
        save(modify);
        assertTrue(Screens.texts(dialog()).contains("请输入内容"));
        // An error tip alone keeps the screen open and writes nothing to the database.
        assertFalse(modify.isFinishing());
        assertTrue(stored().isEmpty());
    }

    private static void tapDelete(RecyclerView images, String action) {
        // qib_item is the delete button on the image row, and it asks for confirmation.
        row(images, 0).findViewById(R.id.qib_item).performClick();
        answer("确定删除此图片？", action);
    }

    @Test
    public void imageIsRemovedOnlyWhenTheDeleteIsConfirmed() {
        Activity modify = Robolectric.buildActivity(InspirationModifyActivity.class).setup().get();
        RecyclerView images = pick(modify, IMG1);
        // Cancel leaves the image and the add tile in place; only the confirm below removes the
        // image.
        tapDelete(images, "取消");
        assertEquals(asList(IMG1, ""), data(images));
        tapDelete(images, "确定");
        assertEquals(asList(""), data(images));
    }
}

/*
 * Shows one saved inspiration passed in the intent: the day as a two-digit number, the weekday,
 * month, year and time, the text, and any images in a single-column list. The top bar offers a
 * back button and a delete button. Confirming the delete removes the record through LitePal,
 * returns RESULT_OK and closes the screen. Callers build the launch intent with
 * Companion.createIntent, which stores the model under the same key that initView reads.
 */
package com.galsatix.paperwork.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ViewIds;
import com.galsatix.paperwork.base.BaseActivity;
import com.galsatix.paperwork.entity.InspirationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.litepal.LitePal;

public final class InspirationDetailsActivity extends BaseActivity {

    /**
     * Shows each image URL string through Glide, falling back to an error image.
     */
    private static final class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ImageAdapter() {
            super(R.layout.item_inspiration_img1, null);
        }
        @Override
        protected void convert(BaseViewHolder holder, String item) {
            Glide.with(getContext()).load(item).error(R.mipmap.ic_img_error).into((ImageView) holder.getView(R.id.qiv2_item));
        }
    }


    /**
     * Maps a Calendar DAY_OF_WEEK value to a short Chinese weekday label; Saturday and any
     * unexpected value fall to the default.
     */
    private final String getWeekdayText (int weekday) {
        String text;
        switch (weekday) {
            case Calendar.SUNDAY: text = "周日"; break;
            case Calendar.MONDAY: text = "周一"; break;
            case Calendar.TUESDAY: text = "周二"; break;
            case Calendar.WEDNESDAY: text = "周三"; break;
            case Calendar.THURSDAY: text = "周四"; break;
            case Calendar.FRIDAY: text = "周五"; break;
            default: text = "周六";
        }
        return text;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspiration_details;
    }
    @Override
    protected void initView () {
        InspirationModel inspirationModel = getIntent().getParcelableExtra(INTENT_ATTR_MODEL);
        // Without a model there is nothing to show, so the screen closes at once and skips the
        // rest of setup.
        if (inspirationModel == null) {
            finish();
            return;
        }


        ((QMUITopBarLayout) getCachedView(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((QMUITopBarLayout) getCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_inspiration_del, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder dialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(InspirationDetailsActivity.this.context);
                dialog.setMessage("确定删除此条灵感？");
                // The cancel action only dismisses the dialog and keeps the record.
                dialog.addAction("取消", CancelListener.INSTANCE);
                dialog.addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog qmuiDialog, int index) {
                        qmuiDialog.dismiss();
                        // Deletes by the model's id, so the row removed is the one this screen was
                        // opened for.
                        LitePal.delete(InspirationModel.class, inspirationModel.getId());
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                dialog.show();

            }
        });

        // The stored day is parsed as year, month and day separated by slashes; text that fails to
        // parse throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d", Locale.getDefault());
        Calendar now = Calendar.getInstance();
        Date date;
        try {
            date = sdf.parse(inspirationModel.getDay());
        } catch (ParseException e) {
            // The checked ParseException propagates unchanged as if it were unchecked; the
            // fallback below only covers a null result.
            throw sneakyThrow(e);
        }
        // The calendar then drives the labels below. The day of month is padded to two digits, so
        // 7 gives 07. The zero-based MONTH gets one added and is padded, so 4 gives 05. The year
        // and the stored time follow.
        now.setTime(date == null ? new Date() : date);

        ((TextView) getCachedView(ViewIds.tv_day)).setText(String.format("%02d", now.get(Calendar.DAY_OF_MONTH)));
        ((TextView) getCachedView(ViewIds.tv_time)).setText(getWeekdayText(now.get(Calendar.DAY_OF_WEEK)));
        ((TextView) getCachedView(ViewIds.tv_time)).append("\n");
        ((TextView) getCachedView(ViewIds.tv_time)).append(String.format("%02d/%d %s",
                now.get(Calendar.MONTH) + 1,
                now.get(Calendar.YEAR),
                inspirationModel.getTime()));

        ((TextView) getCachedView(ViewIds.tv_content)).setText(inspirationModel.getContent());

        // Images are stored as a JSON array of strings
        if (inspirationModel.getImages().length() > 0) {
            // Only a non-empty images string sets up the list; otherwise the RecyclerView gets no
            // adapter.
            ImageAdapter mAdapter = new ImageAdapter();
            ((RecyclerView) getCachedView(ViewIds.recycler_inspiration_img)).setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            ((RecyclerView) getCachedView(ViewIds.recycler_inspiration_img)).setAdapter(mAdapter);
            // Gson parses the JSON into ArrayList<String> through the token's captured type, and
            // setList replaces the adapter's contents.
            mAdapter.setList(new Gson().fromJson(inspirationModel.getImages(), new ImageListTypeToken().getType()));
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception object is thrown; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the intent without starting it, leaving the launch and any result handling to
         * the caller.
         */
        public final Intent createIntent(Context activity, InspirationModel model) {
            Intent intent = new Intent(activity, InspirationDetailsActivity.class);
            intent.putExtra(INTENT_ATTR_MODEL, model);
            return intent;
        }
    }



    /**
     * Extra key shared by createIntent and initView.
     */
    private static final String INTENT_ATTR_MODEL = "Model";

    private HashMap viewCache = null;
    /**
     * Memoizing view lookup: a null result is cached, but a cached null reads as a miss, so the
     * lookup is retried.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        View view = (View) viewCache.get(id);
        if (view != null) {
            return view;
        } else {
            view = findViewById(id);
            viewCache.put(id, view);
            return view;
        }
    }
}

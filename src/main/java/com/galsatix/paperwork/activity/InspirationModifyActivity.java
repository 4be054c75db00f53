/*
 * Screen for creating or editing one inspiration note: its text plus a horizontal strip of image
 * paths. The note arrives as a parcelable extra or starts empty, and its JSON image list is loaded
 * into ImageAdapter. The adapter's list always ends with an empty-string placeholder that renders
 * as the add button. Tapping that placeholder opens the media picker, whose result is inserted
 * ahead of it, and each delete button goes through DeleteClickListener. Save strips the
 * placeholder, writes the paths back as JSON, stamps day and time, stores the model and finishes
 * with RESULT_OK.
 */
package com.galsatix.paperwork.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.google.gson.Gson;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galsatix.paperwork.R;
import com.galsatix.paperwork.ad.AdActivity;
import com.galsatix.paperwork.entity.InspirationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InspirationModifyActivity extends AdActivity {
    /**
     * Set once in initViews before any read, so save and the later setup steps rely on it being
     * non-null.
     */
    private InspirationModel model;
    private ImageAdapter imgAdapter;
    /**
     * Lazily created id-to-view map used only by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Shared helper that builds the launch intent for this screen.
     */
    public static final Navigator navigator = new Navigator(null);

    /**
     * Static accessor used by listeners and the picker callback; it throws if called before
     * initViews has created the adapter.
     */
    public static final ImageAdapter getImgAdapter(InspirationModifyActivity inspirationModifyActivity) {
        ImageAdapter imageAdapter = inspirationModifyActivity.imgAdapter;
        if (imageAdapter != null) {
            return imageAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mImgAdapter");
        throw null;
    }

    /**
     * Adapter over image path strings whose final entry is the empty-string add placeholder rather
     * than an image.
     */
    static final class ImageAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {
        public ImageAdapter() {
            super(R.layout.item_inspiration_img);
        }

        /**
         * Exposes the adapter's context so DeleteClickListener can build its dialog.
         */
        public static final Context contextOf(ImageAdapter imageAdapter) {
            return imageAdapter.getContext();
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String str) {
            Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
            Intrinsics.checkNotNullParameter(str, "item");
            // The position is found by looking the item up in the data, not taken from the holder.
            int position = getItemPosition(str);
            QMUIRadiusImageView2 imageView = baseViewHolder.getView(R.id.qiv2_item);
            QMUIAlphaImageButton deleteButton = baseViewHolder.getView(R.id.qib_item);
            // The last item is the "add image" placeholder
            if (position == getItemCount() - 1) {
                imageView.setImageResource(R.mipmap.ic_inspiration_add_img);
                deleteButton.setVisibility(View.GONE);
                return;
            }
            // Real images load through Glide, which shows an error image if loading fails, and
            // each gets a visible delete button bound to its own path.
            com.bumptech.glide.Glide.with(getContext()).load(str).error(R.mipmap.ic_img_error).into(imageView);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new DeleteClickListener(this, str));
        }
    }

    public static final class Navigator {
        private Navigator() {
        }

        public Navigator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Passing null leaves the "Model" extra out, and initViews then starts a new, empty model.
         */
        public final Intent createIntent(Context context, InspirationModel model) {
            Intent intent = new Intent(context, InspirationModifyActivity.class);
            if (model != null) {
                intent.putExtra("Model", model);
            }
            return intent;
        }
    }

    /**
     * Looks up a view by id once and caches it; a null result is stored too, but because it reads
     * back as null it triggers a fresh lookup next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspiration_modify;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)this.findCachedView(R.id.top_bar)).setTitle("灵感记录");
        ((QMUITopBarLayout)this.findCachedView(R.id.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InspirationModifyActivity.this.finish();
            }
        });
        ((QMUITopBarLayout)this.findCachedView(R.id.top_bar)).addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InspirationModifyActivity.onSaveClick(InspirationModifyActivity.this);
            }
        });
        // The extra key must match the one Navigator writes.
        InspirationModel extra = this.getIntent().getParcelableExtra("Model");
        this.model = extra;
        if (extra == null) {
            this.model = new InspirationModel();
        }
        // Result callback of the media picker; a result whose isPicker is false changes nothing.
        ActivityResultLauncher<MediaPickerParameter> launcher = this.registerForActivityResult(new MediaPickerContract(), (v) -> {
            if (v.isPicker()) {
                // Picked paths must land before the trailing placeholder: convert, the click handler and
                // save all treat the last item as the add button.
                ImageAdapter imageAdapter = getImgAdapter(this);
                // Example: with [a, b, ""] and a pick of [c], the list becomes [a, b], then [a, b,
                // c], then [a, b, c, ""].
                imageAdapter.removeAt(getImgAdapter(this).getItemCount() - 1);
                imageAdapter.addData(v.getPathData());
                imageAdapter.addData("");
            }
        });
        // The item click listener below captures the launcher declared above, so that declaration
        // has to come first.
        this.imgAdapter = new ImageAdapter();
        this.imgAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                // Only a tap on the last item, the placeholder, opens the picker; taps on images
                // do nothing here. Each pick is capped at 9 items.
                if (position == InspirationModifyActivity.getImgAdapter(InspirationModifyActivity.this).getItemCount() - 1) {
                    launcher.launch(new MediaPickerParameter().pageColor(Color.parseColor("#F7F7F7")).max(9));
                }
            }
        });
        ((RecyclerView)this.findCachedView(R.id.recycler_inspiration_img)).setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recycler_inspiration_img);
        ImageAdapter imageAdapter = this.imgAdapter;
        if (imageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImgAdapter");
            throw null;
        }
        recyclerView.setAdapter(imageAdapter);
        EditText contentEdit = (EditText)this.findCachedView(R.id.et_content);
        InspirationModel model = this.model;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mModel");
            throw null;
        }
        contentEdit.setText(model.getContent());
        boolean hasImages = false;
        // An empty images string means the note has no images; otherwise it holds the JSON array
        // that save writes.
        if (model.getImages().length() > 0) {
            hasImages = true;
        }
        if (hasImages) {
            Gson gson = new Gson();
            // ImageListType supplies the full ArrayList<String> type to Gson, since a plain class
            // literal would lose the element type.
            ArrayList images = gson.fromJson(model.getImages(), new ImageListType().getType());
            Intrinsics.checkNotNullExpressionValue(images, "images");
            imageAdapter.addData(images);
        }
        // Placeholder entry for the "add image" button
        imageAdapter.addData("");
        // The banner ad goes into the ad container through the AdActivity base class.
        showBannerAd((FrameLayout)this.findCachedView(R.id.ad_container));
    }

    /**
     * Validates and stores the note; empty text shows an error tip on the top bar and leaves the
     * screen open without saving.
     */
    private final void save() {
        InspirationModel model = this.model;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mModel");
            throw null;
        }
        // The text is copied into the model before the empty check, so the check reads the current
        // input.
        model.setContent(((EditText)this.findCachedView(R.id.et_content)).getText().toString());
        boolean empty = false;
        if (model.getContent().length() == 0) {
            empty = true;
        }

        if (empty) {
            this.showErrorTip((QMUITopBarLayout)this.findCachedView(R.id.top_bar), "请输入内容");
            return;
        }
        ImageAdapter imageAdapter = this.imgAdapter;
        if (imageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImgAdapter");
            throw null;
        }
        List<String> data = imageAdapter.getData();
        // A copy is edited so that removing the placeholder leaves the adapter's own list
        // untouched.
        List<String> images = new ArrayList<>(data);
        // Drop the trailing "add image" placeholder
        kotlin.collections.CollectionsKt.removeLast(images);
        // If the list held only the placeholder, it is now empty and is stored as an empty string,
        // which matches the empty check in initViews.
        if (images.isEmpty()) {
            model.setImages("");
        } else {
            String json = new Gson().toJson(images);
            Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(data)");
            model.setImages(json);
        }
        // The day uses year/month/day without zero padding, and the time uses 24-hour HH:mm; both
        // come from the same Date, so they describe one moment.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d", Locale.getDefault());
        Date today = Calendar.getInstance().getTime();
        String day = sdf.format(today);
        Intrinsics.checkNotNullExpressionValue(day, "sdf.format(today)");
        model.setDay(day);
        // applyPattern reuses the same formatter for the time part.
        sdf.applyPattern("HH:mm");
        String time = sdf.format(today);
        Intrinsics.checkNotNullExpressionValue(time, "sdf.format(today)");
        model.setTime(time);
        // Stores the model, passing its id as the condition argument, so an edited note is matched
        // by id.
        model.saveOrUpdate("id=?", String.valueOf(model.getId()));
        // RESULT_OK tells the caller that a save took place.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Static bridge that the save button's listener calls to reach the private save.
     */
    public static final void onSaveClick(InspirationModifyActivity inspirationModifyActivity) {
        inspirationModifyActivity.save();
    }
}

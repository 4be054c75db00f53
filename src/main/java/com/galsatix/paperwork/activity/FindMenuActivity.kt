/*
 * Shows a list of entries read from the asset file "<title>/cate.txt", where the title comes from
 * the launching intent, and opens another screen when an entry is tapped. initView reads the title
 * first and closes the page if it is empty. It then sets up the top bar and list, loads the lines
 * on a worker thread and passes them to the adapter on the UI thread. openEntry and its helpers
 * use the same title to choose the target screen and build asset paths, where an entry's file
 * number is its position plus one.
 */
package com.galsatix.paperwork.activity

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.galsatix.paperwork.R
import com.galsatix.paperwork.ViewIds
import com.galsatix.paperwork.ad.AdActivity
import com.galsatix.paperwork.utils.AssetUtils
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

/**
 * 发现菜单页
 */
class FindMenuActivity : AdActivity() {

    companion object Launcher {
        fun start(context: Context?, title: String) {
            context ?: return
            // The title goes under the "Title" extra, which initView reads back; a null context
            // makes this do nothing.
            context.startActivity<FindMenuActivity>("Title" to title)
        }
    }

    /**
     * Holds the asset folder path, which both loading and routing depend on.
     */
    private var title: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_find_menu
    }

    override fun initView() {
        // A missing extra keeps the empty default, so the check below closes the page.
        title =intent.getStringExtra("Title")?: title
        if (title.isEmpty()) {
            finish()
            return
        }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle(title)
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        val adapter = MenuAdapter().apply {
            setOnItemClickListener { _, _, position: Int ->
                val text = getItem(position)
                openEntry(text, position)
            }
        }
        findViewById<RecyclerView>(ViewIds.recyclerFindMenu).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(ViewIds.recyclerFindMenu).adapter = adapter
        // The asset is read off the main thread, and every view change is posted back through
        // runOnUiThread.
        thread {
            val list = AssetUtils.readLines(context,"$title/cate.txt")
            runOnUiThread {
                // For sub-pages under "经典国学/", the first line of cate.txt becomes a header above
                // the list and is removed, so item positions line up with the numbered files.
                if (title.contains("经典国学/")) {
                    findViewById<TextView>(ViewIds.tvFindMenu).visibility = View.VISIBLE
                    (findViewById<RecyclerView>(ViewIds.recyclerFindMenu).layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.tv_find_menu
                    findViewById<TextView>(ViewIds.tvFindMenu).text = list[0]
                    list.removeAt(0)
                }
                adapter.setList(list)
            }
        }
        showBannerAd(findViewById<FrameLayout>(ViewIds.adContainer))
    }

    private fun openEntry(text: String, index: Int) {
        // The exact match on "经典国学" must stay before the contains("经典国学/") check. For example,
        // title "名人" with index 0 opens ArticleActivity with "名人/1.txt".
        when {
            title == "经典国学" -> openAnthology(text, index)
            title.contains("经典国学/") -> openSubAnthology(text, index)
            title.contains("名人") || title.contains("励志") -> ArticleActivity.Companion.start(context, text,"$title/${index+1}.txt")
            else -> AnthologyActivity.Companion.startFromPath(context,"$title/$text","$title/${index+1}.txt",false)
        }
    }

    private fun openAnthology(text: String, index: Int) {
        val path="$title/$text"
        // Index 1 opens the anthology directly from "<path>/1.txt". Any other index opens a new
        // FindMenuActivity whose title is path, so that page loads "<path>/cate.txt".
        if (index == 1) {
            AnthologyActivity.Companion.startFromPath(context,path,"$path/1.txt",true)
        } else {
            start(context,path)
        }
    }

    private fun openSubAnthology(text: String, index: Int) {
        val path="$title/$text"
        // The file is numbered under the current title, not under the entry's own path.
        AnthologyActivity.Companion.startFromPath(context,path,"$title/${index+1}.txt",true)
    }

    private class MenuAdapter() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_find_menu) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_item, item)
            // Hides the divider view on the last row. The position is found by matching the item's
            // value.
            holder.setGone(R.id.v_item, getItemPosition(item) == itemCount - 1)
        }
    }

}

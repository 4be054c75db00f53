/*
 * "我的" tab: shows the current user's name or a login prompt, and a settings list whose click
 * positions are bound to actions by index. initData registers for events, fills the name, and
 * builds the icon list and adapter. doEventMessage refreshes the name whenever a UserEvent
 * arrives. On the "vivo" channel only, a sixth row switches personalized recommendations on or off
 * and swaps its own icon.
 */
package com.galsatix.paperwork.loginAndVip.ui

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.galsatix.paperwork.R
import com.galsatix.paperwork.ViewIds
import com.galsatix.paperwork.activity.AboutUsActivity
import com.galsatix.paperwork.activity.FeedbackActivity
import com.galsatix.paperwork.activity.PrivacyActivity
import com.galsatix.paperwork.adapter.MineAdapter
import com.galsatix.paperwork.ad.AdManager
import com.galsatix.paperwork.base.BaseFragment
import com.galsatix.paperwork.loginAndVip.model.User
import com.galsatix.paperwork.loginAndVip.model.UserEvent
import com.galsatix.paperwork.manager.UserManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 *  我的
 */
class MineFragment : BaseFragment() {

    /**
     * When logged out, this opens RegisterActivity with false. openVipPage passes true in the same
     * case.
     */
    private fun openUserPage() {
        if (UserManager.getInstance().isLogin()) {
            requireActivity().startActivity<UserActivity>()
        } else {
            RegisterActivity.start(context, false)
        }
    }

    private fun openVipPage() {
        if (UserManager.getInstance().isLogin()) {
            requireActivity().startActivity<VipActivity>()
        } else {
            RegisterActivity.start(context, true)
        }
    }

    private fun refreshUserName() {
        val isLogin = UserManager.getInstance().isLogin()
        if (isLogin) {
            val user: User = UserManager.getInstance().getUser()
            // A loginType of "1" shows the username. Any other login type shows the nickname.
            if ("1" == user.loginType) {
                requireView().findViewById<TextView>(ViewIds.tvPersonal).text = user.username
            } else {
                requireView().findViewById<TextView>(ViewIds.tvPersonal).text = user.nickName
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.tvPersonal).text = "登录/注册"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_mine
    }

    override fun initData() {
        // Registering here is what lets doEventMessage receive UserEvent updates.
        registerEventBus()
        refreshUserName()
        requireView().findViewById<TextView>(ViewIds.tvPersonal).setOnClickListener {
            openUserPage()
        }
        requireView().findViewById<ImageView>(ViewIds.ivVip).setOnClickListener {
            openVipPage()
        }
        // The order of these icons fixes the meaning of click positions 0 to 4 in the listener
        // below, so reordering the icons means updating that listener too.
        val iconList = arrayListOf(
            R.mipmap.login_mine_personal,
            R.mipmap.icon_set_feedback,
            R.mipmap.icon_set_about_us,
            R.mipmap.icon_set_privacy_policy,
            R.mipmap.icon_set_user_agreement,
        ).apply {
            // The toggle row is appended only for the "vivo" channel, so position 5 can only be
            // clicked there. Its starting icon reflects the current setting.
            if ("vivo" == getString(R.string.channel)) {
                add(if (AdManager.isPersonalizedEnabled()) R.mipmap.icon_set_notice_open else R.mipmap.icon_set_notice_close)
            }
        }
        val adapter = MineAdapter(iconList).apply {
            setOnItemClickListener { _, _, position ->
                when (position) {
                    0 -> openUserPage()
                    1 -> requireActivity().startActivity<FeedbackActivity>()
                    2 -> requireActivity().startActivity<AboutUsActivity>()
                    3 -> PrivacyActivity.start(this@MineFragment.context, 0)
                    4 -> PrivacyActivity.start(this@MineFragment.context, 1)
                    5 -> {
                        // Flips the setting and shows a toast. For example, if it is enabled, the
                        // row gets the closed icon, the setting becomes false and the "已关闭" toast
                        // is shown.
                        val toast = if (AdManager.isPersonalizedEnabled()) {
                            setData(position, R.mipmap.icon_set_notice_close)
                            AdManager.setPersonalizedEnabled(false)
                            Toast.makeText(requireActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT)
                        } else {
                            setData(position, R.mipmap.icon_set_notice_open)
                            AdManager.setPersonalizedEnabled(true)
                            Toast.makeText(requireActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT)
                        }
                        toast.show()
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerMine).apply {
            layoutManager = LinearLayoutManager(this@MineFragment.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            this.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 用户状态变化后刷新用户名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, which refreshUserName needs
        // because it updates a view through requireView.
        refreshUserName()
    }
}

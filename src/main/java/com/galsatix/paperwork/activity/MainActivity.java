/*
 * Builds the five pages, hands them to the pager's adapter, links the tab strip to the pager, then
 * labels each tab from TITLES by position.
 */
package com.galsatix.paperwork.activity;

import androidx.viewpager.widget.ViewPager;

import com.galsatix.paperwork.R;
import com.galsatix.paperwork.adapter.FragmentListPagerAdapter;
import com.galsatix.paperwork.base.BaseActivity;
import com.galsatix.paperwork.base.BaseFragment;
import com.galsatix.paperwork.fragment.AnthologyFragment;
import com.galsatix.paperwork.fragment.FindFragment;
import com.galsatix.paperwork.fragment.HomeFragment;
import com.galsatix.paperwork.fragment.InspirationFragment;
import com.galsatix.paperwork.loginAndVip.ui.MineFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main screen: the five tabs, each page a fragment in the pager.
 */
public final class MainActivity extends BaseActivity {
    /**
     * Titles go by index, so their order must match the fragment list: index 0 labels
     * HomeFragment, index 4 MineFragment.
     */
    private static final String[] TITLES = {"文案", "发现", "文集", "灵感", "我的"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(new HomeFragment(), new FindFragment(),
                new AnthologyFragment(), new InspirationFragment(), new MineFragment()));
        ViewPager pager = findViewById(R.id.view_pager);
        // Every page keeps its view, since a fragment loads its data only for its first view.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabs = findViewById(R.id.tab_layout);
        // setupWithViewPager makes one tab per adapter page, so the titles are set only after it;
        // a title index with no tab would get null from getTabAt.
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < TITLES.length; i++) {
            tabs.getTabAt(i).setText(TITLES[i]);
        }
    }
}

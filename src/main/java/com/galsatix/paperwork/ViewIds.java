/*
 * Holds copies of R.id values under the names screen code looks views up by, so
 * findViewById(ViewIds.x) finds the same view as the R.id it copies. No field makes a new id: each
 * must name an id in the app's resources, or this class won't compile.
 */
package com.galsatix.paperwork;

/**
 * The view ids the screens look up, under the names they use; several names may point at one id.
 */
public final class ViewIds {
    /**
     * topbar, top_bar and topBar all hold R.id.top_bar, so the three spellings reach one view;
     * pointing them at another id means changing all three.
     */
    public static final int topbar = R.id.top_bar;
    public static final int top_bar = R.id.top_bar;
    public static final int topBar = R.id.top_bar;
    /**
     * fl_container and adContainer both hold R.id.ad_container.
     */
    public static final int fl_container = R.id.ad_container;
    public static final int adContainer = R.id.ad_container;
    /**
     * From here each name has its own id, spelled with the same words as the resource name.
     */
    public static final int recyclerFindMenu = R.id.recycler_find_menu;
    public static final int tvFindMenu = R.id.tv_find_menu;
    public static final int tvPersonal = R.id.tv_personal;
    public static final int ivVip = R.id.iv_vip;
    public static final int recyclerMine = R.id.recycler_mine;
    public static final int btn_add = R.id.btn_add;
    public static final int btn_beautiful = R.id.btn_beautiful;
    public static final int btn_friendship = R.id.btn_friendship;
    public static final int btn_literary = R.id.btn_literary;
    public static final int btn_sad = R.id.btn_sad;
    public static final int et_search = R.id.et_search;
    public static final int pull_layout = R.id.pull_layout;
    public static final int qib_copy = R.id.qib_copy;
    public static final int qib_share = R.id.qib_share;
    public static final int recycler_anthology = R.id.recycler_anthology;
    public static final int recycler_copywriters = R.id.recycler_copywriters;
    public static final int recycler_find = R.id.recycler_find;
    public static final int recycler_home = R.id.recycler_home;
    public static final int recycler_inspiration = R.id.recycler_inspiration;
    public static final int recycler_inspiration_img = R.id.recycler_inspiration_img;
    public static final int tv_app_version = R.id.tv_app_version;
    public static final int tv_article_content = R.id.tv_article_content;
    public static final int tv_article_title = R.id.tv_article_title;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_customer_service = R.id.tv_customer_service;
    public static final int tv_day = R.id.tv_day;
    public static final int tv_service_des = R.id.tv_service_des;
    public static final int tv_submit = R.id.tv_submit;
    public static final int tv_time = R.id.tv_time;
}

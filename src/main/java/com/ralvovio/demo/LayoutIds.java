/*
 * Copies layout resource ids from the generated R class into constants, one per layout, grouped as
 * activity screens, dialogs, fragments, a header and list rows.
 */
package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Layouts of the screens.
 */
public final class LayoutIds {
    /**
     * Full-screen activity layouts, one for each of the splash, sign-in, main, invite, orders,
     * setting and share screens.
     */
    public static final int activity_splash = R.layout.activity_splash;

    public static final int activity_sign_in = R.layout.activity_sign_in;

    public static final int activity_main = R.layout.activity_main;

    public static final int activity_invite = R.layout.activity_invite;

    public static final int activity_orders = R.layout.activity_orders;

    public static final int activity_setting = R.layout.activity_setting;

    public static final int activity_share = R.layout.activity_share;

    /**
     * Dialog layouts: line verification before connecting, two order-purchase variants, the
     * payment QR code and proxy sharing.
     */
    public static final int dialog_connect_line_verify = R.layout.dialog_connect_line_verify;

    public static final int dialog_malio_order_purchase = R.layout.dialog_malio_order_purchase;

    public static final int dialog_order_purchase = R.layout.dialog_order_purchase;

    public static final int dialog_pay_qrcode = R.layout.dialog_pay_qrcode;

    public static final int dialog_proxy_share = R.layout.dialog_proxy_share;

    /**
     * Fragment layouts of the invite page, the connect page and the store page.
     */
    public static final int fragment_invite = R.layout.fragment_invite;

    public static final int fragment_main_connect3 = R.layout.fragment_main_connect3;

    public static final int fragment_main_store_v2b = R.layout.fragment_main_store_v2b;

    /**
     * A list header, followed by the row layouts for invites, lines, notifications, orders, proxy
     * apps and store plans.
     */
    public static final int header_invite = R.layout.header_invite;

    public static final int item_invite_back = R.layout.item_invite_back;

    public static final int item_invite_code = R.layout.item_invite_code;

    /**
     * Four line row variants: plain and selected, each with an upgrade form as well.
     */
    public static final int item_line_new = R.layout.item_line_new;

    public static final int item_line_new_selected = R.layout.item_line_new_selected;

    public static final int item_line_new_upgrade = R.layout.item_line_new_upgrade;

    public static final int item_line_new_upgrade_selected = R.layout.item_line_new_upgrade_selected;

    public static final int item_notification = R.layout.item_notification;

    public static final int item_order = R.layout.item_order;

    public static final int item_order_cycle = R.layout.item_order_cycle;

    public static final int item_proxy_app = R.layout.item_proxy_app;

    /**
     * The store plan row, its content block, and the malio plan variant of the row.
     */
    public static final int item_store_plan = R.layout.item_store_plan;

    public static final int item_store_plan_content = R.layout.item_store_plan_content;

    public static final int item_store_plan_malio = R.layout.item_store_plan_malio;
}

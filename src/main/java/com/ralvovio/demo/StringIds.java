/*
 * Gathers string resource ids under one class, each field holding the same id as the R.string
 * field of its name, so the screens can name their texts through this class. The values are ids,
 * not texts: a screen turns one into words with Context.getString or a view's setText. Resource
 * ids are produced at build time and may change between builds, so they must not be stored,
 * compared to literals or passed between app versions.
 */
package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Texts the screens use.
 */
public final class StringIds {
    /**
     * A string resource removed or renamed in the resources stops this class from compiling, so
     * each field must change with its resource.
     */
    public static final int app_name = R.string.app_name;

    /**
     * The field names match the resource names exactly, which lets a search for either find both.
     */
    public static final int line_list = R.string.line_list;

    /**
     * The connect_ ids go together as a group; adding another connection text means a new resource
     * and a new field here.
     */
    public static final int connect_config_changed_dialog = R.string.connect_config_changed_dialog;

    public static final int connect_config_changed_dialog_cancel = R.string.connect_config_changed_dialog_cancel;

    public static final int connect_config_changed_dialog_ok = R.string.connect_config_changed_dialog_ok;

    public static final int connect_error_unready = R.string.connect_error_unready;

    public static final int connect_line_delay_connected = R.string.connect_line_delay_connected;

    public static final int connect_line_err_hint = R.string.connect_line_err_hint;

    public static final int connect_line_loading_hint = R.string.connect_line_loading_hint;

    public static final int connect_line_none_hint = R.string.connect_line_none_hint;

    /**
     * Ids whose names end in _format are presumably filled in with getString and arguments; their
     * arguments must match the placeholders of the resource.
     */
    public static final int copy_success = R.string.copy_success;

    public static final int dialog_email_copy = R.string.dialog_email_copy;

    public static final int dialog_email_title = R.string.dialog_email_title;

    public static final int dialog_line_vip_not_match_buy = R.string.dialog_line_vip_not_match_buy;

    public static final int dialog_notice_check = R.string.dialog_notice_check;

    public static final int error_retry = R.string.error_retry;

    public static final int error_telegram_group = R.string.error_telegram_group;

    /**
     * pay_ ids and shop_ ids belong to buying and paying; each is still a plain id and has no text
     * until a context resolves it.
     */
    public static final int pay_error_open_alipay = R.string.pay_error_open_alipay;

    public static final int pay_status_error = R.string.pay_status_error;

    public static final int pay_status_success = R.string.pay_status_success;

    public static final int setting_day_night_disabled = R.string.setting_day_night_disabled;

    public static final int setting_day_night_enable = R.string.setting_day_night_enable;

    public static final int shop_plan_config_account_valid_format = R.string.shop_plan_config_account_valid_format;

    /**
     * The shop_plan_cycle_ ids are separate resources, one field for each, so a screen choosing
     * among them needs every one of them to exist.
     */
    public static final int shop_plan_cycle_day1 = R.string.shop_plan_cycle_day1;

    public static final int shop_plan_cycle_day3 = R.string.shop_plan_cycle_day3;

    public static final int shop_plan_cycle_day7 = R.string.shop_plan_cycle_day7;

    public static final int shop_plan_cycle_month1 = R.string.shop_plan_cycle_month1;

    public static final int shop_plan_cycle_month12 = R.string.shop_plan_cycle_month12;

    public static final int shop_plan_cycle_month24 = R.string.shop_plan_cycle_month24;

    public static final int shop_plan_cycle_month3 = R.string.shop_plan_cycle_month3;

    public static final int shop_plan_cycle_month6 = R.string.shop_plan_cycle_month6;

    public static final int shop_plan_include_format = R.string.shop_plan_include_format;

    public static final int shop_plan_purchase_success = R.string.shop_plan_purchase_success;

    public static final int success_reset_pwd = R.string.success_reset_pwd;

    public static final int text_cancel = R.string.text_cancel;

    public static final int text_confirm = R.string.text_confirm;

    public static final int text_ok = R.string.text_ok;

    /**
     * trial_ ids follow the same rule as the rest: one field per resource, the same value as
     * R.string.
     */
    public static final int trial_note_get = R.string.trial_note_get;

    public static final int trial_note_sign_up = R.string.trial_note_sign_up;

    public static final int trial_note_success = R.string.trial_note_success;

    public static final int trial_plan_now = R.string.trial_plan_now;

    public static final int trial_plan_price = R.string.trial_plan_price;

    public static final int trial_plans = R.string.trial_plans;

    public static final int user_sign_in_welcome = R.string.user_sign_in_welcome;

    public static final int user_traffic_out = R.string.user_traffic_out;

    public static final int user_traffic_out_soon = R.string.user_traffic_out_soon;

    public static final int user_vip_expire_soon = R.string.user_vip_expire_soon;

    public static final int user_vip_expired = R.string.user_vip_expired;

    public static final int user_vip_level_format = R.string.user_vip_level_format;

    public static final int version_newest = R.string.version_newest;

    /**
     * A new string the screens reach through this class needs a field added here as well as the
     * resource itself.
     */
    public static final int proxy_app_count = R.string.proxy_app_count;
}

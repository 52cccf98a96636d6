/*
 * Maps each named string entry to a fixed integer identifier, held as a public static constant
 * that other code reads by field name. The class keeps no state and has no behaviour beyond these
 * values.
 */
package com.syvitia.common.feedback;

/**
 * Being final with only static members, the class cannot be subclassed and serves purely as a
 * namespace for the constants.
 */
public final class R$string {
    /**
     * Each field is a static final int with a constant initializer, so Java copies its value into
     * any class compiled against it; editing a value here does not reach already compiled callers
     * until they are rebuilt.
     */
    public static final int abc_action_bar_home_description = 0x7f100985;
    public static final int abc_action_bar_up_description = 0x7f100986;
    public static final int abc_action_menu_overflow_description = 0x7f100987;
    public static final int abc_action_mode_done = 0x7f100988;
    public static final int abc_activity_chooser_view_see_all = 0x7f100989;
    public static final int abc_activitychooserview_choose_application = 0x7f10098a;
    public static final int abc_capital_off = 0x7f10098b;
    public static final int abc_capital_on = 0x7f10098c;
    public static final int abc_menu_alt_shortcut_label = 0x7f10098d;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f10098e;
    public static final int abc_menu_delete_shortcut_label = 0x7f10098f;
    public static final int abc_menu_enter_shortcut_label = 0x7f100990;
    public static final int abc_menu_function_shortcut_label = 0x7f100991;
    public static final int abc_menu_meta_shortcut_label = 0x7f100992;
    public static final int abc_menu_shift_shortcut_label = 0x7f100993;
    public static final int abc_menu_space_shortcut_label = 0x7f100994;
    public static final int abc_menu_sym_shortcut_label = 0x7f100995;
    public static final int abc_prepend_shortcut_label = 0x7f100996;
    public static final int abc_search_hint = 0x7f100997;
    public static final int abc_searchview_description_clear = 0x7f100998;
    public static final int abc_searchview_description_query = 0x7f100999;
    public static final int abc_searchview_description_search = 0x7f10099a;
    public static final int abc_searchview_description_submit = 0x7f10099b;
    public static final int abc_searchview_description_voice = 0x7f10099c;
    public static final int abc_shareactionprovider_share_with = 0x7f10099d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f10099e;
    public static final int abc_toolbar_collapse_description = 0x7f10099f;
    /**
     * The values above run consecutively from 0x7f100985 to 0x7f10099f, while these last two sit
     * further on, so the identifiers are not one contiguous range.
     */
    public static final int search_menu_title = 0x7f100c06;
    public static final int status_bar_notification_info_overflow = 0x7f100c57;

    /**
     * The private constructor prevents any instance from being created, leaving the static fields
     * as the only way to use the class.
     */
    private R$string() {
    }
}

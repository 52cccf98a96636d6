/*
 * Maps drawable names to fixed int identifiers, one public static final int per entry, with no
 * methods, no mutable state and no order of calls to respect. Callers read a field and pass the
 * number on wherever an int drawable id is expected; nothing in the class looks a value up itself.
 * Each initializer is a constant expression, so Java copies the number into any class that reads
 * the field when that class is compiled. Changing a value here therefore has no effect on callers
 * that were compiled earlier until they are rebuilt.
 */
package com.google.android.material;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated, and every use goes through the static fields.
 */
public final class R$drawable
{

    /**
     * Nothing inside the class calls this constructor. It only stops instances being created from
     * outside, and the body is empty because every field is static.
     */
    private R$drawable()
    {
    }

    /**
     * All values share the high bits 0x7f08 and rise strictly from one field to the next, in the
     * same order as the names sort. No two fields hold the same number, so a value maps back to
     * exactly one name here. Being constant ints, they can also serve as case labels in a switch.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800ef;
    public static final int abc_action_bar_item_background_material = 0x7f0800f0;
    public static final int abc_btn_borderless_material = 0x7f0800f1;
    public static final int abc_btn_check_material = 0x7f0800f2;
    public static final int abc_btn_check_material_anim = 0x7f0800f3;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800f4;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800f5;
    public static final int abc_btn_colored_material = 0x7f0800f6;
    public static final int abc_btn_default_mtrl_shape = 0x7f0800f7;
    public static final int abc_btn_radio_material = 0x7f0800f8;
    public static final int abc_btn_radio_material_anim = 0x7f0800f9;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800fa;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800fb;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800fc;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800fd;
    public static final int abc_cab_background_internal_bg = 0x7f0800fe;
    public static final int abc_cab_background_top_material = 0x7f0800ff;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080100;
    public static final int abc_control_background_material = 0x7f080101;
    public static final int abc_dialog_material_background = 0x7f080102;
    public static final int abc_edit_text_material = 0x7f080103;
    public static final int abc_ic_ab_back_material = 0x7f080104;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080105;
    public static final int abc_ic_clear_material = 0x7f080106;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080107;
    public static final int abc_ic_go_search_api_material = 0x7f080108;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080109;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08010a;
    public static final int abc_ic_menu_overflow_material = 0x7f08010b;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08010c;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08010d;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08010e;
    public static final int abc_ic_search_api_material = 0x7f08010f;
    public static final int abc_ic_voice_search_api_material = 0x7f080110;
    public static final int abc_item_background_holo_dark = 0x7f080111;
    public static final int abc_item_background_holo_light = 0x7f080112;
    public static final int abc_list_divider_material = 0x7f080113;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080114;
    public static final int abc_list_focused_holo = 0x7f080115;
    public static final int abc_list_longpressed_holo = 0x7f080116;
    public static final int abc_list_pressed_holo_dark = 0x7f080117;
    public static final int abc_list_pressed_holo_light = 0x7f080118;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080119;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08011a;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08011b;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08011c;
    public static final int abc_list_selector_holo_dark = 0x7f08011d;
    public static final int abc_list_selector_holo_light = 0x7f08011e;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08011f;
    public static final int abc_popup_background_mtrl_mult = 0x7f080120;
    public static final int abc_ratingbar_indicator_material = 0x7f080121;
    public static final int abc_ratingbar_material = 0x7f080122;
    public static final int abc_ratingbar_small_material = 0x7f080123;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080124;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080125;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080126;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080127;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080128;
    public static final int abc_seekbar_thumb_material = 0x7f080129;
    public static final int abc_seekbar_tick_mark_material = 0x7f08012a;
    public static final int abc_seekbar_track_material = 0x7f08012b;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08012c;
    public static final int abc_spinner_textfield_background_material = 0x7f08012d;
    /**
     * Ids are not contiguous. The previous field is 0x7f08012d and this one is 0x7f080130, so
     * adding 1 to the previous id gives 0x7f08012e, which matches no field here. Code must name
     * the field it wants rather than step from a neighbour.
     */
    public static final int abc_switch_thumb_material = 0x7f080130;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080131;
    public static final int abc_tab_indicator_material = 0x7f080132;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080133;
    public static final int abc_text_cursor_material = 0x7f080134;
    /**
     * The numbering breaks again, from 0x7f080134 above to 0x7f080138 here, so being next to each
     * other by name does not make two values consecutive.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080138;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080139;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08013a;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08013b;
    public static final int abc_textfield_search_material = 0x7f08013c;
    public static final int abc_vector_test = 0x7f08013d;
    /**
     * Values jump from 0x7f08013d to 0x7f08016d, and these two neighbours differ by 0x30. The
     * difference between two ids therefore says nothing about how many fields lie between them.
     */
    public static final int avd_hide_password = 0x7f08016d;
    public static final int avd_show_password = 0x7f08016e;
    public static final int btn_checkbox_checked_mtrl = 0x7f0802b4;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802b5;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0802b6;
    /**
     * 0x7f0802b7 is skipped between btn_checkbox_unchecked_mtrl and this field, and 0x7f0802cb is
     * skipped the same way before btn_radio_on_to_off_mtrl_animation below.
     */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802b8;
    public static final int btn_radio_off_mtrl = 0x7f0802c8;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802c9;
    public static final int btn_radio_on_mtrl = 0x7f0802ca;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802cc;
    public static final int design_fab_background = 0x7f0802fc;
    public static final int design_ic_visibility = 0x7f0802fd;
    public static final int design_ic_visibility_off = 0x7f0802fe;
    public static final int design_password_eye = 0x7f0802ff;
    public static final int design_snackbar_background = 0x7f080300;
    /**
     * The ic_ entries are spread out, first 0x7f0803e4, then 0x7f08040a, then 0x7f080425 and
     * onward with 0x7f080426 missing, so none of them can be computed from another.
     */
    public static final int ic_clock_black_24dp = 0x7f0803e4;
    public static final int ic_keyboard_black_24dp = 0x7f08040a;
    public static final int ic_mtrl_checked_circle = 0x7f080425;
    public static final int ic_mtrl_chip_checked_black = 0x7f080427;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080428;
    public static final int ic_mtrl_chip_close_circle = 0x7f080429;
    public static final int material_cursor_drawable = 0x7f0804f1;
    public static final int material_ic_calendar_black_24dp = 0x7f0804f2;
    public static final int material_ic_clear_black_24dp = 0x7f0804f3;
    public static final int material_ic_edit_black_24dp = 0x7f0804f4;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0804f5;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0804f6;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0804f7;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0804f8;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0804f9;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0804fa;
    /**
     * The mtrl_ run from 0x7f080578 to 0x7f080581 is fully consecutive, with ten fields for ten
     * numbers. Such runs hold only inside the run, since the next field, navigation_empty_icon, is
     * at 0x7f080584.
     */
    public static final int mtrl_dialog_background = 0x7f080578;
    public static final int mtrl_dropdown_arrow = 0x7f080579;
    public static final int mtrl_ic_arrow_drop_down = 0x7f08057a;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08057b;
    public static final int mtrl_ic_cancel = 0x7f08057c;
    public static final int mtrl_ic_error = 0x7f08057d;
    public static final int mtrl_navigation_bar_item_background = 0x7f08057e;
    public static final int mtrl_popupmenu_background = 0x7f08057f;
    public static final int mtrl_popupmenu_background_dark = 0x7f080580;
    public static final int mtrl_tabs_default_indicator = 0x7f080581;
    public static final int navigation_empty_icon = 0x7f080584;
    /**
     * The run from here to notify_panel_notification_icon_bg is also consecutive: 0x7f080587
     * through 0x7f080592 covers twelve numbers and there are twelve fields.
     */
    public static final int notification_action_background = 0x7f080587;
    public static final int notification_bg = 0x7f080588;
    public static final int notification_bg_low = 0x7f080589;
    public static final int notification_bg_low_normal = 0x7f08058a;
    public static final int notification_bg_low_pressed = 0x7f08058b;
    public static final int notification_bg_normal = 0x7f08058c;
    public static final int notification_bg_normal_pressed = 0x7f08058d;
    public static final int notification_icon_background = 0x7f08058e;
    public static final int notification_template_icon_bg = 0x7f08058f;
    public static final int notification_template_icon_low_bg = 0x7f080590;
    public static final int notification_tile_bg = 0x7f080591;
    public static final int notify_panel_notification_icon_bg = 0x7f080592;
    public static final int test_custom_background = 0x7f080699;
    public static final int tooltip_frame_dark = 0x7f08069f;
    /**
     * 0x7f0806a0 is the largest value here. Counting from 0x7f0800ef at the top, the ids span
     * 0x5b2 (1458) numbers, yet the class has only 131 fields. They cannot be used directly as
     * indexes into an array sized by field count; a lookup from id to name needs a map or a search
     * instead.
     */
    public static final int tooltip_frame_light = 0x7f0806a0;
}

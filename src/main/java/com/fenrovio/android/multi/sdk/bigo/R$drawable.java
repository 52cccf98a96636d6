/*
 * Maps drawable resource names to the int ids that Android code passes wherever a drawable
 * resource id is expected, so this package can name an image or shape instead of writing a raw
 * number. The class holds only static final ints and a private constructor, so it has no state,
 * behaviour or call order to respect. Every value shares the upper half 0x7f08, and only the low
 * 16 bits differ. Those low bits rise in the same order as the field names sort alphabetically.
 * Because the values skip numbers, no id may be derived from a neighbour by arithmetic.
 */
package com.fenrovio.android.multi.sdk.bigo;

/**
 * Final and holding only static members, so it serves purely as a namespace read as
 * R$drawable.name. Each field is a compile-time constant, which Java inlines into every class that
 * reads it. Changing a value here therefore does not reach already compiled callers until they are
 * rebuilt against the new number.
 */
public final class R$drawable {
    /**
     * The abc_ fields run from 0x7f0800ef to 0x7f08013d in name order. No two fields in this class
     * share a value, so mapping an id back to its name is unambiguous.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800ef;
    public static final int abc_action_bar_item_background_material = 0x7f0800f0;
    public static final int abc_btn_borderless_material = 0x7f0800f1;
    public static final int abc_btn_check_material = 0x7f0800f2;
    /**
     * Each _anim field sits one past its plain counterpart, e.g. abc_btn_check_material is
     * 0x7f0800f2 and abc_btn_check_material_anim is 0x7f0800f3. That happens only because the
     * names are adjacent in sort order; nothing in the numbering ties the two together.
     */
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
     * Step of three here: abc_spinner_textfield_background_material is 0x7f08012d and this field
     * is 0x7f080130. So 0x7f08012e and 0x7f08012f are not named in this class, and adding one to
     * an id does not yield the next listed drawable.
     */
    public static final int abc_switch_thumb_material = 0x7f080130;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080131;
    public static final int abc_tab_indicator_material = 0x7f080132;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080133;
    public static final int abc_text_cursor_material = 0x7f080134;
    /**
     * Another jump, from 0x7f080134 to 0x7f080138, so code that walks these drawables must list
     * the fields rather than loop over a numeric range.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080138;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080139;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08013a;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08013b;
    public static final int abc_textfield_search_material = 0x7f08013c;
    public static final int abc_vector_test = 0x7f08013d;
    /**
     * After the abc_ run the ids leap from 0x7f08013d to 0x7f0801d9, a gap of 156 (0x9c). The
     * order still holds because "bg_" sorts after "abc_".
     */
    public static final int bg_c3_r6 = 0x7f0801d9;
    public static final int bg_da_bar_shade = 0x7f0801f5;
    /**
     * The bigo_ad_ fields span 0x7f080289 to 0x7f0802a3 with one hole between 0x7f08028f and
     * 0x7f080291. That gives 26 constants across 27 possible values.
     */
    public static final int bigo_ad_arrow_right = 0x7f080289;
    public static final int bigo_ad_bg_mask = 0x7f08028a;
    public static final int bigo_ad_button_bg_circle_grey = 0x7f08028b;
    public static final int bigo_ad_button_bg_rectangle_blue = 0x7f08028c;
    public static final int bigo_ad_button_bg_rectangle_blue_2 = 0x7f08028d;
    public static final int bigo_ad_button_countdown_close = 0x7f08028e;
    public static final int bigo_ad_button_stroke_circle_white = 0x7f08028f;
    public static final int bigo_ad_cardview_bg = 0x7f080291;
    public static final int bigo_ad_click_guide = 0x7f080292;
    public static final int bigo_ad_click_ripple = 0x7f080293;
    public static final int bigo_ad_flash = 0x7f080294;
    public static final int bigo_ad_ic_ad_label = 0x7f080295;
    public static final int bigo_ad_ic_ads = 0x7f080296;
    public static final int bigo_ad_ic_back_gray = 0x7f080297;
    public static final int bigo_ad_ic_close = 0x7f080298;
    public static final int bigo_ad_ic_close_gray = 0x7f080299;
    public static final int bigo_ad_ic_media_mute = 0x7f08029a;
    public static final int bigo_ad_ic_media_pause = 0x7f08029b;
    public static final int bigo_ad_ic_media_play = 0x7f08029c;
    public static final int bigo_ad_ic_media_unmute = 0x7f08029d;
    public static final int bigo_ad_icon_default = 0x7f08029e;
    public static final int bigo_ad_icon_default_img = 0x7f08029f;
    public static final int bigo_ad_progressbar_white = 0x7f0802a0;
    public static final int bigo_ad_slide = 0x7f0802a1;
    public static final int bigo_ad_splash_header_bg = 0x7f0802a2;
    public static final int bigo_ad_view_ripple = 0x7f0802a3;
    /**
     * In the checkbox and radio fields, unchecked-to-checked is 0x7f0802b8 rather than 0x7f0802b7,
     * and radio on-to-off is 0x7f0802cc rather than 0x7f0802cb. Paired names therefore do not
     * imply consecutive ids.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0802b4;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802b5;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0802b6;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802b8;
    public static final int btn_radio_off_mtrl = 0x7f0802c8;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802c9;
    public static final int btn_radio_on_mtrl = 0x7f0802ca;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802cc;
    public static final int close_bg = 0x7f0802d8;
    public static final int common_full_open_on_phone = 0x7f0802db;
    /**
     * This run has no holes: eighteen fields fill the eighteen values 0x7f0802dc through
     * 0x7f0802ed. As the class stands, an id here equals 0x7f0802dc plus its zero-based position,
     * e.g. the last is 0x7f0802dc + 17 = 0x7f0802ed.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f0802dc;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0802dd;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0802de;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0802df;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0802e0;
    public static final int common_google_signin_btn_icon_light = 0x7f0802e1;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0802e2;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0802e3;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0802e4;
    public static final int common_google_signin_btn_text_dark = 0x7f0802e5;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0802e6;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0802e7;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0802e8;
    public static final int common_google_signin_btn_text_disabled = 0x7f0802e9;
    public static final int common_google_signin_btn_text_light = 0x7f0802ea;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0802eb;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0802ec;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0802ed;
    public static final int countdown = 0x7f0802f0;
    /**
     * The five fields from here are consecutive, 0x7f080371 through 0x7f080375.
     */
    public static final int gnt_bg_native_blue_r6 = 0x7f080371;
    public static final int gnt_bg_native_da_bar_shade = 0x7f080372;
    public static final int gnt_rounded_corners_shape = 0x7f080373;
    public static final int googleg_disabled_color_18 = 0x7f080374;
    public static final int googleg_standard_color_18 = 0x7f080375;
    /**
     * ic_ad_closed is 0x7f08039f and ic_closed is 0x7f0803e7, so the near-identical names are two
     * distinct ids and cannot stand in for each other.
     */
    public static final int ic_ad_closed = 0x7f08039f;
    public static final int ic_closed = 0x7f0803e7;
    public static final int muted = 0x7f080583;
    /**
     * The notification_ fields are consecutive from 0x7f080587 to 0x7f080591.
     * notify_panel_notification_icon_bg follows at 0x7f080592 because "notify" sorts after
     * "notification".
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
    /**
     * The last fields climb to 0x7f080759, the largest value here, so every int read from this
     * class lies between 0x7f0800ef and 0x7f080759.
     */
    public static final int speak = 0x7f080614;
    public static final int tooltip_frame_dark = 0x7f08069f;
    public static final int tooltip_frame_light = 0x7f0806a0;
    public static final int view_top_icon = 0x7f080759;

    /**
     * Private, so no instance can be created from outside; callers only ever read the static ids
     * and never need an object.
     */
    private R$drawable() {
    }
}

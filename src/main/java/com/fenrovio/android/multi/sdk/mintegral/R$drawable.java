/*
 * Maps drawable names to fixed integer resource IDs so that code can refer to drawables by name
 * instead of by literal number. Every value shares the upper half 0x7f08, and only the low 16 bits
 * differ, which follows Android's package, type and entry layout for resource IDs. Entries are
 * sorted by name, and their values rise in that same order, from 0x7f0800ef up to 0x7f080759.
 * There is no state, no instance and no required call order, only constant definitions.
 */
package com.fenrovio.android.multi.sdk.mintegral;

/**
 * The class is final and its constructor is private, so it serves only as a namespace for the
 * static fields below. Each field is a static final int with a literal initializer, which Java
 * treats as a compile-time constant. Callers that read one get the number copied into their own
 * class file, so a changed value here reaches an already compiled caller only after that caller is
 * rebuilt too.
 */
public final class R$drawable {
    /**
     * The abc_ group runs from this first entry up to 0x7f08013d and stays in ascending order. For
     * example, this value is 0x7f0800ef, whose low 16 bits are 0x00ef, or 239.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800ef;
    public static final int abc_action_bar_item_background_material = 0x7f0800f0;
    public static final int abc_btn_borderless_material = 0x7f0800f1;
    public static final int abc_btn_check_material = 0x7f0800f2;
    public static final int abc_btn_check_material_anim = 0x7f0800f3;
    /**
     * Numeric suffixes such as _000 and _015 are simply part of the names. The two constants here
     * are 0x7f0800f4 and 0x7f0800f5, just one apart, so no value can be worked out from its
     * suffix.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800f4;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800f5;
    public static final int abc_btn_colored_material = 0x7f0800f6;
    public static final int abc_btn_default_mtrl_shape = 0x7f0800f7;
    public static final int abc_btn_radio_material = 0x7f0800f8;
    public static final int abc_btn_radio_material_anim = 0x7f0800f9;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800fa;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800fb;
    /**
     * The same holds for these switch entries: the suffixes _00001 and _00012 sit on the
     * consecutive IDs 0x7f0800fc and 0x7f0800fd, not eleven values apart.
     */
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
    /**
     * Long names like these are still plain int IDs. A value has no link to the wording or length
     * of its name, only to where the name falls in the sorted order.
     */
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
     * The sequence jumps here from 0x7f08012d on the line above to 0x7f080130. Adding 1 to an ID
     * therefore does not always give the next constant in this class, so refer to each drawable by
     * its field name rather than by arithmetic on a neighbour.
     */
    public static final int abc_switch_thumb_material = 0x7f080130;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080131;
    public static final int abc_tab_indicator_material = 0x7f080132;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080133;
    public static final int abc_text_cursor_material = 0x7f080134;
    /**
     * Another jump, from 0x7f080134 on the line above to 0x7f080138, with three values skipped
     * between them.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080138;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080139;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08013a;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08013b;
    public static final int abc_textfield_search_material = 0x7f08013c;
    public static final int abc_vector_test = 0x7f08013d;
    /**
     * After the abc_ block, the values leap from 0x7f08013d to 0x7f0801d9, a step of 156 (473
     * minus 317 in decimal). The names still follow alphabetical order across the leap, so name
     * order and value order agree throughout the class.
     */
    public static final int bg_c3_r6 = 0x7f0801d9;
    public static final int bg_da_bar_shade = 0x7f0801f5;
    /**
     * Even inside one name group the IDs are not always consecutive. These checkbox entries run
     * 0x7f0802b4, 0x7f0802b5 and 0x7f0802b6, then skip to 0x7f0802b8 three lines down.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0802b4;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802b5;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0802b6;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802b8;
    /**
     * The radio entries follow the same pattern: 0x7f0802c8 through 0x7f0802ca, then a skip to
     * 0x7f0802cc.
     */
    public static final int btn_radio_off_mtrl = 0x7f0802c8;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802c9;
    public static final int btn_radio_on_mtrl = 0x7f0802ca;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802cc;
    public static final int close_bg = 0x7f0802d8;
    public static final int common_full_open_on_phone = 0x7f0802db;
    /**
     * The sign-in button entries from here to the normal_background line below form an unbroken
     * run of 18 IDs, from 0x7f0802dc to 0x7f0802ed, each one greater than the one before.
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
     * The three gnt_ entries, 0x7f080371 to 0x7f080373, lead straight into the two googleg_
     * entries at 0x7f080374 and 0x7f080375. These five form one unbroken run even though they span
     * two name prefixes.
     */
    public static final int gnt_bg_native_blue_r6 = 0x7f080371;
    public static final int gnt_bg_native_da_bar_shade = 0x7f080372;
    public static final int gnt_rounded_corners_shape = 0x7f080373;
    public static final int googleg_disabled_color_18 = 0x7f080374;
    public static final int googleg_standard_color_18 = 0x7f080375;
    /**
     * ic_ad_closed is 0x7f08039f and ic_closed is 0x7f0803e7. Despite their similar names, they
     * are distinct IDs 72 apart (927 and 999 in decimal) and cannot stand in for each other.
     */
    public static final int ic_ad_closed = 0x7f08039f;
    public static final int ic_closed = 0x7f0803e7;
    /**
     * The mbridge_ block is the largest in the class. From this line at 0x7f0804fb down to
     * mof_like_normal at 0x7f08054e, each of its 84 constants is exactly one greater than the one
     * before.
     */
    public static final int mbridge_banner_close = 0x7f0804fb;
    public static final int mbridge_bottom_media_control = 0x7f0804fc;
    public static final int mbridge_cm_alertview_bg = 0x7f0804fd;
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f0804fe;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0804ff;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080500;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f080501;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080502;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080503;
    public static final int mbridge_cm_backward = 0x7f080504;
    public static final int mbridge_cm_backward_disabled = 0x7f080505;
    public static final int mbridge_cm_backward_nor = 0x7f080506;
    public static final int mbridge_cm_backward_selected = 0x7f080507;
    public static final int mbridge_cm_circle_50black = 0x7f080508;
    public static final int mbridge_cm_end_animation = 0x7f080509;
    public static final int mbridge_cm_exits = 0x7f08050a;
    public static final int mbridge_cm_exits_nor = 0x7f08050b;
    public static final int mbridge_cm_exits_selected = 0x7f08050c;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f08050d;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f08050e;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f08050f;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080510;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f080511;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080512;
    public static final int mbridge_cm_forward = 0x7f080513;
    public static final int mbridge_cm_forward_disabled = 0x7f080514;
    public static final int mbridge_cm_forward_nor = 0x7f080515;
    public static final int mbridge_cm_forward_selected = 0x7f080516;
    public static final int mbridge_cm_head = 0x7f080517;
    public static final int mbridge_cm_highlight = 0x7f080518;
    public static final int mbridge_cm_progress = 0x7f080519;
    public static final int mbridge_cm_progress_drawable = 0x7f08051a;
    public static final int mbridge_cm_progress_icon = 0x7f08051b;
    public static final int mbridge_cm_refresh = 0x7f08051c;
    public static final int mbridge_cm_refresh_nor = 0x7f08051d;
    public static final int mbridge_cm_refresh_selected = 0x7f08051e;
    public static final int mbridge_cm_tail = 0x7f08051f;
    public static final int mbridge_demo_star_nor = 0x7f080520;
    public static final int mbridge_demo_star_sel = 0x7f080521;
    public static final int mbridge_download_message_dialog_star_sel = 0x7f080522;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f080523;
    public static final int mbridge_finger_media_control = 0x7f080524;
    public static final int mbridge_icon_play_bg = 0x7f080525;
    public static final int mbridge_native_advanced_close_icon = 0x7f080526;
    public static final int mbridge_native_bg_loading_camera = 0x7f080527;
    public static final int mbridge_nativex_close = 0x7f080528;
    /**
     * The cta entries come in nor and pre pairs for land and por, on four consecutive IDs from
     * 0x7f080529 to 0x7f08052c.
     */
    public static final int mbridge_nativex_cta_land_nor = 0x7f080529;
    public static final int mbridge_nativex_cta_land_pre = 0x7f08052a;
    public static final int mbridge_nativex_cta_por_nor = 0x7f08052b;
    public static final int mbridge_nativex_cta_por_pre = 0x7f08052c;
    public static final int mbridge_nativex_full_land_close = 0x7f08052d;
    public static final int mbridge_nativex_full_protial_close = 0x7f08052e;
    public static final int mbridge_nativex_fullview_background = 0x7f08052f;
    public static final int mbridge_nativex_pause = 0x7f080530;
    public static final int mbridge_nativex_play = 0x7f080531;
    public static final int mbridge_nativex_play_bg = 0x7f080532;
    public static final int mbridge_nativex_play_progress = 0x7f080533;
    /**
     * The numbered sound1 to sound8 entries take eight consecutive IDs, 0x7f080534 to 0x7f08053b.
     * Within this run only, soundN equals 0x7f080533 plus N; for example, sound5 is 0x7f080533 + 5
     * = 0x7f080538. The pattern ends on the next line below, where sound_animation takes
     * 0x7f08053c.
     */
    public static final int mbridge_nativex_sound1 = 0x7f080534;
    public static final int mbridge_nativex_sound2 = 0x7f080535;
    public static final int mbridge_nativex_sound3 = 0x7f080536;
    public static final int mbridge_nativex_sound4 = 0x7f080537;
    public static final int mbridge_nativex_sound5 = 0x7f080538;
    public static final int mbridge_nativex_sound6 = 0x7f080539;
    public static final int mbridge_nativex_sound7 = 0x7f08053a;
    public static final int mbridge_nativex_sound8 = 0x7f08053b;
    public static final int mbridge_nativex_sound_animation = 0x7f08053c;
    public static final int mbridge_nativex_sound_bg = 0x7f08053d;
    public static final int mbridge_nativex_sound_close = 0x7f08053e;
    public static final int mbridge_nativex_sound_open = 0x7f08053f;
    /**
     * The reward entries start at 0x7f080540, directly after sound_open at 0x7f08053f, so the run
     * continues without a skip across the change of name prefix.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080540;
    public static final int mbridge_reward_close = 0x7f080541;
    public static final int mbridge_reward_close_ec = 0x7f080542;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080543;
    public static final int mbridge_reward_end_land_shape = 0x7f080544;
    public static final int mbridge_reward_end_pager_logo = 0x7f080545;
    public static final int mbridge_reward_end_shape_oval = 0x7f080546;
    public static final int mbridge_reward_flag_cn = 0x7f080547;
    public static final int mbridge_reward_flag_en = 0x7f080548;
    public static final int mbridge_reward_notice = 0x7f080549;
    public static final int mbridge_reward_shape_choice = 0x7f08054a;
    public static final int mbridge_reward_shape_choice_rl = 0x7f08054b;
    public static final int mbridge_reward_shape_end_pager = 0x7f08054c;
    public static final int mbridge_reward_shape_mf_selector = 0x7f08054d;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f08054e;
    /**
     * Here the run breaks. mof_like_normal above is 0x7f08054e and this entry is 0x7f080551, with
     * two values skipped. From this line to the end of the mbridge_ block, the IDs are consecutive
     * again.
     */
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f080551;
    public static final int mbridge_reward_shape_progress = 0x7f080552;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080553;
    public static final int mbridge_reward_sound_close = 0x7f080554;
    public static final int mbridge_reward_sound_open = 0x7f080555;
    /**
     * The two_title entries come in land and por pairs for each name stem, with each pair on
     * consecutive IDs and land first. For example, en_land is 0x7f080558 and en_por is 0x7f080559.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f080556;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f080557;
    public static final int mbridge_reward_two_title_en_land = 0x7f080558;
    public static final int mbridge_reward_two_title_en_por = 0x7f080559;
    public static final int mbridge_reward_two_title_france_land = 0x7f08055a;
    public static final int mbridge_reward_two_title_france_por = 0x7f08055b;
    public static final int mbridge_reward_two_title_germany_land = 0x7f08055c;
    public static final int mbridge_reward_two_title_germany_por = 0x7f08055d;
    public static final int mbridge_reward_two_title_japan_land = 0x7f08055e;
    public static final int mbridge_reward_two_title_japan_por = 0x7f08055f;
    public static final int mbridge_reward_two_title_korea_land = 0x7f080560;
    public static final int mbridge_reward_two_title_korea_por = 0x7f080561;
    public static final int mbridge_reward_two_title_russian_land = 0x7f080562;
    public static final int mbridge_reward_two_title_russian_por = 0x7f080563;
    /**
     * The zh and zh_trad entries have no land or por variant and take the single consecutive IDs
     * 0x7f080564 and 0x7f080565.
     */
    public static final int mbridge_reward_two_title_zh = 0x7f080564;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f080565;
    public static final int mbridge_reward_user = 0x7f080566;
    public static final int mbridge_reward_vast_end_close = 0x7f080567;
    public static final int mbridge_reward_vast_end_ok = 0x7f080568;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f080569;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f08056a;
    public static final int mbridge_shape_btn = 0x7f08056b;
    public static final int mbridge_shape_corners_bg = 0x7f08056c;
    public static final int mbridge_shape_line = 0x7f08056d;
    public static final int mbridge_splash_ad = 0x7f08056e;
    public static final int mbridge_splash_ad_en = 0x7f08056f;
    public static final int mbridge_splash_close_bg = 0x7f080570;
    public static final int mbridge_splash_popview_close = 0x7f080571;
    public static final int mbridge_splash_popview_default = 0x7f080572;
    /**
     * These three star entries close the mbridge_ block at 0x7f080575. The next constant, muted,
     * jumps to 0x7f080583.
     */
    public static final int mbridge_video_common_full_star = 0x7f080573;
    public static final int mbridge_video_common_full_while_star = 0x7f080574;
    public static final int mbridge_video_common_half_star = 0x7f080575;
    public static final int muted = 0x7f080583;
    /**
     * The notification entries from here to the notify_panel line take twelve consecutive IDs,
     * from 0x7f080587 to 0x7f080592.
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
     * speak at 0x7f080614 and the two tooltip frames at 0x7f08069f and 0x7f0806a0 stand apart from
     * their neighbours, with large steps between them.
     */
    public static final int speak = 0x7f080614;
    public static final int tooltip_frame_dark = 0x7f08069f;
    public static final int tooltip_frame_light = 0x7f0806a0;
    /**
     * This is the highest value in the class, 0x7f080759. Because values rise with name order, the
     * last field also carries the largest ID.
     */
    public static final int view_top_icon = 0x7f080759;

    /**
     * The private constructor blocks instantiation from outside, and nothing in the class calls
     * it. No instance is ever created, and every field is read through the class name.
     */
    private R$drawable() {}
}

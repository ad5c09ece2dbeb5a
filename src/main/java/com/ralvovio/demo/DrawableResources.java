/*
 * Maps drawable names to fixed int ids through public static final fields, so other code reads an
 * id by name, for example DrawableResources.fab_add, rather than writing the number itself. The
 * class has no methods and no shared mutable state, and no field can be reassigned once the class
 * is initialized. Every field but default_background takes an int literal, which makes it a
 * compile-time constant that the Java compiler copies into each class that reads it, so a changed
 * literal reaches a reader only after that reader is recompiled. default_background instead copies
 * a field of another class, so its value is decided there and not in this file.
 */
package com.ralvovio.demo;

/**
 * Declared final, so no subclass can add entries or hide one behind a field of the same name. No
 * constructor is written, so Java supplies a public no-argument one, but an instance would hold
 * nothing because every field is static. Since the ids are plain constants rather than an enum or
 * a map, nothing here can find an id from a name string at run time: callers must name the field
 * in source, or use reflection.
 */
public final class DrawableResources {
    /**
     * The literal ids start here. In declaration order they mostly rise by one per field:
     * 2131230767 here, 2131230768 on the next field, then 2131230769. The compiler checks neither
     * that order nor uniqueness, so a new field may take any int, including one already used by
     * another field.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230767;

    public static final int abc_action_bar_item_background_material = 2131230768;

    /**
     * Being constant expressions, these fields can label switch cases. A switch with cases for
     * this field and the one above compiles because 2131230769 and 2131230768 differ, while two
     * fields holding the same literal would fail to compile as duplicate case labels.
     */
    public static final int abc_btn_borderless_material = 2131230769;

    public static final int abc_btn_check_material = 2131230770;

    public static final int abc_btn_check_material_anim = 2131230771;

    /**
     * The _000 and _015 endings belong to the identifiers only and play no part in the values.
     * Those values, 2131230772 and 2131230773, come from where the fields sit in this run, not
     * from the digits in their names.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230772;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230773;

    public static final int abc_btn_colored_material = 2131230774;

    public static final int abc_btn_default_mtrl_shape = 2131230775;

    public static final int abc_btn_radio_material = 2131230776;

    public static final int abc_btn_radio_material_anim = 2131230777;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230778;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230779;

    /**
     * The suffixes 00001 and 00012 differ by eleven, but the values 2131230780 and 2131230781
     * differ by one. No id can be worked out from a numeric suffix, so code has to refer to the
     * full field name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230780;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230781;

    public static final int abc_cab_background_internal_bg = 2131230782;

    public static final int abc_cab_background_top_material = 2131230783;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230784;

    public static final int abc_control_background_material = 2131230785;

    public static final int abc_dialog_material_background = 2131230786;

    public static final int abc_edit_text_material = 2131230787;

    /**
     * A class compiled against this field stores 2131230788 in its own bytecode, and reading the
     * field there does not load this class at run time. If this literal is edited and that reader
     * is not recompiled, the reader keeps using the old number.
     */
    public static final int abc_ic_ab_back_material = 2131230788;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230789;

    public static final int abc_ic_clear_material = 2131230790;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230791;

    public static final int abc_ic_go_search_api_material = 2131230792;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230793;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230794;

    public static final int abc_ic_menu_overflow_material = 2131230795;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230796;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230797;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230798;

    public static final int abc_ic_search_api_material = 2131230799;

    public static final int abc_ic_voice_search_api_material = 2131230800;

    /**
     * The dark and light variants get neighbouring values, 2131230801 and 2131230802, only because
     * of where they sit in the file. Adding one to a dark id to reach its light partner works for
     * this pair and the next, but the same step fails for other pairs further down.
     */
    public static final int abc_item_background_holo_dark = 2131230801;

    public static final int abc_item_background_holo_light = 2131230802;

    public static final int abc_list_divider_material = 2131230803;

    public static final int abc_list_divider_mtrl_alpha = 2131230804;

    public static final int abc_list_focused_holo = 2131230805;

    public static final int abc_list_longpressed_holo = 2131230806;

    public static final int abc_list_pressed_holo_dark = 2131230807;

    public static final int abc_list_pressed_holo_light = 2131230808;

    /**
     * The transition_holo_dark and transition_holo_light entries follow the same neighbouring
     * layout, 2131230809 and 2131230810. Each is still its own constant, so renaming either one
     * breaks every caller that names it at compile time, while the other keeps its value.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230809;

    public static final int abc_list_selector_background_transition_holo_light = 2131230810;

    public static final int abc_list_selector_disabled_holo_dark = 2131230811;

    public static final int abc_list_selector_disabled_holo_light = 2131230812;

    public static final int abc_list_selector_holo_dark = 2131230813;

    public static final int abc_list_selector_holo_light = 2131230814;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230815;

    public static final int abc_popup_background_mtrl_mult = 2131230816;

    /**
     * The three rating bar entries hold 2131230817, 2131230818 and 2131230819. Their order is the
     * alphabetical order of the names (indicator, plain, small), not any size order, so the values
     * say nothing about which variant is larger.
     */
    public static final int abc_ratingbar_indicator_material = 2131230817;

    public static final int abc_ratingbar_material = 2131230818;

    public static final int abc_ratingbar_small_material = 2131230819;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230820;

    /**
     * The _000 and _005 fields hold 2131230821 and 2131230822. As with the earlier numbered pairs,
     * the suffix is part of the name and has no bearing on the id.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230821;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230822;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230823;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230824;

    public static final int abc_seekbar_thumb_material = 2131230825;

    public static final int abc_seekbar_tick_mark_material = 2131230826;

    public static final int abc_seekbar_track_material = 2131230827;

    public static final int abc_spinner_mtrl_am_alpha = 2131230828;

    public static final int abc_spinner_textfield_background_material = 2131230829;

    /**
     * The full and half star fields are separate ids, 2131230830 and 2131230831. Because both are
     * plain ints, the type system cannot catch a caller passing one where the other was meant.
     */
    public static final int abc_star_black_48dp = 2131230830;

    public static final int abc_star_half_black_48dp = 2131230831;

    public static final int abc_switch_thumb_material = 2131230832;

    public static final int abc_switch_track_mtrl_alpha = 2131230833;

    public static final int abc_tab_indicator_material = 2131230834;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230835;

    public static final int abc_text_cursor_material = 2131230836;

    /**
     * The left, middle and right handle fields take 2131230837, 2131230838 and 2131230839. Left,
     * middle, right is also their alphabetical order, which is why the values rise in that order.
     */
    public static final int abc_text_select_handle_left_mtrl = 2131230837;

    public static final int abc_text_select_handle_middle_mtrl = 2131230838;

    public static final int abc_text_select_handle_right_mtrl = 2131230839;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230840;

    public static final int abc_textfield_default_mtrl_alpha = 2131230841;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230842;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230843;

    public static final int abc_textfield_search_material = 2131230844;

    /**
     * abc_vector_test is an ordinary entry at 2131230845. Nothing in this class sets test fields
     * apart from the others, so it is compiled and inlined like any other constant.
     */
    public static final int abc_vector_test = 2131230845;

    /**
     * These two close-button entries, 2131230846 and 2131230847, differ only in the colour words
     * of their names. Swapping one for the other still compiles, because each is just an int, so a
     * wrong choice shows up only at run time.
     */
    public static final int admob_close_button_black_circle_white_cross = 2131230846;

    public static final int admob_close_button_white_circle_black_cross = 2131230847;

    /**
     * The four app_update entries run from 2131230848 to 2131230851. Their shared prefix groups
     * them by name only and sets aside no block of values, since every value in this file is
     * written out.
     */
    public static final int app_update_bg_button = 2131230848;

    public static final int app_update_bg_white_radius_6 = 2131230849;

    public static final int app_update_dialog_close = 2131230850;

    public static final int app_update_dialog_default = 2131230851;

    /**
     * The hide and show entries hold 2131230852 and 2131230853. The m3_ entries with the same
     * endings further down are separate fields with different ids.
     */
    public static final int avd_hide_password = 2131230852;

    public static final int avd_show_password = 2131230853;

    public static final int bg_rate_top = 2131230854;

    /**
     * The checked_to_unchecked animation, 2131230856, lands between checked (2131230855) and
     * unchecked (2131230857) only because its name sorts there. The values encode no link between
     * a state and its animation.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230855;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230856;

    public static final int btn_checkbox_unchecked_mtrl = 2131230857;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230858;

    /**
     * The radio entries, 2131230859 through 2131230862, alternate between plain states and
     * animations in name order. Code that pairs a state with its animation has to name both fields
     * and cannot step from one id to the other.
     */
    public static final int btn_radio_off_mtrl = 2131230859;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230860;

    public static final int btn_radio_on_mtrl = 2131230861;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230862;

    public static final int common_full_open_on_phone = 2131230863;

    /**
     * The dark and light icon entries, 2131230864 and 2131230869, are five apart because four
     * other fields sort between them. Stepping by one from the dark id leads to a dark variant, or
     * to the disabled entry, and never to the light one.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230864;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230865;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230866;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230867;

    public static final int common_google_signin_btn_icon_disabled = 2131230868;

    public static final int common_google_signin_btn_icon_light = 2131230869;

    public static final int common_google_signin_btn_icon_light_focused = 2131230870;

    public static final int common_google_signin_btn_icon_light_normal = 2131230871;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131230872;

    /**
     * The text entries repeat that layout: text_dark is 2131230873 and text_light is 2131230878,
     * again five apart. Any id arithmetic across these groups depends on exactly how many names
     * sort between the two ends.
     */
    public static final int common_google_signin_btn_text_dark = 2131230873;

    public static final int common_google_signin_btn_text_dark_focused = 2131230874;

    public static final int common_google_signin_btn_text_dark_normal = 2131230875;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131230876;

    public static final int common_google_signin_btn_text_disabled = 2131230877;

    public static final int common_google_signin_btn_text_light = 2131230878;

    public static final int common_google_signin_btn_text_light_focused = 2131230879;

    public static final int common_google_signin_btn_text_light_normal = 2131230880;

    public static final int common_google_signin_btn_text_light_normal_background = 2131230881;

    /**
     * A long run of fields that share one prefix starts here at 2131230882. Inserting a new field
     * in this run leaves every other value as it is, because each literal is spelled out rather
     * than counted from its position.
     */
    public static final int crisp_attachment_add = 2131230882;

    public static final int crisp_attachment_add_default = 2131230883;

    public static final int crisp_attachment_add_pressed = 2131230884;

    public static final int crisp_attachment_file = 2131230885;

    public static final int crisp_attachment_photo = 2131230886;

    public static final int crisp_attachment_progress_background = 2131230887;

    public static final int crisp_attachment_progress_bar = 2131230888;

    /**
     * The audio button, pause and play entries hold 2131230889, 2131230890 and 2131230891. Each is
     * a separate constant, so a caller that toggles between pause and play has to name both
     * fields.
     */
    public static final int crisp_audio_button = 2131230889;

    public static final int crisp_audio_pause = 2131230890;

    public static final int crisp_audio_play = 2131230891;

    public static final int crisp_avatar_placeholder = 2131230892;

    public static final int crisp_banner_offline_icon = 2131230893;

    public static final int crisp_banner_status_icon = 2131230894;

    /**
     * The six channel fields hold 2131230895 through 2131230900 in name order. Adding a channel in
     * the middle of the alphabet would not move the others, because each literal is fixed in
     * place.
     */
    public static final int crisp_channel_email = 2131230895;

    public static final int crisp_channel_helpdesk = 2131230896;

    public static final int crisp_channel_messenger = 2131230897;

    public static final int crisp_channel_phone = 2131230898;

    public static final int crisp_channel_telegram = 2131230899;

    public static final int crisp_channel_twitter = 2131230900;

    public static final int crisp_chat_close = 2131230901;

    public static final int crisp_compose_dot = 2131230902;

    public static final int crisp_debug = 2131230903;

    public static final int crisp_field_border_disabled = 2131230904;

    public static final int crisp_giphy_attr = 2131230905;

    public static final int crisp_helpdesk_close = 2131230906;

    public static final int crisp_helpdesk_dialog_background = 2131230907;

    public static final int crisp_helpdesk_loader = 2131230908;

    public static final int crisp_helpdesk_open = 2131230909;

    public static final int crisp_helpdesk_search = 2131230910;

    public static final int crisp_identify_back = 2131230911;

    public static final int crisp_message_error = 2131230912;

    /**
     * The message_picker_checkbox entry (2131230913) and the picker_checkbox_button entry two
     * fields below (2131230915) have similar names but are distinct ids, two apart. A name that
     * reads almost the same still resolves to a different value.
     */
    public static final int crisp_message_picker_checkbox = 2131230913;

    public static final int crisp_message_read = 2131230914;

    public static final int crisp_picker_checkbox_button = 2131230915;

    public static final int crisp_play_button = 2131230916;

    public static final int crisp_send = 2131230917;

    public static final int crisp_send_button_background = 2131230918;

    /**
     * The five slideshow fields take 2131230919 through 2131230923. Close, download, next,
     * previous and zoom follow name order, so next and previous are adjacent here only by the
     * alphabet.
     */
    public static final int crisp_slideshow_close = 2131230919;

    public static final int crisp_slideshow_download = 2131230920;

    public static final int crisp_slideshow_next = 2131230921;

    public static final int crisp_slideshow_previous = 2131230922;

    public static final int crisp_slideshow_zoom = 2131230923;

    /**
     * The smiley entries are consecutive from 2131230924 to 2131230942, nineteen fields and
     * nineteen values. A numeric range test over these ids holds only while the literals stay
     * consecutive, and nothing but the layout of this file keeps them that way.
     */
    public static final int crisp_smiley_add = 2131230924;

    public static final int crisp_smiley_add_checked = 2131230925;

    public static final int crisp_smiley_add_default = 2131230926;

    public static final int crisp_smiley_angry = 2131230927;

    public static final int crisp_smiley_bigsmile = 2131230928;

    public static final int crisp_smiley_blushing = 2131230929;

    public static final int crisp_smiley_confused = 2131230930;

    public static final int crisp_smiley_cool = 2131230931;

    public static final int crisp_smiley_crying = 2131230932;

    public static final int crisp_smiley_embarrased = 2131230933;

    public static final int crisp_smiley_heart = 2131230934;

    public static final int crisp_smiley_laughing = 2131230935;

    public static final int crisp_smiley_sad = 2131230936;

    public static final int crisp_smiley_sick = 2131230937;

    public static final int crisp_smiley_smallsmile = 2131230938;

    public static final int crisp_smiley_surprised = 2131230939;

    public static final int crisp_smiley_thumbsup = 2131230940;

    public static final int crisp_smiley_tongue = 2131230941;

    public static final int crisp_smiley_winking = 2131230942;

    /**
     * The tile entries run from 2131230943 to 2131231022: eighty fields over eighty consecutive
     * values. For example, the tenth tile field is 2131230943 + 9 = 2131230952, but only because
     * no value in the run is skipped.
     */
    public static final int crisp_tile_4_point_stars = 2131230943;

    public static final int crisp_tile_anchors_away = 2131230944;

    public static final int crisp_tile_autumn = 2131230945;

    public static final int crisp_tile_aztec = 2131230946;

    public static final int crisp_tile_bamboo = 2131230947;

    public static final int crisp_tile_bank_note = 2131230948;

    public static final int crisp_tile_bathroom_floor = 2131230949;

    public static final int crisp_tile_bevel_circle = 2131230950;

    public static final int crisp_tile_boxes = 2131230951;

    public static final int crisp_tile_brick_wall = 2131230952;

    public static final int crisp_tile_bubbles = 2131230953;

    public static final int crisp_tile_cage = 2131230954;

    public static final int crisp_tile_charlie_brown = 2131230955;

    public static final int crisp_tile_church_on_sunday = 2131230956;

    public static final int crisp_tile_circles_and_squares = 2131230957;

    public static final int crisp_tile_circuit_board = 2131230958;

    public static final int crisp_tile_connections = 2131230959;

    public static final int crisp_tile_cork_screw = 2131230960;

    public static final int crisp_tile_current = 2131230961;

    public static final int crisp_tile_curtain = 2131230962;

    public static final int crisp_tile_death_star = 2131230963;

    public static final int crisp_tile_diagonal_lines = 2131230964;

    public static final int crisp_tile_diagonal_stripes = 2131230965;

    public static final int crisp_tile_dominos = 2131230966;

    public static final int crisp_tile_endless_clouds = 2131230967;

    public static final int crisp_tile_eyes = 2131230968;

    public static final int crisp_tile_falling_triangles = 2131230969;

    public static final int crisp_tile_fancy_rectangles = 2131230970;

    public static final int crisp_tile_flipped_diamonds = 2131230971;

    public static final int crisp_tile_floating_cogs = 2131230972;

    public static final int crisp_tile_floor_tile = 2131230973;

    public static final int crisp_tile_glamorous = 2131230974;

    public static final int crisp_tile_graph_paper = 2131230975;

    public static final int crisp_tile_groovy = 2131230976;

    public static final int crisp_tile_happy_intersection = 2131230977;

    public static final int crisp_tile_heavy_rain = 2131230978;

    public static final int crisp_tile_hexagons = 2131230979;

    public static final int crisp_tile_hideout = 2131230980;

    public static final int crisp_tile_houndstooth = 2131230981;

    public static final int crisp_tile_i_like_food = 2131230982;

    public static final int crisp_tile_intersecting_circles = 2131230983;

    public static final int crisp_tile_kiwi = 2131230984;

    public static final int crisp_tile_leaf = 2131230985;

    public static final int crisp_tile_line_in_motion = 2131230986;

    public static final int crisp_tile_lips = 2131230987;

    public static final int crisp_tile_lisbon = 2131230988;

    public static final int crisp_tile_melt = 2131230989;

    public static final int crisp_tile_moroccan = 2131230990;

    public static final int crisp_tile_morphing_diamonds = 2131230991;

    public static final int crisp_tile_overlapping_circles = 2131230992;

    public static final int crisp_tile_overlapping_diamonds = 2131230993;

    public static final int crisp_tile_overlapping_hexagons = 2131230994;

    public static final int crisp_tile_parkay_floor = 2131230995;

    public static final int crisp_tile_piano_man = 2131230996;

    public static final int crisp_tile_pie_factory = 2131230997;

    public static final int crisp_tile_pixel_dots = 2131230998;

    /**
     * The step from 2131230999 to 2131231000 here is still a step of one. The values are ints
     * compared numerically, so crossing a run of trailing nines changes nothing about order or
     * spacing.
     */
    public static final int crisp_tile_plus = 2131230999;

    public static final int crisp_tile_polka_dots = 2131231000;

    public static final int crisp_tile_rails = 2131231001;

    public static final int crisp_tile_rain = 2131231002;

    public static final int crisp_tile_random_shapes = 2131231003;

    public static final int crisp_tile_rounded_plus_connected = 2131231004;

    public static final int crisp_tile_shapes = 2131231005;

    public static final int crisp_tile_signal = 2131231006;

    public static final int crisp_tile_skulls = 2131231007;

    public static final int crisp_tile_slanted_stars = 2131231008;

    public static final int crisp_tile_squares = 2131231009;

    public static final int crisp_tile_squares_in_squares = 2131231010;

    public static final int crisp_tile_stamp_collection = 2131231011;

    public static final int crisp_tile_steel_beams = 2131231012;

    public static final int crisp_tile_stripes = 2131231013;

    public static final int crisp_tile_temple = 2131231014;

    public static final int crisp_tile_tic_tac_toe = 2131231015;

    public static final int crisp_tile_tiny_checkers = 2131231016;

    public static final int crisp_tile_volcano_lamp = 2131231017;

    public static final int crisp_tile_wallpaper = 2131231018;

    public static final int crisp_tile_wiggle = 2131231019;

    public static final int crisp_tile_x_equals = 2131231020;

    public static final int crisp_tile_yyy = 2131231021;

    public static final int crisp_tile_zig_zag = 2131231022;

    /**
     * The tile run ends at 2131231022 and the next prefix goes on at 2131231023 with no gap. A
     * value alone does not show which group its field belongs to: only the name does.
     */
    public static final int cv_bg_material = 2131231023;

    /**
     * The design_ entries hold 2131231024 through 2131231028. design_password_eye (2131231027) and
     * the later m3_password_eye are different ids, so code has to name the one it means.
     */
    public static final int design_fab_background = 2131231024;

    public static final int design_ic_visibility = 2131231025;

    public static final int design_ic_visibility_off = 2131231026;

    public static final int design_password_eye = 2131231027;

    public static final int design_snackbar_background = 2131231028;

    /**
     * The five loading image variants run from 2131231029 to 2131231033. Circle, round and the two
     * further round variants are separate constants, and no variant's value is derived from the
     * base entry.
     */
    public static final int draw_loading_image = 2131231029;

    public static final int draw_loading_image_circle = 2131231030;

    public static final int draw_loading_image_round = 2131231031;

    public static final int draw_loading_image_round_bottom = 2131231032;

    public static final int draw_loading_image_round_small = 2131231033;

    /**
     * draw_navigation is 2131231034 and draw_navigation_dark is 2131231035. A _dark suffix here
     * adds one only by placement; elsewhere, as with the sign-in entries, the gap is larger.
     */
    public static final int draw_navigation = 2131231034;

    public static final int draw_navigation_dark = 2131231035;

    public static final int draw_progress_traffic = 2131231036;

    public static final int draw_progress_update = 2131231037;

    public static final int draw_progress_web = 2131231038;

    public static final int draw_selector_background_light_default = 2131231039;

    public static final int draw_selector_background_light_rectangle = 2131231040;

    public static final int draw_selector_daynight = 2131231041;

    public static final int draw_selector_eye = 2131231042;

    public static final int draw_selector_line = 2131231043;

    /**
     * The _stroke field at 2131231045 has a name that extends the one above (2131231044). A longer
     * name gains nothing from the shorter one's value; they are independent constants that happen
     * to be neighbours.
     */
    public static final int draw_selector_shape_rect_arc_primary_primary_alpha = 2131231044;

    public static final int draw_selector_shape_rect_arc_primary_primary_alpha_stroke = 2131231045;

    public static final int draw_selector_shape_rect_orange = 2131231046;

    public static final int draw_selector_shape_rect_primary = 2131231047;

    public static final int draw_selector_shape_rect_red = 2131231048;

    public static final int draw_selector_shape_rect_round_primary = 2131231049;

    public static final int draw_selector_shape_rect_round_transparent_grey_light = 2131231050;

    public static final int draw_shape_background_light_default = 2131231051;

    public static final int draw_shape_item_decoration = 2131231052;

    public static final int draw_shape_item_decoration_white = 2131231053;

    public static final int draw_shape_rect_arc_alipay = 2131231054;

    /**
     * The border and border_press pair hold 2131231055 and 2131231056. Pressed variants sort right
     * after their base names in this layout, and the same holds for primary_border at 2131231062
     * and 2131231063.
     */
    public static final int draw_shape_rect_arc_gray_light_border = 2131231055;

    public static final int draw_shape_rect_arc_gray_light_border_press = 2131231056;

    public static final int draw_shape_rect_arc_grey_dark = 2131231057;

    public static final int draw_shape_rect_arc_grey_light = 2131231058;

    public static final int draw_shape_rect_arc_orange = 2131231059;

    public static final int draw_shape_rect_arc_primary = 2131231060;

    public static final int draw_shape_rect_arc_primary_alpha = 2131231061;

    public static final int draw_shape_rect_arc_primary_border = 2131231062;

    public static final int draw_shape_rect_arc_primary_border_press = 2131231063;

    public static final int draw_shape_rect_arc_primary_dark = 2131231064;

    public static final int draw_shape_rect_arc_primary_disable = 2131231065;

    public static final int draw_shape_rect_arc_primary_left = 2131231066;

    /**
     * draw_shape_rect_arc_red2 is its own field at 2131231068, one above red at 2131231067. The
     * trailing 2 is part of the name and not an offset added to the red value.
     */
    public static final int draw_shape_rect_arc_red = 2131231067;

    public static final int draw_shape_rect_arc_red2 = 2131231068;

    public static final int draw_shape_rect_arc_stroke_primary_light = 2131231069;

    public static final int draw_shape_rect_arc_wechat = 2131231070;

    /**
     * The _alpha_5 field takes 2131231072, one above the white entry at 2131231071. The 5 in its
     * name has no numeric link to either value.
     */
    public static final int draw_shape_rect_arc_white = 2131231071;

    public static final int draw_shape_rect_arc_white_alpha_5 = 2131231072;

    public static final int draw_shape_rect_arc_white_border = 2131231073;

    public static final int draw_shape_rect_arc_white_border_disable = 2131231074;

    public static final int draw_shape_rect_round_bottom_white = 2131231075;

    public static final int draw_shape_rect_round_disable = 2131231076;

    public static final int draw_shape_rect_round_primary = 2131231077;

    public static final int draw_shape_rect_round_primary_press = 2131231078;

    public static final int draw_shape_rect_round_top_primary = 2131231079;

    public static final int draw_shape_rect_round_white = 2131231080;

    public static final int draw_shape_round_rectangle_solid_white = 2131231081;

    /**
     * The draw_vector_ entries are consecutive from 2131231082 to 2131231129, forty-eight fields
     * over forty-eight values.
     */
    public static final int draw_vector_arrow_right_grey = 2131231082;

    public static final int draw_vector_back_black = 2131231083;

    public static final int draw_vector_back_top = 2131231084;

    public static final int draw_vector_back_white = 2131231085;

    public static final int draw_vector_check = 2131231086;

    public static final int draw_vector_close = 2131231087;

    public static final int draw_vector_coins = 2131231088;

    public static final int draw_vector_crisp = 2131231089;

    public static final int draw_vector_email = 2131231090;

    public static final int draw_vector_exit = 2131231091;

    public static final int draw_vector_eye = 2131231092;

    public static final int draw_vector_eye_hide = 2131231093;

    public static final int draw_vector_gift = 2131231094;

    public static final int draw_vector_google_store = 2131231095;

    /**
     * draw_vector_line_ss and draw_vector_line_ssr are distinct fields, 2131231096 and 2131231097.
     * A prefix match on field names, done through reflection for instance, would catch both, and
     * _tj and _v2 below as well.
     */
    public static final int draw_vector_line_ss = 2131231096;

    public static final int draw_vector_line_ssr = 2131231097;

    public static final int draw_vector_line_tj = 2131231098;

    public static final int draw_vector_line_v2 = 2131231099;

    public static final int draw_vector_location = 2131231100;

    public static final int draw_vector_main = 2131231101;

    public static final int draw_vector_menu = 2131231102;

    public static final int draw_vector_mine = 2131231103;

    public static final int draw_vector_moon = 2131231104;

    public static final int draw_vector_moon_full = 2131231105;

    public static final int draw_vector_more = 2131231106;

    /**
     * draw_vector_more_selector (2131231107) comes right after draw_vector_more (2131231106)
     * because the longer name sorts after the shorter. The two are unrelated constants.
     */
    public static final int draw_vector_more_selector = 2131231107;

    public static final int draw_vector_navigate_arrow = 2131231108;

    public static final int draw_vector_navigate_arrow_light = 2131231109;

    public static final int draw_vector_platform_alipay = 2131231110;

    public static final int draw_vector_platform_wechat = 2131231111;

    public static final int draw_vector_power = 2131231112;

    public static final int draw_vector_promo_check = 2131231113;

    public static final int draw_vector_proxy_share = 2131231114;

    /**
     * In this group, rate_n equals 2131231114 + n for n from 1 to 5, so rate_3 is 2131231117. That
     * relation lasts only while the five stay consecutive, so any code that computes an id from n
     * depends on this layout.
     */
    public static final int draw_vector_rate_1 = 2131231115;

    public static final int draw_vector_rate_2 = 2131231116;

    public static final int draw_vector_rate_3 = 2131231117;

    public static final int draw_vector_rate_4 = 2131231118;

    public static final int draw_vector_rate_5 = 2131231119;

    public static final int draw_vector_refresh = 2131231120;

    public static final int draw_vector_search = 2131231121;

    public static final int draw_vector_send = 2131231122;

    public static final int draw_vector_setting = 2131231123;

    public static final int draw_vector_share = 2131231124;

    public static final int draw_vector_shopping = 2131231125;

    public static final int draw_vector_speed = 2131231126;

    public static final int draw_vector_switch = 2131231127;

    public static final int draw_vector_telegram = 2131231128;

    public static final int draw_vector_vip = 2131231129;

    public static final int draw_window_launcher = 2131231130;

    /**
     * The next run of fields is consecutive from 2131231131 to 2131231209, seventy-nine fields
     * over seventy-nine values, under several sub-prefixes that sort one after another.
     */
    public static final int exo_controls_fastforward = 2131231131;

    public static final int exo_controls_fullscreen_enter = 2131231132;

    public static final int exo_controls_fullscreen_exit = 2131231133;

    public static final int exo_controls_next = 2131231134;

    public static final int exo_controls_pause = 2131231135;

    /**
     * Four fields in this run end in _play: 2131231136 here, then 2131231169, 2131231182 and
     * 2131231197 under the icon, notification and styled_controls prefixes. They are distinct ids,
     * so a lookup must use the full name and not just the ending.
     */
    public static final int exo_controls_play = 2131231136;

    public static final int exo_controls_previous = 2131231137;

    public static final int exo_controls_repeat_all = 2131231138;

    public static final int exo_controls_repeat_off = 2131231139;

    public static final int exo_controls_repeat_one = 2131231140;

    public static final int exo_controls_rewind = 2131231141;

    public static final int exo_controls_shuffle_off = 2131231142;

    public static final int exo_controls_shuffle_on = 2131231143;

    public static final int exo_controls_vr = 2131231144;

    public static final int exo_edit_mode_logo = 2131231145;

    public static final int exo_ic_audiotrack = 2131231146;

    public static final int exo_ic_check = 2131231147;

    public static final int exo_ic_chevron_left = 2131231148;

    public static final int exo_ic_chevron_right = 2131231149;

    public static final int exo_ic_default_album_image = 2131231150;

    public static final int exo_ic_forward = 2131231151;

    public static final int exo_ic_fullscreen_enter = 2131231152;

    public static final int exo_ic_fullscreen_exit = 2131231153;

    public static final int exo_ic_pause_circle_filled = 2131231154;

    public static final int exo_ic_play_circle_filled = 2131231155;

    public static final int exo_ic_rewind = 2131231156;

    public static final int exo_ic_settings = 2131231157;

    public static final int exo_ic_skip_next = 2131231158;

    public static final int exo_ic_skip_previous = 2131231159;

    public static final int exo_ic_speed = 2131231160;

    public static final int exo_ic_subtitle_off = 2131231161;

    public static final int exo_ic_subtitle_on = 2131231162;

    public static final int exo_icon_circular_play = 2131231163;

    public static final int exo_icon_fastforward = 2131231164;

    public static final int exo_icon_fullscreen_enter = 2131231165;

    public static final int exo_icon_fullscreen_exit = 2131231166;

    public static final int exo_icon_next = 2131231167;

    public static final int exo_icon_pause = 2131231168;

    public static final int exo_icon_play = 2131231169;

    public static final int exo_icon_previous = 2131231170;

    public static final int exo_icon_repeat_all = 2131231171;

    public static final int exo_icon_repeat_off = 2131231172;

    public static final int exo_icon_repeat_one = 2131231173;

    public static final int exo_icon_rewind = 2131231174;

    public static final int exo_icon_shuffle_off = 2131231175;

    public static final int exo_icon_shuffle_on = 2131231176;

    /**
     * exo_icon_stop at 2131231177 has a notification counterpart at 2131231186. The controls and
     * styled_controls groups have no field ending in _stop, so the groups do not offer the same
     * set of names.
     */
    public static final int exo_icon_stop = 2131231177;

    public static final int exo_icon_vr = 2131231178;

    public static final int exo_notification_fastforward = 2131231179;

    public static final int exo_notification_next = 2131231180;

    public static final int exo_notification_pause = 2131231181;

    public static final int exo_notification_play = 2131231182;

    public static final int exo_notification_previous = 2131231183;

    public static final int exo_notification_rewind = 2131231184;

    public static final int exo_notification_small_icon = 2131231185;

    public static final int exo_notification_stop = 2131231186;

    public static final int exo_rounded_rectangle = 2131231187;

    public static final int exo_styled_controls_audiotrack = 2131231188;

    public static final int exo_styled_controls_check = 2131231189;

    public static final int exo_styled_controls_fastforward = 2131231190;

    public static final int exo_styled_controls_fullscreen_enter = 2131231191;

    public static final int exo_styled_controls_fullscreen_exit = 2131231192;

    public static final int exo_styled_controls_next = 2131231193;

    /**
     * overflow_hide and overflow_show hold 2131231194 and 2131231195. As with every hide/show pair
     * in this class, each side is a separate constant that callers must pick by name.
     */
    public static final int exo_styled_controls_overflow_hide = 2131231194;

    public static final int exo_styled_controls_overflow_show = 2131231195;

    public static final int exo_styled_controls_pause = 2131231196;

    public static final int exo_styled_controls_play = 2131231197;

    public static final int exo_styled_controls_previous = 2131231198;

    public static final int exo_styled_controls_repeat_all = 2131231199;

    public static final int exo_styled_controls_repeat_off = 2131231200;

    public static final int exo_styled_controls_repeat_one = 2131231201;

    public static final int exo_styled_controls_rewind = 2131231202;

    public static final int exo_styled_controls_settings = 2131231203;

    public static final int exo_styled_controls_shuffle_off = 2131231204;

    public static final int exo_styled_controls_shuffle_on = 2131231205;

    public static final int exo_styled_controls_speed = 2131231206;

    public static final int exo_styled_controls_subtitle_off = 2131231207;

    public static final int exo_styled_controls_subtitle_on = 2131231208;

    public static final int exo_styled_controls_vr = 2131231209;

    /**
     * fab_add is 2131231210, one above the last field of the previous run. It stands alone under
     * its prefix, and its value is still just the next number in the sequence.
     */
    public static final int fab_add = 2131231210;

    public static final int googleg_disabled_color_18 = 2131231211;

    public static final int googleg_standard_color_18 = 2131231212;

    /**
     * The ic_ fields begin at 2131231213. Within them, values do not always rise by exactly one
     * from field to field.
     */
    public static final int ic_arrow_back_black_24 = 2131231213;

    public static final int ic_arrow_down_24dp = 2131231214;

    public static final int ic_baseline_check_circle_24 = 2131231215;

    public static final int ic_baseline_error_24 = 2131231216;

    public static final int ic_baseline_info_24 = 2131231217;

    public static final int ic_baseline_notifications_24 = 2131231218;

    /**
     * The value jumps from 2131231218 above to 2131231225 here, a step of seven, so 2131231219
     * through 2131231224 belong to no field in this class. A range check that spans this point
     * would accept six ints that no name here maps to.
     */
    public static final int ic_clear_black_24 = 2131231225;

    public static final int ic_clock_black_24dp = 2131231226;

    public static final int ic_close_grey_800_24dp = 2131231227;

    public static final int ic_connect_base = 2131231228;

    public static final int ic_done = 2131231229;

    /**
     * ic_flag__auto and ic_flag__fallback use a double underscore, which makes them different
     * identifiers from any single-underscore ic_flag_ name. They sort ahead of the two-letter
     * entries because '_' is 95 in ASCII and lowercase letters start at 97.
     */
    public static final int ic_flag__auto = 2131231230;

    public static final int ic_flag__fallback = 2131231231;

    /**
     * The flag entries rise by one from 2131231232 to 2131231344. Most suffixes have two letters,
     * but ic_flag_bih, ic_flag_cur, ic_flag_man and ic_flag_srb have three, so a field name built
     * from a suffix cannot assume a fixed length.
     */
    public static final int ic_flag_ad = 2131231232;

    public static final int ic_flag_ae = 2131231233;

    public static final int ic_flag_af = 2131231234;

    public static final int ic_flag_al = 2131231235;

    public static final int ic_flag_am = 2131231236;

    public static final int ic_flag_ar = 2131231237;

    public static final int ic_flag_at = 2131231238;

    public static final int ic_flag_au = 2131231239;

    public static final int ic_flag_az = 2131231240;

    public static final int ic_flag_bd = 2131231241;

    public static final int ic_flag_be = 2131231242;

    public static final int ic_flag_bg = 2131231243;

    public static final int ic_flag_bh = 2131231244;

    public static final int ic_flag_bih = 2131231245;

    public static final int ic_flag_br = 2131231246;

    public static final int ic_flag_by = 2131231247;

    public static final int ic_flag_ca = 2131231248;

    public static final int ic_flag_ch = 2131231249;

    public static final int ic_flag_cl = 2131231250;

    public static final int ic_flag_cn = 2131231251;

    public static final int ic_flag_co = 2131231252;

    public static final int ic_flag_cr = 2131231253;

    public static final int ic_flag_cur = 2131231254;

    public static final int ic_flag_cy = 2131231255;

    public static final int ic_flag_cz = 2131231256;

    public static final int ic_flag_de = 2131231257;

    public static final int ic_flag_dk = 2131231258;

    public static final int ic_flag_do = 2131231259;

    public static final int ic_flag_ec = 2131231260;

    public static final int ic_flag_ee = 2131231261;

    public static final int ic_flag_eg = 2131231262;

    public static final int ic_flag_es = 2131231263;

    public static final int ic_flag_fi = 2131231264;

    public static final int ic_flag_fr = 2131231265;

    public static final int ic_flag_gb = 2131231266;

    public static final int ic_flag_ge = 2131231267;

    public static final int ic_flag_gr = 2131231268;

    public static final int ic_flag_hk = 2131231269;

    public static final int ic_flag_hr = 2131231270;

    public static final int ic_flag_hu = 2131231271;

    public static final int ic_flag_id = 2131231272;

    public static final int ic_flag_ie = 2131231273;

    public static final int ic_flag_il = 2131231274;

    public static final int ic_flag_in = 2131231275;

    public static final int ic_flag_iq = 2131231276;

    public static final int ic_flag_ir = 2131231277;

    /**
     * ic_flag_is holds 2131231278. A field named ic_frag_is appears after the flag run with its
     * own value, so a one-letter slip between the two names still compiles and yields a different
     * id.
     */
    public static final int ic_flag_is = 2131231278;

    public static final int ic_flag_it = 2131231279;

    public static final int ic_flag_jm = 2131231280;

    public static final int ic_flag_jo = 2131231281;

    public static final int ic_flag_jp = 2131231282;

    public static final int ic_flag_ke = 2131231283;

    public static final int ic_flag_kg = 2131231284;

    public static final int ic_flag_kh = 2131231285;

    public static final int ic_flag_kp = 2131231286;

    public static final int ic_flag_kr = 2131231287;

    public static final int ic_flag_kz = 2131231288;

    public static final int ic_flag_la = 2131231289;

    public static final int ic_flag_lb = 2131231290;

    public static final int ic_flag_lt = 2131231291;

    public static final int ic_flag_lu = 2131231292;

    public static final int ic_flag_lv = 2131231293;

    public static final int ic_flag_ly = 2131231294;

    public static final int ic_flag_ma = 2131231295;

    public static final int ic_flag_man = 2131231296;

    public static final int ic_flag_mc = 2131231297;

    public static final int ic_flag_md = 2131231298;

    public static final int ic_flag_me = 2131231299;

    public static final int ic_flag_mk = 2131231300;

    public static final int ic_flag_mm = 2131231301;

    public static final int ic_flag_mn = 2131231302;

    public static final int ic_flag_mo = 2131231303;

    public static final int ic_flag_mt = 2131231304;

    public static final int ic_flag_mu = 2131231305;

    public static final int ic_flag_mv = 2131231306;

    public static final int ic_flag_mx = 2131231307;

    public static final int ic_flag_my = 2131231308;

    public static final int ic_flag_ne = 2131231309;

    public static final int ic_flag_ng = 2131231310;

    public static final int ic_flag_nl = 2131231311;

    public static final int ic_flag_no = 2131231312;

    public static final int ic_flag_np = 2131231313;

    public static final int ic_flag_nz = 2131231314;

    public static final int ic_flag_om = 2131231315;

    public static final int ic_flag_pa = 2131231316;

    public static final int ic_flag_pe = 2131231317;

    public static final int ic_flag_ph = 2131231318;

    public static final int ic_flag_pk = 2131231319;

    public static final int ic_flag_pl = 2131231320;

    public static final int ic_flag_pr = 2131231321;

    public static final int ic_flag_pt = 2131231322;

    public static final int ic_flag_py = 2131231323;

    public static final int ic_flag_re = 2131231324;

    public static final int ic_flag_ro = 2131231325;

    public static final int ic_flag_ru = 2131231326;

    public static final int ic_flag_sa = 2131231327;

    public static final int ic_flag_sb = 2131231328;

    public static final int ic_flag_se = 2131231329;

    public static final int ic_flag_sg = 2131231330;

    public static final int ic_flag_sk = 2131231331;

    public static final int ic_flag_so = 2131231332;

    public static final int ic_flag_srb = 2131231333;

    public static final int ic_flag_th = 2131231334;

    public static final int ic_flag_tn = 2131231335;

    public static final int ic_flag_tr = 2131231336;

    public static final int ic_flag_tw = 2131231337;

    public static final int ic_flag_ua = 2131231338;

    public static final int ic_flag_us = 2131231339;

    public static final int ic_flag_uy = 2131231340;

    public static final int ic_flag_uz = 2131231341;

    public static final int ic_flag_ve = 2131231342;

    public static final int ic_flag_vn = 2131231343;

    public static final int ic_flag_za = 2131231344;

    /**
     * ic_frag_is is 2131231345, which is 67 above ic_flag_is (2131231278). Since 'r' sorts after
     * 'l', it comes after ic_flag_za, outside the flag run, and any range test over the flag ids
     * leaves it out.
     */
    public static final int ic_frag_is = 2131231345;

    public static final int ic_icon = 2131231346;

    public static final int ic_keyboard_black_24dp = 2131231347;

    /**
     * ic_launcher and ic_launcher_foreground hold 2131231348 and 2131231349. The longer name sorts
     * second and is an independent constant, not one derived from the base launcher entry.
     */
    public static final int ic_launcher = 2131231348;

    public static final int ic_launcher_foreground = 2131231349;

    public static final int ic_level = 2131231350;

    /**
     * The ic_logo fields rise from 2131231351 to 2131231356 here, and ic_logo_server continues the
     * count at 2131231357 after the field that follows.
     */
    public static final int ic_logo = 2131231351;

    public static final int ic_logo_connect_disable = 2131231352;

    public static final int ic_logo_connect_enable = 2131231353;

    public static final int ic_logo_launcher = 2131231354;

    public static final int ic_logo_new = 2131231355;

    public static final int ic_logo_notification = 2131231356;

    /**
     * Unlike every other field here, this one is not set from a literal: it copies
     * default_background from the drawable class of another R type. It counts as a compile-time
     * constant, fit for switch labels and inlining, only if that field is one itself. If it is
     * not, reading it initializes this class first. Its value stands outside the numeric run
     * around it, which goes straight from 2131231356 above to 2131231357 below.
     */
    public static final int default_background = com.dome.vpn.R.drawable.default_background;

    public static final int ic_logo_server = 2131231357;

    /**
     * The value steps from 2131231357 above to 2131231359 here, so no field in this class holds
     * 2131231358.
     */
    public static final int ic_m3_chip_check = 2131231359;

    public static final int ic_m3_chip_checked_circle = 2131231360;

    public static final int ic_m3_chip_close = 2131231361;

    public static final int ic_map = 2131231362;

    public static final int ic_mtrl_checked_circle = 2131231363;

    public static final int ic_mtrl_chip_checked_black = 2131231364;

    public static final int ic_mtrl_chip_checked_circle = 2131231365;

    public static final int ic_mtrl_chip_close_circle = 2131231366;

    /**
     * ic_new_crown_rotate holds 2131231367. The words in a name do not affect its value: only the
     * field's position in the run set that number.
     */
    public static final int ic_new_crown_rotate = 2131231367;

    public static final int ic_search_black_24 = 2131231368;

    public static final int ic_settings_white_24dp = 2131231369;

    public static final int ic_share_black_24dp = 2131231370;

    public static final int ic_share_white_24dp = 2131231371;

    public static final int ic_usdt = 2131231372;

    /**
     * im_empty and im_error, 2131231373 and 2131231374, are neighbours in name order. As plain
     * ints they can be passed anywhere an int is accepted, so swapping them compiles.
     */
    public static final int im_empty = 2131231373;

    public static final int im_error = 2131231374;

    /**
     * The m3_ entries run from 2131231375 to 2131231385, eleven fields over eleven values.
     */
    public static final int m3_appbar_background = 2131231375;

    /**
     * m3_avd_hide_password (2131231376) and the earlier avd_hide_password (2131230852) are
     * distinct constants, 524 apart. Sharing an ending does not make two fields interchangeable.
     */
    public static final int m3_avd_hide_password = 2131231376;

    public static final int m3_avd_show_password = 2131231377;

    public static final int m3_password_eye = 2131231378;

    public static final int m3_popupmenu_background_overlay = 2131231379;

    public static final int m3_radiobutton_ripple = 2131231380;

    public static final int m3_selection_control_ripple = 2131231381;

    public static final int m3_tabs_background = 2131231382;

    public static final int m3_tabs_line_indicator = 2131231383;

    public static final int m3_tabs_rounded_line_indicator = 2131231384;

    public static final int m3_tabs_transparent_background = 2131231385;

    /**
     * mask is 2131231386. The later spot_mask field is a separate constant at 2131231450, 64
     * higher, and neither value depends on the other.
     */
    public static final int mask = 2131231386;

    /**
     * The material_ entries hold 2131231387 through 2131231396. Within the keyboard arrow group,
     * name order puts left, next, previous and right at 2131231391 to 2131231394, so next and
     * previous do not line up with right and left by value.
     */
    public static final int material_cursor_drawable = 2131231387;

    public static final int material_ic_calendar_black_24dp = 2131231388;

    public static final int material_ic_clear_black_24dp = 2131231389;

    public static final int material_ic_edit_black_24dp = 2131231390;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231391;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231392;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231393;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231394;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231395;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231396;

    /**
     * The mtrl_ entries span 2131231397 to 2131231433, thirty-seven fields over thirty-seven
     * values.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231397;

    public static final int mtrl_checkbox_button = 2131231398;

    public static final int mtrl_checkbox_button_checked_unchecked = 2131231399;

    public static final int mtrl_checkbox_button_icon = 2131231400;

    /**
     * Names that differ only in word order are different fields: icon_checked_indeterminate is
     * 2131231401 and icon_indeterminate_checked is 2131231403. Reversing the two state words picks
     * another id.
     */
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231401;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231402;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231403;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231404;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231405;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231406;

    public static final int mtrl_checkbox_button_unchecked_checked = 2131231407;

    public static final int mtrl_dialog_background = 2131231408;

    public static final int mtrl_dropdown_arrow = 2131231409;

    public static final int mtrl_ic_arrow_drop_down = 2131231410;

    public static final int mtrl_ic_arrow_drop_up = 2131231411;

    public static final int mtrl_ic_cancel = 2131231412;

    public static final int mtrl_ic_check_mark = 2131231413;

    public static final int mtrl_ic_checkbox_checked = 2131231414;

    public static final int mtrl_ic_checkbox_unchecked = 2131231415;

    public static final int mtrl_ic_error = 2131231416;

    public static final int mtrl_ic_indeterminate = 2131231417;

    public static final int mtrl_navigation_bar_item_background = 2131231418;

    public static final int mtrl_popupmenu_background = 2131231419;

    public static final int mtrl_popupmenu_background_overlay = 2131231420;

    public static final int mtrl_switch_thumb = 2131231421;

    public static final int mtrl_switch_thumb_checked = 2131231422;

    /**
     * The same holds for the switch thumbs: checked_pressed is 2131231423 and pressed_checked,
     * three fields below, is 2131231426. Each of the ten thumb fields from 2131231421 to
     * 2131231430 must be chosen by its exact name.
     */
    public static final int mtrl_switch_thumb_checked_pressed = 2131231423;

    public static final int mtrl_switch_thumb_checked_unchecked = 2131231424;

    public static final int mtrl_switch_thumb_pressed = 2131231425;

    public static final int mtrl_switch_thumb_pressed_checked = 2131231426;

    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231427;

    public static final int mtrl_switch_thumb_unchecked = 2131231428;

    public static final int mtrl_switch_thumb_unchecked_checked = 2131231429;

    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231430;

    /**
     * mtrl_switch_track (2131231431) and its _decoration variant (2131231432) are separate
     * constants. The longer name depends on nothing from the shorter one.
     */
    public static final int mtrl_switch_track = 2131231431;

    public static final int mtrl_switch_track_decoration = 2131231432;

    public static final int mtrl_tabs_default_indicator = 2131231433;

    public static final int navigation_empty_icon = 2131231434;

    /**
     * The notification_ fields run from 2131231435 to 2131231445. The notify_ entry that follows
     * is 2131231446: a different prefix that sorts right after, continuing the same count.
     */
    public static final int notification_action_background = 2131231435;

    /**
     * The bg entries sort as bg, low, low_normal, low_pressed, normal, normal_pressed, holding
     * 2131231436 through 2131231441. So low_normal (2131231438) and normal (2131231440) are two
     * apart, not one.
     */
    public static final int notification_bg = 2131231436;

    public static final int notification_bg_low = 2131231437;

    public static final int notification_bg_low_normal = 2131231438;

    public static final int notification_bg_low_pressed = 2131231439;

    public static final int notification_bg_normal = 2131231440;

    public static final int notification_bg_normal_pressed = 2131231441;

    public static final int notification_icon_background = 2131231442;

    public static final int notification_template_icon_bg = 2131231443;

    public static final int notification_template_icon_low_bg = 2131231444;

    public static final int notification_tile_bg = 2131231445;

    public static final int notify_panel_notification_icon_bg = 2131231446;

    public static final int oval_complete = 2131231447;

    public static final int preference_list_divider_material = 2131231448;

    public static final int side_nav_bar = 2131231449;

    /**
     * spot_mask is 2131231450. It shares the word mask with the earlier mask field but sits far
     * from it in the sequence, because sorting is by the whole name.
     */
    public static final int spot_mask = 2131231450;

    public static final int test_level_drawable = 2131231451;

    /**
     * The tooltip dark and light frames hold 2131231452 and 2131231453. Like the other dark/light
     * pairs, they are separate constants picked by name.
     */
    public static final int tooltip_frame_dark = 2131231452;

    public static final int tooltip_frame_light = 2131231453;

    /**
     * transparent is the last literal id, 2131231454. That is 687 above the first, 2131230767, and
     * 16252193 below Integer.MAX_VALUE (2147483647), so every literal here is a positive int with
     * no overflow. The span holds more numbers than there are literal fields, since some values
     * are skipped.
     */
    public static final int transparent = 2131231454;
}

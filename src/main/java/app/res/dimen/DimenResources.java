/*
 * Maps dimension names to fixed int keys. The class has no methods and no mutable state, so
 * callers simply read its public static final fields. Most fields have a literal initializer,
 * which makes them compile-time constants that javac copies into every class that reads them. The
 * nineteen fields declared without a value get theirs in the static block at the end, so reading
 * one of those is a real field access that first runs this class's initialization. In declaration
 * order, with each static-block value counted where its field is declared, the values rise
 * strictly and never repeat.
 */
package app.res.dimen;

/**
 * Being final, the class cannot be subclassed. No constructor is declared, so Java supplies a
 * public no-argument one, although every member here is static and is read without an instance.
 * The 344 fields cover values from 2131165884 to 2131166296. That span holds 413 values, so 69 of
 * them are not used by any field here.
 */
public final class DimenResources {
  /**
   * The first run starts here and goes up by exactly one per field through action_bar_size at
   * 2131165962: 79 fields over 2131165884 to 2131165962. Because this initializer is a literal,
   * any class that reads the field holds the number itself, and changing it here does not reach
   * those classes until they are recompiled.
   */
  public static final int abc_action_bar_content_inset_material = 2131165884;

  public static final int abc_action_bar_content_inset_with_nav = 2131165885;

  public static final int abc_action_bar_default_height_material = 2131165886;

  public static final int abc_action_bar_default_padding_end_material = 2131165887;

  public static final int abc_action_bar_default_padding_start_material = 2131165888;

  public static final int abc_action_bar_elevation_material = 2131165889;

  public static final int abc_action_bar_icon_vertical_padding_material = 2131165890;

  public static final int abc_action_bar_overflow_padding_end_material = 2131165891;

  public static final int abc_action_bar_overflow_padding_start_material = 2131165892;

  public static final int abc_action_bar_stacked_max_height = 2131165893;

  public static final int abc_action_bar_stacked_tab_max_width = 2131165894;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165895;

  public static final int abc_action_bar_subtitle_top_margin_material = 2131165896;

  public static final int abc_action_button_min_height_material = 2131165897;

  public static final int abc_action_button_min_width_material = 2131165898;

  public static final int abc_action_button_min_width_overflow_material = 2131165899;

  public static final int abc_alert_dialog_button_bar_height = 2131165900;

  public static final int abc_alert_dialog_button_dimen = 2131165901;

  public static final int abc_button_inset_horizontal_material = 2131165902;

  public static final int abc_button_inset_vertical_material = 2131165903;

  public static final int abc_button_padding_horizontal_material = 2131165904;

  public static final int abc_button_padding_vertical_material = 2131165905;

  public static final int abc_cascading_menus_min_smallest_width = 2131165906;

  /**
   * Literal-initialized fields like this one are constant variables, so they can serve as case
   * labels in a switch and as annotation element values. The fields left blank and set in the
   * static block cannot be used that way.
   */
  public static final int abc_config_prefDialogWidth = 2131165907;

  public static final int abc_control_corner_material = 2131165908;

  public static final int abc_control_inset_material = 2131165909;

  public static final int abc_control_padding_material = 2131165910;

  public static final int abc_dialog_corner_radius_material = 2131165911;

  public static final int abc_dialog_fixed_height_major = 2131165912;

  public static final int abc_dialog_fixed_height_minor = 2131165913;

  public static final int abc_dialog_fixed_width_major = 2131165914;

  public static final int abc_dialog_fixed_width_minor = 2131165915;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165916;

  public static final int abc_dialog_list_padding_top_no_title = 2131165917;

  public static final int abc_dialog_min_width_major = 2131165918;

  public static final int abc_dialog_min_width_minor = 2131165919;

  public static final int abc_dialog_padding_material = 2131165920;

  public static final int abc_dialog_padding_top_material = 2131165921;

  public static final int abc_dialog_title_divider_material = 2131165922;

  /**
   * Despite the alpha in the name, this field holds only an int key like its neighbours. The
   * fraction or size that the name refers to is not stored anywhere in this class.
   */
  public static final int abc_disabled_alpha_material_dark = 2131165923;

  public static final int abc_disabled_alpha_material_light = 2131165924;

  public static final int abc_dropdownitem_icon_width = 2131165925;

  public static final int abc_dropdownitem_text_padding_left = 2131165926;

  public static final int abc_dropdownitem_text_padding_right = 2131165927;

  public static final int abc_edit_text_inset_bottom_material = 2131165928;

  public static final int abc_edit_text_inset_horizontal_material = 2131165929;

  public static final int abc_edit_text_inset_top_material = 2131165930;

  public static final int abc_floating_window_z = 2131165931;

  public static final int abc_list_item_height_large_material = 2131165932;

  public static final int abc_list_item_height_material = 2131165933;

  public static final int abc_list_item_height_small_material = 2131165934;

  public static final int abc_list_item_padding_horizontal_material = 2131165935;

  public static final int abc_panel_menu_list_width = 2131165936;

  public static final int abc_progress_bar_height_material = 2131165937;

  public static final int abc_search_view_preferred_height = 2131165938;

  public static final int abc_search_view_preferred_width = 2131165939;

  public static final int abc_seekbar_track_background_height_material = 2131165940;

  public static final int abc_seekbar_track_progress_height_material = 2131165941;

  public static final int abc_select_dialog_padding_start_material = 2131165942;

  public static final int abc_switch_padding = 2131165943;

  public static final int abc_text_size_body_1_material = 2131165944;

  public static final int abc_text_size_body_2_material = 2131165945;

  public static final int abc_text_size_button_material = 2131165946;

  public static final int abc_text_size_caption_material = 2131165947;

  public static final int abc_text_size_display_1_material = 2131165948;

  public static final int abc_text_size_display_2_material = 2131165949;

  public static final int abc_text_size_display_3_material = 2131165950;

  public static final int abc_text_size_display_4_material = 2131165951;

  public static final int abc_text_size_headline_material = 2131165952;

  public static final int abc_text_size_large_material = 2131165953;

  public static final int abc_text_size_medium_material = 2131165954;

  public static final int abc_text_size_menu_header_material = 2131165955;

  public static final int abc_text_size_menu_material = 2131165956;

  public static final int abc_text_size_small_material = 2131165957;

  public static final int abc_text_size_subhead_material = 2131165958;

  public static final int abc_text_size_subtitle_material_toolbar = 2131165959;

  public static final int abc_text_size_title_material = 2131165960;

  public static final int abc_text_size_title_material_toolbar = 2131165961;

  /**
   * action_bar_size ends the first consecutive run at 2131165962. The next field jumps to
   * 2131165966, so 2131165963 through 2131165965 are skipped.
   */
  public static final int action_bar_size = 2131165962;

  public static final int appcompat_dialog_background_inset = 2131165966;

  /**
   * This run starts 56 above the previous field (2131166022 - 2131165966), which leaves 55 values
   * unused in between. The three fields here then run consecutively from 2131166022 to 2131166024.
   */
  public static final int cardview_compat_inset_shadow = 2131166022;

  public static final int cardview_default_elevation = 2131166023;

  public static final int cardview_default_radius = 2131166024;

  /**
   * The value 2131166025 is skipped between cardview_default_radius at 2131166024 and this field
   * at 2131166026. Values then go up by one through compat_notification_large_icon_max_width at
   * 2131166032.
   */
  public static final int compat_button_inset_horizontal_material = 2131166026;

  public static final int compat_button_inset_vertical_material = 2131166027;

  public static final int compat_button_padding_horizontal_material = 2131166028;

  public static final int compat_button_padding_vertical_material = 2131166029;

  public static final int compat_control_corner_material = 2131166030;

  public static final int compat_notification_large_icon_max_height = 2131166031;

  public static final int compat_notification_large_icon_max_width = 2131166032;

  /**
   * default_dimension at 2131166033 is the last literal before the first blank final. The static
   * block gives design_appbar_elevation 2131166034, and the literal run resumes at 2131166035 on
   * the next field. This shows that the static-block values fill the exact slots left open in the
   * literal sequence.
   */
  public static final int default_dimension = 2131166033;

  /**
   * This is a blank final with no initializer. Java requires exactly one assignment to it in a
   * static initializer, so removing or duplicating its line in the block below is a compile error.
   * It is not a constant variable, so every read loads it at run time.
   */
  public static final int design_appbar_elevation;

  public static final int design_bottom_navigation_active_item_max_width = 2131166035;

  public static final int design_bottom_navigation_active_item_min_width = 2131166036;

  public static final int design_bottom_navigation_active_text_size = 2131166037;

  public static final int design_bottom_navigation_elevation = 2131166038;

  public static final int design_bottom_navigation_height = 2131166039;

  public static final int design_bottom_navigation_icon_size = 2131166040;

  public static final int design_bottom_navigation_item_max_width = 2131166041;

  public static final int design_bottom_navigation_item_min_width = 2131166042;

  public static final int design_bottom_navigation_margin = 2131166043;

  public static final int design_bottom_navigation_shadow_height = 2131166044;

  public static final int design_bottom_navigation_text_size = 2131166045;

  public static final int design_bottom_sheet_elevation = 2131166046;

  public static final int design_bottom_sheet_modal_elevation = 2131166047;

  /**
   * This field sits between design_bottom_sheet_modal_elevation at 2131166047 and
   * design_fab_border_width at 2131166049. It receives the missing 2131166048 in the static block.
   */
  public static final int design_bottom_sheet_peek_height_min;

  public static final int design_fab_border_width = 2131166049;

  public static final int design_fab_elevation = 2131166050;

  public static final int design_fab_image_size = 2131166051;

  /**
   * Two consecutive blank finals fill 2131166052 and 2131166053, between design_fab_image_size at
   * 2131166051 and design_fab_translation_z_hovered_focused at 2131166054.
   */
  public static final int design_fab_size_mini;

  public static final int design_fab_size_normal;

  public static final int design_fab_translation_z_hovered_focused = 2131166054;

  public static final int design_fab_translation_z_pressed = 2131166055;

  public static final int design_navigation_elevation = 2131166056;

  public static final int design_navigation_icon_padding = 2131166057;

  /**
   * This field takes 2131166058 in the static block, the one open slot between
   * design_navigation_icon_padding at 2131166057 and design_navigation_item_horizontal_padding at
   * 2131166059.
   */
  public static final int design_navigation_icon_size;

  public static final int design_navigation_item_horizontal_padding = 2131166059;

  public static final int design_navigation_item_icon_padding = 2131166060;

  public static final int design_navigation_max_width = 2131166061;

  public static final int design_navigation_padding_bottom = 2131166062;

  public static final int design_navigation_separator_vertical_padding = 2131166063;

  public static final int design_snackbar_action_inline_max_width = 2131166064;

  public static final int design_snackbar_action_text_color_alpha = 2131166065;

  public static final int design_snackbar_background_corner_radius = 2131166066;

  public static final int design_snackbar_elevation = 2131166067;

  public static final int design_snackbar_extra_spacing_horizontal = 2131166068;

  public static final int design_snackbar_max_width = 2131166069;

  public static final int design_snackbar_min_width = 2131166070;

  public static final int design_snackbar_padding_horizontal = 2131166071;

  /**
   * This pair of blank finals takes 2131166072 and 2131166073, closing the gap between
   * design_snackbar_padding_horizontal at 2131166071 and design_snackbar_text_size at 2131166074.
   */
  public static final int design_snackbar_padding_vertical;

  public static final int design_snackbar_padding_vertical_2lines;

  public static final int design_snackbar_text_size = 2131166074;

  public static final int design_tab_max_width = 2131166075;

  public static final int design_tab_scrollable_min_width = 2131166076;

  public static final int design_tab_text_size = 2131166077;

  public static final int design_tab_text_size_2line = 2131166078;

  /**
   * This field takes 2131166079, after design_tab_text_size_2line at 2131166078 and before
   * disabled_alpha_material_dark at 2131166080.
   */
  public static final int design_textinput_caption_translate_y;

  public static final int disabled_alpha_material_dark = 2131166080;

  public static final int disabled_alpha_material_light = 2131166081;

  public static final int fastscroll_default_thickness = 2131166082;

  public static final int fastscroll_margin = 2131166083;

  public static final int fastscroll_minimum_range = 2131166084;

  public static final int highlight_alpha_material_colored = 2131166085;

  public static final int highlight_alpha_material_dark = 2131166086;

  public static final int highlight_alpha_material_light = 2131166087;

  public static final int hint_alpha_material_dark = 2131166088;

  public static final int hint_alpha_material_light = 2131166089;

  public static final int hint_pressed_alpha_material_dark = 2131166090;

  public static final int hint_pressed_alpha_material_light = 2131166091;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166092;

  public static final int item_touch_helper_swipe_escape_max_velocity = 2131166093;

  /**
   * The item_touch_helper run ends at 2131166094, and material_emphasis_disabled follows at
   * 2131166096. No field here holds 2131166095.
   */
  public static final int item_touch_helper_swipe_escape_velocity = 2131166094;

  public static final int material_emphasis_disabled = 2131166096;

  public static final int material_emphasis_high_type = 2131166097;

  public static final int material_emphasis_medium = 2131166098;

  public static final int material_text_view_test_line_height = 2131166099;

  public static final int material_text_view_test_line_height_override = 2131166100;

  public static final int mtrl_alert_dialog_background_inset_bottom = 2131166101;

  public static final int mtrl_alert_dialog_background_inset_end = 2131166102;

  public static final int mtrl_alert_dialog_background_inset_start = 2131166103;

  public static final int mtrl_alert_dialog_background_inset_top = 2131166104;

  public static final int mtrl_alert_dialog_picker_background_inset = 2131166105;

  public static final int mtrl_badge_horizontal_edge_offset = 2131166106;

  public static final int mtrl_badge_long_text_horizontal_padding = 2131166107;

  public static final int mtrl_badge_radius = 2131166108;

  public static final int mtrl_badge_text_horizontal_edge_offset = 2131166109;

  public static final int mtrl_badge_text_size = 2131166110;

  public static final int mtrl_badge_with_text_radius = 2131166111;

  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166112;

  public static final int mtrl_bottomappbar_fab_bottom_margin = 2131166113;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166114;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166115;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166116;

  public static final int mtrl_bottomappbar_height = 2131166117;

  public static final int mtrl_btn_corner_radius = 2131166118;

  public static final int mtrl_btn_dialog_btn_min_width = 2131166119;

  public static final int mtrl_btn_disabled_elevation = 2131166120;

  public static final int mtrl_btn_disabled_z = 2131166121;

  public static final int mtrl_btn_elevation = 2131166122;

  public static final int mtrl_btn_focused_z = 2131166123;

  public static final int mtrl_btn_hovered_z = 2131166124;

  public static final int mtrl_btn_icon_btn_padding_left = 2131166125;

  public static final int mtrl_btn_icon_padding = 2131166126;

  public static final int mtrl_btn_inset = 2131166127;

  public static final int mtrl_btn_letter_spacing = 2131166128;

  public static final int mtrl_btn_padding_bottom = 2131166129;

  public static final int mtrl_btn_padding_left = 2131166130;

  public static final int mtrl_btn_padding_right = 2131166131;

  public static final int mtrl_btn_padding_top = 2131166132;

  public static final int mtrl_btn_pressed_z = 2131166133;

  public static final int mtrl_btn_stroke_size = 2131166134;

  public static final int mtrl_btn_text_btn_icon_padding = 2131166135;

  public static final int mtrl_btn_text_btn_padding_left = 2131166136;

  public static final int mtrl_btn_text_btn_padding_right = 2131166137;

  public static final int mtrl_btn_text_size = 2131166138;

  public static final int mtrl_btn_z = 2131166139;

  public static final int mtrl_calendar_action_height = 2131166140;

  public static final int mtrl_calendar_action_padding = 2131166141;

  public static final int mtrl_calendar_bottom_padding = 2131166142;

  public static final int mtrl_calendar_content_padding = 2131166143;

  public static final int mtrl_calendar_day_corner = 2131166144;

  /**
   * This field takes 2131166145 from the static block. Another class that reads it will trigger
   * this class's initialization if that has not yet happened. Reading mtrl_calendar_day_width, a
   * literal, does not, because its value is already compiled into the reader.
   */
  public static final int mtrl_calendar_day_height;

  public static final int mtrl_calendar_day_horizontal_padding = 2131166146;

  public static final int mtrl_calendar_day_today_stroke = 2131166147;

  public static final int mtrl_calendar_day_vertical_padding = 2131166148;

  public static final int mtrl_calendar_day_width = 2131166149;

  public static final int mtrl_calendar_days_of_week_height = 2131166150;

  public static final int mtrl_calendar_dialog_background_inset = 2131166151;

  public static final int mtrl_calendar_header_content_padding = 2131166152;

  public static final int mtrl_calendar_header_content_padding_fullscreen = 2131166153;

  public static final int mtrl_calendar_header_divider_thickness = 2131166154;

  public static final int mtrl_calendar_header_height = 2131166155;

  public static final int mtrl_calendar_header_height_fullscreen = 2131166156;

  public static final int mtrl_calendar_header_selection_line_height = 2131166157;

  public static final int mtrl_calendar_header_text_padding = 2131166158;

  public static final int mtrl_calendar_header_toggle_margin_bottom = 2131166159;

  public static final int mtrl_calendar_header_toggle_margin_top = 2131166160;

  public static final int mtrl_calendar_landscape_header_width = 2131166161;

  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166162;

  public static final int mtrl_calendar_month_horizontal_padding = 2131166163;

  public static final int mtrl_calendar_month_vertical_padding = 2131166164;

  public static final int mtrl_calendar_navigation_bottom_padding = 2131166165;

  public static final int mtrl_calendar_navigation_height = 2131166166;

  public static final int mtrl_calendar_navigation_top_padding = 2131166167;

  public static final int mtrl_calendar_pre_l_text_clip_padding = 2131166168;

  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131166169;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131166170;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131166171;

  public static final int mtrl_calendar_selection_text_baseline_to_top = 2131166172;

  public static final int mtrl_calendar_text_input_padding_top = 2131166173;

  public static final int mtrl_calendar_title_baseline_to_top = 2131166174;

  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131166175;

  public static final int mtrl_calendar_year_corner = 2131166176;

  public static final int mtrl_calendar_year_height = 2131166177;

  public static final int mtrl_calendar_year_horizontal_padding = 2131166178;

  public static final int mtrl_calendar_year_vertical_padding = 2131166179;

  public static final int mtrl_calendar_year_width = 2131166180;

  public static final int mtrl_card_checked_icon_margin = 2131166181;

  public static final int mtrl_card_checked_icon_size = 2131166182;

  public static final int mtrl_card_corner_radius = 2131166183;

  public static final int mtrl_card_dragged_z = 2131166184;

  public static final int mtrl_card_elevation = 2131166185;

  public static final int mtrl_card_spacing = 2131166186;

  public static final int mtrl_chip_pressed_translation_z = 2131166187;

  public static final int mtrl_chip_text_size = 2131166188;

  /**
   * Three of the four fields from 2131166189 to 2131166192 are blank finals; only the vertical
   * offset at 2131166191 has a literal. Whether a field is blank has no bearing on its place in
   * the sequence.
   */
  public static final int mtrl_edittext_rectangle_top_offset;

  public static final int mtrl_exposed_dropdown_menu_popup_elevation;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166191;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;

  public static final int mtrl_extended_fab_bottom_padding = 2131166193;

  public static final int mtrl_extended_fab_corner_radius = 2131166194;

  public static final int mtrl_extended_fab_disabled_elevation = 2131166195;

  public static final int mtrl_extended_fab_disabled_translation_z = 2131166196;

  public static final int mtrl_extended_fab_elevation = 2131166197;

  public static final int mtrl_extended_fab_end_padding = 2131166198;

  public static final int mtrl_extended_fab_end_padding_icon = 2131166199;

  public static final int mtrl_extended_fab_icon_size = 2131166200;

  public static final int mtrl_extended_fab_icon_text_spacing = 2131166201;

  public static final int mtrl_extended_fab_min_height = 2131166202;

  public static final int mtrl_extended_fab_min_width = 2131166203;

  public static final int mtrl_extended_fab_start_padding = 2131166204;

  public static final int mtrl_extended_fab_start_padding_icon = 2131166205;

  public static final int mtrl_extended_fab_top_padding = 2131166206;

  public static final int mtrl_extended_fab_translation_z_base = 2131166207;

  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166208;

  public static final int mtrl_extended_fab_translation_z_pressed = 2131166209;

  public static final int mtrl_fab_elevation = 2131166210;

  public static final int mtrl_fab_min_touch_target = 2131166211;

  public static final int mtrl_fab_translation_z_hovered_focused = 2131166212;

  public static final int mtrl_fab_translation_z_pressed = 2131166213;

  public static final int mtrl_high_ripple_default_alpha = 2131166214;

  public static final int mtrl_high_ripple_focused_alpha = 2131166215;

  public static final int mtrl_high_ripple_hovered_alpha = 2131166216;

  public static final int mtrl_high_ripple_pressed_alpha = 2131166217;

  public static final int mtrl_large_touch_target = 2131166218;

  public static final int mtrl_low_ripple_default_alpha = 2131166219;

  public static final int mtrl_low_ripple_focused_alpha = 2131166220;

  public static final int mtrl_low_ripple_hovered_alpha = 2131166221;

  public static final int mtrl_low_ripple_pressed_alpha = 2131166222;

  /**
   * This field takes 2131166223, between mtrl_low_ripple_pressed_alpha at 2131166222 and
   * mtrl_navigation_elevation at 2131166224.
   */
  public static final int mtrl_min_touch_target_size;

  public static final int mtrl_navigation_elevation = 2131166224;

  public static final int mtrl_navigation_item_horizontal_padding = 2131166225;

  public static final int mtrl_navigation_item_icon_padding = 2131166226;

  public static final int mtrl_navigation_item_icon_size = 2131166227;

  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166228;

  public static final int mtrl_navigation_item_shape_vertical_margin = 2131166229;

  public static final int mtrl_shape_corner_size_large_component = 2131166230;

  public static final int mtrl_shape_corner_size_medium_component = 2131166231;

  /**
   * This field takes 2131166232 in the static block, after the medium component value at
   * 2131166231 and before mtrl_slider_halo_radius at 2131166233.
   */
  public static final int mtrl_shape_corner_size_small_component;

  public static final int mtrl_slider_halo_radius = 2131166233;

  public static final int mtrl_slider_label_padding = 2131166234;

  public static final int mtrl_slider_label_radius = 2131166235;

  public static final int mtrl_slider_label_square_side = 2131166236;

  public static final int mtrl_slider_thumb_elevation = 2131166237;

  public static final int mtrl_slider_thumb_radius = 2131166238;

  public static final int mtrl_slider_track_height = 2131166239;

  public static final int mtrl_slider_track_side_padding = 2131166240;

  public static final int mtrl_slider_track_top = 2131166241;

  public static final int mtrl_slider_widget_height = 2131166242;

  public static final int mtrl_snackbar_action_text_color_alpha = 2131166243;

  /**
   * This field takes 2131166244 in the static block, between the two literal snackbar alpha fields
   * at 2131166243 and 2131166245.
   */
  public static final int mtrl_snackbar_background_corner_radius;

  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166245;

  public static final int mtrl_snackbar_margin = 2131166246;

  public static final int mtrl_switch_thumb_elevation = 2131166247;

  public static final int mtrl_textinput_box_corner_radius_medium = 2131166248;

  public static final int mtrl_textinput_box_corner_radius_small = 2131166249;

  /**
   * Four blank finals in a row take 2131166250 through 2131166253 in the static block.
   * mtrl_textinput_end_icon_margin_start then carries on the literal run at 2131166254.
   */
  public static final int mtrl_textinput_box_label_cutout_padding;

  public static final int mtrl_textinput_box_stroke_width_default;

  public static final int mtrl_textinput_box_stroke_width_focused;

  public static final int mtrl_textinput_counter_margin_start;

  public static final int mtrl_textinput_end_icon_margin_start = 2131166254;

  public static final int mtrl_textinput_outline_box_expanded_padding = 2131166255;

  public static final int mtrl_textinput_start_icon_margin_end = 2131166256;

  public static final int mtrl_toolbar_default_height = 2131166257;

  public static final int mtrl_tooltip_arrowSize = 2131166258;

  public static final int mtrl_tooltip_cornerSize = 2131166259;

  public static final int mtrl_tooltip_minHeight = 2131166260;

  public static final int mtrl_tooltip_minWidth = 2131166261;

  public static final int mtrl_tooltip_padding = 2131166262;

  public static final int mtrl_transition_shared_axis_slide_distance = 2131166263;

  public static final int notification_action_icon_size = 2131166264;

  public static final int notification_action_text_size = 2131166265;

  public static final int notification_big_circle_margin = 2131166266;

  public static final int notification_content_margin_start = 2131166267;

  public static final int notification_large_icon_height = 2131166268;

  public static final int notification_large_icon_width = 2131166269;

  public static final int notification_main_column_padding_top = 2131166270;

  public static final int notification_media_narrow_margin = 2131166271;

  public static final int notification_right_icon_size = 2131166272;

  public static final int notification_right_side_padding_top = 2131166273;

  public static final int notification_small_icon_background_padding = 2131166274;

  public static final int notification_small_icon_size_as_large = 2131166275;

  public static final int notification_subtext_size = 2131166276;

  public static final int notification_top_pad = 2131166277;

  /**
   * The notification run ends here at 2131166278. The next field is ten higher at 2131166288, so
   * nine values, 2131166279 through 2131166287, are skipped.
   */
  public static final int notification_top_pad_large_text = 2131166278;

  public static final int test_mtrl_calendar_day_cornerSize = 2131166288;

  public static final int tooltip_corner_radius = 2131166289;

  public static final int tooltip_horizontal_padding = 2131166290;

  public static final int tooltip_margin = 2131166291;

  public static final int tooltip_precise_anchor_extra_offset = 2131166292;

  public static final int tooltip_precise_anchor_threshold = 2131166293;

  public static final int tooltip_vertical_padding = 2131166294;

  public static final int tooltip_y_offset_non_touch = 2131166295;

  /**
   * This is the last and highest value, 2131166296. It closes the tooltip run, which goes up by
   * one per field from 2131166289.
   */
  public static final int tooltip_y_offset_touch = 2131166296;

  // Assigned at class initialization rather than as compile-time constants
  static {
    // These assignments run in textual order, once, during class initialization. Each stores a
    // literal into a different blank final, so reordering these lines does not change any value
    // that is read.
    design_appbar_elevation = 2131166034;
    design_bottom_sheet_peek_height_min = 2131166048;
    design_fab_size_mini = 2131166052;
    design_fab_size_normal = 2131166053;
    design_navigation_icon_size = 2131166058;
    design_snackbar_padding_vertical = 2131166072;
    design_snackbar_padding_vertical_2lines = 2131166073;
    design_textinput_caption_translate_y = 2131166079;
    // This line gives mtrl_calendar_day_height 2131166145, one above mtrl_calendar_day_corner at
    // 2131166144. It is the only calendar field whose value is set here rather than at its
    // declaration.
    mtrl_calendar_day_height = 2131166145;
    mtrl_edittext_rectangle_top_offset = 2131166189;
    mtrl_exposed_dropdown_menu_popup_elevation = 2131166190;
    mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166192;
    mtrl_min_touch_target_size = 2131166223;
    mtrl_shape_corner_size_small_component = 2131166232;
    mtrl_snackbar_background_corner_radius = 2131166244;
    // These four lines fill 2131166250 through 2131166253 in order, matching the four consecutive
    // declarations of the text input fields above.
    mtrl_textinput_box_label_cutout_padding = 2131166250;
    mtrl_textinput_box_stroke_width_default = 2131166251;
    mtrl_textinput_box_stroke_width_focused = 2131166252;
    // This is the final assignment. After it runs, every one of the nineteen blank finals holds
    // its value, and the class is fully initialized for any later reader.
    mtrl_textinput_counter_margin_start = 2131166253;
  }
}

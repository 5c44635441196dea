/*
 * Holds integer resource ids for dimension values as public static final int fields, which other
 * code reads by name. Most fields take their value in the declaration. The rest are blank finals
 * that the static block at the end assigns during class initialization. Taken together, every
 * value in the class is distinct and the values rise in declaration order. Each value set in the
 * static block fills the hole between its inline neighbours, so the two ways of assigning form one
 * unbroken sequence within each run.
 */
package app.resources;

// Dimension resource ids.
public final class DimenResources {
  
  /**
   * An initializer that is a constant expression makes this a compile-time constant, so classes
   * compiled against it copy 2131165884 into their own bytecode. Changing this value therefore
   * only reaches other classes once they are recompiled. This is the first value of a run that
   * climbs by one per field up to 2131165961.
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
  
  /**
   * A blank final with no initializer, so it is not a compile-time constant: readers load it at
   * run time, and it cannot serve as a switch case label. The static block sets it to 2131165893,
   * which sits between 2131165892 above and 2131165895 two fields below.
   */
  public static final int abc_action_bar_stacked_max_height;
  
  /**
   * Gets 2131165894 in the static block, which closes the gap before 2131165895 on the next inline
   * field.
   */
  public static final int abc_action_bar_stacked_tab_max_width;
  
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
  
  /**
   * A blank final that the static block sets to 2131165906, right after 2131165905 on the field
   * above. The next field takes 2131165907 the same way.
   */
  public static final int abc_cascading_menus_min_smallest_width;
  
  public static final int abc_config_prefDialogWidth;
  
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
  
  public static final int abc_disabled_alpha_material_dark = 2131165923;
  
  public static final int abc_disabled_alpha_material_light = 2131165924;
  
  /**
   * A blank final set to 2131165925 in the static block. Together with the next field
   * (2131165926), it fills the space between 2131165924 above and 2131165927 below.
   */
  public static final int abc_dropdownitem_icon_width;
  
  public static final int abc_dropdownitem_text_padding_left;
  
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
  
  /**
   * A blank final set to 2131165938, and the next field gets 2131165939, both in the static block.
   * They lie between 2131165937 and 2131165940.
   */
  public static final int abc_search_view_preferred_height;
  
  public static final int abc_search_view_preferred_width;
  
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
   * The sequence jumps here from 2131165961 to 2131166026, and the values in between are not used
   * by any field of this class. From here the run climbs by one to 2131166032.
   */
  public static final int compat_button_inset_horizontal_material = 2131166026;
  
  public static final int compat_button_inset_vertical_material = 2131166027;
  
  public static final int compat_button_padding_horizontal_material = 2131166028;
  
  public static final int compat_button_padding_vertical_material = 2131166029;
  
  public static final int compat_control_corner_material = 2131166030;
  
  public static final int compat_notification_large_icon_max_height = 2131166031;
  
  public static final int compat_notification_large_icon_max_width = 2131166032;
  
  /**
   * Another jump, from 2131166032 to 2131166080. The runs that follow start at 2131166085,
   * 2131166264 and 2131166289.
   */
  public static final int disabled_alpha_material_dark = 2131166080;
  
  public static final int disabled_alpha_material_light = 2131166081;
  
  public static final int highlight_alpha_material_colored = 2131166085;
  
  public static final int highlight_alpha_material_dark = 2131166086;
  
  public static final int highlight_alpha_material_light = 2131166087;
  
  public static final int hint_alpha_material_dark = 2131166088;
  
  public static final int hint_alpha_material_light = 2131166089;
  
  public static final int hint_pressed_alpha_material_dark = 2131166090;
  
  public static final int hint_pressed_alpha_material_light = 2131166091;
  
  /**
   * Starts a run of consecutive values from 2131166264 to 2131166278.
   */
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
  
  public static final int notification_top_pad_large_text = 2131166278;
  
  public static final int tooltip_corner_radius = 2131166289;
  
  public static final int tooltip_horizontal_padding = 2131166290;
  
  public static final int tooltip_margin = 2131166291;
  
  /**
   * A blank final set to 2131166292 in the static block, following 2131166291 on tooltip_margin.
   * The next field takes 2131166293.
   */
  public static final int tooltip_precise_anchor_extra_offset;
  
  public static final int tooltip_precise_anchor_threshold;
  
  public static final int tooltip_vertical_padding = 2131166294;
  
  /**
   * A blank final set to 2131166295, and the field below to 2131166296. These are the two highest
   * values in the class.
   */
  public static final int tooltip_y_offset_non_touch;
  
  public static final int tooltip_y_offset_touch;
  
  static {
    // Runs once, when the class is initialized. Because each field here is a blank final, it must
    // be definitely assigned exactly once in this block, or the class does not compile. The
    // assignments follow the declaration order, and each gives a field the value that keeps the
    // overall sequence rising without gaps inside its run.
    abc_action_bar_stacked_max_height = 2131165893;
    abc_action_bar_stacked_tab_max_width = 2131165894;
    abc_cascading_menus_min_smallest_width = 2131165906;
    abc_config_prefDialogWidth = 2131165907;
    abc_dropdownitem_icon_width = 2131165925;
    abc_dropdownitem_text_padding_left = 2131165926;
    abc_search_view_preferred_height = 2131165938;
    abc_search_view_preferred_width = 2131165939;
    tooltip_precise_anchor_extra_offset = 2131166292;
    tooltip_precise_anchor_threshold = 2131166293;
    tooltip_y_offset_non_touch = 2131166295;
    // This is the last assignment of the block, so once initialization finishes every field in the
    // class holds its final value.
    tooltip_y_offset_touch = 2131166296;
  }
}

package com.quavitec.bzframeworkpermission;

public final class R {

    public static final class styleable {

        public static final int[] FontFamily = new int[]{2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968843, 2130968851, 2130968852, 2130968853, 2130969410};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131755282;
        public static final int TextAppearance_Compat_Notification_Info = 2131755283;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755284;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755285;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755286;
        public static final int TextAppearance_Compat_Notification_Media = 2131755287;
        public static final int TextAppearance_Compat_Notification_Time = 2131755288;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755289;
        public static final int TextAppearance_Compat_Notification_Title = 2131755290;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755291;
        public static final int Widget_Compat_NotificationActionContainer = 2131755413;
        public static final int Widget_Compat_NotificationActionText = 2131755414;

    }

    public static final class string {

        public static final int BZText_format_permission_denied = 2131689473;
        public static final int BZText_format_permission_forbidden = 2131689474;
        public static final int status_bar_notification_info_overflow = 2131690068;

    }

    public static final class layout {

        public static final int notification_action = 2131427809;
        public static final int notification_action_tombstone = 2131427810;
        public static final int notification_media_action = 2131427811;
        public static final int notification_media_cancel_action = 2131427812;
        public static final int notification_template_big_media = 2131427813;
        public static final int notification_template_big_media_custom = 2131427814;
        public static final int notification_template_big_media_narrow = 2131427815;
        public static final int notification_template_big_media_narrow_custom = 2131427816;
        public static final int notification_template_custom_big = 2131427817;
        public static final int notification_template_icon_group = 2131427818;
        public static final int notification_template_lines_media = 2131427819;
        public static final int notification_template_media = 2131427820;
        public static final int notification_template_media_custom = 2131427821;
        public static final int notification_template_part_chronometer = 2131427822;
        public static final int notification_template_part_time = 2131427823;

    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361801;

    }

    public static final class id {

        public static final int action0 = 2131296305;
        public static final int action_container = 2131296313;
        public static final int action_divider = 2131296315;
        public static final int action_image = 2131296316;
        public static final int action_text = 2131296322;
        public static final int actions = 2131296324;
        public static final int async = 2131296356;
        public static final int blocking = 2131296371;
        public static final int cancel_action = 2131296435;
        public static final int chronometer = 2131296466;
        public static final int end_padder = 2131296550;
        public static final int forever = 2131296618;
        public static final int icon = 2131296728;
        public static final int icon_group = 2131296729;
        public static final int info = 2131296750;
        public static final int italic = 2131296754;
        public static final int line1 = 2131296968;
        public static final int line3 = 2131296969;
        public static final int media_actions = 2131297054;
        public static final int normal = 2131297119;
        public static final int notification_background = 2131297121;
        public static final int notification_main_column = 2131297122;
        public static final int notification_main_column_container = 2131297123;
        public static final int right_icon = 2131297223;
        public static final int right_side = 2131297227;
        public static final int status_bar_latest_event_content = 2131297391;
        public static final int text = 2131297422;
        public static final int text2 = 2131297424;
        public static final int time = 2131297438;
        public static final int title = 2131297442;

    }

    public static final class drawable {

        public static final int notification_action_background = 2131231695;
        public static final int notification_bg = 2131231696;
        public static final int notification_bg_low = 2131231697;
        public static final int notification_bg_low_normal = 2131231698;
        public static final int notification_bg_low_pressed = 2131231699;
        public static final int notification_bg_normal = 2131231700;
        public static final int notification_bg_normal_pressed = 2131231701;
        public static final int notification_icon_background = 2131231702;
        public static final int notification_template_icon_bg = 2131231703;
        public static final int notification_template_icon_low_bg = 2131231704;
        public static final int notification_tile_bg = 2131231705;
        public static final int notify_panel_notification_icon_bg = 2131231706;

    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165277;
        public static final int compat_button_inset_vertical_material = 2131165278;
        public static final int compat_button_padding_horizontal_material = 2131165279;
        public static final int compat_button_padding_vertical_material = 2131165280;
        public static final int compat_control_corner_material = 2131165281;
        public static final int notification_action_icon_size = 2131165373;
        public static final int notification_action_text_size = 2131165374;
        public static final int notification_big_circle_margin = 2131165375;
        public static final int notification_content_margin_start = 2131165376;
        public static final int notification_large_icon_height = 2131165377;
        public static final int notification_large_icon_width = 2131165378;
        public static final int notification_main_column_padding_top = 2131165379;
        public static final int notification_media_narrow_margin = 2131165380;
        public static final int notification_right_icon_size = 2131165381;
        public static final int notification_right_side_padding_top = 2131165382;
        public static final int notification_small_icon_background_padding = 2131165383;
        public static final int notification_small_icon_size_as_large = 2131165384;
        public static final int notification_subtext_size = 2131165385;
        public static final int notification_top_pad = 2131165386;
        public static final int notification_top_pad_large_text = 2131165387;

    }

    public static final class color {

        public static final int notification_action_color_filter = 2131099987;
        public static final int notification_icon_bg_color = 2131099988;
        public static final int notification_material_background_media_default_color = 2131099989;
        public static final int primary_text_default_material_dark = 2131100005;
        public static final int ripple_material_light = 2131100049;
        public static final int secondary_text_default_material_dark = 2131100050;
        public static final int secondary_text_default_material_light = 2131100051;

    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;

    }

    public static final class attr {

        public static final int font = 2130968843;
        public static final int fontProviderAuthority = 2130968845;
        public static final int fontProviderCerts = 2130968846;
        public static final int fontProviderFetchStrategy = 2130968847;
        public static final int fontProviderFetchTimeout = 2130968848;
        public static final int fontProviderPackage = 2130968849;
        public static final int fontProviderQuery = 2130968850;
        public static final int fontStyle = 2130968851;
        public static final int fontWeight = 2130968853;

    }

}

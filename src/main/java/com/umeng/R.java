package com.umeng;

public final class R {
    public static final class anim {
        public static final int umeng_fb_audio_play_anim = 2130968586;
        public static final int umeng_fb_dialog_enter_anim = 2130968587;
        public static final int umeng_fb_dialog_exit_anim = 2130968588;
    }

    public static final class array {
        public static final int umeng_fb_contact_key_array = 2131492865;
        public static final int umeng_fb_contact_type_array = 2131492864;
    }

    public static final class color {
        public static final int tb_munion_item_force = 2131165268;
        public static final int umeng_fb_audo_dialog_bg = 2131165274;
        public static final int umeng_fb_gray = 2131165270;
        public static final int umeng_fb_lightblue = 2131165269;
        public static final int umeng_fb_line = 2131165271;
        public static final int umeng_fb_secondary_text_light = 2131165272;
        public static final int umeng_fb_white = 2131165273;
    }

    public static final class dimen {
        public static final int umeng_fb_item_content_size = 2131034231;
        public static final int umeng_fb_item_height = 2131034230;
        public static final int umeng_fb_item_line_height = 2131034233;
        public static final int umeng_fb_item_time_size = 2131034232;
        public static final int umeng_fb_record_btn_text_size = 2131034235;
        public static final int umeng_fb_spinner_padding_left = 2131034234;
    }

    public static final class drawable {
        public static final int tb_munion_icon = 2130837611;
        public static final int tb_munion_item_selector = 2130837612;
        public static final int umeng_common_gradient_green = 2130837613;
        public static final int umeng_common_gradient_orange = 2130837614;
        public static final int umeng_common_gradient_red = 2130837615;
        public static final int umeng_fb_action_replay = 2130837616;
        public static final int umeng_fb_arrow_right = 2130837617;
        public static final int umeng_fb_audio_dialog_cancel = 2130837618;
        public static final int umeng_fb_audio_dialog_content = 2130837619;
        public static final int umeng_fb_audio_play_01 = 2130837620;
        public static final int umeng_fb_audio_play_02 = 2130837621;
        public static final int umeng_fb_audio_play_03 = 2130837622;
        public static final int umeng_fb_audio_play_bg = 2130837623;
        public static final int umeng_fb_keyboard = 2130837624;
        public static final int umeng_fb_plus = 2130837625;
        public static final int umeng_fb_record = 2130837626;
        public static final int umeng_update_btn_check_off_focused_holo_light = 2130837627;
        public static final int umeng_update_btn_check_off_holo_light = 2130837628;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837629;
        public static final int umeng_update_btn_check_on_focused_holo_light = 2130837630;
        public static final int umeng_update_btn_check_on_holo_light = 2130837631;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837632;
        public static final int umeng_update_button_cancel_bg_focused = 2130837633;
        public static final int umeng_update_button_cancel_bg_normal = 2130837634;
        public static final int umeng_update_button_cancel_bg_selector = 2130837635;
        public static final int umeng_update_button_cancel_bg_tap = 2130837636;
        public static final int umeng_update_button_check_selector = 2130837637;
        public static final int umeng_update_button_close_bg_selector = 2130837638;
        public static final int umeng_update_button_ok_bg_focused = 2130837639;
        public static final int umeng_update_button_ok_bg_normal = 2130837640;
        public static final int umeng_update_button_ok_bg_selector = 2130837641;
        public static final int umeng_update_button_ok_bg_tap = 2130837642;
        public static final int umeng_update_close_bg_normal = 2130837643;
        public static final int umeng_update_close_bg_tap = 2130837644;
        public static final int umeng_update_dialog_bg = 2130837645;
        public static final int umeng_update_title_bg = 2130837646;
        public static final int umeng_update_wifi_disable = 2130837647;
    }

    public static final class id {
        public static final int ad_image = 2131099803;
        public static final int fb_reply_item_view_line = 2131099837;
        public static final int fb_reply_item_view_tag = 2131099836;
        public static final int loading = 2131099707;
        public static final int progress_frame = 2131099805;
        public static final int promoter_frame = 2131099804;
        public static final int status_msg = 2131099806;
        public static final int umeng_common_icon_view = 2131099808;
        public static final int umeng_common_notification = 2131099812;
        public static final int umeng_common_notification_controller = 2131099809;
        public static final int umeng_common_progress_bar = 2131099815;
        public static final int umeng_common_progress_text = 2131099814;
        public static final int umeng_common_rich_notification_cancel = 2131099811;
        public static final int umeng_common_rich_notification_continue = 2131099810;
        public static final int umeng_common_title = 2131099813;
        public static final int umeng_fb_action_collapse = 2131099822;
        public static final int umeng_fb_audio_dialog_count_down_tag_tv = 2131099820;
        public static final int umeng_fb_audio_dialog_count_down_tv = 2131099818;
        public static final int umeng_fb_audio_dialog_count_tv = 2131099819;
        public static final int umeng_fb_audio_dialog_layout = 2131099817;
        public static final int umeng_fb_container = 2131099816;
        public static final int umeng_fb_contact_spinner = 2131099831;
        public static final int umeng_fb_contact_title = 2131099821;
        public static final int umeng_fb_image_detail_imageview = 2131099827;
        public static final int umeng_fb_input_layout = 2131099828;
        public static final int umeng_fb_keyboard_tag_btn = 2131099838;
        public static final int umeng_fb_plus_btn = 2131099835;
        public static final int umeng_fb_record_btn = 2131099839;
        public static final int umeng_fb_record_tag_btn = 2131099834;
        public static final int umeng_fb_reply_audio_duration = 2131099843;
        public static final int umeng_fb_reply_audio_layout = 2131099841;
        public static final int umeng_fb_reply_audio_play_anim = 2131099842;
        public static final int umeng_fb_reply_content = 2131099846;
        public static final int umeng_fb_reply_content_layout = 2131099840;
        public static final int umeng_fb_reply_date = 2131099844;
        public static final int umeng_fb_reply_image = 2131099847;
        public static final int umeng_fb_reply_item_view_line = 2131099830;
        public static final int umeng_fb_reply_item_view_tag = 2131099829;
        public static final int umeng_fb_reply_list = 2131099826;
        public static final int umeng_fb_resend = 2131099845;
        public static final int umeng_fb_send_btn = 2131099832;
        public static final int umeng_fb_send_content = 2131099833;
        public static final int umeng_fb_send_layout = 2131099824;
        public static final int umeng_fb_spinnerTarget = 2131099823;
        public static final int umeng_fb_swipe_container = 2131099825;
        public static final int umeng_fb_welcome_info = 2131099848;
        public static final int umeng_update_content = 2131099852;
        public static final int umeng_update_frame = 2131099849;
        public static final int umeng_update_id_cancel = 2131099855;
        public static final int umeng_update_id_check = 2131099853;
        public static final int umeng_update_id_close = 2131099851;
        public static final int umeng_update_id_ignore = 2131099856;
        public static final int umeng_update_id_ok = 2131099854;
        public static final int umeng_update_wifi_indicator = 2131099850;
    }

    public static final class layout {
        public static final int tb_munion_aditem = 2130903094;
        public static final int tb_munion_adview = 2130903095;
        public static final int umeng_common_download_notification = 2130903098;
        public static final int umeng_fb_activity_conversation = 2130903099;
        public static final int umeng_fb_audio_dialog = 2130903100;
        public static final int umeng_fb_contact = 2130903101;
        public static final int umeng_fb_contact_spinner = 2130903102;
        public static final int umeng_fb_fragment = 2130903103;
        public static final int umeng_fb_image_dialog = 2130903104;
        public static final int umeng_fb_input_contact = 2130903105;
        public static final int umeng_fb_input_conversation = 2130903106;
        public static final int umeng_fb_input_conversation_audio = 2130903107;
        public static final int umeng_fb_reply_item_audio = 2130903108;
        public static final int umeng_fb_reply_item_image = 2130903109;
        public static final int umeng_fb_reply_item_text = 2130903110;
        public static final int umeng_fb_welcome_item = 2130903111;
        public static final int umeng_update_dialog = 2130903112;
    }

    public static final class string {
        public static final int UMAppUpdate = 2131427407;
        public static final int UMBreak_Network = 2131427399;
        public static final int UMDialog_InstallAPK = 2131427411;
        public static final int UMGprsCondition = 2131427405;
        public static final int UMIgnore = 2131427409;
        public static final int UMNewVersion = 2131427401;
        public static final int UMNotNow = 2131427408;
        public static final int UMTargetSize = 2131427404;
        public static final int UMToast_IsUpdating = 2131427410;
        public static final int UMUpdateCheck = 2131427412;
        public static final int UMUpdateContent = 2131427402;
        public static final int UMUpdateNow = 2131427406;
        public static final int UMUpdateSize = 2131427403;
        public static final int UMUpdateTitle = 2131427400;
        public static final int tb_munion_tip_download_prefix = 2131427347;
        public static final int umeng_common_action_cancel = 2131427352;
        public static final int umeng_common_action_continue = 2131427351;
        public static final int umeng_common_action_info_exist = 2131427348;
        public static final int umeng_common_action_pause = 2131427350;
        public static final int umeng_common_download_failed = 2131427358;
        public static final int umeng_common_download_finish = 2131427359;
        public static final int umeng_common_download_notification_prefix = 2131427353;
        public static final int umeng_common_icon = 2131427362;
        public static final int umeng_common_info_interrupt = 2131427349;
        public static final int umeng_common_network_break_alert = 2131427357;
        public static final int umeng_common_patch_finish = 2131427360;
        public static final int umeng_common_pause_notification_prefix = 2131427354;
        public static final int umeng_common_silent_download_finish = 2131427361;
        public static final int umeng_common_start_download_notification = 2131427355;
        public static final int umeng_common_start_patch_notification = 2131427356;
        public static final int umeng_fb_back = 2131427364;
        public static final int umeng_fb_change_contact_title = 2131427367;
        public static final int umeng_fb_contact_email = 2131427381;
        public static final int umeng_fb_contact_info = 2131427368;
        public static final int umeng_fb_contact_info_hint = 2131427363;
        public static final int umeng_fb_contact_key_email = 2131427387;
        public static final int umeng_fb_contact_key_other = 2131427389;
        public static final int umeng_fb_contact_key_phone = 2131427388;
        public static final int umeng_fb_contact_key_qq = 2131427386;
        public static final int umeng_fb_contact_other = 2131427383;
        public static final int umeng_fb_contact_phone = 2131427382;
        public static final int umeng_fb_contact_qq = 2131427380;
        public static final int umeng_fb_contact_save = 2131427375;
        public static final int umeng_fb_count_down = 2131427395;
        public static final int umeng_fb_feedback = 2131427374;
        public static final int umeng_fb_no_record_permission = 2131427397;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131427373;
        public static final int umeng_fb_notification_content_formatter_single_msg = 2131427372;
        public static final int umeng_fb_notification_ticker_text = 2131427371;
        public static final int umeng_fb_please_select_picture = 2131427398;
        public static final int umeng_fb_press_speech = 2131427390;
        public static final int umeng_fb_record_fail = 2131427396;
        public static final int umeng_fb_record_time_short = 2131427394;
        public static final int umeng_fb_release_cancel = 2131427392;
        public static final int umeng_fb_release_send = 2131427391;
        public static final int umeng_fb_reply_content_default = 2131427370;
        public static final int umeng_fb_send = 2131427369;
        public static final int umeng_fb_send_fail = 2131427384;
        public static final int umeng_fb_sending = 2131427385;
        public static final int umeng_fb_slide_up_cancel = 2131427393;
        public static final int umeng_fb_time_minutes_ago = 2131427377;
        public static final int umeng_fb_time_pre_year_format = 2131427379;
        public static final int umeng_fb_time_right_now = 2131427376;
        public static final int umeng_fb_time_this_year_format = 2131427378;
        public static final int umeng_fb_title = 2131427365;
        public static final int umeng_fb_write_contact_title = 2131427366;
    }

    public static final class style {
        public static final int umeng_fb_image_dialog_anim = 2131231016;
        public static final int umeng_fb_speech_dialog_style = 2131231015;
    }
}

package com.belvirel.empty;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int icon = 2130837504;
    }

    public static final class id {
        public static final int close = 2131034174;
        public static final int click_down = 2131034146;
        public static final int app_name_title = 2131034127;
        public static final int update_msg = 2131034138;
        public static final int update = 2131034137;
        public static final int rec_install4 = 2131034170;
        public static final int rec_install3 = 2131034164;
        public static final int rec_install2 = 2131034158;
        public static final int rec_install1 = 2131034152;
        public static final int recommend4 = 2131034173;
        public static final int recommend3 = 2131034167;
        public static final int recommend2 = 2131034161;
        public static final int recommend1 = 2131034155;
        public static final int recommend_lin4 = 2131034168;
        public static final int recommend_lin3 = 2131034162;
        public static final int recommend_lin2 = 2131034156;
        public static final int recommend_lin1 = 2131034150;
        public static final int recommend_logo1 = 2131034151;
        public static final int recommend_logo2 = 2131034157;
        public static final int recommend_logo3 = 2131034163;
        public static final int recommend_logo4 = 2131034169;
        public static final int recommend_pro1 = 2131034153;
        public static final int recommend_pro2 = 2131034159;
        public static final int recommend_pro3 = 2131034165;
        public static final int recommend_pro4 = 2131034171;
        public static final int notification_background = 2131034175;
        public static final int notification_version = 2131034182;
        public static final int notification_name = 2131034181;
        public static final int notification_icon = 2131034177;
        public static final int notification_layout = 2131034176;
        public static final int notification_right_under_left = 2131034183;
        public static final int notification_right_left = 2131034179;
        public static final int notification_right_top_left = 2131034180;
        public static final int notification_right = 2131034178;
        public static final int notification_update_icon = 2131034186;
        public static final int notification_update_text = 2131034187;
        public static final int notification_diffsize = 2131034185;
        public static final int notification_fullsize = 2131034184;
        public static final int maybe = 2131034148;
        public static final int imageIcon = 2131034201;
        public static final int textTitle = 2131034202;
        public static final int textContent = 2131034203;
        public static final int download_layout = 2131034188;
        public static final int click_down_img = 2131034147;
        public static final int next_time = 2131034145;
        public static final int wifi_download = 2131034144;
        public static final int other_operation = 2131034142;
        public static final int status_txt = 2131034191;
        public static final int down_click_linearLayout = 2131034141;
        public static final int manage_app = 2131034143;
        public static final int upload_status = 2131034136;
        public static final int status_img = 2131034190;
        public static final int status = 2131034189;
        public static final int getui_notification_download_progressbar = 2131034125;
        public static final int getui_notification_download_content = 2131034124;
        public static final int app_size = 2131034132;
        public static final int getui_notification_date = 2131034114;
        public static final int getui_notification_style3 = 2131034121;
        public static final int setup_app_name = 2131034196;
        public static final int setup_app_version = 2131034197;
        public static final int getui_notification__style2_title = 2131034120;
        public static final int getui_notification_icon2 = 2131034115;
        public static final int getui_notification_bg = 2131034112;
        public static final int getui_notification_style4 = 2131034123;
        public static final int setup_layout = 2131034195;
        public static final int getui_notification_icon = 2131034113;
        public static final int getui_notification_style3_content = 2131034122;
        public static final int getui_notification_style2 = 2131034119;
        public static final int download_app_name = 2131034192;
        public static final int setup_message = 2131034198;
        public static final int status2 = 2131034160;
        public static final int status1 = 2131034154;
        public static final int status3 = 2131034166;
        public static final int status4 = 2131034172;
        public static final int update_msg1 = 2131034139;
        public static final int app_logo = 2131034128;
        public static final int app_logo_province = 2131034129;
        public static final int app_name = 2131034130;
        public static final int app_need_size = 2131034133;
        public static final int app_version = 2131034131;
        public static final int setup_icon = 2131034199;
        public static final int click_upload = 2131034135;
        public static final int downlaod_progress_horizontal = 2131034194;
        public static final int setup_text = 2131034200;
        public static final int app_progress = 2131034134;
        public static final int update_msg2 = 2131034140;
        public static final int getui_notification_style1_content = 2131034118;
        public static final int getui_notification_style1_title = 2131034117;
        public static final int m_background = 2131034126;
        public static final int download_app_version = 2131034193;
        public static final int getui_notification_style1 = 2131034116;
        public static final int maybe_list = 2131034149;
    }

    public static final class layout {
        public static final int getui_notification = 2130903040;
        public static final int increment_popup_dialog = 2130903041;
        public static final int notification_inc = 2130903042;
        public static final int xgame_notification = 2130903043;
    }

    public static final class string {
        public static final int notification_icon = 2130968577;
        public static final int app_name = 2130968576;
    }
}

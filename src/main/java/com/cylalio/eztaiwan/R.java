package com.cylalio.eztaiwan;

public final class R {
    public static final class array {
        public static final int frame_rate = 2130968578;
        public static final int location = 2130968576;
        public static final int rson = 2130968577;
        public static final int url = 2130968579;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int add = 2130837504;
        public static final int delete = 2130837505;
        public static final int eztaiwan = 2130837506;
        public static final int icon = 2130837507;
        public static final int login = 2130837508;
        public static final int login_button = 2130837509;
        public static final int login_down = 2130837510;
        public static final int logout = 2130837511;
        public static final int logout_button = 2130837512;
        public static final int logout_down = 2130837513;
    }
    public static final class id {
        public static final int ItemText = 2131099661;
        public static final int ItemTitle = 2131099660;
        public static final int RB_net_streaming = 2131099683;
        public static final int RB_qual_bad = 2131099679;
        public static final int RB_qual_hd = 2131099677;
        public static final int RB_qual_normal = 2131099678;
        public static final int RB_save_file = 2131099682;
        public static final int RG_video_qual = 2131099676;
        public static final int RG_video_type = 2131099681;
        public static final int RelativeLayout01 = 2131099658;
        public static final int actionImage = 2131099659;
        public static final int ad = 2131099669;
        public static final int background = 2131099662;
        public static final int btn_clear_rec = 2131099674;
        public static final int btn_go_plan = 2131099671;
        public static final int btn_go_rec = 2131099673;
        public static final int btn_go_sociate = 2131099688;
        public static final int childtext = 2131099648;
        public static final int exit_rec_btn = 2131099657;
        public static final int from = 2131099649;
        public static final int groupname = 2131099652;
        public static final int listview_route = 2131099668;
        public static final int login = 2131099686;
        public static final int map = 2131099651;
        public static final int scrollview_1 = 2131099675;
        public static final int scrollview_video_setting_server = 2131099663;
        public static final int server_dialog = 2131099684;
        public static final int server_ip = 2131099665;
        public static final int server_port = 2131099666;
        public static final int setting_rec_btn = 2131099656;
        public static final int spin_frame_rate = 2131099680;
        public static final int start_rec_btn = 2131099654;
        public static final int stop_rec_btn = 2131099655;
        public static final int surface_camera = 2131099653;
        public static final int tab1_btn = 2131099670;
        public static final int tab2_btn = 2131099672;
        public static final int tab3_btn = 2131099687;
        public static final int tab_route = 2131099667;
        public static final int tab_social = 2131099685;
        public static final int to = 2131099650;
        public static final int txt_server = 2131099664;
    }
    public static final class layout {
        public static final int child_row = 2130903040;
        public static final int goeztaiwan = 2130903041;
        public static final int group_row = 2130903042;
        public static final int ipcam = 2130903043;
        public static final int listitem = 2130903044;
        public static final int main = 2130903045;
        public static final int rec_setting_server = 2130903046;
        public static final int tab_1 = 2130903047;
        public static final int tab_2 = 2130903048;
        public static final int tab_3 = 2130903049;
    }
    public static final class string {
        public static final int GPS = 2131034156;
        public static final int GPS_title = 2131034155;
        public static final int IP = 2131034151;
        public static final int Port = 2131034152;
        public static final int add_attraction = 2131034121;
        public static final int add_attraction_title = 2131034120;
        public static final int app_name = 2131034113;
        public static final int bad_qual = 2131034148;
        public static final int clear_settings = 2131034144;
        public static final int driving_record = 2131034135;
        public static final int enter = 2131034123;
        public static final int exit_program = 2131034141;
        public static final int facebook = 2131034134;
        public static final int file_transfer_mode = 2131034150;
        public static final int go_navigation = 2131034138;
        public static final int goeztaiwan_back = 2131034114;
        public static final int hello = 2131034112;
        public static final int high_quality = 2131034146;
        public static final int hour = 2131034162;
        public static final int input_attractions_title = 2131034122;
        public static final int install_speak = 2131034128;
        public static final int internet = 2131034159;
        public static final int internet_title = 2131034158;
        public static final int km = 2131034164;
        public static final int lang = 2131034154;
        public static final int location_sharing = 2131034153;
        public static final int minutes = 2131034163;
        public static final int mylocation = 2131034137;
        public static final int normal_qual = 2131034147;
        public static final int planning_failure = 2131034118;
        public static final int planning_failure_title = 2131034117;
        public static final int re_planning = 2131034139;
        public static final int recommended_point = 2131034131;
        public static final int sample_rate = 2131034149;
        public static final int save_to_local = 2131034115;
        public static final int save_to_server = 2131034116;
        public static final int search_failure = 2131034126;
        public static final int search_failure_title = 2131034125;
        public static final int select_attractions = 2131034129;
        public static final int select_destination = 2131034119;
        public static final int select_input_attractions = 2131034124;
        public static final int select_location = 2131034130;
        public static final int shop = 2131034166;
        public static final int shop_title = 2131034165;
        public static final int speak = 2131034127;
        public static final int start_planning = 2131034140;
        public static final int start_recording = 2131034143;
        public static final int the_journey = 2131034142;
        public static final int total = 2131034161;
        public static final int trip_planning = 2131034136;
        public static final int video_quality = 2131034145;
        public static final int waitingDialog = 2131034133;
        public static final int waitingDialog_title = 2131034132;
        public static final int waitingDialogcache = 2131034168;
        public static final int waitingDialogcache_title = 2131034167;
        public static final int waitingGPS = 2131034157;
        public static final int waitingInternet = 2131034160;
    }
}

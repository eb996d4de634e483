package com.welsafen.england;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int colorPrimaryDark = 2131034162;
        public static final int gray = 2131034222;
        public static final int ic_launcher_background = 2131034225;
        public static final int main_text = 2131034553;
        public static final int purple_200 = 2131034741;
        public static final int purple_500 = 2131034742;
        public static final int purple_700 = 2131034743;
        public static final int teal_200 = 2131035099;
        public static final int teal_700 = 2131035100;
        public static final int white = 2131035103;

        private color() {
        }
    }

    public static final class dimen {
        public static final int main_text = 2131100020;
        public static final int main_text_big = 2131100021;
        public static final int main_text_extra_small = 2131100022;
        public static final int main_text_medium = 2131100023;
        public static final int main_text_small = 2131100024;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int baseline_close_24 = 2131165300;
        public static final int close_btn_bg = 2131165310;
        public static final int default_dot = 2131165332;
        public static final int et_bg = 2131165338;
        public static final int fz = 2131165367;
        public static final int ic_baseline_account_circle_24 = 2131165370;
        public static final int ic_baseline_arrow_forward_ios_24 = 2131165371;
        public static final int ic_baseline_cloud_download_24 = 2131165372;
        public static final int ic_baseline_filter_alt_24 = 2131165373;
        public static final int ic_baseline_fullscreen_24 = 2131165374;
        public static final int ic_baseline_search_24 = 2131165375;
        public static final int ic_baseline_share_24 = 2131165376;
        public static final int ic_baseline_video_settings_24 = 2131165377;
        public static final int ic_launcher_foreground = 2131165380;
        public static final int privacy_policy = 2131165460;
        public static final int ripple_click_effect = 2131165465;
        public static final int selected_dot = 2131165467;
        public static final int tab_selector = 2131165468;

        private drawable() {
        }
    }

    public static final class font {
        public static final int quick_sand_bold = 2131230720;
        public static final int quick_sand_medium = 2131230721;
        public static final int quick_sand_semi_bold = 2131230722;

        private font() {
        }
    }

    public static final class id {
        public static final int adView = 2131296339;
        public static final int appBarLayout = 2131296349;
        public static final int button = 2131296375;
        public static final int button2 = 2131296376;
        public static final int button3 = 2131296377;
        public static final int button4 = 2131296378;
        public static final int button5 = 2131296379;
        public static final int cardview_home = 2131296385;
        public static final int categoryListRV = 2131296386;
        public static final int category_spinner2 = 2131296387;
        public static final int close_button = 2131296403;
        public static final int collapsingToolbar = 2131296406;
        public static final int constraintLayout = 2131296409;
        public static final int constraintLayout2 = 2131296410;
        public static final int custom_webview = 2131296421;
        public static final int et_search = 2131296461;
        public static final int exo_pause = 2131296474;
        public static final int exoplayerView = 2131296485;
        public static final int floatingActionButton = 2131296504;
        public static final int guideline = 2131296516;
        public static final int imageView = 2131296530;
        public static final int imageView2 = 2131296531;
        public static final int imageView3 = 2131296532;
        public static final int imageView4 = 2131296533;
        public static final int imageView5 = 2131296534;
        public static final int imageViewShare = 2131296535;
        public static final int loadingPanel = 2131296558;
        public static final int mediaListRV = 2131296580;
        public static final int player_view = 2131296671;
        public static final int progressBar2 = 2131296677;
        public static final int qualitySelectorImageViiew = 2131296680;
        public static final int root = 2131296689;
        public static final int rvCategoryHorizontal = 2131296692;
        public static final int rvHome = 2131296693;
        public static final int rvRecentAdded = 2131296694;
        public static final int simpleExoPlayerView = 2131296725;
        public static final int snackbar_text = 2131296740;
        public static final int spin_kit = 2131296735;
        public static final int tablayout = 2131296758;
        public static final int textView = 2131296780;
        public static final int textView2 = 2131296781;
        public static final int textView3 = 2131296782;
        public static final int textView4 = 2131296783;
        public static final int textView5 = 2131296784;
        public static final int textView6 = 2131296785;
        public static final int textView7 = 2131296786;
        public static final int videoResizeImage = 2131296819;
        public static final int webView = 2131296827;
        public static final int webViewCat = 2131296828;
        public static final int webViewMedialisting = 2131296829;
        public static final int web_demo = 2131296830;
        public static final int webview_test = 2131296831;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_category_listing = 2131492892;
        public static final int activity_main = 2131492893;
        public static final int activity_media_listing = 2131492894;
        public static final int activity_movie_listing = 2131492895;
        public static final int activity_web_view = 2131492896;
        public static final int adapter_category_listing = 2131492897;
        public static final int adapter_horizontal_item_lang = 2131492898;
        public static final int adapter_media_listing = 2131492899;
        public static final int custom_exo_controller_view = 2131492907;
        public static final int custom_loading_pb = 2131492908;
        public static final int dialog_filter = 2131492926;
        public static final int exo_player_controls = 2131492930;
        public static final int exo_player_layout = 2131492931;
        public static final int layout_exoplayer = 2131492936;
        public static final int new_window_alert = 2131492987;
        public static final int rv_home_adapter = 2131493011;
        public static final int rv_home_adapter_horizontal = 2131493012;
        public static final int viewpager_item = 2131493018;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_foreground = 2131623937;
        public static final int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820585;
        public static final int gcm_defaultSenderId = 2131820642;
        public static final int google_api_key = 2131820643;
        public static final int google_app_id = 2131820644;
        public static final int google_crash_reporting_api_key = 2131820645;
        public static final int google_storage_bucket = 2131820646;
        public static final int project_id = 2131820752;
        public static final int select_a_category = 2131820761;

        private string() {
        }
    }

    public static final class style {
        public static final int ExoMediaButton_Shuffle = 2131886360;
        public static final int MyTextViewRegular = 2131886395;
        public static final int MyTextViewSemiBold = 2131886396;
        public static final int Theme_MoviesDB = 2131886748;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int provider_paths = 2132017154;

        private xml() {
        }
    }
}

/*
 * Holds the app's view identifiers as 494 static final int fields inside the nested ViewIds class,
 * with no methods and no instance state. Callers read a field such as
 * AppResources.ViewIds.MainRoot wherever an int id is expected. The values rise by exactly one
 * from each declared field to the next, from 2131230720 for ALT to 2131231213 for wrap_content.
 * 248 fields get their value in the declaration, which makes them compile-time constants; the
 * other 246 are blank finals filled in by the static initializer at the end of ViewIds. Both kinds
 * share one unbroken sequence, so a number skipped among the inline values is held by a
 * static-block field.
 */
package com.mivelin.newwigo;

/**
 * Has no members of its own apart from the nested ViewIds class, so code names an id as
 * AppResources.ViewIds.NAME. Being final, it cannot be subclassed. With no declared constructor,
 * Java supplies an implicit public one, which yields an object with nothing on it to use.
 */
public final class AppResources {
    // Resource ids of the views used in the layouts
    public final static class ViewIds {
        /**
         * ALT opens the sequence at 2131230720, and CTRL through SYM follow at 2131230721 to
         * 2131230726. A literal in the declaration, as here, makes the field a constant variable.
         * javac copies that number into every class that references it, so a changed value here
         * takes effect elsewhere only once those classes are recompiled too.
         */
        public static final int ALT = 2131230720;
        public static final int CTRL = 2131230721;
        public static final int FUNCTION = 2131230722;
        public static final int META = 2131230723;
        /**
         * MainRoot sits between META and SHIFT at 2131230724. Each number is written out as a
         * literal rather than computed from position, so moving or renaming a field leaves its
         * value unchanged and does not shift its neighbours.
         */
        public static final int MainRoot = 2131230724;
        public static final int SHIFT = 2131230725;
        public static final int SYM = 2131230726;
        /**
         * action0 takes 2131230727, one past SYM. The action_* fields that follow run on to
         * action_text at 2131230744, eighteen consecutive values counting action0.
         */
        public static final int action0 = 2131230727;
        public static final int action_bar = 2131230728;
        public static final int action_bar_activity_content = 2131230729;
        public static final int action_bar_container = 2131230730;
        public static final int action_bar_root = 2131230731;
        public static final int action_bar_spinner = 2131230732;
        public static final int action_bar_subtitle = 2131230733;
        public static final int action_bar_title = 2131230734;
        public static final int action_container = 2131230735;
        public static final int action_context_bar = 2131230736;
        public static final int action_divider = 2131230737;
        public static final int action_image = 2131230738;
        public static final int action_menu_divider = 2131230739;
        public static final int action_menu_presenter = 2131230740;
        public static final int action_mode_bar = 2131230741;
        public static final int action_mode_bar_stub = 2131230742;
        public static final int action_mode_close_button = 2131230743;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int activity_chooser_view_content = 2131230746;
        /**
         * Short names such as add, all and always are ordinary identifiers here. As int fields
         * they carry only the numbers shown and have no behaviour of their own.
         */
        public static final int add = 2131230747;
        public static final int adjust_height = 2131230748;
        public static final int adjust_width = 2131230749;
        public static final int alertTitle = 2131230750;
        public static final int all = 2131230751;
        public static final int always = 2131230752;
        public static final int ampm_hitspace = 2131230753;
        public static final int ampm_label = 2131230754;
        public static final int amu_text = 2131230755;
        public static final int animator = 2131230756;
        public static final int async = 2131230757;
        public static final int auto = 2131230758;
        public static final int avi = 2131230759;
        public static final int barrier = 2131230760;
        public static final int beginning = 2131230761;
        public static final int blocking = 2131230762;
        /**
         * bottom, at 2131230763, is the last inline value before a run of blank finals. The next
         * number, 2131230764, goes to bottomBar_about, which is assigned inside the static
         * initializer.
         */
        public static final int bottom = 2131230763;
        /**
         * From here through btn_webSite the fields have no initializer, so each is a blank final
         * that the static block must assign exactly once; javac rejects the class if one is missed
         * or assigned twice. They are not constant variables, so readers fetch them at run time,
         * which first runs ViewIds' static initializer. They also cannot serve as case labels in a
         * switch, which accepts only constant expressions.
         */
        public static final int bottomBar_about;
        public static final int bottomBar_about_imageView;
        public static final int bottomBar_about_textView;
        public static final int bottomBar_home;
        public static final int bottomBar_home_imageView;
        public static final int bottomBar_home_textView;
        /**
         * bottomBar_profile and its imageView and textView fields take 2131230770 to 2131230772.
         * Each bottomBar_* trio sits three apart from the next: bottomBar_about 2131230764,
         * bottomBar_home 2131230767, bottomBar_profile 2131230770, bottomBar_tracers 2131230773.
         */
        public static final int bottomBar_profile;
        public static final int bottomBar_profile_imageView;
        public static final int bottomBar_profile_textView;
        public static final int bottomBar_tracers;
        public static final int bottomBar_tracers_imageView;
        public static final int bottomBar_tracers_textView;
        /**
         * The five btn_callSupport fields take 2131230776 to 2131230780. btn_eMail, btn_telegram
         * and btn_webSite follow at 2131230781 to 2131230783.
         */
        public static final int btn_callSupport;
        public static final int btn_callSupport_phoneCall1;
        public static final int btn_callSupport_phoneCall2;
        public static final int btn_callSupport_whatsapp1;
        public static final int btn_callSupport_whatsapp2;
        public static final int btn_eMail;
        public static final int btn_telegram;
        public static final int btn_webSite;
        /**
         * buttonPanel goes back to an inline value, 2131230784, exactly one past btn_webSite's
         * 2131230783 from the static block. Giving a new field a number another field already
         * holds would make the two ids equal to any code that compares them.
         */
        public static final int buttonPanel = 2131230784;
        /**
         * button_auto_IMEI through button_start make a run of 38 blank finals holding 2131230785
         * to 2131230822. It steps around buttonPanel's 2131230784 just above.
         */
        public static final int button_auto_IMEI;
        public static final int button_auto_QRcode;
        public static final int button_cancel;
        /**
         * button_cancel and its ten suffixed variants, through button_cancelp, are separate fields
         * with separate values from 2131230787 to 2131230797. Picking the wrong variant still
         * compiles but yields a different id.
         */
        public static final int button_cancel_a;
        public static final int button_cancel_add;
        public static final int button_cancel_d;
        public static final int button_cancel_dm;
        public static final int button_cancel_es;
        public static final int button_cancel_et;
        public static final int button_cancel_fp;
        public static final int button_cancel_s;
        public static final int button_cancel_scm;
        public static final int button_cancelp;
        public static final int button_charge;
        /**
         * button_commit through button_commitp take 2131230799 to 2131230806. There is no commit
         * field with the _d, _et or _s suffix; button_done and its three suffixed fields take
         * 2131230807 to 2131230810.
         */
        public static final int button_commit;
        public static final int button_commit_a;
        public static final int button_commit_add;
        public static final int button_commit_dm;
        public static final int button_commit_es;
        public static final int button_commit_fp;
        public static final int button_commit_scm;
        public static final int button_commitp;
        public static final int button_done;
        public static final int button_done_d;
        public static final int button_done_et;
        public static final int button_done_s;
        public static final int button_getLocationReport;
        public static final int button_locationReport;
        public static final int button_login;
        public static final int button_manual;
        public static final int button_meToCar;
        public static final int button_register;
        public static final int button_send;
        public static final int button_send_fi;
        public static final int button_send_sfp;
        public static final int button_share;
        public static final int button_showInvoice;
        public static final int button_start;
        /**
         * cancel and cancel_action, at 2131230823 and 2131230824, are separate fields from
         * button_cancel. Inline values resume here, one past button_start's 2131230822.
         */
        public static final int cancel = 2131230823;
        public static final int cancel_action = 2131230824;
        public static final int cardView = 2131230825;
        public static final int center = 2131230826;
        public static final int center_horizontal = 2131230827;
        public static final int center_vertical = 2131230828;
        public static final int center_view = 2131230829;
        public static final int chains = 2131230830;
        /**
         * checkBox, assigned 2131230831 in the static block, and checkbox on the next line, inline
         * at 2131230832, differ only in letter case. Java names are case-sensitive, so both exist
         * side by side, and naming the wrong one compiles without complaint but gives the other
         * number.
         */
        public static final int checkBox;
        public static final int checkbox = 2131230832;
        public static final int chronometer = 2131230833;
        /**
         * circleImageView_profile is a lone blank final between two inline fields. Its 2131230834
         * falls between chronometer's 2131230833 and clip_horizontal's 2131230835.
         */
        public static final int circleImageView_profile;
        public static final int clip_horizontal = 2131230835;
        public static final int clip_vertical = 2131230836;
        public static final int collapseActionView = 2131230837;
        public static final int container = 2131230838;
        public static final int contentPanel = 2131230839;
        public static final int coordinator = 2131230840;
        public static final int custom = 2131230841;
        public static final int customPanel = 2131230842;
        public static final int dark = 2131230843;
        public static final int date_picker_day = 2131230844;
        public static final int date_picker_header = 2131230845;
        public static final int date_picker_month = 2131230846;
        public static final int date_picker_month_and_day = 2131230847;
        public static final int date_picker_year = 2131230848;
        public static final int day_picker_selected_date_layout = 2131230849;
        public static final int decor_content_parent = 2131230850;
        public static final int default_activity_button = 2131230851;
        public static final int design_bottom_sheet = 2131230852;
        public static final int design_menu_item_action_area = 2131230853;
        public static final int design_menu_item_action_area_stub = 2131230854;
        public static final int design_menu_item_text = 2131230855;
        public static final int design_navigation_view = 2131230856;
        public static final int dimensions = 2131230857;
        public static final int direct = 2131230858;
        public static final int disableHome = 2131230859;
        public static final int done_background = 2131230860;
        public static final int down = 2131230861;
        /**
         * editText_IMEI_fi through editText_tracerPhoneNumber_add form a run of 32 blank finals.
         * They hold 2131230862 to 2131230893, all set in the static block.
         */
        public static final int editText_IMEI_fi;
        public static final int editText_code_fp;
        public static final int editText_currentPassword;
        public static final int editText_driverName;
        public static final int editText_driverName_add;
        public static final int editText_duration_a;
        public static final int editText_duration_es;
        public static final int editText_email;
        public static final int editText_fromDate;
        public static final int editText_fromTime;
        public static final int editText_fullName;
        public static final int editText_meliCode;
        public static final int editText_name;
        public static final int editText_newPassword;
        public static final int editText_newPasswordRepeat;
        public static final int editText_newPassword_fp;
        public static final int editText_password;
        public static final int editText_passwordRepeat;
        public static final int editText_phoneNumber;
        public static final int editText_phoneNumber_sfp;
        public static final int editText_se;
        public static final int editText_serialNumber_add;
        public static final int editText_serviceTitle_a;
        public static final int editText_serviceTitle_es;
        public static final int editText_startDate_a;
        public static final int editText_starterCode_add;
        public static final int editText_toDate;
        public static final int editText_toTime;
        public static final int editText_tracerName;
        public static final int editText_tracerName_add;
        public static final int editText_tracerPhoneNumber;
        public static final int editText_tracerPhoneNumber_add;
        /**
         * edit_query returns to an inline constant at 2131230894, one past
         * editText_tracerPhoneNumber_add.
         */
        public static final int edit_query = 2131230894;
        public static final int end = 2131230895;
        public static final int end_padder = 2131230896;
        public static final int enterAlways = 2131230897;
        public static final int enterAlwaysCollapsed = 2131230898;
        public static final int exitUntilCollapsed = 2131230899;
        public static final int expand_activities_button = 2131230900;
        public static final int expanded_menu = 2131230901;
        public static final int fab_label = 2131230902;
        public static final int fill = 2131230903;
        public static final int fill_horizontal = 2131230904;
        public static final int fill_vertical = 2131230905;
        public static final int fixed = 2131230906;
        /**
         * floatingActionButton_playAnimation is a single blank final at 2131230907. It is wedged
         * between fixed at 2131230906 and forever at 2131230908, both of which are constants.
         */
        public static final int floatingActionButton_playAnimation;
        public static final int forever = 2131230908;
        public static final int fragment_container = 2131230909;
        public static final int frameLayoutMapContainer = 2131230910;
        public static final int ghost_view = 2131230911;
        public static final int give_us_a_review_landmine_button = 2131230912;
        public static final int give_us_a_review_landmine_main_layout = 2131230913;
        public static final int give_us_a_review_landmine_text_1 = 2131230914;
        public static final int give_us_a_review_landmine_text_2 = 2131230915;
        public static final int gone = 2131230916;
        public static final int home = 2131230917;
        public static final int homeAsUp = 2131230918;
        public static final int hour_space = 2131230919;
        public static final int hours = 2131230920;
        public static final int hybrid = 2131230921;
        public static final int icon = 2131230922;
        public static final int icon_group = 2131230923;
        public static final int icon_only = 2131230924;
        public static final int ifRoom = 2131230925;
        public static final int image = 2131230926;
        /**
         * The four imageView_* fields are blank finals at 2131230927 to 2131230930. They sit
         * between image at 2131230926 and info at 2131230931.
         */
        public static final int imageView_backgroundMap;
        public static final int imageView_maps;
        public static final int imageView_tracer;
        public static final int imageView_tracers;
        public static final int info = 2131230931;
        public static final int infoWindowContainer1 = 2131230932;
        public static final int infoWindowContainer2 = 2131230933;
        public static final int invisible = 2131230934;
        public static final int italic = 2131230935;
        public static final int item_touch_helper_previous_elevation = 2131230936;
        public static final int largeLabel = 2131230937;
        public static final int left = 2131230938;
        public static final int light = 2131230939;
        /**
         * line1 and line3 take consecutive values, 2131230940 and 2131230941. No line2 field
         * exists, so the numbering leaves no gap between them.
         */
        public static final int line1 = 2131230940;
        public static final int line3 = 2131230941;
        /**
         * linearLayout_0 opens the longest run of blank finals: 75 fields from 2131230942 to
         * linearLayout_tryAgainRoot at 2131231016. linearLayout_0 to linearLayout_9 take the first
         * ten values, 2131230942 to 2131230951.
         */
        public static final int linearLayout_0;
        public static final int linearLayout_1;
        public static final int linearLayout_2;
        public static final int linearLayout_3;
        public static final int linearLayout_4;
        public static final int linearLayout_5;
        public static final int linearLayout_6;
        public static final int linearLayout_7;
        public static final int linearLayout_8;
        public static final int linearLayout_9;
        public static final int linearLayout_active_a;
        public static final int linearLayout_add;
        public static final int linearLayout_addTracer;
        public static final int linearLayout_back;
        public static final int linearLayout_cardRoot;
        public static final int linearLayout_clear;
        public static final int linearLayout_deActive_a;
        public static final int linearLayout_defaultMap;
        public static final int linearLayout_editPassword;
        public static final int linearLayout_editProfile;
        public static final int linearLayout_enter_by_finger_printer;
        public static final int linearLayout_factor;
        public static final int linearLayout_fingerPrintRoot;
        public static final int linearLayout_iconLeft;
        public static final int linearLayout_iconRight;
        public static final int linearLayout_invoices;
        public static final int linearLayout_invoicesRoot;
        /**
         * The linearLayout_left* fields, 2131230969 to 2131230982, and the linearLayout_right*
         * fields, 2131230984 to 2131230997, carry the same fourteen suffixes in the same order. A
         * left field and its right counterpart are therefore 15 apart, as with linearLayout_left_a
         * 2131230970 and linearLayout_right_a 2131230985. linearLayout_logout, at 2131230983, sits
         * between the two groups.
         */
        public static final int linearLayout_left;
        public static final int linearLayout_left_a;
        public static final int linearLayout_left_add;
        public static final int linearLayout_left_d;
        public static final int linearLayout_left_dm;
        public static final int linearLayout_left_es;
        public static final int linearLayout_left_et;
        public static final int linearLayout_left_fi;
        public static final int linearLayout_left_fp;
        public static final int linearLayout_left_s;
        public static final int linearLayout_left_satm;
        public static final int linearLayout_left_scm;
        public static final int linearLayout_left_sfp;
        public static final int linearLayout_leftp;
        public static final int linearLayout_logout;
        public static final int linearLayout_right;
        public static final int linearLayout_right_a;
        public static final int linearLayout_right_add;
        public static final int linearLayout_right_d;
        public static final int linearLayout_right_dm;
        public static final int linearLayout_right_es;
        public static final int linearLayout_right_et;
        public static final int linearLayout_right_fi;
        public static final int linearLayout_right_fp;
        public static final int linearLayout_right_s;
        public static final int linearLayout_right_satm;
        public static final int linearLayout_right_scm;
        public static final int linearLayout_right_sfp;
        public static final int linearLayout_rightp;
        public static final int linearLayout_rootMaps;
        public static final int linearLayout_rootTracers;
        /**
         * The seven linearLayout_rootView_* fields run 2131231000 to 2131231006. The
         * textView_*TypeCount fields that share their words are spread through the textView_* run,
         * so linearLayout_rootView_car at 2131231002 and textView_carTypeCount at 2131231131 are
         * not linked by any fixed offset.
         */
        public static final int linearLayout_rootView_animal;
        public static final int linearLayout_rootView_bus;
        public static final int linearLayout_rootView_car;
        public static final int linearLayout_rootView_motorcycle;
        public static final int linearLayout_rootView_object;
        public static final int linearLayout_rootView_personal;
        public static final int linearLayout_rootView_truck;
        public static final int linearLayout_scrollViewRoot;
        public static final int linearLayout_sendCommandMethod;
        public static final int linearLayout_send_s;
        public static final int linearLayout_send_se;
        public static final int linearLayout_service;
        public static final int linearLayout_servicesRoot;
        public static final int linearLayout_traceViewRoot;
        public static final int linearLayout_tracersRoot;
        public static final int linearLayout_tryAgain;
        public static final int linearLayout_tryAgainRoot;
        /**
         * listMode at 2131231017 and list_item at 2131231020 are constants, while listView and
         * listView_et between them are blank finals at 2131231018 and 2131231019.
         */
        public static final int listMode = 2131231017;
        public static final int listView;
        public static final int listView_et;
        public static final int list_item = 2131231020;
        public static final int mapFragment = 2131231021;
        public static final int marquee = 2131231022;
        public static final int masked = 2131231023;
        public static final int media_actions = 2131231024;
        public static final int message = 2131231025;
        public static final int middle = 2131231026;
        public static final int mini = 2131231027;
        public static final int minutes = 2131231028;
        public static final int minutes_space = 2131231029;
        public static final int month_text_view = 2131231030;
        public static final int multiply = 2131231031;
        public static final int navigation_header_container = 2131231032;
        public static final int never = 2131231033;
        public static final int none = 2131231034;
        public static final int normal = 2131231035;
        public static final int notification_background = 2131231036;
        public static final int notification_main_column = 2131231037;
        public static final int notification_main_column_container = 2131231038;
        public static final int ok = 2131231039;
        public static final int packed = 2131231040;
        public static final int parallax = 2131231041;
        public static final int parent = 2131231042;
        public static final int parentPanel = 2131231043;
        public static final int parent_matrix = 2131231044;
        public static final int percent = 2131231045;
        public static final int pin = 2131231046;
        /**
         * progressBar is a lone blank final at 2131231047, between the constants pin at 2131231046
         * and progress_circular at 2131231048.
         */
        public static final int progressBar;
        public static final int progress_circular = 2131231048;
        public static final int progress_horizontal = 2131231049;
        public static final int radio = 2131231050;
        /**
         * The four radioButton_* fields are numbered by name order, not by hour count. 12HourAgo
         * gets 2131231051 before 1HourAgo at 2131231052 because the character 2 sorts before H.
         * 24HourAgo follows at 2131231053, and 6HourAgo comes last at 2131231054.
         */
        public static final int radioButton_12HourAgo;
        public static final int radioButton_1HourAgo;
        public static final int radioButton_24HourAgo;
        public static final int radioButton_6HourAgo;
        public static final int recyclerView;
        public static final int right = 2131231056;
        public static final int right_icon = 2131231057;
        public static final int right_side = 2131231058;
        /**
         * The rootView_* constants, 2131231059 to 2131231065, are separate from the
         * linearLayout_rootView_* blank finals at 2131231000 to 2131231006.
         */
        public static final int rootView_about = 2131231059;
        public static final int rootView_home = 2131231060;
        public static final int rootView_invoices = 2131231061;
        public static final int rootView_services = 2131231062;
        public static final int rootView_settings = 2131231063;
        public static final int rootView_tracer_settings = 2131231064;
        public static final int rootView_tracers = 2131231065;
        public static final int root_bottomBar_layout = 2131231066;
        public static final int satellite = 2131231067;
        public static final int save_image_matrix = 2131231068;
        public static final int save_non_transition_alpha = 2131231069;
        public static final int save_scale_type = 2131231070;
        public static final int screen = 2131231071;
        public static final int scroll = 2131231072;
        public static final int scrollIndicatorDown = 2131231073;
        public static final int scrollIndicatorUp = 2131231074;
        /**
         * scrollView is a single blank final at 2131231075. It is a separate id from
         * linearLayout_scrollViewRoot at 2131231007.
         */
        public static final int scrollView;
        public static final int scrollable = 2131231076;
        public static final int search_badge = 2131231077;
        public static final int search_bar = 2131231078;
        public static final int search_button = 2131231079;
        public static final int search_close_btn = 2131231080;
        public static final int search_edit_frame = 2131231081;
        public static final int search_go_btn = 2131231082;
        public static final int search_mag_icon = 2131231083;
        public static final int search_plate = 2131231084;
        public static final int search_src_text = 2131231085;
        public static final int search_voice_btn = 2131231086;
        public static final int seekBar;
        public static final int select_dialog_listview = 2131231088;
        public static final int separator = 2131231089;
        public static final int shortcut = 2131231090;
        public static final int showCustom = 2131231091;
        public static final int showHome = 2131231092;
        public static final int showTitle = 2131231093;
        public static final int smallLabel = 2131231094;
        public static final int snackbar_action = 2131231095;
        public static final int snackbar_text = 2131231096;
        public static final int snap = 2131231097;
        public static final int spacer = 2131231098;
        /**
         * The six spinner_* fields are blank finals at 2131231099 to 2131231104, all assigned in
         * the static block.
         */
        public static final int spinner_carType;
        public static final int spinner_carType_add;
        public static final int spinner_maps_dm;
        public static final int spinner_methods_scm;
        public static final int spinner_service_groups_a;
        public static final int spinner_tracers_a;
        public static final int split_action_bar = 2131231105;
        public static final int spread = 2131231106;
        public static final int spread_inside = 2131231107;
        public static final int src_atop = 2131231108;
        public static final int src_in = 2131231109;
        public static final int src_over = 2131231110;
        public static final int standard = 2131231111;
        public static final int start = 2131231112;
        public static final int status_bar_latest_event_content = 2131231113;
        public static final int submenuarrow = 2131231114;
        public static final int submit_area = 2131231115;
        /**
         * switch_fingerPrint, switch_liveLocationPath and switch_locationReportMarkerVisibility
         * take 2131231116 to 2131231118. Together with tabLayout at 2131231119 they make four
         * blank finals in a row before the constant tabMode.
         */
        public static final int switch_fingerPrint;
        public static final int switch_liveLocationPath;
        public static final int switch_locationReportMarkerVisibility;
        public static final int tabLayout;
        public static final int tabMode = 2131231120;
        public static final int tag_transition_group = 2131231121;
        public static final int terrain = 2131231122;
        public static final int text = 2131231123;
        public static final int text2 = 2131231124;
        /**
         * textInputLayout_duration_a and textInputLayout_duration_es take 2131231125 and
         * 2131231126. They are 258 above editText_duration_a and editText_duration_es, at
         * 2131230867 and 2131230868.
         */
        public static final int textInputLayout_duration_a;
        public static final int textInputLayout_duration_es;
        public static final int textSpacerNoButtons = 2131231127;
        public static final int textSpacerNoTitle = 2131231128;
        /**
         * The textView_* blank finals run from textView_animalTypeCount at 2131231129 to
         * textView_settings at 2131231156. They continue from textView_simNumber at 2131231158 to
         * textView_version at 2131231173.
         */
        public static final int textView_animalTypeCount;
        public static final int textView_busTypeCount;
        public static final int textView_carTypeCount;
        public static final int textView_codeMeli;
        public static final int textView_createDate;
        public static final int textView_description;
        public static final int textView_distance;
        public static final int textView_driverName;
        public static final int textView_email;
        public static final int textView_engine;
        public static final int textView_expireDate;
        public static final int textView_forgetPassword;
        public static final int textView_invalidFinger;
        public static final int textView_invalidPin;
        public static final int textView_invoiceNumber;
        public static final int textView_messages;
        public static final int textView_motorcycleTypeCount;
        public static final int textView_msg;
        public static final int textView_name;
        public static final int textView_objectTypeCount;
        public static final int textView_personalTypeCount;
        public static final int textView_phoneNumber;
        public static final int textView_register;
        public static final int textView_satellite;
        public static final int textView_seekCounter;
        public static final int textView_serialNumber;
        public static final int textView_serviceType;
        public static final int textView_settings;
        /**
         * textView_settings_title is the only constant inside the textView_* run.
         * textView_settings just above is a blank final at 2131231156; this field is inline at
         * 2131231157; textView_simNumber picks up the static-block assignments again at
         * 2131231158.
         */
        public static final int textView_settings_title = 2131231157;
        public static final int textView_simNumber;
        public static final int textView_snippet;
        public static final int textView_speed;
        public static final int textView_startDate;
        public static final int textView_status;
        public static final int textView_subtitle;
        public static final int textView_subtitle_se;
        public static final int textView_time;
        public static final int textView_title;
        public static final int textView_title_a;
        public static final int textView_title_s;
        public static final int textView_title_se;
        public static final int textView_totalPrice;
        public static final int textView_tracerTitle;
        public static final int textView_truckTypeCount;
        public static final int textView_version;
        /**
         * text_input_password_toggle, textinput_counter and textinput_error are constants at
         * 2131231174 to 2131231176. They follow textView_version's 2131231173.
         */
        public static final int text_input_password_toggle = 2131231174;
        public static final int textinput_counter = 2131231175;
        public static final int textinput_error = 2131231176;
        public static final int time = 2131231177;
        public static final int time_display = 2131231178;
        public static final int time_display_background = 2131231179;
        public static final int time_picker = 2131231180;
        public static final int time_picker_dialog = 2131231181;
        public static final int time_picker_header = 2131231182;
        public static final int title = 2131231183;
        public static final int titleDividerNoCustom = 2131231184;
        public static final int title_template = 2131231185;
        /**
         * toolbar and toolbar_title are blank finals at 2131231186 and 2131231187, between
         * title_template and top.
         */
        public static final int toolbar;
        public static final int toolbar_title;
        public static final int top = 2131231188;
        public static final int topPanel = 2131231189;
        public static final int touch_outside = 2131231190;
        public static final int transition_current_scene = 2131231191;
        public static final int transition_layout_save = 2131231192;
        public static final int transition_position = 2131231193;
        public static final int transition_scene_layoutid_cache = 2131231194;
        public static final int transition_transform = 2131231195;
        public static final int uniform = 2131231196;
        public static final int up = 2131231197;
        public static final int useLogo = 2131231198;
        /**
         * Blank finals and constants alternate here: videoView at 2131231199 is a blank final,
         * view at 2131231200 is a constant, and viewPager at 2131231201 is a blank final again.
         */
        public static final int videoView;
        public static final int view = 2131231200;
        public static final int viewPager;
        /**
         * The viewSwitcher_* fields are numbered by name order: firstDot 2131231202, fourthDot
         * 2131231203, secondDot 2131231204, thirdDot 2131231205. fourthDot's value is therefore
         * lower than secondDot's.
         */
        public static final int viewSwitcher_firstDot;
        public static final int viewSwitcher_fourthDot;
        public static final int viewSwitcher_secondDot;
        public static final int viewSwitcher_thirdDot;
        public static final int view_offset_helper = 2131231206;
        public static final int visible = 2131231207;
        /**
         * webview and videoView are separate fields at 2131231208 and 2131231199; the letter case
         * in their names is part of each identifier.
         */
        public static final int webview = 2131231208;
        public static final int wide = 2131231209;
        public static final int window = 2131231210;
        public static final int withText = 2131231211;
        public static final int wrap = 2131231212;
        /**
         * The sequence ends at wrap_content with 2131231213, 493 above ALT's 2131230720 across the
         * 494 declared fields.
         */
        public static final int wrap_content = 2131231213;

        static {
            // Runs once, when ViewIds is initialized, which happens on the first read of a
            // non-constant member such as bottomBar_about. Reading an inline constant like ALT
            // from another class does not trigger it, because that value has been copied into the
            // reader. Each line stores a literal and none reads another field, so the order of
            // these assignments has no effect on the results.
            bottomBar_about = 2131230764;
            bottomBar_about_imageView = 2131230765;
            bottomBar_about_textView = 2131230766;
            bottomBar_home = 2131230767;
            bottomBar_home_imageView = 2131230768;
            bottomBar_home_textView = 2131230769;
            bottomBar_profile = 2131230770;
            bottomBar_profile_imageView = 2131230771;
            bottomBar_profile_textView = 2131230772;
            bottomBar_tracers = 2131230773;
            bottomBar_tracers_imageView = 2131230774;
            bottomBar_tracers_textView = 2131230775;
            btn_callSupport = 2131230776;
            btn_callSupport_phoneCall1 = 2131230777;
            btn_callSupport_phoneCall2 = 2131230778;
            btn_callSupport_whatsapp1 = 2131230779;
            btn_callSupport_whatsapp2 = 2131230780;
            btn_eMail = 2131230781;
            btn_telegram = 2131230782;
            btn_webSite = 2131230783;
            // button_auto_IMEI gets 2131230785, skipping 2131230784, which buttonPanel holds
            // inline.
            button_auto_IMEI = 2131230785;
            button_auto_QRcode = 2131230786;
            button_cancel = 2131230787;
            button_cancel_a = 2131230788;
            button_cancel_add = 2131230789;
            button_cancel_d = 2131230790;
            button_cancel_dm = 2131230791;
            button_cancel_es = 2131230792;
            button_cancel_et = 2131230793;
            button_cancel_fp = 2131230794;
            button_cancel_s = 2131230795;
            button_cancel_scm = 2131230796;
            button_cancelp = 2131230797;
            button_charge = 2131230798;
            button_commit = 2131230799;
            button_commit_a = 2131230800;
            button_commit_add = 2131230801;
            button_commit_dm = 2131230802;
            button_commit_es = 2131230803;
            button_commit_fp = 2131230804;
            button_commit_scm = 2131230805;
            button_commitp = 2131230806;
            button_done = 2131230807;
            button_done_d = 2131230808;
            button_done_et = 2131230809;
            button_done_s = 2131230810;
            button_getLocationReport = 2131230811;
            button_locationReport = 2131230812;
            button_login = 2131230813;
            button_manual = 2131230814;
            button_meToCar = 2131230815;
            button_register = 2131230816;
            button_send = 2131230817;
            button_send_fi = 2131230818;
            button_send_sfp = 2131230819;
            button_share = 2131230820;
            button_showInvoice = 2131230821;
            button_start = 2131230822;
            // checkBox gets 2131230831; checkbox, which differs only in case, is a constant at
            // 2131230832 and is not assigned here.
            checkBox = 2131230831;
            circleImageView_profile = 2131230834;
            editText_IMEI_fi = 2131230862;
            editText_code_fp = 2131230863;
            editText_currentPassword = 2131230864;
            editText_driverName = 2131230865;
            editText_driverName_add = 2131230866;
            editText_duration_a = 2131230867;
            editText_duration_es = 2131230868;
            editText_email = 2131230869;
            editText_fromDate = 2131230870;
            editText_fromTime = 2131230871;
            editText_fullName = 2131230872;
            editText_meliCode = 2131230873;
            editText_name = 2131230874;
            editText_newPassword = 2131230875;
            editText_newPasswordRepeat = 2131230876;
            editText_newPassword_fp = 2131230877;
            editText_password = 2131230878;
            editText_passwordRepeat = 2131230879;
            editText_phoneNumber = 2131230880;
            editText_phoneNumber_sfp = 2131230881;
            editText_se = 2131230882;
            editText_serialNumber_add = 2131230883;
            editText_serviceTitle_a = 2131230884;
            editText_serviceTitle_es = 2131230885;
            editText_startDate_a = 2131230886;
            editText_starterCode_add = 2131230887;
            editText_toDate = 2131230888;
            editText_toTime = 2131230889;
            editText_tracerName = 2131230890;
            editText_tracerName_add = 2131230891;
            editText_tracerPhoneNumber = 2131230892;
            editText_tracerPhoneNumber_add = 2131230893;
            floatingActionButton_playAnimation = 2131230907;
            imageView_backgroundMap = 2131230927;
            imageView_maps = 2131230928;
            imageView_tracer = 2131230929;
            imageView_tracers = 2131230930;
            // The 75 linearLayout_* assignments run from 2131230942 to 2131231016, in the same
            // order as their declarations.
            linearLayout_0 = 2131230942;
            linearLayout_1 = 2131230943;
            linearLayout_2 = 2131230944;
            linearLayout_3 = 2131230945;
            linearLayout_4 = 2131230946;
            linearLayout_5 = 2131230947;
            linearLayout_6 = 2131230948;
            linearLayout_7 = 2131230949;
            linearLayout_8 = 2131230950;
            linearLayout_9 = 2131230951;
            linearLayout_active_a = 2131230952;
            linearLayout_add = 2131230953;
            linearLayout_addTracer = 2131230954;
            linearLayout_back = 2131230955;
            linearLayout_cardRoot = 2131230956;
            linearLayout_clear = 2131230957;
            linearLayout_deActive_a = 2131230958;
            linearLayout_defaultMap = 2131230959;
            linearLayout_editPassword = 2131230960;
            linearLayout_editProfile = 2131230961;
            linearLayout_enter_by_finger_printer = 2131230962;
            linearLayout_factor = 2131230963;
            linearLayout_fingerPrintRoot = 2131230964;
            linearLayout_iconLeft = 2131230965;
            linearLayout_iconRight = 2131230966;
            linearLayout_invoices = 2131230967;
            linearLayout_invoicesRoot = 2131230968;
            linearLayout_left = 2131230969;
            linearLayout_left_a = 2131230970;
            linearLayout_left_add = 2131230971;
            linearLayout_left_d = 2131230972;
            linearLayout_left_dm = 2131230973;
            linearLayout_left_es = 2131230974;
            linearLayout_left_et = 2131230975;
            linearLayout_left_fi = 2131230976;
            linearLayout_left_fp = 2131230977;
            linearLayout_left_s = 2131230978;
            linearLayout_left_satm = 2131230979;
            linearLayout_left_scm = 2131230980;
            linearLayout_left_sfp = 2131230981;
            linearLayout_leftp = 2131230982;
            linearLayout_logout = 2131230983;
            linearLayout_right = 2131230984;
            linearLayout_right_a = 2131230985;
            linearLayout_right_add = 2131230986;
            linearLayout_right_d = 2131230987;
            linearLayout_right_dm = 2131230988;
            linearLayout_right_es = 2131230989;
            linearLayout_right_et = 2131230990;
            linearLayout_right_fi = 2131230991;
            linearLayout_right_fp = 2131230992;
            linearLayout_right_s = 2131230993;
            linearLayout_right_satm = 2131230994;
            linearLayout_right_scm = 2131230995;
            linearLayout_right_sfp = 2131230996;
            linearLayout_rightp = 2131230997;
            linearLayout_rootMaps = 2131230998;
            linearLayout_rootTracers = 2131230999;
            linearLayout_rootView_animal = 2131231000;
            linearLayout_rootView_bus = 2131231001;
            linearLayout_rootView_car = 2131231002;
            linearLayout_rootView_motorcycle = 2131231003;
            linearLayout_rootView_object = 2131231004;
            linearLayout_rootView_personal = 2131231005;
            linearLayout_rootView_truck = 2131231006;
            linearLayout_scrollViewRoot = 2131231007;
            linearLayout_sendCommandMethod = 2131231008;
            linearLayout_send_s = 2131231009;
            linearLayout_send_se = 2131231010;
            linearLayout_service = 2131231011;
            linearLayout_servicesRoot = 2131231012;
            linearLayout_traceViewRoot = 2131231013;
            linearLayout_tracersRoot = 2131231014;
            linearLayout_tryAgain = 2131231015;
            linearLayout_tryAgainRoot = 2131231016;
            listView = 2131231018;
            listView_et = 2131231019;
            progressBar = 2131231047;
            // The radioButton_* values keep name order, so 12HourAgo is assigned the lowest number
            // and 6HourAgo the highest.
            radioButton_12HourAgo = 2131231051;
            radioButton_1HourAgo = 2131231052;
            radioButton_24HourAgo = 2131231053;
            radioButton_6HourAgo = 2131231054;
            recyclerView = 2131231055;
            scrollView = 2131231075;
            seekBar = 2131231087;
            spinner_carType = 2131231099;
            spinner_carType_add = 2131231100;
            spinner_maps_dm = 2131231101;
            spinner_methods_scm = 2131231102;
            spinner_service_groups_a = 2131231103;
            spinner_tracers_a = 2131231104;
            switch_fingerPrint = 2131231116;
            switch_liveLocationPath = 2131231117;
            switch_locationReportMarkerVisibility = 2131231118;
            tabLayout = 2131231119;
            textInputLayout_duration_a = 2131231125;
            textInputLayout_duration_es = 2131231126;
            textView_animalTypeCount = 2131231129;
            textView_busTypeCount = 2131231130;
            textView_carTypeCount = 2131231131;
            textView_codeMeli = 2131231132;
            textView_createDate = 2131231133;
            textView_description = 2131231134;
            textView_distance = 2131231135;
            textView_driverName = 2131231136;
            textView_email = 2131231137;
            textView_engine = 2131231138;
            textView_expireDate = 2131231139;
            textView_forgetPassword = 2131231140;
            textView_invalidFinger = 2131231141;
            textView_invalidPin = 2131231142;
            textView_invoiceNumber = 2131231143;
            textView_messages = 2131231144;
            textView_motorcycleTypeCount = 2131231145;
            textView_msg = 2131231146;
            textView_name = 2131231147;
            textView_objectTypeCount = 2131231148;
            textView_personalTypeCount = 2131231149;
            textView_phoneNumber = 2131231150;
            textView_register = 2131231151;
            textView_satellite = 2131231152;
            textView_seekCounter = 2131231153;
            textView_serialNumber = 2131231154;
            textView_serviceType = 2131231155;
            // textView_settings takes 2131231156, and textView_simNumber below takes 2131231158;
            // 2131231157 belongs to the constant textView_settings_title.
            textView_settings = 2131231156;
            textView_simNumber = 2131231158;
            textView_snippet = 2131231159;
            textView_speed = 2131231160;
            textView_startDate = 2131231161;
            textView_status = 2131231162;
            textView_subtitle = 2131231163;
            textView_subtitle_se = 2131231164;
            textView_time = 2131231165;
            textView_title = 2131231166;
            textView_title_a = 2131231167;
            textView_title_s = 2131231168;
            textView_title_se = 2131231169;
            textView_totalPrice = 2131231170;
            textView_tracerTitle = 2131231171;
            textView_truckTypeCount = 2131231172;
            textView_version = 2131231173;
            toolbar = 2131231186;
            toolbar_title = 2131231187;
            // videoView takes 2131231199 and viewPager 2131231201; the 2131231200 between them
            // belongs to the constant view.
            videoView = 2131231199;
            viewPager = 2131231201;
            viewSwitcher_firstDot = 2131231202;
            viewSwitcher_fourthDot = 2131231203;
            viewSwitcher_secondDot = 2131231204;
            // viewSwitcher_thirdDot is the last of the 246 assignments. Once this line runs, every
            // blank final in ViewIds has its value.
            viewSwitcher_thirdDot = 2131231205;
        }
    }
}

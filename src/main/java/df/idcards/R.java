package df.idcards;

public final class R {
    private R() {}

    public static final class color {
        public static final int AlmondBrown = 2131034112;
        public static final int Black = 2131034113;
        public static final int Blue = 2131034114;
        public static final int Blue2 = 2131034115;
        public static final int BrightYellow = 2131034116;
        public static final int Brown = 2131034117;
        public static final int DarkBlue = 2131034118;
        public static final int DarkGreen = 2131034119;
        public static final int DarkRed = 2131034120;
        public static final int DashBlue = 2131034121;
        public static final int DimGray = 2131034122;
        public static final int DodgerBlue = 2131034123;
        public static final int GoldenRod = 2131034124;
        public static final int Gray = 2131034125;
        public static final int Green = 2131034126;
        public static final int LightBlue = 2131034127;
        public static final int LightGray = 2131034128;
        public static final int LightGreen = 2131034129;
        public static final int LightRed = 2131034130;
        public static final int Majenta = 2131034131;
        public static final int Orange = 2131034132;
        public static final int Orange2 = 2131034133;
        public static final int PaleGray = 2131034134;
        public static final int Pink = 2131034135;
        public static final int Purple1 = 2131034136;
        public static final int Purple2 = 2131034137;
        public static final int RawBrown = 2131034138;
        public static final int Red = 2131034139;
        public static final int SeaGreen = 2131034140;
        public static final int SiennaBrown = 2131034141;
        public static final int Silver = 2131034142;
        public static final int TransparentBlue = 2131034143;
        public static final int White = 2131034144;
        public static final int Yellow = 2131034145;
        public static final int black = 2131034179;
        public static final int brown = 2131034186;
        public static final int burgandy = 2131034187;
        public static final int colorAccent = 2131034194;
        public static final int colorDivider = 2131034195;
        public static final int colorIcons = 2131034196;
        public static final int colorPrimary = 2131034197;
        public static final int colorPrimaryDark = 2131034198;
        public static final int colorPrimaryText = 2131034199;
        public static final int colorSecondaryText = 2131034200;
        public static final int darkbrown = 2131034201;
        public static final int done_pie = 2131034244;
        public static final int emarald = 2131034245;
        public static final int forest = 2131034250;
        public static final int future = 2131034251;
        public static final int lightbrown = 2131034254;
        public static final int logogreen = 2131034255;
        public static final int navyBlue = 2131034907;
        public static final int pale_green = 2131034910;
        public static final int pending = 2131034911;
        public static final int pending_pie = 2131034912;
        public static final int plum = 2131034913;
        public static final int purple_200 = 2131034922;
        public static final int purple_500 = 2131034923;
        public static final int purple_700 = 2131034924;
        public static final int sc = 2131034927;
        public static final int sea_green = 2131034928;
        public static final int teal_200 = 2131034939;
        public static final int teal_700 = 2131034940;
        public static final int white = 2131034943;
        public static final int yellow1 = 2131034944;

        private color() {}
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_vertical_margin = 2131099730;

        private dimen() {}
    }
    public static final class drawable {
        public static final int akanksha = 2131165304;
        public static final int button_selector = 2131165315;
        public static final int buttonshapes = 2131165316;
        public static final int dflogo = 2131165322;
        public static final int edit_vec_24 = 2131165323;
        public static final int for_backgroud = 2131165324;
        public static final int for_backgroud2 = 2131165325;
        public static final int greenlogo = 2131165326;
        public static final int greenlogods = 2131165327;
        public static final int ic_arrow_drop_down_black_24dp = 2131165329;
        public static final int ic_launcher = 2131165333;
        public static final int ic_launcher_background = 2131165334;
        public static final int ic_launcher_foreground = 2131165335;
        public static final int ic_photo_camera_blue_a700_24dp = 2131165343;
        public static final int ic_photo_camera_blue_a700_48dp = 2131165344;
        public static final int idcard = 2131165346;
        public static final int idcardl = 2131165347;
        public static final int idcards = 2131165348;
        public static final int logo = 2131165349;
        public static final int logo_browser = 2131165350;
        public static final int logo_email = 2131165351;
        public static final int logo_facebook = 2131165352;
        public static final int logo_google_play = 2131165353;
        public static final int logo_google_plus = 2131165354;
        public static final int logo_twitter = 2131165355;
        public static final int logo_youtube = 2131165356;
        public static final int photoperson = 2131165428;
        public static final int report_images = 2131165429;
        public static final int shrishail_test = 2131165430;
        public static final int skilling_logo = 2131165431;
        public static final int spinner_background = 2131165432;
        public static final int spinner_layout = 2131165433;
        public static final int splash = 2131165434;
        public static final int susandhi = 2131165435;
        public static final int ucceanbarcode = 2131165439;

        private drawable() {}
    }
    public static final class id {
        public static final int Collegelist_SP = 2131230724;
        public static final int address_tv = 2131230792;
        public static final int bloodgroup_tv = 2131230815;
        public static final int bloodgrouplabel_tv = 2131230816;
        public static final int btnCrop = 2131230822;
        public static final int btn_generateIdCard = 2131230823;
        public static final int btn_print_single = 2131230824;
        public static final int btn_search = 2131230825;
        public static final int capurePhotoLyt = 2131230830;
        public static final int cohort_tv = 2131230849;
        public static final int cohortlabel_tv = 2131230850;
        public static final int cohortname_tv = 2131230851;
        public static final int companylogo_iv = 2131230853;
        public static final int content_main = 2131230860;
        public static final int coursedetails = 2131230866;
        public static final int cropLayout = 2131230868;
        public static final int details_ll = 2131230885;
        public static final int duration_ll = 2131230903;
        public static final int durationlabel_tv = 2131230904;
        public static final int edt_applicationNo = 2131230911;
        public static final int edt_name = 2131230912;
        public static final int edt_program = 2131230913;
        public static final int emailid_et = 2131230915;
        public static final int endate_tv = 2131230919;
        public static final int extended_input = 2131230925;
        public static final int fromduration_tv = 2131230941;
        public static final int idForSaving = 2131230961;
        public static final int img_barcode = 2131230966;
        public static final int img_camera = 2131230967;
        public static final int img_fellowshipLogo = 2131230968;
        public static final int img_personPhoto = 2131230969;
        public static final int img_photo = 2131230970;
        public static final int login = 2131230991;
        public static final int login_bt = 2131230992;
        public static final int login_ll = 2131230993;
        public static final int logincanceldialog_BT = 2131230994;
        public static final int loginsubmitdialog_BT = 2131230995;
        public static final int mailid_et = 2131230997;
        public static final int mobile_tv = 2131231026;
        public static final int mobilelabel_tv = 2131231027;
        public static final int mobileno_tv = 2131231028;
        public static final int nameLyt = 2131231060;
        public static final int password_et = 2131231105;
        public static final int personphoto_iv = 2131231111;
        public static final int photopath_tv = 2131231112;
        public static final int progLyt = 2131231117;
        public static final int progressBar = 2131231118;
        public static final int progressText = 2131231119;
        public static final int progressbartext_tv = 2131231122;
        public static final int refresh_token = 2131231126;
        public static final int regno_tv = 2131231127;
        public static final int regnolabel_tv = 2131231128;
        public static final int rltlyt_details = 2131231135;
        public static final int rltlyt_main = 2131231136;
        public static final int save = 2131231139;
        public static final int scrollView = 2131231148;
        public static final int search_bt = 2131231152;
        public static final int search_btn = 2131231153;
        public static final int startdate_tv = 2131231196;
        public static final int studentdetails = 2131231201;
        public static final int studentimage = 2131231202;
        public static final int studentname_tv = 2131231203;
        public static final int submittedby_tv = 2131231206;
        public static final int tbllyt = 2131231222;
        public static final int textView = 2131231230;
        public static final int textimage_iv = 2131231234;
        public static final int title_tv = 2131231245;
        public static final int to_tv = 2131231246;
        public static final int toduration_tv = 2131231247;
        public static final int txt_To = 2131231260;
        public static final int txt_ToDuration = 2131231261;
        public static final int txt_address = 2131231262;
        public static final int txt_applicationNo = 2131231263;
        public static final int txt_bloodGroup = 2131231264;
        public static final int txt_bloodGrouplabel = 2131231265;
        public static final int txt_cohortName = 2131231266;
        public static final int txt_fromDuration = 2131231267;
        public static final int txt_mobileNo = 2131231268;
        public static final int txt_name = 2131231269;
        public static final int txt_program = 2131231270;
        public static final int txt_regNo = 2131231271;
        public static final int txt_studentName = 2131231272;
        public static final int txt_takePhoto = 2131231273;

        private id() {}
    }
    public static final class layout {
        public static final int activity_camera = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int activity_mainmatrix = 2131427358;
        public static final int activity_mainmatrixnew = 2131427359;
        public static final int content_main = 2131427360;
        public static final int content_main_bkup = 2131427361;
        public static final int dialog_extended = 2131427378;
        public static final int dialog_login = 2131427379;
        public static final int dialog_working = 2131427380;
        public static final int id_card_layout = 2131427381;
        public static final int imagetest_activity = 2131427382;
        public static final int loginlayout = 2131427383;
        public static final int magiccardactivity_main = 2131427389;
        public static final int print_layout = 2131427442;
        public static final int progress_dialog = 2131427443;
        public static final int uploadstudentimage_layout = 2131427448;

        private layout() {}
    }
    public static final class menu {
        public static final int menu = 2131558400;

        private menu() {}
    }
    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;

        private mipmap() {}
    }
    public static final class string {
        public static final int FellowershipImagelink = 2131755008;
        public static final int NZAddress = 2131755009;
        public static final int app_name = 2131755038;
        public static final int app_name1 = 2131755039;
        public static final int dspostalAddress = 2131755051;
        public static final int hintName = 2131755058;
        public static final int hintProgram = 2131755059;
        public static final int hintregisterNo = 2131755060;
        public static final int studentAddress = 2131755175;
        public static final int studentAddress1 = 2131755176;
        public static final int studentAddress10 = 2131755177;
        public static final int studentAddress11 = 2131755178;
        public static final int studentAddress12 = 2131755179;
        public static final int studentAddress13 = 2131755180;
        public static final int studentAddress14 = 2131755181;
        public static final int studentAddress15 = 2131755182;
        public static final int studentAddress16 = 2131755183;
        public static final int studentAddress17 = 2131755184;
        public static final int studentAddress18 = 2131755185;
        public static final int studentAddress19 = 2131755186;
        public static final int studentAddress2 = 2131755187;
        public static final int studentAddress3 = 2131755188;
        public static final int studentAddress4 = 2131755189;
        public static final int studentAddress5 = 2131755190;
        public static final int studentAddress6 = 2131755191;
        public static final int studentAddress7 = 2131755192;
        public static final int studentAddress8 = 2131755193;
        public static final int studentAddress9 = 2131755194;
        public static final int token_value = 2131755195;
        public static final int txAddress = 2131755196;
        public static final int txBloodGroup = 2131755197;
        public static final int txCohort = 2131755198;
        public static final int txDuration = 2131755199;
        public static final int txMobilenumber = 2131755200;
        public static final int txtAddress = 2131755201;
        public static final int txtAnyType = 2131755202;
        public static final int txtApplicationNo = 2131755203;
        public static final int txtBloodGroup = 2131755204;
        public static final int txtBloodGrp = 2131755205;
        public static final int txtCName = 2131755206;
        public static final int txtCancel = 2131755207;
        public static final int txtCohort = 2131755208;
        public static final int txtCohortDuration = 2131755209;
        public static final int txtConnect = 2131755210;
        public static final int txtDriverNotInstalled = 2131755211;
        public static final int txtDuration = 2131755212;
        public static final int txtError = 2131755213;
        public static final int txtErrorInDb = 2131755214;
        public static final int txtErrorUploadingImage = 2131755215;
        public static final int txtErrorWhileSaving = 2131755216;
        public static final int txtFellowshipLogo = 2131755217;
        public static final int txtFellowshipName = 2131755218;
        public static final int txtFileName = 2131755219;
        public static final int txtGenerateIdCard = 2131755220;
        public static final int txtGetStudentIdCard = 2131755221;
        public static final int txtIdCardGenerated = 2131755222;
        public static final int txtIdCardImage = 2131755223;
        public static final int txtIdCardTitle = 2131755224;
        public static final int txtMainNamespace1 = 2131755225;
        public static final int txtMobNo = 2131755226;
        public static final int txtMobileNumber = 2131755227;
        public static final int txtName = 2131755228;
        public static final int txtNameOfStudent = 2131755229;
        public static final int txtNo = 2131755230;
        public static final int txtNoInternetConnection = 2131755231;
        public static final int txtOk = 2131755232;
        public static final int txtOstudentPhoto = 2131755233;
        public static final int txtPermission = 2131755234;
        public static final int txtPermissionGranted = 2131755235;
        public static final int txtPersonPhoto = 2131755236;
        public static final int txtPrint = 2131755237;
        public static final int txtProgram = 2131755238;
        public static final int txtReject = 2131755239;
        public static final int txtSName = 2131755240;
        public static final int txtSearch = 2131755241;
        public static final int txtSoapActionStudentIdCard = 2131755242;
        public static final int txtStatus = 2131755243;
        public static final int txtStorage = 2131755244;
        public static final int txtStudentBarcode = 2131755245;
        public static final int txtStudentIdCard = 2131755246;
        public static final int txtStudentPhoto = 2131755247;
        public static final int txtSuccess = 2131755248;
        public static final int txtSucess = 2131755249;
        public static final int txtTakePhoto = 2131755250;
        public static final int txtToMailId = 2131755251;
        public static final int txtUpdateStudentId = 2131755252;
        public static final int txtUrl11 = 2131755253;
        public static final int txtYes = 2131755254;
        public static final int txtapplicationId = 2131755255;
        public static final int txtbarcode = 2131755256;
        public static final int txtbloodGroup = 2131755257;
        public static final int txtbloodGrp = 2131755258;
        public static final int txtcohortDurationFromTo = 2131755259;
        public static final int txtcohortName = 2131755260;
        public static final int txtemailId = 2131755261;
        public static final int txtencodedStringBarcode = 2131755262;
        public static final int txtfellowshipImageLogo = 2131755263;
        public static final int txtfellowshipLog = 2131755264;
        public static final int txtidCardImage = 2131755265;
        public static final int txtjpg = 2131755266;
        public static final int txtmobileNumber = 2131755267;
        public static final int txtregenerateMsg = 2131755268;
        public static final int txtregisterNo = 2131755269;
        public static final int txtregisterNumber = 2131755270;
        public static final int txtsoapUpdateStudentId = 2131755271;
        public static final int txtstudentAddress = 2131755272;
        public static final int txtstudentName = 2131755273;
        public static final int txtzero = 2131755274;
        public static final int version = 2131755275;

        private string() {}
    }
    public static final class style {
        public static final int Theme_MyApplication = 2131821169;

        private style() {}
    }
    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int file_paths = 2131951618;
        public static final int network_security_config = 2131951619;

        private xml() {}
    }
}

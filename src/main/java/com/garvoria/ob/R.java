package com.garvoria.ob;

public final class R {
    public static final class anim {
        public static int slide_in_left=0x7f040000;
        public static int slide_out_left=0x7f040001;
    }
    public static final class array {
        public static int loginLabels=0x7f080001;
        public static int loginProperties=0x7f080000;
    }
    public static final class attr {

        public static int reference_view = 0x7f010000;
        public static int text_format = 0x7f010001;
        public static int synch_to = 0x7f010002;
        public static int bean = 0x7f010003;
        public static int properties = 0x7f010004;
        public static int labels = 0x7f010005;
        public static int passwordProperties = 0x7f010006;
        public static int readOnly = 0x7f010007;
        public static int hints = 0x7f010008;
        public static int propertyRow = 0x7f010009;
    }
    public static final class drawable {
        public static int aob_logo_robot=0x7f020000;
        public static int aobbutton=0x7f020001;
        public static int aobbutton_normal=0x7f020002;
        public static int aobbutton_pressed=0x7f020003;
        public static int ast_logo_robot=0x7f020004;
        public static int ast_select_colors=0x7f020005;
        public static int astbutton=0x7f020006;
        public static int astbutton_normal=0x7f020007;
        public static int astbutton_pressed=0x7f020008;
        public static int boundbox=0x7f020009;
        public static int default_text_view=0x7f02000a;
        public static int fancy_box=0x7f02000b;
        public static int fetal_strip_button=0x7f02000c;
        public static int fetal_strip_button_normal=0x7f02000d;
        public static int fetal_strip_button_normal_layer0=0x7f02000e;
        public static int fetal_strip_button_normal_layer1=0x7f02000f;
        public static int fetal_strip_button_pressed=0x7f020010;
        public static int focus_colors=0x7f020011;
        public static int gradient=0x7f020012;
        public static int ic_launcher_aob=0x7f020013;
        public static int ic_list_aob=0x7f020014;
        public static int ic_menu_refresh=0x7f020015;
        public static int invisiblebox=0x7f020016;
        public static int line=0x7f020017;
        public static int list_default=0x7f02001a;
        public static int list_item_pressed=0x7f02001b;
        public static int list_item_selected=0x7f02001c;
        public static int titlebar_button=0x7f020018;
        public static int unboundbox=0x7f020019;

    }
    public static final class id {
        public static int progressSpinner=0x01010000;
        public static int progressView=0x01010001;
        public static int progressText=0x01010002;
        public static int okButton=0x01010003;
        public static int time=0x7f0a000d;
        public static int registrationLayout=0x7f0a0000;
        public static int deregisterButton=0x7f0a0002;
        public static int goBackButton=0x7f0a0003;
        public static int refreshButton=0x7f0a0006;
        public static int appVersion=0x7f0a0007;
        public static int agreeButton=0x7f0a000b;
        public static int main=0x7f0a000c;
        public static int loginButton=0x7f0a0022;
        public static int logincell=0x7f0a0020;
        public static int loginTable=0x7f0a0021;
        public static int recordType=0x7f0a0023;
        public static int recordTime=0x7f0a0025;
        public static int detail=0x7f0a0031;
        public static int timestamp=0x7f0a0030;
        public static int note_scroll=0x7f0a002f;
        public static int gallery=0x7f0a0033;
        public static int EGA=0x7f0a003a;
        public static int bedName=0x7f0a0035;
        public static int displayName=0x7f0a0037;
        public static int membraneStatusWithEpiduralStatus=0x7f0a0038;
        public static int fetalCountDisplay=0x7f0a0039;
        public static int gravidaPara=0x7f0a003b;
        public static int cervicalExam=0x7f0a003c;
        public static int cervicalExamTime=0x7f0a003d;
        public static int preregLayout=0x7f0a003e;
        public static int demoButton=0x7f0a003f;
        public static int goToRegistrationButton=0x7f0a0040;
        public static int propertyRow=0x7f0a0041;
        public static int propertyLabel=0x7f0a0042;
        public static int dualLayerText=0x7f0a0043;
        public static int propertyValue=0x7f0a0045;
        public static int site_name=0x7f0a001d;
        public static int site_login_link=0x7f0a001f;
        public static int data=0x7f0a0024;
        public static int deviceInfoTable=0x7f0a0046;
        public static int registerButton=0x7f0a0047;
        public static int startupFlipper=0x7f0a0048;
        public static int test_fail=0x7f0a001e;
        public static int refreshSitesButton=0x7f0a001b;
        public static int Logo=0x7f0a001a;
        public static int aboutButton=0x7f0a001c;
        public static int patient_history_layout=0x7f0a0027;
        public static int detailButton=0x7f0a0026;
        public static int patientInfo=0x7f0a0028;
        public static int physicianName=0x7f0a0029;
        public static int nurseName=0x7f0a002a;
        public static int fetalStripButtonContainer=0x7f0a002b;
        public static int fetalStripButton=0x7f0a002c;
        public static int fetalProgress=0x7f0a002d;
        public static int buttonBar=0x7f0a002e;
        public static int detail_type=0x7f0a0032;
        public static int unitName=0x7f0a0034;
        public static int dilationIndicator=0x7f0a0036;
        public static int time_diff=0x7f0a0012;
        public static int eulaLayout=0x7f0a0008;
        public static int eulaScroll=0x7f0a0009;
        public static int eulaView=0x7f0a000a;
        public static int contactInfoTable=0x7f0a0001;
        public static int title1=0x7f0a0004;
        public static int title2=0x7f0a0005;
        public static int hospitalLayout=0x7f0a0019;
        public static int stripController=0x7f0a0013;
        public static int rewind=0x7f0a0015;
        public static int pause=0x7f0a0016;
        public static int gotoBeginning=0x7f0a0014;
        public static int fastForward=0x7f0a0017;
        public static int gotoEnd=0x7f0a0018;
        public static int fhr_graph=0x7f0a000e;
        public static int fhr_scroll=0x7f0a000f;
        public static int stripView=0x7f0a0010;
        public static int ua_graph=0x7f0a0011;
        public static int defaultValue=0x7f0a0044;
    }
    public static final class layout {
        public static int about=0x7f030000;
        public static int ast_title=0x7f030001;
        public static int button_spacer=0x7f030002;
        public static int buttonbar_button=0x7f030003;
        public static int component_appversion=0x7f030004;
        public static int dod_banner=0x7f030005;
        public static int eula=0x7f030006;
        public static int fetal_strip=0x7f030007;
        public static int hospital_list=0x7f030008;
        public static int hospital_list_item=0x7f030009;
        public static int line=0x7f03000a;
        public static int list_content=0x7f03000b;
        public static int login=0x7f03000c;
        public static int note_list_item=0x7f03000d;
        public static int patient_history=0x7f03000e;
        public static int patient_history_detail_page=0x7f03000f;
        public static int patient_history_gallery=0x7f030010;
        public static int patient_history_list=0x7f030011;
        public static int patient_list=0x7f030012;
        public static int patient_list_item=0x7f030013;
        public static int patient_summary=0x7f030014;
        public static int prereg=0x7f030015;
        public static int progress_view=0x7f030016;
        public static int property_row=0x7f030017;
        public static int register=0x7f030018;
        public static int registration_page=0x7f030019;
        public static int startup_flipper=0x7f03001a;
        public static int whole_page_progress_view=0x7f03001b;
    }
    public static final class raw {
    	public static int eula=			0x7f060000;
    	public static int general_hospital_patient_list=	0x7f06003e;
    	public static int general_hospital_site_info=	0x7f06004b;
    	public static int general_hospital_login=		0x7f060001;
    	public static int registration=			0x7f060058;
    	public static int site_list=			0x7f060059;

    	public static int general_hospital_wave_data_15159 = 0x7f06004c;
    	public static int general_hospital_wave_data_15643 = 0x7f06004d;
    	public static int general_hospital_wave_data_15655 = 0x7f06004e;
    	public static int general_hospital_wave_data_15667 = 0x7f06004f;
    	public static int general_hospital_wave_data_15672 = 0x7f060050;
    	public static int general_hospital_wave_data_15680 = 0x7f060051;
    	public static int general_hospital_wave_data_15681 = 0x7f060052;
    	public static int general_hospital_wave_data_15683 = 0x7f060053;
    	public static int general_hospital_wave_data_15686 = 0x7f060054;
    	public static int general_hospital_wave_data_15687 = 0x7f060055;
    	public static int general_hospital_wave_data_15692 = 0x7f060056;
    	public static int general_hospital_wave_data_15696 = 0x7f060057;

    	public static int general_hospital_patient_history_15159_1 = 0x7f060002;
    	public static int general_hospital_patient_history_15643_1 = 0x7f060007;
    	public static int general_hospital_patient_history_15655_1 = 0x7f06000c;
    	public static int general_hospital_patient_history_15667_1 = 0x7f060011;
    	public static int general_hospital_patient_history_15672_1 = 0x7f060016;
    	public static int general_hospital_patient_history_15680_1 = 0x7f06001b;
    	public static int general_hospital_patient_history_15681_1 = 0x7f060020;
    	public static int general_hospital_patient_history_15683_1 = 0x7f060025;
    	public static int general_hospital_patient_history_15686_1 = 0x7f06002a;
    	public static int general_hospital_patient_history_15687_1 = 0x7f06002f;
    	public static int general_hospital_patient_history_15692_1 = 0x7f060034;
    	public static int general_hospital_patient_history_15696_1 = 0x7f060039;

    	public static int general_hospital_patient_history_15159_2 = 0x7f060003;
    	public static int general_hospital_patient_history_15643_2 = 0x7f060008;
    	public static int general_hospital_patient_history_15655_2 = 0x7f06000d;
    	public static int general_hospital_patient_history_15667_2 = 0x7f060012;
    	public static int general_hospital_patient_history_15672_2 = 0x7f060017;
    	public static int general_hospital_patient_history_15680_2 = 0x7f06001c;
    	public static int general_hospital_patient_history_15681_2 = 0x7f060021;
    	public static int general_hospital_patient_history_15683_2 = 0x7f060026;
    	public static int general_hospital_patient_history_15686_2 = 0x7f06002b;
    	public static int general_hospital_patient_history_15687_2 = 0x7f060030;
    	public static int general_hospital_patient_history_15692_2 = 0x7f060035;
    	public static int general_hospital_patient_history_15696_2 = 0x7f06003a;

    	public static int general_hospital_patient_history_15159_3 = 0x7f060004;
    	public static int general_hospital_patient_history_15643_3 = 0x7f060009;
    	public static int general_hospital_patient_history_15655_3 = 0x7f06000e;
    	public static int general_hospital_patient_history_15667_3 = 0x7f060013;
    	public static int general_hospital_patient_history_15672_3 = 0x7f060018;
    	public static int general_hospital_patient_history_15680_3 = 0x7f06001d;
    	public static int general_hospital_patient_history_15681_3 = 0x7f060022;
    	public static int general_hospital_patient_history_15683_3 = 0x7f060027;
    	public static int general_hospital_patient_history_15686_3 = 0x7f06002c;
    	public static int general_hospital_patient_history_15687_3 = 0x7f060031;
    	public static int general_hospital_patient_history_15692_3 = 0x7f060036;
    	public static int general_hospital_patient_history_15696_3 = 0x7f06003b;

    	public static int general_hospital_patient_history_15159_4 = 0x7f060005;
    	public static int general_hospital_patient_history_15643_4 = 0x7f06000a;
    	public static int general_hospital_patient_history_15655_4 = 0x7f06000f;
    	public static int general_hospital_patient_history_15667_4 = 0x7f060014;
    	public static int general_hospital_patient_history_15672_4 = 0x7f060019;
    	public static int general_hospital_patient_history_15680_4 = 0x7f06001e;
    	public static int general_hospital_patient_history_15681_4 = 0x7f060023;
    	public static int general_hospital_patient_history_15683_4 = 0x7f060028;
    	public static int general_hospital_patient_history_15686_4 = 0x7f06002d;
    	public static int general_hospital_patient_history_15687_4 = 0x7f060032;
    	public static int general_hospital_patient_history_15692_4 = 0x7f060037;
    	public static int general_hospital_patient_history_15696_4 = 0x7f06003c;

    	public static int general_hospital_patient_history_15159_6 = 0x7f060006;
    	public static int general_hospital_patient_history_15643_6 = 0x7f06000b;
    	public static int general_hospital_patient_history_15655_6 = 0x7f060010;
    	public static int general_hospital_patient_history_15667_6 = 0x7f060015;
    	public static int general_hospital_patient_history_15672_6 = 0x7f06001a;
    	public static int general_hospital_patient_history_15680_6 = 0x7f06001f;
    	public static int general_hospital_patient_history_15681_6 = 0x7f060024;
    	public static int general_hospital_patient_history_15683_6 = 0x7f060029;
    	public static int general_hospital_patient_history_15686_6 = 0x7f06002e;
    	public static int general_hospital_patient_history_15687_6 = 0x7f060033;
    	public static int general_hospital_patient_history_15692_6 = 0x7f060038;
    	public static int general_hospital_patient_history_15696_6 = 0x7f06003d;

    	public static int general_hospital_patient_notes_15159_6 = 0x7f06003f;
    	public static int general_hospital_patient_notes_15643_6 = 0x7f060040;
    	public static int general_hospital_patient_notes_15655_6 = 0x7f060041;
    	public static int general_hospital_patient_notes_15667_6 = 0x7f060042;
    	public static int general_hospital_patient_notes_15672_6 = 0x7f060043;
    	public static int general_hospital_patient_notes_15680_6 = 0x7f060044;
    	public static int general_hospital_patient_notes_15681_6 = 0x7f060045;
    	public static int general_hospital_patient_notes_15683_6 = 0x7f060046;
    	public static int general_hospital_patient_notes_15686_6 = 0x7f060047;
    	public static int general_hospital_patient_notes_15687_6 = 0x7f060048;
    	public static int general_hospital_patient_notes_15692_6 = 0x7f060049;
    	public static int general_hospital_patient_notes_15696_6 = 0x7f06004a;
    }
    public static final class string {
        public static int appName=0x7f070002;
        public static int time=0x7f070000;
        public static int time_elapsed=0x7f070001;
        public static int createdBy=0x7f070003;
        public static int copyright=0x7f070004;
        public static int phone=0x7f070005;
        public static int supportemail=0x7f070006;
        public static int uk_phone=0x7f070007;
        public static int app_info_header=0x7f070008;
        public static int device_info_header=0x7f070009;
        public static int support_info_header=0x7f07000a;
        public static int registration_info_header=0x7f07000b;
        public static int deregisterButton=0x7f07000c;
        public static int deregisterPrompt=0x7f07000d;
        public static int yes=0x7f07000e;
        public static int no=0x7f07000f;
        public static int ok=0x7f070010;
        public static int about=0x7f070011;
        public static int home=0x7f070012;
        public static int name=0x7f070013;
        public static int patients=0x7f070014;
        public static int reload=0x7f070015;
        public static int summary=0x7f070016;
        public static int connection_failed=0x7f070017;
        public static int logon_failed=0x7f070019;
        public static int invalid_credentials=0x7f070018;
        public static int passwd_fail=0x7f07001a;
        public static int invalid_registration=0x7f07001b;
        public static int out_of_memory=0x7f07001c;
        public static int unknown_host=0x7f07001d;
        public static int ssl_exception=0x7f07001f;
        public static int io_exception=0x7f07001e;
        public static int connection_timeout=0x7f070020;
        public static int unexpected_exception=0x7f070021;
        public static int logon=0x7f070022;
        public static int site_retrieval=0x7f070023;
        public static int patient_retrieval=0x7f070024;
        public static int please_wait=0x7f070025;
        public static int no_records=0x7f070026;
        public static int registered=0x7f070027;
        public static int searching=0x7f070028;
        public static int prefsFile=0x7f070029;
        public static int required=0x7f07002a;
        public static int alternate_phone_number=0x7f07002b;
        public static int primary_hospital=0x7f07002c;
        public static int unregistered=0x7f07002d;
        public static int legalHeader=0x7f07002e;
        public static int legal1=0x7f07002f;
        public static int legal2=0x7f070030;
        public static int eulaHeader=0x7f070031;
        public static int eulaURL=0x7f070032;
        public static int eula=0x7f070033;
        public static int agreeButton=0x7f070034;
        public static int zoomButton=0x7f070035;
        public static int demoButton=0x7f070036;
        public static int loginButton=0x7f070037;
        public static int loginUserName=0x7f070038;
        public static int loginPassword=0x7f070039;
        public static int registerButton=0x7f07003a;
        public static int registration=0x7f07003b;
        public static int registration_land=0x7f07003c;
        public static int contact_info_header=0x7f07003d;
        public static int optionsButton=0x7f07003e;
        public static int refreshSitesButton=0x7f07003f;
        public static int aboutButton=0x7f070040;
        public static int fetalStripButton=0x7f070041;
        public static int detailType=0x7f070042;
        public static int loginTitle=0x7f070043;
        public static int itAgreement=0x7f070044;
        public static int officialUse=0x7f070045;

    }
    public static final class style {
        public static int AST=0x7f090000;
        public static int title_banner=0x7f090001;
        public static int label=0x7f090002;
        public static int beanEdit=0x7f090003;
        public static int AST_AOB=0x7f090004;
        public static int AST_AOB_BLACK=0x7f090005;
        public static int appversion=0x7f090006;
        public static int legal=0x7f090008;
        public static int logo=0x7f090007;
        public static int aobButton=0x7f090009;
        public static int smallMediaButton=0x7f09000a;
        public static int mediaButton=0x7f09000b;
        public static int collapsible_label=0x7f09000c;
        public static int defaultValue=0x7f09000d;
        public static int patientName=0x7f09000e;
        public static int patientData=0x7f09000f;
        public static int progress=0x7f090010;
        public static int buttonbar=0x7f090011;
        public static int record_type_label=0x7f090012;
    }
    public static final class xml {
    	public static int logback = 0x7f050000;
    }
    public static final class styleable {
        public static final int[] ScrollLinkedTextView={
            0x7f010000, 0x7f010001
        };
        public static final int ScrollLinkedTextView_reference_view = 0;
        public static final int ScrollLinkedTextView_text_format = 1;
        public static final int[] SynchScroll={
            0x7f010002 
        };
        public static final int SynchScroll_synch_to = 0;

        public static final int[] BeanEditorTableLayout={
        	0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
        	0x7f010009
        };
        public static final int BeanEditorTableLayout_bean = 0;
        public static final int BeanEditorTableLayout_properties = 1;
        public static final int BeanEditorTableLayout_labels = 2;
        public static final int BeanEditorTableLayout_passwordProperties = 3;
        public static final int BeanEditorTableLayout_readOnly = 4;
        public static final int BeanEditorTableLayout_hints = 5;
        public static final int BeanEditorTableLayout_propertyRow = 6;
    }
}

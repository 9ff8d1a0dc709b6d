package com.dradavio.ob;

public final class R {
    public static final class attr {
        public static final int reference_view=0x7f010000;
        public static final int text_format=0x7f010001;
        public static final int synch_to=0x7f010002;
        public static final int bean=0x7f010003;
        public static final int properties=0x7f010004;
        public static final int labels=0x7f010005;
        public static final int passwordProperties=0x7f010006;
        public static final int readOnly=0x7f010007;
        public static final int hints=0x7f010008;
        public static final int propertyRow=0x7f010009;
    };
    public static final class styleable {
        /** Attributes that can be used with a ScrollLinkedTextView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ScrollLinkedTextView_reference_view com.dradavio.ob:reference_view}</code></td><td></td></tr>
           <tr><td><code>{@link #ScrollLinkedTextView_text_format com.dradavio.ob:text_format}</code></td><td></td></tr>
           </table>
           @see #ScrollLinkedTextView_reference_view
           @see #ScrollLinkedTextView_text_format
         */
        public static final int[] ScrollLinkedTextView = {
            0x7f010000, 0x7f010001
        };
        /**
          @attr name com.dradavio.ob:reference_view
         */
        public static final int ScrollLinkedTextView_reference_view = 0;
        /**
          @attr name com.dradavio.ob:text_format
         */
        public static final int ScrollLinkedTextView_text_format = 1;
        /** Attributes that can be used with a SynchScroll.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SynchScroll_synch_to com.dradavio.ob:synch_to}</code></td><td></td></tr>
           </table>
           @see #SynchScroll_synch_to
         */
        public static final int[] SynchScroll = {
            0x7f010002
        };
        /**
          @attr name com.dradavio.ob:synch_to
         */
        public static final int SynchScroll_synch_to = 0;
        /** Attributes that can be used with a BeanEditorTableLayout.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BeanEditorTableLayout_bean com.dradavio.ob:bean}</code></td><td></td></tr>
           <tr><td><code>{@link #BeanEditorTableLayout_properties com.dradavio.ob:properties}</code></td><td></td></tr>
           <tr><td><code>{@link #BeanEditorTableLayout_labels com.dradavio.ob:labels}</code></td><td></td></tr>
           <tr><td><code>{@link #BeanEditorTableLayout_passwordProperties com.dradavio.ob:passwordProperties}</code></td><td></td></tr>
           <tr><td><code>{@link #BeanEditorTableLayout_readOnly com.dradavio.ob:readOnly}</code></td><td></td></tr>
           <tr><td><code>{@link #BeanEditorTableLayout_hints com.dradavio.ob:hints}</code></td><td></td></tr>
           <tr><td><code>{@link #BeanEditorTableLayout_propertyRow com.dradavio.ob:propertyRow}</code></td><td></td></tr>
           </table>
           @see #BeanEditorTableLayout_bean
           @see #BeanEditorTableLayout_properties
           @see #BeanEditorTableLayout_labels
           @see #BeanEditorTableLayout_passwordProperties
           @see #BeanEditorTableLayout_readOnly
           @see #BeanEditorTableLayout_hints
           @see #BeanEditorTableLayout_propertyRow
         */
        public static final int[] BeanEditorTableLayout = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009
        };
        /**
          @attr name com.dradavio.ob:bean
         */
        public static final int BeanEditorTableLayout_bean = 0;
        /**
          @attr name com.dradavio.ob:properties
         */
        public static final int BeanEditorTableLayout_properties = 1;
        /**
          @attr name com.dradavio.ob:labels
         */
        public static final int BeanEditorTableLayout_labels = 2;
        /**
          @attr name com.dradavio.ob:passwordProperties
         */
        public static final int BeanEditorTableLayout_passwordProperties = 3;
        /**
          @attr name com.dradavio.ob:readOnly
         */
        public static final int BeanEditorTableLayout_readOnly = 4;
        /**
          @attr name com.dradavio.ob:hints
         */
        public static final int BeanEditorTableLayout_hints = 5;
        /**
          @attr name com.dradavio.ob:propertyRow
         */
        public static final int BeanEditorTableLayout_propertyRow = 6;
    };
    public static final class drawable {
        public static final int aob_logo_robot=0x7f020000;
        public static final int aobbutton=0x7f020001;
        public static final int aobbutton_normal=0x7f020002;
        public static final int aobbutton_pressed=0x7f020003;
        public static final int ast_logo_robot=0x7f020004;
        public static final int ast_select_colors=0x7f020005;
        public static final int astbutton=0x7f020006;
        public static final int astbutton_normal=0x7f020007;
        public static final int astbutton_pressed=0x7f020008;
        public static final int boundbox=0x7f020009;
        public static final int default_text_view=0x7f02000a;
        public static final int fancy_box=0x7f02000b;
        public static final int fetal_strip_button=0x7f02000c;
        public static final int fetal_strip_button_normal=0x7f02000d;
        public static final int fetal_strip_button_normal_layer0=0x7f02000e;
        public static final int fetal_strip_button_normal_layer1=0x7f02000f;
        public static final int fetal_strip_button_pressed=0x7f020010;
        public static final int focus_colors=0x7f020011;
        public static final int gradient=0x7f020012;
        public static final int ic_launcher_aob=0x7f020013;
        public static final int ic_list_aob=0x7f020014;
        public static final int ic_menu_refresh=0x7f020015;
        public static final int invisiblebox=0x7f020016;
        public static final int line=0x7f020017;
        public static final int titlebar_button=0x7f020018;
        public static final int unboundbox=0x7f020019;
        public static final int list_default=0x7f02001a;
        public static final int list_item_pressed=0x7f02001b;
        public static final int list_item_selected=0x7f02001c;
    };
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int ast_title=0x7f030001;
        public static final int button_spacer=0x7f030002;
        public static final int buttonbar_button=0x7f030003;
        public static final int component_appversion=0x7f030004;
        public static final int dod_banner=0x7f030005;
        public static final int eula=0x7f030006;
        public static final int fetal_strip=0x7f030007;
        public static final int hospital_list=0x7f030008;
        public static final int hospital_list_item=0x7f030009;
        public static final int line=0x7f03000a;
        public static final int list_content=0x7f03000b;
        public static final int login=0x7f03000c;
        public static final int note_list_item=0x7f03000d;
        public static final int patient_history=0x7f03000e;
        public static final int patient_history_detail_page=0x7f03000f;
        public static final int patient_history_gallery=0x7f030010;
        public static final int patient_history_list=0x7f030011;
        public static final int patient_list=0x7f030012;
        public static final int patient_list_item=0x7f030013;
        public static final int patient_summary=0x7f030014;
        public static final int prereg=0x7f030015;
        public static final int progress_view=0x7f030016;
        public static final int property_row=0x7f030017;
        public static final int register=0x7f030018;
        public static final int registration_page=0x7f030019;
        public static final int startup_flipper=0x7f03001a;
        public static final int whole_page_progress_view=0x7f03001b;
    };
    public static final class string {
        public static final int time=0x7f070000;
        public static final int time_elapsed=0x7f070001;
        public static final int appName=0x7f070002;
        public static final int createdBy=0x7f070003;
        public static final int copyright=0x7f070004;
        public static final int phone=0x7f070005;
        public static final int supportemail=0x7f070006;
        public static final int uk_phone=0x7f070007;
        public static final int app_info_header=0x7f070008;
        public static final int support_info_header=0x7f07000a;
        public static final int device_info_header=0x7f070009;
        public static final int registration_info_header=0x7f07000b;
        public static final int deregisterButton=0x7f07000c;
        public static final int deregisterPrompt=0x7f07000d;
        public static final int yes=0x7f07000e;
        public static final int no=0x7f07000f;
        public static final int about=0x7f070011;
        public static final int ok=0x7f070010;
        public static final int home=0x7f070012;
        public static final int name=0x7f070013;
        public static final int patients=0x7f070014;
        public static final int reload=0x7f070015;
        public static final int summary=0x7f070016;
        public static final int connection_failed=0x7f070017;
        public static final int invalid_credentials=0x7f070018;
        public static final int logon_failed=0x7f070019;
        public static final int passwd_fail=0x7f07001a;
        public static final int invalid_registration=0x7f07001b;
        public static final int out_of_memory=0x7f07001c;
        public static final int io_exception=0x7f07001e;
        public static final int ssl_exception=0x7f07001f;
        public static final int unknown_host=0x7f07001d;
        public static final int connection_timeout=0x7f070020;
        public static final int unexpected_exception=0x7f070021;
        public static final int logon=0x7f070022;
        public static final int site_retrieval=0x7f070023;
        public static final int patient_retrieval=0x7f070024;
        public static final int please_wait=0x7f070025;
        public static final int no_records=0x7f070026;
        public static final int registered=0x7f070027;
        public static final int searching=0x7f070028;
        public static final int prefsFile=0x7f070029;
        public static final int required=0x7f07002a;
        public static final int alternate_phone_number=0x7f07002b;
        public static final int primary_hospital=0x7f07002c;
        public static final int unregistered=0x7f07002d;
        public static final int legalHeader=0x7f07002e;
        public static final int legal1=0x7f07002f;
        public static final int legal2=0x7f070030;
        public static final int eulaHeader=0x7f070031;
        public static final int eulaURL=0x7f070032;
        public static final int eula=0x7f070033;
        public static final int agreeButton=0x7f070034;
        public static final int zoomButton=0x7f070035;
        public static final int demoButton=0x7f070036;
        public static final int loginButton=0x7f070037;
        public static final int loginUserName=0x7f070038;
        public static final int loginPassword=0x7f070039;
        public static final int registerButton=0x7f07003a;
        public static final int registration=0x7f07003b;
        public static final int registration_land=0x7f07003c;
        public static final int contact_info_header=0x7f07003d;
        public static final int optionsButton=0x7f07003e;
        public static final int refreshSitesButton=0x7f07003f;
        public static final int aboutButton=0x7f070040;
        public static final int fetalStripButton=0x7f070041;
        public static final int detailType=0x7f070042;
        public static final int loginTitle=0x7f070043;
        public static final int itAgreement=0x7f070044;
        public static final int officialUse=0x7f070045;
    };
    public static final class style {
        public static final int AST=0x7f090000;
        public static final int title_banner=0x7f090001;
        public static final int label=0x7f090002;
        public static final int beanEdit=0x7f090003;
        public static final int AST_AOB=0x7f090004;
        public static final int AST_AOB_BLACK=0x7f090005;
        public static final int appversion=0x7f090006;
        public static final int logo=0x7f090007;
        public static final int legal=0x7f090008;
        public static final int aobButton=0x7f090009;
        public static final int smallMediaButton=0x7f09000a;
        public static final int mediaButton=0x7f09000b;
        public static final int collapsible_label=0x7f09000c;
        public static final int defaultValue=0x7f09000d;
        public static final int patientName=0x7f09000e;
        public static final int patientData=0x7f09000f;
        public static final int progress=0x7f090010;
        public static final int buttonbar=0x7f090011;
        public static final int record_type_label=0x7f090012;
    };
    public static final class array {
        public static final int loginProperties=0x7f080000;
        public static final int loginLabels=0x7f080001;
    };
    public static final class id {
        public static final int okButton=16842755;
        public static final int progressSpinner=16842752;
        public static final int progressView=16842753;
        public static final int progressText=16842754;
        public static final int registrationLayout=0x7f0a0000;
        public static final int refreshButton=0x7f0a0006;
        public static final int title1=0x7f0a0004;
        public static final int title2=0x7f0a0005;
        public static final int goBackButton=0x7f0a0003;
        public static final int contactInfoTable=0x7f0a0001;
        public static final int deregisterButton=0x7f0a0002;
        public static final int eulaLayout=0x7f0a0008;
        public static final int eulaScroll=0x7f0a0009;
        public static final int eulaView=0x7f0a000a;
        public static final int agreeButton=0x7f0a000b;
        public static final int main=0x7f0a000c;
        public static final int time=0x7f0a000d;
        public static final int fhr_graph=0x7f0a000e;
        public static final int fhr_scroll=0x7f0a000f;
        public static final int stripView=0x7f0a0010;
        public static final int ua_graph=0x7f0a0011;
        public static final int time_diff=0x7f0a0012;
        public static final int stripController=0x7f0a0013;
        public static final int gotoBeginning=0x7f0a0014;
        public static final int rewind=0x7f0a0015;
        public static final int pause=0x7f0a0016;
        public static final int fastForward=0x7f0a0017;
        public static final int gotoEnd=0x7f0a0018;
        public static final int hospitalLayout=0x7f0a0019;
        public static final int Logo=0x7f0a001a;
        public static final int refreshSitesButton=0x7f0a001b;
        public static final int aboutButton=0x7f0a001c;
        public static final int site_name=0x7f0a001d;
        public static final int test_fail=0x7f0a001e;
        public static final int site_login_link=0x7f0a001f;
        public static final int logincell=0x7f0a0020;
        public static final int loginTable=0x7f0a0021;
        public static final int loginButton=0x7f0a0022;
        public static final int recordType=0x7f0a0023;
        public static final int appVersion=0x7f0a0007;
        public static final int patient_history_layout=0x7f0a0027;
        public static final int detailButton=0x7f0a0026;
        public static final int recordTime=0x7f0a0025;
        public static final int data=0x7f0a0024;
        public static final int patientInfo=0x7f0a0028;
        public static final int nurseName=0x7f0a002a;
        public static final int physicianName=0x7f0a0029;
        public static final int fetalStripButton=0x7f0a002c;
        public static final int fetalStripButtonContainer=0x7f0a002b;
        public static final int fetalProgress=0x7f0a002d;
        public static final int buttonBar=0x7f0a002e;
        public static final int note_scroll=0x7f0a002f;
        public static final int detail=0x7f0a0031;
        public static final int timestamp=0x7f0a0030;
        public static final int detail_type=0x7f0a0032;
        public static final int gallery=0x7f0a0033;
        public static final int bedName=0x7f0a0035;
        public static final int unitName=0x7f0a0034;
        public static final int displayName=0x7f0a0037;
        public static final int dilationIndicator=0x7f0a0036;
        public static final int membraneStatusWithEpiduralStatus=0x7f0a0038;
        public static final int fetalCountDisplay=0x7f0a0039;
        public static final int EGA=0x7f0a003a;
        public static final int gravidaPara=0x7f0a003b;
        public static final int cervicalExam=0x7f0a003c;
        public static final int cervicalExamTime=0x7f0a003d;
        public static final int preregLayout=0x7f0a003e;
        public static final int demoButton=0x7f0a003f;
        public static final int goToRegistrationButton=0x7f0a0040;
        public static final int propertyRow=0x7f0a0041;
        public static final int propertyLabel=0x7f0a0042;
        public static final int dualLayerText=0x7f0a0043;
        public static final int defaultValue=0x7f0a0044;
        public static final int propertyValue=0x7f0a0045;
        public static final int deviceInfoTable=0x7f0a0046;
        public static final int registerButton=0x7f0a0047;
        public static final int startupFlipper=0x7f0a0048;
    };
    public static final class xml {
        public static final int logback=0x7f050000;
    };
    public static final class anim {
        public static final int slide_in_left=0x7f040000;
        public static final int slide_out_left=0x7f040001;
    };
    public static final class raw {
        public static final int eula=0x7f060000;
        public static final int general_hospital_login=0x7f060001;
        public static final int general_hospital_patient_history_15159_1=0x7f060002;
        public static final int general_hospital_patient_history_15159_2=0x7f060003;
        public static final int general_hospital_patient_history_15159_3=0x7f060004;
        public static final int general_hospital_patient_history_15159_4=0x7f060005;
        public static final int general_hospital_patient_history_15159_6=0x7f060006;
        public static final int general_hospital_patient_history_15643_1=0x7f060007;
        public static final int general_hospital_patient_history_15643_2=0x7f060008;
        public static final int general_hospital_patient_history_15643_3=0x7f060009;
        public static final int general_hospital_patient_history_15643_4=0x7f06000a;
        public static final int general_hospital_patient_history_15643_6=0x7f06000b;
        public static final int general_hospital_patient_history_15655_1=0x7f06000c;
        public static final int general_hospital_patient_history_15655_2=0x7f06000d;
        public static final int general_hospital_patient_history_15655_3=0x7f06000e;
        public static final int general_hospital_patient_history_15655_4=0x7f06000f;
        public static final int general_hospital_patient_history_15655_6=0x7f060010;
        public static final int general_hospital_patient_history_15667_1=0x7f060011;
        public static final int general_hospital_patient_history_15667_2=0x7f060012;
        public static final int general_hospital_patient_history_15667_3=0x7f060013;
        public static final int general_hospital_patient_history_15667_4=0x7f060014;
        public static final int general_hospital_patient_history_15667_6=0x7f060015;
        public static final int general_hospital_patient_history_15672_1=0x7f060016;
        public static final int general_hospital_patient_history_15672_2=0x7f060017;
        public static final int general_hospital_patient_history_15672_3=0x7f060018;
        public static final int general_hospital_patient_history_15672_4=0x7f060019;
        public static final int general_hospital_patient_history_15672_6=0x7f06001a;
        public static final int general_hospital_patient_history_15680_1=0x7f06001b;
        public static final int general_hospital_patient_history_15680_2=0x7f06001c;
        public static final int general_hospital_patient_history_15680_3=0x7f06001d;
        public static final int general_hospital_patient_history_15680_4=0x7f06001e;
        public static final int general_hospital_patient_history_15680_6=0x7f06001f;
        public static final int general_hospital_patient_history_15681_1=0x7f060020;
        public static final int general_hospital_patient_history_15681_2=0x7f060021;
        public static final int general_hospital_patient_history_15681_3=0x7f060022;
        public static final int general_hospital_patient_history_15681_4=0x7f060023;
        public static final int general_hospital_patient_history_15681_6=0x7f060024;
        public static final int general_hospital_patient_history_15683_1=0x7f060025;
        public static final int general_hospital_patient_history_15683_2=0x7f060026;
        public static final int general_hospital_patient_history_15683_3=0x7f060027;
        public static final int general_hospital_patient_history_15683_4=0x7f060028;
        public static final int general_hospital_patient_history_15683_6=0x7f060029;
        public static final int general_hospital_patient_history_15686_1=0x7f06002a;
        public static final int general_hospital_patient_history_15686_2=0x7f06002b;
        public static final int general_hospital_patient_history_15686_3=0x7f06002c;
        public static final int general_hospital_patient_history_15686_4=0x7f06002d;
        public static final int general_hospital_patient_history_15686_6=0x7f06002e;
        public static final int general_hospital_patient_history_15687_1=0x7f06002f;
        public static final int general_hospital_patient_history_15687_2=0x7f060030;
        public static final int general_hospital_patient_history_15687_3=0x7f060031;
        public static final int general_hospital_patient_history_15687_4=0x7f060032;
        public static final int general_hospital_patient_history_15687_6=0x7f060033;
        public static final int general_hospital_patient_history_15692_1=0x7f060034;
        public static final int general_hospital_patient_history_15692_2=0x7f060035;
        public static final int general_hospital_patient_history_15692_3=0x7f060036;
        public static final int general_hospital_patient_history_15692_4=0x7f060037;
        public static final int general_hospital_patient_history_15692_6=0x7f060038;
        public static final int general_hospital_patient_history_15696_1=0x7f060039;
        public static final int general_hospital_patient_history_15696_2=0x7f06003a;
        public static final int general_hospital_patient_history_15696_3=0x7f06003b;
        public static final int general_hospital_patient_history_15696_4=0x7f06003c;
        public static final int general_hospital_patient_history_15696_6=0x7f06003d;
        public static final int general_hospital_patient_list=0x7f06003e;
        public static final int general_hospital_patient_notes_15159_6=0x7f06003f;
        public static final int general_hospital_patient_notes_15643_6=0x7f060040;
        public static final int general_hospital_patient_notes_15655_6=0x7f060041;
        public static final int general_hospital_patient_notes_15667_6=0x7f060042;
        public static final int general_hospital_patient_notes_15672_6=0x7f060043;
        public static final int general_hospital_patient_notes_15680_6=0x7f060044;
        public static final int general_hospital_patient_notes_15681_6=0x7f060045;
        public static final int general_hospital_patient_notes_15683_6=0x7f060046;
        public static final int general_hospital_patient_notes_15686_6=0x7f060047;
        public static final int general_hospital_patient_notes_15687_6=0x7f060048;
        public static final int general_hospital_patient_notes_15692_6=0x7f060049;
        public static final int general_hospital_patient_notes_15696_6=0x7f06004a;
        public static final int general_hospital_site_info=0x7f06004b;
        public static final int general_hospital_wave_data_15159=0x7f06004c;
        public static final int general_hospital_wave_data_15643=0x7f06004d;
        public static final int general_hospital_wave_data_15655=0x7f06004e;
        public static final int general_hospital_wave_data_15667=0x7f06004f;
        public static final int general_hospital_wave_data_15672=0x7f060050;
        public static final int general_hospital_wave_data_15680=0x7f060051;
        public static final int general_hospital_wave_data_15681=0x7f060052;
        public static final int general_hospital_wave_data_15683=0x7f060053;
        public static final int general_hospital_wave_data_15686=0x7f060054;
        public static final int general_hospital_wave_data_15687=0x7f060055;
        public static final int general_hospital_wave_data_15692=0x7f060056;
        public static final int general_hospital_wave_data_15696=0x7f060057;
        public static final int registration=0x7f060058;
        public static final int site_list=0x7f060059;
    };
}

package mobile.sunland.com.common;

public final class R {
	
	/**
	 * 资源id设置类
	 */
    public static final class id {
    	
        
        public static final int rl_login_logo=0x7f0c00d8;
        public static final int rl_color=0x7f0c00d9;
        public static final int ib_back=0x7f0c00da;
        public static final int iv_logo=0x7f0c00db;
        public static final int rl_login=0x7f0c00dc;

        /**
         * 微信
         */
        public static final int ll_third_party_login=0x7f0c00dd;
        public static final int ll_or_line=0x7f0c00e0;

        /**
         * 本页下面要滑动已图片形式放出的三段话
         */

        public static final int iv_login_image=0x7f0c00ec;





        /**
        * 输入手机号登录
        * */
        /**
         * 输入手机号整行
         * */
        public static final int rl_user_input=0x7f0c00e1;
        public static final int et_user_input=0x7f0c00e2;

        /**
         * 输入手机号整行屏幕中央的那条线
         * */
        public static final int input_phone_line=0x7f0c00e3;
        /**
        * 确认用户输入
        * */
        public static final int iv_confirm_number=0x7f0c00e4;
        /**
        * 用于显示转圈动画使得用户的视觉效果感觉好一点
        * */
        public static final int progress_wheel=0x7f0c00e5;
        /**
        * 用于显示手机号前面身份的金V VIP什么什么
        * */
        public static final int iv_phone_state=0x7f0c00e7;
        public static final int tv_phone_state=0x7f0c00e8;

        public static final int tv_forget_password=0x7f0c02af;

        public static final int rl_et_password=0x7f0c02a4;

        public static final int et_pwd_input=0x7f0c02a5;

        public static final int input_pwd_line=0x7f0c02a6;

        public static final int cb_hide_number=0x7f0c02a7;

        public static final int rl_et_password_again=0x7f0c02a8;

        public static final int et_pwd_input_again=0x7f0c02a9;

        public static final int input_pwd_again_line=0x7f0c02aa;

        public static final int cb_hide_number_again=0x7f0c02ab;

        public static final int bt_register=0x7f0c02b7;

        public static final int rl_set_pwd=0x7f0c02b3;

        public static final int et_set_pwd=0x7f0c02b4;

        public static final int input_set_pwd_line=0x7f0c02b5;

        public static final int cb_set_number_hide=0x7f0c02b6;

        public static final int bt_receive_auth_code=0x7f0c02b2;

        public static final int ll_number_tip=0x7f0c00e6;

        public static final int input_auth_line=0x7f0c02b1;


        public static final int bt_sign_in = 0x7f0c0123;
        public static final int cb_agree = 0x7f0c00eb;
        public static final int input_pwd_login = 0x7f0c00e9;
        public static final int input_pwd_register = 0x7f0c00ea;
        
        public static final int text_line=0x7f0c030a;
        public static final int qq_button=0x7f0c030f;
        public static final int wechat_id=0x7f0c00df;
        public static final int progress_wheel_weixin=0x7f0c00de;
        public static final int test=0x7f0c01df;
        public static final int et_input_auth_code=0x7f0c02b0;

        public static final int activity_reset_and_login=0x7f0c02ac;
        public static final int activity_verify_captcha_rl_top=0x7f0c00cd;
        public static final int activity_verify_captcha_title=0x7f0c00cf;
        public static final int activity_verify_captcha_iv_back=0x7f0c00ce;
        public static final int activity_verify_captcha_iv_logo=0x7f0c00d0;
        public static final int activity_verify_captcha_tv_text=0x7f0c0306;
        public static final int activity_verify_captcha_tv_phone=0x7f0c0307;
        public static final int activity_verify_captcha_tv_sendto=0x7f0c00d2;
        public static final int activity_verify_captcha_rl_sendagain=0x7f0c00d3;
        public static final int activity_verify_captcha_btn_sendagain=0x7f0c00d5;
        public static final int activity_verify_captcha_button_access=0x7f0c00d7;

        /**中间的部分*/
        public static final int activity_verify_captcha_rl_mid=0x7f0c00d1;
        public static final int view_captcha_et_1=0x7f0c0395;
        public static final int view_captcha_midline=0x7f0c0393;
        public static final int view_captcha_et_2=0x7f0c0396;
        public static final int view_captcha_leftline=0x7f0c0394;
        public static final int view_captcha_et_3=0x7f0c0398;
        public static final int view_captcha_rightline=0x7f0c0397;
        public static final int view_captcha_et_4=0x7f0c0399;


        /**登录密码的修改*/
         public static final int activity_get_pass_word=0x7f0c0308;
        public static final int activity_pass_word_layout=0x7f0c0309;
        public static final int activity_verify_captcha_tv_countdown=0x7f0c00d4;
        public static final int activity_verify_captcha_customview_verify=0x7f0c00d6;
        public static final int acctivity_pw_resend=0x7f0c030d;

        /**找回密码的*/
        public static final int activity_find_pw_send=0x7f0c030b;
        public static final int activity_find_pw_validation=0x7f0c030c;
        
        
        /**
         * 首页的modul
         */
        public static final int fl_enter=0x7f0c002a;
        public static final int activity_login_home_viewPager=0x7f0c002b;
        public static final int activity_login_home_ll_down=0x7f0c002c;
        public static final int activity_login_home_bt_sign_on=0x7f0c002d;
        public static final int activity_login_home_bt_sign_in=0x7f0c002e;

        /**
         * 注册的module
         */
        public static final int rl_registration_number_input=0x7f0c0042;


        /**新的主页的Module*/
        public static final int fragment_login_home_end_rl_app=0x7f0c02f9;
        public static final int fragment_login_home_end_tv_note=0x7f0c02f8;
        public static final int fragment_login_home_end_rl_note=0x7f0c02f7;
        public static final int fragment_login_home_end_rl_kjll=0x7f0c02fa;
        public static final int fragment_login_home_end_rl_kjb=0x7f0c02fc;
        public static final int fragment_login_home_end_iv_kjll=0x7f0c02fb;
        public static final int fragment_login_home_end_iv_kjb=0x7f0c02fd;


      
        public static final int myfragment_iv=0x7f0c02fe;

        
        public static final int material_background=0x7f0c02d4;
        public static final int buttonLayout=0x7f0c02da;
        public static final int btn_n=0x7f0c02db;
        public static final int contentView=0x7f0c02d5;
        public static final int message_content_root=0x7f0c02d7;
        public static final int message_content_view=0x7f0c02d8;
        public static final int message=0x7f0c02d9;
        public static final int title=0x7f0c02d6;



        /**
         * 登录模块：输入
         */
         public static final int view_module_login_edittext_rlmain=0x7f0c039a;

         public static final int view_module_login_edittext_et=0x7f0c039d;
         public static final int view_module_login_edittext_iv_logo=0x7f0c039b;
         public static final int view_module_login_edittext_iv_correct=0x7f0c039c;


        public static final int btn_p=0x7f0c02dc;

        public static final int sb__action=0x7f0c031c;
        public static final int sb__text=0x7f0c031b;
        public static final int sb__inner=0x7f0c031a;
        public static final int sb__divider=0x7f0c0319;
        
        
    }
    
    /**
     * 样式设置
     */
    public static final class style {
    	
    	public static final int Snackbar = 0x7f090007;
    	public static final int Snackbar_Text = 0x7f090008;
    	public static final int Snackbar_Text_Action = 0x7f090000;
    	
    }

    public static final class string {


         public static final int activity_verify_captcha_button_access_text=0x7f0d0008;
        public static final int activity_verify_captcha_button_send_again_text=0x7f0d0009;

        //点击确定注册    倒计时
        public static final int user_sign_on_time_remind_message=0x7f0d00ea;
        public static final int user_sign_on_home_button=0x7f0d00e6;
        public static final int user_sign_on_title=0x7f0d00eb;
        public static final int user_sign_on_input_mobile_num_string=0x7f0d00e7;
        public static final int input_pwd_hint=0x7f0d0061;
        public static final int input_pwd_hint_again=0x7f0d0062;



        //注册的登录的显示
        public static final int user_login_password_error=0x7f0d00de;
        public static final int user_login_input_forget_pass_word=0x7f0d00da;
        public static final int user_login_title_go_sign_in=0x7f0d00e3;
        public static final int not_register=0x7f0d0082;
        /**没有不能登录的提示*/
        public static final int phone_state_no_register=0x7f0d0086;

        public static final int set_pwd=0x7f0d009f;
        public static final int user_login_title=0x7f0d00e2;
        public static final int user_login_wander=0x7f0d00e4;


     //点击进入后的状态的改变的
        public static final int logining=0x7f0d0077;

        public static final int user_sign_on_resend_message=0x7f0d00e8;
        public static final int user_login_mobile_num_in_find_pw=0x7f0d00dd;
        public static final int user_login_input_pass_word=0x7f0d00dc;



        public static final int phone_state_register_finish=0x7f0d0087;
        public static final int login_or_register=0x7f0d0075;

        public static final int userid_found=0x7f0d00ec;




         public static final int forget_password=0x7f0d0059;
        public static final int refresh_info=0x7f0d0091;

        /*获取验证码*/
        public static final int receive_auth_code=0x7f0d008f;
        public static final int register_auth_code=0x7f0d0094;
        /**同意注册协议*/
        public static final int cb_agree = 0x7f0d003a;
        /**协议的内容*/
        public static final int login_agreement_text=0x7f0d0074;
        public static final int login_str_tip=0x7f0d0076;
        public static final int str_pass_code=0x7f0d00bb;
        public static final int app_name = 0x7f0d000e;
        public static final int app_name_kjb = 0x7f0d000f;
        public static final int app_name_kjll = 0x7f0d0010;
        public static final int app_name_yzgkj = 0x7f0d0011;

        public static final int action_settings = 0x7f0d0007;
        public static final int hello_world = 0x7f0d005f;

        /**注册的登录的显示*/
        public static final int user_login_button_text=0x7f0d00d7;
        public static final int    fragment_login_home_end_string_note=0x7f0d005b;

         public static final int user_login_input_find_pass_word=0x7f0d00d9;
        public static final int user_login_set_new_in_find_back_finish=0x7f0d00e0;
        public static final int user_sign_on_sent_registration=0x7f0d00e9;
        public static final int user_login_set_new_in_find_back_pw=0x7f0d00e1;
        public static final int user_login_input_mobile_num=0x7f0d00db;
        public static final int user_sign_on_alter_wrong_mobile_num_message=0x7f0d00e5;

        /*微信登录的界面*/
                public static final int weixuexi_bt_login=0x7f0d00f7;
                public static final int weixuexi_register=0x7f0d00f8;
                public static final int weixuexi_wechat_login=0x7f0d00f9;
                public static final int wexuexi_qq_login=0x7f0d00fa;
                public static final int auth_cancel=0x7f0d0012;
                public static final int auth_complete=0x7f0d0013;
                public static final int auth_error=0x7f0d0014;
                public static final int user_login_button_name=0x7f0d00d6;


        public static final int user_login_sent_registration_in_find_pw=0x7f0d00df;


        public static final int server_error=0x7f0d0099;

        public static final int un_login_text=0x7f0d00d0;

         public static final int default_progressbar=0x7f0d0043;

        /**输入修改密码*/
        public static final int user_login_change_pass_word=0x7f0d00d8;

    }

    /**
     * 打入Module的图片
     */
    public static final class mipmap{

    	public static  final int logo_large_kjb=0x7f030013;
    	public static  final int logo_large_yzgkj=0x7f030014;

        
        public static final int back_sign_on_page=0x7f030001;
        /**
         * 对号打勾的picture
         */
        public static final int correct=0x7f030002;
        /**
         * ic_launcher app的图标
         */
        public static final int ic_launcher=0x7f030003;
        
        /**
         * img_login_logo logo图片的img
         */
        public static final int img_login_logo=0x7f03000e;
        
        public static final int login_checked_img=0x7f030011;
        public static final int login_un_checked_img=0x7f030012;
        
        public static final int splash_first_page_bg=0x7f030017;
        
        public static final int adapter_survey_check=0x7f030000;
        public static final int icon_login_allow_next=0x7f030004;
        public static final int icon_login_allow_pwd=0x7f030005;
        public static final int icon_login_back=0x7f030006;
        public static final int icon_login_close=0x7f030007;
        public static final int icon_login_delete=0x7f030008;
        public static final int icon_login_error=0x7f030009;
        public static final int icon_login_forget_pwd=0x7f03000a;
        public static final int icon_login_not_next=0x7f03000b;
        public static final int icon_login_not_pwd=0x7f03000c;
        public static final int icon_login_power=0x7f03000d;
        public static final int kjb_icon=0x7f03000f;
        public static final int kjll_icon=0x7f030010;
        public static final int logo_small_kjb=0x7f030015;
        public static final int logo_small_yzgkj=0x7f030016;
        public static final int unvisible=0x7f030018;
        public static final int visible=0x7f030019;
        public static final int wrong=0x7f03001a;

    }

    /**
     * 登录的Module
     */
    public static final class layout{
        public static final int view_module_login_edittext=0x7f04008a;
        public static final int dialog_view_agreement=0x7f040040;

    	/*新的主页的home*/
         public static final int module_login_home_note=0x7f040067;
        public static final int activity_verify_captcha=0x7f04001b;
        /*登录界面*/
        public static final int activity_weixuexi_login=0x7f04001c;
     
     
      
      


       
        public static final int myfragment=0x7f040068;

         public static final int include_find_pw_edit=0x7f040054;
      

       
        public static final int pass_word_activity_new=0x7f04006c;
        /**提醒的layout*/
        public static final int layout_materialdialog=0x7f04005e;

        public static final int sb__template=0x7f040071;
        //引导页面后转到首页面后我们用于显示首页用的注册
        public static final int activity_login_home_page=0x7f040006;
        
        public static final int qq_wechat_dome=0x7f04006e;
        /*选输入密码又有的*/

        public static final int include_input_password_login=0x7f040057;
        public static final int include_input_password_register=0x7f040058;
         public static final int sign_logo_note=0x7f040078;
        public static final int view_captcha=0x7f040089;


    }
    
    public static final class interpolator {
    	
    	public static final int sb__accelerate_cubic = 0x7f060000;
    	public static final int sb__decelerate_cubic = 0x7f060001;
    	
    }
    
    public static final class bool {
    	
    	public static final int sb__is_phone = 0x7f070000;
    	public static final int sb__is_swipeable = 0x7f070001;
    	
    }
    
    public static final class attr {
    	
		public static final int isPassword = 0x7f010015;
		public static final int rightVisible = 0x7f01000e;
		public static final int hintColor = 0x7f01000f;
		public static final int _hint = 0x7f010014;
		public static final int _textSize = 0x7f010010;
		public static final int rightImage = 0x7f01000d;
		public static final int leftImage = 0x7f01000c;
		public static final int numericInteger = 0x7f010013;
		public static final int _textColor = 0x7f010011;
		public static final int _maxLength = 0x7f010012;
		public static final int matProg_linearProgress = 0x7f01002c;
		public static final int matProg_barWidth = 0x7f01002b;
		public static final int matProg_circleRadius = 0x7f010029;
		public static final int matProg_spinSpeed = 0x7f010027;
		public static final int matProg_rimColor = 0x7f010025;
		public static final int matProg_barSpinCycleTime = 0x7f010028;
		public static final int matProg_fillRadius = 0x7f01002a;
		public static final int matProg_barColor = 0x7f010024;
		public static final int matProg_rimWidth = 0x7f010026;
		public static final int matProg_progressIndeterminate = 0x7f010023;
    	
    }
    
    public static final class color {
    	public static final int login_page_bg = 0x7f0b0045;
    	public static final int all_activity_bg_color = 0x7f0b0001;
    	public static final int login_bt_un_available_color = 0x7f0b0042;
    	public static final int login_we_chat_color = 0x7f0b0047;
    	public static final int lite_blue = 0x7f0b0040;
    	public static final int tx_registration_set_pw_color=0x7f0b006e;
    	public static final int blue_green=0x7f0b000c;
        public static final int login_pwd_tip_color = 0x7f0b0046;
    	
    	/**
    	 * 透明色
    	 */
    	public static final int transparent=0x7f0b006c;
    	
    	/**
    	 * module_login_white
    	 */
    	public static final int module_login_white=0x7f0b0051;
    	
    	/**
    	 * module_login_midgrey
    	 */
    	public static final int module_login_midgrey=0x7f0b004f;
    	
    	/**
    	 * module_login_green
    	 */
    	public static final int module_login_green=0x7f0b004d;
    	
    	/**
    	 * login_error_color module_login_eror
    	 */
    	public static final int login_error_color=0x7f0b0043;
        public static final int black=0x7f0b000a;
        public static final int black_de=0x7f0b000b;
        public static final int card_background=0x7f0b0010;
        public static final int card_shadow=0x7f0b0011;
        public static final int darkblue=0x7f0b0021;
        public static final int main_background=0x7f0b0048;
        public static final int module_login_alphawhite=0x7f0b004a;
        public static final int module_login_black=0x7f0b004b;
        public static final int module_login_darkgrey=0x7f0b004c;
        public static final int module_login_ligntgrey=0x7f0b004e;
        public static final int module_login_red=0x7f0b0050;
        public static final int navy=0x7f0b0054;
        public static final int sb__action_bg_color=0x7f0b005b;
        public static final int sb__action_text_color=0x7f0b005c;
        public static final int sb__background=0x7f0b005d;
        public static final int sb__text_color=0x7f0b005e;
        public static final int tx_title_middle_color=0x7f0b006f;
        public static final int window_background=0x7f0b0074;
    	
    }
    
    public static final class dimen {
    	
    	public static final int sb__max_width = 0x7f080001;
    	public static final int sb__min_width = 0x7f080002;
    	public static final int sb__offset = 0x7f080004;
    	
    	public static final int sb__bg_corner_radius = 0x7f080000;
    	
    	public static final int sb__text_size = 0x7f080076;
    	
    	public static final int actionbar_height = 0x7f080005;
    	public static final int font_size_small = 0x7f080062;
    	public static final int controls_magin_ninth = 0x7f08003f;
    	public static final int controls_magin_twentysix = 0x7f080059;
    	public static final int activity_vertical_margin = 0x7f08000c;
    	public static final int activity_horizontal_margin = 0x7f080003;
    	public static final int module_login_edittext_height = 0x7f08006a;
    	public static final int user_input_left_right_distance = 0x7f080093;
    	public static final int module_login_edittext_width = 0x7f08006b;
    	public static final int sub_vedio_button_part = 0x7f08007e;
    	public static final int user_title_left_right_distance = 0x7f080097;
    	public static final int user_mobile_text_left_distance = 0x7f080095;
    	public static final int activity_verify_captcha_send_again_corner = 0x7f08000b;
    	public static final int user_title_wide_distance = 0x7f080098;
    	public static final int home_login_layout_leftMargin_rightMargin = 0x7f080064;
    	public static final int view_verify_captcha_corner = 0x7f08009b;
    	


    	public static final int sb__text_padding_top = 0x7f080075;
    	
    	public static final int sb__text_padding_right = 0x7f080074;
    	public static final int sb__text_padding_bottom = 0x7f080072;
    	
    	public static final int sb__text_padding_left = 0x7f080073;
    	
    	public static final int activity_loginhome_activity_btn_textsize=0x7f08000a;
    	
    	public static final int user_title_font_size=0x7f080096;
    }

    

    public static final class drawable{
    	
    	public static final int activity_verify_captcha_send_again_bcg=0x7f02000b;
    	public static final int gotofrist_button=0x7f02008c;
    	public static final int login_home_button_text_color=0x7f0200d2;
    	public static final int selector_login_agree_choice=0x7f020128;
    	public static final int module_login_button_pressed_bcg=0x7f0200f3;
    	
    	
        public static final int module_login_button_bcg_selector=0x7f0200f0;
        public static final int shape_login_bt_un_available=0x7f020141;
        public static final int hide_listview_yellow_selector=0x7f02008e;
        public static final int module_login_button_disable_bcg=0x7f0200f1;
        public static final int shape_input_phone_border=0x7f02013b;
        public static final int shape_login_bt_available=0x7f02013f;
        public static final int shape_input_phone_border_gray = 0x7f02013e;
        public static final int shape_input_phone_border_error = 0x7f02013d;
        public static final int shape_input_phone_border_dark_green = 0x7f02013c;
        public static final int shape_login_bt_available_gray = 0x7f020140;
        public static final int shape_thirdparty_login_bt_padding = 0x7f020144;
        public static final int verification_code_bt_bg_grey = 0x7f020187;
        public static final int material_card_nos = 0x7f0200d9;
        public static final int material_card_nos_pressed = 0x7f0200da;
        public static final int module_login_button_red_disable_bcg = 0x7f0200f4;
        
        public static final int material_card=0x7f0200d8;
        public static final int material_dialog_window=0x7f0200db;
        public static final int sb__bg=0x7f02011f;
        public static final int sb__btn_bg=0x7f020120;
        public static final int sb__divider_bg=0x7f020121;
        public static final int button=0x7f020051;
        public static final int icon_select_right_answer=0x7f0200ba;
        public static final int img_login_or=0x7f0200c4;
        public static final int module_login_button_enable_bcg=0x7f0200f2;
        public static final int set_pw_btn_green=0x7f02012c;
        public static final int shape_thirdparty_login_bt=0x7f020143;
        public static final int shape_wechat_bt_border=0x7f020145;
        public static final int sign_login_button_bcg_selector=0x7f02014d;
        public static final int sign_logon_btn=0x7f02014e;
        public static final int view_captcha_bcg=0x7f02018d;
        public static final int view_captcha_fault_bcg=0x7f02018e;
    }
    
    public static final class anim {
    	
    	public static final int sb__bottom_in = 0x7f050004;
    	public static final int sb__bottom_out = 0x7f050005;
    	public static final int sb__top_out = 0x7f050007;
    	public static final int sb__top_in = 0x7f050006;
    	
    }


    /**
     *自定义的属性的声明
     */
    public static final class styleable {


    	/**
    	 * ProgressWheel
    	 */
    	public static final int[] ProgressWheel = {
    		0x7f010023,0x7f010024,0x7f010025,0x7f010026,0x7f010027
    		,0x7f010028,0x7f010029,0x7f01002a,0x7f01002b,0x7f01002c
    		,0x7f01002d,0x7f01002e,0x7f01002f,0x7f010030,0x7f010031
    		,0x7f010032,0x7f010033,0x7f010034,0x7f010035,0x7f010036
    		,0x7f010037,0x7f010038
    	};



        public static final int ProgressWheel_matProg_progressIndeterminate=0;
        public static final int ProgressWheel_matProg_barColor=1;
        public static final int ProgressWheel_matProg_rimColor=2;
        public static final int ProgressWheel_matProg_rimWidth=3;
        public static final int ProgressWheel_matProg_spinSpeed=4;
        public static final int ProgressWheel_matProg_barSpinCycleTime=5;
        public static final int ProgressWheel_matProg_circleRadius=6;
        public static final int ProgressWheel_matProg_fillRadius=7;
        public static final int ProgressWheel_matProg_barWidth=8;
        public static final int ProgressWheel_matProg_linearProgress=9;

        /**
         * 登录的模块的声明
         */
        
        /**
         * int[] EditTextDrawable Login_Edit_text
         */
        public static final int[] Login_EditText = {
        	0x7f01000c,0x7f01000d,0x7f01000e,0x7f01000f,0x7f010010
        	,0x7f010011,0x7f010012,0x7f010013,0x7f010014,0x7f010015
        };
        
        public static final int Login_EditText_leftImage=0;
        public static final int Login_EditText_rightImage=1;
        public static final int Login_EditText_rightVisible=2;
        public static final int Login_EditText_hintColor=3;
        public static final int Login_EditText__textSize=4;
        public static final int Login_EditText__textColor=5;
        public static final int Login_EditText__maxLength=6;
        public static final int Login_EditText_numericInteger=7;
        public static final int Login_EditText__hint=8;
        public static final int Login_EditText_isPassword=9;
      
       


    }
}

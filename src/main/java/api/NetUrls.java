/*
 * Public static, non-final strings holding base addresses and endpoint paths, which callers
 * concatenate into request URLs. Bases ending in "/" such as NET_DOMAIN take a path directly.
 * NET_YZGKJ does not end in "/", so callers insert NET_SLASH between it and the path. Because the
 * fields are not final, reassigning one at runtime changes every request built afterwards.
 */
package api;

public class NetUrls {
	public static String NET_DOMAIN_TEST = "http://172.16.105.75:8080/account/";					/**测试环境**/
	public static String NET_YZGKJ = "http://203.0.113.10:8080";
	/**
	 * Joined with NET_MOBILELOGIN, this gives a path ending in /account/mobileLogin.do, which
	 * AccountApi posts to.
	 */
	public  static String NET_DOMAIN = "http://203.0.113.10:8080/account/";
	public  static String NET_YZGKJ_QIWU= "http://172.16.105.75:8080/";
	public static String NET_FREEAPPLY_DOMAIN="http://172.16.105.244:8080/";						/**免费申请**/
	public static String NET_TEST_DOMAIN = "http://172.16.105.244:8080/account/";
	public static String NET_CHANGE_USERINFO = "http://172.16.105.244:8080/account/";
	
	/**
	 * CourseApi places this between NET_YZGKJ and LOGIN_IMAGE, giving a path ending in
	 * :8080/system/getLoginImage.do.
	 */
	public static String NET_SLASH = "/";
	public static String NET_SENDSMS = "sendSms.do";
	public static String NET_NUMBER_EXIST = "mobileExists.do" ;
	public static String NET_MOBILEREGISTER = "mobileRegister.do";
	public static String NET_MOBILELOGIN = "mobileLogin.do";
	public static String NET_MOBILELOGOUT = "mobileLogout.do";
	public static String NET_EDITPASSWORD = "editPassWord.do";
	/**
	 * It holds the same path as NET_FIND_PASS_WORD below.
	 */
	public static String NET_MOBILEFINDPW = "mobileFindPassWord.do";
	public static String LOGIN_IMAGE = "system/getLoginImage.do";

	public static String NET_SIGN = "sign.do";
	public static String NET_FIND_PASS_WORD = "mobileFindPassWord.do";						/**找回密码**/
	public static String NET_CHANGE_PASS_WORD = "mobileEditPassWord.do";					/**修改密码**/
	public static String THIRD_LOGIN = "thirdPartyLogin.do";								/**第三方登录**/
	public static String THIRD_BINDING = "userBinding.do";									/**第三方绑定**/
	public static String THIRD_UNBINDING = "userUnbinding.do";								/**第三方解绑**/
	public static String NET_BUSINESSDATA = "businessData.action";
	public static String NET_EVALUATE = "evaluate.action";
	/**
	 * This is a complete address rather than a path, so it is used without a base.
	 */
	public static String NET_CHECKUPDATE = "http://updates.example/appOnlineVersion/yzgkj_app_version.xml";
	public static String NET_CHAEN_NAMEORSEX = "editAliasOrSex.do";							/**修改昵称或者性别**/  
	public static String NET_GET_DIRECT_ROOM_INFO = "yzgkjApp/getPublicLesson.do" ;			/**获取直播间***/
	public static String NET_LOTTERY = "lottery.do";
	public static String NET_SHOW = "show.do";												/**展示**/
	public static String NET_FREE_APPLY = "kjbApp/getProductState.do";						/**免费申请接口**/
	public static String NET_FREE_APPLY_GET ="kjbApp/getProductInfo.do";
	
}

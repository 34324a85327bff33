/*
 * Gathers the server's addresses as string constants. There are two full page addresses, each
 * built by appending a path to BASE_URI, and a set of bare action names grouped by feature:
 * account and login, job management, talent search and resumes, job fairs, news and map points,
 * and company details. All of them are public static final, so callers read them without creating
 * an Api instance.
 */
package com.garterix.zkqyapp.net;

/**
 * 服务器接口地址
 */
public class Api {
	// 服务器地址（本机的平台服务）
	public static final String BASE_URI = "http://127.0.0.1:18080/zkqy/";

	// 页面，完整地址
	public static final String ABOUT_US = BASE_URI + "page/aboutus.html";
	/**
	 * Both page constants are constant expressions, so the compiler copies their values into every
	 * class that uses them; after BASE_URI changes, those callers must be rebuilt to see the new
	 * address.
	 */
	public static final String REGISTER_NOTICE = BASE_URI + "page/notice.html";

	// 登录、注册、密码
	public static final String LOGIN = "login";
	/**
	 * The action names carry no base address, unlike ABOUT_US and REGISTER_NOTICE, so a caller has
	 * to put a base in front of them before sending a request.
	 */
	public static final String COMS_REGISTER = "comsRegister";
	public static final String UPLOAD_CARD = "uploadCard";
	public static final String FIND_PSW = "findPsw";
	public static final String CHANGE_PSW = "changePsw";
	public static final String GET_AUT = "getAut";
	public static final String AD_AUT = "adAut";
	public static final String CHECK_APP_VERSION = "checkAppVersion";
	public static final String FEEDBACK_ADD = "feedbackAdd";

	// 职位管理
	public static final String QY_JOB_INFO = "qyJobInfo";
	public static final String ADD_UPDATE_JOB = "addUpdateJob";
	public static final String SET_JOB_STATUS = "setJobStatus";
	public static final String DELETE_JOBS = "deleteJobs";
	public static final String RESFRESHJOB = "refreshJob";

	// 人才搜索、简历
	public static final String GET_RESUME_LIST = "getResumeList";
	public static final String PREVIEW_RESUME = "previewResume";
	public static final String COLLECT_RESUME = "collectResume";
	public static final String COMPANY_RESUME_LIST = "companyResumeList";
	public static final String DEL_RESUME = "delResume";
	public static final String ADD_APPLY = "addApply";
	public static final String GET_APPLY = "getApply";
	public static final String DEL_APPLY = "delApply";
	public static final String GET_RECEIVED = "getReceived";

	// 招聘会
	public static final String FAIR_LIST = "fairList";
	public static final String BOOKING_JOB_FAIR = "bookingJobFair";
	public static final String BOOK_SAVE = "bookSave";
	public static final String QUICK_LIST = "quickList";
	public static final String QUICK_RELEASE = "quickRelease";
	public static final String GET_RECRUIT = "getRecruit";
	public static final String DEL_RECRUIT = "delRecruit";

	// 资讯、地图
	public static final String GET_INFOS = "getInfos";
	public static final String GET_MAP_POINT = "getMapPoint";
	public static final String UPDATE_MAP_POINT = "updateMapPoint";

	// 企业信息
	public static final String GET_COM_DETAIL = "getComDetail";
	public static final String UPDATE_COM_DETAIL = "updateComDetail";
}

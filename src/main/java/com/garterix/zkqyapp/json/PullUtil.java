/*
 * Turns JSON text returned by the server into the app's bean objects, with one static parser per
 * screen or request and no shared state, so the methods can be called in any order. Each parser
 * builds an org.json JSONObject, copies named keys into bean setters and returns either a bean, a
 * list, or a map keyed by fixed strings. optString yields an empty string for a missing key, so
 * absent fields show up as "" rather than null. Parse errors are caught and printed, and what the
 * caller gets back then depends on how far each method had got when the error was thrown.
 */
package com.garterix.zkqyapp.json;

import com.garterix.zkqyapp.bean.BookRecruitmentBean;
import com.garterix.zkqyapp.bean.CollectedResumeBean;
import com.garterix.zkqyapp.bean.CompanyMapBean;
import com.garterix.zkqyapp.bean.DateBean;
import com.garterix.zkqyapp.bean.EnterpriseBasicInfBean;
import com.garterix.zkqyapp.bean.EnterpriseDetailBean;
import com.garterix.zkqyapp.bean.GetAuthenticatBean;
import com.garterix.zkqyapp.bean.InfoBean;
import com.garterix.zkqyapp.bean.JobDetailsBean;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.bean.MainInfo;
import com.garterix.zkqyapp.bean.NewsBean;
import com.garterix.zkqyapp.bean.OperateBean;
import com.garterix.zkqyapp.bean.OtherBean;
import com.garterix.zkqyapp.bean.PersonListBean;
import com.garterix.zkqyapp.bean.ReceivedResumeBean;
import com.garterix.zkqyapp.bean.RecruitmentBean;
import com.garterix.zkqyapp.bean.ZPXiangQingBean;
import com.garterix.zkqyapp.bean.ZhiWeiGuanLiBean;
import com.garterix.zkqyapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 功能说明:将JSON转换成对象
 * <p>
 */
public class PullUtil {

	/**
	 * 首页
	 */
	public static MainInfo getMainInfo(String info){
		// The bean is created before parsing, so only null input yields null; malformed JSON still
		// returns a bean, with no setters called.
		MainInfo bean=new MainInfo();
		if(info==null){bean=null;
		}else{
			try {
				// Every key is read from the top-level object; there is no nested array in this
				// response.
				JSONObject object = new JSONObject(info);
				bean.setCCMU01(object.optString("CCMU01"));
				bean.setCCMU02(object.optString("CCMU02"));
				bean.setCCMU15(object.optString("CCMU15"));
				bean.setAAB004(object.optString("AAB004"));
				bean.setFBZ(object.optString("FBZ"));
				bean.setZWSQ(object.optString("ZWSQ"));
				bean.setCCML02(object.optString("CCML02"));
				bean.setZPH(object.optString("ZPH"));
				bean.setBOOTH(object.optString("BOOTH"));
				bean.setCCZY09(object.optString("CCZY09"));
				//RRCOUNT, YQCOUNT, CAOA07, AAB007
				bean.setRRCOUNT(object.optString("RRCOUNT"));
				bean.setYQCOUNT(object.optString("YQCOUNT"));
				bean.setCAOA07(object.optString("CAOA07"));
				bean.setAAB007(object.optString("AAB007"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	 return bean;	
	}
	
	/**
	 * 招聘会
	 */
	public static List<RecruitmentBean> getJobFairList(String  input){
		// The list exists from the start, so a parse failure returns whatever rows were added
		// before the failing element rather than null.
		List<RecruitmentBean> list=new ArrayList<RecruitmentBean>();
		if(input==null){
			list=null;
		}
		else{
	  try {
          JSONObject json = new JSONObject(input);
          // getJSONArray throws when "zphlist" is missing or not an array, and the catch below
          // then returns the empty list.
          JSONArray array = json.getJSONArray("zphlist");
          for(int i = 0;i < array.length(); i++){
              RecruitmentBean bean = new RecruitmentBean();
              // getJSONObject throws if an element is not an object, which ends the loop and
              // leaves the earlier beans in the list.
              JSONObject temp2=array.getJSONObject(i);
              bean.setACB330(temp2.optString("ACB330"));
              bean.setACB331(temp2.optString("ACB331"));
              bean.setACB333(temp2.optString("ACB333"));
              bean.setACB335N(temp2.optString("ACB335N"));
              bean.setACD202(temp2.optString("ACD202"));
              bean.setAAE005(temp2.optString("AAE005"));
              bean.setADDRESS(temp2.optString("ADDRESS"));
              bean.setBUS(temp2.optString("BUS"));
              list.add(bean);
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
		}
      return list;
	}
	/**
	 * 应聘人才
	 */
	public static Map<String, List<PersonListBean>> getJobers(String input){
		// A blank input replaces this map with null. Otherwise the map gets a single "list" entry,
		// put only after the loop finishes.
		Map<String, List<PersonListBean>> map=new HashMap<String, List<PersonListBean>>();
		List<PersonListBean> list=new ArrayList<PersonListBean>();
		try {
			if(!StringUtil.isBlank(input)) {
				JSONObject object=new JSONObject(input);
				// The total count is read once from the top level and stored on every row through
				// setNUM, so any row can report the overall number.
				String num=object.optString("rec_count");
				JSONArray array=object.optJSONArray("datas");
				for (int i=0; i<array.length(); i++) {
					 PersonListBean bean=new PersonListBean();
					 JSONObject temp=array.getJSONObject(i);
					 bean.setACC200(temp.optString("ACC200"));
					 bean.setAAC001(temp.optString("AAC001"));
					 bean.setAAC003(temp.optString("AAC003"));
					 // The bean's AAC004 value comes from the response key AAC004N, not AAC004.
					 bean.setAAC004(temp.optString("AAC004N"));
					 bean.setACB223N(temp.optString("ACB223N"));
					 bean.setAAC011N(temp.optString("AAC011N"));
					 bean.setBCC20C(temp.optString("BCC20C"));
					 bean.setCCPR03(temp.optString("CCPR03"));
					 bean.setNUM(num);
					 list.add(bean);
				}
				// The put runs only when every element parsed; on an exception the map is returned
				// without a "list" key.
				map.put("list", list);
			}else map=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 人才库
	 */
	public static List<PersonListBean> getRenCai(String input){
		// Same row mapping as getJobers, but it returns a bare list and stores no count. Blank
		// input gives null, and a parse error keeps the rows added so far.
		List<PersonListBean> list=new ArrayList<PersonListBean>();
		try {
			if(!StringUtil.isBlank(input)) {
				// The rows are read from the top-level "list" array; if that key is missing, the
				// catch leaves the list empty.
				JSONArray array=new JSONObject(input).getJSONArray("list");
				for (int i=0; i<array.length(); i++) {
					 PersonListBean bean=new PersonListBean();
					 JSONObject temp=array.getJSONObject(i);
					 bean.setACC200(temp.optString("ACC200"));
					 bean.setAAC001(temp.optString("AAC001"));
					 bean.setAAC003(temp.optString("AAC003"));
					 bean.setAAC004(temp.optString("AAC004N"));
					 bean.setACB223N(temp.optString("ACB223N"));
					 bean.setAAC011N(temp.optString("AAC011N"));
					 bean.setBCC20C(temp.optString("BCC20C"));
					 bean.setCCPR03(temp.optString("CCPR03"));
					 list.add(bean);
				}
			}else list=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 企业基本信息
	 */
	public static EnterpriseBasicInfBean getEnterpriseBasic(String input) {
		// Starts as null and is only assigned after the JSON parses, so both null input and
		// malformed input return null.
		EnterpriseBasicInfBean enterprise=null;
		if(input==null){enterprise=null;
		}else{
			try {
				JSONObject obj = new JSONObject(input);
				// Created after the parse, so a bean exists only for valid JSON; missing keys then
				// come back as empty strings.
				enterprise=new EnterpriseBasicInfBean();
				enterprise.setCCMU01(obj.optString("CCMU01"));
				enterprise.setCCMU02(obj.optString("CCMU02"));
				enterprise.setCCMU15(obj.optString("CCMU15"));
				enterprise.setAAB004(obj.optString("AAB004"));
				enterprise.setFBZ(obj.optString("FBZ"));
				enterprise.setZWSQ(obj.optString("ZWSQ"));
				enterprise.setCCML02(obj.optString("CCML02"));
				enterprise.setZPH(obj.optString("ZPH"));
				enterprise.setBOOTH(obj.optString("BOOTH"));
				enterprise.setCCZY09(obj.optString("CCZY09"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return enterprise;
	}
	
	/**
	 * 企业详细信息
	 */
	public static EnterpriseDetailBean getEnterpriseDetail(String input) {
		// Same pattern as getEnterpriseBasic: null for null or malformed input, otherwise a bean
		// built from the top-level keys.
		EnterpriseDetailBean detailbean=null;
		if(input==null){detailbean=null;
		}else{
			try {
				JSONObject obj = new JSONObject(input);
				detailbean=new EnterpriseDetailBean();
				detailbean.setAAB001(obj.optString("AAB001"));
				detailbean.setAAB004(obj.optString("AAB004"));
				detailbean.setAAB056(obj.optString("AAB056"));			
				detailbean.setAAB007(obj.optString("AAB007"));
				detailbean.setAAB056N(obj.optString("AAB056N"));
				detailbean.setAAB019(obj.optString("AAB019"));
				detailbean.setAAB019N(obj.optString("AAB019N"));
				detailbean.setAAB040(obj.optString("AAB040"));
				detailbean.setACB206(obj.optString("ACB206"));
				detailbean.setAAE005(obj.optString("AAE005"));
				detailbean.setACB205(obj.optString("ACB205"));	
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return detailbean;
	}
	
	/**
	 * 简历预览
	 */
	public static <T> Map<String,T> getResumePreview(String input) {
		// Builds two lists that run side by side for a grouped, expandable view. mGroupData holds
		// one header InfoBean per shown section, and mChildData holds that section's rows as a map
		// from position to OtherBean.
		List<InfoBean> mGroupData=new ArrayList<InfoBean>();
		List<Map<Integer,OtherBean>>mChildData = new ArrayList<Map<Integer,OtherBean>>();
		// Stays null until every section has parsed, so null input, malformed JSON or any missing
		// section array all return null.
		Map<String,T> map=null;
		if(input==null){map=null;
		}else{
			try {
				JSONObject object=new JSONObject(input);
				// getJSONArray throws if any of infolist, targetlist, edulist, worklist or
				// skilllist is missing, which sends control to the catch with map still null.
				JSONArray infolist=object.getJSONArray("infolist");
				InfoBean infbean=null;
				
				// Nothing is ever added to this list, so the child map built from it for the
				// personal-info group is empty.
				List<OtherBean> mChild = new ArrayList<OtherBean>();
				// One header InfoBean is added per infolist element, and each carries the personal
				// fields and its own topName.
				for (int i=0; i<infolist.length(); i++) {
					 infbean=new InfoBean();
					 JSONObject json=infolist.getJSONObject(i);
					 infbean.setAAB301(json.optString("AAB301"));
					 infbean.setAAC002(json.optString("AAC002"));
					 infbean.setAAC003(json.optString("AAC003"));
					 infbean.setAAC004(json.optString("AAC004"));
					 infbean.setAAC006(json.optString("AAC006"));
					 infbean.setAAC017(json.optString("AAC017"));
					 infbean.setAAC024(json.optString("AAC024"));
					 infbean.setAAE005(json.optString("AAE005"));
					 infbean.setBAB305(json.optString("BAB305"));
					 infbean.setCCMU61(json.optString("BAB305"));
					 infbean.setTopName("个人信息");
					 infbean.setWeburl(json.optString("weburl"));
					 // This second CCMU61 call replaces the value set a few lines above, so the
					 // bean ends up holding the CCMU61 key.
					 infbean.setCCMU61(json.optString("CCMU61"));
					 mGroupData.add(infbean);
				}
				// Exactly one child map is added here, however many infolist elements there are.
				Map<Integer, OtherBean> temp = setHashMap(mChild.size(), mChild);
				mChildData.add(temp);
				
				JSONArray targetlist=object.getJSONArray("targetlist");
				// An empty JSONArray prints as "[]", which is 2 characters, so a length above 2
				// means the section has at least one element. Empty sections get neither a header
				// nor a child map, which keeps the two lists the same length.
				if(targetlist.toString().length()>2){
					infbean=new InfoBean();
					infbean.setTopName("求职意向");
					mGroupData.add(infbean);
				}
				List<OtherBean> mChild1 = new ArrayList<OtherBean>();
				for (int i=0; i<targetlist.length(); i++) {
					 OtherBean bean=new OtherBean();
					 JSONObject json=targetlist.getJSONObject(i);
					 bean.setACA112(json.optString("ACA112"));
					 bean.setACC034N(json.optString("ACC034N"));
					 bean.setBCB202(json.optString("BCB202"));
					 bean.setACC214N(json.optString("ACC214N"));
					 bean.setACB228N(json.optString("ACB228N"));
					 // The Baiso tag marks which section a child row came from: 1 for this one,
					 // then 2 for education, 3 for work and 4 for skills.
					 bean.setBaiso("1");
					 mChild1.add(bean);
				}				
				// The same size test as for the header, so a child map is added exactly when a
				// header was added.
				if(targetlist.toString().length()>2){
					Map<Integer, OtherBean> temp1 = setHashMap(mChild1.size(), mChild1);
					mChildData.add(temp1);
				}
				JSONArray edulist=object.getJSONArray("edulist");
				if(edulist.toString().length()>2){
					infbean=new InfoBean();
					infbean.setTopName("教育经历");
					mGroupData.add(infbean);
				}
				// A fresh list is needed for each section, because the map built from the previous
				// list still refers to its beans.
				mChild1 = new ArrayList<OtherBean>();
				for (int i=0; i<edulist.length(); i++) {
					 OtherBean bean=new OtherBean();
					 JSONObject json=edulist.getJSONObject(i);
					 bean.setAAC045(json.optString("AAC045"));
					 bean.setAAC046(json.optString("AAC046"));
					 bean.setAAE030(json.optString("AAE030"));
					 bean.setATC011(json.optString("ATC011"));
					 bean.setACC01G(json.optString("ACC01G"));
					 bean.setBaiso("2");
					 mChild1.add(bean);
				}
				// Example: an edulist with two entries adds the header and then a map {0=first,
				// 1=second}. An empty edulist adds neither.
				if(edulist.toString().length()>2){
					Map<Integer, OtherBean> temp3 = setHashMap(mChild1.size(), mChild1);
					mChildData.add(temp3);
				}
				JSONArray worklist=object.getJSONArray("worklist");
				if(worklist.toString().length()>2){
					infbean=new InfoBean();
					infbean.setTopName("工作经历");
					mGroupData.add(infbean);
				}
				// The work section fills the same OtherBean with its own fields, AAE031, AAC0B3
				// and AAC0B4, next to the shared AAC045 and AAE030.
				mChild1 = new ArrayList<OtherBean>();
				for (int i=0; i<worklist.length(); i++) {
					 OtherBean bean=new OtherBean();
					 JSONObject json=worklist.getJSONObject(i);
					 bean.setAAC045(json.optString("AAC045"));
					 bean.setAAE031(json.optString("AAE031"));
					 bean.setAAE030(json.optString("AAE030"));
					 bean.setAAC0B3(json.optString("AAC0B3"));
					 bean.setAAC0B4(json.optString("AAC0B4"));
					 bean.setBaiso("3");
					 mChild1.add(bean);
				}
				if(worklist.toString().length()>2){
					Map<Integer, OtherBean> temp4 = setHashMap(mChild1.size(), mChild1);
					mChildData.add(temp4);
				}
				
				JSONArray skilllist=object.getJSONArray("skilllist");
				if(skilllist.toString().length()>2){
					infbean=new InfoBean();
					infbean.setTopName("技能证书");
					mGroupData.add(infbean);
				}
				mChild1 = new ArrayList<OtherBean>();
				for (int i=0; i<skilllist.length(); i++) {
					 OtherBean bean=new OtherBean();
					 JSONObject json=skilllist.getJSONObject(i);
					 bean.setBAC0C4(json.optString("BAC0C4"));
					 bean.setBAC0C2(json.optString("BAC0C2"));
					 bean.setBAC0C6(json.optString("BAC0C6"));
					 bean.setAAE013(json.optString("AAE013"));
					 bean.setBaiso("4");
					 mChild1.add(bean);
				}
				// This map pairs with the skills header, and it is added only when that header
				// was.
				if(skilllist.toString().length()>2){
					Map<Integer, OtherBean> temp2 = setHashMap(mChild1.size(), mChild1);
					mChildData.add(temp2);
				}		
				// The map is created only after every section has parsed, so a caller never sees a
				// half-built result.
				map=new HashMap<String,T>();
				// The unchecked casts to T mean the caller picks the value type. Reading both
				// entries as List works, because both values are Lists.
				map.put("mGroupData", (T) mGroupData);
				map.put("mChildData", (T) mChildData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	/**
	 * Keys each row by its index from 0 to size-1, so position i in the view maps straight to the
	 * i-th parsed row. size must not be larger than the list, or get throws
	 * IndexOutOfBoundsException.
	 */
	private static Map<Integer, OtherBean> setHashMap(int size, List<OtherBean> induslist2) {
		HashMap<Integer, OtherBean> temp = new HashMap<Integer, OtherBean>();
		for (int i = 0; i < size; i++) {
			temp.put(i, induslist2.get(i));
		}
		return temp;
	}
	
	/**
	 * 操作返回
	 */
	public static String getResult(String str) {
		// Null input and malformed JSON both return null; valid JSON without a "result" key
		// returns "".
		String bfb=null;
		if (str==null) {
			bfb=null;
		}else {
			try {
				JSONObject object=new JSONObject(str);
				bfb = object.optString("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bfb;
	}	
	
	/**
	 * 获取升级信息
	 */
	public static OperateBean getOperate(String result) {
		OperateBean operatebean=null;
		if(result==null){
			operatebean=null;
		}else{
			try {
				// The bean is created before parsing, so malformed but non-null input returns an
				// empty bean rather than null.
				operatebean=new OperateBean();
				JSONObject object=new JSONObject(result); 
				operatebean.setResult(object.optString("result"));
				operatebean.setSucess(object.optString("sucess"));
				operatebean.setFail(object.optString("fail"));
				// The username is read from the "name" key.
				operatebean.setUsername(object.optString("name"));
				operatebean.setPassword(object.optString("password"));
				operatebean.setResumelist(object.optString("resumelist"));
				operatebean.setUrl(object.optString("url"));
				operatebean.setVersion(object.optString("version"));
				operatebean.setPicnooff(object.optString("picnooff"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		return operatebean;
	}			
	
	/**
	 * 登录
	 */
	public static List<LoginBean> getLogin(String result) {
		// Blank input gives null. Otherwise element 0 is always the account bean built from the
		// top-level keys, and the beans after it come one per joblist entry.
		List<LoginBean> list = new ArrayList<LoginBean>();
		if (StringUtil.isBlank(result)) {
			list=null;
		}else {
			try {
				LoginBean login=new LoginBean();
				JSONObject object=new JSONObject(result);
				login.setAAB001(object.optString("AAB001"));
				login.setAAB004(object.optString("AAB004"));
				login.setResult(object.optString("result"));			
				login.setBOOTH(object.optString("BOOTH"));
				login.setCAHY02(object.optString("CAHY02"));
				login.setCAHY03(object.optString("CAHY03"));
				login.setCCML02(object.optString("CCML02"));
				login.setCCMU01(object.optString("CCMU01"));
			
				login.setCCMU02(object.optString("CCMU02"));
				login.setFBZ(object.optString("FBZ"));
				login.setCCMU03(object.optString("CCMU03"));			
				login.setRRCOUNT(object.optString("RRCOUNT"));
				login.setYQCOUNT(object.optString("YQCOUNT"));
				login.setCCMU10(object.optString("CCMU10"));
				login.setCCMU15(object.optString("CCMU15"));
				login.setCCMU17(object.optString("CCMU17"));
				login.setWeburl(object.optString("weburl"));
				login.setZPH(object.optString("ZPH"));
				login.setZWSQ(object.optString("ZWSQ"));
				login.setCAOA07(object.optString("CAOA07"));
				login.setAAB007(object.optString("AAB007"));
				// The account bean is added before joblist is read, so it stays in the list even
				// if the joblist step throws.
				list.add(login);				
				// The joblist value is fetched as text and parsed again, which works when it is a
				// nested array. When the key is missing, optString gives "" and the JSONArray
				// constructor throws, leaving only the account bean in the list.
				JSONArray arr=new JSONArray(object.optString("joblist"));
				for (int i = 0; i < arr.length(); i++) {
					 // Job entries reuse LoginBean and fill only the job fields plus AAB001, so
					 // their account fields stay unset.
					 LoginBean logins=new LoginBean();
					 JSONObject json=arr.getJSONObject(i);
					 logins.setCCA113(json.optString("CCA113"));
					 logins.setACB21R(json.optString("ACB21R"));
					 logins.setACB210(json.optString("ACB210"));
					 logins.setAAB001(json.optString("AAB001"));
					 logins.setECC034(json.optString("ECC034"));
					 logins.setCCPR05(json.optString("CCPR05"));
					 logins.setACB208(json.optString("ACB208"));
					 list.add(logins);
				}	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 职位详情
	 */
	public static JobDetailsBean getJobDetails(String input) {
		List<String> date=new ArrayList<String>();
		// Assigned only after a successful parse, so null or malformed input returns null.
		JobDetailsBean jobdetailsbean=null;
		if (input==null) {
			jobdetailsbean=null;
		}else {
			try {
				JSONObject object=new JSONObject(input);
				jobdetailsbean=new JobDetailsBean();
				// Both coded fields and their N-suffixed counterparts, such as AAC011 and AAC011N,
				// are copied from the same flat object.
				jobdetailsbean.setAAB001(object.optString("AAB001"));
				jobdetailsbean.setACB210(object.optString("ACB210"));
				jobdetailsbean.setAAB004(object.optString("AAB004"));
				jobdetailsbean.setCCA113(object.optString("CCA113"));
				jobdetailsbean.setCCA114(object.optString("CCA114"));
				jobdetailsbean.setBCB202(object.optString("BCB202"));
				jobdetailsbean.setACB21I(object.optString("ACB21I"));
				jobdetailsbean.setACC217N(object.optString("ACC217N"));
				jobdetailsbean.setACC034N(object.optString("ACC034N"));
				jobdetailsbean.setAAC011N(object.optString("AAC011N"));
				jobdetailsbean.setAAD004N(object.optString("AAD004N"));
				jobdetailsbean.setACC214N(object.optString("ACC214N"));
				jobdetailsbean.setACB228N(object.optString("ACB228N"));
				jobdetailsbean.setAAE030(object.optString("AAE030"));
				jobdetailsbean.setAAE031(object.optString("AAE031"));
				jobdetailsbean.setAAE139(object.optString("AAE139"));
				jobdetailsbean.setACB204(object.optString("ACB204"));
				jobdetailsbean.setAAE004(object.optString("AAE004"));
				jobdetailsbean.setCCZY08(object.optString("CCZY08"));
				jobdetailsbean.setACB21R(object.optString("ACB21R"));
				jobdetailsbean.setAAC011(object.optString("AAC011"));
				jobdetailsbean.setACC034(object.optString("ACC034"));
				jobdetailsbean.setACC217(object.optString("ACC217"));
				jobdetailsbean.setAAE005(object.optString("AAE005"));	
				jobdetailsbean.setBCA111(object.optString("BCA111"));
				jobdetailsbean.setBCA112(object.optString("BCA112"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jobdetailsbean;
	}

	/**
	 * 验证码
	 */
	public static GetAuthenticatBean getAutResult(String result) {
		GetAuthenticatBean bean=null;
		if(result==null){
			bean=null;
		}else{
			try {
				// The bean is created before parsing, so malformed input still returns a non-null
				// bean.
				bean=new GetAuthenticatBean();
				JSONObject object=new JSONObject(result);
				// getString, unlike optString, throws when the key is missing. A missing "yzm"
				// therefore leaves the result already set and yzm unset, and the bean is still
				// returned.
				bean.setResult(object.getString("result"));
				bean.setYzm(object.getString("yzm"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	 return bean;	
	}

	/**
	 * 读取新闻
	 */
	public static Map<String, List<NewsBean>> getNews(String result) {
		// Null input gives null. Valid JSON gives a map with three keys whose lists may be empty,
		// and malformed JSON gives an empty map with no keys.
		Map<String, List<NewsBean>> map=new HashMap<String,  List<NewsBean>>();
		List<NewsBean> qzzxlist=new ArrayList<NewsBean>();
		List<NewsBean> msjqlist=new ArrayList<NewsBean>();
		List<NewsBean> xshqlist=new ArrayList<NewsBean>();
		
		if(result==null){
			map=null;
		}else{
		  try {
			JSONObject object=new JSONObject(result);		
			// The response key and the map key differ: "hydt" rows are stored under "qzzx", "zcfg"
			// rows under "msjq", and "xshq" under "xshq".
			JSONArray qzzx=object.optJSONArray("hydt");
			// optJSONArray returns null for a missing key, and this check turns that into an empty
			// list instead of an exception.
			if(qzzx!=null){
				for (int i=0; i<qzzx.length(); i++) {
					 NewsBean bean=new NewsBean();
					 JSONObject json=qzzx.getJSONObject(i);
					 bean.setCAND01(json.optString("CAND01"));
					 bean.setCAND03(json.optString("CAND03"));
					 bean.setCAND11(json.optString("CAND11"));
					 bean.setCAND14(json.optString("CAND14"));
					 // infourl is read from the top-level object, not from the row, so every news
					 // bean in all three lists gets the same value.
					 bean.setInfourl(object.optString("infourl"));
					 qzzxlist.add(bean);
					}
			}
			JSONArray xshq=object.optJSONArray("xshq");
			if(xshq!=null){
				for (int i=0; i<xshq.length(); i++) {
					 NewsBean bean=new NewsBean();
					 JSONObject json=xshq.getJSONObject(i);
					 bean.setCAND01(json.optString("CAND01"));
					 bean.setCAND03(json.optString("CAND03"));
					 bean.setCAND11(json.optString("CAND11"));
					 bean.setCAND14(json.optString("CAND14"));
					 bean.setInfourl(object.optString("infourl"));
					 xshqlist.add(bean);
					}
			}
			JSONArray msjq=object.optJSONArray("zcfg");
			if(msjq!=null){
				for (int i=0; i<msjq.length(); i++) {
					 NewsBean bean=new NewsBean();
					 JSONObject json=msjq.getJSONObject(i);
					 bean.setCAND01(json.optString("CAND01"));
					 bean.setCAND03(json.optString("CAND03"));
					 bean.setCAND11(json.optString("CAND11"));
					 bean.setCAND14(json.optString("CAND14"));
					 bean.setInfourl(object.optString("infourl"));
					 msjqlist.add(bean);
					}
			}
			// The puts come after all three loops, so a failure in any row leaves the map with no
			// entries at all.
			map.put("qzzx", qzzxlist);
			map.put("msjq", msjqlist);
			map.put("xshq", xshqlist);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return map;
	}
	
	 /**
	  * 已下载简历
	  */
	 public static Map<String, List<CollectedResumeBean>> getCollect(String input) {
		 // Blank input gives null. Otherwise the map gets its "list" entry only if the whole array
		 // parsed, and is returned empty when "list" is missing or a row fails.
		 Map<String, List<CollectedResumeBean>> map=new HashMap<String, List<CollectedResumeBean>>();
		 List<CollectedResumeBean> list=new ArrayList<CollectedResumeBean>();
		 try {
			if(!StringUtil.isBlank(input)) {
				 // The rows come from the top-level "list" array.
				 JSONArray array=new JSONObject(input).getJSONArray("list");
				 for (int i=0; i<array.length(); i++) {
					 CollectedResumeBean bean=new CollectedResumeBean();
					 JSONObject temp=array.getJSONObject(i);
					 bean.setCCPG01(temp.optString("CCPG01"));
					 bean.setCCMC01(temp.optString("CCMC01"));
					 bean.setCCMP01(temp.optString("CCMP01"));
					 bean.setCCPG02(temp.optString("CCPG02"));
					 bean.setAAC003(temp.optString("AAC003"));
					 bean.setACAA12(temp.optString("ACAA12"));
					 list.add(bean);
				}
				 map.put("list", list);
			}else {
				map=null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return map;
	} 
		 
	 /**
	  * 招聘会
	  */
	 public static Map<String, List<ZPXiangQingBean>> getZPH(String input) {
		 // The result has four keys: "main" holds a single bean with the top-level fields, and
		 // "place", "date" and "booth" hold one bean per element of the array with the same name.
		 Map<String, List<ZPXiangQingBean>> map=new HashMap<String, List<ZPXiangQingBean>>();
		 List<ZPXiangQingBean> listplace=new ArrayList<ZPXiangQingBean>();
		 List<ZPXiangQingBean> listdate=new ArrayList<ZPXiangQingBean>();
		 List<ZPXiangQingBean> listbooth=new ArrayList<ZPXiangQingBean>();
		 List<ZPXiangQingBean> lists=new ArrayList<ZPXiangQingBean>();
		 if(input == null){
               map=null;
           } else {
               try {
            	   // One ZPXiangQingBean type is used for all four kinds of row, and each kind
            	   // fills only its own fields.
            	   ZPXiangQingBean fair = new ZPXiangQingBean();
                   JSONObject object = new JSONObject(input);
                   fair.setACB330(object.optString("ACB330"));
                   fair.setACB331(object.optString("ACB331"));
                   
                   // All three arrays are required: a missing one makes getJSONArray throw, and
                   // the catch then returns null.
                   JSONArray jsonArray = object.getJSONArray("place");
                   for (int i = 0; i < jsonArray.length(); i++) {
                	   ZPXiangQingBean place = new ZPXiangQingBean();
                       JSONObject temp = jsonArray.getJSONObject(i);
                       place.setACD250(temp.optString("ACD250"));
                       place.setACD253(temp.optString("ACD253"));
                       listplace.add(place);
                   }
                   JSONArray jsonArraydate = object.getJSONArray("date");
                   for (int i = 0; i < jsonArraydate.length(); i++) {
                	   ZPXiangQingBean date = new ZPXiangQingBean();
                       JSONObject temp1 = jsonArraydate.getJSONObject(i);
                       date.setDate(temp1.optString("date"));
                       listdate.add(date);
                   }
                   JSONArray jsonArraybooth = object.getJSONArray("booth");
                   for (int i = 0; i < jsonArraybooth.length(); i++) {
                	   ZPXiangQingBean booth = new ZPXiangQingBean();
                       JSONObject temp = jsonArraybooth.getJSONObject(i);
                       booth.setACE201(temp.optString("ACE201"));
                       booth.setCCZY01(temp.optString("CCZY01"));
                       booth.setECZY05(temp.optString("ECZY05"));
                       booth.setAAB004(temp.optString("AAB004"));
                       booth.setCCZY13(temp.optString("CCZY13"));
                       booth.setAAE036(temp.optString("AAE036"));
                       listbooth.add(booth);
                   }
                   // The header bean is added only after all three arrays have parsed, so a
                   // partial result is never put into the map.
                   lists.add(fair);
                   map.put("place", listplace);
                   map.put("date", listdate);
                   map.put("booth", listbooth);
                   map.put("main", lists);
               }catch (Exception e){
            	   e.printStackTrace();
            	   // Unlike the other map parsers, this one returns null on a failure rather than
            	   // an empty map.
            	   map=null;
               }
           }
		return map;

	 }
		 
	  /**
	   * 获取地图信息
	   */
	public static CompanyMapBean getMapDate(String input) {
		CompanyMapBean bean = null;
        try {
            // Blank input is tested inside the try block, and both blank and malformed input
            // return null.
            if(StringUtil.isBlank(input)) {
                bean=null;
            } else {
                JSONObject obj = new JSONObject(input);
                // Created after the parse succeeds, so a bean is returned only for valid JSON.
                bean = new CompanyMapBean();
                bean.setCCMU01(obj.optString("CCMU01"));
                bean.setAAB004(obj.optString("AAB004"));
                bean.setAAB040(obj.optString("AAB040"));
                bean.setAAB001(obj.optString("AAB001"));
                bean.setCABQ01(obj.optString("CABQ01"));
                bean.setCABQ02(obj.optString("CABQ02"));
                bean.setCABQ03(obj.optString("CABQ03"));
                bean.setCABQ04(obj.optString("CABQ04"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
	}	
	
	/**
	 * 已收到简历：
	 */
	 public static Map<String, List<ReceivedResumeBean>> getReceived(String input) {
		 // Blank input gives null. A missing "list" array or a bad row gives an empty map, and
		 // success gives a map with a single "list" entry.
		 Map<String, List<ReceivedResumeBean>> map=new HashMap<String, List<ReceivedResumeBean>>();
		 List<ReceivedResumeBean> list=new ArrayList<ReceivedResumeBean>();
		 try {
			if(!StringUtil.isBlank(input)) {
				  JSONArray array=new JSONObject(input).getJSONArray("list");
				  for (int i=0; i<array.length(); i++) {
					  ReceivedResumeBean bean=new ReceivedResumeBean();
					  JSONObject temp=array.getJSONObject(i);
					  bean.setACC220(temp.optString("ACC220"));
					  bean.setAAB001(temp.optString("AAB001"));
					  bean.setAAC001(temp.optString("AAC001"));
					  bean.setCCA113(temp.optString("CCA113"));
					  bean.setAAC003(temp.optString("AAC003"));
					  bean.setAAE036(temp.optString("AAE036"));
					  bean.setACB210(temp.optString("ACB210"));					  
					  list.add(bean);
				  }
				  map.put("list", list);
			}else map=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return map;
	 }
		 
	  /**
	   * 已预定招聘会
	   */
	 public static Map<String, List<BookRecruitmentBean>> getBookedRecruit(String input) {
		 // Same contract as getReceived: null for blank input, an empty map on failure, and a
		 // "list" entry once every row has parsed.
		 Map<String, List<BookRecruitmentBean>> map=new HashMap<String, List<BookRecruitmentBean>>();
		 List<BookRecruitmentBean> list=new ArrayList<BookRecruitmentBean>();
		 try {
			 if(!StringUtil.isBlank(input)) {
				 JSONArray array=new JSONObject(input).getJSONArray("list");
				 for (int i=0; i<array.length(); i++) {
					 BookRecruitmentBean bean=new BookRecruitmentBean();
					 JSONObject temp=array.getJSONObject(i);
					 bean.setCCZY01(temp.optString("CCZY01"));
					 bean.setACE200(temp.optString("ACE200"));
					 bean.setACE201(temp.optString("ACE201"));
					 bean.setACD250(temp.optString("ACD250"));
					 bean.setACD253(temp.optString("ACD253"));
					 bean.setACB330(temp.optString("ACB330"));
					 bean.setACB331(temp.optString("ACB331"));
					 bean.setAAE036(temp.optString("AAE036"));					  
					 list.add(bean);
				}
				 map.put("list", list);
			 }else map=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return map;
	}	 
	 
	/**
	 * 职位信息
	 */
	public static Map<String, List<ZhiWeiGuanLiBean>> getGuanLi(String str) {
		// Null input gives null, but an empty string reaches the parser, fails there, and returns
		// an empty map. Only null is tested here, not blank.
		List<ZhiWeiGuanLiBean> list=new ArrayList<ZhiWeiGuanLiBean>();
		Map<String, List<ZhiWeiGuanLiBean>> map=new HashMap<String, List<ZhiWeiGuanLiBean>>();
		if(str==null){
			map=null;
		}else{
			try {
				ZhiWeiGuanLiBean bean;
		        // The job rows are read from "joblist", the same key getLogin uses for its jobs.
		        JSONArray jsonArray = new JSONObject(str).getJSONArray("joblist");
				for(int i = 0;i < jsonArray.length(); i++){	
                    bean=new ZhiWeiGuanLiBean();
                    JSONObject temp2=jsonArray.getJSONObject(i);
                    bean.setAAB001(temp2.optString("AAB001"));
                    bean.setACB210(temp2.optString("ACB210"));
                    bean.setCCA113(temp2.optString("CCA113"));
                    bean.setACB21R(temp2.optString("ACB21R"));
                    bean.setCCZY09(temp2.optString("CCZY09"));
                    bean.setECC034(temp2.optString("ECC034"));
                    bean.setACC034(temp2.optString("ACC034"));
                    bean.setECB208(temp2.optString("ECB208"));
                    list.add(bean);
				}
				// Added after the loop, so a failing row gives an empty map rather than a partial
				// list.
				map.put("list", list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * 时间
	 */
	public static List<DateBean> getElse(String str) {
		// Blank input gives null, malformed JSON gives an empty list, and valid JSON gives a list
		// holding exactly one bean.
		List<DateBean> list=new ArrayList<DateBean>();
		try {
			if (StringUtil.isBlank(str)) {
				list=null;
			}else {
				DateBean bean=new DateBean();
				JSONObject json=new JSONObject(str);
				// The "time" key fills CODE and the "text" key fills NAME.
				bean.setCODE(json.optString("time"));
				bean.setNAME(json.optString("text"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}

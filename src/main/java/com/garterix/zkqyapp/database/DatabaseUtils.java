/*
 * Reads and writes the lookup and record tables of utils.db, turning cursor rows into DateBean,
 * IndustryBean, LoginBean, ZPXiangQingBean and PersonListBean lists. Each instance is bound by its
 * constructor to one table name and one filter string, fields, and opens a writable database once.
 * The read methods query tabName, while insertRenCai, insertElse and the outer query of
 * getProsession name their tables directly. getJobList and getProsession build a two-level tree: a
 * list of group names plus a parallel list of index-keyed child maps, returned together in one map
 * under the keys mGroupData and mChildData.
 */
package com.garterix.zkqyapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garterix.zkqyapp.bean.DateBean;
import com.garterix.zkqyapp.bean.IndustryBean;
import com.garterix.zkqyapp.bean.LoginBean;
import com.garterix.zkqyapp.bean.PersonListBean;
import com.garterix.zkqyapp.bean.ZPXiangQingBean;
import com.garterix.zkqyapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 数据库表的查询和插入
 * **/

public class DatabaseUtils<T> {
	/**
	 * Opened once in the constructor and shared by every method; the insert methods rely on it
	 * being writable.
	 */
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	/**
	 * Unlike mGroupData, this list is a field; getJobList and getProsession start it anew on each
	 * call, so it lines up by index with that call's group list.
	 */
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	/**
	 * Result of the last getJobList or getProsession call. It is assigned only after the query
	 * loop finishes, so an exception leaves the previous map, or null on a new instance, to be
	 * returned.
	 */
	private Map<String, T> map;
	private List<DateBean> list;
	private IndustryBean iBean;
	private List<IndustryBean> induslist;
	private LoginBean loginbean;
	private List<LoginBean> loginlist;
	private DateBean datebean;
	/**
	 * Bound to the pid placeholder in getThreeeJobList and getJobList, picking the parent whose
	 * child rows are listed.
	 */
	private String fields;
	public Context context;
	public String tabName;
	public ContentValues values;

	/**
	 * getWritableDatabase opens or creates the file here and runs the helper's callbacks, so
	 * constructing an instance does disk I/O.
	 */
	public DatabaseUtils(Context context, String tabName,
			ContentValues values, String fields) {
		this.context = context;
		this.tabName = tabName;
		this.values = values;
		this.fields = fields;
		this.databaseheiper = new DatabaseHelper(context);
		db = databaseheiper.getWritableDatabase();
	}

	/**
	 * 读取表中的名称和编码
	 * */
	public List<DateBean> getType() {
		Cursor cursors = db.query(tabName, null, null,
				null, null, null, null);
		list = new ArrayList<DateBean>();
		while (cursors.moveToNext()) {
			datebean = new DateBean();
			String name = cursors.getString(cursors
					.getColumnIndex("name"));
			String code = cursors.getString(cursors
					.getColumnIndex("code"));
			datebean.setCODE(code);
			datebean.setNAME(name);
			list.add(datebean);
		}
		cursors.close();
		return list;
	}
	/**
	 * Same shape as getType, but takes the code from the times column, so it reads back rows that
	 * insertElse wrote when tabName is TAB_ELSE.
	 */
	public List<DateBean> getSweepRecord() {
		Cursor cursors = db.query(tabName, null, null,
				null, null, null, null);
		list = new ArrayList<DateBean>();
		while (cursors.moveToNext()) {
			datebean = new DateBean();
			String name = cursors.getString(cursors
					.getColumnIndex("name"));
			String code = cursors.getString(cursors
					.getColumnIndex("times"));
			datebean.setCODE(code);
			datebean.setNAME(name);
			list.add(datebean);
		}
		cursors.close();
		return list;
	}
	/**
	 * One-level form of getJobList: lists the rows whose pid equals fields, with id as CODE and
	 * name as NAME. If the query throws, it returns whatever was collected.
	 */
	public List<DateBean> getThreeeJobList() {
		List<DateBean> mGroupData = new ArrayList<DateBean>();
		try {
			iBean = new IndustryBean();
			Cursor cursor = db.query(tabName, new String[]{"name","id"},
					"pid =? ", new String[] { fields }, null, null, null);
			// 查询并获得游标
			while (cursor.moveToNext()) {
				datebean=new DateBean();
				String name = cursor
						.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor
						.getColumnIndex("id"));
				datebean.setCODE(id);
				datebean.setNAME(name);
				mGroupData.add(datebean);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGroupData;
	}
	/**
	 * 获取行业类型
	 * */
	public Map<String, T> getJobList() {
		List<String> mGroupData = new ArrayList<String>();
		mChildData = new ArrayList<Map<Integer, IndustryBean>>();
		try {
			iBean = new IndustryBean();
			Cursor cursor = db.query(tabName, new String[]{"name","id"},
					"pid =? ", new String[] { fields }, null, null, null);
			// 查询并获得游标
			while (cursor.moveToNext()) {
				String name = cursor
						.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor
						.getColumnIndex("id"));
				mGroupData.add(name);
				// This nested query runs once per group while the outer cursor stays open; only
				// two levels are read, so grandchildren are never visited.
				Cursor cursors = db.query(tabName, new String[]{"name","id"},
						"pid =? ", new String[] { id }, null, null, null);
				induslist = new ArrayList<IndustryBean>();
				while (cursors.moveToNext()) {
					iBean = new IndustryBean();
					String cname = cursors.getString(cursors
							.getColumnIndex("name"));
					String cid = cursors.getString(cursors
							.getColumnIndex("id"));
					iBean.setID(cid);
					iBean.setNAME(cname);
					induslist.add(iBean);
				}
				cursors.close();
				// Adding inside the outer loop keeps child map i aligned with group name i.
				mChildData.add(setHashMap(induslist.size(), induslist));
			}
			map = new HashMap<String, T>();
			// These are unchecked casts, so callers must read the two keys back as List<String>
			// and List<Map<Integer, IndustryBean>> whatever T is.
			map.put("mGroupData", (T) mGroupData);
			map.put("mChildData", (T) mChildData);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * 获取职业类型
	 * */
	public Map<String, T> getProsession() {
		// Builds the same tree as getJobList but links rows by code and pcode. Groups always come
		// from TAB_PROFESSION with pcode bound to an empty string, while children come from
		// tabName, so both levels share one table only when tabName is TAB_PROFESSION.
		List<String> mGroupData = new ArrayList<String>();
		mChildData = new ArrayList<Map<Integer, IndustryBean>>();
		try {
			iBean = new IndustryBean();
			Cursor cursor = db.query(DatabaseHelper.TAB_PROFESSION, new String[]{"name","code"},
					"pcode= ?", new String[] { "" }, null, null, null);
			// 查询并获得游标
			while (cursor.moveToNext()) {
				String name = cursor
						.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor
						.getColumnIndex("code"));
				mGroupData.add(name);
				Cursor cursors = db.query(tabName, new String[]{"name","code"},
						"pcode =? ", new String[] { id }, null, null, null);
				induslist = new ArrayList<IndustryBean>();
				while (cursors.moveToNext()) {
					iBean = new IndustryBean();
					String cname = cursors.getString(cursors
							.getColumnIndex("name"));
					String cid = cursors.getString(cursors
							.getColumnIndex("code"));
					// The child's code column is stored as its ID.
					iBean.setID(cid);
					iBean.setNAME(cname);
					induslist.add(iBean);
				}
				cursors.close();
				mChildData.add(setHashMap(induslist.size(), induslist));
			}
			map = new HashMap<String, T>();
			map.put("mGroupData", (T) mGroupData);
			map.put("mChildData", (T) mChildData);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * Maps seven columns of every tabName row onto a LoginBean; the cczy09 column goes in through
	 * setCCPR05.
	 */
	public List<LoginBean> getCMJob() {
		Cursor cursors = db.query(tabName, null, null,
				null, null, null, null);
		loginlist = new ArrayList<LoginBean>();
		while (cursors.moveToNext()) {
			loginbean = new LoginBean();
			String acb210 = cursors.getString(cursors
					.getColumnIndex("acb210"));
			String aab001 = cursors.getString(cursors
					.getColumnIndex("aab001"));
			String cca113 = cursors.getString(cursors
					.getColumnIndex("cca113"));
			String acb21r = cursors.getString(cursors
					.getColumnIndex("acb21r"));
			String ecc034 = cursors.getString(cursors
					.getColumnIndex("ecc034"));
			String cczy09 = cursors.getString(cursors
					.getColumnIndex("cczy09"));
			String acb208 = cursors.getString(cursors
					.getColumnIndex("acb208"));


			loginbean.setACB210(acb210);
			loginbean.setAAB001(aab001);
			loginbean.setCCA113(cca113);
			loginbean.setACB21R(acb21r);
			loginbean.setECC034(ecc034);
			loginbean.setCCPR05(cczy09);
			loginbean.setACB208(acb208);
			loginlist.add(loginbean);
		}
		cursors.close();
		return loginlist;
	}
	/**
	 * Limit is passed as the text of SQLite's LIMIT clause, such as "10", or "20,10" to skip 20
	 * rows and take 10; null returns every row.
	 */
	public List<ZPXiangQingBean> getBooth(String Limit) {
		Cursor cursors = db.query(tabName, null, null,
				null, null, null, null,Limit);
		List<ZPXiangQingBean> boothlist = new ArrayList<ZPXiangQingBean>();
		while (cursors.moveToNext()) {
			ZPXiangQingBean booth = new ZPXiangQingBean();
			String ace201 = cursors.getString(cursors
					.getColumnIndex("ace201"));
			String cczy01 = cursors.getString(cursors
					.getColumnIndex("cczy01"));
			String eczy05 = cursors.getString(cursors
					.getColumnIndex("eczy05"));
			String aab004 = cursors.getString(cursors
					.getColumnIndex("aab004"));
			String cczy13 = cursors.getString(cursors
					.getColumnIndex("cczy13"));
			String aae036 = cursors.getString(cursors
					.getColumnIndex("aae036"));


			booth.setACE201(ace201);
			booth.setCCZY01(cczy01);
			booth.setECZY05(eczy05);
			booth.setAAB004(aab004);
			booth.setCCZY13(cczy13);
			booth.setAAE036(aae036);
			boothlist.add(booth);
		}
		cursors.close();
		return boothlist;
	}
	/**
	 * selection is a column name to which =? is appended, and selectionArgs is its single bound
	 * value. For example, ("cczy01", "A", "10") returns up to 10 rows whose cczy01 equals A.
	 */
	public List<ZPXiangQingBean> getNoBooth(String selection,String selectionArgs,String Limit) {
		Cursor cursors = db.query(tabName, null, selection+"=?",
				new String[]{selectionArgs}, null, null, null,Limit);
		List<ZPXiangQingBean> boothlist = new ArrayList<ZPXiangQingBean>();
		while (cursors.moveToNext()) {
			ZPXiangQingBean booth = new ZPXiangQingBean();
			String ace201 = cursors.getString(cursors
					.getColumnIndex("ace201"));
			String cczy01 = cursors.getString(cursors
					.getColumnIndex("cczy01"));
			String eczy05 = cursors.getString(cursors
					.getColumnIndex("eczy05"));
			String aab004 = cursors.getString(cursors
					.getColumnIndex("aab004"));
			String cczy13 = cursors.getString(cursors
					.getColumnIndex("cczy13"));
			String aae036 = cursors.getString(cursors
					.getColumnIndex("aae036"));


			booth.setACE201(ace201);
			booth.setCCZY01(cczy01);
			booth.setECZY05(eczy05);
			booth.setAAB004(aab004);
			booth.setCCZY13(cczy13);
			booth.setAAE036(aae036);
			boothlist.add(booth);
		}
		cursors.close();
		return boothlist;
	}

	/**
	 * Writes one TAB_TALENTS row per bean whatever tabName is, and aae004 receives CCPR03 after
	 * StringUtil.date converts it. Each insert stands alone, and a failed insert returns -1
	 * without stopping the loop.
	 */
	public void insertRenCai(List<PersonListBean> list) {
		for (int i = 0; i < list.size(); i++) {
			PersonListBean bean = list.get(i);
			ContentValues values = new ContentValues();
			values.put("acc200", bean.getACC200());
			values.put("aac003", bean.getAAC003());
			values.put("aac004", bean.getAAC004());
			values.put("acb223n", bean.getACB223N());
			values.put("acc011n", bean.getAAC011N());
			values.put("bcc20c", bean.getBCC20C());
			values.put("aae004", StringUtil.date(bean.getCCPR03()));
			db.insert(DatabaseHelper.TAB_TALENTS,
					null, values);
		}
	}
	/**
	 * Reads every row of tabName into PersonListBeans, mapping aae004 back into CCPR03, the
	 * reverse of insertRenCai. aac001 is read here but never written by insertRenCai. An exception
	 * is printed, and the beans read so far are returned.
	 */
	public List<PersonListBean> getRenCai() {
		List<PersonListBean> mGroupData = new ArrayList<PersonListBean>();
		try {
			Cursor cursor = db.query(tabName, null, null,null, null, null, null);
			// 查询并获得游标
			System.out.println("cursor++++++++++++"+cursor.getCount());
			while (cursor.moveToNext()) {
				PersonListBean bean=new PersonListBean();
				String acc200 = cursor
						.getString(cursor.getColumnIndex("acc200"));
				String aac001 = cursor.getString(cursor
						.getColumnIndex("aac001"));
				String aac003 = cursor
						.getString(cursor.getColumnIndex("aac003"));
				String aac004 = cursor.getString(cursor
						.getColumnIndex("aac004"));
				String acb223n = cursor
						.getString(cursor.getColumnIndex("acb223n"));
				String acc011n = cursor.getString(cursor
						.getColumnIndex("acc011n"));
				String bcc20c = cursor.getString(cursor
						.getColumnIndex("bcc20c"));
				String aae004 = cursor.getString(cursor
						.getColumnIndex("aae004"));
				bean.setAAC001(aac001);
				bean.setAAC003(aac003);
				bean.setAAC004(aac004);
				bean.setAAC011N(acc011n);
				bean.setACB223N(acb223n);
				bean.setACC200(acc200);
				bean.setBCC20C(bcc20c);
				bean.setCCPR03(aae004);
				mGroupData.add(bean);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGroupData;
	}
	/**
	 * Keys each element by its list position, so [A, B, C] becomes {0: A, 1: B, 2: C}. size must
	 * not exceed the list length, or get throws; both callers pass the list's own size.
	 */
	private Map<Integer, IndustryBean> setHashMap(int size, List<IndustryBean> induslist2) {
		HashMap<Integer,IndustryBean> temp = new HashMap<Integer,IndustryBean>();
		for(int i=0;i<size; i++){
			temp.put(i, induslist2.get(i));
		}
		return temp;
	}

	/**
	 * 插入其他人才情况
	 * */
	public void insertElse(List<DateBean> list) {
		for (int i = 0; i < list.size(); i++) {
			DateBean bean = list.get(i);
			ContentValues values = new ContentValues();
			values.put(DatabaseHelper.TIME, bean.getCODE());
			values.put(DatabaseHelper.NAME, bean.getNAME());
			db.insert(DatabaseHelper.TAB_ELSE,
					null, values);
		}
	}
}

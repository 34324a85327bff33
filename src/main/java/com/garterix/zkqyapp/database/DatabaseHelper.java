/*
 * Names the SQLite file utils.db and holds the table and column name constants that DatabaseUtils
 * and other callers pass to queries. The helper opens that file at schema version 1, but it
 * defines no tables in onCreate and does nothing in onUpgrade, so every table named here has to be
 * present in the file before a query on it can succeed.
 */
package com.garterix.zkqyapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @Description: 数据库（工具）的表名和字段
 * **/
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * A relative file name, so SQLiteOpenHelper places it inside the app's private database
     * directory.
     */
    private static String name = "utils.db";// 数据库名称
    //片区表
	public static final String TAB_BOOTH= "tab_booth";
	public static final String TAB_REGTYPE = "tab_regtype";//招聘登记类型表
	public static final String TAB_MARRIAGE = "tab_marriage";//婚姻表
	public static final String TAB_DATE = "tab_date";//时间表
	public static final String TAB_EXPERIENCE= "tab_workyears";//经验表
	public static final String TAB_EDUCATION = "tab_education";//学历表
	public static final String TAB_INFOPUBPAT = "tab_infopubpat";//发布模式表
	public static final String TAB_TALENTS= "tab_talents";//人才表
	/**
	 * BASEID and CCMP01 hold the same string, as do QYMID and CCMC01, so either constant of a pair
	 * names the same column.
	 */
	public static final String BASEID="ccmp01";//招聘登记ID
	public static final String QYMID="ccmc01";//企业ID
	public static final String POSTIONID="acb210 ";//职位ID
	/**
	 * Shared column name: insertElse writes names under it, and getType and getSweepRecord read it
	 * back.
	 */
	public static final String NAME="name";//共有的字段
	/**
	 * insertElse fills this column from a DateBean code, and getSweepRecord reads it back into the
	 * code.
	 */
	public static final String TIME="times";//时间
	public static final String CCMC01="ccmc01";
	public static final String  CCMP01="ccmp01";
	public static final String  CCPS04="ccps04";
	public static final String  CCPS06="ccps06";
	public static final String  CCPD01="ccpd01";
	public static final String  CCPD02="ccpd02";
	public static final String CCPS01="ccps01";
	public static final String CCPS03="ccps03";//招聘信息数据
	public static final String TAB_PROFESSION="tab_profession";
	public static final String TAB_SREQUIREMENT="tab_srequirement";
	public static final String TAB_CCP03="ccp03";//综合信息
	public static final String TAB_CCP09="ccp09";//扫码查询记录
	public static final String TAB_SCOPE="tab_scope";//招聘范围
	public static final String TAB_SWEEPERCORD="tab_sweeprecord";
	public static final String HY_NAME="hy_name";//行业名称
    public  static final String ZW_NAME="zw_name";//职位名称
    public static final String INDUSTRY_AS="industry_as";
    public static final String CRAFT_AS="craft_as";
    public static final String HY_CODE="hy_code";
    public static final String ZW_CODE="zw_code";
    public static final String TAB_CMJOB= "tab_cmjob";//残未就业人员表
    public static final String TAB_AFFIL= "tab_affil";//附属行业表
    public static final String KEY_WORD= "key_word";//历史搜索记录
    public static final String TAB_UCT= "tab_uct";//社区
    public static final String XZ_CODE= "xz_code";//乡镇
    public static final String XZ_NAME= "xz_name";
    public static final String TAB_CITY= "tab_city";//市县区
    public static final String TAB_SALARY= "tab_salary";//薪资
    public static final String TAB_WELFARE= "tab_welfare";//福利待遇
    public static final String TAB_CHARACTER= "tab_character";//招聘性质
    public static final String TAB_NATION= "tab_nation";//民族
    public static final String TAB_ELSE ="tab_else";//其他人才情况
    public static final String T_REC_SEARCH ="t_rec_search";//快速备案

    /**
     * Passes a null cursor factory, so default cursors are used, and version 1; onUpgrade runs
     * only when a higher version number is passed here for an existing file.
     */
    public DatabaseHelper(Context context) {
		super(context, name, null, 1);
	}

	/**
	 * Runs only when utils.db does not yet exist; it creates no tables, so a freshly made file is
	 * empty.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	/**
	 * Delegates straight to the base class, so opening has no extra setup.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {

		super.onOpen(db);
	}
}

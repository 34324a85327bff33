/*
 * Renders a resume as an expandable list in which each group is an InfoBean, either the
 * personal-details block or a section heading. Each group's children are OtherBeans whose baiso
 * value picks one of four sections. Group data and child data are parallel lists, so mChildData
 * must hold one map per group in the same order. Both view methods reuse convertView, reset
 * visibility on each bind, and write text through the text helper.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.InfoBean;
import com.garterix.zkqyapp.bean.OtherBean;

import java.util.List;
import java.util.Map;

/**
 * 简历预览：组为个人信息及各部分标题，子项按 OtherBean 的 baiso 显示 1求职意向 2教育经历 3工作经历 4技能证书
 */
public class ResumePreviewAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	private List<InfoBean> mGroupData;
	/**
	 * One map per group, with child positions as keys that must run from 0 to size-1.
	 * getChildrenCount uses the map's size while getChild looks children up by key, so {0:a, 1:b}
	 * yields two children, whereas {1:a, 2:b} also counts two but has nothing at key 0.
	 */
	private List<Map<Integer, OtherBean>> mChildData;

	public ResumePreviewAdapter(LayoutInflater inflater, Context context,
			List<InfoBean> mGroup, List<Map<Integer, OtherBean>> mChild) {
		this.mInflater = inflater;
		this.mGroupData = mGroup;
		this.mChildData = mChild;
	}

	public void setmGroupData(List<InfoBean> mGroupData) {
		this.mGroupData = mGroupData;
	}

	public void setmChildData(List<Map<Integer, OtherBean>> mChildData) {
		this.mChildData = mChildData;
	}

	@Override
	public int getGroupCount() {
		return mGroupData != null ? mGroupData.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Expects a map at every group index below getGroupCount, even for a group with no
		// children, where an empty map gives 0.
		return mChildData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected or clicked, so the preview is read-only.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : mInflater.inflate(R.layout.resume_group_item, null);
		InfoBean bean = mGroupData.get(groupPosition);
		text(v, R.id.group_name, bean.getTopName());
		// 个人信息组带有姓名等字段，标题组只有 topName
		boolean info = bean.getAAC003() != null;
		// Visibility is set on both paths so a recycled heading view hides a details block left
		// over from the personal-details group.
		v.findViewById(R.id.info_relative).setVisibility(info ? View.VISIBLE : View.GONE);
		if (info) {
			text(v, R.id.resume_name, bean.getAAC003());
			// Labels are concatenated with the raw values, so a null field appears as the word
			// null after its label.
			text(v, R.id.resume_sex, "性别：" + bean.getAAC004());
			text(v, R.id.resume_birthday, "出生日期：" + bean.getAAC006());
			text(v, R.id.resume_hukou, "地址：" + bean.getAAB301());
			text(v, R.id.resume_xjud, "类型：" + bean.getBAB305());
			text(v, R.id.resume_sfz, "身份证号：" + bean.getAAC017());
			text(v, R.id.resume_phone_number, "手机号：" + bean.getAAC024());
		}
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : mInflater.inflate(R.layout.resume_child_item, null);
		OtherBean bean = mChildData.get(groupPosition).get(childPosition);
		String baiso = bean.getBaiso();
		// Each section is shown only when baiso matches its number; any other value, including
		// null, hides all four and leaves an empty row. All four are set on every bind because
		// convertView may come from a child of another section.
		v.findViewById(R.id.linear_qzyx).setVisibility("1".equals(baiso) ? View.VISIBLE : View.GONE);
		v.findViewById(R.id.linear_jyujl).setVisibility("2".equals(baiso) ? View.VISIBLE : View.GONE);
		v.findViewById(R.id.linear_work_experience).setVisibility("3".equals(baiso) ? View.VISIBLE : View.GONE);
		v.findViewById(R.id.linear_skill).setVisibility("4".equals(baiso) ? View.VISIBLE : View.GONE);
		if ("1".equals(baiso)) {
			text(v, R.id.text_expect_job, "期望职位：" + bean.getACA112());
			text(v, R.id.resmue_desired_salary, "期望薪资：" + bean.getACC034N());
			text(v, R.id.resume_expected_area, "期望地区：" + bean.getBCB202());
			text(v, R.id.resume_accommodation_requirements, "住宿要求：" + bean.getACC214N());
			text(v, R.id.resume_welfare_requirements, "福利要求：" + bean.getACB228N());
		} else if ("2".equals(baiso)) {
			text(v, R.id.text_education_time, bean.getAAE030());
			text(v, R.id.resume_university, bean.getAAC045());
			text(v, R.id.resume_profession, bean.getAAC046());
			text(v, R.id.resume_degrees, bean.getATC011());
		} else if ("3".equals(baiso)) {
			// Start and end values are joined with 至 into one line.
			text(v, R.id.text_workexperience_time, bean.getAAE030() + "至" + bean.getAAE031());
			text(v, R.id.resume_company_name, bean.getAAC045());
			text(v, R.id.resume_job_name, bean.getAAC0B3());
			text(v, R.id.resume_jobdescription, bean.getAAC0B4());
		} else if ("4".equals(baiso)) {
			text(v, R.id.text_skill_time, bean.getBAC0C4());
			text(v, R.id.resume_skill_name, bean.getBAC0C2());
			text(v, R.id.resume_skill_number, "证书编号：" + bean.getBAC0C6());
			text(v, R.id.resume_skill, bean.getAAE013());
		}
		return v;
	}

	/**
	 * Casts the found view, so id must name a TextView inside v.
	 */
	private void text(View v, int id, String s) {
		((TextView) v.findViewById(id)).setText(s);
	}
}

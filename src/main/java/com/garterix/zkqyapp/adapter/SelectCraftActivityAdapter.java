/*
 * Feeds an expandable list with text group headers and, under each header, children taken from an
 * Integer-keyed map of industry beans; each child row shows the bean's name. Selection lives in
 * the static isSelected list, which holds one position-to-Boolean map per group and is replaced
 * and filled with false by each new adapter. setItemCheckBoxStatus flips a child row's checkbox
 * through the ViewTag on the view and copies the result into that map. setAllCheckBoxStatus sets
 * every child at once.
 */
package com.garterix.zkqyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garterix.zkqyapp.activity.R;
import com.garterix.zkqyapp.bean.IndustryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCraftActivityAdapter extends BaseExpandableListAdapter {
    private List<String> mGroupData = new ArrayList<>();
    /**
     * Children are read with get(childPosition), so each group's map must be keyed 0 to size-1;
     * any gap yields a null bean, and getChildView fails on it.
     */
    private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<>();
    LayoutInflater mInflater;
    public static List<Map<Integer, Boolean>> isSelected;
    private IndustryBean industrybean;

    public class ViewTag {
        public CheckBox mCheckBox;
        public ImageView mIcon;
        public TextView mTextView;
    }

    public SelectCraftActivityAdapter(LayoutInflater inflater, Context mcontext, List<String> mGroup, List<Map<Integer, IndustryBean>> mChild) {
        this.mInflater = inflater;
        // Assigning a new list here drops the selection held by any earlier adapter, because the
        // field is shared by all instances.
        isSelected = new ArrayList<>();
        this.mGroupData = mGroup;
        this.mChildData = mChild;
        initSelectedMap();
    }

    /**
     * Needs at least as many child maps as groups; calling it a second time appends another full
     * set after the existing maps instead of resetting them.
     */
    public void initSelectedMap() {
        for (int i = 0; i < this.mGroupData.size(); i++) {
            Map<Integer, Boolean> mChildCheck = new HashMap<>();
            for (int j = 0; j < this.mChildData.get(i).size(); j++) {
                mChildCheck.put(j, false);
            }
            isSelected.add(mChildCheck);
        }
    }

    /**
     * Leaves isSelected as it was built at construction; setAllCheckBoxStatus indexes it by group,
     * so the new data must not have more groups than the old.
     */
    public void setListViewData(List<String> mGroup, List<Map<Integer, IndustryBean>> mChild) {
        this.mGroupData = mGroup;
        this.mChildData = mChild;
    }

    /**
     * mView must be a child row from getChildView, because a group row's tag has no checkbox and
     * the toggle would fail; the hidden checkbox still keeps its checked state.
     */
    public void setItemCheckBoxStatus(View mView, int groupPosition, int childPostion) {
        ViewTag holder = (ViewTag) mView.getTag();
        holder.mCheckBox.toggle();
        isSelected.get(groupPosition).put(childPostion, holder.mCheckBox.isChecked());
    }

    public void setAllCheckBoxStatus(Boolean mFlag) {
        for (int i = 0; i < this.mGroupData.size(); i++) {
            for (int j = 0; j < this.mChildData.get(i).size(); j++) {
                isSelected.get(i).put(j, mFlag);
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.mChildData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh ViewTag is built and the views are looked up again on every call, even when
        // convertView is reused; only the inflate is skipped.
        ViewTag mVobj = new ViewTag();
        View v = convertView != null ? convertView : this.mInflater.inflate(R.layout.list_item, null);
        mVobj.mTextView = (TextView) v.findViewById(R.id.list_text);
        mVobj.mCheckBox = (CheckBox) v.findViewById(R.id.listcb);
        mVobj.mCheckBox.setVisibility(View.GONE);
        industrybean = this.mChildData.get(groupPosition).get(childPosition);
        mVobj.mTextView.setText(industrybean.getNAME());
        v.setTag(mVobj);
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mChildData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mGroupData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mGroupData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewTag mVobj = new ViewTag();
        View v = convertView != null ? convertView : this.mInflater.inflate(R.layout.group_item, null);
        mVobj.mTextView = (TextView) v.findViewById(R.id.group_name);
        mVobj.mTextView.setText(this.mGroupData.get(groupPosition));
        mVobj.mIcon = (ImageView) v.findViewById(R.id.icon);
        v.setTag(mVobj);
        return v;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the data changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

package com.selsafen.mobileapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.delivery.timing.DeliveryTiming;

import java.util.ArrayList;

/**
 * Shows option groups as headers with their option strings as children. setGroups must be called
 * before the list asks for counts, because groups starts out null.
 */
public final class GroupedOptionAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private ArrayList groups;

	/**
	 * getChild returns null, so callers use this to read the chosen option's text.
	 */
	public final String getOption(int groupPosition, int childPosition)
	{
		return (String)((DeliveryTiming)groups.get(groupPosition)).times.get(childPosition);
	}

	public final void setGroups(ArrayList groups)
	{
		this.groups = groups;
	}

	public GroupedOptionAdapter(Context ctx)
	{
		context = ctx;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition)
	{
		return null;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition)
	{
		return 0;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		TextView txtComment;
		if(convertView == null)
			txtComment = new TextView(context);
		else
			txtComment = (TextView)convertView;
		txtComment.setText((String)((DeliveryTiming)groups.get(groupPosition)).times.get(childPosition));
		// Unlike the product adapters, padding and size are reapplied on every bind, whether the
		// view is new or recycled.
		txtComment.setPadding(50, 10, 10, 10);
		txtComment.setTextSize(20F);
		return txtComment;
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		return ((DeliveryTiming)groups.get(groupPosition)).times.size();
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		return null;
	}

	@Override
	public final int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition)
	{
		return 0;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		TextView txtGroup;
		if(convertView == null)
			txtGroup = new TextView(context);
		else
			txtGroup = (TextView)convertView;
		txtGroup.setText(((DeliveryTiming)groups.get(groupPosition)).timeType);
		txtGroup.setPadding(50, 10, 10, 10);
		txtGroup.setTextSize(20F);
		return txtGroup;
	}

	@Override
	public final boolean hasStableIds()
	{
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}

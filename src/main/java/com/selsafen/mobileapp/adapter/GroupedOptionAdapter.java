/*
 * Lists delivery time options by type in an expandable list. Each DeliveryTiming is a group headed
 * by its timeType, and its times strings are the children. getOption returns the same string a
 * child row shows, so a click handler can read the chosen time by position.
 */
package com.selsafen.mobileapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.delivery.timing.DeliveryTiming;

import java.util.ArrayList;

public final class GroupedOptionAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private ArrayList groups;

	public final String getOption(int groupPosition, int childPosition)
	{
		return ((DeliveryTiming)groups.get(groupPosition)).times.get(childPosition);
	}

	/**
	 * Must be called before the list asks for counts, since the constructor leaves groups null.
	 */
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
		TextView optionView;
		// Rows are plain TextViews, and padding and text size are set on every bind, so fresh and
		// recycled rows look the same.
		if(convertView == null)
			optionView = new TextView(context);
		else
			optionView = (TextView)convertView;
		optionView.setText(((DeliveryTiming)groups.get(groupPosition)).times.get(childPosition));
		optionView.setPadding(50, 10, 10, 10);
		optionView.setTextSize(20F);
		return optionView;
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		// The child count is the number of times in that group's list, so an empty list shows a
		// header with no options.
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
		TextView groupView;
		if(convertView == null)
			groupView = new TextView(context);
		else
			groupView = (TextView)convertView;
		groupView.setText(((DeliveryTiming)groups.get(groupPosition)).timeType);
		groupView.setPadding(50, 10, 10, 10);
		groupView.setTextSize(20F);
		return groupView;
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

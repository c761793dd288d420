/*
 * Lists the steps of one route, each with its instruction text and an icon chosen by routeType: 1
 * for transit, 2 for driving, 3 for walking. The raw steps list must hold the step class that
 * matches routeType, because each bind casts the element to that class.
 */
package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.rennolio.itaxer.R;

import java.util.List;

public class RouteStepAdapter extends BaseAdapter {
	/**
	 * instruction and imageId are fields rewritten on each bind, not values kept per row.
	 */
	private String instruction;
	private int imageId;
	private Context context;
	private List steps;
	private int routeType;

	public RouteStepAdapter(Context context, int routeType, List steps) {
		this.context = context;
		this.steps = steps;
		this.routeType = routeType;
	}

	@Override
	public int getCount() {
		return steps.size();
	}

	@Override
	public Object getItem(int position) {
		return steps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RouteStepHolder holder;
		if (convertView == null) {
			steps.size();
			holder = new RouteStepHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_route_step_item, null);
			holder.instructionView = (TextView) convertView
					.findViewById(R.id.tv_routeName);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.im_state);
			convertView.setTag(holder);
		} else {
			holder = (RouteStepHolder) convertView.getTag();
		}
		// A step of another class in the list throws ClassCastException here. With routeType 2,
		// for example, a WalkingStep element fails the DrivingStep cast.
		if (routeType == 1) {
			instruction = ((TransitStep) steps.get(position)).getInstructions();
			imageId = R.drawable.colbus;
		} else if (routeType == 2) {
			instruction = ((DrivingStep) steps.get(position)).getInstructions();
			imageId = R.drawable.selcar;
		} else if (routeType == 3) {
			instruction = ((WalkingStep) steps.get(position)).getInstructions();
			imageId = R.drawable.selfoot;
		}
		holder.instructionView.setText(instruction);
		// Both views are set on every bind so a recycled row shows this step, not its previous
		// one.
		holder.iconView.setImageResource(imageId);
		return convertView;
	}
}

/*
 * Lists Baidu map route results, one row per RouteLine, each with a name and a distance in
 * kilometres. Transit routes are named by joining their steps' vehicle titles with arrows. Every
 * other route type shows defaultTitle. updateRoutes swaps in a new list and title, then redraws.
 */
package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.rennolio.itaxer.R;

import java.util.List;

public class RouteLineAdapter extends BaseAdapter {
	private Context context;
	private List<RouteLine> routes;
	private String defaultTitle;

	public RouteLineAdapter(Context context, List<RouteLine> routes,
			String defaultTitle) {
		this.context = context;
		this.routes = routes;
		this.defaultTitle = defaultTitle;
	}

	public void updateRoutes(List<RouteLine> routes, String defaultTitle) {
		this.routes = routes;
		this.defaultTitle = defaultTitle;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return routes.size();
	}

	@Override
	public Object getItem(int position) {
		return routes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RouteLine mRoute = routes.get(position);

		RouteLineHolder holder;
		if (convertView == null) {
			holder = new RouteLineHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_route_line_item, null);
			holder.routeNameText = (TextView) convertView
					.findViewById(R.id.tv_routeName);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.tv_routeDistance);
			convertView.setTag(holder);
		} else {
			holder = (RouteLineHolder) convertView.getTag();
		}
		if (mRoute instanceof TransitRouteLine) {
			StringBuilder sb = new StringBuilder();
			List<TransitStep> steps = ((TransitRouteLine) mRoute).getAllStep();
			int stepNum = steps.size();
			for (int i = 0; i < stepNum; i++) {
				// A step with no vehicle info or an empty title adds nothing to the name.
				if (steps.get(i).getVehicleInfo() != null
						&& !TextUtils.isEmpty(steps.get(i).getVehicleInfo()
								.getTitle())) {
					sb.append(steps.get(i).getVehicleInfo().getTitle());
					// An arrow follows step i only when there are more than 2 steps and i is below
					// stepNum - 2. For 4 steps where only steps 1 and 2 have titles A and B, step
					// 1 gets an arrow and step 2 does not, giving "A-->B". With 2 or fewer steps,
					// no arrow is ever added.
					if (stepNum > 2 && i < stepNum - 2)
						sb.append("-->");
				}
			}
			holder.routeNameText.setText(sb.toString());
		} else {
			holder.routeNameText.setText(defaultTitle);
		}
		// The distance in metres is divided by 1000.0 and appended as a double: 2500 shows "2.5公里"
		// and 1234 shows "1.234公里".
		holder.distanceText.setText(mRoute.getDistance() / 1000.0 + "公里");
		return convertView;
	}
}

package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.MapPointList;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * List adapter for map points; each row shows name, address, phones, bus info, distance and a call
 * button.
 */
public class MapPointAdapter extends BaseAdapter{
    private ArrayList<MapPointList.MapPoint> mapPoints;
    private Context context;
    OnItemActionListener listener;

    public MapPointAdapter(Context context,
    		ArrayList<MapPointList.MapPoint> mapPoints,
    		OnItemActionListener listener){
    	this.context = context;
    	this.mapPoints = mapPoints;
    	this.listener = listener;
    }

    /**
     * 刷新
     * @param mapPoints
     */
    public void setMapPoints(ArrayList<MapPointList.MapPoint> mapPoints){
        this.mapPoints = mapPoints;
        this.notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return mapPoints.size();
	}

	@Override
	public Object getItem(int position) {
        return mapPoints.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        MapPointHolder holder = null;
        if (convertView == null) {
            holder = new MapPointHolder();
            convertView = LayoutInflater.from(context)
                                        .inflate(R.layout.item_map_point,
                                                null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.addressView = (TextView) convertView.findViewById(R.id.addr);
            holder.telView = (TextView) convertView.findViewById(R.id.tel);
            holder.reservationTelView = (TextView)  convertView
                    .findViewById(R.id.reservation_tel);
            holder.busInfoView = (TextView) convertView
                    .findViewById(R.id.bus_info);
            holder.callButton = (ImageView) convertView.findViewById(R.id.call);
            holder.distanceView = (TextView) convertView
                    .findViewById(R.id.distance);
            convertView.setTag(holder);
        } else {
            holder = (MapPointHolder) convertView.getTag();
        }

        MapPoint mapPoint = mapPoints.get(position);
        holder.nameView.setText(mapPoint.getTaxName());
        holder.addressView.setText(mapPoint.getAddress());
        holder.telView.setText(mapPoint.getTelPhone());
        holder.reservationTelView.setText(mapPoint.getReservation_tel());
        holder.busInfoView.setText(mapPoint.getBus_info());
        // A distance of exactly 0 leaves the distance text untouched, so a recycled row can keep
        // the previous point's distance.
        if (mapPoint.getDistance() != 0) {
            // One decimal place with a kilometre suffix, e.g. 2.345 becomes "2.3千米".
            holder.distanceView.setText(new DecimalFormat("0.0")
                    .format(mapPoint.getDistance()) + "千米");
        }
        // A new listener is bound on each call so the button reports the row's current position.
        holder.callButton.setOnClickListener(new MapPointCallListener(this, position));
		return convertView;
	}

}

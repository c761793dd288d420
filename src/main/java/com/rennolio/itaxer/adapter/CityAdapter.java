/*
 * Lists CityBean entries and shows a letter header above the first city of each first-letter
 * group, acting as a SectionIndexer whose sections are first-letter character codes. getView gets
 * the row's letter from getSectionForPosition and the position where that letter first appears
 * from getPositionForSection. It shows the header only when the two positions are equal, so cities
 * need to be grouped by first letter.
 */
package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.CityBean;

import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer {
	private Context context = null;
	private List<CityBean> cities = null;

	public CityAdapter(Context context, List<CityBean> cities) {
		this.context = context;
		this.cities = cities;
	}

	/**
	 * Replaces the backing list and triggers a rebind of the visible rows.
	 */
	public void setCities(List<CityBean> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// A linear scan returns the first index whose upper-cased first letter equals section, or
		// -1 if there is none. For section 'B' (66) and cities starting A, A, B, it returns 2.
		for (int i = 0; i < getCount(); i++) {
			String firstLetter = cities.get(i).getFirstLetter().toUpperCase();
			char firstChar = firstLetter.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw first character as its code; getFirstLetter must not be empty, or charAt
		// throws.
		return cities.get(position).getFirstLetter().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CityBean city = cities.get(position);
		CityViewHolder viewHolder = null;

		if (view == null) {
			
			viewHolder = new CityViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.city_item, null);
			viewHolder.nameView = (TextView) view.findViewById(R.id.tvCityName);
			viewHolder.letterView = (TextView) view.findViewById(R.id.tvCityLetter);

			view.setTag(viewHolder);

		} else {
			viewHolder = (CityViewHolder) view.getTag();
		}

		int sectionStartPosition = getPositionForSection(getSectionForPosition(position));

		if (position == sectionStartPosition) {
			viewHolder.letterView.setVisibility(View.VISIBLE);
			
			// A default or located city gets a fixed label in the header instead of its letter.
			if (city.isDefault()) {
				viewHolder.letterView.setText("默认城市");
			} else if (city.isCurrent()) {
				viewHolder.letterView.setText("定位城市");
			} else {
				viewHolder.letterView.setText(city.getFirstLetter());
			}
		} else {
			viewHolder.letterView.setVisibility(View.GONE);
		}
		
		viewHolder.nameView.setText(cities.get(position).getCityName());
		
		return view;
	}
}

package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxPersonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Taxpayer list; each constructor call overwrites the static instance with the newest adapter.
 */
public class TaxPersonAdapter extends BaseAdapter {
	private static TaxPersonAdapter instance = null;
	private List<TaxPersonBean> persons = new ArrayList<TaxPersonBean>();
	private LayoutInflater inflater;
	Context context;

	public TaxPersonAdapter(Context context, List<TaxPersonBean> dataList) {
		this.context = context;
		this.persons = dataList;
		inflater = LayoutInflater.from(context);
		instance = this;
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	/**
	 * Returns null and id 0 for every row.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaxPersonViewHolder holder = null;

		if (convertView == null) {
			holder = new TaxPersonViewHolder();
			convertView = inflater.inflate(R.layout.item_tax_person, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.taxpayer_name);
			holder.identifierView = (TextView) convertView.findViewById(R.id.phone);
			holder.realNameView = (TextView) convertView.findViewById(R.id.address);
			holder.payerTypeView = (TextView) convertView.findViewById(R.id.status);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (TaxPersonViewHolder) convertView.getTag();
		}

		TaxPersonBean person = persons.get(position);

		// A null entry leaves a recycled row's text and listeners from its previous position.
		if (person != null) {
			// 设置纳税人
			holder.nameView.setText("纳税人 : " + person.getCompanyName());
			// 设置识别号
			holder.identifierView.setText("识别号 : " + person.getIdentity());
			// 设置真实姓名
			holder.realNameView.setText("真实姓名 : " + person.getRealName());
			// 设置身份
			holder.payerTypeView.setText("身份 : " + person.getPayerType());

			// Payer type, icon and arrow each get their own listener carrying the person and
			// position.
			holder.payerTypeView.setOnClickListener(new TaxPersonClickListener(this, person, position));
			holder.iconView.setOnClickListener(new TaxPersonClickListener(this, person, position));
			holder.arrowView.setOnClickListener(new TaxPersonClickListener(this, person, position));
		}
		return convertView;
	}

}

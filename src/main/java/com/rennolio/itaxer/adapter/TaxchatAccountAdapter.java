package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxchatAccountBean;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.BitmapUtil;

import java.util.List;

/**
 * Account list grouped by the first character of each account's type, with a header on the first
 * row of each group.
 */
public class TaxchatAccountAdapter extends BaseAdapter implements
		SectionIndexer{
	List<TaxchatAccountBean> accounts = null;

	private Context context;
	OnItemActionListener listener;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private EtaxApplication app;
	
	public TaxchatAccountAdapter(Context context,
			List<TaxchatAccountBean> accounts, OnItemActionListener listener) {
		this.context = context;
		this.accounts = accounts;
		this.listener = listener;
		
		// The context's application must be an EtaxApplication or this cast throws; it supplies
		// the image domain.
		app = (EtaxApplication) context.getApplicationContext();
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.decodingOptions(BitmapUtil.getDecodingOptions())
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnLoading(R.drawable.default_avatar)
				.displayer(new RoundedBitmapDisplayer(5)).build();
	}

	/**
	 * 重新设置公众号List
	 * 
	 * @param tickers
	 */
	public void setData(List<TaxchatAccountBean> tickers) {
		this.accounts = tickers;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i ++) {
		       if (accounts.get(i).getType().toUpperCase().charAt(0) == section)
		            return i;
		    }
		    return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the raw first char of the type, unlike the upper-cased compare above; an
		// empty type throws.
		return accounts.get(position).getType().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TaxchatAccountBean account = accounts.get(position);
		AccountHolder holder = null;
		if (convertView == null) {
			holder = new AccountHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_taxchat_account, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.the_name);
			holder.headerView = (TextView) convertView
					.findViewById(R.id.header);
			holder.addButton = (ImageView) convertView.findViewById(R.id.the_button_add);
			holder.iconView = (ImageView) convertView.findViewById(R.id.the_head);
			convertView.setTag(holder);
		} else {
			holder = (AccountHolder) convertView.getTag();
		}
		
		String url = UrlBuilder.buildUrl(app.getDomain(), account.getIcon());
		imageLoader.displayImage(url, holder.iconView, displayOptions);
		// The header shows only on the first row of its section; only type "0" sets header text,
		// other headers keep recycled text.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.headerView.setVisibility(View.VISIBLE);
			if ("0".equals(account.getType())) {
				holder.headerView.setText("税局号");
			}
		} else {
			holder.headerView.setVisibility(View.GONE);
		}
		// Only an isadded of 1 disables the button and shows the tick; other values re-enable it
		// but keep any tick background.
		if (account.getIsadded() == 1) {
			holder.addButton.setBackgroundResource(R.drawable.the_tick);
			holder.addButton.setEnabled(false);
		} else {
			holder.addButton.setEnabled(true);
		}
		holder.nameView.setText(accounts.get(position).getName());
		holder.addButton.setOnClickListener(new AccountAddListener(this, position));
		return convertView;
	}

}

/*
 * Shows one image per OrderBean, loading each order's image URL through the shared Universal Image
 * Loader instance. The load options are built once in the constructor. Bitmaps are drawn with a
 * zero-length fade, and FadeInImageListener adds a 500 ms fade only on the first load of each URL.
 */
package com.rennolio.itaxer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;

import java.util.List;

public class OrderImageAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One listener serves every row, and its record of animated URLs is static.
	 */
	private ImageLoadingListener loadingListener = new FadeInImageListener();
	private Context context;
	private List<OrderBean> orders;
	private LayoutInflater inflater;

	public OrderImageAdapter(Context context, List<OrderBean> orders) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
		// resetViewBeforeLoading(false) leaves a recycled row's old bitmap showing until the new
		// one arrives. RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. The
		// displayer's 0 ms fade leaves animation to the listener.
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(0)).build();
	}

	/**
	 * This field has no initializer, so the value the constructor sets stays even though the field
	 * is declared after the constructor.
	 */
	private DisplayImageOptions displayOptions;

	@Override
	public int getCount() {
		return orders.size();
	}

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
		OrderImageHolder holder;
		if (convertView == null) {
			holder = new OrderImageHolder(this);
			convertView = inflater.inflate(R.layout.layout_order_image_item,
					null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (OrderImageHolder) convertView.getTag();
		}
		// Called on every bind, fresh or recycled, so the loader points the reused ImageView at
		// this position's URL.
		imageLoader.displayImage(orders.get(position).getOrderImageUrl(),
				holder.imageView, displayOptions, loadingListener);
		return convertView;
	}
}

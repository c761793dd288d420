package com.rennolio.itaxer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxchatArticleBean;
import com.rennolio.itaxer.bean.TaxchatRecommendBean;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.BitmapUtil;
import com.rennolio.itaxer.util.DateUtil2;

import java.util.List;

/**
 * Shows either recommends or articles; getCount and getItem prefer recommends while getView
 * prefers articles when both are set.
 */
public class HomeArticleAdapter extends BaseAdapter {
	private List<TaxchatArticleBean> articles;
	private List<TaxchatRecommendBean> recommends;

	private LayoutInflater inflater;
	private Context context;
	OnItemActionListener listener;
	private String imageBaseUrl;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	public HomeArticleAdapter(
			Context context,
			List<TaxchatArticleBean> articles,
			List<TaxchatRecommendBean> recommends,
			OnItemActionListener listener,
			String imageBaseUrl) {
		this.articles = articles;
		this.recommends = recommends;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.listener = listener;
		this.imageBaseUrl = imageBaseUrl;
		
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.decodingOptions(BitmapUtil.getDecodingOptions())
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnLoading(R.drawable.loading)
				.displayer(new RoundedBitmapDisplayer(8)).build();
	}

	@Override
	public int getCount() {
		// With both lists null the adapter reports zero rows.
		return recommends != null ? recommends.size() : articles != null ? articles
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return recommends != null ? recommends.get(position)
				: articles != null ? articles.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Articles win here, so with both lists set the count comes from recommends but rows from
		// articles.
		if (articles != null) {
			TaxchatArticleBean article = articles.get(position);
			ArticleHolder2 holder = null;

			// 标签键按位置区分
			if (convertView == null
					|| (holder = (ArticleHolder2) convertView
							.getTag(R.drawable.list_item_tag + position)) == null) {
				holder = new ArticleHolder2(this);
				convertView = inflater.inflate(R.layout.item_recommend_article, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.the_title);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.description);
				holder.praiseView = (TextView) convertView
						.findViewById(R.id.the_praise);
				holder.imageView = (ImageView) convertView.findViewById(R.id.the_img);
				holder.timeView = (TextView) convertView.findViewById(R.id.the_time);
				// Only the key is stored as tag with the position-derived value, not the holder,
				// so the lookup above never finds a holder and every call inflates a new row.
				convertView.setTag(R.drawable.list_item_tag + position);
			}

			holder.titleView.setText(article.getTitle());
			holder.contentView.setText(article.getContent());
			holder.praiseView.setText(article.getPraiseCount());
			holder.timeView.setText(DateUtil2.formatDateTime(article.getCtime()));

			String imageUrl = article.getImageUrl();
			// An empty image URL keeps the view's current visibility; a row with an image makes it
			// visible.
			if (!TextUtils.isEmpty(imageUrl)) {
				String url = UrlBuilder.buildUrl(imageBaseUrl, imageUrl);
				holder.imageView.setVisibility(View.VISIBLE);
				imageLoader.displayImage(url, holder.imageView, displayOptions);
			}
		}
		else if (recommends != null) {
			TaxchatRecommendBean rd = recommends.get(position);
			ArticleHolder2 holder = null;

			// Same per-position lookup as the article branch, so the link list is built once per
			// inflation.
			if (convertView == null
					|| (holder = (ArticleHolder2) convertView
							.getTag(R.drawable.list_item_tag + position)) == null) {
				holder = new ArticleHolder2(this);
				convertView = inflater.inflate(R.layout.item_recommend_main, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.recommend_title);
				holder.timeView = (TextView) convertView.findViewById(R.id.the_time);
				holder.imageView = (ImageView) convertView.findViewById(R.id.the_image);
				holder.articleList = (LinearLayout) convertView
						.findViewById(R.id.article_link_container);
				holder.container = (RelativeLayout) convertView
						.findViewById(R.id.article_title_container);
				// The image click reports action "title" with the row position.
				holder.imageView.setOnClickListener(new ArticleTitleClickListener(this, position));
				List<TaxchatArticleBean> list = rd.getList();
				// Each sub-article gets a link row; the click reports the row position and the
				// sub-article index.
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						View item = inflater.inflate(R.layout.item_article_link, null);
						TextView articleName = (TextView) item.findViewById(R.id.link_name);
						articleName.setText(list.get(i).getTitle());
						holder.articleList.addView(item);
						item.setOnClickListener(new ArticleLinkClickListener(this, position, i));
					}
				}
			}

			holder.titleView.setText(rd.getTitle());
			holder.timeView.setText(DateUtil2.formatDateTime(rd.getTimes()));

			String imgUrl = rd.getImg();
			if (!TextUtils.isEmpty(imgUrl)) {
				String url = UrlBuilder.buildUrl(imageBaseUrl, imgUrl);
				imageLoader.displayImage(url, holder.imageView, displayOptions);
			}
		}

		return convertView;
	}

}

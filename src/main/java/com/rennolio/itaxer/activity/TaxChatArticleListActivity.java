/*
 * Shows the articles of one taxchat, chosen by the taxchat_id extra, in a pull-to-refresh list
 * that switches between two data sets: a per-category article list (listMode 1) and a
 * recommendation list (listMode 2). onCreate reads the access token from preferences and the id
 * and name from the intent, builds the views and starts with loadArticles. Each load sends a
 * signed POST with paging fields and hands the reply to a listener object built with this
 * activity, which can reach the package-visible lists, listMode and methods such as updateList and
 * renderTabs. Both modes share one ListView, so the two adapters are swapped in and out rather
 * than kept side by side.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.HomeArticleAdapter;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.bean.TaxchatArticleBean;
import com.rennolio.itaxer.bean.TaxchatArticleCategoryBean;
import com.rennolio.itaxer.bean.TaxchatRecommendBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.ui.ItemPickerView;
import com.rennolio.itaxer.ui.MenuItem;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaxChatArticleListActivity extends BaseActivity implements View.OnClickListener,
		OnItemActionListener {

	EtaxApplication app;
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton categoryFilterButton;
	private ImageButton recommendButton;
	private ImageButton feedbackButton;
	private LinearLayout tabBar;
	private HorizontalScrollView tabScrollView;
	private HomeArticleAdapter articleAdapter;
	PullToRefreshListView refreshListView;
	public ListView listView;
	ProgressDialog progressDialog;
	LinearLayout tabContainer;

	/**
	 * Both come from the intent extras; taxchatName titles the screen and is set as the tax name
	 * of articles opened from the recommendation list.
	 */
	String taxchatId;
	/**
	 * Sent as category_id; it starts at "0" so the first load can run before any category has been
	 * picked.
	 */
	String categoryId = "0";
	String taxchatName;
	private String userServerId;
	private String accessToken;
	/**
	 * Rows asked for per request; pageNumber below starts at 1, so the first request is page 1
	 * with 10 rows.
	 */
	private int pageSize = 10;
	private int selectedTab = 0;

	/**
	 * 1 means the article list is showing and 2 the recommendation list; loadArticles and
	 * loadRecommends set it, and onClick reads it to decide whether paging restarts.
	 */
	int listMode = 1;
	List<TaxchatArticleBean> articles = new ArrayList<TaxchatArticleBean>();
	List<TaxchatRecommendBean> recommends = new ArrayList<TaxchatRecommendBean>();
	
	private HomeArticleAdapter recommendAdapter;
	List<TaxchatArticleCategoryBean> categories = new ArrayList<TaxchatArticleCategoryBean>();
	List<TaxchatArticleCategoryBean> subCategories = new ArrayList<TaxchatArticleCategoryBean>();
	List<TaxchatArticleCategoryBean> tabCategories = new ArrayList<TaxchatArticleCategoryBean>(); 

	private int pageIndex = 0;
	int pageNumber = 1;
	private String baseUrl;
	private PreferenceHelper preferences;
	Handler handler = new ArticleListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_article_list);
		preferences = PreferenceHelper
				.getInstance(getApplicationContext());
		accessToken = preferences.getString("userToken");
		userServerId = preferences.getString("userServerId");
		Intent intent = getIntent();
		taxchatId = intent.getStringExtra("taxchat_id");
		taxchatName = intent.getStringExtra("taxchat_name");
		app = (EtaxApplication) getApplication();
		baseUrl = app.getDomain();
		initViews();
		progressDialog = ProgressDialogHelper.createLoadingDialog(TaxChatArticleListActivity.this);
		loadArticles();
	}

	private void initViews(){
		refreshListView = (PullToRefreshListView) findViewById(R.id.article_list);
		// Only pull-down refresh is enabled; the inner ListView is kept in listView because
		// adapters and item click listeners are set on it, not on the wrapper.
		refreshListView.setMode(Mode.PULL_FROM_START);
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
		
		refreshListView.setOnRefreshListener(new ArticleListRefreshListener(this));
		backButton = (ImageButton) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.txt_title);
		categoryFilterButton = (ImageButton) findViewById(R.id.btn_category_filter);
		recommendButton = (ImageButton) findViewById(R.id.btn_sub_category_filter);
		feedbackButton = (ImageButton) findViewById(R.id.btn_refresh);
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		tabContainer = (LinearLayout) findViewById(R.id.tab_container);
		tabScrollView = (HorizontalScrollView) findViewById(R.id.tab_scroll_bar);
		tabScrollView.setHorizontalScrollBarEnabled(false);
		tabBar.setVisibility(View.GONE);
		titleView.setText(taxchatName);
		backButton.setOnClickListener(this);
		categoryFilterButton.setOnClickListener(this);
		recommendButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
	}
	
	/**
	 * Binds the list for the given mode: mode 1 uses articleAdapter over articles and mode 2 uses
	 * recommendAdapter over recommends. An adapter is created and set on the ListView only while
	 * its field is null; otherwise the existing one is just told its data changed. Any other mode
	 * value only ends the refresh.
	 */
	void updateList(int mode) {
		if(mode == 1) {
			if (articleAdapter == null) {
				articleAdapter = new HomeArticleAdapter(this, articles, null, this, baseUrl);
				listView.setAdapter(articleAdapter);
			}
			listView.setOnItemClickListener(new ArticleItemClickListener2(this));
			articleAdapter.notifyDataSetChanged();
		} else if(mode == 2) {
			if(recommendAdapter == null) {
				recommendAdapter = new HomeArticleAdapter(this, null, recommends, this, baseUrl);
				listView.setAdapter(recommendAdapter);
			}
			listView.setOnItemClickListener(new ArticleItemClickListener2(this));
			recommendAdapter.notifyDataSetChanged();

		}
		// Runs for every mode so the pull-to-refresh header is dismissed even when nothing was
		// rebound.
		refreshListView.onRefreshComplete();
	}
	
	final void loadArticles() {
		// Clearing the other mode's adapter makes updateList build a fresh one and set it on the
		// ListView when the user switches back; if it stayed non-null, updateList would skip
		// setAdapter and the list would keep showing this mode's adapter.
		recommendAdapter = null;
		listMode = 1;
		Map<String, String> map = new HashMap<String, String>();
		map.put("access_token", accessToken);
		map.put("taxchat_id", taxchatId);
		map.put("category_id", categoryId);
		map.put("pagesize", String.valueOf(pageSize));
		map.put("pagenumber", String.valueOf(pageNumber));
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/taxchat_article_list"),
				createArticleListener(), createErrorListener(), map));
	}
	final void loadRecommends(){
		// Mirror of loadArticles: articleAdapter is dropped so returning to articles rebinds the
		// ListView. No category_id is sent, and the category tabs are hidden because they only
		// belong to the article list.
		articleAdapter = null;
		listMode = 2;
		tabBar.setVisibility(View.GONE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("access_token", accessToken);
		map.put("taxchat_id", taxchatId);
		map.put("pagesize", String.valueOf(pageSize));
		map.put("pagenumber", String.valueOf(pageNumber));
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_recommend_list"),
				createRecommendListener(), createErrorListener(), map));
	}

	private Listener<JSONObject> createArticleListener() {
		return new ArticleListResponseListener(this);
	}
	
	private Listener<JSONObject> createRecommendListener(){
		return new ArticleRecommendResponseListener(this);
	}

	private ErrorListener createErrorListener() {
		return new ArticleListErrorListener(this);
	}

	/**
	 * Rebuilds the horizontal tab strip from tabCategories, one TextView per entry, and marks the
	 * one at selectedTab as selected. removeAllViews runs first so a second call replaces the tabs
	 * instead of appending a copy; an empty list leaves a visible but empty bar.
	 */
	final void renderTabs() {
		tabBar.setVisibility(View.VISIBLE);
		tabContainer.removeAllViews();
		int size = tabCategories.size();
		for (int i = 0; i < size; i++) {
			TextView tabText = new TextView(this);
			tabText.setTextAppearance(this, R.style.TabTextAppearance);
			tabText.setBackgroundResource(R.drawable.tab_background);
			tabText.setGravity(Gravity.CENTER);
			tabText.setPadding(10, 5, 10, 5);
			// The view id is the tab's index in tabCategories, e.g. the third tab gets id 2, so a
			// tab view's id alone maps back to its category.
			tabText.setId(i);
			tabText.setText(tabCategories.get(i).getTitle());
			if(selectedTab == i) {
				tabText.setSelected(true);
			}
			tabText.setOnClickListener(new ArticleTabClickListener(this));
			tabContainer.addView(tabText, i);
		}
	}

	/**
	 * Handles taps inside recommendation rows: groupPosition picks a TaxchatRecommendBean and
	 * childPosition one of its articles. "link" opens that article in HelperWebViewActivity with a
	 * HelperBean carrying id, title, full url, taxchat name and praise count; "title" opens
	 * TaxchatBriefActivity with the group's title, content and image. Any other tag is ignored,
	 * and only recommends is read, so the positions must come from the recommendation list.
	 */
	@Override
	public void onItemAction(View v, String tagType, int groupPosition,
			int childPosition) {

		if ("link".equals(tagType)) {
			String articleId = recommends.get(groupPosition).getList().get(childPosition).getArticleId();
			String url = recommends.get(groupPosition).getList().get(childPosition).getUrl();
			String articleTitle = recommends.get(groupPosition).getList().get(childPosition).getTitle();
			String praiseNum = recommends.get(groupPosition).getList().get(childPosition).getPraiseCount();
			HelperBean helperBean = new HelperBean();
			helperBean.setArticle_id(articleId);
			helperBean.setArticleTitle(articleTitle);
			// The item's url is treated as a path and joined to the app domain.
			helperBean.setUrl(UrlBuilder.buildUrl(app.getDomain(), url));
			helperBean.setTax_name(taxchatName);
			helperBean.setPraiseCount(praiseNum);
			Intent articleIntent = new Intent(getApplicationContext(), HelperWebViewActivity.class);
			articleIntent.putExtra("helperBean", helperBean);
			startActivity(articleIntent);
			overridePendingTransition(R.anim.enter_from_right_intent, R.anim.exit_fade_out_intent);
		}else if("title".equals(tagType)){
			Intent intent = new Intent(getApplicationContext(), TaxchatBriefActivity.class);
			intent.putExtra("title", recommends.get(groupPosition).getTitle());
			intent.putExtra("content", recommends.get(groupPosition).getContent());
			intent.putExtra("url", recommends.get(groupPosition).getImg());
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_right_intent, R.anim.exit_fade_out_intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finishWithAnimation();
		} else if (v.getId() == R.id.btn_category_filter) {
			ItemPickerView mPickerView = new ItemPickerView(TaxChatArticleListActivity.this);
			// The picker is built before this check, but with no categories loaded the tap returns
			// without showing anything.
			if(categories ==null || categories.size() == 0){
				return;
			}
			// 向ItemPickerView对象添加MenuItem
			for (int i = 0; i < categories.size(); i++) {
				// Each MenuItem id is the category's index in categories, so a picked id maps
				// straight back to the list.
				mPickerView.addItem(new MenuItem(i, categories.get(i).getTitle()));
			}
			mPickerView.show(findViewById(R.id.btn_category_filter));
			mPickerView.setMode(4);
			// 为ItemPickerView设置item的点击事件监听器
			mPickerView.setOnPickedListener(new ArticleCategoryClickListener(this));

		}
		else if(v.getId() == R.id.btn_sub_category_filter){
			// Paging restarts at page 1 only when leaving the article list; a tap while
			// recommendations already show reloads the current pageNumber.
			if(listMode == 1){
				pageNumber = 1;
			}
			loadRecommends();
		}else if(v.getId() == R.id.btn_refresh){
			// Shows a picker of subCategories anchored to this button, with item ids that are
			// indexes into subCategories; it does nothing until some are loaded.
			if(subCategories == null || subCategories.size() ==0){
				return;
			}
			ItemPickerView mPickerView = new ItemPickerView(TaxChatArticleListActivity.this);
			// 向ItemPickerView对象添加MenuItem
			for (int i = 0; i < subCategories.size(); i++) {
				mPickerView.addItem(new MenuItem(i, subCategories.get(i).getTitle()));
			}
			mPickerView.show(findViewById(R.id.btn_refresh));
			mPickerView.setMode(4);
			// 为ItemPickerView设置item的点击事件监听器
			mPickerView.setOnPickedListener(new ArticleFeedbackClickListener(this));
		}
	}

}

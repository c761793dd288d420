/*
 * Turns the helper-list JSON response into the home screen's banner. It fills the fragment's
 * shared helpers list with HelperBean entries, installs a new HelperPagerAdapter and page listener
 * on bannerPager, and rebuilds one indicator dot per item. It then shows the first title. All
 * state lives on the HomeFragment (bannerJson, helpers, indicators, bannerTitleView), so this
 * listener and the adapter it creates read the same list. A response code of 10000 instead hides
 * the notice area and falls back to a static background image.
 */
package com.rennolio.itaxer.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.network.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

class HelperListResponseListener implements Response.Listener {
    final HomeFragment fragment;

        HelperListResponseListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        public void showHelperList(JSONObject json) {
            // A response whose serialized text equals the last accepted one is ignored, so a
            // repeated response does not rebuild the pager.
            if (fragment.bannerJson != null
                    && fragment.bannerJson.toString().equals(
                    json.toString())) {
                return;
            }

            // The list is cleared before the code is checked, so any response that passes the
            // duplicate check empties it, whatever its code.
            if (fragment.helpers != null) {
                fragment.helpers.clear();
            }
            if (json.optInt("code", -1) == 0) {

                // 记录本次数据
                fragment.bannerJson = json;
                JSONArray items = json.optJSONArray("items");
                // bannerJson is already recorded here, so an empty items array is remembered and
                // the pager is left as it was.
                if (items == null || items.length() == 0) {
                    return;
                }

                for (int i = 0; i < items.length(); i++) {
                    JSONObject itemJson = (JSONObject) items.opt(i);
                    // selectedHelper serves as a scratch reference; after the loop it points at
                    // the last item added.
                    fragment.selectedHelper = new HelperBean();

                    fragment.selectedHelper.setArticle_id(itemJson.optString("article_id"));
                    // Relative url and img_url values are prefixed with the base URL built with an
                    // empty path.
                    fragment.selectedHelper.setUrl(UrlBuilder.buildUrl(fragment.app.getBaseUrl(), "")
                            + itemJson.optString("url"));
                    fragment.selectedHelper.setImage_url(UrlBuilder.buildUrl(fragment.app.getBaseUrl(), "")
                            + itemJson.optString("img_url"));
                    fragment.selectedHelper.setArticleTitle(itemJson.optString("title"));
                    fragment.selectedHelper.setTax_name(itemJson.optString("tax_name"));
                    fragment.helpers.add(fragment.selectedHelper);
                }

                HelperPagerAdapter adapter = new HelperPagerAdapter(
                        fragment, fragment.helpers);
                fragment.bannerPager.setAdapter(adapter);
                fragment.bannerPager
                        .setOnPageChangeListener(new PageChangeListener(fragment));
                fragment.bannerPager.setCurrentItem(0);
                fragment.bannerPager
                        .setBackgroundResource(android.R.color.transparent);
                fragment.noticeLayout.setVisibility(View.VISIBLE);
                // 创建并设置指示器
                fragment.bannerTitleView = (TextView) fragment.rootView.findViewById(R.id.chatCountView);
                // One dot per page; the container is emptied first so dots from an earlier
                // response do not pile up.
                fragment.indicators = new ImageView[fragment.helpers.size()];
                fragment.bannerContainer.removeAllViews();
                for (int i = 0; i < fragment.indicators.length; i++) {
                    ImageView imageView = new ImageView(fragment.getActivity());
                    fragment.indicators[i] = imageView;
                    // Only the first dot gets the selected drawable, matching setCurrentItem(0)
                    // above.
                    if (i == 0) {
                        fragment.indicators[i]
                                .setBackgroundResource(R.drawable.helper_page_indi_selected);
                    } else {
                        fragment.indicators[i]
                                .setBackgroundResource(R.drawable.helper_page_indi);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Margins are raw pixel values, 5 on each side.
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    fragment.bannerContainer.addView(imageView, layoutParams);
                }
                // Titles longer than 15 characters are cut: a 20-character title shows its first
                // 15 characters plus "...", while one of exactly 15 is shown whole. The earlier
                // return on empty items guarantees index 0 exists.
                if (fragment.helpers.get(0).getArticleTitle().length() > 15) {
                    fragment.bannerTitleView.setText(fragment.helpers.get(0)
                            .getArticleTitle().substring(0, 15)
                            + "...");
                } else {

                    fragment.bannerTitleView.setText(fragment.helpers.get(0)
                            .getArticleTitle());
                }
            } else if (json.optInt("code", -1) == 10000) {
                // helpers was already cleared above, so the adapter installed here has a count of
                // zero and the pager shows bannerImages[0] as its background.
                fragment.noticeLayout.setVisibility(View.GONE);
                HelperPagerAdapter adapter = new HelperPagerAdapter(
                        fragment, fragment.helpers);
                fragment.bannerPager.setAdapter(adapter);
                new HelperPagerAdapter(
                        fragment, fragment.helpers).notifyDataSetChanged();
                fragment.bannerPager.setBackgroundResource(fragment.bannerImages[0]);
            }
        }

		@Override
		public void onResponse(Object response) {
			// The response is cast to JSONObject, so the request feeding this listener must
			// deliver one.
			showHelperList((JSONObject) response);
        }
}

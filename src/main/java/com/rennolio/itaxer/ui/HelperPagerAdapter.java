/*
 * Pager adapter for the home banner. Each page is an inflated helper_banner_item whose image is
 * loaded through the fragment's imageLoader and which opens the matching helper article on click.
 * It keeps the list reference it is given, so getCount follows that list's current size.
 */
package com.rennolio.itaxer.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;

import java.util.List;

public class HelperPagerAdapter extends PagerAdapter {
        final HomeFragment fragment;

        private LayoutInflater inflater;

        List<HelperBean> helperBeans;

        HelperPagerAdapter(HomeFragment fragment, List<HelperBean> helperBeans) {
            this.fragment = fragment;
            this.helperBeans = helperBeans;
            // The inflater is taken from the fragment's activity once, so the fragment must be
            // attached when the adapter is built.
            inflater = fragment.getActivity().getLayoutInflater();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return helperBeans.size();
        }

        @Override
        public Object instantiateItem(View view, int position) {
            View imageLayout = inflater.inflate(R.layout.helper_banner_item, null);
            ImageView imageView = (ImageView) imageLayout
                    .findViewById(R.id.image);
            // Each page gets its own click listener bound to this position.
            imageView
                    .setOnClickListener(new HelperItemClickListener(this, position));
            // The image uses the fragment's display options. The page view is then added to the
            // pager at index 0 and returned as the key object, which isViewFromObject compares by
            // identity.
            fragment.imageLoader.displayImage(
                    helperBeans.get(position).getImage_url(), imageView,
                    fragment.displayOptions, new HelperImageLoadingListener(this));
            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

/*
 * Opens HelperWebViewActivity for one banner page, passing that page's HelperBean as the
 * "helperBean" extra and applying the zoom transition.
 */
package com.rennolio.itaxer.ui;

import android.content.Intent;
import android.view.View;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.activity.HelperWebViewActivity;
import com.rennolio.itaxer.bean.HelperBean;

class HelperItemClickListener implements View.OnClickListener {
        final HelperPagerAdapter adapter;

        private final int position;

        HelperItemClickListener(HelperPagerAdapter helperPagerAdapter, int position) {
            this.adapter = helperPagerAdapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The bean is looked up by the stored position when the click happens, so it reflects
            // the adapter's list at that time rather than at construction.
            HelperBean helper = adapter.helperBeans.get(position);
            Intent intent = new Intent(adapter.fragment.getActivity(),
                    HelperWebViewActivity.class);
            intent.putExtra("helperBean", helper);
            adapter.fragment.startActivity(intent);
            adapter.fragment.getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }

    }

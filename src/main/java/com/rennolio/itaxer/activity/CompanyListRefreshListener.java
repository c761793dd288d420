/*
 * Turns pull gestures on the notify list into page requests. Pulling the header resets to page 1
 * and starts a refresh; pulling the footer moves to the next page and starts a load more.
 */
package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class CompanyListRefreshListener implements OnRefreshListener<ListView> {

    final MessageCompanyListViewActivity activity;

    CompanyListRefreshListener(MessageCompanyListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.isHeaderShown()) {
            activity.pageNo = 1;
            // The mode number goes to NotifyListThread; the response listener tells the modes
            // apart through activity.loadMode.
            new Thread(new NotifyListThread(activity, 2)).start();
        } else if (refreshView.isFooterShown()) {
            // When loadMode is 3, the response and error listeners lower pageNo again if this page
            // fails or comes back empty. The same page is then asked for on the next pull-up.
            activity.pageNo++;
            new Thread(new NotifyListThread(activity, 3)).start();

        }
    }


}

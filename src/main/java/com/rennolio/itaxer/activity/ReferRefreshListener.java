/*
 * Starts a history reload when the user pulls the list. From the header it resets pageIndex to 1
 * and loads with type 2 (refresh). From the footer it advances pageIndex by one and loads with
 * type 3 (next page).
 */
package com.rennolio.itaxer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReferRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final UserCenterReferActivity activity;

    ReferRefreshListener(UserCenterReferActivity usercenterreferactivity) {
        activity = usercenterreferactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        if (pulltorefreshbase.isHeaderShown()) {
            activity.pageIndex = 1;
            (new Thread(new ReferLoadThread(activity, 2))).start();
        } else if (pulltorefreshbase.isFooterShown()) {
            UserCenterReferActivity usercenterreferactivity = activity;
            usercenterreferactivity.pageIndex = 1 + usercenterreferactivity.pageIndex;
            (new Thread(new ReferLoadThread(activity, 3))).start();
        }
    }
}

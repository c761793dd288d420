// Stand-in for Android-PullToRefresh's OnRefreshListener2, under the shortened name the app calls.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface h<V extends View> {

    void a(PullToRefreshBase<V> refreshView);
}

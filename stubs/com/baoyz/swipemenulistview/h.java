// Stand-in for SwipeMenuListView's OnMenuItemClickListener, under the shortened name the app calls.
package com.baoyz.swipemenulistview;

public interface h {

    boolean a(int position, SwipeMenu menu, int index);
}

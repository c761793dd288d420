/*
 * Orders city entries by first letter, putting the default city marked "#" first and the located
 * city marked "@" second, with the rest in plain string order.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.bean.CityBean;

import java.util.Comparator;

class CityBeanComparator implements Comparator<CityBean> {

    final CityListActivity activity;

    CityBeanComparator(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(CityBean left, CityBean right) {
        // 优先级: #号 -》@号 -》英文字母
        int index = 0;
        if (left.getFirstLetter().equals("#")) {
            // 默认城市永远是首位
            index = -1;
        } else if (left.getFirstLetter().equals("@") && !right.getFirstLetter().equals("#")) {
            // 定位城市排在默认城市之后
            index = -1;
        } else {
            // '#' and '@' sort below letters in String order, so they still come first when they
            // are on the right.
            index = left.getFirstLetter().compareTo(right.getFirstLetter());
        }
        return index;
    }
}

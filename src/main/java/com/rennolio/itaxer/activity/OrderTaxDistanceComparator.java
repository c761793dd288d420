/*
 * Orders OrderBean objects by ascending distance, returning -1, 0 or 1 from direct comparisons, so
 * no subtraction can overflow. For example, distances 2.5 and 1.0 give 1, so the second bean sorts
 * first.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.bean.OrderBean;

import java.util.Comparator;

class OrderTaxDistanceComparator implements Comparator {
    final OrderTaxActivity activity;

    OrderTaxDistanceComparator(final OrderTaxActivity activity) {
        super();
        this.activity = activity;
    }

    public int compareByDistance(final OrderBean taxBean1, final OrderBean taxBean2) {
        return (taxBean1.getDistance() > taxBean2.getDistance()) ? 1 : ((taxBean1.getDistance() < taxBean2.getDistance()) ? -1 : 0);
    }

    @Override
    public int compare(final Object one, final Object two) {
        // As a raw Comparator it accepts any objects, but each must be an OrderBean or the cast
        // throws ClassCastException.
        return compareByDistance((OrderBean)one, (OrderBean)two);
    }
}

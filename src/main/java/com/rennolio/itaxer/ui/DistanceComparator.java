/*
 * Orders map points by ascending distance for use with raw, untyped comparator calls: compare
 * casts both arguments to MapPoint, so any other element type throws ClassCastException, and then
 * delegates to compareDistance.
 */
package com.rennolio.itaxer.ui;

import com.rennolio.itaxer.bean.MapPointList.MapPoint;

import java.util.Comparator;

/**
 * Ordering map points based on distance
 *
 */
class DistanceComparator implements Comparator {
	final PositionFragment fragment;

	DistanceComparator(PositionFragment fragment) {
		this.fragment = fragment;
	}

	public int compareDistance(MapPoint p1, MapPoint p2) {

		// Distances 2.5 and 4.0 give -1, so the nearer point sorts first; equal distances give 0
		// and keep no particular order.
		return p1.getDistance() > p2.getDistance() ? 1 : (p1.getDistance() < p2.getDistance() ? -1 : 0);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		MapPoint p1 = (MapPoint) lhs;
		MapPoint p2 = (MapPoint) rhs;
		return compareDistance(p1, p2);
	}
}

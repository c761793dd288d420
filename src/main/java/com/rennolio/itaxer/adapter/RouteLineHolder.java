/*
 * Caches a route row's name and distance views.
 */
package com.rennolio.itaxer.adapter;

import android.widget.TextView;

final class RouteLineHolder {
	TextView routeNameText;
	TextView distanceText;
}

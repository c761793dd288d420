/*
 * Caches a route step row's instruction text and icon views.
 */
package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RouteStepHolder {
	TextView instructionView;
	ImageView iconView;
}

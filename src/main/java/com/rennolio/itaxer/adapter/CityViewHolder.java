/*
 * Caches the city name and letter header views of one city row.
 */
package com.rennolio.itaxer.adapter;

import android.widget.TextView;

/**
 * 城市适配器视图组件的容器
 */
final class CityViewHolder {
 TextView nameView;
 TextView letterView;
}

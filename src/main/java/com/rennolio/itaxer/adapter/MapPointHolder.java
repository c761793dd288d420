package com.rennolio.itaxer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a map row's child views so findViewById runs only when the row is inflated.
 */
final class MapPointHolder {
    public TextView  distanceView;
    public TextView  nameView;
    public TextView  addressView;
    public TextView  telView;
    public TextView reservationTelView;
    public TextView busInfoView;
    public ImageView callButton;
}

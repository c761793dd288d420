package com.rennolio.itaxer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennolio.itaxer.R;

/**
 * The layout is attached to the container during inflation, so the returned view is the container.
 */
public class TaxchatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taxchat_activity, container, true);
        return view;
    }
}

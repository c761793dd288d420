package com.rennolio.itaxer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennolio.itaxer.R;

/**
 * The layout is not attached to the container during inflation; the fragment manager adds the returned view.
 */
public class TaxchatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taxchat_activity, container, false);
        return view;
    }
}

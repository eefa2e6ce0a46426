/*
 * Third page of the match screen; it keeps no state and only inflates its layout.
 */
package com.weldevio.example.fifafinal.fragments.score_view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldevio.example.fifafinal.R;

/**
 * The third tab of the match screen.
 */
public class ThreeFragment extends Fragment {

    public ThreeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager, which adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_three, container, false);
    }
}

/*
 * Inflates a fixed layout as its view and keeps no state or behavior of its own.
 */
package com.dradeno.yygk.app.delegate.views.ad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradeno.yygk.app.delegate.R;

/**
 * 工作台广告栏第2页（派车单确认派车）
 */
public class Ad2Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ad2, container, false);
    }
}

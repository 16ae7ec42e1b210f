/*
 * Built through getInstance, which stores the url in the argument Bundle so it survives the
 * fragment being recreated. onCreateView then builds a full-size ImageView in code, with no layout
 * file, and loads that url with Glide.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bt17.gamebox.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * One full-screen screenshot of ImageActivity; a tap closes the viewer.
 */
public class ImageFragment extends Fragment {

    private static final String K_URL = "url";

    public static ImageFragment getInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(K_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A missing Bundle gives a null url. Because placeholder and error are both no_png, that
        // image is shown in its place.
        String url = getArguments() == null ? null : getArguments().getString(K_URL);
        Glide.with(this).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png))
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so this check avoids a
                // NullPointerException on a late tap.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return imageView;
    }
}

/*
 * Shows one image in a zoomable view, loaded from the URL passed in the arguments under "url", and
 * closes the hosting activity when the image is tapped. onCreate reads the URL. onCreateView
 * inflates the layout only once and reuses it on later calls. Before returning it, it detaches
 * that view from any previous parent, loads the image and installs the tap listener.
 */
package com.garrovia.pailide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.GlideImageLoader;
import com.garrovia.pailide.widget.ScaleView;
import com.garrovia.pailide.widget.ScaleViewAttacher;

public class ImageDetailFragment extends Fragment {

    /**
     * Stays null when the fragment was created without arguments.
     */
    public String mImageUrl;
    public ScaleView mPhotoView;
    public View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView outlives view destruction because onDestroyView does not clear it, so later calls
        // reuse the same inflated layout.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_image_details, container, false);
        }
        // The cached view may still be attached to a previous container
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (null != parent) {
            parent.removeView(mView);
        }
        // Any exception from the lookup, image load or listener setup is printed and swallowed,
        // and the view is still returned.
        try {
            mPhotoView = (ScaleView) mView.findViewById(R.id.photo_view);
            GlideImageLoader.displayImage(getContext(), mImageUrl, mPhotoView);
            mPhotoView.setOnViewTapListener(new ScaleViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap anywhere on the image ends the whole activity, not just this fragment.
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Shows images in a full-screen pager. The caller passes a serializable list of URLs and a start
 * index. One ImageDetailFragment is built per URL, with the URL in its "url" argument, and a
 * counter shows the one-based page number over the total.
 */
package com.garrovia.pailide.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.ImageDetailsFragmentAdapter;
import com.garrovia.pailide.fragment.ImageDetailFragment;
import com.garrovia.pailide.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片
 */
public class ImageDetailsActivity extends AppCompatActivity {

    public static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    @BindView(R.id.vp_hacky)
    public ViewPager mVpHacky;
    @BindView(R.id.tv_count)
    public TextView mTvCount;


    public ImageDetailsFragmentAdapter mImageDetailsFragmentAdapter;
    public List<String> mDatas = new ArrayList<>();
    public ArrayList<Fragment> fragmentlis = new ArrayList<>();
    /**
     * Start index from the intent, defaulting to 0. It selects the first page shown and sets the
     * first counter text.
     */
    public int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because the window rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image_details);
        ButterKnife.bind(this);
        // Cast from the serializable extra. Both the counter text and the fragment loop call
        // size() on this list.
        mDatas = (List<String>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
        mPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // For example, index 2 with five URLs shows "3/5".
        mTvCount.setText((mPosition + 1) + "/" + mDatas.size());
        initData();
        setViewPager();

    }

    /**
     * Clears any earlier fragments so that a repeated call rebuilds the list instead of appending
     * to it. Fragments are created in URL order, so page i shows mDatas.get(i).
     */
    private void initData() {
        if (fragmentlis.size() != 0) {
            fragmentlis.clear();
        }
        Fragment fragment;
        for (int i = 0; i < mDatas.size(); i++) {
            fragment = new ImageDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", mDatas.get(i).toString());
            fragment.setArguments(bundle);
            fragmentlis.add(fragment);
        }

    }

    /**
     * The offscreen limit equals the list size, so every page's fragment stays alive once it has
     * been created. The listener refreshes the counter on each page change; for example, position
     * 0 shows "1/N".
     */
    private void setViewPager() {
        mImageDetailsFragmentAdapter = new ImageDetailsFragmentAdapter(getSupportFragmentManager(), fragmentlis);
        mVpHacky.setAdapter(mImageDetailsFragmentAdapter);
        mVpHacky.setCurrentItem(mPosition);
        mVpHacky.setOffscreenPageLimit(mDatas.size());
        mVpHacky.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.E("onPageSelected", "onPageSelected = position" + position);
                mTvCount.setText((position + 1) + "/" + mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

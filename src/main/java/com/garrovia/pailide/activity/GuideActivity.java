/*
 * Builds an intro pager at runtime, with no layout file. Each entry of mGuideTexts becomes a
 * centred TextView with white text, and the list is wrapped in a GuidePageAdapter that is set as
 * the whole content view. Only the last page reacts to a tap.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.garrovia.pailide.adapter.GuidePageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: a few pages on GuidePageAdapter; a tap on the last one opens MainActivity.
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * The page count and order follow this array. It is static and not final, so a change made
     * before onCreate changes the pages. It must be non-empty, or views.get(size - 1) throws.
     */
    public static String[] mGuideTexts = new String[]{"每天都有新拍品", "出价就领红包", "立即体验"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < mGuideTexts.length; i++) {
            TextView page = new TextView(this);
            page.setText(mGuideTexts[i]);
            page.setTextSize(24);
            page.setTextColor(Color.WHITE);
            page.setGravity(Gravity.CENTER);
            // Backgrounds alternate by index parity: with three texts, pages 0 and 2 get the first
            // colour and page 1 the second.
            page.setBackgroundColor(i % 2 == 0 ? 0xFFE8453C : 0xFFC62828);
            views.add(page);
        }
        views.get(views.size() - 1).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing after startActivity removes the guide from the back stack, so Back from
            // MainActivity does not return here.
            finish();
        });
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new GuidePageAdapter(views));
        setContentView(pager);
    }
}

/*
 * Shows every theme as a swipeable page in a ViewPager2 fed by ThemesCollectionAdapter. A
 * TabLayout is titled from theme names, and a row of dot indicators and an "n of total" label
 * track the current page. Theme values are one-based: page position p maps to Themes.fromValue(p +
 * 1) and to dot p. onViewCreated reads the saved theme value before building the dots, since both
 * the dots and the page-change callback use themeIndex to keep the saved theme's dot fully opaque.
 * The dots are also built before the callback is registered, because it indexes ivArrayDotsPager.
 */
package com.prilerel.apps.ChampCalc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.prilerel.apps.ChampCalc.Adapters.ThemesCollectionAdapter;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Themes.Themes;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class ThemesCollectionFragment extends Fragment {
    ThemesCollectionAdapter themesCollectionAdapter;
    ViewPager2 viewPager;
    TabLayout tabLayout;
    /**
     * Holds -1 until onViewCreated loads the saved theme value; it is compared with dot position +
     * 1.
     */
    int themeIndex = -1;

    private ImageView[] ivArrayDotsPager;
    private LinearLayout llPagerDots;
    private TextView text_pages_number;

    private void setupPagerIndicatorDots() {
        final Themes[] values = Themes.values();

        ivArrayDotsPager = new ImageView[values.length];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            // Margin is the padding dimension divided by 1.85; e.g. 37 px gives 20, so each dot is
            // 70 px square ((int)(20 * 2.5) + 20) with 20 px on each side.
            int margin = (int) (((float) getResources().getDimensionPixelSize(R.dimen.dialog_control_padding)) / 1.85f);

            ivArrayDotsPager[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (margin * 2.5f) + margin, (int) (margin * 2.5f) + margin);

            params.setMargins(margin, 0, margin, 0);
            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);

            // A one-element array carries the loop index into the listener, so clicking a dot
            // moves the pager to that dot's page.
            final int[] sp = {i};

            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(sp[0]);
                }
            });

            // Only the saved theme's dot, at position themeIndex - 1, starts fully opaque; every
            // dot keeps the unselected image until onPageSelected first runs.
            if (i + 1 != themeIndex)
                ivArrayDotsPager[i].setAlpha(0.5f);
            else
                ivArrayDotsPager[i].setAlpha(1f);

            llPagerDots.addView(ivArrayDotsPager[i]);
            llPagerDots.bringToFront();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.themes_collection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        themeIndex = PreferencesKeeper.appearance_themes.getValue();

        themesCollectionAdapter = new ThemesCollectionAdapter(this);
        viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(themesCollectionAdapter);

        tabLayout = view.findViewById(R.id.tab_layout);

        // The tab at position p is titled from Themes.fromValue(p + 1) with underscores shown as
        // spaces; an unrecognised value leaves the tab untitled.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            Themes themes = Themes.fromValue(position + 1);

            if (themes != null)
                tab.setText(themes.name().replace("_", " "));

        }).attach();

        llPagerDots = view.findViewById(R.id.pager_dots);
        text_pages_number = view.findViewById(R.id.text_pages_number);

        setupPagerIndicatorDots();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Each selection resets every dot to unselected at half alpha. It then marks the
                // current page's dot and also keeps the saved theme's dot opaque, so two dots can
                // be bright at once. themeIndex - 1 must be a valid dot index here.
                for (ImageView imageView : ivArrayDotsPager) {
                    imageView.setImageResource(R.drawable.page_indicator_unselected);
                    imageView.setAlpha(0.5f);
                }

                ivArrayDotsPager[position].setImageResource(R.drawable.page_indicator_selected);
                ivArrayDotsPager[themeIndex - 1].setAlpha(1f);
                ivArrayDotsPager[position].setAlpha(1f);

                // Position is zero-based, so for example position 2 with 10 dots reads "3 of 10".
                text_pages_number.setText((position + 1) + " of " + ivArrayDotsPager.length);
            }
        });
    }

    public ThemesCollectionAdapter getAdapter() {
        return themesCollectionAdapter;
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }
}

/*
 * Supplies ViewPager2 pages, one ThemeFragment for each Themes constant, each given its theme
 * index and the current big-buttons flag as arguments. Each newly created fragment replaces its
 * placeholder in the fragments list, so invalidateSurfaceViews can reach the live pages. That
 * method pushes the bigButtons flag into each page's BodySurfaceView and asks for the page to be
 * rebound. setBigButtons must be called before a page is created or refreshed for the new value to
 * show.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.ThemeFragment;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Themes.Themes;

import java.util.ArrayList;

public class ThemesCollectionAdapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments;
    private Fragment fragment;
    private boolean bigButtons;

    public ThemesCollectionAdapter(Fragment fragment) {
        super(fragment);
        fragments = new ArrayList<>();
        // Placeholders make the list as long as getItemCount, so set(position) in createFragment
        // never goes out of range; placeholders have no view and are skipped when refreshing.
        for (int i = 0; i < Themes.values().length; i++) fragments.add(new ThemeFragment());
        this.fragment = fragment;
    }

    @Override
    public Fragment createFragment(int position) {
        // Return a NEW fragment instance in createFragment(int)
        Fragment fragment = new ThemeFragment();
        Bundle args = new Bundle();
        // Theme index is one-based: position 0 gets 1, position 2 gets 3.
        args.putInt("ARG_THEME_INDEX", position + 1);
        args.putBoolean("ARG_BIG_BUTTONS", bigButtons);
        fragment.setArguments(args);
        // getFragment returns the most recently created page, which is not necessarily the one on
        // screen.
        this.fragment = fragment;
        fragments.set(position, fragment);
        return fragment;
    }

    public boolean getBigButtons() {
        return bigButtons;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public int getItemCount() {
        return Themes.values().length;
    }

    public void invalidateSurfaceViews() {
        for (int i = 0; i < fragments.size(); i++) {
            ThemeFragment fragment = (ThemeFragment) fragments.get(i);
            // Pages that have no view or no surface view are skipped instead of failing.
            if (fragment == null) continue;
            View view = fragment.getView();
            if (view == null) continue;
            BodySurfaceView bsv = view.findViewById(R.id.bodySurfaceView);
            if (bsv == null) continue;
            bsv.changeProperties(null, bigButtons, null);
            bsv.initButtonsCompatibility(false);
            bsv.invalidate();
            // Asks ViewPager2 to rebind this position after its surface view has been updated.
            notifyItemChanged(i);
        }
    }

    public void setBigButtons(boolean value) {
        this.bigButtons = value;
    }
}

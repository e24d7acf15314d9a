/*
 * Shows a theme picker whose pager and tabs live in a hosted fragment, plus a big-buttons switch.
 * onCreate wires up the buttons and the switch. Later, onWindowFocusChanged finds the fragment,
 * moves the pager and tabs to the current theme, and records tab picks in selectedTheme. The apply
 * button returns the choice through the activity result via changeTheme, while back and close just
 * finish. Theme numbers are one-based, but tab and pager positions are zero-based.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.prilerel.apps.ChampCalc.Fragments.ThemesCollectionFragment;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.NotResizableActivity;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.google.android.material.tabs.TabLayout;

public class ThemesActivity extends AppCompatActivity implements NotResizableActivity {
	
	/**
	 * Starts from the shared preference flag and is replaced in onCreate; onConfigurationChanged
	 * passes it on unchanged.
	 */
	private boolean isNightMode = PreferencesKeeper.isNightModeActive;
	/**
	 * One-based theme picked from the tabs; stays -1 until a tab selection fires.
	 */
	int selectedTheme = -1;
	/**
	 * One-based theme that was active when the screen opened, read from preferences.
	 */
	int themeIndex;
	ThemesCollectionFragment currentFragment = null;
	/**
	 * Set only once the tabs have been configured, so the focus-time setup stops repeating after
	 * it succeeds.
	 */
	private boolean tabsReady = false;
	TabLayout tabLayout;
	ViewPager2 viewPager;
	SwitchCompat switchBigButton;
	
	/**
	 * Puts the new theme into the intent that started this activity and returns that intent with
	 * RESULT_OK. The switch state is written to the static preference only here, so closing
	 * without applying leaves the stored setting as it was.
	 */
	private void changeTheme(int newTheme) {
		Intent intent = getIntent();
		intent.putExtra("CHANGE_THEME", newTheme);
		PreferencesKeeper.useBigButtons = switchBigButton.isChecked();
		setResult(RESULT_OK, intent);
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ActivityHandler.OnConfigurationChanged(this, isNightMode);
		if (viewPager != null)
			viewPager.invalidate();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityHandler.preventDisplayCutout(this);
		if (getWindow() != null)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AppHandler.StatusAndNavigationBarVisibility(this);
		
		setContentView(R.layout.themes_dialog);
		if (getWindow() != null) {
			ActivityHandler.handleEdgeToEdge(getWindow(), R.id.mainLayout);
		}
		
		//Set fixed orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		themeIndex = PreferencesKeeper.appearance_themes.getValue();
		isNightMode = AppHandler.isNightModeActive(this);
		
		OnBackPressedCallback callback = new OnBackPressedCallback(true) {
			
			@Override
			public void handleOnBackPressed() {
				ThemesActivity.this.finish();
			}
		};
		getOnBackPressedDispatcher().addCallback(this, callback);
		
		Button btnApply = findViewById(R.id.btnApply);
		btnApply.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// A result is reported only when a tab other than the opening theme was picked or
				// the switch differs from the stored setting; in every case the screen then
				// closes.
				if ((selectedTheme != -1 ) && (selectedTheme != themeIndex) || (PreferencesKeeper.useBigButtons != switchBigButton.isChecked()))
					changeTheme(selectedTheme);
				ThemesActivity.this.finish();
			}
		});
		
		Button btnClose =  findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ThemesActivity.this.finish();
			}
		});
		
		//-----
		
		switchBigButton = findViewById(R.id.switchBigButton);
		switchBigButton.setChecked(PreferencesKeeper.useBigButtons);
		
		// Pushes the switch state into the fragment's adapter and redraws its surface views, so
		// the previews follow the switch before anything is applied.
		switchBigButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
			currentFragment.getAdapter().setBigButtons(isChecked);
			currentFragment.getAdapter().invalidateSurfaceViews();
		});
		
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus == true && !tabsReady) {
			
			// The fragment, pager and tabs are looked up when the window gains focus, and this
			// block runs again on focus gains until the tabs have been set up.
			currentFragment = (ThemesCollectionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
			
			if (currentFragment!=null) {
				currentFragment.getAdapter().setBigButtons(PreferencesKeeper.useBigButtons);
				viewPager = currentFragment.getViewPager();
				// Swipes are blocked while the pager jumps, without animation, to the current
				// theme's page; theme 3, for example, maps to pager and tab index 2.
				viewPager.setUserInputEnabled(false);
				viewPager.setCurrentItem(themeIndex - 1, false);
				
				tabLayout = currentFragment.getTabLayout();
				TabLayout.Tab t = tabLayout.getTabAt(themeIndex - 1);
				if (t != null) {
					t.view.setBackgroundResource(R.color.selection_color_trans2);
					
					tabLayout.setTabTextColors(
							GraphicsHandler.getColorWrapper(this, R.color.textcolor_1),
							GraphicsHandler.getColorWrapper(this, R.color.selection_color)
					);
					
					// Input is allowed again only once the matching tab exists.
					viewPager.setUserInputEnabled(true);
					
					// When the tab layout's first child is a LinearLayout, a 2x1 drawable in the
					// disabled text colour with 10 pixels of padding draws thin separators between
					// the tabs.
					View firstTab = tabLayout.getChildAt(0);
					if (firstTab instanceof LinearLayout) {
						
						LinearLayout llLayout = (LinearLayout) firstTab;
						llLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
						GradientDrawable shape = new GradientDrawable();
						shape.setColor((getResources().getColor(R.color.textcolor_disable)));
						shape.setSize(2, 1);
						llLayout.setDividerPadding(10);
						llLayout.setDividerDrawable(shape);
					}
					
					tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
						@Override
						public void onTabSelected(TabLayout.Tab tab) {
							// Turns the zero-based tab position back into a one-based theme
							// number, so position 0 gives theme 1.
							selectedTheme = tab.getPosition() + 1;
						}
						
						@Override
						public void onTabUnselected(TabLayout.Tab tab) {
						
						}
						
						@Override
						public void onTabReselected(TabLayout.Tab tab) {
						
						}
					});
					// Stays false when the fragment or tab is not found yet, so the next focus
					// gain tries again.
					tabsReady = true;
					
				}
			}
		}
	}
	
}

/*
 * Shows a help screen that switches between a list of topics and a WebView showing a bundled HTML
 * page for the chosen topic. Picking a topic loads the asset named after its 1-based number, swaps
 * in night or day stylesheet and image names, and records the open page in the static pageIndex.
 * Back goes from a page to the list, and from the list it closes the activity. Asset file names
 * are listed once in onCreate and cached in htmlList, which getHelpView checks before loading.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.NotResizableActivity;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HelpActivity extends AppCompatActivity implements NotResizableActivity {

	private static final Logger logger = Logger.getLogger(HelpActivity.class.getName());
	/**
	 * Names of files at the assets root, filled in onCreate. While null, every page request falls
	 * through to the not-found message.
	 */
	private static List<String> htmlList = null;
	/**
	 * -1 means the topic list is showing; any other value is the number of the open help page. It
	 * is static, so onCreate resets it.
	 */
	public static int pageIndex = -1;
	private ListView listView = null;
	private WebView webView = null;
	private boolean isNightMode = PreferencesKeeper.isNightModeActive;
	/**
	 * Hex colour for the not-found message, written into a CSS colour after a '#', so it is set in
	 * onCreate before any page can load.
	 */
	private static String textColor2;
	private TextView actionbar_title = null;

	public static void OpenHelpActivity(Activity activity) {
		activity.startActivity(new Intent(activity, HelpActivity.class));
	}

	/**
	 * Index 3 looks for "help_3.html". The context is cast to Activity, so it must be one.
	 */
	private static void getHelpView(final Context context, final WebView webView, final int index) {

		final String fileName = "help_" + index + ".html";
		try {
			if (htmlList != null && htmlList.contains(fileName)) {

				((Activity) context).runOnUiThread(() -> {
					final String file_data = AppHandler.loadTextFile(context, fileName);
					if (file_data == null) return;
					// The asset base URL below lets the stylesheet and image names added here
					// resolve as relative asset paths.
					String html = file_data.replace("#CSS-FILE#", (PreferencesKeeper.isNightModeActive ? "help_style-night.css" : "help_style.css"));
					// Only pages 5 and 6 carry image placeholders, each with a night and a day
					// picture.
					if (index == 5) {
						html = html.replace("#IMG-TRIG#", (PreferencesKeeper.isNightModeActive ? "trigonometry_triangle-night.png" : "trigonometry_triangle.png"));
					}
					if (index == 6) {
						html = html.replace("#IMG-COMPLEX#", (PreferencesKeeper.isNightModeActive ? "complex_number-night.png" : "complex_number.png"));
					}
					webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
					webView.getSettings().setBuiltInZoomControls(true);
					webView.getSettings().setDisplayZoomControls(false);
					pageIndex = index;
				});
			} else {
				// Sends a missing page to the same fallback as any other failure.
				throw new Exception("page not found");
			}
		} catch (Exception e) {
			try {
				// Inline markup with no base URL, since it needs no assets.
				webView.loadData("<br /><br /><h2 style=\"text-align: center;\"><span style=\"color: #" + textColor2 + ";\"><em>PAGE NOT FOUND</em></span></h2>", "text/html", "utf-8");
			} catch (Exception ex) {
				logger.log(Level.SEVERE, "message", ex);
			}
		}
	}

	/**
	 * Forces the window to fill the screen. It runs on attach and again after each configuration
	 * change.
	 */
	public void ResizeWindow() {
		try {
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		} catch (Exception ex) {
			logger.log(Level.SEVERE, "message", ex);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		ResizeWindow();
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the night-mode value read in onCreate, not the current one.
		ActivityHandler.OnConfigurationChanged(this, isNightMode);
		ResizeWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the value from the field initializer with a fresh reading.
		isNightMode = AppHandler.isNightModeActive(this);
		pageIndex = -1;
		textColor2 = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_2, false);
		ActivityHandler.preventDisplayCutout(this);
		AppHandler.StatusAndNavigationBarVisibility(this);
		ViewGroup group = new LinearLayout(this);
		// The temporary group only supplies layout params, since attachToRoot is false. The view
		// is then pinned to the top by addContentView.
		View vw = LayoutInflater.from(this).inflate(R.layout.window_with_actionbar_layout, group, false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		addContentView(vw, params);
		if (getWindow() != null) ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);
		ImageView back = getWindow().findViewById(R.id.actionbar_back);
		actionbar_title = getWindow().findViewById(R.id.actionbar_title);
		if (actionbar_title != null) actionbar_title.setText("Help");
		if (back != null) back.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				// Either closes the activity or returns from a page to the list. In both cases the
				// title goes back to "Help".
				if (pageIndex == -1) finish();
				else {
					pageIndex = -1;
					webView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				if (actionbar_title != null) actionbar_title.setText("Help");
			}
		});

		//we need to populate container view with its actual layout
		LinearLayout mainlayout = findViewById(R.id.container);
		// Fills the container with the list and WebView layout. Both lookups below depend on it.
		View layoutView = getLayoutInflater().inflate(R.layout.help_dialog, mainlayout, false);
		mainlayout.addView(layoutView);

		listView = findViewById(R.id.listview);
		webView = findViewById(R.id.viewFlipper_Help);
		// The WebView layer type follows whether hardware acceleration is on.
		if (webView.isHardwareAccelerated()) webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
		else webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setInitialScale(100);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt gives 0 when the key is absent. The click below treats this value as a
			// list position, so index 2 opens help_3.html.
			pageIndex = bundle.getInt("index");
		}

		webView.setVisibility((pageIndex == -1) ? View.GONE : View.VISIBLE);
		listView.setVisibility((pageIndex == -1) ? View.VISIBLE : View.GONE);

		String[] values = getResources().getStringArray(R.array.HelpTopics);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.help_listview_item, android.R.id.text1, values);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener((parent, view, position, id) -> {
			String str = (String) parent.getAdapter().getItem(position);
			if (actionbar_title != null) actionbar_title.setText("Help: " + str);
			// List positions start at 0 and pages at 1, so position 0 loads help_1.html.
			pageIndex = position + 1;
			getHelpView(this, webView, pageIndex);
			webView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			webView.setBackgroundColor(PreferencesKeeper.color_scheme_card_backcolor);
		});
		// Assets are listed before the automatic click below, so a page requested through the
		// intent finds its file in htmlList.
		try {
			final String[] filelist = getAssets().list("");
			if (filelist != null) {
				htmlList = Arrays.asList(filelist);
			}
		} catch (IOException ex) {
			logger.log(Level.SEVERE, "message", ex);
		}

		//call click event of listview item if required (i.e. if page index is not default)
		if (pageIndex != -1)
			listView.performItemClick(getWindow().getDecorView().getRootView(), pageIndex, 0);
	}

	@Override
	protected void onDestroy() {
		// Frees the WebView and drops the field before the activity is torn down.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}

/*
 * Shows a welcome panel pinned to the bottom of the screen, with thanks text, store, feedback,
 * legal and credit links. onCreate builds every text from HTML strings, changing the wording on
 * whether the pro build is installed, and makes the links tappable in the highlight colour. Only
 * the main button and the close button finish the panel, and both call
 * AppHandler.acceptWelcomeScreen first. The back callback only signals a cancelled back gesture.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.NotResizableActivity;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

public class WelcomeActivity extends AppCompatActivity implements NotResizableActivity {
	
	/**
	 * Starts from the preference flag, is replaced in onCreate, and is then handed to the
	 * configuration handler.
	 */
	private boolean isNightMode = PreferencesKeeper.isNightModeActive;
	
	/**
	 * Passing 0 for both animations closes the panel without a transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ActivityHandler.OnConfigurationChanged(this, isNightMode);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityHandler.preventDisplayCutout(this);
		AppHandler.StatusAndNavigationBarVisibility(this);
		
		setContentView(R.layout.welcome_activity);
		if (getWindow() != null) {
			ActivityHandler.handleEdgeToEdge(getWindow(), R.id.welcome_layout);
		}
		
		// This enabled callback takes every back press and only reports a cancelled back gesture,
		// so it never finishes the panel.
		OnBackPressedCallback callback = new OnBackPressedCallback(true) {
			
			@Override
			public void handleOnBackPressed() {
				getOnBackPressedDispatcher().dispatchOnBackCancelled();
			}
		};
		getOnBackPressedDispatcher().addCallback(this, callback);
		
		// Touches outside the window don't close it either, which leaves the two buttons as the
		// way out.
		setFinishOnTouchOutside(false);
		
		isNightMode = AppHandler.isNightModeActive(this);
		
		// Full width, content height and bottom gravity make the window sit along the bottom edge
		// like a sheet.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		
		int textcolorHighlight = PreferencesKeeper.color_scheme_textcolor_highlight;
		
		boolean isProVersion = AppHandler.isProVersion(this);
		
		String appName = getResources().getString(R.string.app_name);
		String appNameVersion = appName;
		String emailAddr = getString(R.string.company_email_address);
		
		TextView txtDialogCaption = findViewById(R.id.txtDialogCaption);
		// The caption is the app name padded with non-breaking spaces, followed by a small version
		// label.
		Spanned ss = GraphicsHandler.fromHtml("&nbsp;&nbsp;" + appNameVersion + "&nbsp;&nbsp;<small>Version 7.20</small>");
		if (txtDialogCaption != null) txtDialogCaption.setText(ss);
		
		TextView textView1 = findViewById(R.id.textView1);
		String text = "Thank you for ";
		// Pro builds say buying and others say downloading; the app name is bolded and the
		// paragraphs are joined with HTML line breaks.
		text=text.concat((isProVersion? "buying" : "downloading"));
		text = text + " <b>" + appName + "</b>!<br /><br />";
		text = text + appName + " is built to deliver high-precision and reliable results, supporting up to 130-digit numbers and a wide range of scientific functions.<br />"
				+ "It’s designed for students, scientists, engineers, and anyone who needs reliable and accurate calculations.";
		textView1.setText(GraphicsHandler.fromHtml(text));
		
		TextView textView2 = findViewById(R.id.textView2);
		// The upgrade and review links appear only in the free build; the pro build hides this
		// paragraph with GONE so it takes no space.
		if (!isProVersion) {
			text = "We truly appreciate your support. If you find "+ appName + " helpful, please consider upgrading to the ";
			text = text + "<a href=\"https://play.google.com/store/apps/details?id=com.example.calc.pro\">Pro version</a> to unlock premium features and support future development.<br />";
			text = text + "You can also help by ";
			text = text + "<a href=\"https://play.google.com/store/apps/details?id=com.example.calc.free\">leaving a positive review</a> or ";
			text = text + "<a href=\"https://play.google.com/store/apps/details?id=com.example.calc.free\">sharing the app</a> with others.";
			textView2.setText(GraphicsHandler.fromHtml(text));
			textView2.setMovementMethod(LinkMovementMethod.getInstance());
			textView2.setLinkTextColor(textcolorHighlight);
		} else {
			textView2.setVisibility(View.GONE);
		}
		
		TextView textView3 = findViewById(R.id.textView3);
		text = "Your feedback helps us improve. If you have any questions, suggestions, or found a bug, feel free to <a href=\"mailto:"+
				emailAddr + "\">email us</a>.";
		
		textView3.setText(GraphicsHandler.fromHtml(text));
		// LinkMovementMethod makes the anchors respond to taps; without it the link spans would
		// only be styled text.
		textView3.setMovementMethod(LinkMovementMethod.getInstance());
		textView3.setLinkTextColor(textcolorHighlight);
		
		TextView textView4 = findViewById(R.id.textView4);
		text = "<a href=\"https://calcapp.example/terms\">End-User License Agreement</a><br /><br />";
		text = text + "<a href=\"https://calcapp.example/privacy\">User Privacy Policy</a>";
		
		textView4.setText(GraphicsHandler.fromHtml(text));
		textView4.setMovementMethod(LinkMovementMethod.getInstance());
		textView4.setLinkTextColor(textcolorHighlight);
		
		TextView textView5 = findViewById(R.id.textView5);
		text = "<small>Special Thanks:</small><br />Icons by <a href=\"https://icons8.com\">Icons8</a>";
		
		textView5.setText(GraphicsHandler.fromHtml(text));
		textView5.setMovementMethod(LinkMovementMethod.getInstance());
		textView5.setLinkTextColor(textcolorHighlight);
		
		Button btnClick = findViewById(R.id.button);
		btnClick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppHandler.acceptWelcomeScreen(WelcomeActivity.this);
				WelcomeActivity.this.finish();
			}
		});
		
		ImageButton btnClose = findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppHandler.acceptWelcomeScreen(WelcomeActivity.this);
				WelcomeActivity.this.finish();
			}
		});

	}
	
	/**
	 * The back key goes to the superclass and is reported as handled; every other key returns
	 * false without reaching the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			return true;
		} else
			return false;
	}
	
}

/*
 * Shows a dialog with three rows: the last result, the last expression and the current clipboard
 * text, each converted through EquationHandler and marked valid or invalid. The caller must set
 * the static fields before starting the activity, because onCreate reads them once to build the
 * rows. The two copy buttons pass the value or expression to GraphicsHandler.copyToClipBoard and
 * close the dialog. The paste button validates the clipboard text and, if it passes, returns it in
 * the result intent under ADD_TO_DISPLAY. The window is stretched to full width at the top
 * whenever it attaches or the configuration changes.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Handlers.px;
import com.prilerel.apps.ChampCalc.Interfaces.NotResizableActivity;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ClipboardActivity extends AppCompatActivity implements NotResizableActivity
{
	/**
	 * Inputs shared with the caller; they are only read in onCreate, so changing them after the
	 * dialog is built does not update the shown rows.
	 */
	public static String DisplayedString;
	public static String clipboard_Data;
	public static String expression;
	/**
	 * When set, the value row shows "Invalid result" whatever DisplayedString holds.
	 */
	public static boolean isError;

	private static final Logger logger = Logger.getLogger(ClipboardActivity.class.getName());
	private boolean isNightMode;


	public ClipboardActivity()
	{
		// Takes the stored flag as a first value; onCreate replaces it with the live AppHandler
		// check, and that value is later passed to ActivityHandler.OnConfigurationChanged.
		isNightMode = PreferencesKeeper.isNightModeActive;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ActivityHandler.preventDisplayCutout(this);
		AppHandler.StatusAndNavigationBarVisibility(this);

		setContentView(R.layout.clipboard_dialog);

		Window currentWindow = getWindow();
		if (currentWindow != null)
			ActivityHandler.handleEdgeToEdge(currentWindow, R.id.rootView);

		// Tapping outside the dialog closes it only when this preference is on.
		setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);

		isNightMode = AppHandler.isNightModeActive(this);

		final TextView txtView = findViewById(R.id.txtDialogCaption);
		if (txtView != null)
			txtView.setText("Clipboard");

		ImageButton btnClose = findViewById(R.id.btnClose);
		if (btnClose != null)
		{
			btnClose.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			});
		}

		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
		{
			@Override
			public void handleOnBackPressed()
			{
				finish();
			}
		});

		int textcolor = PreferencesKeeper.color_scheme_textcolor_2;
		int textcolor_disable = PreferencesKeeper.color_scheme_textcolor_disable;

		String sExpValue;
		boolean isValidValue = true;
		// A set error flag, a null DisplayedString or an empty one all give a placeholder, and the
		// copy-value button is disabled further down.
		if (isError || DisplayedString == null || DisplayedString.isEmpty())
		{
			sExpValue = "Invalid result";
			isValidValue = false;
		}
		else
		{
			// DisplayedString is parsed as HTML, and toString drops the markup so only the plain
			// text reaches the clipboard converter.
			Spanned spnExpValue = GraphicsHandler.fromHtml(DisplayedString);
			sExpValue = EquationHandler.displayResultToClipboard(spnExpValue.toString(), true);
		}
		// This catches the converter returning an empty string. The error branch always sets a
		// non-empty placeholder, so it cannot reach this case.
		if (sExpValue.isEmpty())
		{
			sExpValue = "No data";
			isValidValue = false;
		}

		String sExpression;
		boolean isValidExpression = true;
		if (expression == null || expression.isEmpty())
		{
			sExpression = "No data";
			isValidExpression = false;
		}
		else
		{
			// An expression that is present but converts to an empty string is shown as "Invalid
			// data" rather than "No data".
			sExpression = EquationHandler.displayExpressionToClipboard(expression, true);
			if (sExpression.isEmpty())
			{
				sExpression = "Invalid data";
				isValidExpression = false;
			}
		}

		String sClipboard;
		boolean isValidData = true;
		if (clipboard_Data == null || clipboard_Data.isEmpty())
		{
			sClipboard = "No data";
			isValidData = false;
		}
		else
		{
			// Clipboard text is turned into display form; a null or empty result marks the data
			// invalid.
			sClipboard = EquationHandler.clipboardToDisplayExpression(clipboard_Data);

			isValidData = (sClipboard != null) && !sClipboard.isEmpty();
			if (!isValidData)
				sClipboard = "Invalid data";
		}

		Spannable spantxtExpression;
		// Only valid data is styled by getSpannableForDisplay; a placeholder is wrapped as plain
		// text so no display styling is applied to it.
		if (isValidData)
		{
			spantxtExpression = EquationHandler.getSpannableForDisplay(this,sClipboard);
		}
		else
		{
			spantxtExpression = new SpannableString(sClipboard);
		}

		ScrollableTextView txtValue = findViewById(R.id.txtScrollableCopyValue);
		ScrollableTextView txtExpression = findViewById(R.id.txtScrollableCopyExpression);
		ScrollableTextView txtClipboard = findViewById(R.id.txtScrollablePasteClipboardData);
		ImageView imgCopyValue = findViewById(R.id.btnCopyValue);
		ImageView imgCopyExpression = findViewById(R.id.btnCopyExpressionue);
		ImageView imgPasteClipboard = findViewById(R.id.btnPasteClipboardData);

		// Valid clipboard data is in display form and needs the symbols font; placeholder text
		// uses the plain text font.
		txtClipboard.setTypeFace((isValidData) ? MainActivity.tfSymbolsFont : MainActivity.tfTextFont);
		txtExpression.setTypeFace(MainActivity.tfTextFont);

		ImageButton btnHelpClipboard = findViewById(R.id.btnHelp);
		if (btnHelpClipboard != null)
		{
			btnHelpClipboard.setVisibility(View.VISIBLE);
			btnHelpClipboard.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent myIntent = new Intent(ClipboardActivity.this, HelpActivity.class);
					myIntent.putExtra("index", 13);
					ClipboardActivity.this.startActivity(myIntent);
				}
			});
		}

		// Placeholders are drawn in the disabled text color so they read as unavailable.
		txtValue.setTextColor((isValidValue) ? textcolor : textcolor_disable);
		txtExpression.setTextColor((isValidExpression) ? textcolor : textcolor_disable);
		txtClipboard.setTextColor((isValidData) ? textcolor : textcolor_disable);

		// The display background and scroll-indicator color are applied only to valid data, making
		// the paste row look like the calculator display.
		if (isValidData)
			txtClipboard.setBackgroundColor2(PreferencesKeeper.color_scheme_displayColor1);

		if (isValidData)
			txtClipboard.setScrollIndicatorsBackground(PreferencesKeeper.color_scheme_displayColor1);

		txtValue.setExpression(sExpValue);
		txtExpression.setExpression(sExpression);
		txtClipboard.setExpression(spantxtExpression);

		// Disabling a row's button keeps its click listener from running on placeholder text.
		imgCopyValue.setEnabled(isValidValue);
		imgCopyExpression.setEnabled(isValidExpression);
		imgPasteClipboard.setEnabled(isValidData);

		imgCopyValue.setColorFilter((isValidValue) ? PreferencesKeeper.color_scheme_textcolor_1 : PreferencesKeeper.color_scheme_card_backcolor_2);
		imgCopyExpression.setColorFilter((isValidExpression) ? PreferencesKeeper.color_scheme_textcolor_1 : PreferencesKeeper.color_scheme_card_backcolor_2);
		imgPasteClipboard.setColorFilter((isValidData) ? PreferencesKeeper.color_scheme_textcolor_1 : PreferencesKeeper.color_scheme_card_backcolor_2);

		// Copied into final locals so the anonymous listeners can capture them.
		final String sValue = sExpValue;
		imgCopyValue.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				boolean ret = GraphicsHandler.copyToClipBoard(ClipboardActivity.this, sValue);
				if (ret)
					AppHandler.notifyMessage(ClipboardActivity.this, "Data copied");
				else
					AppHandler.notifyMessage(ClipboardActivity.this, "Data cannot be copied!");

				// The dialog closes whether or not the copy succeeded.
				finish();
			}
		});

		final String sExpr = sExpression;
		imgCopyExpression.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				boolean ret = GraphicsHandler.copyToClipBoard(ClipboardActivity.this, sExpr);
				if (ret)
					AppHandler.notifyMessage(ClipboardActivity.this, "Expression copied");
				else
					AppHandler.notifyMessage(ClipboardActivity.this, "Expression cannot be copied!");

				finish();
			}
		});

		final String sDisp = sClipboard;
		imgPasteClipboard.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The text is checked again with isCalculatorValidDisplayString; if it fails, no
				// result is set and the caller receives the default result when the activity
				// finishes.
				boolean ret = EquationHandler.isCalculatorValidDisplayString(sDisp);
				if (ret)
					addItemToDisplay(sDisp);
				else
					AppHandler.notifyMessage(ClipboardActivity.this, "Data cannot be copied!");

				finish();
			}
		});
	}

	@Override
	public void finish()
	{
		super.finish();
		// Zero enter and exit animations make the dialog vanish at once.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Resizing needs the decor view to be attached, so that its layout params are
		// WindowManager params.
		ResizeWindow();
	}

	/**
	 * Sets the window to match the width, wrap the height and sit at the top, with side and top
	 * padding. A failed cast or null params is logged and the window keeps its current size.
	 */
	public void ResizeWindow()
	{
		try
		{
			View v = this.getWindow().getDecorView();
			WindowManager.LayoutParams wmlp = (WindowManager.LayoutParams) v.getLayoutParams();

			wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			wmlp.gravity = Gravity.TOP;

			v.setPadding(px.SIZE_20, px.SIZE_10, px.SIZE_20, 0);
			getWindowManager().updateViewLayout(v, wmlp);
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "message", e);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		ActivityHandler.OnConfigurationChanged(this, isNightMode);
		// Applied again because a configuration change can reset the window layout.
		ResizeWindow();
	}

	/**
	 * Reuses the launching intent as the result. SELECT_PARENTHESES_BY_CURSOR is false here, while
	 * the expressions dialog sends true.
	 */
	private void addItemToDisplay(String item)
	{
		Intent intent = getIntent();
		intent.putExtra("ADD_TO_DISPLAY", item);
		intent.putExtra("SELECT_PARENTHESES_BY_CURSOR",false);
		this.setResult(RESULT_OK,intent);
	}

}

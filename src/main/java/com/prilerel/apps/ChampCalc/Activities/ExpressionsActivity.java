/*
 * Shows a stored list of expressions, kept under the "FormulaMemoryHistory" data name, and a card
 * offering the current expression (the static sExpression) to be added at the top.
 * LoadCalculatorDataByBases fills the static expressionList, and the same list object is handed to
 * ExpressionListAdapter, so the adapter, the click handlers and storage all work on one instance.
 * Adding and clearing write the list back through Preferences.storeData. Picking an item (pro
 * version only) returns it to the caller under ADD_TO_DISPLAY and closes the dialog. A toggle
 * attaches an ItemTouchHelper for reordering, and button states and the empty-list tip are
 * recomputed after every add, remove or clear.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Adapters.AdapterCallback;
import com.prilerel.apps.ChampCalc.Adapters.ExpressionListAdapter;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.OnItemRemovedListener;
import com.prilerel.apps.ChampCalc.Interfaces.OnItemSelectedListener;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExpressionsActivity extends AppCompatActivity implements AdapterCallback
{
	private static final Logger logger = Logger.getLogger(ExpressionsActivity.class.getName());

	/**
	 * Shared static list; the adapter is given this same instance, so changes made here are
	 * exactly what the adapter shows.
	 */
	public static ArrayList<String> expressionList = null;
	private RecyclerView expressionRecyclerView = null;
	private ExpressionListAdapter expressionListAdapter = null;

	private boolean isNightMode;

	/**
	 * Set by the caller before launch. When it is empty the add card is hidden and the add button
	 * is disabled.
	 */
	public static String sExpression = "";
	private ItemTouchHelper mItemTouchHelper;

	public ExpressionsActivity()
	{
		isNightMode = PreferencesKeeper.isNightModeActive;
	}


	/**
	 * Loads the stored list; a missing list becomes a new empty one, and a stored one is filtered
	 * through RemoveIncorrectExpressions. Any exception is logged and expressionList keeps its
	 * previous value.
	 */
	public static void LoadCalculatorDataByBases(Context context)
	{
		try
		{
			expressionList = (ArrayList<String>) Preferences.getStoredData(context, AppHandler.getExtDataName("FormulaMemoryHistory"));
			if (expressionList == null)
				expressionList = new ArrayList<>();
			else
				expressionList = AppHandler.RemoveIncorrectExpressions(expressionList);
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "message", e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ActivityHandler.preventDisplayCutout(this);
		AppHandler.StatusAndNavigationBarVisibility(this);

		setContentView(R.layout.expression_dialog);

		Window currentWindow = getWindow();
		if (currentWindow != null)
			ActivityHandler.handleEdgeToEdge(currentWindow, R.id.rootView);

		setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);

		isNightMode = AppHandler.isNightModeActive(this);

		// Add Back button
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
		{
			@Override
			public void handleOnBackPressed()
			{
				finish();
			}
		});

		// Button Close
		ImageButton btnCloseConv = findViewById(R.id.btnClose);
		if (btnCloseConv != null)
		{
			btnCloseConv.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			});
		}

		final TextView txtView = findViewById(R.id.txtDialogCaption);
		if (txtView != null)
			txtView.setText("Expressions");

		final ImageButton btnResize = findViewById(R.id.btnResize);
		if (btnResize != null)
		{
			btnResize.setVisibility(View.VISIBLE);

			// Shows the shrink icon while popups are maximized and the enlarge icon otherwise.
			btnResize.setImageResource((PreferencesKeeper.isPopupMaximized) ? R.drawable.ic_resize_dialog_srink : R.drawable.ic_resize_dialog);
			btnResize.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Flips the shared maximized flag, swaps the icon to match and resizes this
					// window through CurrentDisplayInfo at once.
					PreferencesKeeper.isPopupMaximized = !PreferencesKeeper.isPopupMaximized;
					btnResize.setImageResource((PreferencesKeeper.isPopupMaximized) ? R.drawable.ic_resize_dialog_srink : R.drawable.ic_resize_dialog);
					CurrentDisplayInfo.updateActiveWindow(ExpressionsActivity.this);
				}
			});
		}

		expressionRecyclerView = findViewById(R.id.CustomListView);
		// Protects against onCreate running before the list was loaded, so the adapter never
		// receives null.
		if (expressionList == null)
			expressionList = new ArrayList<>();

		expressionListAdapter = new ExpressionListAdapter(this, expressionList);

		// The touch helper is created here but only attached to the list while reorder mode is on.
		SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(expressionListAdapter);
		mItemTouchHelper = new ItemTouchHelper(callback);

		final Button btnHistoryClear = findViewById(R.id.btnMemoryClearHistory);
		ImageButton btnAdd = findViewById(R.id.btnAddFormulaMemory);
		final ImageButton btnRemove = findViewById(R.id.btnRemoveItem);
		final AppCompatTextView txtFormulaMemory = findViewById(R.id.txtFormulaMemory);
		final CardView cardView = findViewById(R.id.card_view);
		final TextView txtViewTip = findViewById(R.id.txtViewTip);
		final ToggleButton btnReorder = findViewById(R.id.btnReorder);

		// Reordering needs at least two items.
		if (expressionList != null)
			btnReorder.setEnabled(expressionList.size() > 1);

		btnReorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// The adapter flag is set, the helper is attached (or detached by passing null),
				// and all rows are refreshed so they redraw for the new mode.
				expressionListAdapter.canReorder = isChecked;
				mItemTouchHelper.attachToRecyclerView((isChecked)?expressionRecyclerView:null);
				expressionListAdapter.notifyDataSetChanged();

				if (isChecked)
					AppHandler.notifyMessage(ExpressionsActivity.this, "Item-arranging mode active");
			}
		});

		ImageView toggleLocker = findViewById(R.id.imgProLocker);
		if (toggleLocker != null && !PreferencesKeeper.isProVersion)
			toggleLocker.setVisibility(View.VISIBLE);

		btnHistoryClear.setEnabled(!expressionList.isEmpty());

		txtFormulaMemory.setTypeface(MainActivity.tfSymbolsFont);
		// The current expression is shown in display form, so it uses the symbols font.
		txtFormulaMemory.setText(EquationHandler.getSpannableForDisplay(this, sExpression));

		btnAdd.setEnabled(!sExpression.isEmpty());

		cardView.setVisibility((sExpression.isEmpty()) ? View.GONE : View.VISIBLE);
		cardView.setBackgroundColor(PreferencesKeeper.color_scheme_displayColor1);

		// The tip is shown only when the list is empty.
		txtViewTip.setVisibility((expressionListAdapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);

		expressionListAdapter.setOnSelectItem(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(int position)
			{
				// Non-pro users get a notice and nothing is returned to the caller.
				if (!PreferencesKeeper.isProVersion)
				{
					AppHandler.notifyMessage(ExpressionsActivity.this, getString(R.string.pro_only_feature_notification));
					return;
				}

				// The adapter position indexes expressionList directly, which works because both
				// share one list.
				String selected = expressionList.get(position);
				addItemToDisplay(selected);
				finish();
			}

		});

		btnAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The card text is converted back to expression form; a null or empty result is
				// ignored silently.
				String sTxt = EquationHandler.ReplaceCharsForExpression(txtFormulaMemory.getText().toString());
				if (sTxt == null || sTxt.isEmpty())
					return;

				// Adding stops once the list reaches MAX_EXPRESSIONS_IN_DIALOG entries.
				if (expressionList.size() >= PreferencesKeeper.MAX_EXPRESSIONS_IN_DIALOG)
				{
					AppHandler.notifyMessage(ExpressionsActivity.this, "The expressions list is full!");
					return;
				}

				// Only the newest entry is compared, so older duplicates are still allowed: adding
				// "b" to [a, b] gives [b, a, b].
				if ((!expressionList.isEmpty()) && (expressionList.get(0).equals(sTxt)))
				{
					AppHandler.notifyMessage(ExpressionsActivity.this, "The expression already exist!");
					return;
				}

				// The newest entry goes first, and the list is stored at once so it survives the
				// dialog closing.
				expressionList.add(0, sTxt);
				Preferences.storeData(ExpressionsActivity.this, AppHandler.getExtDataName("FormulaMemoryHistory"), expressionList);
				AppHandler.notifyMessage(ExpressionsActivity.this, "Expression added");
				expressionListAdapter.notifyDataSetChanged();

				btnHistoryClear.setEnabled(true);
				if (expressionListAdapter.getItemCount() > 0)
					txtViewTip.setVisibility(View.GONE);

				// The card is hidden after adding, so the same expression is not offered again in
				// this session.
				cardView.setVisibility(View.GONE);
				btnReorder.setEnabled(expressionList.size() > 1);
			}
		});

		// This only hides the card; the list and storage are left unchanged.
		btnRemove.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				cardView.setVisibility(View.GONE);
			}
		});

		btnHistoryClear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				String message;
				// Lists of zero or one item get a generic question; larger lists show the item
				// count.
				if (expressionList == null || expressionList.size() <= 1)
					message = "Delete all items?";
				else
					message = "Delete all " + expressionList.size() + " items";

				GraphicsHandler.YesNoDialog(ExpressionsActivity.this, message, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Only the positive button clears; any other choice leaves the list
						// unchanged.
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							// The list is cleared in place because the adapter holds the same
							// instance; assigning a new list would leave the adapter on the old
							// one.
							expressionList.clear();
							expressionListAdapter.notifyDataSetChanged();
							Preferences.storeData(ExpressionsActivity.this, AppHandler.getExtDataName("FormulaMemoryHistory"), expressionList);

							AppHandler.notifyMessage(ExpressionsActivity.this, "Items deleted");

							btnHistoryClear.setEnabled(false);
							// Since the list is now empty, the tip appears only if there is also
							// no current expression card.
							txtViewTip.setVisibility(((sExpression.isEmpty()) && (expressionListAdapter.getItemCount() <= 0)) ? View.VISIBLE : View.GONE);

							cardView.setVisibility((sExpression.isEmpty()) ? View.GONE : View.VISIBLE);
							// Unchecking fires the toggle listener when it was on, which detaches
							// the touch helper before the toggle is disabled.
							btnReorder.setChecked(false);
							btnReorder.setEnabled(false);
						}
					}
				});
			}
		});

		ImageButton btnHelp = findViewById(R.id.btnHelp);
		if (btnHelp != null)
		{
			btnHelp.setVisibility(View.VISIBLE);
			btnHelp.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent myIntent = new Intent(ExpressionsActivity.this, HelpActivity.class);
					myIntent.putExtra("index", 9);
					ExpressionsActivity.this.startActivity(myIntent);
				}
			});
		}

		expressionListAdapter.setOnItemRemovedListener(new OnItemRemovedListener()
		{
			@Override
			public void onItemRemoved()
			{
				// Runs after the adapter has removed an item; with fewer than two items left,
				// reorder mode is turned off.
				int itemCount = expressionList.size();
				if (itemCount <= 1)
					btnReorder.setChecked(false);

				btnHistoryClear.setEnabled(!(expressionList.isEmpty()));
				btnReorder.setEnabled(expressionList.size() > 1);

				if (expressionListAdapter.getItemCount() <= 0)
					txtViewTip.setVisibility(View.VISIBLE);
			}
		});

		// The adapter is attached last, once all of its listeners are set.
		expressionRecyclerView.setAdapter(expressionListAdapter);
		expressionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Applies the maximized or normal size once the window exists.
		CurrentDisplayInfo.updateActiveWindow(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		ActivityHandler.OnConfigurationChanged(this, isNightMode);
	}

	private void addItemToDisplay(String item)
	{
		Intent intent = getIntent();
		intent.putExtra("ADD_TO_DISPLAY", item);
		// Unlike the clipboard dialog, this asks the caller to select parentheses at the cursor
		// after inserting.
		intent.putExtra("SELECT_PARENTHESES_BY_CURSOR",true);
		this.setResult(RESULT_OK, intent);
	}

	/**
	 * Called by the adapter when it cannot resolve an item position; the user is told and the
	 * dialog closes.
	 */
	@Override
	public void onInvalidPosition()
	{
		AppHandler.notifyMessage(this, getString(R.string.error_adapter_no_position));
		finish();
	}

}

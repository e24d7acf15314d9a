/*
 * Keeps a process-wide list of stored calculator values, newest first, persisted under the
 * "MemoryHistory" preference key, and shows it in a popup-style screen. The static methods load
 * the list once, add a value at the front with a duplicate check and a length cap, and trim it, so
 * other code can use them without this screen being open. onCreate binds a RecyclerView adapter to
 * that same static list and wires the buttons for adding, clearing, reordering and help. Picking
 * an item either returns its display text to the caller through setResult, or opens a detail or
 * base-conversion screen whose OK result is passed back to the caller.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Adapters.AdapterCallback;
import com.prilerel.apps.ChampCalc.Adapters.MemoryListAdapter;
import com.prilerel.apps.ChampCalc.Dialogs.NumericKeypadDialog;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.OnItemRemovedListener;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.SimpleItemTouchHelperCallback;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apfloat;

public class MemoryActivity extends AppCompatActivity implements AdapterCallback
{
	private final static Logger logger = Logger.getLogger(MemoryActivity.class.getName());

	private RecyclerView memoryRecyclerView = null;
	private MemoryListAdapter memoryListAdapter = null;
    private ItemTouchHelper mItemTouchHelper;
	/**
	 * Static list shared by the static helpers and the adapter, which holds this same instance.
	 * Changes made here show in the list only after notifyDataSetChanged. Index 0 is the newest
	 * entry.
	 */
	public static ArrayList<VarData> memoryList = null;

	/**
	 * Static value read once in onCreate and handed to the adapter, so the adapter gets whatever
	 * is set when the screen is created.
	 */
	public static BigComplex result = null;
	
	/**
	 * Starts from the cached preference flag and is refreshed in onCreate. It is passed on
	 * configuration changes so the theme handler can compare against it.
	 */
	private boolean isNightMode = PreferencesKeeper.isNightModeActive;

	/**
	 * Reuses the launching intent as the result and sets RESULT_OK, but does not close the screen;
	 * the caller must call finish afterwards.
	 */
	private void addItemToDisplay(String item)
	{
		Intent intent = getIntent();
		intent.putExtra("ADD_TO_DISPLAY", item);
		intent.putExtra("SELECT_PARENTHESES_BY_CURSOR", true);
		
		setResult(RESULT_OK, intent);
	}

	/**
	 * Loads only while the list is null, so later calls do nothing. Any exception leaves at least
	 * an empty list, so callers can rely on a non-null list afterwards.
	 */
	public static void initList(Activity context)
	{
		try
		{
			if(memoryList == null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<String> list = (ArrayList<String>) Preferences.getStoredData(context, "MemoryHistory");
				memoryList = VarData.getStoredDataArray(list);
				
				if(memoryList == null)
					memoryList = new ArrayList<>();
				
				// The stored history can be longer than the current size setting, for example
				// after that setting was lowered, so it is cut down right after loading.
				trimCalculatorMemory(context);
			}
		}
		catch(Exception ex)
		{
			logger.log(Level.SEVERE, "message", ex);
			// If the failure happened after loading, for example while trimming or saving, the
			// loaded list is kept rather than replaced.
			if(memoryList == null)
				memoryList = new ArrayList<>();
		}
	}

	/**
	 * Returns true only when a new entry was added and the save succeeded. If memoryList is null,
	 * the isEmpty call throws, the exception is caught and logged, and false is returned, so
	 * initList must run first.
	 */
	public static boolean storeValueInMemory(Context context, Object result, ResultFormatType resultFormat, BaseTypes froBase, String itemText)
	{
		try
		{
			if(result == null)
				return false;
			
			// Any value in a non-decimal base is stored with the DECIMAL format, whatever format
			// was requested.
			resultFormat = froBase != BaseTypes.DEC ? ResultFormatType.DECIMAL : resultFormat;

			String newItemValue;
			
			// Exact class comparison, so subclasses of the handled types fall through to the
			// exception branch.
			if(result.getClass().equals(String.class))
				newItemValue = (String)result;
			else if(result.getClass().equals(BigComplex.class))
			{
				if(resultFormat == ResultFormatType.DECIMAL)
				{
					BigComplex x = ((BigComplex)result);
					if(froBase != BaseTypes.DEC)
					{
						// Drops the fraction of the real part, for example -5.7 becomes -5. A
						// negative number is then rebuilt from its magnitude, 5, through the base
						// helper's negate for froBase.
						BigInteger tmp = x.re().truncate().toBigInteger();
						if(tmp.signum() == -1)
							tmp = PreferencesKeeper.bigNBase.Base(froBase).negate(tmp.abs());
						x = new BigComplex(new Apfloat(tmp));
					}
					newItemValue = x.toString(DecimalFormatType.native_number);
				}
				else if(resultFormat == ResultFormatType.POLAR)
					newItemValue = Polar.toPolar((BigComplex)result).toString(DecimalFormatType.native_number);
				else if(resultFormat == ResultFormatType.DMS)
					newItemValue = DMS.toDMS((BigComplex)result, true).toString(DecimalFormatType.native_number);
				else if(resultFormat == ResultFormatType.DM)
					newItemValue = DMS.toDMS((BigComplex)result, false).toString(DecimalFormatType.native_number);
				else
					newItemValue = null;
			}
			else if(result.getClass().equals(Polar.class))
				newItemValue = ((Polar)result).toString(DecimalFormatType.native_number);
			else
			{
				if(result.getClass().equals(DMS.class))
					newItemValue = ((DMS)result).toString(DecimalFormatType.native_number);
				else
					throw new Exception("");
			}
			
			if (newItemValue == null)
				throw new Exception("");
			
			// The duplicate check looks only at the newest entry, so a repeat of an older entry is
			// still added.
			VarData lastItem = !memoryList.isEmpty() ? memoryList.get(0) : null;

			// An entry counts as a duplicate only when its format, value text and base all match,
			// so the same text in another base is added.
			if (lastItem == null || (
					!(lastItem.resultFormatType == resultFormat		//	ResultFormatType
							&& lastItem.value.equals(newItemValue)	//	Result Value
							&& lastItem.baseType == froBase			//	Represented Base Number
					)))
			{
				try
				{
					// Frees one slot when the list is full. With a limit of 3 and 3 entries, index
					// 2 is removed and the new value goes to index 0, keeping the size at 3.
					if (!memoryList.isEmpty() && memoryList.size() >= PreferencesKeeper.calculator_memory_history_size)
						memoryList.remove(memoryList.size() - 1);

					memoryList.add(0, new VarData(null,	//	var name.
							newItemValue,				//	Result Value.
							resultFormat,				//	ResultFormatType.
							PreferencesKeeper.angleUnit,//	Angle Unit.
							froBase));					//	Represented Base Number.
					
					// The whole list is saved on every addition. If saving throws, the new entry
					// stays in the in-memory list while false is returned.
					Preferences.storeData(context, "MemoryHistory", VarData.storeDataArray(memoryList));
					
					AppHandler.notifyMessage(context, itemText + " added");

					return true;
				}
				catch(Exception ex)
				{
					logger.log(Level.SEVERE, "message", ex);
				}
			}
			else
				AppHandler.notifyMessage(context, itemText + " already exists!");
		}
		catch(Exception ex)
		{
			logger.log(Level.SEVERE, "message", ex);
		}
		
		return false;
	}

	public static void trimCalculatorMemory(Context context)
	{
		// Removes everything from the limit index to the end, for example indices 20 to 24 when
		// the limit is 20 and the size is 25. It saves only when something was removed.
		if(memoryList != null && memoryList.size() > PreferencesKeeper.calculator_memory_history_size)
		{
			memoryList.subList(PreferencesKeeper.calculator_memory_history_size, memoryList.size()).clear();
			Preferences.storeData(context, "MemoryHistory", VarData.storeDataArray(memoryList));
		}
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// Passing zeros turns off the closing animation, and the back and close handlers go
		// through this override.
		overridePendingTransition(0, 0);
	}

	@Override public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		CurrentDisplayInfo.updateActiveWindow(this);
	}

	@Override	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		ActivityHandler.OnConfigurationChanged(this, isNightMode);
	}
	
	/**
	 * Registered as a field initializer so it exists before the activity is created, as
	 * registerForActivityResult requires. Only an OK result that carries data is forwarded to this
	 * screen's caller, and then this screen closes. A cancelled child leaves the memory list open.
	 */
	ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultCallback<ActivityResult>()
			{
				@Override
				public void onActivityResult(ActivityResult result)
				{
					if(result.getResultCode() == Activity.RESULT_OK)
					{
						Intent intent = result.getData();
						if( intent != null )
						{
							MemoryActivity.this.setResult(RESULT_OK, intent);
							MemoryActivity.this.finish();
						}
					}
				}
			});

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		ActivityHandler.preventDisplayCutout(this);
		AppHandler.StatusAndNavigationBarVisibility(this);
        setContentView(R.layout.memory_dialog);

        if (getWindow() != null)
		{
			ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);
		}

		if(memoryList == null)
			initList(this);

		// Lets a tap outside the popup close it, depending on the user setting.
		setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);

		isNightMode = AppHandler.isNightModeActive(this);

		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
		{
			@Override public void handleOnBackPressed()
			{
				finish();
			}
		});

		ImageButton btnClose = findViewById(R.id.btnClose);
		if( btnClose != null )
		{
			btnClose.setOnClickListener(new View.OnClickListener()
			{
				@Override	public void onClick(View view)
				{
					finish();
				}
			});
		}

		TextView txtDialogCaption = findViewById(R.id.txtDialogCaption);
		if(txtDialogCaption != null)
			txtDialogCaption.setText("Memory");

		{
			ImageButton btnResize = findViewById(R.id.btnResize);
			if(btnResize != null)
			{
				btnResize.setVisibility(View.VISIBLE);
				// The icon reflects the global maximized flag, which other popups share.
				btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
				btnResize.setOnClickListener(new View.OnClickListener()
				{
					@Override	public void onClick(View view)
					{
						// Toggles the static flag, then reapplies the window size through
						// updateActiveWindow.
						PreferencesKeeper.isPopupMaximized = !PreferencesKeeper.isPopupMaximized;
						btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
						CurrentDisplayInfo.updateActiveWindow(MemoryActivity.this);
					}
				});
			}
		}

        memoryRecyclerView = findViewById(R.id.CustomListView);
        // The adapter receives the shared static list, not a copy made here, so additions and
        // clears below show up after a notify.
        memoryListAdapter = new MemoryListAdapter(this, memoryList);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(memoryListAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);

		memoryListAdapter.setResult(result);
		
		final TextView txtViewTip = findViewById(R.id.txtViewTip);

		final Button btnMemoryClearHistory = findViewById(R.id.btnMemoryClearHistory);
		
		final Button newMemButton = findViewById(R.id.btnNewMem);

		final ToggleButton btnReorder = findViewById(R.id.btnReorder);
		// Drag reordering works only while the toggle is checked. Unchecking detaches the touch
		// helper by passing null.
		btnReorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				memoryListAdapter.canReorder = isChecked;
				mItemTouchHelper.attachToRecyclerView(isChecked ? memoryRecyclerView : null);
				// Rebinds every row so the rows reflect the new canReorder value.
				memoryListAdapter.notifyDataSetChanged();
				
				if(isChecked)
					AppHandler.notifyMessage(MemoryActivity.this, "Item-arranging mode active");
			}
		});

		// Clearing needs at least one entry and reordering needs at least two. The add, remove and
		// clear handlers below repeat these rules.
		btnMemoryClearHistory.setEnabled(!memoryList.isEmpty());
		btnReorder.setEnabled(memoryList != null && memoryList.size() > 1);
		
		txtViewTip.setText(GraphicsHandler.fromHtml(getString(R.string.memory_dialog_tip)));
		// The tip is shown only while the list is empty.
		txtViewTip.setVisibility(memoryListAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
		
		memoryListAdapter.setOnSelectItem(new SelectItemXOnListInterface()
		{
			@Override
			public void OnItemSelected(Object selectedItem, int position, Object extra, DialogResultCommand command)
			{
				if(selectedItem != null && selectedItem.getClass().equals(VarData.class))
				{
					VarData varData = (VarData) selectedItem;
					
					switch (command)
					{
						case result_dialog:
							// Decimal entries open the details screen. Entries in other bases open
							// the base-conversion screen with the integer part of the real value.
							// Both receive their input through static fields on the target class,
							// not through intent extras.
							if(varData.baseType == BaseTypes.DEC)
							{
								MoreInformationActivity.txtValueMaxPrecision = varData.value;
								MoreInformationActivity.froBase = varData.baseType;
								MoreInformationActivity.angleUnit = varData.angleUnit;
								MoreInformationActivity.showExpression = false;
								MoreInformationActivity.firstFunc = null;
								MoreInformationActivity.editTextString = "";
								Intent intent = new Intent(MemoryActivity.this, MoreInformationActivity.class);
								mStartForResult.launch(intent);
							}
							else
							{
								BigComplex x = varData.toBigComplex();
								if(x != null)
								{
									BasesConversionsActivity._valueBase = x.re().truncate().toBigInteger();
									BasesConversionsActivity._valueDec = null;
									BasesConversionsActivity.fromBase = varData.baseType;
									Intent intent = new Intent(MemoryActivity.this, BasesConversionsActivity.class);
									mStartForResult.launch(intent);
								}
							}
							break;
						case setVar:
							// Launched with startActivity instead of the result launcher, so its
							// result is not forwarded and this screen stays open.
							Intent intent = new Intent(MemoryActivity.this, SetInVarActivity.class);
							SetInVarActivity.data = varData;
							startActivity(intent);
							break;
						case selected:
							// A null text means the entry could not be turned into display text;
							// the screen then stays open and nothing is returned.
							String strData = EquationHandler.VarData2Display(MemoryActivity.this, varData, null);
							if(strData != null)
							{
								addItemToDisplay(strData);
								finish();
							}
							break;
					}
				}
			}
		});

		newMemButton.setOnClickListener(new View.OnClickListener()
		{
			@Override	public void onClick(View view)
			{
				NumericKeypadDialog n = new NumericKeypadDialog(MemoryActivity.this);
				n.DialogMessage = "  New value";
		    	
		    	n.setOnDialogClosedListener(new NumericKeypadDialog.OnDialogClosedListener()
				{
					@Override	public void onEvent(String newItemCaption)
					{
						try
						{
							// The typed text is parsed in the current base. A null result and any
							// exception both produce the same "Invalid value!" message.
							BigComplex x = BigComplex.valueOf(newItemCaption, PreferencesKeeper.baseType);
							if(x == null)
								AppHandler.notifyMessage(MemoryActivity.this, "Invalid value!");
							else
							{
								// Non-decimal input is stored as the parsed number's native-number
								// string, while decimal input is stored as typed.
								String newValue = PreferencesKeeper.baseType != BaseTypes.DEC ? x.toString(DecimalFormatType.native_number, 200) : newItemCaption;
								// The boolean result is ignored, so the list refresh and button
								// updates below also run when the value was rejected as a
								// duplicate.
								MemoryActivity.storeValueInMemory(MemoryActivity.this, newValue, ResultFormatType.DECIMAL, PreferencesKeeper.baseType, "Data");
								memoryListAdapter.notifyDataSetChanged();
								txtViewTip.setVisibility(View.GONE);
								memoryRecyclerView.smoothScrollToPosition(0);
								btnMemoryClearHistory.setEnabled(!memoryList.isEmpty());
								btnReorder.setEnabled(memoryList != null && memoryList.size() > 1);
							}
						}
						catch(Exception ex)
						{
							AppHandler.notifyMessage(MemoryActivity.this, "Invalid value!");
						}
					}
				});
		    	
				n.show();
			}
		});
        		

		btnMemoryClearHistory.setOnClickListener(new View.OnClickListener()
		{
			@Override	public void onClick(View view)
			{
				String message = (memoryList != null && memoryList.size() > 1) ? "Delete all " + memoryList.size() + " items" : "Delete all items?";

				GraphicsHandler.YesNoDialog(MemoryActivity.this, message, new DialogInterface.OnClickListener()
				{
					@Override	public void onClick(DialogInterface dialog, int which)
					{
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							// Empties the shared list in place, so the adapter's list is emptied
							// as well, then saves the empty list.
							memoryList.clear();
							memoryListAdapter.notifyDataSetChanged();
							Preferences.storeData(MemoryActivity.this, "MemoryHistory", VarData.storeDataArray(memoryList));
							AppHandler.notifyMessage(MemoryActivity.this, "Items deleted");
							btnMemoryClearHistory.setEnabled(false);
							// Unchecking fires the toggle listener, which detaches the drag helper
							// before the button is disabled.
							btnReorder.setChecked(false);
							btnReorder.setEnabled(false);
							txtViewTip.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});


		ImageButton btnHelp = findViewById(R.id.btnHelp);
		if( btnHelp != null )
		{
			btnHelp.setVisibility(View.VISIBLE);
			btnHelp.setOnClickListener(new View.OnClickListener()
			{
				@Override	public void onClick(View view)
				{
					Intent intent = new Intent(MemoryActivity.this, HelpActivity.class);
					intent.putExtra("index", 8);
					MemoryActivity.this.startActivity(intent);
				}
			});
		}


		memoryListAdapter.setOnItemRemovedListener(new OnItemRemovedListener()
		{
			@Override	public void onItemRemoved()
			{
				// With one entry or none left, reordering has no meaning, so the toggle is
				// unchecked and its listener detaches the drag helper.
				if (memoryList != null && memoryList.size() <= 1)
					btnReorder.setChecked(false);

				btnMemoryClearHistory.setEnabled(!memoryList.isEmpty());
				btnReorder.setEnabled(memoryList != null && memoryList.size() > 1);

				if(memoryListAdapter.getItemCount() <= 0)
					txtViewTip.setVisibility(View.VISIBLE);
			}
		});
		
		// The adapter is attached only after all its listeners are set, so no row is bound before
		// it has its callbacks.
		memoryRecyclerView.setAdapter(memoryListAdapter);
		memoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	/**
	 * Called by the adapter when it cannot resolve a row position. It reports the error and closes
	 * the screen.
	 */
	@Override public void onInvalidPosition()
	{
		AppHandler.notifyMessage(this, getString(R.string.error_adapter_no_position));
		finish();
	}
}

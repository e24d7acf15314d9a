/*
 * Runs a dialog-style screen that converts one number between units. onCreate reads the number
 * from static fields the caller sets (expression, result, isResult, isError, SelectionStart),
 * parses it into valFrom, and shows a searchable, expandable list of categories and units built
 * from the static catalogue. Tapping a unit makes it the source and swaps in a list of the other
 * units in its category, each showing the converted value. Actions on those rows, and on rows in
 * the favorites dialog, all go to selectItemXOnListInterface. That listener can send the value
 * back as the activity result and finish, or store it in memory, in a variable, or in the
 * persisted favorites list.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Adapters.ConversionFavoritesListAdapter;
import com.prilerel.apps.ChampCalc.Adapters.ConversionToListAdapter;
import com.prilerel.apps.ChampCalc.Adapters.ConversionsExpandableListAdapter;
import com.prilerel.apps.ChampCalc.Dialogs.CustomDialog;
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
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.Vinculum;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.Conversions.ConvData;
import com.prilerel.apps.ChampCalc.Models.Conversions.InitializeConversions;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.SimpleItemTouchHelperCallback;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConversionsActivity extends AppCompatActivity {

    /**
     * Flags the caller sets before launch. isResult means the display holds a computed result,
     * which is kept in result, so the whole display is replaced later. isError makes onCreate
     * treat the input as empty. SelectionStart is the cursor index in expression, used to find the
     * number under the cursor.
     */
    public static boolean isResult;
    public static boolean isError;
    public static int SelectionStart;

    /**
     * Recently used source units, loaded from the preference key "ConversionsRecent2" and passed
     * to the category list adapter. The selected command adds to it and keeps at most 7 entries.
     */
    public static ArrayList<String> ConversionsRecent = null;
    public static BigComplex result = null;
    /**
     * Calculator display text. When isResult is false, sendConvertedToDisplay replaces the range
     * valPos[0]..valPos[1] of it with the converted value.
     */
    public static String expression = "";
    public static char decimal_sep = '.';

    /**
     * Start (inclusive) and end (exclusive) of the number that EquationHandler.getNumberAtPos
     * finds around the cursor. For expression "2+35*4" with the cursor inside 35, the range is
     * {2,4}. It stays {0,0} when no number was looked up, so the splice then puts the value in
     * front of the whole text.
     */
    final int[] valPos = new int[2];
    private static final Logger logger = Logger.getLogger(ConversionsActivity.class.getName());
    /**
     * Header text; every refresh of the dialog caption follows it with the count of shown items.
     */
    final String title = "Unit conversion";
    /**
     * Single-slot holders for the input. valFrom[0] is the parsed BigDecimal, or null when there
     * is no usable value. displayValFrom[0] is the text as shown. onCreate and the edit-keypad
     * listener both replace them in place.
     */
    final BigDecimal[] valFrom = new BigDecimal[1];
    final String[] displayValFrom = new String[1];
    /**
     * Conversion catalogue keyed by group id. The header map gives each category name, ordered by
     * id because it is a TreeMap. The child map gives that category's units.
     */
    public static TreeMap<Integer, String> conversionsListDataHeader = new TreeMap<>();
    public static HashMap<Integer, List<ConvData>> conversionsListDataChild = new HashMap<>();
    /**
     * Saved favorite conversions, each an encoded triple of group id, source item id and target
     * item id. onCreate reloads them from "ConversionFavorites", trims them to
     * calculator_favorites_list_size and drops entries that no longer match the catalogue.
     */
    public static ArrayList<String> conversionFavoriteList = null;

    static {
        // Fills the catalogue once, when the class loads. Every instance and the static helpers
        // getConvData and getFavoriteData therefore share the same data.
        InitializeConversions.prepareConversionsListData(conversionsListDataHeader, conversionsListDataChild);
    }

    /**
     * Source unit picked in the category list. It is set on each child click, and the selected
     * command records its group and item ids in the recent list.
     */
    private ConvData cdFrom = null;
    private ConversionToListAdapter conversionToListAdapter = null;
    /**
     * Starts from the stored preference and is refreshed in onCreate; onConfigurationChanged
     * passes it to ActivityHandler.
     */
    private boolean isNightMode = PreferencesKeeper.isNightModeActive;
    private TextView txtViewTip = null;
    private Button btnMemoryClearHistory = null;
    private ToggleButton btnReorder = null;
    private ItemTouchHelper mFavoriteItemTouchHelper;
    private CustomDialog alertDialog = null;
    private ConversionFavoritesListAdapter favoriteListAdapter = null;
    private TextView txtSearchView = null;
    /**
     * Single handler for row commands from the target list and the favorites dialog. headerData
     * tells them apart: an Integer other than -1 marks a favorites-dialog action. Every command
     * except remove first needs a formattable converted value, and then the switch carries out the
     * command.
     */
    private final SelectItemXOnListInterface selectItemXOnListInterface = new SelectItemXOnListInterface() {
        @Override
        public void OnItemSelected(Object convData, int toPos, Object headerData,
                                   DialogResultCommand dialogResultCommand) {

            // The getClass().equals test rejects subclasses as well as other types, so only plain
            // ConvData rows go any further.
            if (convData == null || !convData.getClass().equals(ConvData.class)) return;

            boolean favoriteListAction = headerData != null && headerData.getClass().equals(Integer.class) && (int) headerData != -1;

            // Users without the pro version can only remove favorites. Any other command coming
            // from the favorites dialog stops here with a notice.
            if (favoriteListAction && !(dialogResultCommand == DialogResultCommand.remove) && !PreferencesKeeper.isProVersion) {
                AppHandler.notifyMessage(ConversionsActivity.this, getString(R.string.pro_only_feature_notification));
                return;
            }

            String fromResult = "";
            VarData varData = null;
            BigComplex fromTo;

            // Any missing or empty converted value throws an empty Exception into the catch, which
            // shows "No value to convert". remove skips this block, so favorites can be deleted
            // even when there is no input value.
            try {
                if (dialogResultCommand != DialogResultCommand.remove) {

                    if (((ConvData) convData).convertedValue == null)
                        throw new Exception("");

                    fromTo = BigComplex.valueOf(((ConvData) convData).convertedValue);
                    // Formats the value with the user's calculator number format and trailing-zero
                    // setting. The resulting text is what later goes to memory, to a variable, or
                    // to the display.
                    fromResult = fromTo.toString(DecimalFormatType.native_number, -1, false, null,
                            PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros);

                    // The VarData built here is used only by the setVar case.
                    varData = new VarData(null, fromResult, ResultFormatType.DECIMAL,
                            PreferencesKeeper.angleUnit, BaseTypes.DEC);

                    if (fromResult == null || fromResult.isEmpty())
                        throw new Exception("");
                }

            } catch (Exception ex) {
                // While the favorites dialog is open, the notice uses the dialog's context so it
                // appears over the dialog rather than behind it.
                if (favoriteListAction && alertDialog != null) {
                    AppHandler.notifyMessage(alertDialog.getContext(), "No value to convert");
                } else {
                    AppHandler.notifyMessage(ConversionsActivity.this, "No value to convert");
                }
                return;
            }

            //########### SHOW DIALOGS

            switch (dialogResultCommand) {

                // Stores the formatted value in memory with the label "Data" and keeps this screen
                // open.
                case setMem:
                    //MEM
                    MemoryActivity.storeValueInMemory(ConversionsActivity.this,
                            fromResult, ResultFormatType.DECIMAL, BaseTypes.DEC, "Data");
                    break;

                case setVar:
                    //Set In Variable
                    Intent intentVar = new Intent(ConversionsActivity.this, SetInVarActivity.class);
                    SetInVarActivity.data = varData;
                    startActivity(intentVar);
                    break;

                case favorite:
                    //add to favorite
                    try {
                        ConvData cd = (ConvData) convData;

                        //different conversion types are not allowed. will not add to list!
                        if (conversionToListAdapter.convDataFrom.group_id != cd.group_id)
                            break;

                        // The encoding order, group then source item then target item, is the
                        // order getFavoriteData reads back; changing one without the other
                        // invalidates stored favorites.
                        String favData = AppHandler.parseIntArrayToString(new int[]{cd.group_id,
                                conversionToListAdapter.convDataFrom.getItemID(), cd.getItemID()});

                        if (favData == null)
                            break;

                        // Adds the entry through AddToRecentList with the configured size,
                        // persists it, and then trims. The trim also persists again if the list is
                        // still longer than the limit.
                        conversionFavoriteList = AppHandler.AddToRecentList(conversionFavoriteList, favData, PreferencesKeeper.calculator_favorites_list_size);
                        Preferences.storeData(ConversionsActivity.this, "ConversionFavorites", conversionFavoriteList);
                        AppHandler.notifyMessage(ConversionsActivity.this, "Conversion saved in favorites");

                        trimConversionFavoriteList(ConversionsActivity.this);

                    } catch (Exception ex) {
                        logger.log(Level.SEVERE, "message", ex);
                    }
                    break;

                case remove:
                    //delete a favorite
                    if (favoriteListAdapter != null && toPos >= 0 && toPos < conversionFavoriteList.size() && favoriteListAction) {
                        favoriteListAdapter.removeItem(toPos);
                        //the callback function take care of the rest!
                    }
                    break;

                case selected:
                    try {
                        // Only picks made from the target list are recorded as recent, and only
                        // the group id and source item id are recorded, in a list of at most 7
                        // entries.
                        if (!favoriteListAction) {
                            int[] convList = new int[]{cdFrom.group_id, cdFrom.getItemID()};
                            String conList_String = AppHandler.parseIntArrayToString(convList);
                            if (conList_String != null) {
                                ConversionsRecent = AppHandler.AddToRecentList(ConversionsRecent, conList_String, 7);
                                Preferences.storeData(ConversionsActivity.this, "ConversionsRecent2", ConversionsRecent);
                            }
                        }
                        // Returns the value to the caller and finishes this activity, unless the
                        // display string comes out empty.
                        sendConvertedToDisplay(fromResult);
                    } catch (Exception ex) {
                        logger.log(Level.SEVERE, "message", ex);
                    }
                    break;
            }
        }
    };

    /**
     * Finds a unit by linear search in its group's list. It returns null for an unknown group, an
     * empty list, or when no element has both matching group_id and item id.
     */
    public static ConvData getConvData(int group_id, int item_id) {
        if (!conversionsListDataChild.containsKey(group_id))
            return null;

        List<ConvData> l = conversionsListDataChild.get(group_id);
        if (l != null && !l.isEmpty()) {
            for (int j = 0; j < l.size(); j++) {
                if (l.get(j).group_id == group_id && l.get(j).getItemID() == item_id)
                    return l.get(j);
            }
        }
        return null;
    }

    /**
     * Decodes a stored favorite and checks it against the catalogue. It returns {category name,
     * source title, target title}, or null when decoding fails, any part is missing, or an
     * exception is thrown. onCreate uses the null result to drop stale entries.
     */
    public static String[] getFavoriteData(String favString) {
        //this function make sure the favorite item data is exist on conversions data list
        //returns NULL if any error occur
        try {
            int[] favData = AppHandler.parseStringToIntArray(favString, 3);

            if (favData == null)
                return null;

            String group = conversionsListDataHeader.get(favData[0]);
            ConvData fromData = getConvData(favData[0], favData[1]);
            ConvData toData = getConvData(favData[0], favData[2]);

            String from = fromData != null ? fromData.title : null;
            String to = toData != null ? toData.title : null;

            if (group == null || from == null || to == null)
                return null;

            return new String[]{group, from, to};

        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Puts the new display text, the parentheses-selection flag and the cursor position on the
     * launching intent and sets it as the OK result. The caller receives it when finish() runs
     * afterwards.
     */
    private void SetToDisplay(String rd, Boolean selectParenthesesByCarot, int cursorPos) {
        Intent intent = getIntent();
        intent.putExtra("SET_TO_DISPLAY", rd);
        intent.putExtra("SELECT_PARENTHESES_BY_CURSOR", selectParenthesesByCarot);
        intent.putExtra("CURSOR_POS", cursorPos);
        setResult(RESULT_OK, intent);
    }

    /**
     * Shows the source value in the header view. When value is non-null, the formatted res is
     * shown followed by the unit's symbol, or its title if the symbol is empty, in smaller text.
     * Otherwise a highlighted "NO VALUE" prompt is shown. value only chooses the branch; the shown
     * digits come from res.
     */
    private void _update_conversion_value(ScrollableTextView tv, BigDecimal value, String res, ConvData convDataFrom) {
        String cText = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_2, false);
        String cHightLight = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_highlight, false);
        //update text view
        if (value != null) {
            // Turns exponent text like "1.5E+10" into "1.5E10" before formatting.
            res = res.replace("E+", "E");
            Spanned fromSP = Formatting.getFinalFormattedValueToString(new VarData(null, res,
                    ResultFormatType.DECIMAL));
            String from = "\u00a0\u00a0" + (!convDataFrom.symbolText.isEmpty() ? convDataFrom.symbolText : convDataFrom.title) + "\u00a0\u00a0";
            tv.setTypeFace(MainActivity.tfSymbolsFont);
            tv.setExpression(fromSP);
            tv.setTextColor(PreferencesKeeper.color_scheme_header_textcolor);
            tv.setScrollIndicatorsBackground(PreferencesKeeper.color_scheme_header_backcolor);
            tv.setScrollIndicatorsColor(PreferencesKeeper.color_scheme_header_textcolor);

            Spanned sp = GraphicsHandler.fromHtml("<small><font face=\"fonts/PontanoSans-Symbols.ttf\" color=\"#"
                    + cText + "\">" + from + "</font></small>");
            tv.append(sp);

        } else {
            Spanned fromSP = GraphicsHandler.fromHtml("<font color=\"#" + cHightLight + "\">NO VALUE</font>&nbsp;&nbsp;&nbsp;" +
                    "<font color=\"#" + cText + "\"><small> \u00bb <i>press edit button</i></small></font)");
            tv.setTypeFace(MainActivity.tfTextFont);
            tv.setExpression(fromSP);
        }
    }

    /**
     * Wires up the favorites dialog view. It must be called after the CustomDialog is shown,
     * because it looks up views in alertDialog.getView(). The adapter gets valFrom[0], so each
     * favorite converts the current input.
     */
    private void initFavoriteDialog(View dialogView) {

        RecyclerView rv = dialogView.findViewById(R.id.CustomListView);
        //favorite list
        favoriteListAdapter = new ConversionFavoritesListAdapter(this, valFrom[0],
                ConversionsActivity.conversionFavoriteList);

        // The touch helper for drag reordering is created here but attached to the list only while
        // the reorder toggle is on.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(favoriteListAdapter);
        mFavoriteItemTouchHelper = new ItemTouchHelper(callback);

        txtViewTip = dialogView.findViewById(R.id.txtViewTip);
        btnMemoryClearHistory = dialogView.findViewById(R.id.btnMemoryClearHistory);
        btnReorder = dialogView.findViewById(R.id.btnReorder);
        ScrollableTextView CustomTextView = dialogView.findViewById(R.id.scroll_convert_from);
        ImageButton btnHELP = dialogView.findViewById(R.id.btnHelp);
        ImageView imgProLocker = dialogView.findViewById(R.id.imgProLocker);

        // The lock icon is shown only to users without the pro version, matching the block in the
        // shared listener.
        if (imgProLocker != null && !PreferencesKeeper.isProVersion)
            imgProLocker.setVisibility(View.VISIBLE);

        btnHELP.setVisibility(View.VISIBLE);
        btnHELP.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ConversionsActivity.this, HelpActivity.class);
                intent.putExtra("index", 18);
                startActivity(intent);
            }
        });

        // Clear-all needs at least one item and reordering needs at least two. The tip is shown
        // only when the adapter has no rows.
        btnMemoryClearHistory.setEnabled(!conversionFavoriteList.isEmpty());
        btnReorder.setEnabled(conversionFavoriteList.size() > 1);
        txtViewTip.setText(GraphicsHandler.fromHtml(getString(R.string.conversion_favorites_dialog_tip)));
        txtViewTip.setVisibility(favoriteListAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);

        CustomTextView.setTextColor(PreferencesKeeper.color_scheme_header_textcolor);
        CustomTextView.setScrollIndicatorsBackground(PreferencesKeeper.color_scheme_header_backcolor);
        CustomTextView.setScrollIndicatorsColor(PreferencesKeeper.color_scheme_header_textcolor);

        // Shows the input value at the top of the dialog, with the same "E+" to "E" rewrite as the
        // main header, or "No value" when parsing failed.
        if (valFrom[0] != null) {
            String res = displayValFrom[0].replace("E+", "E");
            Spanned from = Formatting.getFinalFormattedValueToString(new VarData(null, res,
                    ResultFormatType.DECIMAL));
            CustomTextView.setTypeFace(MainActivity.tfSymbolsFont);
            CustomTextView.setExpression(from);
        } else {
            CustomTextView.setTypeFace(MainActivity.tfTextFont);
            CustomTextView.setExpression("No value");
        }

        btnMemoryClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is shown only for more than one item; 5 items gives "Delete all 5
                // items", and a single item gives "Delete all items?".
                String message = conversionFavoriteList != null && conversionFavoriteList.size() > 1 ? "Delete all " + conversionFavoriteList.size() + " items" : "Delete all items?";
                GraphicsHandler.YesNoDialog(ConversionsActivity.this,
                        message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On confirmation it clears the shared list in place, refreshes
                                // the adapter and persists the empty list. It then turns off and
                                // disables reordering, disables clear-all and shows the tip, so
                                // the controls match an empty list.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    conversionFavoriteList.clear();
                                    favoriteListAdapter.notifyDataSetChanged();
                                    Preferences.storeData(ConversionsActivity.this, "ConversionFavorites", conversionFavoriteList);
                                    AppHandler.notifyMessage(ConversionsActivity.this, "Items deleted");
                                    btnMemoryClearHistory.setEnabled(false);
                                    btnReorder.setChecked(false);
                                    btnReorder.setEnabled(false);
                                    txtViewTip.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        });

        btnReorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Passing null detaches the touch helper, so dragging works only while the toggle
                // is checked. notifyDataSetChanged redraws the rows for the new canReorder flag.
                favoriteListAdapter.canReorder = isChecked;
                mFavoriteItemTouchHelper.attachToRecyclerView(!isChecked ? null : rv);
                favoriteListAdapter.notifyDataSetChanged();

                if (isChecked) {
                    AppHandler.notifyMessage(ConversionsActivity.this, "Item-arranging mode active");
                }
            }
        });

        favoriteListAdapter.setOnItemRemovedListener(new OnItemRemovedListener() {
            @Override
            public void onItemRemoved() {
                //it will allow user to rearrange items only when there is more
                //than one item on list
                if (conversionFavoriteList.size() <= 1) {
                    btnReorder.setChecked(false);
                }

                // Re-applies the same enable rules as at setup after each removal, for example
                // disabling reorder when one item remains.
                btnMemoryClearHistory.setEnabled(!conversionFavoriteList.isEmpty());
                btnReorder.setEnabled(conversionFavoriteList.size() > 1);

                if (favoriteListAdapter.getItemCount() <= 0) {
                    txtViewTip.setVisibility(View.VISIBLE);
                }
            }
        });

        // Favorite rows send their commands to the same handler as the target list. Their
        // headerData marks them as favorites-dialog actions.
        favoriteListAdapter.setOnSelectItem(selectItemXOnListInterface);

        rv.setAdapter(favoriteListAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Turns the converted value into calculator display text and returns it as the result. An
     * empty string returns without finishing. With isResult the whole display is replaced and the
     * cursor goes to the end; otherwise the value is spliced over valPos.
     */
    private void sendConvertedToDisplay(String result1) {

        String val = EquationHandler.toCalculatorDisplayString(result1, false, true, BaseTypes.DEC);

        if (val.isEmpty()) return;

        // The static flag is cleared here so a later launch does not inherit it unless the caller
        // sets it again.
        if (isResult) { //isResult
            isResult = false;
            SetToDisplay(val, false, val.length());
            finish();
            return;
        }

        String currentExp = ConversionsActivity.expression;
        if (currentExp == null) currentExp = "";

        // Keeps the text before the number (nothing when the number starts at index 0), appends
        // the value, records the cursor, then appends the text after the number. For "12+7" with
        // valPos {3,4} and value "0.7", the result is "12+0.7" with the cursor at 6.
        String newExp = valPos[0] > 0 ? currentExp.substring(0, valPos[0]) : "";
        newExp = newExp + val;
        int cursorPos = newExp.length();
        newExp += currentExp.substring(valPos[1]);

        SetToDisplay(newExp, true, cursorPos);
        finish();
    }

    /**
     * Drops the entries beyond the configured size from the end of the list by clearing a sublist,
     * and persists only when something was removed. With a size of 10 and 12 entries, indexes 10
     * and 11 are removed.
     */
    public static void trimConversionFavoriteList(Context context) {
        if (ConversionsActivity.conversionFavoriteList != null &&
                ConversionsActivity.conversionFavoriteList.size() > PreferencesKeeper.calculator_favorites_list_size) {
            ConversionsActivity.conversionFavoriteList.subList(PreferencesKeeper.calculator_favorites_list_size,
                    ConversionsActivity.conversionFavoriteList.size()).clear();
            Preferences.storeData(context, "ConversionFavorites", ConversionsActivity.conversionFavoriteList);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the closing transition animation. Every exit path in this class, including
        // Back, calls this method.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tells CurrentDisplayInfo about this window once it is attached; the resize button makes
        // the same call after toggling its size.
        CurrentDisplayInfo.updateActiveWindow(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes on the night-mode state captured in onCreate, so ActivityHandler can compare it
        // with the new configuration.
        ActivityHandler.OnConfigurationChanged(this, isNightMode);
    }

    /**
     * Sets up the window and back handling, loads the recent and favorite lists, parses the input
     * number into valFrom, and then wires every view. The input must be parsed before the list
     * listeners are set, because they read valFrom and displayValFrom.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Prevent layout from extending into the display cutout area
        ActivityHandler.preventDisplayCutout(this);
        //status/nav bar visibility
        AppHandler.StatusAndNavigationBarVisibility(this);

        setContentView(R.layout.conversions_dialog);
        if (getWindow() != null) {
            ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);
        }

        // Whether a tap outside the dialog-style window closes it depends on a user preference.
        setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);

        isNightMode = AppHandler.isNightModeActive(this);

        // Back always closes the screen through the overridden finish(), so it closes without
        // animation.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        final ImageButton btnResize = findViewById(R.id.btnResize);

        if (btnResize != null) {
            btnResize.setVisibility(View.VISIBLE);

            // The icon shows the current state of the shared isPopupMaximized flag. A tap flips
            // the flag and re-applies the window size through CurrentDisplayInfo.
            btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
            btnResize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PreferencesKeeper.isPopupMaximized = !PreferencesKeeper.isPopupMaximized;
                    btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
                    CurrentDisplayInfo.updateActiveWindow(ConversionsActivity.this);

                }
            });
        }

        //required data

        try {
            // The stored data is cast without a type check. A missing entry becomes an empty list,
            // and an exception is only logged.
            ConversionsRecent = (ArrayList) Preferences.getStoredData(this, "ConversionsRecent2");
            if (ConversionsRecent == null)
                ConversionsRecent = new ArrayList<>();

        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }

        //Favorite list
        conversionFavoriteList = new ArrayList<>();
        try {
            // A stored list replaces the empty default and is first trimmed to the size limit; a
            // missing one becomes an empty list.
            conversionFavoriteList = (ArrayList) Preferences.getStoredData(this, "ConversionFavorites");

            if (conversionFavoriteList == null)
                conversionFavoriteList = new ArrayList<>();
            else
                trimConversionFavoriteList(this);

            // Walks from the end so that remove(i) never shifts entries that are still to be
            // checked. Entries that getFavoriteData cannot resolve against the current catalogue
            // are dropped.
            int i = conversionFavoriteList.size() - 1;
            boolean changed = false;
            while (i >= 0) {

                String[] favData = getFavoriteData(conversionFavoriteList.get(i));

                if (favData == null || favData.length != 3) {
                    //must delete this, its wrong
                    conversionFavoriteList.remove(i);
                    changed = true;
                }

                i--;
            }

            //store the list without the invalid entries
            if (changed) {
                // Writes back only when something was removed, so a valid list is not stored again
                // needlessly.
                Preferences.storeData(this, "ConversionFavorites", conversionFavoriteList);
            }

        } catch (Exception ex) {
            logger.log(Level.SEVERE, "message", ex);
        }

        // Resets the input on every creation; if no value can be derived below, it stays "no
        // value".
        valFrom[0] = null;
        displayValFrom[0] = "";

        String dataToConvert = "";

        // Chooses the input text. isError and an empty expression both give "". isResult uses the
        // stored BigComplex, so the expression need not be parsed. Otherwise the number around the
        // cursor is used, or null when there is none.
        if (!isError) {

            if (expression == null || expression.isEmpty()) {
                dataToConvert = "";

            } else if (isResult) {
                // because the Result is already a BigComplex object
                // there is no more need to parse the expression!
                dataToConvert = result.toString(DecimalFormatType.native_number, -1, false);

            } else {

                // Uses the first character of the decimal-separator preference, or '\0' when the
                // preference is empty.
                char dec_point = !PreferencesKeeper.calculator_decimal_separator.isEmpty() ? PreferencesKeeper.calculator_decimal_separator.charAt(0) : '\0';

                // On success getNumberAtPos fills valPos with the number's bounds. The substring
                // is then turned into its display form before parsing.
                if (EquationHandler.getNumberAtPos(ConversionsActivity.expression, dec_point, SelectionStart, valPos)) {
                    dataToConvert = expression.substring(valPos[0], valPos[1]);
                    //convert it to normal display value (pi --> π  ...etc)
                    dataToConvert = EquationHandler.displayExpressionToClipboard(dataToConvert);
                } else {
                    dataToConvert = null;
                }
            }
        }

        try {

            displayValFrom[0] = dataToConvert;
            // Reduces the text to plain digits, limited by MAX_DECIMAL_REPETITION; a null return
            // leaves valFrom[0] null. Any exception in this block, including an unparsable number,
            // resets the input to no value.
            String simpelizedDataToConvert = Vinculum.extractVinculum1Arg(dataToConvert, 0, PreferencesKeeper.MAX_DECIMAL_REPETITION);

            if (simpelizedDataToConvert != null) {

                simpelizedDataToConvert = simpelizedDataToConvert.replace('E', 'e');
                // Parses with the app's main MathContext after replacing 'E' with 'e' in the text.
                valFrom[0] = new BigDecimal(simpelizedDataToConvert, PreferencesKeeper.mainMathContext);

                // Rounds only computed results without a vinculum, toward zero, to
                // calculator_decimal_precision significant digits. With a precision of 4, 3.14159
                // becomes 3.141.
                if (isResult && !Vinculum.containVinculum(displayValFrom[0])) {
                    //apply rounding only on values without vinculum
                    valFrom[0] = valFrom[0].round(new MathContext(PreferencesKeeper.calculator_decimal_precision, RoundingMode.DOWN));
                }

                // A magnitude above 1e9999 is treated as no value by throwing into the catch
                // below.
                if (valFrom[0].abs().compareTo(new BigDecimal("1e9999")) > 0) {
                    throw new Exception("");
                }
            }

        } catch (Exception ex) {
            valFrom[0] = null;
            displayValFrom[0] = "";
        }

        LinearLayout linearLayout_convert_to = findViewById(R.id.linearLayout_convert_to);
        Button btnHome = findViewById(R.id.btnUndo);
        Button btnEdit = findViewById(R.id.btnEdit);
        TextView btnTitle = findViewById(R.id.txtDialogCaption);
        ImageButton btnClose = findViewById(R.id.btnClose);
        ScrollableTextView CustomTextView = findViewById(R.id.scroll_convert_from);

        SearchView searchView = findViewById(R.id.searchView);
        RecyclerView rv = findViewById(R.id.CustomListView2);
        ExpandableListView expListView = findViewById(R.id.conversionsExpandableList);

        // The category list adapter gets the catalogue and the recent list; the caption shows its
        // item count.
        ConversionsExpandableListAdapter conversionsListAdapter = new ConversionsExpandableListAdapter(
                this, conversionsListDataHeader, conversionsListDataChild, ConversionsRecent);

        TextView textView_convert_title = findViewById(R.id.textView_convert_title);

        HorizontalScrollView scrollView1 = findViewById(R.id.scrollView1);
        Space space1 = findViewById(R.id.space1);
        ImageButton btnFavorites = findViewById(R.id.btnConv_favorites);
        ImageButton btnLength = findViewById(R.id.btnConv_length);
        ImageButton btnAcceleration = findViewById(R.id.btnConv_acceleration);
        ImageButton btnAngle = findViewById(R.id.btnConv_angle);
        ImageButton btnArea = findViewById(R.id.btnConv_area);
        ImageButton btnMass = findViewById(R.id.btnConv_mass);
        ImageButton btnPower = findViewById(R.id.btnConv_power);
        ImageButton btnSpeed = findViewById(R.id.btnConv_speed);
        ImageButton btnTemperature = findViewById(R.id.btnConv_temperature);
        ImageButton btnTime = findViewById(R.id.btnConv_time);
        ImageButton btnVolume = findViewById(R.id.btnConv_volume);
        ImageButton btnDatasize = findViewById(R.id.btnConv_datasize);
        ImageButton btnDensity = findViewById(R.id.btnConv_density);
        ImageButton btnEnergy = findViewById(R.id.btnConv_energy);
        ImageButton btnForce = findViewById(R.id.btnConv_force);
        ImageButton btnFrequency = findViewById(R.id.btnConv_frequency);
        ImageButton btnFuel = findViewById(R.id.btnConv_fuel);
        ImageButton btnPressure = findViewById(R.id.btnConv_pressure);

        // setting list adapter
        expListView.setAdapter(conversionsListAdapter);

        // The count in the initial caption is grey, a lighter shade in night mode.
        String c = (AppHandler.isNightModeActive(this) ? "#808080" : "#505050");
        btnTitle.setText(GraphicsHandler.fromHtml(title + "&nbsp;&nbsp;<font color=\"" + c + "\"><small>"
                + "(" + conversionsListAdapter.getItemCount() + ")</small></font>"));

        // Starting state: search box, category list and shortcut bar visible; conversion pane,
        // home and edit buttons hidden.
        searchView.setIconifiedByDefault(false);
        searchView.setVisibility(View.VISIBLE);
        linearLayout_convert_to.setVisibility(View.GONE);
        btnHome.setVisibility(View.GONE);
        btnEdit.setVisibility(View.GONE);
        scrollView1.setVisibility(View.VISIBLE);

        // Returns from the conversion pane to the category list by restoring the starting
        // visibility of each view and hiding the target list.
        View.OnClickListener backToListOfConverters = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchView.setVisibility(View.VISIBLE);
                linearLayout_convert_to.setVisibility(View.GONE);
                btnHome.setVisibility(View.GONE);
                btnEdit.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                scrollView1.setVisibility(View.VISIBLE);
                space1.setVisibility(View.GONE);
            }
        };

        btnHome.setOnClickListener(backToListOfConverters);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the keypad with the current input text. Text that BigComplex cannot parse
                // is cleared, so the dialog starts empty and asks to insert rather than edit.
                NumericKeypadDialog cd = new NumericKeypadDialog(ConversionsActivity.this);

                cd.InitialValue = displayValFrom[0];
                if (cd.InitialValue != null) {
                    BigComplex p = BigComplex.valueOf(cd.InitialValue);
                    if (p == null) {
                        cd.InitialValue = null; //invalid value
                    }
                }

                cd.DialogMessage = cd.InitialValue == null ? "  Insert the value to convert" : "  Edit the value to convert";

                cd.setOnDialogClosedListener(new NumericKeypadDialog.OnDialogClosedListener() {
                    @Override
                    public void onEvent(String val) {

                        try {

                            // Parses the text in the user's current number base and keeps only the
                            // real part. conversionToListAdapter is not null here, because the
                            // edit button only becomes visible after a unit click has created it.
                            BigComplex p = BigComplex.valueOf(val, PreferencesKeeper.baseType);

                            if (p == null) {
                                AppHandler.notifyMessage(ConversionsActivity.this, "Invalid value!");
                                return;
                            }

                            ConversionsActivity.this.displayValFrom[0] = val;
                            valFrom[0] = new BigDecimal(p.re().toString(), PreferencesKeeper.mainMathContext);
                            conversionToListAdapter.fromValue = valFrom[0];

                            // Updates the header and refreshes every target row, so all rows
                            // convert the new value.
                            _update_conversion_value(CustomTextView, conversionToListAdapter.fromValue, val, conversionToListAdapter.convDataFrom);
                            conversionToListAdapter.notifyDataSetChanged();

                        } catch (Exception ignore) {
                            AppHandler.notifyMessage(ConversionsActivity.this, "Invalid value!");
                        }
                    }
                });
                cd.show();
            }
        });

        // getting SearchView reference (GUI)
        // getting SearchAutoComplete reference
        Resources res = searchView.getContext().getResources();
        if (res != null) {

            // Locates the platform SearchView's internal views by resource name to restyle them: a
            // transparent plate, themed text, hint and icon colors.
            View searchplate = searchView.findViewById(res.getIdentifier("android:id/search_plate", null, null));
            searchplate.setBackgroundResource(android.R.color.transparent);

            txtSearchView = searchView.findViewById(res.getIdentifier("android:id/search_src_text", null, null));
            txtSearchView.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
            txtSearchView.setTextSize(18);
            txtSearchView.setTypeface(null, Typeface.BOLD);
            txtSearchView.setHintTextColor(PreferencesKeeper.color_scheme_textcolor_disable);

            try {
                ImageView search_mag_icon = searchView.findViewById(res.getIdentifier("android:id/search_mag_icon", null, null));
                if (search_mag_icon != null) {
                    search_mag_icon.setColorFilter(PreferencesKeeper.color_scheme_textcolor_1);
                }
            } catch (Exception ex) {
                logger.log(Level.SEVERE, "message", ex);
            }

            // The clear button empties the query, hides the keyboard, collapses every group and
            // restores the caption count, which appears in a fixed grey color.
            ImageView iv = searchView.findViewById(res.getIdentifier("android:id/search_close_btn", null, null));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    txtSearchView.setText("");
                    AppHandler.CloseSoftKeyboard(searchView.getContext(), searchView.getWindowToken());
                    //collapse list
                    for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                        expListView.collapseGroup(i);
                    }

                    Spanned sp = GraphicsHandler.fromHtml(title + "&nbsp;&nbsp;<font color=\"#a0a0a0\"><small>"
                            + "(" + conversionsListAdapter.getItemCount() + ")</small></font>");
                    btnTitle.setText(sp);
                }
            });
        }

        AppHandler.changeCursorTypeOnGUI(txtSearchView);
        // close button hides the keyboard and closes the dialog
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHandler.CloseSoftKeyboard(searchView.getContext(), searchView.getWindowToken());
                finish();
            }
        });

        // Any touch on the list hides the keyboard and takes focus from the search field.
        // Returning false lets the list still handle the touch.
        expListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppHandler.CloseSoftKeyboard(searchView.getContext(), searchView.getWindowToken());
                txtSearchView.clearFocus();
                return false;
            }
        });

        txtSearchView.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // A non-empty query filters the adapter and expands every group. An empty query resets
            // the filter, collapses the groups and hides the keyboard. In both cases the caption
            // shows the new item count.
            public void afterTextChanged(Editable s) {

                String query = txtSearchView.getText().toString();

                if (!query.isEmpty()) {
                    //filter the list
                    conversionsListAdapter.query(query);
                    //expand list
                    for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                        expListView.expandGroup(i);
                    }

                } else {

                    //clean list
                    conversionsListAdapter.query("");

                    //collapse list
                    for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                        expListView.collapseGroup(i);
                    }

                    //close soft keyboard
                    AppHandler.CloseSoftKeyboard(searchView.getContext(), searchView.getWindowToken());
                }

                String c1 = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_3, false);
                Spanned sp = GraphicsHandler.fromHtml(title + "&nbsp;&nbsp;<font color=\"#" + c1 + "\"><small>"
                        + "(" + conversionsListAdapter.getItemCount() + ")</small></font>");
                btnTitle.setText(sp);
            }
        });

        // Filter the list when a submit query is executed

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting filters and expands like typing does, and also hides the keyboard.
            // Returning false leaves the SearchView's default submit handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Expand all List Groups
                conversionsListAdapter.query(query);
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.expandGroup(i);
                }

                //close soft keyboard
                AppHandler.CloseSoftKeyboard(searchView.getContext(), searchView.getWindowToken());

                String c2 = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_3, false);
                Spanned sp = GraphicsHandler.fromHtml(title + "&nbsp;&nbsp;<font color=\"#" + c2 + "\"><small>"
                        + "(" + conversionsListAdapter.getItemCount() + ")</small></font>");
                btnTitle.setText(sp);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        //show favorite dialog
        btnFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a new favorites dialog on each tap. The field is kept so the shared
                // listener can show notices on the dialog's context.
                alertDialog = new CustomDialog(ConversionsActivity.this,
                        "Favorite conversions",
                        R.layout.conversion_favorites_dialog,
                        0,
                        0.9f,
                        0.9f,
                        0);

                alertDialog.show();
                //use CustomDialog View in case of view element has id
                View cdView = alertDialog.getView();
                ConversionsActivity.this.initFavoriteDialog(cdView);
            }
        });

        // Each category shortcut collapses all groups, then expands and scrolls to one fixed group
        // id. It returns early when the adapter reports -1 for that id. This button uses group id
        // 14.
        btnAcceleration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                int position = conversionsListAdapter.getGroupIndex(14);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnAngle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern as above, for group id 13.
                int position = conversionsListAdapter.getGroupIndex(13);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 1.
                int position = conversionsListAdapter.getGroupIndex(1);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnDatasize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 2.
                int position = conversionsListAdapter.getGroupIndex(2);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnDensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 15.
                int position = conversionsListAdapter.getGroupIndex(15);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 3.
                int position = conversionsListAdapter.getGroupIndex(3);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnEnergy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 4.
                int position = conversionsListAdapter.getGroupIndex(4);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnForce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 17.
                int position = conversionsListAdapter.getGroupIndex(17);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnFrequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 5.
                int position = conversionsListAdapter.getGroupIndex(5);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnFuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 6.
                int position = conversionsListAdapter.getGroupIndex(6);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnMass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 7.
                int position = conversionsListAdapter.getGroupIndex(7);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 8.
                int position = conversionsListAdapter.getGroupIndex(8);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 16.
                int position = conversionsListAdapter.getGroupIndex(16);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 9.
                int position = conversionsListAdapter.getGroupIndex(9);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 10.
                int position = conversionsListAdapter.getGroupIndex(10);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 11.
                int position = conversionsListAdapter.getGroupIndex(11);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        btnVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // collapse all
                for (int i = 0; i < conversionsListAdapter.getGroupCount(); i++) {
                    expListView.collapseGroup(i);
                }

                // Same shortcut pattern, for group id 12.
                int position = conversionsListAdapter.getGroupIndex(12);

                if (position == -1)
                    return;

                expListView.expandGroup(position);
                expListView.setSelectedGroup(position);
            }
        });

        // Listview child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                try {

                    // Makes the tapped unit the source and switches to the conversion pane. It
                    // then builds a new target adapter for the source's category and the current
                    // valFrom[0], which is the adapter the edit button and favorite command rely
                    // on.
                    cdFrom = (ConvData) conversionsListAdapter.getChild(groupPosition, childPosition);

                    expListView.setVisibility(View.GONE);
                    searchView.setVisibility(View.GONE);
                    linearLayout_convert_to.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.VISIBLE);
                    btnHome.setVisibility(View.VISIBLE);
                    btnEdit.setVisibility(View.VISIBLE);
                    scrollView1.setVisibility(View.GONE);
                    space1.setVisibility(View.VISIBLE);
                    //header name
                    String categoryName = conversionsListDataHeader.get(cdFrom.group_id);
                    //to list
                    List<ConvData> to_list = conversionsListDataChild.get(cdFrom.group_id);

                    // Works on a copy of the category list, so removing the source unit does not
                    // change the shared catalogue. A category with no list gives an empty target
                    // list.
                    ArrayList<ConvData> to_new_list = to_list != null ? new ArrayList<>(to_list) : new ArrayList<>();
                    // Removes the source unit from the copy so it is not offered as its own
                    // target.
                    to_new_list.remove(cdFrom);

                    conversionToListAdapter = new ConversionToListAdapter(ConversionsActivity.this,
                            to_new_list,
                            valFrom[0],
                            cdFrom);
                    rv.setAdapter(conversionToListAdapter);
                    rv.setLayoutManager(new LinearLayoutManager(ConversionsActivity.this));

                    // in case of value is not correct, it will display only
                    // the error color then
                    _update_conversion_value(CustomTextView, conversionToListAdapter.fromValue, displayValFrom[0], cdFrom);

                    // Caption of the form "Convert: <category> → <unit>". The U+FE0E selector asks
                    // for the arrow to be drawn as text rather than as an emoji.
                    String title1 = "Convert: " + categoryName + " " + '\u2192' + "\ufe0e " + cdFrom.title;
                    textView_convert_title.setText(title1);

                    conversionToListAdapter.setOnSelectItem(selectItemXOnListInterface);

                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "message", ex);
                }

                // Reports the click as not consumed; any exception above is only logged, and the
                // pane may then be partly switched.
                return false;
            }
        });

        // The top help button opens HelpActivity at index 18, the same page as the favorites
        // dialog's help button.
        ImageButton btnHELP = findViewById(R.id.btnHelp);
        if (btnHELP != null) {
            btnHELP.setVisibility(View.VISIBLE);
            btnHELP.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(ConversionsActivity.this, HelpActivity.class);
                    intent.putExtra("index", 18);
                    startActivity(intent);
                }
            });
        }
    }
}

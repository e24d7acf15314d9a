/*
 * Shows a dialog-style screen that lists scientific constants in collapsible groups, with a search
 * box, shortcut buttons that each open one group, and a favorites sub-dialog. The static maps
 * filled by InitConstantsData feed the expandable list adapter. The recent list and the favorites
 * list are loaded from preferences in onCreate and written back whenever they change. Taps from
 * both the main list and the favorites list arrive at selectItemXOnListInterface, which dispatches
 * on the command. Depending on the command it returns the value to the calling screen as the
 * activity result, saves a favorite, stores to memory, hands the value to a variable screen, or
 * removes a favorite.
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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Adapters.ConstantFavoritesListAdapter;
import com.prilerel.apps.ChampCalc.Adapters.ConstantsExpandableListAdapter;
import com.prilerel.apps.ChampCalc.Dialogs.CustomDialog;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.OnItemRemovedListener;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Models.Constants.ConstData;
import com.prilerel.apps.ChampCalc.Models.Constants.InitializeConstants;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The group and constant data live in static fields so that the static helpers getConstData,
 * getFavoriteData and trimConstantFavoriteList work without an instance. InitConstantsData must
 * have filled those maps before onCreate builds the adapter.
 */
public class ConstantsActivity extends AppCompatActivity
{
    //#region Class fields

    public static ArrayList<String> ConstantsRecent = null;
    /**
     * Group titles keyed by group id; as a TreeMap, its keys iterate in ascending order.
     */
    public static TreeMap<Integer, String> constantsListDataHeader;
    /**
     * Constants of each group, keyed by the same group ids as the header map; getConstData
     * searches these lists.
     */
    public static HashMap<Integer, List<ConstData>> constantsListDataChild;

    private final String title = "Scientific Constants";
    private static final Logger logger = Logger.getLogger(AppCompatActivity.class.getName());
    /**
     * Starts from the stored preference but is recomputed in onCreate, and that recomputed value
     * is what onConfigurationChanged passes on.
     */
    private boolean isNightMode = PreferencesKeeper.isNightModeActive;
    /**
     * Holds the favorites dialog once the favorites button has created it.
     */
    private CustomDialog alertDialog = null;
    private ExpandableListView constantsExpListView;
    private ExpandableListAdapter constantsListAdapter;
    /**
     * This view and the next three belong to the favorites dialog and stay null until
     * initFavoriteDialog runs; the clear action and the item-removed callback use them.
     */
    private ToggleButton btnReorder = null;
    private Button btnMemoryClearHistory = null;
    private ItemTouchHelper mFavoriteItemTouchHelper;
    private TextView txtViewTip = null;
    /**
     * Favorite keys, each built from a group id and an item id. The list is static so the trimming
     * and lookup helpers can reach it, and it is persisted under the ConstantFavorites preference
     * key.
     */
    public static ArrayList<String> constantFavoriteList;
    private ConstantFavoritesListAdapter favoriteListAdapter = null;
    /**
     * The text field inside the SearchView, found by its framework id name in onCreate; the search
     * listeners read and clear it.
     */
    private TextView txtSearchView = null;

    //#endregion

    //#region Class events

    public static void InitConstantsData()
    {
        //Prepare list data
        constantsListDataHeader = new TreeMap<>();
        // Each call swaps in new empty maps before InitializeConstants fills them, so entries
        // never accumulate across calls.
        constantsListDataChild = new HashMap<>();

        InitializeConstants.prepareConstantsListData(constantsListDataHeader, constantsListDataChild);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations closes the screen without an exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAttachedToWindow()
    {
        // The window size is recorded once the activity is attached; the resize button runs the
        // same update again later.
        super.onAttachedToWindow();

        //Update screen size for the active window
        CurrentDisplayInfo.updateActiveWindow(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Uses the night-mode flag captured in onCreate, not a fresh check.
        ActivityHandler.OnConfigurationChanged(this, isNightMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActivityHandler.preventDisplayCutout(this);
        AppHandler.StatusAndNavigationBarVisibility(this);

        setContentView(R.layout.constants_dialog);

        // Edge-to-edge handling needs the window and the root view id from the layout set just
        // above.
        if (getWindow() != null) { ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView); }

        // Whether a tap outside the dialog area closes it follows the stored preference.
        setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);

        isNightMode = AppHandler.isNightModeActive(this);

        // Back only finishes the screen; unless a result was set earlier, the caller receives the
        // default canceled result.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                    ConstantsActivity.this.finish();
            }
        });

        ImageButton btnClose = findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConstantsActivity.this.finish();
                }
            });
        }

        final TextView txtDialogCaption = findViewById(R.id.txtDialogCaption);
        if (txtDialogCaption != null) { txtDialogCaption.setText("Memory"); }

        final ImageButton btnResize = findViewById(R.id.btnResize);
        if (btnResize != null)
        {
            btnResize.setVisibility(View.VISIBLE);
            // The plain resize icon shows while the popup is not maximized, and the shrink icon
            // while it is.
            btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);
            btnResize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The flag lives in the shared PreferencesKeeper state rather than in this
                    // activity; updateActiveWindow then runs again for this activity.
                    PreferencesKeeper.isPopupMaximized = !PreferencesKeeper.isPopupMaximized;
                    btnResize.setImageResource(!PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog : R.drawable.ic_resize_dialog_srink);

                    CurrentDisplayInfo.updateActiveWindow(ConstantsActivity.this);
                }
            });
        }

        try { //Get recent entries list
            // The stored object is cast unchecked to a string list. A null result means nothing
            // was stored yet, and any exception is only logged.
            ConstantsRecent = (ArrayList<String>) Preferences.getStoredData(this, "ConstantsRecent2");
            if (ConstantsRecent == null) { ConstantsRecent = new ArrayList<>(); }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }

        //Get favorite items
        constantFavoriteList = new ArrayList<>();
        try { //Get favorite items list
            // Loading first trims the list to the configured size, then removes entries that no
            // longer resolve to a known group and constant.
            constantFavoriteList = (ArrayList<String>) Preferences.getStoredData(this, "ConstantFavorites");
            if (constantFavoriteList == null)
                { constantFavoriteList = new ArrayList<>(); }
            else
                { trimConstantFavoriteList(this); }

            boolean constantFavoriteListChanged = false;

            // Walks backwards so that removing index i does not shift entries still to be checked.
            // For example, with three entries where only index 1 is invalid, indexes 2, 1 and 0
            // are visited and only 1 is removed.
            for (int i = constantFavoriteList.size() - 1; i >= 0; i--)
            {
                String[] fav = getFavoriteData(constantFavoriteList.get(i));
                // getFavoriteData returns null for unparsable keys and for unknown group or
                // constant ids, so those entries are dropped.
                if (fav == null || fav.length != 2) {
                    constantFavoriteList.remove(i);
                    constantFavoriteListChanged = true;
                }
            }

            // Saves only when something was removed, so an unchanged list is not rewritten on
            // every open.
            if (constantFavoriteListChanged) {
                Preferences.storeData(this, "ConstantFavorites", constantFavoriteList);
            }

        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }

        ImageButton btnConstAdopted = findViewById(R.id.btnConst_adopted);
        ImageButton btnConstAtomic = findViewById(R.id.btnConst_atomic);
        ImageButton btnConstEarth = findViewById(R.id.btnConst_earth);
        ImageButton btnConstElectromagnetic = findViewById(R.id.btnConst_electromagnetic);
        ImageButton btnConstMath = findViewById(R.id.btnConst_math);
        ImageButton btnConstNotSi = findViewById(R.id.btnConst_not_si);
        ImageButton btnConstPhysics = findViewById(R.id.btnConst_physics);
        ImageButton btnConstUniversal = findViewById(R.id.btnConst_universal);
        ImageButton btnConstXray = findViewById(R.id.btnConst_xray);
        ImageButton btnConvFavorites = findViewById(R.id.btnConv_favorites);

        constantsExpListView = findViewById(R.id.constantsExpandableList);
        // The adapter receives the static header and child maps plus the recent list, so
        // ConstantsRecent must be loaded before this line.
        constantsListAdapter = new ConstantsExpandableListAdapter(this, constantsListDataHeader, constantsListDataChild, ConstantsRecent);
        constantsExpListView.setAdapter(constantsListAdapter);

        // The caption shows the adapter's total item count in smaller text. The color placeholder
        // is swapped for a gray chosen by night mode, #808080 at night and #505050 by day, before
        // the HTML is parsed.
        String htmlStr = "Scientific Constants&nbsp;&nbsp;<font color=\"@color/FontDisableDefault\"><small>("+ ((ConstantsExpandableListAdapter) constantsListAdapter).getItemCount() + ")</small></font>";
        String color_str = AppHandler.isNightModeActive(this) ? "#808080" : "#505050";

        Spanned html_string = GraphicsHandler.fromHtml(htmlStr.replace("@color/FontDisableDefault", color_str));
        if (txtDialogCaption != null) { txtDialogCaption.setText(html_string); }

        final SearchView searchView = findViewById(R.id.searchView);
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setBackgroundResource(R.drawable.search_layout_background);

        Resources res = searchView.getContext().getResources();
        if (res != null)
        {
            // The SearchView's inner views are looked up by their android:id names at runtime,
            // because they are framework ids rather than app ids.
            View searchPlate = searchView.findViewById(res.getIdentifier("android:id/search_plate", null, null));
            searchPlate.setBackgroundResource(android.R.color.transparent);

            txtSearchView = searchView.findViewById(res.getIdentifier("android:id/search_src_text", null, null));

            // Tinting the magnifier icon is wrapped in its own try, so a failure is only logged
            // and the rest of the setup continues.
            try {
                ImageView magIC = searchView.findViewById(res.getIdentifier("android:id/search_mag_icon", null, null));
                if (magIC != null)
                    { magIC.setColorFilter(PreferencesKeeper.color_scheme_textcolor_1); }
            } catch (Exception e) {
                logger.log(Level.SEVERE, "message", e);
            }

            ImageView closeButton = searchView.findViewById(res.getIdentifier("android:id/search_close_btn", null, null));
            // Clearing the text also fires the text watcher below; this handler then hides the
            // keyboard, collapses every group and refreshes the count in the caption.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v)
                {
                    txtSearchView.setText("");
                    AppHandler.CloseSoftKeyboard(searchView.getContext(), searchView.getWindowToken());

                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }

                final String htmlStr = "Scientific Constants&nbsp;&nbsp;<font color=\"#a0a0a0\"><small>(@ITEM_COUNT)</small></font>";
                final Spanned html_string = GraphicsHandler.fromHtml(htmlStr.replace("@ITEM_COUNT", String.valueOf(((ConstantsExpandableListAdapter) constantsListAdapter).getItemCount())));
                    if (txtDialogCaption != null) { txtDialogCaption.setText(html_string); }
                }
            });
        }

        // The search text is styled from the color scheme only when the field was found.
        if (txtSearchView != null) {
            txtSearchView.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
            txtSearchView.setTextSize(18f);
            txtSearchView.setTypeface(null, Typeface.BOLD);
            txtSearchView.setHintTextColor(PreferencesKeeper.color_scheme_textcolor_disable);
        }
        AppHandler.changeCursorTypeOnGUI(txtSearchView);

        // Touching the list hides the keyboard and drops focus from the search field; returning
        // false lets the list still handle the scroll or click.
        constantsExpListView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                AppHandler.CloseSoftKeyboard(searchView.getContext(), searchView.getWindowToken());
                txtSearchView.clearFocus();
                return false;
            }
        });

        ((ConstantsExpandableListAdapter) constantsListAdapter).setOnSelectItem(selectItemXOnListInterface);

        // Filtering runs here on every edit; onQueryTextChange below only returns false.
        txtSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = txtSearchView.getText().toString();
                // A non-empty query filters and then expands every group so matches are visible.
                // An empty query resets the filter, collapses all groups and hides the keyboard.
                if (!query.isEmpty()) {
                    ((ConstantsExpandableListAdapter) constantsListAdapter).query(query);
                    for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.expandGroup(i); }
                }
                else {
                    ((ConstantsExpandableListAdapter) constantsListAdapter).query("");
                    for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }
                    AppHandler.CloseSoftKeyboard(searchView.getContext(), searchView.getWindowToken());
                }
                // The count is read from the adapter again after the query; if the adapter reports
                // 4, the caption ends in (4) in fixed gray #a0a0a0.
                final String htmlStr = "Scientific Constants&nbsp;&nbsp;<font color=\"#a0a0a0\"><small>(@ITEM_COUNT)</small></font>";
                final Spanned html_string = GraphicsHandler.fromHtml(htmlStr.replace("@ITEM_COUNT", String.valueOf(((ConstantsExpandableListAdapter) constantsListAdapter).getItemCount())));

                if (txtDialogCaption != null)  { txtDialogCaption.setText(html_string); }
            }
        });

        // Submitting repeats the query, expands all groups and hides the keyboard; returning false
        // leaves the SearchView's default submit handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                ((ConstantsExpandableListAdapter) constantsListAdapter).query(query);
                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.expandGroup(i); }

                AppHandler.CloseSoftKeyboard(searchView.getContext(), searchView.getWindowToken());

                final String htmlStr = "Scientific Constants&nbsp;&nbsp;<font color=\"#a0a0a0\"><small>(@ITEM_COUNT)</small></font>";
                final Spanned html_string = GraphicsHandler.fromHtml(htmlStr.replace("@ITEM_COUNT", String.valueOf(((ConstantsExpandableListAdapter) constantsListAdapter).getItemCount())));
                if (txtDialogCaption != null)  { txtDialogCaption.setText(html_string); }

                return false;
            }
            @Override
            public boolean onQueryTextChange(String s)
            {
                return false;
            }
        });

        btnConvFavorites.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v)
            {
                // The dialog is shown first and its view then passed to initFavoriteDialog, which
                // builds a new favorites adapter on each open.
                alertDialog = new CustomDialog(ConstantsActivity.this,"Favorite constants", R.layout.constant_favorites_dialog, 0, 0.9f, 0.9f, 0);
                alertDialog.show();

                View view = alertDialog.getView();
                initFavoriteDialog(view);
            }
        });

        btnConstUniversal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each group button collapses every group first, so at most one group is open
                // afterwards. It then asks the adapter for the list position of its group key,
                // here key 1.
                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }

                int index = ((ConstantsExpandableListAdapter) constantsListAdapter).getGroupIndex(1);
                // A value of -1 means the adapter reports no group for the key, and all groups
                // stay collapsed.
                if (index == -1) { return; }

                constantsExpListView.expandGroup(index);
                // Moves the list selection to the opened group's header.
                constantsExpListView.setSelectedGroup(index);
            }
        });

        btnConstElectromagnetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }

                // Same collapse-then-open steps, for group key 2.
                int index = ((ConstantsExpandableListAdapter) constantsListAdapter).getGroupIndex(2);
                if (index == -1) { return; }

                constantsExpListView.expandGroup(index);
                constantsExpListView.setSelectedGroup(index);
            }
        });

        btnConstAtomic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }

                // Same steps, for group key 3.
                int index = ((ConstantsExpandableListAdapter) constantsListAdapter).getGroupIndex(3);
                if (index == -1) { return; }

                constantsExpListView.expandGroup(index);
                constantsExpListView.setSelectedGroup(index);
            }
        });

        btnConstPhysics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }

                // Same steps, for group key 4.
                int index = ((ConstantsExpandableListAdapter) constantsListAdapter).getGroupIndex(4);
                if (index == -1) { return; }

                constantsExpListView.expandGroup(index);
                constantsExpListView.setSelectedGroup(index);
            }
        });

        btnConstAdopted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }

                // Same steps, for group key 5.
                int index = ((ConstantsExpandableListAdapter) constantsListAdapter).getGroupIndex(5);
                if (index == -1) { return; }

                constantsExpListView.expandGroup(index);
                constantsExpListView.setSelectedGroup(index);
            }
        });

        btnConstEarth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }

                // Same steps, for group key 6.
                int index = ((ConstantsExpandableListAdapter) constantsListAdapter).getGroupIndex(6);
                if (index == -1) { return; }

                constantsExpListView.expandGroup(index);
                constantsExpListView.setSelectedGroup(index);
            }
        });

        btnConstXray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }

                // Same steps, for group key 7.
                int index = ((ConstantsExpandableListAdapter) constantsListAdapter).getGroupIndex(7);
                if (index == -1) { return; }

                constantsExpListView.expandGroup(index);
                constantsExpListView.setSelectedGroup(index);
            }
        });

        btnConstNotSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }

                // Same steps, for group key 8.
                int index = ((ConstantsExpandableListAdapter) constantsListAdapter).getGroupIndex(8);
                if (index == -1) { return; }

                constantsExpListView.expandGroup(index);
                constantsExpListView.setSelectedGroup(index);
            }
        });

        btnConstMath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < constantsListAdapter.getGroupCount(); i++) { constantsExpListView.collapseGroup(i); }

                // Same steps, for group key 9.
                int index = ((ConstantsExpandableListAdapter) constantsListAdapter).getGroupIndex(9);
                if (index == -1) { return; }

                constantsExpListView.expandGroup(index);
                constantsExpListView.setSelectedGroup(index);
            }
        });

        ImageButton btnHelp = findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v)
                {
                    Intent helpTempIndent = new Intent(ConstantsActivity.this, HelpActivity.class);
                    // Index 10 is passed to the help screen; the favorites dialog's help button
                    // passes the same value.
                    helpTempIndent.putExtra("index", 10);
                    startActivity(helpTempIndent);
                }
            });
        }
    }

    //#endregion

    //#region Instance events

    private void addItemToDisplay(ConstData data)
    {
        String txt;
        // The stored display form is used only when it exists and the scientific-notation
        // preference is on; otherwise the numeric value is formatted as a decimal string.
        if (data.displayChar != null && PreferencesKeeper.calculator_constants_scientific_notation) {
            txt = String.valueOf(data.displayChar);
        } else {
            txt = EquationHandler.toCalculatorDisplayString(data.value, false, true, BaseTypes.DEC);
        }

        // An empty string sets no result, but the screen still closes, so the caller then gets no
        // added text.
        if (!txt.isEmpty()) { addItemToDisplay(txt); }

        finish();
    }

    /**
     * Reuses the intent that started this activity as the result, adding the text plus a
     * parentheses-selection flag. It sets the result without finishing, so the ConstData overload
     * finishes afterwards.
     */
    private void addItemToDisplay(String txt)
    {
        Intent data = getIntent();
        data.putExtra("ADD_TO_DISPLAY", txt);
        data.putExtra("SELECT_PARENTHESES_BY_CURSOR", true);
        setResult(RESULT_OK, data);
    }

    public static ConstData getConstData(int iGroupId, int iItemId)
    {
        // Returns null when the group id is unknown, when its list is null or empty, or when no
        // entry matches.
        if (!constantsListDataChild.containsKey(iGroupId)) { return null; }

        List<ConstData> children = constantsListDataChild.get(iGroupId);
        if (children == null || children.isEmpty()) { return null; }

        // Linear search in which an entry must match both the group id and the item id. For
        // example, (3, 12) returns the first entry in group 3's list whose group_id is 3 and whose
        // item ID is 12.
        for (int i = 0; i < children.size(); i++)
        {
            if (children.get(i).group_id != iGroupId) { continue; }
            if (children.get(i).getItemID() == iItemId) { return children.get(i); }
        }

        return null;
    }

    public static String[] getFavoriteData(String item)
    {
        // Any exception during parsing or lookup becomes null, so callers treat the entry as
        // invalid instead of failing.
        try {
            // The key is parsed with an expected length of 2; index 0 serves as the group id and
            // index 1 as the item id.
            int[] data_id = AppHandler.parseStringToIntArray(item, 2);
            if (data_id == null) { return null; }

            String group = constantsListDataHeader.get(data_id[0]);
            ConstData constData = getConstData(data_id[0], data_id[1]);
            if (constData == null) { return null; }
            String name = constData.title;

            // The result is {group title, constant title}; a missing title on either side also
            // counts as invalid.
            if (group == null || name == null) { return null; }
            return new String[] { group , name };
        }
        catch (Exception e) { return null; }
    }

    private void initFavoriteDialog(View view)
    {
        // The touch helper is created here but attached only while reorder mode is on.
        final RecyclerView mRecyclerView = view.findViewById(R.id.CustomListView);
        favoriteListAdapter = new ConstantFavoritesListAdapter(this, constantFavoriteList);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(favoriteListAdapter);
        mFavoriteItemTouchHelper = new ItemTouchHelper(callback);

        txtViewTip = view.findViewById(R.id.txtViewTip);
        btnMemoryClearHistory = view.findViewById(R.id.btnMemoryClearHistory);
        btnReorder = view.findViewById(R.id.btnReorder);
        final ImageButton btnHelp = view.findViewById(R.id.btnHelp);
        final ImageView imgProLocker = view.findViewById(R.id.imgProLocker);

        // The lock image appears only when its view exists and the app is not the pro version.
        if (imgProLocker != null && !PreferencesKeeper.isProVersion)
            { imgProLocker.setVisibility(View.VISIBLE); }

        btnHelp.setVisibility(View.VISIBLE);

        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent helpTempIndent = new Intent(ConstantsActivity.this, HelpActivity.class);
                helpTempIndent.putExtra("index", 10);
                startActivity(helpTempIndent);
            }
        });

        //Check if we should active buttons
        btnMemoryClearHistory.setEnabled(!constantFavoriteList.isEmpty());
        // Clearing needs at least one favorite and reordering at least two; the tip is visible
        // only while the adapter has no items.
        btnReorder.setEnabled(constantFavoriteList.size() > 1);

        txtViewTip.setText(GraphicsHandler.fromHtml(getString(R.string.constant_favorites_dialog_tip)));
        txtViewTip.setVisibility(favoriteListAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

        btnMemoryClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation names the count only for two or more items, for example "Delete
                // all 5 items", and uses a general question otherwise.
                String str = (constantFavoriteList != null && constantFavoriteList.size() > 1) ? "Delete all " + constantFavoriteList.size() + " items" : "Delete all items?";

                GraphicsHandler.YesNoDialog(ConstantsActivity.this, str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            // The list is cleared in place and the empty list is stored. Both
                            // buttons are then disabled and reorder is unchecked, which through
                            // its listener detaches the touch helper.
                            constantFavoriteList.clear();
                            favoriteListAdapter.notifyDataSetChanged();

                            Preferences.storeData(ConstantsActivity.this, "ConstantFavorites", constantFavoriteList);
                            AppHandler.notifyMessage(ConstantsActivity.this, "Items deleted");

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
                // Reorder mode lets the adapter allow moves and attaches the drag helper to the
                // list; passing null detaches it when the mode is turned off.
                favoriteListAdapter.canReorder = isChecked;
                mFavoriteItemTouchHelper.attachToRecyclerView(isChecked ? mRecyclerView : null);
                favoriteListAdapter.notifyDataSetChanged();
                if (isChecked) { AppHandler.notifyMessage(ConstantsActivity.this, "Item-arranging mode active"); }
            }
        });

        favoriteListAdapter.setOnItemRemovedListener(new OnItemRemovedListener() {
            @Override
            public void onItemRemoved() {
                // Once one item or none is left, reorder mode is switched off, which runs the
                // check listener above. The buttons then follow the same size rules as on open.
                if (constantFavoriteList.size() <= 1) { btnReorder.setChecked(false); }
                btnMemoryClearHistory.setEnabled(!constantFavoriteList.isEmpty());
                btnReorder.setEnabled(constantFavoriteList.size() > 1);
                if (favoriteListAdapter.getItemCount() <= 0) { txtViewTip.setVisibility(View.VISIBLE); }
            }
        });

        favoriteListAdapter.setOnSelectItem(selectItemXOnListInterface);
        mRecyclerView.setAdapter(favoriteListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ConstantsActivity.this));
    }

    public static void trimConstantFavoriteList(Context context)
    {
        // Returns early if the list is missing or already within the configured size; otherwise it
        // keeps only the first entries. For example, with 12 entries and a size of 10, indexes 10
        // and 11 are cleared and the remaining 10 are saved.
        if (constantFavoriteList == null || constantFavoriteList.size() <= PreferencesKeeper.calculator_favorites_list_size) { return; }

        constantFavoriteList.subList(PreferencesKeeper.calculator_favorites_list_size, constantFavoriteList.size()).clear();

        Preferences.storeData(context, "ConstantFavorites", constantFavoriteList);
    }

    //#endregion

    //#region Interface events

    private final SelectItemXOnListInterface selectItemXOnListInterface = new SelectItemXOnListInterface() {
        // Single entry point for both list adapters. g is the constant, position its row, c an
        // optional Integer group id, and command the chosen action.
        @Override
        public void OnItemSelected(Object g, int position, Object c, DialogResultCommand command)
        {
            // Only an object whose class is exactly ConstData is accepted; null or a subclass is
            // ignored.
            if (g == null || !g.getClass().equals(ConstData.class))
                { return; }

            ConstData item = (ConstData) g;
            // c counts as a group id only when it is an Integer. Any other value, or -1 itself,
            // leaves isChild false.
            int groupId = (c != null && c.getClass().equals(Integer.class)) ? (Integer) c : -1;
            boolean isChild = groupId != -1;

            // Outside the pro version, child rows may only be removed; any other command on them
            // shows a notice and stops.
            if (isChild && command != DialogResultCommand.remove && !PreferencesKeeper.isProVersion) {
                AppHandler.notifyMessage(ConstantsActivity.this, getString(R.string.pro_only_feature_notification));
                return;
            }

            switch (command)
            {
                case selected:
                {
                    try {
                        // Only non-child selections go into the recent list, which is capped at 7
                        // keys and stored under ConstantsRecent2 before the value is handed back.
                        if (!isChild)
                        {
                            String key = AppHandler.parseIntArrayToString(new int[]{item.group_id, item.getItemID()});
                            if (key != null)
                            {
                                ConstantsRecent = AppHandler.AddToRecentList(ConstantsRecent, key, 7);
                                Preferences.storeData(ConstantsActivity.this, "ConstantsRecent2", ConstantsRecent);
                            }
                        }
                        // Sets the activity result and closes the screen.
                        addItemToDisplay(item);
                    } catch (Exception e) {
                        logger.log(Level.SEVERE, "message", e);
                        return;
                    }
                    break;
                }
                case favorite:
                {
                    try {
                        String key = AppHandler.parseIntArrayToString(new int[]{item.group_id, item.getItemID()});
                        if (key == null) return;

                        // The returned list replaces the static field and is stored.
                        // trimConstantFavoriteList saves again only if the list exceeds the
                        // configured size.
                        constantFavoriteList = AppHandler.AddToRecentList(constantFavoriteList, key, PreferencesKeeper.calculator_favorites_list_size);
                        Preferences.storeData(ConstantsActivity.this, "ConstantFavorites", constantFavoriteList);

                        AppHandler.notifyMessage(ConstantsActivity.this, "Constant saved in favorites");
                        trimConstantFavoriteList(ConstantsActivity.this);
                    } catch (Exception e) {
                        logger.log(Level.SEVERE, "message", e);
                        return;
                    }
                    break;
                }
                case setMem:
                {
                    // Stores the value in memory as a decimal result; this screen stays open.
                    MemoryActivity.storeValueInMemory(ConstantsActivity.this, item.value, ResultFormatType.DECIMAL, BaseTypes.DEC, "Data");
                    break;
                }
                case setVar:
                {
                    // The variable screen receives its data through the static
                    // SetInVarActivity.data field, which must be set before the activity starts.
                    VarData data = new VarData(null, item.value, ResultFormatType.DECIMAL, PreferencesKeeper.angleUnit, BaseTypes.DEC);

                    Intent intent = new Intent(ConstantsActivity.this, SetInVarActivity.class);
                    SetInVarActivity.data = data;
                    startActivity(intent);
                    break;
                }
                case remove:
                {
                    // Removal needs the favorites adapter from an opened dialog, an in-range
                    // position and a child row; anything else returns without a change.
                    if (favoriteListAdapter == null || position < 0 || position >= constantFavoriteList.size() || !isChild)
                        { return; }
                    favoriteListAdapter.removeItem(position);
                    break;
                }
            }
        }
    };

    //#endregion

}

/*
 * Supplies an expandable list of constants grouped under integer keys, with an optional "Recently
 * Used" group built from stored index strings, and filters those groups by title text. The shared
 * state is two pairs of maps, one full and one filtered, plus a list that turns on-screen group
 * positions into map keys. The isQuery flag decides which pair every getter reads. query must
 * rebuild that list before notifyDataSetChanged so the redraw sees matching positions. Each child
 * row shows a symbol, a title with any match highlighted, a formatted value and a popup button,
 * and a click on the row goes to the listener given to setOnSelectItem.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.prilerel.apps.ChampCalc.Activities.ConstantsActivity;
import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Fragments.CustomTypefaceSpan;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.Constants.ConstData;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.PopupItemsMode;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConstantsExpandableListAdapter extends BaseExpandableListAdapter {
	
	private static final Logger logger = Logger.getLogger(ConstantsExpandableListAdapter.class.getName());
	
	/**
	 * Used to inflate the row and header layouts and cast to an Activity when the popup menu
	 * opens.
	 */
	private final Context _context;
	/**
	 * Group key to header title, kept sorted by key so that group order follows the keys. This is
	 * the caller's map, and the constructor adds or removes key 0 in it.
	 */
	private final TreeMap<Integer, String> _listDataHeader; 
	private final HashMap<Integer, List<ConstData>> _listDataChild;
    /**
     * Filtered copies of the child lists and headers. query fills them, and they are only read
     * while isQuery is true.
     */
    private final HashMap<Integer, List<ConstData>> _listQuery;
    private final TreeMap<Integer, String> _listDataHeaderQuery;
    /**
     * Position-to-key table. Entry i is the key of the group shown at position i.
     */
    private List<Integer> groupPositionIndex;
    private SelectItemXOnListInterface selectItemListener = null;
    private boolean isQuery = false;
    /**
     * Holds the popup menu most recently opened from a row's button.
     */
    public PopupMenu popup;
    /**
     * Lower-cased search text, used to find the span to highlight in titles.
     */
    private String lastQuery = "";
 
    public ConstantsExpandableListAdapter(Context context,
    		                              TreeMap<Integer, String> listDataHeader,
                                          HashMap<Integer, List<ConstData>> listChildData,
                                          ArrayList<String> recentItems) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this._listQuery = new HashMap<Integer, List<ConstData>>();
        this._listDataHeaderQuery = new TreeMap<Integer, String>();
        
        // Key 0 is reserved for recent items. A placeholder is set first, and createRecentGroup
        // then fills it or removes it.
        if (recentItems != null && !recentItems.isEmpty()) {
            int groupIndex = 0;
        	_listDataHeader.put(groupIndex, "Recently Used");
            _listDataChild.put(groupIndex, null);
        	createRecentGroup(recentItems);
        }
        
        // This runs after the recent group is settled, so that key 0 is only indexed when it has
        // items.
        recreateGroupPositionIndexes(listDataHeader);
    }
    
    /**
     * Each recent entry is a string holding two indexes that ConstantsActivity.getConstData
     * resolves. Entries that fail to parse or resolve are skipped.
     */
    private void createRecentGroup(ArrayList<String> recentItems) {
    	if (recentItems == null || recentItems.isEmpty()) return;
    	
    	List<ConstData> items = new ArrayList<ConstData>();
    	
    	// Only the first 12 entries are tried, so fewer than 12 items can result if some of them
    	// fail.
    	int MAX_ITEMS = 12;
    	for (int i = 0; i < recentItems.size() && i < MAX_ITEMS; i++) {
    		int[] indexes = AppHandler.parseStringToIntArray(recentItems.get(i), 2);
    		if (indexes != null) {
        		ConstData constData = ConstantsActivity.getConstData(indexes[0], indexes[1]);
        		if (constData != null)
        			items.add(constData);	
    		}
    	}

    	if (!items.isEmpty())
    		_listDataChild.put(0, items);
    	else {
    		// If no entry resolves, the placeholder group is removed so an empty header is never
    		// shown.
    		_listDataHeader.remove(0);
    		_listDataChild.remove(0);
    	}
    }
    
    /**
     * Builds the value text with any uncertainty digits in parentheses placed before the exponent.
     * For example, if formatting gives "6.022E23" and the uncertainty is "76", the result is
     * "6.022(76)e23" before HTML exponent formatting.
     */
    public static SpannableStringBuilder getFormattedValue(ConstData constData) {
    	String uncertaintyDigits = constData.uncertaintyDigits;

    	if (!uncertaintyDigits.isEmpty()) uncertaintyDigits="("+uncertaintyDigits+")";
        
		String value = Formatting.createFormattedValue1Arg(constData.value)
				                 .replace('E','e')
				                 .replace('-','\u00B1');
		int index=value.indexOf('e');
		
		if (!uncertaintyDigits.isEmpty()) {
			// index > 0 means an exponent marker was found. Without one, the digits are appended
			// at the end.
			if (index > 0)
				value = value.substring(0,index)+uncertaintyDigits+value.substring(index);
			else value = value+uncertaintyDigits;
		}

		value = Formatting.getHtmlExpFormatted4Display(value);
		Spanned symbolSpan = GraphicsHandler.fromHtml(value);
    	
        SpannableStringBuilder cs = new SpannableStringBuilder(symbolSpan);
        // Marks where the value part ends, so the symbol font covers only the value and not the
        // appended title value.
        int start = cs.length();
		
		String htmlValue = "&nbsp;&nbsp;" + constData.titleValue;
        Spanned titleValueSpan = GraphicsHandler.fromHtml(htmlValue);
        
        cs.append(titleValueSpan);
        
        Typeface tfSymbolsFont = MainActivity.tfSymbolsFont;
        CustomTypefaceSpan spannableSymbolsFonts = new CustomTypefaceSpan("", tfSymbolsFont);
        // EXCLUSIVE_INCLUSIVE sets the span's start as exclusive and its end as inclusive, so text
        // inserted right at the end position would take this font.
        cs.setSpan(spannableSymbolsFonts, 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return cs;
    }

    /**
     * Rebuilds the table from the map's sorted keys. For example, keys {0,3,7} give positions 0→0,
     * 1→3 and 2→7.
     */
    private void recreateGroupPositionIndexes(TreeMap<Integer, String> headers) {
    	groupPositionIndex = new ArrayList<Integer>();
    	for (Map.Entry<Integer, String> entry : headers.entrySet())
    	     groupPositionIndex.add(entry.getKey());
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The position is turned into a map key first, because keys can have gaps and differ
        // between the full and filtered maps.
        int index = groupPositionIndex.get(groupPosition);
        List<ConstData> items;
        
        if (!isQuery) items = this._listDataChild.get(index);
        else          items = this._listQuery.get(index);
        
        if (items == null) 
        	return null;
        
        return items.get(childPosition);
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
 
    @SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		final ConstData child = (ConstData) getChild(groupPosition,childPosition);

		if (convertView == null) {
			LinearLayout layoutParams = new LinearLayout(_context);
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.constants_list_item, layoutParams , false);
		}

		TextView lblSymbol = convertView.findViewById(R.id.lblConstListItem_Symbol);
		
		lblSymbol.setText(GraphicsHandler.fromHtml(child.symbolText));
		
		// Steps the symbol size down as the rendered text gets longer. For example, a length of 5
		// gives 16sp and a length of 8 gives 14sp.
		int length = lblSymbol.getText().length();
		int textSize = 20; //sp
		if (length > 6)      textSize = 14; //sp
		else if (length > 4) textSize = 16; //sp
		else if (length > 2) textSize = 18; //sp
		
		lblSymbol.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		
		// Bold accent styling is used only when the constant has a displayChar and the scientific
		// notation preference is on.
		if (child.displayChar == null || !PreferencesKeeper.calculator_constants_scientific_notation) {
			lblSymbol.setTextColor(PreferencesKeeper.color_scheme_card_margins_textcolor);
	  	    lblSymbol.setTypeface(null, Typeface.NORMAL);
		}
	    else {
	    	lblSymbol.setTextColor(PreferencesKeeper.color_scheme_button_2_backcolor);
	    	lblSymbol.setTypeface(null, Typeface.BOLD);
	    }
		
		TextView lblTitle = convertView.findViewById(R.id.lblConstListItem_Title);
		if (isQuery) {
			// Both sides are lower-cased, matching the filter in query, so the match is found
			// whatever the case.
			int stIndex = child.title.toLowerCase().indexOf(lastQuery);
			int endIndex = stIndex + lastQuery.length();
			
			// The end is checked against the original title length before the highlight span is
			// applied.
			if (stIndex >= 0 && endIndex <= child.title.length()) {
				SpannableStringBuilder sb = new SpannableStringBuilder(child.title);
				sb.setSpan(new ForegroundColorSpan(PreferencesKeeper.color_scheme_textcolor_highlight), stIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				lblTitle.setText(sb);
			}
			else lblTitle.setText(GraphicsHandler.fromHtml(child.title));
		}
		else lblTitle.setText(GraphicsHandler.fromHtml(child.title));
		
		final ScrollableTextView lblValue = convertView.findViewById(R.id.scrollConstListItem_Value);
		
		lblValue.setExpression(getFormattedValue(child));
		
		ImageButton popupButton = convertView.findViewById(R.id.popup_menu);
		// The button is made non-focusable so that the row can still receive its own click.
		popupButton.setFocusable(false);
		popupButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					PopupItemsMode pMode = new PopupItemsMode(true,true,true,true,true,false,null,true);
					popup=AppHandler.showPopupMenu((Activity)_context,view,childPosition,null,child,
												   false,false,lblValue.getTextView(),pMode,selectItemListener);
				}
				catch (Exception ex) {
					logger.log(Level.SEVERE, "message", ex);
				}
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (selectItemListener != null)
		        	selectItemListener.OnItemSelected(child,childPosition,null, DialogResultCommand.selected);
			}
		});
		
		return convertView;
	 }
 
	 @Override
	 public int getChildrenCount(int groupPosition) {
		int index;
		
		try {
			// A position outside the table gives a count of 0 instead of throwing.
			index = groupPositionIndex.get(groupPosition);
		}
		catch (Exception ex) {
			return 0;
		}

		List<ConstData> items;
		
		if (!isQuery) items = this._listDataChild.get(index);
		else          items = this._listQuery.get(index);
		
		if (items == null)
			return -1;
			
		return items.size();
	}
	 
	@Override
	public Object getGroup(int groupPosition) {
		int index;
		
		try {
			index = groupPositionIndex.get(groupPosition);
		}
		catch (Exception ex) {
			return null;
		}
		
		if (!isQuery)
			 return this._listDataHeader.get(index);
		else return this._listDataHeaderQuery.get(index);
	}
 
	@Override
	public int getGroupCount() {
		if (!isQuery)
			 return this._listDataHeader.size();
		else return this._listDataHeaderQuery.size();
	}
 
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	/**
	 * The reverse of the position table: it returns the on-screen position of a group key in
	 * whichever header map is active, or -1 if the key is absent. For example, with keys {0,3,7},
	 * key 7 gives 2.
	 */
	public int getGroupIndex(int index) {
		boolean found;
		int groupIndex = 0;
		
		if (isQuery) {
			found = this._listDataHeaderQuery.containsKey(index);
			
			if (!found)
				return -1;
			
			// The index is counted in ascending key order, the same order that
			// recreateGroupPositionIndexes uses, so the two agree.
			for (Map.Entry<Integer, String> entry : this._listDataHeaderQuery.entrySet()) {
				if (entry.getKey().equals(index)) {
			        return groupIndex;
				}
				else groupIndex++;
			}
	    } 
		else {
			found = this._listDataHeader.containsKey(index);
			
			if (!found)
				return -1;
			
			for (Map.Entry<Integer, String> entry : this._listDataHeader.entrySet()) {
				if (entry.getKey().equals(index)) {
			        return groupIndex;
				}
				else groupIndex++;
			}
		}
		
		return -1;
	}
	
	@SuppressLint("InflateParams")
	@Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		int index;
		
		try {
			index = groupPositionIndex.get(groupPosition);
		}
		catch (Exception ex) {
			return null;
		}
		
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LinearLayout layoutParams = new LinearLayout(_context);
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.constants_list_group, layoutParams , false);
		}
 
		TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		
		// Key 0 is the recent group and takes the accent colour. Other headers take the normal
		// header colour.
		if (index == 0) //Recently Used
			lblListHeader.setTextColor(PreferencesKeeper.color_scheme_button_2_backcolor);
		else lblListHeader.setTextColor(PreferencesKeeper.color_scheme_header_textcolor);
		
		return convertView;
	}
 
    @Override
    public boolean hasStableIds() {
        return false;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

	 public void query(String query) {
		 // An empty string ends filtering, shows the full maps again and clears the highlight
		 // text.
		 isQuery = !query.isEmpty();
		 if (!isQuery){
			 lastQuery = "";
			 recreateGroupPositionIndexes(_listDataHeader);
			 notifyDataSetChanged();
			 return;
		 }
		 
		 // The query is lower-cased once here, and the same value is stored in lastQuery for
		 // highlighting.
		 query = query.toLowerCase();
		 
		 // The previous results are cleared so that groups which no longer match drop out.
		 _listQuery.clear();
		 _listDataHeaderQuery.clear();
		 
		 for (Map.Entry<Integer, List<ConstData>> entry : _listDataChild.entrySet()) {
			 List<ConstData> newItems = new ArrayList<ConstData>();
			 List<ConstData> items = _listDataChild.get(entry.getKey());
			 
			 // The null placeholder group is skipped.
			 if (items == null) continue;
			 
			 for (ConstData item : items) {
				 if (item.title.toLowerCase().contains(query))
					 newItems.add(item);
			 }
			 
			 // A group is kept only if something in it matches. Its header text comes from the
			 // full map under the same key, so keys line up across both pairs.
			 if (!newItems.isEmpty()) {
				 _listDataHeaderQuery.put(entry.getKey(), _listDataHeader.get(entry.getKey()));
				 _listQuery.put(entry.getKey(), newItems);
			 }
		 }
		 
		 // The table is rebuilt before notifyDataSetChanged so that positions resolve to the
		 // filtered keys during the redraw.
		 recreateGroupPositionIndexes(_listDataHeaderQuery);
	 
		 lastQuery = query;
	     notifyDataSetChanged();
	 }
	 
	 public void setOnSelectItem(SelectItemXOnListInterface listener) {
		 selectItemListener = listener;
	 }
	 
	 /**
	  * Outside a query, the recent group (key 0) is left out of the total. During a query every
	  * visible group counts.
	  */
	 public int getItemCount() {
		 int groupCount = getGroupCount();

		 int totalCount = 0;
		 
		 for (int i=0; i < groupCount; i++) {
			 // For example, outside a query with groups {0: 3 items, 2: 5 items}, the total is 5.
			 // During a query it would count 8 if both groups matched.
			 if (isQuery || groupPositionIndex.get(i) != 0)
			     totalCount += getChildrenCount(i);
		 }
		 
		 return totalCount;
	 }
}

/*
 * Supplies an expandable list of unit conversions grouped under integer keys, and adds a "Recently
 * Used" group at key 0 when recent entries resolve to conversions. Screen positions map to keys
 * through groupPositionIndex, which is rebuilt from whichever header map is active. The isQuery
 * flag switches every lookup between the full maps and the filtered copies. query() rebuilds those
 * copies and the index, then calls notifyDataSetChanged so the view asks again for counts, groups
 * and children.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilerel.apps.ChampCalc.Activities.ConversionsActivity;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Models.Conversions.ConvData;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ConversionsExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context _context;
    private final TreeMap<Integer, String> _listDataHeader;
    private final HashMap<Integer, List<ConvData>> _listDataChild;
    /**
     * Filtered header and child maps; only query() fills them, and they are read only while
     * isQuery is true.
     */
    private final TreeMap<Integer, String> _listDataHeaderQuery;
    private final HashMap<Integer, List<ConvData>> _listQuery;
    private boolean isQuery = false;
    /**
     * Kept in lower case so getChildView can find it in a lower-cased title for highlighting.
     */
    private String lastQuery = "";
    /**
     * Maps a group position to its map key, for example keys {0,3,7} give [0,3,7], so position 2
     * resolves to key 7.
     */
    private List<Integer> groupPositionIndex;

    public ConversionsExpandableListAdapter(Context context, TreeMap<Integer, String> listDataHeader, HashMap<Integer, List<ConvData>> listChildData, ArrayList<String> recent) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this._listQuery = new HashMap<>();
        this._listDataHeaderQuery = new TreeMap<>();
        Integer group = 0;

        // If there are recent selections, creates the Recent Selections group
        if(recent!=null && !recent.isEmpty()){
            // The fields point at these same map objects, so the placeholder and
            // createRecentGroup's changes land in the caller's maps.
            listDataHeader.put(group, "Recently Used");
            listChildData.put(group, null);
            createRecentGroup(recent);
        }

        recreateGroupPositionIndexes(listDataHeader);
    }

    private void createRecentGroup(ArrayList<String> recent) {
        if(recent!=null && !recent.isEmpty()){
            Integer group = 0;
            List<ConvData> items = new ArrayList<>();
            // Reads at most the first 12 recent entries; entries that fail to parse into two ids,
            // or that match no conversion, are skipped.
            for(int i=0; i<recent.size() && i<12; i++){
                int[] ids = AppHandler.parseStringToIntArray(recent.get(i), 2);
                if(ids != null){
                    ConvData item = ConversionsActivity.getConvData(ids[0], ids[1]);
                    if(item != null){
                        items.add(item);
                    }
                }
            }
            if(!items.isEmpty()){
                _listDataChild.put(group, items);
            }else{
                // When no recent entry resolves, the placeholder header and child are removed so
                // no empty "Recently Used" group is shown.
                _listDataHeader.remove(group);
                _listDataChild.remove(group);
            }
        }
    }

    private void recreateGroupPositionIndexes(TreeMap<Integer, String> listDataHeader) {
        groupPositionIndex = new ArrayList<>();
        // TreeMap iterates keys in ascending order, so positions follow key order whatever order
        // the keys were inserted in.
        for (Map.Entry<Integer, String> entry : listDataHeader.entrySet()){
            groupPositionIndex.add(entry.getKey());
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        Integer group = groupPositionIndex.get(groupPosition);
        List<ConvData> children;
        if(!isQuery) children = this._listDataChild.get(group);
        else children = this._listQuery.get(group);
        if (children == null) return null;
        return children.get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are positions rather than item identities, which matches
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ConvData cData = (ConvData) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.conversions_list_item, new LinearLayout(this._context), false);
        }

        // display symbol
        TextView txtSymbol = convertView.findViewById(R.id.lblConvListItem_Symbol);
        txtSymbol.setText(GraphicsHandler.fromHtml(cData.symbolText));

        // display title
        AppCompatTextView txtTitle = convertView.findViewById(R.id.lblConvListItem_Title);
        if(isQuery){
            // Both lastQuery and the searched title are lower case, so the match ignores case; the
            // span offsets are then applied to the original title.
            int start = cData.title.toLowerCase().indexOf(lastQuery);
            int end = start+lastQuery.length();
            // Checks that the lower-cased offsets still fit the original title, for example
            // "Meter" with "ete" gives start 1, end 4, colouring "ete".
            if(start>=0 && end<=cData.title.length()){
                // The highlighted title is set as plain text, without the HTML parsing used on the
                // other paths.
                SpannableStringBuilder sb = new SpannableStringBuilder(cData.title);
                ForegroundColorSpan fcsGreen = new ForegroundColorSpan(PreferencesKeeper.color_scheme_textcolor_highlight);
                sb.setSpan(fcsGreen, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtTitle.setText(sb);
            }else{
                txtTitle.setText(GraphicsHandler.fromHtml(cData.title));
            }
        }else{
            txtTitle.setText(GraphicsHandler.fromHtml(cData.title));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Integer group;
        try{
            // A position outside the current index yields 0 children instead of throwing.
            group = groupPositionIndex.get(groupPosition);
        }catch (Exception e){
            return 0;
        }

        List<ConvData> children;
        if(!isQuery) children = this._listDataChild.get(group);
        else children = this._listQuery.get(group);
        if (children == null) return -1;
        return children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        Integer group;
        try{
            group = groupPositionIndex.get(groupPosition);
        }catch (Exception e){
            return null;
        }
        // Both maps are keyed by the same key that the index returns for the active mode.
        if(!isQuery) return this._listDataHeader.get(group);
        else return this._listDataHeaderQuery.get(group);
    }

    @Override
    public int getGroupCount() {
        // Matches the index size, because the index is always rebuilt from the same map that this
        // size comes from.
        if(!isQuery) return this._listDataHeader.size();
        else return this._listDataHeaderQuery.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Reverse of groupPositionIndex: walks the active header keys in ascending order and returns
     * the position of the given key, or -1 if absent; with keys {0,3,7}, group 7 gives 2.
     */
    public int getGroupIndex(int group){
        if(isQuery){
            if(!_listDataHeaderQuery.containsKey(group)) return -1;
            int count = 0;
            for (Map.Entry<Integer, String> entry : _listDataHeaderQuery.entrySet()) {
                if (entry.getKey() == group) return count;
                else count++;
            }
        }else{
            if(!_listDataHeader.containsKey(group)) return -1;
            int count = 0;
            for (Map.Entry<Integer, String> entry : _listDataHeader.entrySet()) {
                if (entry.getKey() == group) return count;
                else count++;
            }
        }
        return -1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int group;
        try{
            group = groupPositionIndex.get(groupPosition);
        }catch (Exception e){
            return null;
        }

        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.conversions_list_group, new LinearLayout(this._context), false);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        // Key 0 is the recent group, so it gets the button colour; all other headers use the
        // header text colour.
        if (group == 0) {
            lblListHeader.setTextColor(PreferencesKeeper.color_scheme_button_2_backcolor);
        } else {
            lblListHeader.setTextColor(PreferencesKeeper.color_scheme_header_textcolor);
        }

        return convertView;
    }

    public int getItemCount() {
        int count = 0;
        for(int i=0; i<getGroupCount(); i++){
            // Outside a query, the recent group is skipped because its items also appear in their
            // own groups; during a query, recent matches are counted too.
            if(isQuery || groupPositionIndex.get(i) != 0){ // ignores recent list if it's not a query.
                count += getChildrenCount(i);
            }
        }
        return count;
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
        // An empty query leaves search mode, and the index is restored from the full header map.
        isQuery = !query.isEmpty();
        if(!isQuery){
            lastQuery = "";
            recreateGroupPositionIndexes(this._listDataHeader);
            notifyDataSetChanged();
            return;
        }

        query = query.toLowerCase();

        _listQuery.clear();
        _listDataHeaderQuery.clear();

        // Includes the recent group at key 0, and keeps only groups with at least one title
        // containing the query, copying their original header text.
        for (Map.Entry<Integer, List<ConvData>> entry : _listDataChild.entrySet()) {
            List<ConvData> _tempChild = new ArrayList<>();
            List<ConvData> orig = this._listDataChild.get((entry.getKey()));
            if(orig != null){
                for(ConvData cd : orig){
                    if(cd.title.toLowerCase().contains(query)){
                        _tempChild.add(cd);
                    }
                }
                if(!_tempChild.isEmpty()){
                    _listDataHeaderQuery.put(entry.getKey(), _listDataHeader.get(entry.getKey()));
                    _listQuery.put(entry.getKey(), _tempChild);
                }
            }
        }

        // The index must match the filtered headers before notifyDataSetChanged, or positions
        // would resolve to keys that are missing from the query maps.
        recreateGroupPositionIndexes(this._listDataHeaderQuery);
        lastQuery = query;

        notifyDataSetChanged();
    }
}

/*
 * Shows StatisticsData entries as rows with name, sign and value, plus buttons to copy, store to
 * memory, send to a variable, select, or pick among several results. Each value is wrapped as a
 * BigComplex with a zero imaginary part and formatted with the calculator's number-format
 * preferences. When there is no value or formatting fails, the row shows an error text and
 * disables its value buttons. Select, memory and variable clicks hand the formatted string to the
 * listener set by setOnSelectItem, tagged with a DialogResultCommand. The caller sets stack_size,
 * which only chooses the error text.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Dialogs.CustomDialog;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.StatisticsData;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apfloat;

public class StatisticsListAdapter_Calc extends ArrayAdapter<StatisticsData> {
    private static final Logger logger = Logger.getLogger(StatisticsListAdapter_Calc.class.getName());

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<StatisticsData> data;
    /**
     * Read only when a row has no value: zero or less shows "No data" instead of the entry's own
     * error message.
     */
    public int stack_size = 0;

    /**
     * Only selected, setMem and setVar are sent by this adapter.
     */
    public enum DialogResultCommand {
        none, selected, setMem, setVar
    }

    public interface SelectItemOnListInterface {
        public void OnItemSelected(String value, DialogResultCommand command);
    }

    private SelectItemOnListInterface selectItemListener = null;

    static public class ViewHolder {
        public TextView txtStatName;
        public ScrollableTextView scrollableTextView;
        public TextView txtStatSign;
        public Button btnMS;
        public Button btnCopy;
        public Button btnVar;
        public Button btnSelect;
        public Button btnMoreResults;
    }

    public StatisticsListAdapter_Calc(Context ctx, int tvResId, ArrayList<StatisticsData> data) {
        super(ctx, tvResId, data);
        Activity activity = (Activity) ctx;
        inflater = activity.getLayoutInflater();
        this.context = ctx;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public StatisticsData getItem(int nbr) {
        return data.get(nbr);
    }

    // The getView() method is invoked any time something needs to be displayed.
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        //Check to see if list item has been created. If not, inflate it.
        if (view == null) {
            view = inflater.inflate(R.layout.statistic_listview_row_calc, parent, false);
            holder = new ViewHolder();
            holder.txtStatName = view.findViewById(R.id.txtStatName);
            holder.scrollableTextView = view.findViewById(R.id.txtScrollableView);
            holder.txtStatSign = view.findViewById(R.id.txtStatSign);
            holder.btnMS = view.findViewById(R.id.btnMS);
            holder.btnCopy = view.findViewById(R.id.btnCopy);
            holder.btnVar = view.findViewById(R.id.btnVar);
            holder.btnSelect = view.findViewById(R.id.btnSelect);
            holder.btnMoreResults = view.findViewById(R.id.btnMoreResults);
            // When the symbol font is loaded, the copy button shows a glyph from that font;
            // otherwise it keeps the text from the layout.
            if (MainActivity.tfSymbolsFont != null) {
                holder.btnCopy.setText(String.valueOf('\u021a'));
                holder.btnCopy.setTypeface(MainActivity.tfSymbolsFont);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // str stays null when val is null or formatting throws, and that null both disables the
        // buttons and picks the error display below.
        Spanned str = null;
        try {
            Apfloat val = data.get(position).val;
            if (val != null) {
                BigComplex cplx = new BigComplex(val, BigComplexMath.APFLOAT_ZERO);
                str = Formatting.getFinalFormattedValue(cplx,
                        -1,
                        false,
                        false,
                        null,
                        PreferencesKeeper.calculator_number_format,
                        PreferencesKeeper.calculator_trailing_zeros,
                        null,
                        false);
            }
        } catch (Exception ex) {
            // The exception is logged and not rethrown, so a value that cannot be formatted shows
            // up as an error row.
            logger.log(Level.SEVERE, "message", ex);
        }

        holder.btnMoreResults.setVisibility(data.get(position).isMultipleResults ? View.VISIBLE : View.GONE);
        holder.btnMS.setEnabled(str != null);
        holder.btnCopy.setEnabled(str != null);
        holder.btnVar.setEnabled(str != null);
        holder.btnSelect.setEnabled(str != null);

        if ((str == null)) {
            String errStr;
            // Error text order: stack_size of zero or less gives "No data", else a non-empty
            // ErrorMessage of the entry, else "Error"; ErrorMessage must be non-null when
            // stack_size is positive.
            if (stack_size <= 0) errStr = "No data";
            else if (!data.get(position).ErrorMessage.isEmpty())
                errStr = data.get(position).ErrorMessage;
            else errStr = "Error";
            // Error rows use the text font and the disabled colour, so they look different from
            // value rows.
            holder.scrollableTextView.setTypeFace(MainActivity.tfTextFont);
            holder.scrollableTextView.setTextColor(PreferencesKeeper.color_scheme_textcolor_disable);
            holder.scrollableTextView.setExpression(errStr);
        } else {
            holder.scrollableTextView.setTypeFace(MainActivity.tfSymbolsFont);
            holder.scrollableTextView.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
            holder.scrollableTextView.setExpression(str);
        }

        holder.txtStatSign.setText(data.get(position).sign);
        holder.txtStatName.setText(data.get(position).name);
        holder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigComplex cplx;
                Apfloat val = data.get(position).val;
                if (val != null) {
                    cplx = new BigComplex(val, BigComplexMath.APFLOAT_ZERO);
                    // Copies the plain native-number form and turns any 'E' into 'e'; with a null
                    // value nothing is copied and no message is shown.
                    String format = cplx.toString(DecimalFormatType.native_number, false).replace('E', 'e');
                    boolean res = GraphicsHandler.copyToClipBoard(context, format);
                    if (res)
                        AppHandler.notifyMessage(context, "Data copied");
                    else
                        AppHandler.notifyMessage(context, "Data cannot be copied!");
                }
            }
        });

        holder.btnVar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only when str was built, which needs a non-null val, so a
                // value is present here when the row was bound.
                String format = new BigComplex(data.get(position).val).
                        toString(DecimalFormatType.native_number,
                                -1,
                                false,
                                null,
                                PreferencesKeeper.calculator_number_format,
                                PreferencesKeeper.calculator_trailing_zeros);
                // Without a listener set through setOnSelectItem, this click does nothing.
                if (selectItemListener != null) selectItemListener.OnItemSelected(format, DialogResultCommand.setVar);
            }
        });

        holder.btnMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String format = new BigComplex(data.get(position).val).
                        toString(DecimalFormatType.native_number,
                                -1,
                                false,
                                null,
                                PreferencesKeeper.calculator_number_format,
                                PreferencesKeeper.calculator_trailing_zeros);
                if (selectItemListener != null) selectItemListener.OnItemSelected(format, DialogResultCommand.setMem);
            }
        });

        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String res = new BigComplex(data.get(position).val).
                        toString(DecimalFormatType.native_number,
                                -1,
                                false,
                                null,
                                PreferencesKeeper.calculator_number_format,
                                PreferencesKeeper.calculator_trailing_zeros);

                if (selectItemListener != null) selectItemListener.OnItemSelected(res, DialogResultCommand.selected);
            }
        });

        holder.btnMoreResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a dialog listing valArray of this entry through
                // MultipleResultsListAdapter; choosing a row replaces the value shown by this row.
                CustomDialog alertDialog = new CustomDialog(context,
                        "Multiple Results ",
                        R.layout.multiple_results_dialog,
                        0, 0.5f, 0f, Gravity.CENTER);
                alertDialog.show();
                View dialogView = alertDialog.getView();
                MultipleResultsListAdapter adapter = new MultipleResultsListAdapter(context,
                        android.R.layout.simple_list_item_1, data.get(position).valArray);


                ListView listView = dialogView.findViewById(R.id.CustomListView);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, View itemView, final int pos, long rowid) {
                        // The bounds check covers a null valArray or a position past its end; in
                        // every case the dialog is closed.
                        if ((data.get(position).valArray != null) && (pos < data.get(position).valArray.size())) {
                            // The chosen result replaces val in the data item, so the rebound row
                            // and later copy, select, memory and variable clicks all use it.
                            data.get(position).val = data.get(position).valArray.get(pos);
                            notifyDataSetChanged();
                        }
                        alertDialog.dismiss();
                    }
                });
                listView.setAdapter(adapter);
            }
        });

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void setOnSelectItem(SelectItemOnListInterface listener) {
        selectItemListener = listener;
    }
}

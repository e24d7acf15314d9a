/*
 * Binds a list of stored variables to RecyclerView rows. Each row shows a symbol, a formatted
 * value and buttons to set, edit, randomize, clear, copy or select that variable. Each editing
 * action replaces the entry in the shared list, saves the whole list under "Parameters", rebinds
 * that row and then notifies the item-changed listener. The selection buttons change no data; they
 * pass the entry, its position and a DialogResultCommand to the selection listener. The host
 * supplies the pending value through setResult and its format through setResultFormatType, and the
 * Set button copies both into a variable.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Dialogs.NumericKeypadDialog;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.ItemChangedInterface;
import com.prilerel.apps.ChampCalc.Interfaces.OnResultUpdateRequiredListener;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Models.VarDataVal;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.apfloat.Apcomplex;
import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public class VarsListAdapter extends RecyclerView.Adapter<VarsListAdapter.ItemViewHolder> {
    /**
     * Format stamped onto a variable when Set copies the pending result into it.
     */
    public ResultFormatType resultFormatType;
    /**
     * Pending value for the Set button; while null, bound rows have Set disabled and a Set tap
     * stores nothing.
     */
    private VarDataVal result = null;

    public VarsListAdapter(Context context, ArrayList<VarDataVal> data) {
        this.context = context;
        this.data = data;
    }

    private final Context context;
    /**
     * Backing list, not copied, so the caller's list sees every replacement made here.
     */
    private final ArrayList<VarDataVal> data;

    private ItemChangedInterface itemChangedListener = null;
    private SelectItemXOnListInterface selectItemListener = null;
    private OnResultUpdateRequiredListener resultUpdateRequiredListener = null;

    /**
     * Formats the stored variable through Formatting, then passes DMS and DM results through
     * DMS.HighlightsOperators and POLAR results through Polar.HighlightsOperators; any other
     * format is returned as formatted.
     */
    private Spanned GetSpannableResult(int adapterPosition) {
        VarData tag = data.get(adapterPosition).getVarData();
        Spanned strRes = Formatting.getFinalFormattedValueToString(tag);
        if (tag.resultFormatType == ResultFormatType.DMS || tag.resultFormatType == ResultFormatType.DM) {
            strRes = DMS.HighlightsOperators(strRes);
        } else if (tag.resultFormatType == ResultFormatType.POLAR) {
            strRes = Polar.HighlightsOperators(strRes);
        }
        return strRes;
    }

    /**
     * Shows the text view again after UpdateHolderBefore hid it, now with this row's text.
     */
    private void UpdateHolderAfter(ItemViewHolder holder, Spanned strRes) {
        holder.scrollableTextView.setVisibility(View.VISIBLE);
        holder.scrollableTextView.setExpression(strRes);
    }

    /**
     * Rows with a null entry or null value return here, so their buttons, label and colors are
     * left as the recycled holder had them.
     */
    private void UpdateHolderBefore(ItemViewHolder holder, int adapterPosition) {
        if (data.get(adapterPosition) == null || data.get(adapterPosition).getValue() == null)
            return;
        holder.scrollableTextView.setVisibility(View.GONE);
        // Set is usable only once a pending result exists, whatever this variable holds.
        holder.btnVarSet.setEnabled(result != null);
        // A zero value counts as empty: with value 0 the result, copy, memory and clear buttons
        // turn off.
        boolean disable = data.get(adapterPosition).getValue().isZero();
        holder.btn_result_dialog.setEnabled(!disable);
        holder.btn_copy.setEnabled(!disable);
        holder.btn_ms.setEnabled(!disable);
        holder.btnVarClear.setEnabled(!disable);

        holder.textVar.setText(data.get(adapterPosition).getVarData().symbol.toString());

        holder.scrollableTextView.setTypeFace(MainActivity.tfSymbolsFont);
        // Glyph labels are swapped in only when the symbols font loaded; otherwise the buttons
        // keep their layout text.
        if (MainActivity.tfSymbolsFont != null) {
            holder.btn_result_dialog.setText(String.valueOf('\u0245'));
            holder.btn_result_dialog.setTypeface(MainActivity.tfSymbolsFont);
            holder.btn_copy.setText(String.valueOf('\u021a'));
            holder.btn_copy.setTypeface(MainActivity.tfSymbolsFont);
        }
        // Active or greyed styling follows the same zero test that disables the buttons above.
        if (!data.get(adapterPosition).getValue().isZero()) {
            holder.textVar.setBackgroundResource(R.drawable.vars_background);
            holder.scrollableTextView.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
        } else {
            holder.textVar.setBackgroundResource(R.drawable.vars_background_disable);
            holder.scrollableTextView.setTextColor(PreferencesKeeper.color_scheme_textcolor_disable);
        }
    }

    /**
     * Lets outside code fire the item-changed listener without changing any row.
     */
    public void doItemChange() {
        if (this.itemChangedListener != null) {
            this.itemChangedListener.OnItemChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        // This position is captured once per bind, and every click listener below reads and
        // replaces the list entry at it.
        final int adapterPosition = holder.getAdapterPosition();
        holder.textVar.setTag("");
        // The text is formatted before the holder is reset, then shown by UpdateHolderAfter.
        Spanned strRes = GetSpannableResult(adapterPosition);
        UpdateHolderBefore(holder, adapterPosition);
        UpdateHolderAfter(holder, strRes);
        holder.btnVarSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update listener runs before result is checked, so a listener that calls
                // setResult can supply the value used below.
                if(resultUpdateRequiredListener!=null)
                    resultUpdateRequiredListener.onOnResultUpdateRequiredListener();

                if (result == null)
                    return;
                // The existing VarData object is changed in place, then wrapped in a new
                // VarDataVal with the pending BigComplex.
                VarData varModel = data.get(adapterPosition).getVarData();
                varModel.value = result.getVarData().value;
                varModel.angleUnit = result.getVarData().angleUnit;
                varModel.resultFormatType = resultFormatType;
                // The variable records the base in use when it was set; Edit and Copy later
                // compare or use this stored base.
                varModel.baseType = PreferencesKeeper.baseType;
                BigComplex c = result.getValue();
                data.set(adapterPosition, new VarDataVal(varModel, c));
                Preferences.storeData(context, "Parameters", VarDataVal.storeDataArray(data));
                notifyItemChanged(adapterPosition);
                if (itemChangedListener != null) {
                    itemChangedListener.OnItemChanged();
                }
            }
        });

        holder.btnEditVar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NumericKeypadDialog dialog = new NumericKeypadDialog(context);
                BigComplex valueAtPosition = data.get(adapterPosition).getValue();
                String valueDisplay = "";
                // In decimal mode the stored text is offered as is; in other bases the real part
                // is truncated to an integer and written in the current base, and a failed
                // conversion leaves the text empty.
                if(PreferencesKeeper.baseType == BaseTypes.DEC) {
                    valueDisplay = data.get(adapterPosition).getVarData().value;
                }else{
                    try {
                        valueDisplay = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).toNBaseString(valueAtPosition.re().truncate().toBigInteger(), PreferencesKeeper.baseType);
                    } catch (Exception e) {}
                }
                String value;
                final VarData varModel = data.get(adapterPosition).getVarData();
                  if(varModel == null)
                      return;
                // The dialog starts empty for a missing, zero-real or complex value, or when the
                // variable was saved in a different base from the current one, since its text
                // would not read correctly in the current base.
                if (valueAtPosition == null || valueAtPosition.re().compareTo(Apcomplex.ZERO) == 0 || valueAtPosition.isComplex() || varModel.baseType!=PreferencesKeeper.baseType)
                    value = "";
                else
                    value = valueDisplay;
                dialog.InitialValue = value;
                // Adds the symbol to the dialog title only when the variable has one.
                final String nameVar = varModel.symbol != null ? "'@" + varModel.symbol + "' " : "";
                dialog.DialogMessage = "  Edit " + nameVar + "parameter";
                dialog.setOnDialogClosedListener(new NumericKeypadDialog.OnDialogClosedListener() {
                    @Override
                    public void onEvent(String value) {
                        try {
                            // The typed text is parsed in the current base. A null result or any
                            // thrown exception shows "Invalid value!" and leaves the variable
                            // unchanged.
                            BigComplex valueBigComplex = BigComplex.valueOf(value, PreferencesKeeper.baseType);
                            if (valueBigComplex != null) {
                                // In a non-decimal base the parsed number is saved as its
                                // native_number text, while in decimal mode the typed text is kept
                                // exactly.
                                String str = PreferencesKeeper.baseType != BaseTypes.DEC ? valueBigComplex.toString(DecimalFormatType.native_number, 200) : value;
                                varModel.value = str;
                                if (varModel.value != null) {
                                    // An edited value is always shown as plain decimal format,
                                    // whatever format the variable had before.
                                    varModel.resultFormatType = ResultFormatType.DECIMAL;
                                    varModel.baseType = PreferencesKeeper.baseType;
                                    data.set(adapterPosition, new VarDataVal(varModel, valueBigComplex));
                                    Preferences.storeData(context, "Parameters", VarDataVal.storeDataArray(data));
                                    notifyItemChanged(adapterPosition);
                                    if (itemChangedListener != null)
                                        itemChangedListener.OnItemChanged();
                                }
                            } else
                                AppHandler.notifyMessage(context, "Invalid value!");
                        } catch (Exception e) {
                            AppHandler.notifyMessage(context, "Invalid value!");
                        }
                    }
                });
                dialog.show();
            }
        });
        holder.btnVarRand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VarData varModel = data.get(adapterPosition).getVarData();
                // Decimal mode draws Math.random() into a 130-digit Apfloat and rounds it to at
                // most 18 significant digits: a precision setting of 10 gives 10 digits, and a
                // setting of 30 is capped at 18.
                if(PreferencesKeeper.baseType == BaseTypes.DEC) {
                    Apfloat fd = new Apfloat(Math.random(), 130);
                    double prec = (18 < PreferencesKeeper.calculator_decimal_precision) ? 18 : PreferencesKeeper.calculator_decimal_precision;
                    fd = ApfloatMath.roundToPrecision(fd, (int) prec, RoundingMode.HALF_UP);
                    varModel.value = fd.toString(true);
                    varModel.resultFormatType = ResultFormatType.DECIMAL;
                    data.set(adapterPosition, new VarDataVal(varModel, new BigComplex(fd)));
                }else {
                    // Other bases take the value from that base's rnd(), unrounded, and keep the
                    // variable's previous result format.
                    Apfloat fd = new Apfloat(PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).rnd(), 130);
                    varModel.value = fd.toString(true);
                    data.set(adapterPosition, new VarDataVal(varModel, new BigComplex(fd)));
                }
                // Both branches then record the current base, save the list, refresh the row and
                // notify.
                varModel.baseType = PreferencesKeeper.baseType;
                Preferences.storeData(context, "Parameters", VarDataVal.storeDataArray(data));
                notifyItemChanged(adapterPosition);
                if (itemChangedListener != null)
                    itemChangedListener.OnItemChanged();
            }
        });

        holder.btnVarClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VarData varModel = data.get(adapterPosition).getVarData();
                // Clearing stores "0" in decimal, so the rebind styles the row as empty and
                // disables its zero-gated buttons.
                varModel.value = "0";
                varModel.baseType = BaseTypes.DEC;
                varModel.resultFormatType = ResultFormatType.DECIMAL;
                data.set(adapterPosition, new VarDataVal(varModel, BigComplex.BIG_COMPLEX_ZERO));
                Preferences.storeData(context, "Parameters", VarDataVal.storeDataArray(data));
                notifyItemChanged(adapterPosition);
                if (itemChangedListener != null)
                    itemChangedListener.OnItemChanged();
            }
        });

        holder.btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Copying is refused with a notice unless the pro flag is set.
               if (!PreferencesKeeper.isProVersion) {
                    AppHandler.notifyMessage(context, context.getString(R.string.pro_only_feature_notification));
                    return;
                }

                try {
                    String value = data.get(adapterPosition).getVarData().value;
                    String valueTxt ="";
                    // The variable's own stored base decides the copy format, not the current base
                    // as in Edit.
                    BaseTypes basetype = data.get(adapterPosition).getVarData().baseType;
                    if(basetype == BaseTypes.DEC){
                        // Strip the marker characters from the stored value
                        valueTxt = value.replace(String.valueOf('J'), "").replace(String.valueOf('K'), "").replace(String.valueOf('L'), "");
                    }else {
                        BigComplex valueAtPosition = data.get(adapterPosition).getValue();
                        // A null value is turned into an exception so the outer catch shows the
                        // failure notice.
                        if (valueAtPosition == null) {
                            throw new Exception("");
                        }
                        // Only the truncated real part is copied in non-decimal bases; an
                        // imaginary part is dropped.
                        BigInteger valueDisplay = valueAtPosition.re().truncate().toBigInteger();
                        String value10;

                        try {
                            value10 = PreferencesKeeper.bigNBase.Base(basetype).toNBaseString(valueDisplay, basetype);
                        } catch (Exception e) {
                            // A failed base conversion copies an empty string instead of reporting
                            // failure.
                            value10 = "";
                        }
                        valueTxt = value10;
                    }
                    // Success is reported only when copyToClipBoard returns true.
                    if (GraphicsHandler.copyToClipBoard(context, valueTxt)) {
                        AppHandler.notifyMessage(context, "The value copied to Clipboard");
                    }
                    else AppHandler.notifyMessage(context, "The value cannot be copied!");
                }catch (Exception ex){
                    AppHandler.notifyMessage(context, "The value cannot be copied!");
                }
            }
        });

        holder.btn_ms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (selectItemListener != null) {
                    // These buttons change nothing; they pass the entry and position to the
                    // selection listener, tagged with the matching DialogResultCommand.
                    selectItemListener.OnItemSelected(data.get(adapterPosition), adapterPosition, null, DialogResultCommand.setMem);
                }
            }
        });

        holder.btn_result_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null) {
                    selectItemListener.OnItemSelected(data.get(adapterPosition), adapterPosition, null, DialogResultCommand.result_dialog);
                }
            }
        });

        // The label and the Select button both send the same selected command.
        holder.textVar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null) {
                    selectItemListener.OnItemSelected(data.get(adapterPosition), adapterPosition, null, DialogResultCommand.selected);
                }
            }
        });
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null) {
                    selectItemListener.OnItemSelected(data.get(adapterPosition), adapterPosition, null, DialogResultCommand.selected);
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vars_listview_row, parent, false);
        // The update listener fires each time a new row view is inflated, not only on bind.
        if(resultUpdateRequiredListener!=null)
            resultUpdateRequiredListener.onOnResultUpdateRequiredListener();
        return new ItemViewHolder(itemView);
    }

    public void setOnResultUpdateRequiredListener(OnResultUpdateRequiredListener resultUpdateRequiredListener) {
        this.resultUpdateRequiredListener = resultUpdateRequiredListener;
    }

    /**
     * Looks up each row control once; the label gets the symbols font here, while the button
     * glyphs are set per bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ScrollableTextView scrollableTextView;
        public AppCompatTextView textVar;
        public Button btnSelect;
        public Button btnVarClear;
        public Button btnVarSet;
        public Button btn_copy, btn_ms;
        public Button btn_result_dialog;
        public ImageButton btnEditVar, btnVarRand;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textVar = itemView.findViewById(R.id.txtResultRe);
            textVar.setTypeface(MainActivity.tfSymbolsFont);
            scrollableTextView = itemView.findViewById(R.id.txtScrollableView);
            btnSelect = itemView.findViewById(R.id.btnSelect);
            btnVarClear = itemView.findViewById(R.id.btnVarClear);
            btnVarSet = itemView.findViewById(R.id.btnVarSet);
            btnEditVar = itemView.findViewById(R.id.btnEditVar);
            btnVarRand = itemView.findViewById(R.id.btnVarRand);
            btn_copy = itemView.findViewById(R.id.btn_copy);
            btn_ms = itemView.findViewById(R.id.btn_ms);
            btn_result_dialog = itemView.findViewById(R.id.btn_result_dialog);
        }
    }
    /**
     * This overload, chosen by argument type, registers the listener told after every set, edit,
     * random or clear; the other overload registers the selection listener.
     */
    public void setOnSelectItem(ItemChangedInterface itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    public void setOnSelectItem(SelectItemXOnListInterface selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    /**
     * Takes effect on later binds and Set taps; rows already bound keep their Set button state
     * until rebound.
     */
    public void setResult(VarDataVal result) {
        this.result = result;
    }

    public void setResultFormatType(ResultFormatType resultFormatType) {
        this.resultFormatType = resultFormatType;
    }

}

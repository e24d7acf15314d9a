/*
 * Binds a list of stored parameter values to rows, each row showing a symbol, a formatted value
 * and buttons that set, edit, randomize, clear, copy or select that parameter. Each edit replaces
 * the entry in the shared list, saves the whole list to preferences under "Parameters", rebinds
 * that row and then tells the item-changed listener. Set copies the value given through setResult,
 * using the format from setResultFormatType. Edit and random read the current base type from
 * PreferencesKeeper. Copy and select go to the select listener with a command saying which button
 * was pressed.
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

/**
 * Requires a Context that implements AdapterCallback; bind failures on an invalid position are
 * reported to it.
 */
public class ParametersAdapter extends RecyclerView.Adapter<ParametersAdapter.ItemViewHolder> {
    private final Context context;
    /**
     * The caller's own list is stored, so the data.set calls in the click handlers change the
     * caller's list as well.
     */
    private final ArrayList<VarDataVal> data;
    private final AdapterCallback callback;

    /**
     * Starts true and is only ever set to false, after which onBindViewHolder does nothing for any
     * row.
     */
    private boolean isValidState = true;
    /**
     * Format type copied into a parameter when Set is pressed; it is not used when the parameter
     * is edited, randomized or cleared.
     */
    public ResultFormatType resultFormatType;

    /**
     * Value that Set copies into a row; while null, every row's Set button is disabled.
     */
    private VarDataVal result = null;

    private ItemChangedInterface itemChangedListener = null;
    private SelectItemXOnListInterface selectItemListener = null;
    private OnResultUpdateRequiredListener resultUpdateRequiredListener = null;

    public ParametersAdapter(Context ctx, ArrayList<VarDataVal> vars) {
        this.context = ctx;
        this.data = vars;

        // Failing fast here means callback is never null after construction.
        if (ctx instanceof AdapterCallback)
            callback = (AdapterCallback) ctx;
        else
            throw new ClassCastException("Context must implement AdapterCallback");
    }

    /**
     * Formats the entry's VarData through Formatting, then adds operator highlighting for DMS and
     * DM (degree/minute) or POLAR formats; any other format is returned unchanged.
     */
    private Spanned GetSpannableResult(int position) {
        VarDataVal vdv = data.get(position);
        VarData vd = vdv.getVarData();

        Spanned spannedTemp = Formatting.getFinalFormattedValueToString(vd);

        if (vd.resultFormatType == ResultFormatType.DMS || vd.resultFormatType == ResultFormatType.DM)
            return DMS.HighlightsOperators(spannedTemp);
        else if (vd.resultFormatType == ResultFormatType.POLAR)
            return Polar.HighlightsOperators(spannedTemp);
        else {
            return spannedTemp;
        }
    }

    /**
     * Runs after UpdateHolderBefore so the value view, hidden there, is shown again with the new
     * text.
     */
    private void UpdateHolderAfter(@NonNull ItemViewHolder holder, Spanned finalString) {
        //shows the result after changed
        holder.scrollableTextView.setVisibility(View.VISIBLE);
        holder.scrollableTextView.setExpression(finalString);
    }

    /**
     * Sets enabled states, symbol text, fonts and colors from the entry; a null entry or null
     * value returns early and leaves the recycled row's previous state.
     */
    private void UpdateHolderBefore(@NonNull ItemViewHolder holder, int position) {
        if (data.get(position) == null || data.get(position).getValue() == null)
            return;

        //hides the result before changed
        holder.scrollableTextView.setVisibility(View.GONE);

        // Set works only once a result has been supplied through setResult.
        holder.btnVarSet.setEnabled(result != null);
        // A zero value has nothing to show, copy, store or clear, so those four buttons are
        // disabled; Edit, Random and Select stay usable.
        boolean isZero = data.get(position).getValue().isZero();
        holder.btn_result_dialog.setEnabled(!isZero);
        holder.btn_copy.setEnabled(!isZero);
        holder.btn_ms.setEnabled(!isZero);
        holder.btnVarClear.setEnabled(!isZero);

        holder.textVar.setText(data.get(position).getVarData().symbol.toString());
        holder.scrollableTextView.setTypeFace(MainActivity.tfSymbolsFont);

        // These glyph characters are set only when the symbol font loaded, since they are meant to
        // be drawn with that font.
        if (MainActivity.tfSymbolsFont != null) {
            holder.btn_result_dialog.setText(String.valueOf('\u0245'));
            holder.btn_result_dialog.setTypeface(MainActivity.tfSymbolsFont);
            holder.btn_copy.setText(String.valueOf('\u021a'));
            holder.btn_copy.setTypeface(MainActivity.tfSymbolsFont);
        }

        //test if value isn't zero
        if (!data.get(position).getValue().isZero()) {
            // Nonzero values get the normal background and text color; zero values get the
            // disabled pair.
            holder.textVar.setBackgroundResource(R.drawable.vars_background);
            holder.scrollableTextView.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
        } else {
            holder.textVar.setBackgroundResource(R.drawable.vars_background_disable);
            holder.scrollableTextView.setTextColor(PreferencesKeeper.color_scheme_textcolor_disable);
        }
    }

    /**
     * Lets outside code fire the same item-changed notice that the click handlers send after an
     * edit.
     */
    public void doItemChange() {
        if (itemChangedListener != null)
            itemChangedListener.OnItemChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the position, so an id follows the row's slot rather than its content.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int index) {
        // Once an invalid position has been reported, every later bind returns at once.
        if (isValidState) {
            // The position is read from the holder rather than the index argument and is captured
            // by every click handler below; NO_POSITION means the holder is not attached to a
            // current adapter position.
            int position = holder.getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                if (callback != null) {
                    callback.onInvalidPosition();
                    // The callback is always present here, so the flag is always cleared on this
                    // path.
                    isValidState = false;
                }
                return;
            }

            holder.textVar.setTag("");

            // Formatting runs before UpdateHolderBefore, so a null entry would fail in
            // GetSpannableResult before the null check there is reached.
            Spanned finalString = GetSpannableResult(position);

            UpdateHolderBefore(holder, position);

            UpdateHolderAfter(holder, finalString);

            // Listeners are replaced on every bind; notifyItemChanged after each edit rebinds the
            // row and attaches fresh handlers.
            holder.btnVarSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //update results
                    if (resultUpdateRequiredListener != null)
                        resultUpdateRequiredListener.onOnResultUpdateRequiredListener();

                    // The update listener runs first, so anything it supplies through setResult is
                    // already in result when it is read here.
                    if (result != null) {
                        VarData varData = data.get(position).getVarData();
                        varData.value = result.getVarData().value;
                        varData.angleUnit = result.getVarData().angleUnit;
                        // The row takes the adapter's current format and the global base rather
                        // than those stored in the result.
                        varData.resultFormatType = resultFormatType;
                        varData.baseType = PreferencesKeeper.baseType;
                        BigComplex valueBig = result.getValue();
                        // A new VarDataVal replaces the entry so that the parsed value and its
                        // VarData stay paired.
                        data.set(position, new VarDataVal(varData, valueBig));

                        //store on setting
                        Preferences.storeData(context, "Parameters", VarDataVal.storeDataArray(data));

                        // The list is saved before the rebind and before listeners are told, so
                        // anything they read from preferences already holds the change.
                        notifyItemChanged(position);

                        //notify the change
                        if (itemChangedListener != null)
                            itemChangedListener.OnItemChanged();
                    }
                }
            });

            // Opens a numeric keypad for the row and writes the accepted input back into the same
            // entry.
            holder.btnEditVar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final NumericKeypadDialog dialog = new NumericKeypadDialog(context);

                    // This value is read before the dialog opens; the dialog's callback parses its
                    // own new value.
                    final BigComplex value = data.get(position).getValue();

                    //initial value in the current base
                    String initialValue = "";
                    // In decimal the stored string is shown as is; in other bases only the
                    // truncated real part is converted, e.g. 26.9 in hex becomes the digits of 26,
                    // and a failed conversion leaves the field empty.
                    if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                        initialValue = data.get(position).getVarData().value;
                    } else {
                        try {
                            initialValue = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).toNBaseString(value.re().truncate().toBigInteger(), PreferencesKeeper.baseType);
                        } catch (Exception ex) {
                        }
                    }

                    //get varData
                    final VarData vd = data.get(position).getVarData();
                    // This check comes after value has already been used above.
                    if (vd == null)
                        return;

                    //doesn't show initial value if value was 0
                    if (value.re().compareTo(Apcomplex.ZERO) != 0
                            && !value.isComplex()
                            && vd.baseType == PreferencesKeeper.baseType) {
                        // The old value is offered only when it is a nonzero real number stored in
                        // the current base; a value stored in hex while the calculator is in
                        // decimal opens a blank keypad.
                        dialog.InitialValue = initialValue;

                    } else {
                        dialog.InitialValue = "";
                    }

                    // Builds the title from the symbol with an '@' prefix; with no symbol the text
                    // is just "Edit parameter".
                    dialog.DialogMessage = "  " + "Edit " + (vd.symbol != null ? "'" + '@' + vd.symbol + "' " : "") + "parameter";

                    dialog.setOnDialogClosedListener(new NumericKeypadDialog.OnDialogClosedListener() {
                        @Override
                        public void onEvent(String input) {
                            try {
                                // Input is parsed in the current base; a null result or any thrown
                                // exception shows the same "Invalid value!" message and changes
                                // nothing.
                                BigComplex value = BigComplex.valueOf(input, PreferencesKeeper.baseType);
                                if (value == null) {
                                    AppHandler.notifyMessage(context, "Invalid value!");
                                    return;
                                }

                                // In decimal the raw typed text is kept as the stored string.
                                String finalString = input;

                                //used decimal values for var
                                if (PreferencesKeeper.baseType != BaseTypes.DEC) {
                                    // Non-decimal input is stored as its decimal string with up to
                                    // 200 digits, so the stored text is always decimal.
                                    finalString = value.toString(DecimalFormatType.native_number, 200);
                                }

                                // vd is the same object held by the list, so it changes before
                                // data.set runs.
                                vd.value = finalString;
                                // finalString is never null here, so this branch always runs.
                                if (vd.value != null) {
                                    vd.resultFormatType = ResultFormatType.DECIMAL;
                                    vd.baseType = PreferencesKeeper.baseType;
                                    // Edited values always become plain DECIMAL format, tagged
                                    // with the base the input was typed in.
                                    data.set(position, new VarDataVal(vd, value));

                                    //store on setting
                                    Preferences.storeData(context, "Parameters", VarDataVal.storeDataArray(data));

                                    // Same save, rebind and notify order as for Set.
                                    notifyItemChanged(position);

                                    //notify the change
                                    if (itemChangedListener != null)
                                        itemChangedListener.OnItemChanged();
                                }
                            } catch (Exception ex) {
                                // Any failure while parsing, saving or rebinding shows the same
                                // invalid-value message.
                                AppHandler.notifyMessage(context, "Invalid value!");
                            }
                        }
                    });

                    dialog.show();
                }
            });

            // Replaces the row's value with a random number made in the current base.
            holder.btnVarRand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VarData varData = data.get(position).getVarData();
                    // In decimal a random fraction is rounded to the user's precision; other bases
                    // use the base helper's own random number.
                    if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                        //can be up to 18
                        int presicion = Math.min(PreferencesKeeper.calculator_decimal_precision, 18);

                        //must be up to 130 and round to presicion
                        Apfloat ap = new Apfloat(Math.random(), 130L);
                        // Math.random is first held at 130 digits and then rounded HALF_UP to at
                        // most 18 significant digits; a precision setting of 25 still gives 18.
                        Apfloat value = ApfloatMath.roundToPrecision(ap, presicion, RoundingMode.HALF_UP);
                        // The string written uses the stored value, which is the rounded value.
                        varData.value = value.toString(true);
                        varData.resultFormatType = ResultFormatType.DECIMAL;

                        // Only the decimal branch resets the format to DECIMAL; the other branch
                        // keeps the row's previous format.
                        data.set(position, new VarDataVal(varData, new BigComplex(value)));
                    } else {
                        //make random number in base system
                        Apfloat value = new Apfloat(PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).rnd(), 130L);

                        // The random value in the non-decimal branch is stored as a decimal
                        // string.
                        varData.value = value.toString(true);
                        data.set(position, new VarDataVal(varData, new BigComplex(value)));
                    }
                    // Runs after data.set, but varData is the same object the new entry holds, so
                    // the base still reaches the saved list.
                    varData.baseType = PreferencesKeeper.baseType;

                    //store on setting
                    Preferences.storeData(context, "Parameters", VarDataVal.storeDataArray(data));
                    notifyItemChanged(position);

                    //notify the change
                    if (itemChangedListener != null)
                        itemChangedListener.OnItemChanged();
                }
            });

            // Resets the row to zero: string "0", decimal base, DECIMAL format and the zero
            // constant, which also disables the zero-only buttons on rebind.
            holder.btnVarClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VarData varData = data.get(position).getVarData();
                    varData.value = "0";
                    varData.baseType = BaseTypes.DEC;
                    varData.resultFormatType = ResultFormatType.DECIMAL;
                    BigComplex value = BigComplex.BIG_COMPLEX_ZERO;

                    data.set(position, new VarDataVal(varData, value));

                    //store on setting
                    Preferences.storeData(context, "Parameters", VarDataVal.storeDataArray(data));
                    notifyItemChanged(position);

                    //notify the change
                    if (itemChangedListener != null)
                        itemChangedListener.OnItemChanged();
                }
            });

            // Copies the row's value as text in the base it was stored in.
            holder.btn_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //this option only on pro version
                    if (!PreferencesKeeper.isProVersion) {
                        // Without the pro flag only a notice is shown and nothing is copied.
                        AppHandler.notifyMessage(context, context.getString(R.string.pro_only_feature_notification));
                        return;
                    }

                    try {
                        // Decimal rows copy the stored string; other bases rebuild the text from
                        // the numeric value.
                        String value = data.get(position).getVarData().value;

                        // The row's own stored base decides the text, not the current global base.
                        if (data.get(position).getVarData().baseType != BaseTypes.DEC) {
                            value = "";
                            final BigComplex num = data.get(position).getValue();
                            if (num == null)
                                throw new Exception("");

                            // Only the truncated real part is copied in other bases, e.g. 26.9
                            // gives the digits of 26; a failed conversion copies an empty string.
                            BigInteger value_big = num.re().truncate().toBigInteger();
                            // The empty string is still passed to the clipboard, and that call's
                            // result decides which message appears.
                            try {
                                value =
                                        PreferencesKeeper.bigNBase.Base(data.get(position).getVarData().baseType)
                                                .toNBaseString(value_big, data.get(position).getVarData().baseType);
                            } catch (Exception ex) {
                            }
                        } else {
                            //remove the 'J', 'K' and 'L' chars
                            value =
                                    value
                                            .replace(String.valueOf('J'), "")
                                            .replace(String.valueOf('K'), "")
                                            .replace(String.valueOf('L'), "");
                        }

                        // Copy success is read from the return value; an exception anywhere above
                        // gives the same failure message.
                        boolean isDone = GraphicsHandler.copyToClipBoard(context, value);
                        if (isDone)
                            AppHandler.notifyMessage(context, "The value copied to Clipboard");
                        else
                            AppHandler.notifyMessage(context, "The value cannot be copied!");
                    } catch (Exception ex) {
                        AppHandler.notifyMessage(context, "The value cannot be copied!");
                    }
                }
            });

            // Forwards the row's entry and position to the select listener with setMem; with no
            // listener the click does nothing.
            holder.btn_ms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectItemListener != null) {
                        // The third argument is always null from this adapter.
                        selectItemListener.OnItemSelected(data.get(position), position, null, DialogResultCommand.setMem);
                    }
                }
            });

            // Same forwarding as above, with the result_dialog command.
            holder.btn_result_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectItemListener != null) {
                        selectItemListener.OnItemSelected(data.get(position), position, null, DialogResultCommand.result_dialog);
                    }
                }
            });

            //select an item
            holder.textVar.setOnClickListener(new View.OnClickListener() {
                // Tapping the symbol sends the same selected command as the Select button below.
                @Override
                public void onClick(View v) {
                    if (selectItemListener != null) {
                        selectItemListener.OnItemSelected(data.get(position), position, null, DialogResultCommand.selected);
                    }
                }
            });

            //select an item
            holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                // Same forwarding as for the symbol, with the selected command.
                @Override
                public void onClick(View v) {
                    if (selectItemListener != null) {
                        selectItemListener.OnItemSelected(data.get(position), position, null, DialogResultCommand.selected);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vars_listview_row, parent, false);

        // The update listener also runs each time a new row view is created, not only on Set.
        if (resultUpdateRequiredListener != null)
            resultUpdateRequiredListener.onOnResultUpdateRequiredListener();

        return new ItemViewHolder(view);
    }

    /**
     * Called at holder creation and before each Set click is applied.
     */
    public void setOnResultUpdateRequiredListener(OnResultUpdateRequiredListener ap) {
        resultUpdateRequiredListener = ap;
    }

    //on item changed
    public void setOnSelectItem(ItemChangedInterface ap) {
        // This overload and the next one share a name; the argument's type decides which listener
        // field is set.
        itemChangedListener = ap;
    }

    //on click select item
    public void setOnSelectItem(SelectItemXOnListInterface lis) {
        // Receives the select, memory and result-dialog clicks.
        selectItemListener = lis;
    }

    /**
     * Passing null disables every Set button at the next bind.
     */
    public void setResult(VarDataVal result) {
        this.result = result;
    }

    /**
     * Takes effect only on later Set clicks; rows already set keep their format.
     */
    public void setResultFormatType(ResultFormatType resultFormatType) {
        this.resultFormatType = resultFormatType;
    }

    /**
     * Looks up each row's views once when the view is created, so binding only sets content and
     * listeners.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView textVar;
        public ScrollableTextView scrollableTextView;

        public Button btnVarClear;
        public Button btnVarSet;
        public ImageButton btnEditVar;
        public Button btnSelect;
        public ImageButton btnVarRand;

        public Button btn_result_dialog, btn_copy, btn_ms;

        public ItemViewHolder(View v) {
            super(v);
            textVar = v.findViewById(R.id.txtResultRe);
            // The symbol font is set here at creation; the value view's font is set at every bind.
            textVar.setTypeface(MainActivity.tfSymbolsFont);

            scrollableTextView = v.findViewById(R.id.txtScrollableView);
            btnSelect = v.findViewById(R.id.btnSelect);
            btnVarClear = v.findViewById(R.id.btnVarClear);
            btnVarSet = v.findViewById(R.id.btnVarSet);
            btnEditVar = v.findViewById(R.id.btnEditVar);
            btnVarRand = v.findViewById(R.id.btnVarRand);
            btn_copy = v.findViewById(R.id.btn_copy);
            btn_ms = v.findViewById(R.id.btn_ms);
            btn_result_dialog = v.findViewById(R.id.btn_result_dialog);
        }
    }
}

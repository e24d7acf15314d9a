/*
 * Shows one integer in decimal, binary, octal and hexadecimal inside a dialog-style screen. The
 * caller puts the input in the static fields first: either a raw base value with its source base,
 * or a decimal value with the source base set to DEC. onCreate checks that input, converts it to a
 * decimal BigInteger, and fills each row in its own try block, so a failure in one row only greys
 * out that row. Each row has a popup menu that can store its value in a variable or in memory, or
 * return it to the launching screen through the result intent.
 */
package com.prilerel.apps.ChampCalc.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.NotResizableActivity;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BasesHandler;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.PopupItemsMode;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Models.VarData;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BasesConversionsActivity extends AppCompatActivity implements NotResizableActivity {

    /**
     * Used only to log exceptions that are caught while building or using the popup menus and the
     * row titles.
     */
    private static final Logger logger = Logger.getLogger(BasesConversionsActivity.class.getName());
    /**
     * Decimal input, used when the source base is DEC. It is read once, when the instance field
     * valueDec is initialised, so it must be set before the activity is created.
     */
    public static BigInteger _valueDec = null;
    /**
     * Raw value in the source base's stored form. It must be non-negative and is rejected when the
     * source base is DEC. It is copied into valueBase at construction time.
     */
    public static BigInteger _valueBase = null;
    /**
     * Base the input came from. It chooses whether valueBase or valueDec is the starting point,
     * and which rows reuse valueBase without conversion.
     */
    public static BaseTypes fromBase;
    /**
     * Instance copies are taken when the activity object is built, so later changes to the static
     * fields do not affect this screen. onCreate may overwrite valueDec with the converted value.
     */
    BigInteger valueBase = _valueBase;
    BigInteger valueDec = _valueDec;
    /**
     * These are one-element arrays so the anonymous click listeners can read values assigned later
     * in onCreate. Each holds the row's value as a plain decimal BigInteger string. A slot stays
     * null when that row fails, which makes its popup click do nothing.
     */
    final String[] popupValDec = {null};
    final String[] popupValBin = {null};
    final String[] popupValOct = {null};
    final String[] popupValHex = {null};
    /**
     * Hex colour string used for the bit-size and signedness suffix in the row titles. It is read
     * from preferences when the activity is constructed.
     */
    final String textColor3 = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_3, false);
    /**
     * Starts from the stored preference and is refreshed in onCreate. The value is handed to the
     * configuration-change handler.
     */
    private boolean isNightMode = PreferencesKeeper.isNightModeActive;

    /**
     * Passing 0 for both animations removes the exit transition, so the dialog closes without
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CurrentDisplayInfo.updateActiveWindow(this);
    }

    /**
     * The night-mode flag captured in onCreate is passed along, so the handler can compare it with
     * the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ActivityHandler.OnConfigurationChanged(this, isNightMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHandler.preventDisplayCutout(this);

        AppHandler.StatusAndNavigationBarVisibility(this);

        setContentView(R.layout.result_layout_bases);

        if (getWindow() != null) {
            ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);
        }

        // Whether a tap outside the dialog closes it follows the user preference.
        this.setFinishOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);

        isNightMode = AppHandler.isNightModeActive(this);

        TextView txtDialogCaption = findViewById(R.id.txtDialogCaption);
        if (txtDialogCaption != null) {
            txtDialogCaption.setText("Base-n conversions");
        }

        ImageButton btnClose = findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // The resize button flips a global preference and then asks the display helper to re-apply
        // the window size. The icon is updated first, so it always shows the action the next tap
        // will perform.
        final ImageButton btnResize = findViewById(R.id.btnResize);
        if (btnResize != null) {
            btnResize.setVisibility(View.VISIBLE);
            btnResize.setImageResource(PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog_srink : R.drawable.ic_resize_dialog);
            btnResize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferencesKeeper.isPopupMaximized = !PreferencesKeeper.isPopupMaximized;
                    btnResize.setImageResource(PreferencesKeeper.isPopupMaximized ? R.drawable.ic_resize_dialog_srink : R.drawable.ic_resize_dialog);
                    CurrentDisplayInfo.updateActiveWindow(BasesConversionsActivity.this);
                }
            });
        }

        // Back navigation goes through finish, so it gets the same no-animation exit as the close
        // button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        // Validation of a raw base input. A negative value, or a raw value that claims to be
        // decimal, stops onCreate before any row is filled, leaving only the dialog frame.
        // Otherwise the stored form is converted to a signed decimal, and a failure there reports
        // the overflow message of the source base.
        if (valueBase != null) {
            if (valueBase.signum() == -1 || fromBase == BaseTypes.DEC) {
                AppHandler.notifyMessage(this, "Conversion error!");
                return;
            }
            try {
                valueDec = PreferencesKeeper.bigNBase.Base(fromBase).signedToNegative(valueBase, true);
            } catch (Exception e) {
                AppHandler.notifyMessage(this, BasesHandler.getOVERFLOW_EXCEPTION(fromBase));
                return;
            }
        }

        // A decimal-sourced request needs valueDec, because valueBase is not consulted for DEC.
        if (fromBase == BaseTypes.DEC && valueDec == null) {
            AppHandler.notifyMessage(this, "Conversion error!");
            return;
        }

        final AppCompatTextView text_decimal = findViewById(R.id.text_decimal);
        final AppCompatTextView text_binary = findViewById(R.id.text_binary);
        final AppCompatTextView text_octal = findViewById(R.id.text_octal);
        final AppCompatTextView text_hexadecimal = findViewById(R.id.text_hexadecimal);

        // The four menu buttons are made non-focusable, so they do not take keyboard or focus
        // navigation away from the rows.
        final ImageButton popup_menu_dec = findViewById(R.id.popup_menu_dec);
        popup_menu_dec.setFocusable(false);

        final ImageButton popup_menu_bin = findViewById(R.id.popup_menu_bin);
        popup_menu_bin.setFocusable(false);

        final ImageButton popup_menu_oct = findViewById(R.id.popup_menu_oct);
        popup_menu_oct.setFocusable(false);

        final ImageButton popup_menu_hex = findViewById(R.id.popup_menu_hex);
        popup_menu_hex.setFocusable(false);

        // One shared handler serves all four popup menus. The row is identified by the VarData's
        // baseType, not by the button that opened the menu. Senders that are not exactly VarData,
        // and base types outside the four rows, are ignored.
        final SelectItemXOnListInterface selectItemXOnListInterface = new SelectItemXOnListInterface() {
            @Override
            public void OnItemSelected(Object sender, int position, Object data, DialogResultCommand command) {
                if (sender == null || !sender.getClass().equals(VarData.class)) {
                    return;
                }

                VarData item = (VarData) sender;
                AppCompatTextView txtView;

                switch (item.baseType) {
                    case DEC:
                        txtView = text_decimal;
                        break;
                    case BIN:
                        txtView = text_binary;
                        break;
                    case OCT:
                        txtView = text_octal;
                        break;
                    case HEX:
                        txtView = text_hexadecimal;
                        break;
                    default:
                        return;
                }

                switch (command) {
                    // Opens the variable screen with the item passed through a static field rather
                    // than the intent. The extra asks that screen to refresh its list.
                    case setVar: {
                        Intent intent = new Intent(BasesConversionsActivity.this, SetInVarActivity.class);
                        SetInVarActivity.data = item;
                        intent.putExtra("INVALIDATE_ADAPTER", true);
                        startActivity(intent);
                    }
                    break;
                    // The item's value is the decimal string from the popupVal slot, so it is
                    // always stored with the DECIMAL format type. The row's base type is kept so
                    // it can be shown in that base.
                    case setMem: {
                        MemoryActivity.storeValueInMemory(BasesConversionsActivity.this, item.value, ResultFormatType.DECIMAL, item.baseType, "Data");
                    }
                    break;
                    // Sends the row back to the launcher. The chosen base is saved as prevBaseType
                    // and also put in SELECT_BASE. The row's visible text, with formatting
                    // removed, becomes the display string. The display-replacement extras are
                    // added only when that string is not empty. The launching intent is reused as
                    // the result, so its original extras go back with it.
                    case selected: {
                        try {
                            PreferencesKeeper.prevBaseType = item.baseType;
                            String _display = EquationHandler.toCalculatorDisplayString(Formatting.removeFormatting(txtView.getText().toString()), true, true, item.baseType);
                            Intent intent = getIntent();
                            intent.putExtra("SELECT_BASE", item.baseType.getValue());
                            if (!_display.isEmpty()) {
                                intent.putExtra("CLEAR_DISPLAY", true);
                                intent.putExtra("ADD_TO_DISPLAY", _display);
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (Exception e) {
                            logger.log(Level.SEVERE, "message", e);
                        }
                    }
                    break;
                }
            }
        };

        // Each menu button is inert until its row has converted successfully. The menu gets the
        // row text for display and a VarData holding the plain decimal value.
        popup_menu_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (popupValDec[0] == null) {
                        return;
                    }

                    VarData item = new VarData(null, popupValDec[0], ResultFormatType.DECIMAL, PreferencesKeeper.angleUnit, BaseTypes.DEC);
                    PopupItemsMode popupItemsMode = new PopupItemsMode((true), (true), (true), (true), (false), (false), (true));

                    AppHandler.showPopupMenu(BasesConversionsActivity.this,
                            view, -1, text_decimal.getText().toString(), item, true, true,
                            text_decimal, popupItemsMode, selectItemXOnListInterface);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        popup_menu_bin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (popupValBin[0] == null) {
                        return;
                    }

                    VarData item = new VarData(null, popupValBin[0], ResultFormatType.DECIMAL, PreferencesKeeper.angleUnit, BaseTypes.BIN);
                    PopupItemsMode popupItemsMode = new PopupItemsMode((true), (true), (true), (true), (false), (false), (true));

                    AppHandler.showPopupMenu(BasesConversionsActivity.this,
                            view, -1,
                            text_binary.getText().toString(), item, true, true,
                            text_binary, popupItemsMode, selectItemXOnListInterface);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        popup_menu_oct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (popupValOct[0] == null) {
                        return;
                    }

                    VarData item = new VarData(null, popupValOct[0], ResultFormatType.DECIMAL, PreferencesKeeper.angleUnit, BaseTypes.OCT);
                    PopupItemsMode popupItemsMode = new PopupItemsMode((true), (true), (true), (true), (false), (false), (true));

                    AppHandler.showPopupMenu(BasesConversionsActivity.this,
                            view, -1,
                            text_octal.getText().toString(), item, true, true,
                            text_octal, popupItemsMode, selectItemXOnListInterface);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        popup_menu_hex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (popupValHex[0] == null) {
                        return;
                    }

                    VarData item = new VarData(null, popupValHex[0], ResultFormatType.DECIMAL, PreferencesKeeper.angleUnit, BaseTypes.HEX);
                    PopupItemsMode popupItemsMode = new PopupItemsMode((true), (true), (true), (true), (false), (false), (true));

                    AppHandler.showPopupMenu(BasesConversionsActivity.this,
                            view, -1,
                            text_hexadecimal.getText().toString(), item, true, true,
                            text_hexadecimal, popupItemsMode, selectItemXOnListInterface);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "message", e);
                }
            }
        });

        // Each non-decimal title gets a smaller coloured suffix with the base's bit width and the
        // signedness setting. For example, if getBitSizeX returned 32, the binary title would read
        // its bold label, two non-breaking spaces, then "32-bits " and the signedness text. One
        // failure skips the remaining titles.
        try {
            AppCompatTextView title_binary = findViewById(R.id.title_binary);
            title_binary.setText(GraphicsHandler.fromHtml("<b>"
                    + title_binary.getText().toString() + "</b><font color=\"#" + textColor3 + "\">&nbsp;&nbsp;<small>" + PreferencesKeeper.bigNBase.Base(BaseTypes.BIN).getBitSizeX() + "-bits " + PreferencesKeeper.bases_number_representation.getSignedness() + "</small></font>"));

            AppCompatTextView title_octal = findViewById(R.id.title_octal);
            title_octal.setText(GraphicsHandler.fromHtml("<b>"
                    + title_octal.getText().toString() + "</b><font color=\"#" + textColor3 + "\">&nbsp;&nbsp;<small>" + PreferencesKeeper.bigNBase.Base(BaseTypes.OCT).getBitSizeX() + "-bits " + PreferencesKeeper.bases_number_representation.getSignedness() + "</small></font>"));

            AppCompatTextView title_hexadecimal = findViewById(R.id.title_hexadecimal);
            title_hexadecimal.setText(GraphicsHandler.fromHtml("<b>"
                    + title_hexadecimal.getText().toString() + "</b><font color=\"#" + textColor3 + "\">&nbsp;&nbsp;<small>" + PreferencesKeeper.bigNBase.Base(BaseTypes.HEX).getBitSizeX() + "-bits " + PreferencesKeeper.bases_number_representation.getSignedness() + "</small></font>"));
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }

        final ImageButton btnHelp = findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BasesConversionsActivity.this, HelpActivity.class);
                    // Index 15 chooses the help page that is opened. Its meaning is defined by
                    // HelpActivity.
                    intent.putExtra("index", 15);
                    startActivity(intent);
                }
            });
        }

        // The decimal row starts in the text font, and the other rows in the symbols font. The
        // decimal row switches to the symbols font only after it converts successfully, and every
        // error path switches its row back to the text font.
        text_decimal.setTypeface(MainActivity.tfTextFont);
        text_binary.setTypeface(MainActivity.tfSymbolsFont);
        text_octal.setTypeface(MainActivity.tfSymbolsFont);
        text_hexadecimal.setTypeface(MainActivity.tfSymbolsFont);

        try {
            // The decimal value is either valueDec, or valueBase converted again from the source
            // base. The row shows it through the calculator's normal number formatting. The same
            // string is saved for the popup menu.
            BigInteger vDec = (fromBase == BaseTypes.DEC ? valueDec : PreferencesKeeper.bigNBase.Base(fromBase).signedToNegative(valueBase, true));
            BigComplex vDec_BigComplex = new BigComplex(vDec.toString(), BaseTypes.DEC);
            popupValDec[0] = vDec.toString();
            Spanned str = GraphicsHandler.fromHtml(Formatting.getFinalFormattedValueAsText(
                    vDec_BigComplex, -1, true, true, null, PreferencesKeeper.calculator_number_format,
                    PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, PreferencesKeeper.angleUnit, null, false));
            text_decimal.setTypeface(MainActivity.tfSymbolsFont);
            text_decimal.setText(str);
        } catch (Exception e) {
            // On failure the exception message is shown in the muted colour, with one trailing
            // asterisk removed. For example, "Too large*" becomes "Too large". A null message
            // shows as empty text. The menu button is disabled and dimmed to half opacity.
            String err = e.getMessage() != null ? e.getMessage() : "";
            err = (!err.isEmpty() && err.charAt(err.length() - 1) == '*' ? err.substring(0, err.length() - 1) : err);
            text_decimal.setTypeface(MainActivity.tfTextFont);
            text_decimal.setTextColor(PreferencesKeeper.color_scheme_textcolor_3);
            text_decimal.setText(err);
            popup_menu_dec.setEnabled(false);
            popup_menu_dec.setAlpha(0.5f);
        }

        // When the source is already hexadecimal, valueBase is used as is. Any other source is
        // first brought to a signed decimal value, checked against the hex bit width, and then
        // turned into the hex base's stored form with negativeToSigned. The popup slot gets this
        // stored form as a decimal string.
        try {
            BigInteger vHex;
            if (fromBase == BaseTypes.HEX) {
                vHex = valueBase;
            } else {
                vHex = (fromBase == BaseTypes.DEC ? valueDec : PreferencesKeeper.bigNBase.Base(fromBase).signedToNegative(valueBase, true));
                if (PreferencesKeeper.bigNBase.Base(BaseTypes.HEX).isNumberOverflow(vHex, false)) {
                    // The asterisk marks the message as a thrown overflow. The catch below does
                    // not read this message, though.
                    throw new ArithmeticException("*" + BasesHandler.getOVERFLOW_EXCEPTION(BaseTypes.HEX));
                }
                vHex = PreferencesKeeper.bigNBase.Base(BaseTypes.HEX).negativeToSigned(vHex, BaseTypes.HEX);
            }
            if (vHex != null) {
                popupValHex[0] = vHex.toString();
            }
            // Rendering returns null for a value it cannot express. That null is turned into an
            // exception so the shared error path handles it.
            String hex = PreferencesKeeper.bigNBase.getNBaseString(vHex, BaseTypes.HEX);
            if (hex == null) {
                throw new ArithmeticException("error!");
            }
            // Only the hexadecimal row goes through this extra display substitution before the
            // base-specific formatting.
            hex = PreferencesKeeper.bigNBase.replaceHexForDisplay(hex);
            text_hexadecimal.setText(PreferencesKeeper.bigNBase.getFormattedResult(BaseTypes.HEX, hex));
        } catch (Exception e) {
            // Every failure in this row, including the null-render case, shows the hex overflow
            // message from BasesHandler with its trailing asterisk stripped. Unlike the decimal
            // row, this row never shows the caught exception's own message.
            String err = BasesHandler.getOVERFLOW_EXCEPTION(BaseTypes.HEX);
            err = (err.charAt(err.length() - 1) == '*' ? err.substring(0, err.length() - 1) : err);
            text_hexadecimal.setTypeface(MainActivity.tfTextFont);
            text_hexadecimal.setTextColor(PreferencesKeeper.color_scheme_textcolor_3);
            text_hexadecimal.setText(err);
            popup_menu_hex.setEnabled(false);
            popup_menu_hex.setAlpha(0.5f);
        }

        // Same flow as the hex row, applied to the binary bit width: reuse valueBase for a binary
        // source, otherwise convert, check for overflow, and map to stored form. There is no
        // display substitution before formatting.
        try {
            BigInteger binValue;
            if (fromBase == BaseTypes.BIN) {
                binValue = valueBase;
            } else {
                binValue = (fromBase == BaseTypes.DEC ? valueDec : PreferencesKeeper.bigNBase.Base(fromBase).signedToNegative(valueBase, true));
                if (PreferencesKeeper.bigNBase.Base(BaseTypes.BIN).isNumberOverflow(binValue, false)) {
                    throw new ArithmeticException("*" + BasesHandler.getOVERFLOW_EXCEPTION(BaseTypes.BIN));
                }
                binValue = PreferencesKeeper.bigNBase.Base(BaseTypes.BIN).negativeToSigned(binValue, BaseTypes.BIN);
            }
            if (binValue != null) {
                popupValBin[0] = binValue.toString();
            }
            String bin = PreferencesKeeper.bigNBase.getNBaseString(binValue, BaseTypes.BIN);
            if (bin == null) {
                throw new ArithmeticException("error!");
            }
            text_binary.setText(PreferencesKeeper.bigNBase.getFormattedResult(BaseTypes.BIN, bin));
        } catch (Exception e) {
            // Any failure shows the binary overflow text, dims the row and disables its menu.
            // popupValBin can still hold a value if the failure came after it was set, but the
            // disabled button stops the menu from opening.
            String err = BasesHandler.getOVERFLOW_EXCEPTION(BaseTypes.BIN);
            err = (err.charAt(err.length() - 1) == '*' ? err.substring(0, err.length() - 1) : err);
            text_binary.setTypeface(MainActivity.tfTextFont);
            text_binary.setTextColor(PreferencesKeeper.color_scheme_textcolor_3);
            text_binary.setText(err);
            popup_menu_bin.setEnabled(false);
            popup_menu_bin.setAlpha(0.5f);
        }

        // Octal follows the binary flow: reuse valueBase when the source is octal, otherwise run
        // the overflow check and the stored-form conversion for the octal width.
        try {
            BigInteger octValue;
            if (fromBase == BaseTypes.OCT) {
                octValue = valueBase;
            } else {
                octValue = (fromBase == BaseTypes.DEC ? valueDec : PreferencesKeeper.bigNBase.Base(fromBase).signedToNegative(valueBase, true));
                if (PreferencesKeeper.bigNBase.Base(BaseTypes.OCT).isNumberOverflow(octValue, false)) {
                    throw new ArithmeticException("*" + BasesHandler.getOVERFLOW_EXCEPTION(BaseTypes.OCT));
                }
                octValue = PreferencesKeeper.bigNBase.Base(BaseTypes.OCT).negativeToSigned(octValue, BaseTypes.OCT);
            }
            if (octValue != null) {
                popupValOct[0] = octValue.toString();
            }
            String oct = PreferencesKeeper.bigNBase.getNBaseString(octValue, BaseTypes.OCT);
            if (oct == null) {
                throw new ArithmeticException("error!");
            }
            text_octal.setText(PreferencesKeeper.bigNBase.getFormattedResult(BaseTypes.OCT, oct));
        } catch (Exception e) {
            // Any failure here falls back to the octal overflow text, whatever caused it. The row
            // is muted and its menu disabled, as in the other rows.
            String err = BasesHandler.getOVERFLOW_EXCEPTION(BaseTypes.OCT);
            err = (err.charAt(err.length() - 1) == '*' ? err.substring(0, err.length() - 1) : err);
            text_octal.setTypeface(MainActivity.tfTextFont);
            text_octal.setTextColor(PreferencesKeeper.color_scheme_textcolor_3);
            text_octal.setText(err);
            popup_menu_oct.setEnabled(false);
            popup_menu_oct.setAlpha(0.5f);
        }
    }
}

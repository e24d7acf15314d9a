package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.prilerel.apps.ChampCalc.Adapters.ShareDialogAdapter;
import com.prilerel.apps.ChampCalc.Dialogs.CustomDialog;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.ShareHandler;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplexMath;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.DecimalFormatType;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.NumberFormat;
import com.prilerel.apps.ChampCalc.Models.ResultFormatType;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableResultView;
import com.prilerel.apps.ChampCalc.Services.exp4j.FirstFunc;
import java.math.BigInteger;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Shared by all instances. It is volatile so a value written on one thread is visible to
     * others.
     */
    public static volatile Typeface tfSymbolsFont = null;

    /**
     * Static and volatile. The format dialogs reset it before calling Apply_Result, and any thread
     * sees the latest value.
     */
    public static volatile boolean isCalculatingFinal = false;

    public BodySurfaceView bodySurfaceView = null;
    public DisplayPanelView DisplayPanel = null;
    /**
     * Holds the activity itself so anonymous listeners can pass it where a Context is needed.
     */
    private final Context context = this;
    private CustomEditText editText = null;
    private ScrollableResultView resultView = null;
    private boolean isResult = false;
    private FirstFunc firstFunc = null;


    /**
     * Opens the angle conversion dialog. Each option sends its key code through KeyPressed and
     * then closes the dialog.
     */
    public void openDRGConvDialog()
    {
        Rect rBTN = bodySurfaceView.buttons.getButton(10006).getBounds();
        // In portrait the dialog opens just under button 10006, overlapping it by 40 pixels. In
        // landscape it aligns with the top of the body view.
        int top = (PreferencesKeeper.isLandscapeMode) ?
                bodySurfaceView.getTop() :
                (rBTN.bottom + bodySurfaceView.getTop() - 40);

        final CustomDialog alertDialog = new CustomDialog(this, "Convert Angle", R.layout.drg_list_dialog2, top,0.6f,0.0f, 0);
        alertDialog.show();
        View content = alertDialog.getView();
        TextView degree = content.findViewById(R.id.txtConvDEG);
        TextView radian = content.findViewById(R.id.txtConvRAD);
        TextView grade = content.findViewById(R.id.txtConvGRAD);

        TextView degree2radian = content.findViewById(R.id.txtConvDEG2RAD);
        TextView degree2grade = content.findViewById(R.id.txtConvDEG2GRAD);
        TextView radian2degree = content.findViewById(R.id.txtConvRAD2DEG);
        TextView radian2grade = content.findViewById(R.id.txtConvRAD2GRAD);
        TextView grade2degree = content.findViewById(R.id.txtConvGRAD2DEG);
        TextView grade2radian = content.findViewById(R.id.txtConvGRAD2RAD);

        ImageButton btnHelp = content.findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                    // The index extra picks the help entry. Each dialog passes its own value: 4
                    // here, 20 for result format and 12 for share.
                    intent.putExtra("index", 4);
                    startActivity(intent);
                }
            });
        }

        // key codes of the angle conversions
        degree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(10008, false);
                alertDialog.dismiss();
            }
        });

        radian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(10009, false);
                alertDialog.dismiss();
            }
        });

        grade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(10010, false);
                alertDialog.dismiss();
            }
        });

        degree2radian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4040, false);
                alertDialog.dismiss();
            }
        });

        degree2grade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4041, false);
                alertDialog.dismiss();
            }
        });

        radian2degree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4042, false);
                alertDialog.dismiss();
            }
        });

        radian2grade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4043, false);
                alertDialog.dismiss();
            }
        });

        grade2degree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4044, false);
                alertDialog.dismiss();
            }
        });

        grade2radian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyPressed(4045, false);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * Shows the four result formats, each rendering the current value, with the active one
     * highlighted. Picking a different one switches the format and may recalculate.
     */
    public void openResultFormatDialog()
    {
        Rect rBTN = bodySurfaceView.buttons.getButton(10005).getBounds();
        // This uses the same placement rule as the angle dialog, anchored to button 10005.
        int top = (PreferencesKeeper.isLandscapeMode) ?
                    bodySurfaceView.getTop() :
                    (rBTN.bottom + bodySurfaceView.getTop() - 40);

        final CustomDialog alertDialog = new CustomDialog(this, "Calculation Result Format", R.layout.result_format_dialog, top,0.9f,0.0f, 0);
        alertDialog.show();
        View content = alertDialog.getView();

        LinearLayout formatDecimal = content.findViewById(R.id.format_decimal);
        View formatDecimalSelect = content.findViewById(R.id.format_decimal_select);
        TextView formatDecimalExample = content.findViewById(R.id.format_decimal_example);

        LinearLayout formatDegMinSec = content.findViewById(R.id.format_dms);
        View formatDegMinSecSelect = content.findViewById(R.id.format_dms_select);
        TextView formatDegMinSecExample = content.findViewById(R.id.format_dms_example);

        LinearLayout formatDegMin = content.findViewById(R.id.format_dm);
        View formatDegMinSelect = content.findViewById(R.id.format_dm_select);
        TextView formatDegMinExample = content.findViewById(R.id.format_dm_example);

        LinearLayout formatPolar = content.findViewById(R.id.format_polar);
        View formatPolarSelect = content.findViewById(R.id.format_polar_select);
        TextView formatPolarExample = content.findViewById(R.id.format_polar_example);

        formatDecimalExample.setTypeface(tfSymbolsFont);
        formatDegMinSecExample.setTypeface(tfSymbolsFont);
        formatDegMinExample.setTypeface(tfSymbolsFont);
        formatPolarExample.setTypeface(tfSymbolsFont);


        final ImageButton btnHelp = content.findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                    intent.putExtra("index", 20);
                    startActivity(intent);
                }
            });
        }

        // The examples are built from the displayed value. With no value, the example fields keep
        // the layout's own text.
        BigComplex result = DisplayPanel.resultHandler.getDisplayResult(true);
        if (result != null) {
            Polar polar = Polar.toPolar(result);
            DMS dms = DMS.toDMS(result, true);
            DMS dm = DMS.toDMS(result, false);

            CharSequence valueFormattedPolar, valueFormattedDMS, valueFormattedDM;
            Spanned valueFormattedDec = Formatting.getFinalFormattedValue(result, -1, false, false, null,
                    PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, null, null, false);
            valueFormattedPolar = Formatting.getFinalFormattedValue(polar, -1, false, false, null,
                    PreferencesKeeper.calculator_number_format, PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, PreferencesKeeper.angleUnit, null, false);
            // The DMS and DM examples always use NumberFormat.Normal, ignoring the user's number
            // format. Decimal and polar follow it. Only the angle-based forms receive the angle
            // unit.
            valueFormattedDMS = Formatting.getFinalFormattedValue(dms, -1, false, false, null,
                    NumberFormat.Normal, PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, PreferencesKeeper.angleUnit, null, false);
            valueFormattedDM = Formatting.getFinalFormattedValue(dm, -1, false, false, null,
                    NumberFormat.Normal, PreferencesKeeper.calculator_trailing_zeros, BaseTypes.DEC, PreferencesKeeper.angleUnit, null, false);

            // Highlighting runs only on non-empty output. The cast holds because
            // getFinalFormattedValue returns Spanned, as the decimal assignment shows.
            if (valueFormattedDMS != null && valueFormattedDMS.length() > 0)
                valueFormattedDMS = DMS.HighlightsOperators((Spanned)valueFormattedDMS);

            if (valueFormattedDM != null && valueFormattedDM.length() > 0)
                valueFormattedDM = DMS.HighlightsOperators((Spanned)valueFormattedDM);

            if (valueFormattedPolar != null && valueFormattedPolar.length() > 0)
                valueFormattedPolar = Polar.HighlightsOperators((Spanned)valueFormattedPolar);

            formatDecimalExample.setText( valueFormattedDec);
            formatPolarExample.setText(valueFormattedPolar);
            formatDegMinSecExample.setText( valueFormattedDMS);
            formatDegMinExample.setText( valueFormattedDM);
        }

        LinearLayout formatSelected = null;
        View formatSelectedSelect = null;
        // A format outside these four leaves formatSelected null, so no row is marked.
        switch (PreferencesKeeper.getResultFormatType()) {
            case DECIMAL:
                formatSelected =  formatDecimal;
                formatSelectedSelect = formatDecimalSelect;
                break;
            case DMS:
                formatSelected =  formatDegMinSec;
                formatSelectedSelect = formatDegMinSecSelect;
                break;
            case DM:
                formatSelected =  formatDegMin;
                formatSelectedSelect = formatDegMinSelect;
                break;
            case POLAR:
                formatSelected =  formatPolar;
                formatSelectedSelect = formatPolarSelect;
                break;
        }

        if (formatSelected != null) {
            formatSelected.setBackgroundColor(PreferencesKeeper.color_scheme_selection_textcolor);
            formatSelectedSelect.setVisibility(View.VISIBLE);
        }

        if (formatDecimal != null) {
            formatDecimal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing the format that is already active only closes the dialog, with no
                    // redraw or recalculation.
                    if (PreferencesKeeper.resultFormatType == ResultFormatType.DECIMAL) {
                        alertDialog.dismiss();
                        return;
                    }

                    // Both the stored preference and the display panel are updated, and the panel
                    // is redrawn before any recalculation.
                    PreferencesKeeper.resultFormatType = ResultFormatType.DECIMAL;
                    DisplayPanel.setResultFormatType(ResultFormatType.DECIMAL, true);
                    DisplayPanel.invalidate();

                    // Recalculation happens only when a result is shown or automatic calculation
                    // is on. isCalculatingFinal is cleared first, and Apply_Result receives the
                    // inverse of isResult. The other three format listeners repeat these steps.
                    if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                        isCalculatingFinal = false;
                        Apply_Result(!isResult);
                    }
                    alertDialog.dismiss();
                }
            });
        }

        if (formatPolar != null) {
            formatPolar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferencesKeeper.resultFormatType == ResultFormatType.POLAR) {
                        alertDialog.dismiss();
                        return;
                    }

                    PreferencesKeeper.resultFormatType = ResultFormatType.POLAR;
                    DisplayPanel.setResultFormatType(ResultFormatType.POLAR, true);
                    DisplayPanel.invalidate();

                    if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                        isCalculatingFinal = false;
                        Apply_Result(!isResult);
                    }
                    alertDialog.dismiss();
                }
            });
        }


        if (formatDegMinSec != null) {
            formatDegMinSec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferencesKeeper.resultFormatType == ResultFormatType.DMS) {
                        alertDialog.dismiss();
                        return;
                    }

                    PreferencesKeeper.resultFormatType = ResultFormatType.DMS;
                    DisplayPanel.setResultFormatType(ResultFormatType.DMS, true);
                    DisplayPanel.invalidate();

                    if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                        isCalculatingFinal = false;
                        Apply_Result(!isResult);
                    }
                    alertDialog.dismiss();
                }
            });
        }


        if (formatDegMin != null) {
            formatDegMin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferencesKeeper.resultFormatType == ResultFormatType.DM) {
                        alertDialog.dismiss();
                        return;
                    }

                    PreferencesKeeper.resultFormatType = ResultFormatType.DM;
                    DisplayPanel.setResultFormatType(ResultFormatType.DM, true);
                    DisplayPanel.invalidate();

                    if (isResult || PreferencesKeeper.calculator_automatic_calculation_mode) {
                        isCalculatingFinal = false;
                        Apply_Result(!isResult);
                    }
                    alertDialog.dismiss();
                }
            });
        }

    }



    /**
     * Offers screenshot sharing, more information or base conversion, and clipboard actions for
     * the current result.
     */
    public void openShareDialog()
    {
        // The dialog is anchored by gravity to the bottom centre, so the top offset is 0, unlike
        // the other two dialogs.
        final CustomDialog alertDialog = new CustomDialog(this, "Share", R.layout.share_list_dialog, 0,0.6f,0.0f, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        alertDialog.show();
        View content = alertDialog.getView();

        // A missing view or missing text both become an empty string, so the emptiness check below
        // covers both cases.
        String result = (resultView != null && resultView.getText() != null) ? resultView.getText() : "";

        // Item order here must match icons, itemStates and the positions in the click switch. The
        // middle label depends on the base in the same way the position-1 handler branches on it.
        String[] str = new String[]{"Share as image", PreferencesKeeper.baseType == BaseTypes.DEC ? "More information" : "Base-n conversions", "Clipboard"};
        Integer[] icons = new Integer[]{R.drawable.ic_share_share, R.drawable.ic_share_result_dialog, R.drawable.ic_share_clipboard};

        boolean isUsefulInfo = (DisplayPanel != null && resultView != null
                && !DisplayPanel.resultHandler.isError() && result != null && !result.isEmpty());

        // The first two entries need a non-empty expression and a non-empty, error-free result.
        // Clipboard is always enabled.
        boolean[] itemStates = new boolean[]{editText.length() > 0 && isUsefulInfo,
                editText.length() > 0 && isUsefulInfo,
                true};

        final ShareDialogAdapter lvAdapter = new ShareDialogAdapter(MainActivity.this, str, icons, itemStates);

        final ImageButton btnHelp = content.findViewById(R.id.btnHelp);
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                    intent.putExtra("index", 12);
                    startActivity(intent);
                }
            });
        }

        ListView lv = content.findViewById(R.id.CustomListView);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    default:
                        break;

                    case 0: //Share Screenshot
                        Bitmap screenshot = screenShot();
                        if (screenshot != null) {
                            ShareHandler.shareScreenshot(context, screenshot);
                        }
                        break;

                    case 1: //More information
                        // After a completed calculation this takes the final result, otherwise the
                        // intermediate one. A null value skips both activities, and the dialog
                        // still closes.
                        BigComplex n = (isResult) ? DisplayPanel.resultHandler.getResult() : DisplayPanel.resultHandler.getNotFinalResult();
                        if (n != null) {
                            // The rounding fix is applied before either target activity sees the
                            // value.
                            n = BigComplexMath.toFixedRoundingIssue(n);
                            if (PreferencesKeeper.baseType == BaseTypes.DEC) {
                                // The target activity gets its input through static fields rather
                                // than Intent extras, so every field must be assigned before
                                // launch. The value is written at full precision in native number
                                // format.
                                MoreInformationActivity.txtValueMaxPrecision = n.toString(DecimalFormatType.native_number, 0, false);
                                MoreInformationActivity.froBase = PreferencesKeeper.baseType;
                                MoreInformationActivity.angleUnit = n.angleUnit;

                                MoreInformationActivity.showExpression = true;
                                MoreInformationActivity.firstFunc = firstFunc;
                                MoreInformationActivity.editTextString = (editText.getText() != null) ? editText.getText().toString() : "";

                                mStartForResult.launch(new Intent(MainActivity.this, MoreInformationActivity.class));
                            } else {
                                //gets the number with no decimals
                                BigInteger v = n.re().truncate().toBigInteger();
                                // A negative integer is not passed with its sign. Its magnitude is
                                // handed to the current base's negate instead.
                                if (v.signum() == -1) //number negative
                                    v = PreferencesKeeper.bigNBase.Base(PreferencesKeeper.baseType).negate(v.abs());
                                BasesConversionsActivity._valueBase = v;
                                // Only the base value is supplied. The decimal field is cleared so
                                // no value from an earlier launch is carried over.
                                BasesConversionsActivity._valueDec = null;
                                BasesConversionsActivity.fromBase = PreferencesKeeper.baseType;

                                mStartForResult.launch(new Intent(MainActivity.this, BasesConversionsActivity.class));
                            }
                        }
                        break;

                    case 2: //Clipboard
                        openClipboardDialog();
                        break;
                }
                // Every item closes the dialog after its action, including an unknown position.
                alertDialog.dismiss();
            }
        });

        lv.setAdapter(lvAdapter);
    }


}

/*
 * A dialog that shows a given layout on a transparent background, fills in an optional caption,
 * and wires up optional close and resize buttons. Its window is positioned and sized when it is
 * attached, through setWindowLocationAndSize. The width and height arguments carry a small
 * encoding: zero means wrap content, a negative value means full screen minus a margin, a value up
 * to 1 means a fraction of the screen, and a larger value means an absolute size. While it is
 * being created, the dialog also records itself as MainActivity.activeDialog.
 */
package com.prilerel.apps.ChampCalc.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prilerel.apps.ChampCalc.Activities.MainActivity;
import com.prilerel.apps.ChampCalc.Handlers.ActivityHandler;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CustomDialog extends AlertDialog {
    private final String caption;
    private final int layout_id;
    private final int top;
    private final float width;
    private final float height;
    /**
     * -1 selects the default gravity of top-centred.
     */
    private final int gravity;
    private View view = null;
    private static final Logger logger = Logger.getLogger(CustomDialog.class.getName());

    public CustomDialog(Context context, String caption, int layout_id, int top, float width, float height) {
        this(context, caption, layout_id, top, width, height, -1);
    }

    public CustomDialog(Context context, String caption, int layout_id, int top, float width, float height, int gravity) {
        super(context);
        this.caption = caption;
        this.layout_id = layout_id;
        this.top = top;
        this.width = width;
        this.height = height;
        this.gravity = gravity;
    }

    /**
     * Convenience overload that uses the default gravity of -1.
     */
    public static void setWindowLocationAndSize(Window window, int top, float width, int height) {
        setWindowLocationAndSize(window, top, width, height, -1);
    }

    public static void setWindowLocationAndSize(Window window, int top, float width, float height, int gravity) {
        try {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A negative top offset is clamped to 0.
            if (top < 0) {
                top = 0;
            }
            layoutParams.gravity = gravity == -1 ? Gravity.TOP | Gravity.CENTER : gravity;
            // The y offset is applied only for sized heights, so a wrap-content window keeps its
            // existing y.
            if (height != 0) {
                layoutParams.y = top;
            }
            if (height == 0) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else if (height < 0) {
                // Negative height is a bottom margin; with full height 2000, y 40 and height -30,
                // the result is 2000 - 40 - 30 = 1930.
                layoutParams.height = CurrentDisplayInfo.fullHeightPixels - layoutParams.y + (int) height;
            } else if (height < 1) {
                // A fractional height scales the screen; for example, 0.5 of 2000 gives 1000.
                layoutParams.height = (int) ((float) CurrentDisplayInfo.fullHeightPixels * height);
            } else if (height > 0) {
                layoutParams.height = (int) height;
            }
            if (width == 0) {
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else if (width < 0) {
                // Negative width is a margin taken off both sides; for example, width -3 subtracts
                // dpToPx(6) from the full width.
                layoutParams.width = CurrentDisplayInfo.fullWidthPixels - GraphicsHandler.dpToPx(-2 * (int) width);
            } else if (width > 1) {
                // Widths above 1 are treated as dp and converted with dpToPx.
                layoutParams.width = GraphicsHandler.dpToPx((int) width);
            } else {
                // Widths up to 1 are a fraction of the full width.
                layoutParams.width = (int) ((float) CurrentDisplayInfo.fullWidthPixels * width);
            }
            window.setAttributes(layoutParams);
        }
        catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
    }

    public View getView() {
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizing happens here because the window exists by this point.
        setWindowLocationAndSize(this.getWindow(), top, width, height, gravity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout_id);
        if (getWindow() != null) {
            // The null checks on getWindow skip window-dependent setup when no window is present.
            ActivityHandler.handleEdgeToEdge(getWindow(), R.id.rootView);
        }
        if (getWindow() != null) {
            view = getWindow().getDecorView();
        }
        setCanceledOnTouchOutside(PreferencesKeeper.calculator_close_dialogs_click_outside);
        // Make the background transparent
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The static reference lets MainActivity reach whichever dialog was created most recently.
        MainActivity.activeDialog = this;

        // The caption and buttons are optional in the layout, so each lookup is null-checked.
        TextView dialogTitle = findViewById(R.id.txtDialogCaption);

        if (dialogTitle != null) {
            dialogTitle.setText(caption);
        }

        ImageButton btnClose = findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        final ImageButton btnResize = findViewById(R.id.btnResize);
        if (btnResize != null) {
            btnResize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expands the dialog with a 15 dp top offset and a width margin of 3 on each
                    // side. The button is then hidden so the resize happens only once.
                    setWindowLocationAndSize(getWindow(), GraphicsHandler.dpToPx(15), -3, GraphicsHandler.dpToPx(-3));
                    btnResize.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reapplies the activity's status and navigation bar visibility once the dialog starts.
        AppHandler.StatusAndNavigationBarVisibility(this.getOwnerActivity());
    }
}

package com.prilerel.apps.ChampCalc.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.prilerel.apps.ChampCalc.AsyncTask.AsyncTaskHandler;
import com.prilerel.apps.ChampCalc.Fragments.BodySurfaceView;
import com.prilerel.apps.ChampCalc.Fragments.CustomEditText;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.EquationHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.Gamma;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonStatus;
import com.prilerel.apps.ChampCalc.Services.Buttons.ButtonX;
import com.prilerel.apps.ChampCalc.Services.Display.DisplayPanelView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hosts the calculator keypad and display, and handles multi-touch itself through onTouch. Each
 * finger is tracked by pointer ID in PressedButtonsID, PressedPoints and PressStartPoints.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());

    public static CountDownTimer autoBackspaceTimer = null;
    public static boolean stopAutoBackspace = false;
    public static boolean autoBackspaceIsStart = false;
    public BodySurfaceView bodySurfaceView = null;
    public DisplayPanelView DisplayPanel = null;
    public LinearLayout rootView = null;
    /**
     * Holds this activity, so it is valid only for this instance's lifetime.
     */
    private final Context context = this;
    private CustomEditText editText = null;
    private Vibrator vibrator = null;
    private boolean isResult = false;
    /**
     * Maps pointer ID to button ID. A missing entry reads as 0, meaning the finger holds no
     * button. The value -1 marks a pointer that is ignored for the rest of the gesture.
     */
    private volatile SparseIntArray PressedButtonsID = null;
    private volatile SparseArray<PointF> PressedPoints = null;
    private boolean isSHIFT = false;
    /**
     * A negative value means there is no error position. selectParenthesesByCursor only gets a
     * result's error index when it is 0 or more.
     */
    private volatile int errIndex = -2;

    private final AsyncTaskHandler asyncTaskHandler = new AsyncTaskHandler();

    private ExecutorService executorService = null;

    // press start point per pointer (kept separate from PressedPoints), used for touch slop checks
    private final SparseArray<PointF> PressStartPoints = new SparseArray<>();

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before recreate() so the new instance's onResume does not recreate
        // again. Pending async tasks are cancelled so they do not report to this discarded
        // instance.
        if (PreferencesKeeper.mainActivityNeedsRecreate) {
            PreferencesKeeper.mainActivityNeedsRecreate = false;
            if (asyncTaskHandler != null)
                asyncTaskHandler.cancelAllTasks();
            recreate();
        }

        addSurfaceViewCallbacks();

        if (bodySurfaceView != null && bodySurfaceView.buttonsInitialized) {
            // Posted to the view's queue, so the buttons are re-initialised after any layout that
            // is already pending.
            bodySurfaceView.post(() -> {
                bodySurfaceView.initButtonsCompatibility(true);
                bodySurfaceView.invalidate();
            });
        }
        if (DisplayPanel != null && DisplayPanel.isInitialized2) {
            DisplayPanel.postInvalidate();
        }
        if (PreferencesKeeper.bodySurfaceNeedsRecreate) {
            PreferencesKeeper.bodySurfaceNeedsRecreate = false;
            if (bodySurfaceView != null) {
                bodySurfaceView.initButtonsCompatibility(true);
                bodySurfaceView.invalidate();
            }
        }
        try {
            if (rootView != null) {
                if (!AppHandler.isWelcomeScreenAccepted(this)) {
                    // This runs again on every resume until the welcome screen is accepted.
                    rootView.postDelayed(() -> startActivity(new Intent(this, WelcomeActivity.class)), 500);
                }
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
        if (!isResult)
            editText.stopMarks = false;
        try {
            // For an ordinary expression, parentheses are marked at the cursor. For a result, they
            // are marked only when there is an error position to show.
            if (editText != null && (!isResult || errIndex >= 0) && editText.getText() != null && !editText.getText().toString().isEmpty()) {
                EquationHandler.selectParenthesesByCursor(editText, editText.getSelectionStart(), errIndex, isResult);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
        // The factorial of 0.5 at 130 digits with HALF_EVEN rounding runs on executorService, so
        // this work stays off the UI thread. It is repeated on later resumes until Gamma reports
        // its cache as created.
        if (!Gamma.isCacheCreated()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    Gamma.factorial(new BigDecimal("0.5"), new MathContext(130, RoundingMode.HALF_EVEN));
                }
            });
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches are consumed but ignored until the button layout exists.
        if (bodySurfaceView != null && bodySurfaceView.buttons != null) {
            final int action = event.getActionMasked();
            final int pointerIndex = event.getActionIndex();
            final int pointerId = event.getPointerId(pointerIndex);

            // ACTION_DOWN starts a new gesture, so any entries left over from an earlier gesture
            // are stale. They are dropped before this pointer is recorded.
            if (action == MotionEvent.ACTION_DOWN) {
                // new gesture starting: clear all per-pointer state
                try {
                    ReleasePressTimers();
                } catch (Throwable ignored) {
                }
                PressedButtonsID.clear();
                PressedPoints.clear();
                PressStartPoints.clear();
                // cancel any pending per-button long press tasks
                cancelAllLongPressTasks();
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    int buttonID = bodySurfaceView.buttons.getButtonByPosition(x, y);
                    // A button already held by another finger is not pressed a second time.
                    boolean freeToPress = PressedButtonsID.indexOfValue(buttonID) < 0;
                    // A button ID of 0 or less means no button is under the finger. Such a pointer
                    // still gets a PressedPoints entry below, so a later drag can pick up a button
                    // from it.
                    if (buttonID > 0 && freeToPress) {
                        ButtonX button = bodySurfaceView.buttons.getButton(buttonID);
                        if (button == null) break;
                        // press unless the button is disabled without long press
                        if (!button.isDisabled() || button.getLongPressEnabled()) {
                            PressedButtonsID.put(pointerId, buttonID);
                            PressedPoints.put(pointerId, new PointF(x, y));
                            // record press start point for slop checks
                            PressStartPoints.put(pointerId, new PointF(x, y));
                            try {
                                button.setStatus(ButtonStatus.pressed);
                            } catch (Throwable ignored) {
                            }
                            try {
                                bodySurfaceView.invalidate();
                            } catch (Throwable ignored) {
                            }
                            try {
                                if (PreferencesKeeper.keyboard_interaction_mode == 0) {
                                    Vibrate(vibrator);
                                    playPressSound(2f);
                                }
                            } catch (Throwable ignored) {
                            }
                            // arm a long press for this pointer
                            if (!(isSHIFT) && button.getLongPressEnabled()) {
                                armLongPress(pointerId);
                            }
                            // backspace: start auto-repeat after holding it for a second
                            if (buttonID == 2002 && !autoBackspaceIsStart) {
                                try {
                                    // A fresh timer is built for each backspace press, so the
                                    // previous one is cancelled first to avoid two timers deleting
                                    // at once.
                                    if (autoBackspaceTimer != null) {
                                        autoBackspaceTimer.cancel();
                                    }
                                } catch (Throwable ignored) {
                                }
                                stopAutoBackspace = false;
                                try {
                                    // The timer ticks every 100 ms for at most 200000 ms. That is
                                    // up to 2000 repeated deletions, about 10 per second.
                                    autoBackspaceTimer = new CountDownTimer(200000, 100) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Lifting any finger sets stopAutoBackspace, so
                                            // repeating ends on the next tick.
                                            if (stopAutoBackspace) {
                                                cancel();
                                                stopAutoBackspace = false;
                                                return;
                                            }
                                            // Repeating continues only while there is text before
                                            // the cursor. At position 0 or with empty text, the
                                            // timer cancels itself.
                                            if (editText.getText() != null && editText.getSelectionStart() > 0
                                                    && !String.valueOf(editText.getText()).isEmpty()) {
                                                KeyPressed(2002, false);
                                                try {
                                                    Vibrate(vibrator);
                                                    playPressSound(2f);
                                                } catch (Throwable ignored) {
                                                }
                                                return;
                                            }
                                            cancel();
                                        }

                                        @Override
                                        public void onFinish() {
                                            stopAutoBackspace = false;
                                        }
                                    };
                                    // The runnable runs 1000 ms after the press. If a finger
                                    // lifted during that second, stopAutoBackspace is set and the
                                    // timer never starts.
                                    Runnable startAutoBackspace = () -> {
                                        if (!stopAutoBackspace) {
                                            autoBackspaceTimer.start();
                                        }
                                        // autoBackspaceIsStart blocks a second delayed start while
                                        // one is pending. It is cleared here so the next backspace
                                        // press can arm again.
                                        autoBackspaceIsStart = false;
                                    };
                                    if (!stopAutoBackspace) {
                                        autoBackspaceIsStart = true;
                                        view.postDelayed(startAutoBackspace, 1000);
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                            try {
                                // Stops parent views from intercepting the rest of this gesture
                                // while a button is held.
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // keep PressedPoints updated in all cases
                    PressedPoints.put(pointerId, new PointF(x, y));
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    int pointerCount = event.getPointerCount();
                    int viewW = bodySurfaceView.getWidth();
                    int viewH = bodySurfaceView.getHeight();
                    // movement slop (touch slop) to avoid sticky release from tiny jitters
                    final int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Squared distances are compared, so no square root is needed. For example, a
                    // slop of 8 px gives 64, and a move of (5, 6) gives 25 + 36 = 61, which is
                    // still inside the slop.
                    final int touchSlopSq = touchSlop * touchSlop;
                    for (int i = 0; i < pointerCount; i++) {
                        int moveId = event.getPointerId(i);
                        int pressedId = PressedButtonsID.get(moveId, 0);
                        // Pointers marked -1 earlier, after leaving the view with no button, are
                        // skipped.
                        if (pressedId != -1) {
                            PointF lastPoint = PressedPoints.get(moveId);
                            if (lastPoint != null) {
                                float x = event.getX(i);
                                float y = event.getY(i);
                                // Events that do not change this pointer's position are skipped.
                                if (lastPoint.x != x || lastPoint.y != y) {
                                    PressedPoints.put(moveId, new PointF(x, y));
                                    int buttonID = PressedButtonsID.get(moveId, 0);
                                    // if moved outside view, release button for this pointer immediately
                                    if (x < 0 || y < 0 || x >= viewW || y >= viewH) {
                                        // cancel any pending per-button task for this pointer
                                        cancelLongPress(moveId);
                                        // Leaving the view releases a held button at once. A
                                        // finger holding nothing is marked -1, so it cannot pick
                                        // up a button by drag-across if it comes back.
                                        if (buttonID > 0) {
                                            finishPointerImmediate(moveId);
                                        } else {
                                            // mark this pointer as ignored for the rest of the gesture
                                            PressedButtonsID.put(moveId, -1);
                                        }
                                        PressStartPoints.remove(moveId);
                                        continue;
                                    }

                                    // This finger holds no button. It either landed on a gap or
                                    // gave up its button earlier in the drag.
                                    if (buttonID == 0) {
                                        // Only with drag-across enabled can such a finger press
                                        // the first free button it slides onto.
                                        if (PreferencesKeeper.drag_across_buttons) {
                                            int tmpButtonID = bodySurfaceView.buttons.getButtonByPosition(x, y);
                                            if (tmpButtonID > 0 && PressedButtonsID.indexOfValue(tmpButtonID) < 0) {
                                                ButtonX tmpButton = bodySurfaceView.buttons.getButton(tmpButtonID);
                                                if (tmpButton != null && (!tmpButton.isDisabled() || tmpButton.getLongPressEnabled())) {
                                                    PressedButtonsID.put(moveId, tmpButtonID);
                                                    PressStartPoints.put(moveId, new PointF(x, y));
                                                    try {
                                                        tmpButton.setStatus(ButtonStatus.pressed);
                                                    } catch (Throwable ignored) {
                                                    }
                                                    try {
                                                        bodySurfaceView.invalidate();
                                                    } catch (Throwable ignored) {
                                                    }
                                                    try {
                                                        if (PreferencesKeeper.keyboard_interaction_mode == 0) {
                                                            Vibrate(vibrator);
                                                            playPressSound(2f);
                                                        }
                                                    } catch (Throwable ignored) {
                                                    }
                                                    // cancel any pending per-button task for this pointer when dragging into new button
                                                    cancelLongPress(moveId);
                                                    if (!(isSHIFT) && tmpButton.getLongPressEnabled()) {
                                                        armLongPress(moveId);
                                                    }
                                                    try {
                                                        view.getParent().requestDisallowInterceptTouchEvent(true);
                                                    } catch (Throwable ignored) {
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        int movedButtonID = bodySurfaceView.buttons.getButtonByPosition(x, y);

                                        if (PreferencesKeeper.drag_across_buttons) {
                                            if (movedButtonID != buttonID) {
                                                // If the moved point is within scaled touch slop from the original start point,
                                                // treat it as noise and don't immediately release (prevents sticky-release).
                                                PointF start = PressStartPoints.get(moveId);
                                                boolean outsideSlop = true;
                                                if (start != null) {
                                                    float dxSlop = x - start.x;
                                                    float dySlop = y - start.y;
                                                    // Until the finger has moved farther than the slop
                                                    // from where this button was pressed, crossing a
                                                    // button edge is ignored.
                                                    outsideSlop = (dxSlop * dxSlop + dySlop * dySlop) > touchSlopSq;
                                                }
                                                if (outsideSlop) {
                                                    // cancel pending per-button task for this pointer because it moved away
                                                    cancelLongPress(moveId);
                                                    // release the previously pressed button for this pointer
                                                    try {
                                                        ButtonX tmpButton = bodySurfaceView.buttons.getButton(buttonID);
                                                        if (tmpButton != null) {
                                                            // The old button goes back to normal without
                                                            // KeyPressed, so sliding off a key never fires it.
                                                            tmpButton.setStatus(ButtonStatus.normal);
                                                        }
                                                        try {
                                                            bodySurfaceView.invalidate();
                                                        } catch (Throwable ignored) {
                                                        }
                                                    } catch (Throwable ignored) {
                                                    }
                                                    // After this delete the pointer reads as 0. If no
                                                    // new button is taken below, the finger can still
                                                    // pick one up on a later move.
                                                    PressedButtonsID.delete(moveId);
                                                    try {
                                                        RemovePressTimer(moveId);
                                                    } catch (Throwable ignored) {
                                                    }
                                                    // Press and pass to a new button only if this button is not pressed by another pointer
                                                    if (movedButtonID > 0 && PressedButtonsID.indexOfValue(movedButtonID) < 0) {
                                                        ButtonX tmpButton = bodySurfaceView.buttons.getButton(movedButtonID);
                                                        if (tmpButton != null && (!tmpButton.isDisabled() || tmpButton.getLongPressEnabled())) {
                                                            PressedButtonsID.put(moveId, movedButtonID);
                                                            PressStartPoints.put(moveId, new PointF(x, y));
                                                            try {
                                                                tmpButton.setStatus(ButtonStatus.pressed);
                                                            } catch (Throwable ignored) {
                                                            }
                                                            try {
                                                                bodySurfaceView.invalidate();
                                                            } catch (Throwable ignored) {
                                                            }
                                                            try {
                                                                if (PreferencesKeeper.keyboard_interaction_mode == 0) {
                                                                    Vibrate(vibrator);
                                                                    playPressSound(2f);
                                                                }
                                                            } catch (Throwable ignored) {
                                                            }

                                                            // arm per-button long-press for the new button
                                                            if (!(isSHIFT) && tmpButton.getLongPressEnabled()) {
                                                                armLongPress(moveId);
                                                            }
                                                            try {
                                                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                                            } catch (Throwable ignored) {
                                                            }
                                                        }
                                                    } else {
                                                        // NOT allowed: release and don't press - no haptic, no toggle
                                                        PressStartPoints.remove(moveId);
                                                    }
                                                }
                                                // if inside touch slop, ignore movement to avoid accidental release
                                            }
                                        } else {
                                            // Without drag-across, sliding off a button beyond the
                                            // slop only releases it. No new button is taken here.
                                            if (movedButtonID != buttonID) {
                                                // If the moved point is within scaled touch slop from the original start point,
                                                // treat it as noise and don't immediately release (prevents sticky-release).
                                                PointF start = PressStartPoints.get(moveId);
                                                boolean outsideSlop = true;
                                                if (start != null) {
                                                    float dxSlop = x - start.x;
                                                    float dySlop = y - start.y;
                                                    outsideSlop = (dxSlop * dxSlop + dySlop * dySlop) > touchSlopSq;
                                                }
                                                if (outsideSlop) {
                                                    // cancel any pending per-button task for this pointer because it moved away from the button
                                                    cancelLongPress(moveId);
                                                    // release the button held by this pointer without pressing a new one
                                                    releaseCurrentButtonImmediate(moveId);
                                                    PressStartPoints.remove(moveId);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // performClick is called once per gesture, on the last finger up, so
                    // accessibility click handling still runs.
                    if (action == MotionEvent.ACTION_UP) {
                        try {
                            view.performClick();
                        } catch (Throwable ignored) {
                        }
                    }
                    // cancel any long-press task for this pointer
                    cancelLongPress(pointerId);
                    try {
                        RemovePressTimer(pointerId);
                    } catch (Throwable ignored) {
                    }
                    try {
                        // Any finger lifting, not only the one on backspace, stops the backspace
                        // auto-repeat.
                        stopAutoBackspace = true;
                        if (autoBackspaceTimer != null) {
                            autoBackspaceTimer.cancel();
                        }
                    } catch (Throwable ignored) {
                    }
                    int oldPressedBtnID = PressedButtonsID.get(pointerId, 0);
                    // The held button's key action fires here, on lift, and then the button is
                    // drawn as released.
                    if (oldPressedBtnID > 0) {
                        try {
                            KeyPressed(oldPressedBtnID, false);
                        } catch (Throwable ignored) {
                        }
                        try {
                            ReleaseButton(oldPressedBtnID);
                        } catch (Throwable ignored) {
                        }
                    }
                    // remove pointer from maps
                    PressedButtonsID.delete(pointerId);
                    PressedPoints.remove(pointerId);
                    PressStartPoints.remove(pointerId);
                }
                break;
            }
        }
        // Always consumes the event, so this view keeps receiving the rest of every gesture.
        return true;
    }


    public void openClipboardDialog() {
        // ClipboardActivity reads these static fields when it starts, so they must be set before
        // launch.
        ClipboardActivity.isError = DisplayPanel.resultHandler.isError();
        // A final result and an unfinished display are read through different getters.
        ClipboardActivity.DisplayedString = DisplayPanel.resultHandler.isFinalResult ? DisplayPanel.resultHandler.getDisplayedString() : DisplayPanel.resultHandler.getNotFinalDisplayedString();
        // Null when the editor has no text object.
        ClipboardActivity.expression = (editText != null && editText.getText() != null) ? editText.getText().toString() : null;
        ClipboardActivity.clipboard_Data = GraphicsHandler.getFromClipBoard(context);
        mStartForResult.launch(new Intent(this, ClipboardActivity.class));
    }
}

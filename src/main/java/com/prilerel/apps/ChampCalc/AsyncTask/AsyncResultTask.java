/*
 * Runs one BigComplex computation on a supplied executor and hands the result to the main-thread
 * handler. The caller sets the listeners and then calls execute. The before-listener runs at once
 * on the calling thread. The background listener runs on a pool thread and may write an error text
 * into the shared one-element array. The executed-listener is posted to the handler only if the
 * task is not cancelled and its ID still equals AsyncTaskHandler's latest ID, so results from
 * superseded tasks are dropped.
 */
package com.prilerel.apps.ChampCalc.AsyncTask;

import android.os.Handler;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AsyncResultTask {
    /**
     * Compared with AsyncTaskHandler.getLatestTaskID() to decide whether this run may still
     * deliver its result.
     */
    private final long taskID;

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private final ExecutorService executorService;
    private final Handler mainHandler;
    private Future<BigComplex> future = null;
    /**
     * Out-parameter handed to the background listener, which can put a message in slot 0 for
     * getError; it is reset to null before each run.
     */
    private final String[] errorMessage = new String[1];
    /**
     * Volatile because the pool thread writes these flags while other threads read them.
     */
    private volatile boolean running = false;
    private volatile boolean cancelled = false;

    private OnTaskExecutedListener onTaskExecutedListener;
    private OnBeforeTaskListener onBeforeTaskListener = null;
    private OnBackgroundTaskListener onBackgroundTaskListener = null;

    private static final Logger logger = Logger.getLogger(AsyncResultTask.class.getName());

    public AsyncResultTask(final long taskID, ExecutorService executorService, Handler mainHandler) {
        this.taskID = taskID;
        this.executorService = executorService;
        this.mainHandler = mainHandler;
        errorMessage[0] = null;
    }

    /**
     * The cleared listeners and the cancelled flag stop delivery even if the computation has
     * already finished, as long as the posted callback has not run yet.
     */
    public void cancel() {
        try {
            if (future != null) {
                future.cancel(true); // Attempt to cancel the task
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "message", e);
        }
        // Clean up listeners
        onTaskExecutedListener = null;
        onBeforeTaskListener = null;
        onBackgroundTaskListener = null;
        cancelled = true;
    }

    /**
     * Yields null when no background listener is set or when the listener throws.
     */
    protected BigComplex doInBackground(long taskID) {
        try {
            errorMessage[0] = null;
            return onBackgroundTaskListener != null ? onBackgroundTaskListener.onEvent(taskID, errorMessage) : null;
        } catch (Exception e) {
            Thread.currentThread().interrupt();
            logger.log(Level.SEVERE, "message", e);
        }
        return null;
    }

    public void execute() {
        if (!cancelled && onBeforeTaskListener != null) {
            onBeforeTaskListener.onEvent();
        }
        running = true;
        // The future is stored so that cancel and isDone can reach the submitted work.
        future = executorService.submit(new Callable<>() {
            @Override
            public BigComplex call() {
                try {
                    // Covers a cancel that happens between submit and the start of the pool
                    // thread.
                    if (cancelled) {
                        return null;
                    } else {
                        BigComplex result = doInBackground(taskID);
                        // Ensure updates to UI are posted on the main thread
                        if (taskID == AsyncTaskHandler.getLatestTaskID()) {
                            mainHandler.post(() -> {
                                OnTaskExecutedListener listener = null;
                                if (onTaskExecutedListener != null) {
                                    listener = onTaskExecutedListener;
                                }
                                    if (!cancelled && listener != null) {
                                        listener.onEvent(result);
                                    }
                            });
                        }
                        return result;
                    }
                } catch (Exception e) {
                    Thread.currentThread().interrupt();
                    logger.log(Level.SEVERE, "message", e);
                    return null;
                } finally {
                    // Clears the running flag on every exit path, including exceptions.
                    running = false;
                }
            }
        });
    }

    public String getError() {
        return errorMessage[0];
    }

    public long getTaskID() {
        return taskID;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Returns false before execute has been called, because no future exists yet.
     */
    public boolean isDone() {
        return future != null && future.isDone();
    }


    public boolean isRunning() {
        return running;
    }

    public void setOnBackgroundTaskListener(OnBackgroundTaskListener onBackgroundTaskListener) {
        this.onBackgroundTaskListener = onBackgroundTaskListener;
    }

    public void setOnBeforeTaskListener(OnBeforeTaskListener onBeforeTaskListener) {
        this.onBeforeTaskListener = onBeforeTaskListener;
    }

    public void setOnTaskExecutedListener(OnTaskExecutedListener onTaskExecutedListener) {
        this.onTaskExecutedListener = onTaskExecutedListener;
    }

    public interface OnBackgroundTaskListener {
        BigComplex onEvent(long eventID, String[] errorMessage);
    }

    public interface OnBeforeTaskListener {
        void onEvent();
    }

    public interface OnTaskExecutedListener {
        void onEvent(BigComplex result);
    }
}

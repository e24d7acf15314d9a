package com.prilerel.apps.ChampCalc.AsyncTask;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps at most one live task; creating a task cancels all earlier ones.
 */
public class AsyncTaskHandler {
    /**
     * Shared across all handler instances. It is volatile because worker threads compare against
     * it.
     */
    private volatile static long taskID = 0;
    private final List<AsyncResultTask>  taskList = new ArrayList<>();
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private final ExecutorService executorService;
    private final Handler mainHandler;

    private static final Logger logger = Logger.getLogger(AsyncTaskHandler.class.getName());

    public AsyncTaskHandler() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        int threadCount;
        try {
            // Determine the number of available processors and cap the thread count
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            // The result stays within 3..5: 2 cores give max(1,3)=3, and 8 cores give max(7,3)=7,
            // capped to 5.
            threadCount = Math.max(availableProcessors - 1, 3); // Ensure at least 3 threads
            threadCount = Math.min(threadCount, 5); // Cap the thread count at maximum
            logger.info("Determined ExecutorService thread count: " + threadCount);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Failed to determine the optimal number of threads, defaulting to 3", e);
            threadCount = 3;
        }
        this.executorService = Executors.newFixedThreadPool(threadCount);
        logger.info("ExecutorService initialized with " + threadCount + " threads.");
    }

    public static long getLatestTaskID() {
        return taskID;
    }

    /**
     * Removes finished tasks through the iterator, so changing the list while walking it does not
     * throw.
     */
    private void removeFinishedTasks() {
        Iterator<AsyncResultTask> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDone()) {
                iterator.remove();
            }
        }
    }

    public void cancelAllTasks() {
        // Attempt to cancel each task currently in the list
        for (AsyncResultTask task : taskList) {
            task.cancel();
        }
        // After attempting to cancel, clear the task list
        taskList.clear();
    }

    /**
     * Returns null if anything fails. IDs start at 1, so a latest ID of 0 means no task has been
     * created yet.
     */
    public AsyncResultTask createAsyncTask() {
        try {
            synchronized (taskList) {
                // Cancel all other tasks before creating a new one
                cancelAllTasks(); // Called within the synchronized block

                // Increment the taskID for the new task
                taskID++;
                // When the counter reaches Long.MAX_VALUE it wraps to 1, so IDs stay positive.
                if (taskID > Long.MAX_VALUE - 1) {
                    taskID = 1;
                }

                // Create the new task
                AsyncResultTask task = new AsyncResultTask(taskID, executorService, mainHandler);
                taskList.add(task);
                return task;
            }
        }
        catch (Exception ignored) {}
        return null;
    }

    /**
     * An empty list counts as done. With ignoreCancelled, cancelled tasks do not hold the result
     * back.
     */
    public boolean isDone(boolean ignoreCancelled) {
        for (AsyncResultTask task : taskList) {
            if (!task.isDone() && (!ignoreCancelled || !task.isCancelled())) {
                return false; // At least one task is not done
            }
        }
        return true; // All tasks are done
    }
}

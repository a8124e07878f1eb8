/*
 * Does a status fragment's file work on a background thread and then updates that fragment on the
 * UI thread. doInBackground reads and writes the fragment's items, pendingIds and adapter, and
 * uses the static save folder path. It may set the error field, which onPostExecute reads
 * afterwards to update the progress bar, grid, empty view and dialog. A load with results can
 * start a save-all task when MainActivity.autoDownload is on, so loading can chain into saving.
 * Delete and pending-save runs dismiss f.dialog and clear pendingIds at the end, so the fragment
 * must fill that list and set its dialog before starting them.
 */
package app.saved;

import adapter.StatusAdapter;
import app.actions.ActionRunnable;
import common.StatusItem;
import util.FileUtil;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.StatusPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs one of four jobs picked by mode: 0 saves every item not yet saved, 1 loads the items, 2
 * deletes the pending items, and any other value saves the pending items not yet saved. Background
 * failures are logged, and onPostExecute still runs for that mode; it shows a failure to load or to
 * save the pending items in place of the result.
 */
public final class MediaTask extends AsyncTask<Void, Void, Void> {
    /**
     * Read by both doInBackground and onPostExecute, so each pair of background and UI steps
     * belongs to the same job.
     */
    public final int mode;
    public final StatusFragment fragment;
    /** What made loading or saving the pending items fail, shown by onPostExecute. */
    public Exception error;

    public MediaTask(StatusFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final Void doInBackground(Void[] params) {
        switch (mode) {
            case 0:
                // Save every listed status that is not yet in the save folder
                try {
                    StatusFragment f = fragment;
                    File saveDir = new File(StatusPaths.saveFolder);
                    // If mkdirs fails, the folder still does not exist and the name list stays
                    // empty, so every item is passed to saveFile.
                    if (!saveDir.exists()) saveDir.mkdirs();
                    List<String> savedNames = new ArrayList<>();
                    if (saveDir.exists()) {
                        for (File file : saveDir.listFiles()) {
                            savedNames.add(file.getName());
                        }
                    }
                    // Works on a reversed copy, so items are saved from the end of f.items to its
                    // start without reordering the list the adapter shows.
                    ArrayList<StatusItem> reversed = new ArrayList<>(f.items);
                    Collections.reverse(reversed);
                    for (StatusItem item : reversed) {
                        // Matching is by file name only: an item whose path ends in abc.jpg is
                        // skipped when the save folder already holds any file named abc.jpg.
                        if (!savedNames.contains(new File(item.uri.getPath()).getName())) {
                            FileUtil.saveFile(StatusFragment.appContext, item.uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                // Load the statuses and publish them to the activity's shared lists
                try {
                    StatusFragment f = fragment;
                    // If queryMedia throws, this assignment never happens and f.items keeps its
                    // earlier list, which onPostExecute still shows.
                    f.items = f.queryMedia(StatusFragment.appContext, f.mediaType);
                    // The shared lists receive copies of the items; a mediaType other than 1 or 2
                    // leaves both untouched.
                    if (f.mediaType == 1) {
                        MainActivity.businessImageStatuses.clear();
                        MainActivity.businessImageStatuses.addAll(f.items);
                    } else if (f.mediaType == 2) {
                        MainActivity.businessVideoStatuses.clear();
                        MainActivity.businessVideoStatuses.addAll(f.items);
                    }
                } catch (Exception e) {
                    error = e;
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    StatusFragment f = fragment;
                    for (StatusItem item : f.items) {
                        if (f.pendingIds.contains(item.id)) {
                            // Deletes by path through the adapter; an exception ends the loop, so
                            // pending items after the failing one stay in place.
                            f.adapter.deleteFile(item.uri.getPath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                // Save the pending statuses that are not yet in the save folder
                try {
                    StatusFragment f = fragment;
                    File saveDir = new File(StatusPaths.saveFolder);
                    if (!saveDir.exists()) saveDir.mkdirs();
                    List<String> savedNames = new ArrayList<>();
                    if (saveDir.exists()) {
                        for (File file : saveDir.listFiles()) {
                            savedNames.add(file.getName());
                        }
                    }
                    for (StatusItem item : f.items) {
                        if (f.pendingIds.contains(item.id) && !savedNames.contains(new File(item.uri.getPath()).getName())) {
                            FileUtil.saveFile(StatusFragment.appContext, item.uri);
                        }
                    }
                } catch (Exception e) {
                    error = e;
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        switch (mode) {
            case 0:
                super.onPostExecute(result);
                break;

            case 1:
                super.onPostExecute(result);
                StatusFragment f = fragment;
                f.progressBar.setVisibility(View.GONE);
                // A load error is shown as a toast, but the grid is still rebuilt from f.items
                // below.
                if (error != null) {
                    Toast.makeText(StatusFragment.appContext, "error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                try {
                    f.adapter = new StatusAdapter(StatusFragment.appContext, f.items);
                    f.recyclerView.setAdapter(f.adapter);
                    f.adapter.refresh();
                    f.adapter.setSelectedIds(f.selectedIds);

                    try {
                        // A fresh list is needed because loadDownloadedNames only appends, so
                        // reusing the old one would repeat names on every reload.
                        f.downloadedNames = new ArrayList<>();
                        f.loadDownloadedNames();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    if (f.items.isEmpty()) {
                        f.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        f.emptyView.setVisibility(View.GONE);
                        // Auto-saving starts only when the load found something, as a separate
                        // mode 0 task.
                        if (MainActivity.autoDownload) {
                            new MediaTask(f, 0).execute();
                        }
                    }

                    // The message is set on every load, whether or not the empty view is visible.
                    if (f.mediaType == 1) {
                        f.emptyText.setText("No Image Status Found.\n\nFirst View Your Status on WAB\nThen Swipe Down and Refresh.");
                    } else if (f.mediaType == 2) {
                        f.emptyText.setText("No Video Status Found.\n\nFirst View Your Status on WAB\nThen Swipe Down and Refresh.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                super.onPostExecute(result);
                f = fragment;
                f.dialog.dismiss();
                // onPostExecute already runs on the UI thread, so runOnUiThread runs this action
                // at once, before pendingIds is cleared below.
                f.getActivity().runOnUiThread(new ActionRunnable(23, this));
                f.pendingIds.clear();
                break;

            default:
                super.onPostExecute(result);
                f = fragment;
                f.dialog.dismiss();
                if (error != null) {
                    Toast.makeText(StatusFragment.appContext, "error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Posted only when no error was recorded, and it also runs before pendingIds
                    // is cleared.
                    f.getActivity().runOnUiThread(new ActionRunnable(3));
                }
                f.pendingIds.clear();
                break;
        }
    }
}

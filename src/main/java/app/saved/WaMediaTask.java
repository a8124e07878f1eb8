/*
 * Does the same background file work as MediaTask, but for a WaStatusFragment. It saves, loads or
 * deletes statuses in doInBackground and then updates that fragment's views on the UI thread in
 * onPostExecute. Loads publish into MainActivity.imageStatuses and videoStatuses instead of the
 * business lists, and its empty-view text and ActionRunnable values differ. A non-empty load may
 * chain into a save-all task when MainActivity.autoDownload is on. Delete and pending-save runs
 * dismiss the fragment's dialog and clear its pendingIds when they end.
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
 * mode picks the job: 0 saves every listed item not yet in the save folder, 1 loads, 2 deletes the
 * pending items, and any other value saves the pending items not yet saved. Only loading and
 * pending saves record an error for onPostExecute; save-all and delete failures are only logged.
 */
public final class WaMediaTask extends AsyncTask<Void, Void, Void> {
    public final int mode;
    public final WaStatusFragment fragment;
    /** What made loading or saving the pending items fail, shown by onPostExecute. */
    public Exception error;

    public WaMediaTask(WaStatusFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final Void doInBackground(Void[] params) {
        switch (mode) {
            case 0:
                // Save every listed status that is not yet in the save folder
                try {
                    WaStatusFragment f = fragment;
                    File saveDir = new File(StatusPaths.saveFolder);
                    // A failed mkdirs leaves the name list empty, so nothing is skipped and
                    // saveFile is called for every item.
                    if (!saveDir.exists()) saveDir.mkdirs();
                    List<String> savedNames = new ArrayList<>();
                    if (saveDir.exists()) {
                        for (File file : saveDir.listFiles()) {
                            savedNames.add(file.getName());
                        }
                    }
                    // Reversing a copy keeps f.items, which the adapter displays, in its order.
                    ArrayList<StatusItem> reversed = new ArrayList<>(f.items);
                    Collections.reverse(reversed);
                    for (StatusItem item : reversed) {
                        // A status counts as saved when any file in the folder has the same name,
                        // whatever its content.
                        if (!savedNames.contains(new File(item.uri.getPath()).getName())) {
                            FileUtil.saveFile(WaStatusFragment.appContext, item.uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                // Load the statuses and publish them to the activity's shared lists
                try {
                    WaStatusFragment f = fragment;
                    // On an exception the assignment is skipped and f.items keeps its earlier
                    // list.
                    f.items = f.queryMedia(WaStatusFragment.appContext, f.mediaType);
                    // Copies go to the shared lists; any other mediaType publishes nothing.
                    if (f.mediaType == 1) {
                        MainActivity.imageStatuses.clear();
                        MainActivity.imageStatuses.addAll(f.items);
                    } else if (f.mediaType == 2) {
                        MainActivity.videoStatuses.clear();
                        MainActivity.videoStatuses.addAll(f.items);
                    }
                } catch (Exception e) {
                    error = e;
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    WaStatusFragment f = fragment;
                    for (StatusItem item : f.items) {
                        if (f.pendingIds.contains(item.id)) {
                            // An exception in deleteFile ends the loop, so pending items after it
                            // are not deleted.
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
                    WaStatusFragment f = fragment;
                    File saveDir = new File(StatusPaths.saveFolder);
                    if (!saveDir.exists()) saveDir.mkdirs();
                    List<String> savedNames = new ArrayList<>();
                    if (saveDir.exists()) {
                        for (File file : saveDir.listFiles()) {
                            savedNames.add(file.getName());
                        }
                    }
                    for (StatusItem item : f.items) {
                        // Needs both conditions: the id must be pending and the name absent from
                        // the save folder.
                        if (f.pendingIds.contains(item.id) && !savedNames.contains(new File(item.uri.getPath()).getName())) {
                            FileUtil.saveFile(WaStatusFragment.appContext, item.uri);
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
                WaStatusFragment f = fragment;
                f.progressBar.setVisibility(View.GONE);
                // The toast reports the load error, yet the adapter is still rebuilt from f.items.
                if (error != null) {
                    Toast.makeText(WaStatusFragment.appContext, "error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                try {
                    f.adapter = new StatusAdapter(WaStatusFragment.appContext, f.items);
                    f.recyclerView.setAdapter(f.adapter);
                    f.adapter.refresh();
                    f.adapter.setSelectedIds(f.selectedIds);

                    try {
                        // Reset first because loadDownloadedNames appends to whatever list it
                        // finds.
                        f.downloadedNames = new ArrayList<>();
                        f.loadDownloadedNames();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    if (f.items.isEmpty()) {
                        f.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        f.emptyView.setVisibility(View.GONE);
                        // The chained save-all task runs only for a non-empty result.
                        if (MainActivity.autoDownload) {
                            new WaMediaTask(f, 0).execute();
                        }
                    }

                    if (f.mediaType == 1) {
                        f.emptyText.setText("No Image Status Found.\n\nFirst View Your Status on WA\nThen Swipe Down and Refresh.");
                    } else if (f.mediaType == 2) {
                        f.emptyText.setText("No Video Status Found.\n\nFirst View Your Status on WA\nThen Swipe Down and Refresh.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                super.onPostExecute(result);
                f = fragment;
                f.dialog.dismiss();
                // Already on the UI thread, so this action runs immediately, while pendingIds
                // still holds the deleted ids.
                f.getActivity().runOnUiThread(new ActionRunnable(24, this));
                f.pendingIds.clear();
                break;

            default:
                super.onPostExecute(result);
                f = fragment;
                f.dialog.dismiss();
                if (error != null) {
                    Toast.makeText(WaStatusFragment.appContext, "error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only without an error; the action runs before pendingIds is cleared.
                    f.getActivity().runOnUiThread(new ActionRunnable(4));
                }
                f.pendingIds.clear();
                break;
        }
    }
}

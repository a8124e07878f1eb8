/*
 * ActionMode callback shared by three list fragments. tabIndex picks which one: 0 for
 * SavedFilesFragment, 1 for StatusFragment, anything else for WaStatusFragment. For each fragment,
 * save and delete copy selectedIds into pendingIds, show a non-cancelable progress dialog, start a
 * background task and finish the mode. Select fills selectedIds with 1 through the item count, and
 * share gathers the selected uris for FileUtil.shareFiles. Finishing the mode runs
 * onDestroyActionMode, which nulls the fragment's static actionMode and resets its selection. That
 * is why the tasks read pendingIds rather than selectedIds.
 */
package app.saved;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.lantabex.statussaver.R;

import app.fragment.BaseFragment;
import common.StatusItem;
import util.FileUtil;

import java.util.ArrayList;

public final class SelectionCallback implements android.view.ActionMode.Callback {

    /**
     * 0 casts owner to SavedFilesFragment, 1 to StatusFragment, and any other value to
     * WaStatusFragment. A mismatched owner makes the cast throw ClassCastException.
     */
    public final int tabIndex;

    public final BaseFragment owner;

    public SelectionCallback(int tabIndex, BaseFragment owner) {
        this.tabIndex = tabIndex;
        this.owner = owner;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        BaseFragment fragment = this.owner;
        int tabIndex = this.tabIndex;
        int itemId = menuItem.getItemId();
        switch (tabIndex) {
            case 0:
                SavedFilesFragment savedFilesFragment = (SavedFilesFragment) fragment;
                if (itemId == R.id.save) {
                    // addAll keeps any ids already pending. It relies on the previous FileTask
                    // clearing pendingIds, and the copy survives the reset of selectedIds when the
                    // mode finishes.
                    savedFilesFragment.pendingIds.addAll(savedFilesFragment.selectedIds);
                    AlertDialog.Builder builder = new AlertDialog.Builder(SavedFilesFragment.context);
                    ProgressBar progressBar = new ProgressBar(SavedFilesFragment.context);
                    builder.setView(progressBar);
                    builder.setMessage("Saving...");
                    // The user cannot dismiss the dialog; FileTask.onPostExecute dismisses it when
                    // the work ends.
                    builder.setCancelable(false);
                    savedFilesFragment.progressDialog = builder.create();
                    savedFilesFragment.progressDialog.show();
                    // FileTask treats 2 like any non-0, non-1 mode and runs the save branch;
                    // delete below uses mode 1.
                    new FileTask(savedFilesFragment, 2).execute(new Void[0]);
                } else {
                    if (itemId == R.id.delete) {
                        savedFilesFragment.pendingIds.addAll(savedFilesFragment.selectedIds);
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(SavedFilesFragment.context);
                        ProgressBar progressBar2 = new ProgressBar(SavedFilesFragment.context);
                        builder2.setView(progressBar2);
                        builder2.setMessage("Deleting...");
                        builder2.setCancelable(false);
                        savedFilesFragment.progressDialog = builder2.create();
                        savedFilesFragment.progressDialog.show();
                        new FileTask(savedFilesFragment, 1).execute(new Void[0]);
                    } else {
                        // Every id except select is handled inside this block; select falls
                        // through to the select-all code after it.
                        if (itemId != R.id.select) {

                            if (itemId == R.id.share) {

                                ArrayList<Uri> selectedImages = new ArrayList<>();

                                for (StatusItem waItem : savedFilesFragment.items) {
                                    if (savedFilesFragment.selectedIds.contains(waItem.id)) {

                                        selectedImages.add(waItem.uri);
                                    }
                                }

                                try {

                                    // A failure while sharing is printed, and the click is still
                                    // reported as handled, so the mode stays open.
                                    FileUtil.shareFiles(SavedFilesFragment.context, selectedImages);
                                    return true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return true;
                                }

                            }

                            // Unknown menu ids are reported as not handled.
                            return false;
                        }

                        // Fills ids 1..count, which matches the ids loadMediaItems assigns.
                        // Example: 5 items give selectedIds [1, 2, 3, 4, 5] and the title "5".
                        int itemCount = savedFilesFragment.adapter.items.size();
                        savedFilesFragment.selectedIds.clear();
                        // With no open mode, the selection is only cleared, not refilled.
                        if (SavedFilesFragment.actionMode != null) {
                            for (int i = 1; i <= itemCount; i++) {
                                savedFilesFragment.selectedIds.add(Integer.valueOf(i));
                            }
                            int size = savedFilesFragment.selectedIds.size();
                            SavedFilesFragment.actionMode.setTitle(String.valueOf(size));
                            savedFilesFragment.adapter.setSelectedIds(savedFilesFragment.selectedIds);
                        }

                        return true;

                    }
                }
                // Finishing runs onDestroyActionMode, which resets selectedIds while the started
                // task works from pendingIds.
                actionMode.finish();
                break;
            case 1:
                // Same steps as tab 0, but it uses StatusFragment's appContext and dialog fields,
                // and MediaTask with code 3 for save and 2 for delete instead of FileTask's 2 and
                // 1.
                StatusFragment statusFragment = (StatusFragment) fragment;
                if (itemId == R.id.save) {
                    statusFragment.pendingIds.addAll(statusFragment.selectedIds);
                    AlertDialog.Builder builder = new AlertDialog.Builder(StatusFragment.appContext);
                    ProgressBar progressBar = new ProgressBar(StatusFragment.appContext);
                    builder.setView(progressBar);
                    builder.setMessage("Saving...");
                    builder.setCancelable(false);
                    statusFragment.dialog = builder.create();
                    statusFragment.dialog.show();
                    new MediaTask(statusFragment, 3).execute(new Void[0]);
                } else {
                    if (itemId == R.id.delete) {
                        statusFragment.pendingIds.addAll(statusFragment.selectedIds);
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(StatusFragment.appContext);
                        ProgressBar progressBar2 = new ProgressBar(StatusFragment.appContext);
                        builder2.setView(progressBar2);
                        builder2.setMessage("Deleting...");
                        builder2.setCancelable(false);
                        statusFragment.dialog = builder2.create();
                        statusFragment.dialog.show();
                        new MediaTask(statusFragment, 2).execute(new Void[0]);
                    } else {
                        if (itemId != R.id.select) {

                            if (itemId == R.id.share) {

                                ArrayList<Uri> selectedImages = new ArrayList<>();

                                for (StatusItem waItem : statusFragment.items) {
                                    if (statusFragment.selectedIds.contains(waItem.id)) {

                                        selectedImages.add(waItem.uri);
                                    }
                                }

                                try {
                                    FileUtil.shareFiles(StatusFragment.appContext, selectedImages);
                                    return true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return true;
                                }

                            }

                            return false;
                        }

                        // Select-all again fills ids 1..count from the adapter's item list.
                        int itemCount = statusFragment.adapter.items.size();
                        statusFragment.selectedIds.clear();
                        if (StatusFragment.actionMode != null) {
                            for (int i = 1; i <= itemCount; i++) {
                                statusFragment.selectedIds.add(Integer.valueOf(i));
                            }
                            int size = statusFragment.selectedIds.size();
                            StatusFragment.actionMode.setTitle(String.valueOf(size));
                            statusFragment.adapter.setSelectedIds(statusFragment.selectedIds);
                        }

                        return true;

                    }
                }
                actionMode.finish();
                break;
            default:
                // Any tabIndex other than 0 and 1 lands here; it uses WaMediaTask with code 3 for
                // save and 2 for delete.
                WaStatusFragment waStatusFragment = (WaStatusFragment) fragment;
                if (itemId == R.id.save) {
                    waStatusFragment.pendingIds.addAll(waStatusFragment.selectedIds);
                    AlertDialog.Builder builder = new AlertDialog.Builder(WaStatusFragment.appContext);
                    ProgressBar progressBar = new ProgressBar(WaStatusFragment.appContext);
                    builder.setView(progressBar);
                    builder.setMessage("Saving...");
                    builder.setCancelable(false);
                    waStatusFragment.dialog = builder.create();
                    waStatusFragment.dialog.show();
                    new WaMediaTask(waStatusFragment, 3).execute(new Void[0]);
                } else {
                    if (itemId == R.id.delete) {
                        waStatusFragment.pendingIds.addAll(waStatusFragment.selectedIds);
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(WaStatusFragment.appContext);
                        ProgressBar progressBar2 = new ProgressBar(WaStatusFragment.appContext);
                        builder2.setView(progressBar2);
                        builder2.setMessage("Deleting...");
                        builder2.setCancelable(false);
                        waStatusFragment.dialog = builder2.create();
                        waStatusFragment.dialog.show();
                        new WaMediaTask(waStatusFragment, 2).execute(new Void[0]);
                    } else {
                        if (itemId != R.id.select) {

                            if (itemId == R.id.share) {

                                ArrayList<Uri> selectedImages = new ArrayList<>();

                                for (StatusItem waItem : waStatusFragment.items) {
                                    if (waStatusFragment.selectedIds.contains(waItem.id)) {

                                        selectedImages.add(waItem.uri);
                                    }
                                }

                                try {

                                    FileUtil.shareFiles(WaStatusFragment.appContext, selectedImages);
                                    return true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return true;
                                }

                            }

                            return false;
                        }

                        int itemCount = waStatusFragment.adapter.items.size();
                        waStatusFragment.selectedIds.clear();
                        if (WaStatusFragment.actionMode != null) {
                            for (int i = 1; i <= itemCount; i++) {
                                waStatusFragment.selectedIds.add(Integer.valueOf(i));
                            }
                            int size = waStatusFragment.selectedIds.size();
                            WaStatusFragment.actionMode.setTitle(String.valueOf(size));
                            waStatusFragment.adapter.setSelectedIds(waStatusFragment.selectedIds);
                        }

                        return true;

                    }
                }
                actionMode.finish();
                break;

        }
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        switch (tabIndex) {
            case 0:
                actionMode.getMenuInflater().inflate(R.menu.saved_selected_menu, menu);
                break;
            case 1:
                actionMode.getMenuInflater().inflate(R.menu.selected_menu, menu);
                break;
            default:
                actionMode.getMenuInflater().inflate(R.menu.selected_menu, menu);
                break;
        }
        return true;

    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        BaseFragment fragment = owner;
        switch (tabIndex) {
            case 0:
                SavedFilesFragment.actionMode = null;
                SavedFilesFragment savedFilesFragment = (SavedFilesFragment) fragment;
                savedFilesFragment.inSelectionMode = false;
                savedFilesFragment.selectedIds = new ArrayList<>();
                savedFilesFragment.adapter.setSelectedIds(new ArrayList<>());
                break;
            case 1:
                StatusFragment.actionMode = null;
                StatusFragment statusFragment = (StatusFragment) fragment;
                statusFragment.isSelecting = false;
                statusFragment.selectedIds = new ArrayList<>();
                statusFragment.adapter.setSelectedIds(new ArrayList<>());
                break;
            default:
                WaStatusFragment.actionMode = null;
                WaStatusFragment waStatusFragment = (WaStatusFragment) fragment;
                waStatusFragment.isSelecting = false;
                waStatusFragment.selectedIds = new ArrayList<>();
                waStatusFragment.adapter.setSelectedIds(new ArrayList<>());
                break;

        }

    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        switch (tabIndex) {
            case 0:
               return false;
            case 1:
                return false;
            default:
                return false;
        }

    }
}

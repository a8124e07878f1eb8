/*
 * Runs one of three background jobs for the saved-files page, picked by mode: 0 reloads the item
 * list from the save folder, 1 deletes the files of pending items, and any other value copies
 * pending items that are not yet in the save folder. doInBackground does the file work off the
 * main thread and writes the fragment's public fields (items, pendingIds, adapter). onPostExecute
 * then updates that fragment's views on the main thread. Before mode 1 or a save runs, the caller
 * must fill pendingIds and create progressDialog. onPostExecute clears pendingIds afterwards. Mode
 * 0 also copies the loaded list into the shared savedImages or savedVideos list on MainActivity.
 */
package app.saved;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.StatusPaths;

import app.actions.ActionRunnable;
import adapter.StatusAdapter;
import common.StatusItem;
import util.FileUtil;

import java.io.File;
import java.util.ArrayList;

public final class FileTask extends AsyncTask<Void, Void, Void> {

    /**
     * Picks the job in both doInBackground and onPostExecute: 0 reloads, 1 deletes, and every
     * other value (SelectionCallback passes 2) saves.
     */
    public final int mode;

    /**
     * Fragment whose public fields the task reads in the background and updates afterwards; the
     * task holds it for its whole run.
     */
    public final SavedFilesFragment fragment;

    public FileTask(SavedFilesFragment savedFilesFragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = savedFilesFragment;
    }

    @Override
    public final Void doInBackground(Void[] voids) {
        int mode = this.mode;
        int index = 0;
        switch (mode) {
            case 0:
                SavedFilesFragment savedFilesFragment = fragment;
                try {
                    // Assigns a new list object instead of filling the old one, so the adapter
                    // built in refreshList still points at the cleared list until onPostExecute
                    // builds a new adapter. If loading throws, items keeps the empty list
                    // refreshList left.
                    savedFilesFragment.items = savedFilesFragment.loadMediaItems(SavedFilesFragment.context, savedFilesFragment.mediaType);
                    int mediaType = savedFilesFragment.mediaType;
                    // Only media types 1 and 2 are copied into the shared MainActivity lists; any
                    // other value leaves both lists as they were.
                    if (mediaType == 1) {
                        ArrayList<StatusItem> imageList = MainActivity.savedImages;
                        // Clearing before addAll makes the shared list match this reload instead
                        // of growing on every refresh.
                        imageList.clear();
                        imageList.addAll(savedFilesFragment.items);
                    } else if (mediaType == 2) {
                        ArrayList<StatusItem> videoList = MainActivity.savedVideos;
                        videoList.clear();
                        videoList.addAll(savedFilesFragment.items);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                savedFilesFragment = fragment;
                try {
                    // pendingIds holds Integer ids copied from selectedIds, and the int id is
                    // boxed before contains, so ids match by value. Matched files are deleted, but
                    // their items stay in the list because nothing here reloads it.
                    for (StatusItem mediaItem : savedFilesFragment.items) {
                        if (savedFilesFragment.pendingIds.contains(mediaItem.id)) {
                            savedFilesFragment.adapter.deleteFile(mediaItem.uri.getPath());
                        }

                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            default:
                savedFilesFragment = fragment;

                try {
                    // Creates the save folder first so the listing below can see it; if mkdirs
                    // fails, the name list stays empty and saveFile is called for every pending
                    // item.
                    File file = new File(StatusPaths.saveFolder);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Names already in the save folder. A pending item is copied only when its
                    // file name is absent, so saving the same item twice copies it once. Example:
                    // an item at .../a.jpg is skipped when the folder already holds a.jpg,
                    // whichever folder the item came from.
                    ArrayList list = new ArrayList();
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        int length = files.length;
                        for (int i = 0; i < length; i++) {
                            list.add(files[i].getName());
                        }
                    }
                    ArrayList<StatusItem> savedItems = savedFilesFragment.items;
                    while (index < savedItems.size()) {
                        StatusItem mediaItem2 = savedItems.get(index);
                        if (savedFilesFragment.pendingIds.contains(mediaItem2.id)) {
                            // Compares bare file names only, not full paths.
                            if (!list.contains(new File(mediaItem2.uri.getPath()).getName())) {
                                Uri uri = mediaItem2.uri;
                                FileUtil.saveFile(SavedFilesFragment.context, uri);
                            }
                        }
                        index++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void voidR) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                super.onPostExecute(voidR);
                SavedFilesFragment savedFilesFragment = fragment;
                // Hides the bar that refreshList showed before it started this reload.
                savedFilesFragment.progressBar.setVisibility(View.GONE);
                try {
                    // A new adapter is needed because doInBackground replaced items with a new
                    // list object; refresh and setSelectedIds then run on this adapter.
                    StatusAdapter statusAdapter = new StatusAdapter(SavedFilesFragment.context, savedFilesFragment.items);
                    savedFilesFragment.adapter = statusAdapter;
                    savedFilesFragment.recyclerView.setAdapter(statusAdapter);
                    savedFilesFragment.adapter.refresh();

                    // Reapplies the current selection so ids chosen before the reload stay marked.
                    savedFilesFragment.adapter.setSelectedIds(savedFilesFragment.selectedIds);
                    try {
                        // loadDownloadNames only appends, so the list is replaced first to keep
                        // names from piling up across reloads.
                        savedFilesFragment.savedNames = new ArrayList<>();
                        savedFilesFragment.loadDownloadNames();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // The empty view shows exactly when the reload found no matching files.
                    if (savedFilesFragment.items.isEmpty()) {
                        savedFilesFragment.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        savedFilesFragment.emptyLayout.setVisibility(View.GONE);
                    }
                    int mediaType = savedFilesFragment.mediaType;
                    if (mediaType == 1) {
                        savedFilesFragment.emptyText.setText("No Saved Image Found.\n\nFirst Save Your Status\nThen Swipe Down and Refresh.");
                    } else if (mediaType == 2) {
                        savedFilesFragment.emptyText.setText("No Saved Video Found.\n\nFirst Save Your Status\nThen Swipe Down and Refresh.");
                    } else {
                        // Media types other than 1 and 2 also hide the action button.
                        savedFilesFragment.emptyText.setText("No Saved Status.\n\nSwipe Down to Refresh.");
                        savedFilesFragment.actionButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                savedFilesFragment = fragment;
                super.onPostExecute(voidR);
                // Dismisses the non-cancelable dialog that SelectionCallback created and showed
                // just before it started this task.
                savedFilesFragment.progressDialog.dismiss();
                savedFilesFragment.getActivity().runOnUiThread(new ActionRunnable(22, this));
                // SelectionCallback adds to pendingIds with addAll, so clearing here stops the
                // next save or delete from acting on these ids again.
                savedFilesFragment.pendingIds.clear();
                break;
            default:
                savedFilesFragment = fragment;
                super.onPostExecute(voidR);
                savedFilesFragment.progressDialog.dismiss();
                savedFilesFragment.getActivity().runOnUiThread(new ActionRunnable(2));
                savedFilesFragment.pendingIds.clear();
                break;
        }
    }
}

/*
 * Shows one grid page of saved images or videos read from the save folder, and supports selecting
 * several items through an ActionMode. onCreate stores the section_number argument in the view
 * model. onCreateView binds the views and hooks up swipe-to-refresh. Both onResume and a swipe
 * call refreshList, which empties the list, shows the progress bar and starts FileTask in mode 0
 * to reload. selectedIds tracks what the user has marked. pendingIds carries those ids into the
 * save and delete tasks that SelectionCallback starts. context and actionMode are static, so every
 * instance of this fragment shares them.
 */
package app.saved;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.StatusAdapter;
import app.actions.ActionClickListener;
import app.fastscroll.DelegatingHandler;
import app.fragment.BaseFragment;
import app.fragment.FragmentObserver;
import app.refresh.RefreshListener;
import common.ItemTouchListener;
import common.PageViewModel;
import common.StatusItem;
import sort.StatusComparator;
import app.viewmodel.ModelProvider;

import com.lantabex.statussaver.R;
import com.lantabex.statussaver.StatusPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SavedFilesFragment extends BaseFragment implements RefreshListener {
    /**
     * Set in onCreateView and read by FileTask and SelectionCallback; it holds the context of the
     * most recently created view.
     */
    public static Context context;
    /**
     * 1 lists files ending in jpg and 2 lists files ending in mp4; any other value makes
     * loadMediaItems return an empty list.
     */
    public int mediaType;
    public SwipeRefreshLayout refreshLayout;
    public Button actionButton;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    public StatusAdapter adapter;
    public ProgressBar progressBar;
    public List<Integer> selectedIds;
    public List<String> savedNames;
    public ArrayList<StatusItem> items;
    /**
     * Non-null only while a selection ActionMode is open; SelectionCallback.onDestroyActionMode
     * sets it back to null.
     */
    public static ActionMode actionMode;
    public boolean inSelectionMode = false;
    /**
     * Copy of selectedIds for a running FileTask. It has to be separate because the ActionMode
     * finishes right after the task starts, and onDestroyActionMode then replaces selectedIds.
     */
    public final ArrayList pendingIds;
    public PageViewModel viewModel;
    public RecyclerView recyclerView;
    public AlertDialog progressDialog;

    @Override
    public final void onRefresh() {

        // Finishing the mode runs onDestroyActionMode, which swaps in a new selectedIds list; that
        // new list is then cleared.
        if (actionMode != null) {
            actionMode.finish();
            selectedIds.clear();
        }
        // The refresh spinner is turned off at once because refreshList only starts the async
        // reload; the progress bar shows the loading instead.
        refreshLayout.setRefreshing(true);
        refreshList();
        refreshLayout.setRefreshing(false);

    }

    public final SelectionCallback actionCallback;

    public SavedFilesFragment() {
        // Tab index 0 makes the callback treat its owner as a SavedFilesFragment.
        SelectionCallback callback = new SelectionCallback(0, this);
        this.actionCallback = callback;
        this.pendingIds = new ArrayList();
        this.selectedIds = new ArrayList<>();
        this.savedNames = new ArrayList<>();
        this.items = new ArrayList<>();
    }

    /**
     * Does nothing unless an ActionMode is open and the position maps to an item. Otherwise it
     * flips that item's id in the selection and shows the count as the title. Example: with {3}
     * selected, toggling item 3 empties the list, clears the title and finishes the mode.
     */
    public static void toggleSelection(SavedFilesFragment savedFilesFragment, int pos) {
        StatusItem imageItem = savedFilesFragment.adapter.getItem(pos);
        if (imageItem != null && actionMode != null) {
            if (savedFilesFragment.selectedIds.contains(imageItem.id)) {
                // Integer.valueOf makes remove look up the id by value instead of treating it as a
                // list index.
                savedFilesFragment.selectedIds.remove(Integer.valueOf(imageItem.id));
            } else {
                savedFilesFragment.selectedIds.add(Integer.valueOf(imageItem.id));
            }
            if (savedFilesFragment.selectedIds.size() > 0) {
                actionMode.setTitle(String.valueOf(savedFilesFragment.selectedIds.size()));
            } else {
                actionMode.setTitle("");
                actionMode.finish();
            }
            savedFilesFragment.adapter.setSelectedIds(savedFilesFragment.selectedIds);
        }
    }

    @Override
    public final void onResume() {
        called = true;
        // Reloads on every resume, so files saved elsewhere show up when the page comes back.
        refreshList();
    }

    /**
     * Appends the file names found in the "Status Saver/Download" folder on external storage; if
     * the folder is missing, listFiles gives null and nothing is added. Callers reset savedNames
     * first.
     */
    public final void loadDownloadNames() {
        String dd = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/Download/";
        File file = new File(dd);

        File[] saved = file.listFiles();
        if (saved != null) {
            for (File dFile : saved) {
                savedNames.add(dFile.getName());
            }
        }

    }

    /**
     * Lists the save folder, sorts it with StatusComparator(4), and keeps files whose names end in
     * jpg or mp4 according to mediaType. Matches are numbered from 1 in sorted order, then the
     * list is reversed. Example: sorted a.jpg, b.mp4, c.jpg with mediaType 1 gives a=1 and c=2,
     * returned as [c(2), a(1)].
     */
    public final ArrayList<StatusItem> loadMediaItems(Context context, int mediaType) {

        ArrayList<StatusItem> images = new ArrayList<>();
        try {
            File read = new File(StatusPaths.saveFolder);
            if (read.exists()) {
                int serial = 1;
                File listFile[] = read.listFiles();
                Arrays.sort(listFile, new StatusComparator(4));

                for (File file : listFile) {
                    if (mediaType == 1) {
                        // The suffix test is case-sensitive and has no dot, so names ending in JPG
                        // are not listed.
                        if (file.getName().endsWith("jpg")) {
                            Uri uri = Uri.fromFile(file);
                            images.add(new StatusItem(serial, uri));
                            serial++;
                        }

                    } else if (mediaType == 2 && file.getName().endsWith("mp4")) {
                        Uri uri = Uri.fromFile(file);
                        images.add(new StatusItem(serial, uri));
                        serial++;
                    }

                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Reversing after numbering keeps ids unique and in the range 1..n; select-all in
        // SelectionCallback fills exactly 1..n.
        Collections.reverse(images);

        return images;
    }

    public final void refreshList() {

        // Uses progressBar and recyclerView, so it must not run before onCreateView. The adapter
        // over the emptied list clears the grid at once, until FileTask replaces it.
        this.progressBar.setVisibility(View.VISIBLE);
        this.items.clear();
        this.adapter = new StatusAdapter(context, this.items);
        this.recyclerView.setAdapter(this.adapter);
        new FileTask(this, 0).execute(new Void[0]);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        viewModel = (PageViewModel) new ModelProvider(this).get(PageViewModel.class);
        // Defaults to 1 when no arguments were set; TabPagerAdapter passes position + 1.
        int index = 1;
        if (arguments != null) {
             index = arguments.getInt("section_number");
        }

        viewModel.index.setValue(index);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_saved_files, container, false);
        context = getContext();
        progressBar = view.findViewById(R.id.progressBar);
        emptyLayout = view.findViewById(R.id.empty_view);
        emptyText = view.findViewById(R.id.textView7);
        actionButton = view.findViewById(R.id.choose);

        actionButton.setOnClickListener(new ActionClickListener(2));
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.swiperefresh);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager());
        recyclerView.B.add(new ItemTouchListener(context, recyclerView, new DelegatingHandler(13, this)));

        refreshLayout = view.findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(this);

        // Tied to the view's lifecycle owner, so the observer stops when the view is destroyed.
        viewModel.content.observe(getViewLifecycleOwner(), new FragmentObserver(1, this));

        return view;
    }
}

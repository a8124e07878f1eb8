/*
 * Lists WhatsApp's image or video statuses in a grid and keeps a selection mode over them.
 * onResume picks the base path, preferring the Android/media location when its status folder
 * exists, and calls reloadMedia. reloadMedia clears items, binds a fresh StatusAdapter and starts
 * a WaMediaTask. queryMedia builds a newest-first list, through the granted document tree under
 * scoped storage or from the plain folder otherwise. onCreateView must run before onResume,
 * because reloadMedia uses the views and appContext that onCreateView sets.
 */
package app.saved;

import adapter.StatusAdapter;
import app.actions.ActionClickListener;
import app.fastscroll.DelegatingHandler;
import app.fragment.BaseFragment;
import app.fragment.FragmentObserver;
import app.refresh.RefreshListener;
import app.viewmodel.ModelProvider;
import common.ItemTouchListener;
import common.PageViewModel;
import common.StatusItem;
import document.DocumentNode;
import sort.StatusComparator;
import strings.StringUtil;
import util.FileUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantabex.statussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The WhatsApp (com.whatsapp) twin of StatusFragment, which lists WhatsApp Business: image or
 * video statuses by mediaType, loaded by WaMediaTask, with its own selection mode.
 */
public class WaStatusFragment extends BaseFragment implements RefreshListener {
    public static final String PACKAGE = "com.whatsapp";
    public static final String FOLDER = "WhatsApp";
    /** Below the external storage folder: /WhatsApp/, or its Android/media place once that exists. */
    public static String basePath = "/WhatsApp/";
    /**
     * Static, so every instance shares one open selection mode; toggleSelection does nothing while
     * it is null.
     */
    public static ActionMode actionMode;
    /**
     * Set in onCreateView; reloadMedia builds each adapter with it, so it must be set before the
     * first reload.
     */
    public static Context appContext;
    public final SelectionCallback actionModeCallback = new SelectionCallback(2, this);
    public ProgressBar progressBar;
    public LinearLayout emptyView;
    public TextView emptyText;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ArrayList<StatusItem> items = new ArrayList<>();
    public StatusAdapter adapter;
    public boolean isSelecting = false;
    /**
     * Holds StatusItem ids, not positions. Ids are given before the final reverse in queryMedia,
     * so with three files, positions 0, 1 and 2 hold ids 3, 2 and 1.
     */
    public List<Integer> selectedIds = new ArrayList<>();
    public final ArrayList pendingIds = new ArrayList();
    public List<String> downloadedNames = new ArrayList<>();
    public PageViewModel viewModel;
    /**
     * FragmentObserver sets this from the section number: 1 means images, 2 means videos.
     */
    public int mediaType;
    public AlertDialog dialog;

    /** As StatusFragment.toggleSelection, for this list's selection mode. */
    public static void toggleSelection(WaStatusFragment f, int idx) {
        // getItem returns null for a position outside the list, so a touch that lands on no valid
        // item changes nothing.
        StatusItem item = f.adapter.getItem(idx);
        if (item != null && actionMode != null) {
            if (f.selectedIds.contains(item.id)) {
                // The cast to Object makes remove delete the matching id value, not the element at
                // that index: id 3 in [5, 3] removes the 3, whereas remove(3) would throw.
                f.selectedIds.remove((Object) item.id);
            } else {
                f.selectedIds.add(item.id);
            }
            // When the last id is removed, the mode is finished, so the next selection starts from
            // an empty list.
            if (f.selectedIds.size() > 0) {
                actionMode.setTitle(String.valueOf(f.selectedIds.size()));
            } else {
                actionMode.setTitle("");
                actionMode.finish();
            }
            // Passing the same list to the adapter makes each cell's overlay follow selectedIds
            // and rebinds all cells.
            f.adapter.setSelectedIds(f.selectedIds);
        }
    }

    @Override
    public final void onResume() {
        called = true;
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The Android/media location wins whenever its .Statuses folder exists; otherwise basePath
        // keeps its earlier value, such as /WhatsApp/.
        if (new File(external + "/Android/media/" + PACKAGE + "/" + FOLDER + "/Media/.Statuses").exists()) {
            basePath = StringUtil.concat("/Android/media/", PACKAGE, "/" + FOLDER + "/");
        }
        reloadMedia();
    }

    public final void loadDownloadedNames() {
        // listFiles gives null when the folder is missing or can't be read, and the null check
        // then leaves the names unchanged.
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/Download/").listFiles();
        if (files != null) {
            for (File f : files) {
                downloadedNames.add(f.getName());
            }
        }
    }

    @Override
    public final void onRefresh() {
        // The selection is ended first because the reload hands out ids afresh, so old ids would
        // point at different items.
        if (actionMode != null) {
            actionMode.finish();
            selectedIds.clear();
        }
        swipeRefresh.setRefreshing(true);
        reloadMedia();
        swipeRefresh.setRefreshing(false);
    }

    /** As StatusFragment.queryMedia, in WhatsApp's folder: type 1 jpg, 2 mp4, newest first. */
    public final ArrayList queryMedia(Context context, int type) {
        ArrayList<StatusItem> statusList = new ArrayList<>();
        // Any type other than 1 picks mp4 here, but the tree branch below adds entries only for
        // types 1 and 2.
        String suffix = type == 1 ? "jpg" : "mp4";
        try {
            if (FileUtil.hasTreeAccess()) {
                // The first persisted grant is used; MultiCallback kind 10 keeps only the latest
                // pick as a grant.
                Uri treeUri = context.getContentResolver().getPersistedUriPermissions().get(0).getUri();
                Uri docUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                // Walks down from the granted tree's root document to
                // com.whatsapp/WhatsApp/Media/.Statuses and lists that folder's entries.
                DocumentNode[] entries = new DocumentNode(context, 6, docUri).findChild(PACKAGE).findChild(FOLDER)
                        .findChild("Media").findChild(".Statuses").listChildren();
                for (DocumentNode entry : entries) {
                    if ((type == 1 || type == 2) && entry.uri.getLastPathSegment().endsWith(suffix)) {
                        // Ids count up from 1 in listing order and are given before sorting, so in
                        // this branch they follow the folder listing, not time.
                        statusList.add(new StatusItem(statusList.size() + 1, entry.uri, entry.lastModified()));
                    }
                }
                // Kind 5 orders StatusItems oldest first by lastModified.
                Collections.sort(statusList, new StatusComparator(5));
            } else {
                File[] statusFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + basePath
                        + "Media/.Statuses").listFiles();
                if (statusFiles != null) {
                    // The files are sorted oldest first before ids are given, so here id 1 is the
                    // oldest matching file.
                    Arrays.sort(statusFiles, new StatusComparator(6));
                    for (File file : statusFiles) {
                        if (file.getName().endsWith(suffix)) {
                            statusList.add(new StatusItem(statusList.size() + 1, Uri.fromFile(file)));
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException keeps whatever items were found before it; the list is still
            // reversed and returned.
            e.printStackTrace();
        }
        // Both branches build the list oldest first, so reversing it puts the newest status at
        // position 0.
        Collections.reverse(statusList);
        return statusList;
    }

    public final void reloadMedia() {
        progressBar.setVisibility(View.VISIBLE);
        items.clear();
        // A fresh adapter over the emptied list, so the grid shows no cells, with the progress bar
        // visible, while WaMediaTask runs.
        adapter = new StatusAdapter(appContext, items);
        recyclerView.setAdapter(adapter);
        new WaMediaTask(this, 1).execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = (PageViewModel) new ModelProvider(this).get(PageViewModel.class);
        // Without arguments the page defaults to section 1, images; PageViewModel copies the index
        // into content, which FragmentObserver turns into mediaType.
        viewModel.index.setValue(arguments != null ? arguments.getInt("section_number") : 1);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        appContext = getContext();
        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.empty_view);
        emptyText = view.findViewById(R.id.empty_text);
        // Kind 3 makes the empty view's button open the WhatsApp whose statuses are missing.
        view.findViewById(R.id.restore_files_button).setOnClickListener(new ActionClickListener(3));
        recyclerView = view.findViewById(R.id.status_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager());
        // Taps and long presses on grid cells go through ItemTouchListener to a DelegatingHandler
        // of kind 15 bound to this fragment.
        recyclerView.B.add(new ItemTouchListener(appContext, recyclerView, new DelegatingHandler(15, this)));
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        // Kind 3 makes FragmentObserver cast to WaStatusFragment and set its mediaType.
        viewModel.content.observe(getViewLifecycleOwner(), new FragmentObserver(3, this));
        return view;
    }
}

/*
 * Lists one tab's image or video statuses in a grid and lets the user select, refresh and act on
 * them. onResume and onRefresh call reloadMedia, which empties the grid and starts a MediaTask
 * load. That task calls queryMedia in the background, reading statuses through a persisted
 * document-tree permission or straight from external storage, and then rebuilds the adapter on the
 * UI thread. toggleSelection changes selectedIds under the static actionMode, while pendingIds
 * holds the ids a MediaTask will delete or save.
 */
package app.saved;

import adapter.StatusAdapter;
import common.ItemTouchListener;
import common.PageViewModel;
import common.StatusItem;
import document.DocumentNode;
import app.fastscroll.DelegatingHandler;
import app.actions.ActionClickListener;
import app.fragment.BaseFragment;
import app.fragment.FragmentObserver;
import app.refresh.RefreshListener;
import app.viewmodel.ModelProvider;
import sort.StatusComparator;
import strings.StringUtil;
import util.FileUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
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

import com.lantabex.statussaver.R;
import com.lantabex.statussaver.StatusPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StatusFragment extends BaseFragment implements RefreshListener {

    /**
     * Static, so every instance shares one action mode; toggleSelection ignores taps while it is
     * null.
     */
    public static ActionMode actionMode;
    public final SelectionCallback itemListener = new SelectionCallback(1, this);
    public static Context appContext;
    public ProgressBar progressBar;
    public LinearLayout emptyView;
    public TextView emptyText;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * The load task replaces this list as a whole, and reloadMedia clears it in place; ids in it
     * restart at 1 on each load.
     */
    public ArrayList<StatusItem> items = new ArrayList<>();
    public StatusAdapter adapter;
    public boolean isSelecting = false;
    public List<Integer> selectedIds = new ArrayList<>();
    /**
     * Ids that a MediaTask delete or pending-save job acts on; that task clears the list when it
     * ends, independently of selectedIds.
     */
    public final ArrayList pendingIds = new ArrayList();
    public List<String> downloadedNames = new ArrayList<>();
    public PageViewModel viewModel;
    /**
     * 1 keeps names ending in jpg and 2 keeps names ending in mp4, as queryMedia filters them.
     */
    public int mediaType;
    /**
     * Dismissed by MediaTask at the end of delete and pending-save jobs, so it must be set before
     * those tasks finish.
     */
    public AlertDialog dialog;

    public static void toggleSelection(StatusFragment f, int idx) {
        StatusItem item = f.adapter.getItem(idx);
        if (item != null && actionMode != null) {
            if (f.selectedIds.contains(item.id)) {
                // The Object cast makes List.remove match by value: with selectedIds [2, 5] and id
                // 5, it removes the 5 rather than trying index 5.
                f.selectedIds.remove((Object) item.id);
            } else {
                f.selectedIds.add(item.id);
            }
            // The title shows the count, for example "2" after selecting two items; deselecting
            // the last one finishes the action mode.
            if (f.selectedIds.size() > 0) {
                actionMode.setTitle(String.valueOf(f.selectedIds.size()));
            } else {
                actionMode.setTitle("");
                actionMode.finish();
            }
            f.adapter.setSelectedIds(f.selectedIds);
        }
    }

    @Override
    public final void onResume() {
        called = true;
        String packageName = StatusPaths.businessPackage;
        String basePath = StatusPaths.businessBasePath;
        // Newer layouts keep the statuses under Android/media
        File mediaStatusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/" + packageName + basePath + "Media/.Statuses");
        // businessBasePath is static, so this rewrite also changes the path queryMedia builds when
        // it reads the file system, for this and later loads.
        if (mediaStatusDir.exists()) {
            StatusPaths.businessBasePath = StringUtil.concat("/Android/media/", packageName, basePath);
        }

        this.reloadMedia();
    }

    public final void loadDownloadedNames() {
        // A missing folder makes listFiles return null and leaves the list as it was; names are
        // appended, so the caller resets the list first.
        File[] files = (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/Download/")).listFiles();
        if (files != null) {
            for (File f : files) {
                this.downloadedNames.add(f.getName());
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Clearing the selection before reloading means the rebuilt adapter starts with nothing
        // selected.
        if (actionMode != null) {
            actionMode.finish();
            this.selectedIds.clear();
        }

        this.swipeRefresh.setRefreshing(true);
        this.reloadMedia();
        // reloadMedia only starts the load, so the swipe spinner is hidden at once and the
        // progress bar covers the rest.
        this.swipeRefresh.setRefreshing(false);
    }

    public final ArrayList queryMedia(Context context, int type) {
        ArrayList<StatusItem> statusList = new ArrayList<>();
        File[] statusFiles;

        try {
            // Picks between the document tree and a plain path; in either branch a
            // NullPointerException is logged and whatever was gathered so far is still returned.
            if (FileUtil.hasTreeAccess()) {
                // Read the statuses through the persisted document tree permission
                UriPermission perm = context.getContentResolver().getPersistedUriPermissions().get(0);
                Uri treeUri = perm.getUri();
                Uri docUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                // Walks StatusPaths.businessPackage, then StatusPaths.businessFolder, then
                // Media/.Statuses below the granted tree.
                DocumentNode[] entries = (new DocumentNode(context, 6, docUri)).findChild(StatusPaths.businessPackage).findChild(StatusPaths.businessFolder).findChild("Media").findChild(".Statuses").listChildren();
                // Ids count only matching entries: with a.jpg, b.mp4, c.jpg and type 1, the two
                // images get ids 1 and 2. A type other than 1 or 2 adds nothing in this branch.
                int nextId = 1;
                int count = entries.length;

                for (int i = 0; i < count; ++i) {
                    DocumentNode entry = entries[i];
                    Uri entryUri = entry.uri;
                    if (type == 1) {
                        if (entryUri.getLastPathSegment().endsWith("jpg")) {
                            statusList.add(new StatusItem(nextId, entryUri, entry.lastModified()));
                            ++nextId;
                        }
                    } else if (type == 2 && entryUri.getLastPathSegment().endsWith("mp4")) {
                        statusList.add(new StatusItem(nextId, entryUri, entry.lastModified()));
                        ++nextId;
                    }
                }

                // Sorting happens after numbering here, so ids follow listing order rather than
                // the sorted order.
                Collections.sort(statusList, new StatusComparator(5));
            } else {
                // Read the statuses straight from the file system
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                pathBuilder.append(StatusPaths.businessBasePath);
                pathBuilder.append("Media");
                pathBuilder.append("/.Statuses");
                File statusDir = new File(pathBuilder.toString());
                if (statusDir.exists()) {
                    statusFiles = statusDir.listFiles();
                    // This branch sorts before numbering, so ids follow the comparator's order;
                    // its items carry no modification time.
                    Arrays.sort(statusFiles, new StatusComparator(6));
                    int nextId = 1;
                    int count = statusFiles.length;

                    for (int i = 0; i < count; ++i) {
                        File file = statusFiles[i];
                        StatusItem item = new StatusItem();
                        if (type == 1) {
                            if (file.getName().endsWith("jpg")) {
                                item.id = nextId;
                                ++nextId;
                                item.uri = Uri.fromFile(file);
                                statusList.add(item);
                            }
                        } else if (file.getName().endsWith("mp4")) {
                            StatusItem videoItem = new StatusItem();
                            videoItem.id = nextId;
                            ++nextId;
                            videoItem.uri = Uri.fromFile(file);
                            statusList.add(videoItem);
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Both branches end reversed: three items numbered 1, 2, 3 come back as 3, 2, 1.
        Collections.reverse(statusList);
        return statusList;
    }

    public final void reloadMedia() {
        // Empties the grid and shows the progress bar while the background load runs; the task
        // later replaces items and the adapter.
        this.progressBar.setVisibility(View.VISIBLE);
        this.items.clear();
        this.adapter = new StatusAdapter(appContext, this.items);
        this.recyclerView.setAdapter(this.adapter);
        (new MediaTask(this, 1)).execute();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageViewModel pageViewModel = (PageViewModel) (new ModelProvider(this)).get(PageViewModel.class);
        this.viewModel = pageViewModel;
        // Falls back to section 1 when this.arguments is null.
        int index = 1;
        if (this.arguments != null) {
            // getInt gives 0 when arguments exist but lack section_number, so the fallback of 1
            // covers only null arguments.
            index = this.arguments.getInt("section_number");
        }

        this.viewModel.index.setValue(index);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        // Stored statically for MediaTask; onResume, which starts loading, runs after
        // onCreateView, so the context is set by then.
        appContext = this.getContext();
        this.progressBar = view.findViewById(R.id.progressBar);
        this.emptyView = view.findViewById(R.id.empty_view);
        this.emptyText = view.findViewById(R.id.empty_text);
        Button restoreButton = view.findViewById(R.id.restore_files_button);
        restoreButton.setOnClickListener(new ActionClickListener(3));
        this.recyclerView = view.findViewById(R.id.status_recyclerview);
        this.swipeRefresh = view.findViewById(R.id.swipe_refresh);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager());
        ItemTouchListener touchListener = new ItemTouchListener(appContext, this.recyclerView, new DelegatingHandler(14, this));
        this.recyclerView.B.add(touchListener);
        this.swipeRefresh = view.findViewById(R.id.swipe_refresh);
        this.swipeRefresh.setOnRefreshListener(this);
        this.viewModel.content.observe(this.getViewLifecycleOwner(), new FragmentObserver(2, this));
        return view;
    }
}

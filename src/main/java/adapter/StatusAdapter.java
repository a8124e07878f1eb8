/*
 * Binds each StatusItem of the items list to a grid cell: Glide loads the picture, a name ending
 * in .mp4 shows the video mark, and an id found in selectedIds shows the overlay. The owning
 * fragment passes in its selection list through setSelectedIds, which rebinds every cell. Each
 * cell notes on touch-down whether any id was already selected, and its click opens
 * MediaViewActivity only when none was.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.lantabex.statussaver.MediaViewActivity;
import com.lantabex.statussaver.R;

import common.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid of a status or saved list: each cell shows the status's picture, a video marked and
 * the selected ones highlighted. A tap that starts outside selection mode opens the viewer at the
 * item's position.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
    /**
     * The caller's list itself is kept, so clears and adds the caller makes to it show here after
     * the next refresh.
     */
    public final ArrayList<StatusItem> items;
    private final Context context;
    private List<Integer> selectedIds = new ArrayList<>();
    /**
     * Sampled from selectedIds at each ACTION_DOWN, before the click fires, so the click sees the
     * selection state from when the finger went down.
     */
    private boolean selectingAtTouch;

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final View videoMark;
        final View selectedOverlay;

        Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            videoMark = itemView.findViewById(R.id.video_mark);
            selectedOverlay = itemView.findViewById(R.id.selected_overlay);
        }
    }

    public StatusAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StatusItem item = items.get(position);
        RequestManager requestManager = Glide.with(context);
        // Thumbnails are requested at 480 by 720 pixels, which bounds the size of the image each
        // cell holds.
        new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                .load(item.uri).apply(new RequestOptions().override(480, 720)).into(holder.thumbnail);
        // Only the ending of the last path segment is checked: a name ending in .mp4 gets the
        // mark, and .jpg or any other ending hides it.
        holder.videoMark.setVisibility(item.uri.getLastPathSegment().endsWith(".mp4") ? View.VISIBLE : View.GONE);
        holder.selectedOverlay.setVisibility(selectedIds.contains(item.id) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The listener returns false, so the click and long-click listeners still get the
                // event; it only records whether a selection was already open.
                selectingAtTouch = !selectedIds.isEmpty();
            }
            return false;
        });
        // A long press starts a selection (ItemTouchListener), so it must not also open the viewer.
        holder.itemView.setOnLongClickListener(v -> true);
        holder.itemView.setOnClickListener(v -> {
            if (!selectingAtTouch) {
                // The position captured at bind time becomes the viewer's start index, e.g. the
                // third cell opens page 2.
                context.startActivity(new Intent(context, MediaViewActivity.class).putExtra("position", position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The item at that position, or null. */
    public StatusItem getItem(int position) {
        // A negative or too-large position, such as -1 for a cell with no adapter position, gives
        // null instead of throwing; toggleSelection checks for that null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setSelectedIds(List<Integer> ids) {
        // The list is stored as given, not copied, so later changes the caller makes to it show at
        // the next rebind.
        selectedIds = ids;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void deleteFile(String path) {
        new File(path).delete();
    }
}

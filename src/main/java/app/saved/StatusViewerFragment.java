/*
 * Shows one status item full screen, either a video in a VideoView or an image loaded by Glide
 * into a zoomable TouchImageView, with a floating menu of save, delete and share buttons. The item
 * comes from the "uri" argument, and its ".mp4" suffix decides which view is shown and which
 * listeners are installed. The public fields are shared state that FabMenuClickListener,
 * StatusActionClickListener, PagerCallbackHandler and VideoCompletionListener read and change,
 * with menuOpen tracking whether the menu is expanded. A page-change listener is added to the
 * activity's pager in onCreateView and removed in onDestroyView.
 */
package app.saved;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import app.actions.ActionClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.ortiz.touchview.TouchImageView;
import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.R;

import app.fragment.BaseFragment;

public class StatusViewerFragment extends BaseFragment {

    /**
     * Parsed from the "uri" argument; the actions call getPath on it whenever they need a
     * filesystem file.
     */
    public Uri mediaUri;
    public boolean menuOpen = false;
    public ViewPager pager;

    public ImageView closeButton, menuButton, saveButton, deleteButton,shareButton;
    public TouchImageView imageView;
    
    public VideoView videoView;

    public ImageView playIcon;

    /** Registered on the activity's pager with this view, and removed from it with this view. */
    public PagerCallbackHandler pageListener;

    @Override
    public final void onResume() {
        called = true;
        // For a video, coming back shows the play icon and the frame at 1 ms, the same paused
        // state the other handlers leave.
        if (mediaUri.getLastPathSegment().endsWith("mp4")) {
            playIcon.setAlpha(1f);
            videoView.seekTo(1);
        }
    }

    /**
     * Restores the closed state: clears menuOpen, unrotates the menu button and slides the three
     * buttons back to their resting place.
     */
    public final void collapseMenu() {
        menuOpen = false;
        menuButton.setRotation(0);
        deleteButton.animate().translationY(0);
        saveButton.animate().translationY(0);
        shareButton.animate().translationY(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_status_viewer, container, false);

        // The pager is looked up in the activity's layout, not in this view, so the hosting
        // activity must contain R.id.pager.
        pager = getActivity().findViewById(R.id.pager);
        menuButton = view.findViewById(R.id.menu_button);
        saveButton = view.findViewById(R.id.save_button);
        deleteButton = view.findViewById(R.id.delete_button);
        shareButton = view.findViewById(R.id.share_button);
        closeButton = view.findViewById(R.id.close_button);

        imageView = view.findViewById(R.id.statusImage);
        playIcon = view.findViewById(R.id.playIcon);
        videoView = view.findViewById(R.id.video_view);
        View linearLayoutVideoImage = view.findViewById(R.id.linearLayoutVideoImage);

        // The fragment's arguments must hold a "uri" string.
        mediaUri = Uri.parse(arguments.getString("uri"));

        menuButton.setOnClickListener(new FabMenuClickListener(this, 0));
        saveButton.setOnClickListener(new StatusActionClickListener(this, 0));
        deleteButton.setOnClickListener(new StatusActionClickListener(this, 1));
        shareButton.setOnClickListener(new StatusActionClickListener(this, 2));
        closeButton.setOnClickListener(new ActionClickListener(1));

        // Source 3 hides save and keeps delete, and any other source hides delete, so the two
        // never show together and can share one menu slot.
        if (MainActivity.currentSource == 3)
            saveButton.setVisibility(View.GONE);
        else
            deleteButton.setVisibility(View.GONE);

        try {
            if (mediaUri.getLastPathSegment().endsWith(".mp4")) {
                imageView.setVisibility(View.GONE);
                videoView.setVideoURI(mediaUri);
                // Seeking to 1 ms shows the first frame instead of an empty view before playback
                // starts.
                videoView.seekTo(1);

                // Tapping the video area toggles playback through action 3.
                linearLayoutVideoImage.setOnClickListener(new StatusActionClickListener(this, 3));

                videoView.setOnCompletionListener(new VideoCompletionListener(this));

                pageListener = new PagerCallbackHandler(0, this);
                pager.addOnPageChangeListener(pageListener);
            } else {
                // Clears a keep-screen-on flag that a previously played video may have left on the
                // shared activity window.
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                playIcon.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                RequestManager requestManager = Glide.with(getContext());
                // Requests a 480 by 720 pixel target size, so the image is decoded scaled for that
                // box rather than at full resolution.
                new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                        .load(mediaUri)
                        .apply(new RequestOptions().override(480, 720))
                        .into(imageView);
                // Tapping an image only collapses the floating menu.
                imageView.setOnClickListener(new FabMenuClickListener(this, 1));
                pageListener = new PagerCallbackHandler(1, this);
                pager.addOnPageChangeListener(pageListener);
            }
        } catch (Exception e) {
            // Setup errors are only logged, and the view is still returned.
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public final void onDestroyView() {
        // Removes the same instance that onCreateView added, so the pager stops calling into this
        // fragment after its view is gone.
        pager.removeOnPageChangeListener(pageListener);
    }
}

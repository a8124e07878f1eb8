/*
 * Listens to a ViewPager's page changes and acts according to kind. Kind 0 is a viewer showing a
 * video and kind 1 a viewer showing an image, both with a StatusViewerFragment as target; any
 * other kind is the main pager, with a MainActivity as target. The viewer kinds stop playback and
 * collapse the floating menu when a swipe starts or settles. The main kind ends any open selection
 * action mode while scrolling and, on selection, hides the keyboard, syncs the bottom navigation
 * and title, and switches the global status source. The target must match the kind or the casts
 * below fail.
 */
package app.saved;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.R;

import resources.DrawableLoader;

public final class PagerCallbackHandler implements ViewPager.OnPageChangeListener {
    public final int kind;
    public final Object target;

    public PagerCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void skipPageIndex(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float offset) {
        switch (kind) {
            case 0:
            case 1:
                break;
            default:

                // Any scroll on the main pager finishes whichever contextual action mode is open
                // in the three list fragments, so a multi-selection does not stay active once
                // another page slides in.
                if (WaStatusFragment.actionMode != null) {
                    WaStatusFragment.actionMode.finish();
                }

                if (StatusFragment.actionMode != null) {
                    StatusFragment.actionMode.finish();
                }

                if (SavedFilesFragment.actionMode != null) {
                    SavedFilesFragment.actionMode.finish();
                }
                break;
        }
    }

    private final void skipPageOffset(int i, float offset) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        switch (kind) {
            case 0:
                StatusViewerFragment fragment = (StatusViewerFragment) this.target;
                // Pausing and seeking to 1 ms puts the video back on its first frame with the play
                // icon showing, so a video swiped off screen does not keep playing.
                fragment.videoView.pause();
                fragment.videoView.seekTo(1);
                fragment.playIcon.setAlpha(1f);
                if (fragment.menuOpen) {
                    fragment.collapseMenu();
                }
                return;
            case 1:
                final StatusViewerFragment fragment2 = (StatusViewerFragment) this.target;
                // Collapses without checking menuOpen; collapseMenu only resets state, so calling
                // it on a closed menu changes nothing visible.
                fragment2.collapseMenu();
                break;
            default:
                break;
        }
    }

    private final void skipScrollOffset(int i, float offset) {
    }

    @Override
    public final void onPageSelected(int i) {
        switch (kind) {
            case 0:
            case 1:
                break;
            default:
                MainActivity activity = (MainActivity) this.target;
                View view = activity.findViewById(android.R.id.content);
                // Hides the soft keyboard, which the text fields on the chat page can leave open,
                // before switching pages.
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                ActionBar title;
                String string;
                // Position 0 maps to the status tab, 1 to the business tab, 2 to saved files and 3
                // to direct chat; any other position leaves the navigation and title as they are.
                switch (i) {
                    case 0:
                        activity.bottomNavigation.setSelectedItemId(R.id.nav_wa_status);
                        title = activity.getSupportActionBar();
                        string = "WA Status";
                        title.setTitle(string);
                        break;
                    case 1:
                        activity.bottomNavigation.setSelectedItemId(R.id.nav_business_chat);
                        title = activity.getSupportActionBar();
                        string = "Business Status";
                        title.setTitle(string);
                        break;
                    case 2:
                        activity.bottomNavigation.setSelectedItemId(R.id.nav_saved);
                        title = activity.getSupportActionBar();
                        string = "Saved Status";
                        title.setTitle(string);
                        break;
                    case 3:
                        activity.bottomNavigation.setSelectedItemId(R.id.nav_chat);
                        title = activity.getSupportActionBar();
                        string = "Direct Chat";
                        title.setTitle(string);
                        break;
                }
                // Only pages 0 and 1 show the source button, and each sets the global source to
                // that page's app name, package and folder, for example page 1 selects
                // "com.whatsapp.w4b" with "/WhatsApp Business/"; all other pages hide the button
                // and keep the previous source.
                if (i == 0) {
                    activity.menuButton.setVisibility(View.VISIBLE);
                    MainActivity.setWhatsAppSource("WhatsApp", "com.whatsapp", "/WhatsApp/");
                    Drawable drawable = DrawableLoader.getDrawable(activity.getApplicationContext(), R.drawable.green_whatsapp);
                    activity.menuButton.setImageDrawable(drawable);
                } else if (i == 1) {
                    activity.menuButton.setVisibility(View.VISIBLE);
                    MainActivity.setWhatsAppSource("WhatsApp Business", "com.whatsapp.w4b", "/WhatsApp Business/");
                    Drawable drawable2 = DrawableLoader.getDrawable(activity.getApplicationContext(), R.drawable.green_whatsapp_b);
                    activity.menuButton.setImageDrawable(drawable2);
                } else {
                    activity.menuButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    private final void skipScrollState(int i) {
    }

    private final void skipPageState(int i) {
    }
}

/*
 * Toggles the floating action menu of a StatusViewerFragment through the fragment's shared
 * menuOpen flag. Action 0, used for the menu button, opens a closed menu by rotating the button 45
 * degrees and sliding the delete, save and share buttons up, or collapses an open one. Any other
 * action, used for a tap on the image, only collapses a menu that is open.
 */
package app.saved;

import android.view.View;

import com.lantabex.statussaver.R;

public final class FabMenuClickListener implements View.OnClickListener {
    public final int action;
    public final StatusViewerFragment fragment;

    public FabMenuClickListener(StatusViewerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                if (!fragment.menuOpen) {
                    fragment.menuOpen = true;
                    fragment.menuButton.setRotation(45);
                    // Delete and save move by the same m2 offset into one slot, because
                    // StatusViewerFragment hides one of the two; share moves further, by m5, into
                    // its own slot.
                    fragment.deleteButton.animate().translationY(-fragment.getResources().getDimension(R.dimen.m2));
                    fragment.saveButton.animate().translationY(-fragment.getResources().getDimension(R.dimen.m2));
                    fragment.shareButton.animate().translationY(-fragment.getResources().getDimension(R.dimen.m5));
                } else {
                    fragment.collapseMenu();
                }
                break;
            default:
                if(fragment.menuOpen)
                    fragment.collapseMenu();
                break;
        }
    }
}

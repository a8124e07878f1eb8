/*
 * Shows one of MainActivity's six static media lists in a swipeable pager, starting at the
 * position passed in the intent. The list is chosen from MainActivity.currentSource and the
 * currentPage of the matching tab fragment class. It is copied into this activity's own list and
 * handed to MediaPagerAdapter.
 */
package com.lantabex.statussaver;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import java.util.ArrayList;

import fragment.FragmentHost;
import app.fragment.BaseFragmentManager;

import viewer.MediaPagerAdapter;

import app.saved.StatusTabsFragment;
import app.saved.TabsFragment;
import app.saved.WaStatusTabsFragment;

public class MediaViewActivity extends BaseActivity {
    public static int currentPosition;
    public ViewPager mediaPager;
    public final ArrayList mediaItems;

    public MediaViewActivity() {
        mediaItems = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_view);

        Bundle intentExtras = getIntent().getExtras();
        // When the "position" extra is absent, the pager starts at item 0.
        currentPosition = intentExtras.getInt("position", 0);

        mediaPager = findViewById(R.id.pager);
        ProgressBar progressBar = findViewById(R.id.media_progress);

        BaseFragmentManager fm = ((FragmentHost) fragmentController.host).fragmentManager;

        MediaPagerAdapter mediaAdapter;
        mediaItems.clear();
        try {
            // Only page values 0 and 1 copy anything. Any other page or source leaves mediaItems
            // empty, and a failure while copying is printed with the list left as it stands.
            if (MainActivity.currentSource == 1) {
                if (WaStatusTabsFragment.currentPage == 0) {
                    mediaItems.addAll(MainActivity.imageStatuses);
                } else if (WaStatusTabsFragment.currentPage == 1) {
                    mediaItems.addAll(MainActivity.videoStatuses);
                }
            } else if (MainActivity.currentSource == 2) {
                if (StatusTabsFragment.currentPage == 0) {
                    mediaItems.addAll(MainActivity.businessImageStatuses);
                } else if (StatusTabsFragment.currentPage == 1) {
                    mediaItems.addAll(MainActivity.businessVideoStatuses);
                }
            } else if (MainActivity.currentSource == 3) {
                if (TabsFragment.currentPage == 0) {
                    mediaItems.addAll(MainActivity.savedImages);
                } else if (TabsFragment.currentPage == 1) {
                    mediaItems.addAll(MainActivity.savedVideos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaAdapter = new MediaPagerAdapter(fm, mediaItems);
        mediaPager.setAdapter(mediaAdapter);
        // ViewPager clamps the item to the adapter's range, so a position past the end of the list
        // lands on the last page.
        mediaPager.setCurrentItem(currentPosition);
        // ViewPager does not accept a limit below 1; it logs a warning and uses 1 instead, so
        // neighbouring pages are still created.
        mediaPager.setOffscreenPageLimit(0);
    }
}

/*
 * When playback ends, pauses the viewer's video, seeks to 1 ms to show the first frame and brings
 * back the play icon, leaving the video ready to start again on the next tap.
 */
package app.saved;

import android.media.MediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final StatusViewerFragment fragment;

    public VideoCompletionListener(StatusViewerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onCompletion(MediaPlayer mp) {
        fragment.videoView.pause();
        fragment.videoView.seekTo(1);
        fragment.playIcon.setAlpha(1f);
    }
}

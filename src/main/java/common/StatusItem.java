package common;

import android.net.Uri;

/** One status or saved file of a list: its id in the list, where it is, and when it changed. */
public class StatusItem {
    public int id;
    public Uri uri;
    public long lastModified;

    public StatusItem() {
    }

    public StatusItem(int id, Uri uri) {
        this.id = id;
        this.uri = uri;
    }

    public StatusItem(int id, Uri uri, long lastModified) {
        this(id, uri);
        this.lastModified = lastModified;
    }
}

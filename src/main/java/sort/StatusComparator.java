package sort;

import common.StatusItem;

import java.io.File;
import java.util.Comparator;

/** Oldest first by last modified time: kinds 4 and 6 compare Files, kind 5 StatusItems. */
public final class StatusComparator implements Comparator<Object> {
    public final int kind;

    public StatusComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 5) {
            return Long.compare(((StatusItem) a).lastModified, ((StatusItem) b).lastModified);
        }
        return Long.compare(((File) a).lastModified(), ((File) b).lastModified());
    }
}

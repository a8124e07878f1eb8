/*
 * Stand-in for AndroidX's DocumentFile over a granted document tree: each node is a document URI
 * inside the tree, walked with DocumentsContract queries.
 */
package document;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.util.ArrayList;
import java.util.List;

public final class DocumentNode {
    public final Uri uri;
    private final Context context;
    private final int kind;

    public DocumentNode(Context context, int kind, Uri uri) {
        this.context = context;
        this.kind = kind;
        this.uri = uri;
    }

    /** The child with that display name, or null. */
    public DocumentNode findChild(String name) {
        for (DocumentNode child : listChildren()) {
            if (name.equals(child.column(Document.COLUMN_DISPLAY_NAME))) {
                return child;
            }
        }
        return null;
    }

    public DocumentNode[] listChildren() {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        List<DocumentNode> nodes = new ArrayList<>();
        // Query failures propagate; AndroidX's DocumentFile catches them and gives an empty list
        // or default value.
        try (Cursor cursor = context.getContentResolver().query(children,
                new String[] {Document.COLUMN_DOCUMENT_ID}, (Bundle) null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Uri child = DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0));
                nodes.add(new DocumentNode(context, kind, child));
            }
        }
        return nodes.toArray(new DocumentNode[0]);
    }

    public long lastModified() {
        String value = column(Document.COLUMN_LAST_MODIFIED);
        return value == null ? 0L : Long.parseLong(value);
    }

    private String column(String name) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {name}, (Bundle) null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}

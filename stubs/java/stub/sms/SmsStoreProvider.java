// Stand-in for the phone's SMS store (the system content provider behind content://sms/), which
// the tracer messenger reads. A plain in-memory SQLite table with the store's columns _id, address,
// read, date, type (1 received, 2 sent) and body; rows are added with insert(). It is not in the
// app's manifest: runs and tests register it for the authority "sms", e.g. with
// Robolectric.setupContentProvider(SmsStoreProvider.class, "sms").
package stub.sms;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public final class SmsStoreProvider extends ContentProvider {

    private static final Uri CONTENT_URI = Uri.parse("content://sms/");

    private static final String TABLE = "sms";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name keeps the database in memory for as long as the provider lives.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, "
                        + "read INTEGER DEFAULT 0, date INTEGER, type INTEGER, body TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    // content://sms/ is the whole store, content://sms/<id> one message
    private static String where(Uri uri, String selection) {
        String id = uri.getLastPathSegment();
        if (id == null)
            return selection;
        String byId = "_id=" + Long.parseLong(id);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Newest first unless the caller asks otherwise, as the phone's store returns them.
        return helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), selectionArgs,
                null, null, sortOrder != null ? sortOrder : "date DESC");
    }

    @Override
    public String getType(Uri uri) {
        return uri.getLastPathSegment() == null ? "vnd.android.cursor.dir/sms" : "vnd.android.cursor.item/sms";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("date"))
            row.put("date", System.currentTimeMillis());
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        return id == -1 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, where(uri, selection), selectionArgs);
    }
}

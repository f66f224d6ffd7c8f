/*
 * Stand-in for the system's media store, which has no provider under Robolectric. It keeps each
 * inserted row in memory and the bytes written to a row in a file of the cache folder. The
 * example and the tests register it for the authority "media".
 */
package talking.toy.pretty.girl.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class MediaStoreProvider extends ContentProvider {
	/** The inserted rows; a row's id is its index, and a deleted row is null. */
	public final ArrayList<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(new ContentValues(values));
		return ContentUris.withAppendedId(uri, rows.size() - 1);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		rows.get((int) ContentUris.parseId(uri)).putAll(values);
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		rows.set((int) ContentUris.parseId(uri), null);
		file(uri).delete();
		return 1;
	}

	/** Where the bytes written to the row of uri are kept. */
	public File file(Uri uri) {
		return new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return rows.get((int) ContentUris.parseId(uri)).getAsString("mime_type");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// Every query gives null in this stub, whereas the system's media store returns a cursor
		// over its rows.
		return null;
	}
}

/*
 * Stand-in for the phone's media store (authority "media") under Robolectric, registered by
 * Phone. It indexes each file it is asked to scan, as the framework asks it to for a camera
 * intent's file:// output, and answers with the file's content Uri; it opens that Uri onto the
 * file, so the camera writes the app's file through it; it finds indexed files by their path
 * (DATA) and deletes one, file and row, by its id.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
	/** The indexed files' paths; a file's id is its index plus one, a deleted one's path is null. */
	private final List<String> paths = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"scan_file".equals(method)) {
			return null;
		}
		int id = paths.indexOf(arg) + 1;
		if (id == 0) {
			paths.add(arg);
			id = paths.size();
		}
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
		return out;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		String path = path(uri);
		if (path == null) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
	}

	/** Rows whose DATA is the one asked for ("_data=?"), with the columns _id and _data. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor rows = new MatrixCursor(projection);
		int id = paths.indexOf(selectionArgs[0]) + 1;
		if (id > 0) {
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				row[i] = MediaStore.MediaColumns._ID.equals(projection[i]) ? (Object) id : selectionArgs[0];
			}
			rows.addRow(row);
		}
		return rows;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String path = path(uri);
		if (path == null) {
			return 0;
		}
		paths.set((int) ContentUris.parseId(uri) - 1, null);
		new File(path).delete();
		return 1;
	}

	private String path(Uri uri) {
		long id = ContentUris.parseId(uri);
		return id > 0 && id <= paths.size() ? paths.get((int) id - 1) : null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

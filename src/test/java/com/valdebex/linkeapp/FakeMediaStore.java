/*
 * A content provider, registered under the media authority, answers the app's gallery queries in
 * tests with a single file. install writes a small file to the app's cache directory, registers
 * the provider and returns the URI of picture 1. query answers every request with one row holding
 * that file's path, so install must run before any query. insert returns null, and delete and
 * update report zero rows.
 */
package com.valdebex.linkeapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's picture gallery for the tests: one picture, the one a user picks. */
public class FakeMediaStore extends ContentProvider {
	/**
	 * This field is static because Robolectric creates the provider instance itself, and query
	 * reads whatever file install wrote last.
	 */
	static File picture;

	/** Puts a picture in the gallery and returns its address, as the gallery's picker hands it back. */
	public static Uri install() throws Exception {
		picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		}
		Robolectric.setupContentProvider(FakeMediaStore.class, "media");
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		c.addRow(new Object[] { picture.getAbsolutePath() });
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}

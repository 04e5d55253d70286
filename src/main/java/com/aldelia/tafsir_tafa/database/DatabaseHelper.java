/*
 * Builds the app's SQLite database on its first open by running the SQL script shipped in its
 * assets, so a new install starts with the shipped categories and posts.
 */
package com.aldelia.tafsir_tafa.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Creates the categories and posts tables on first open and fills them from the statements in
 * assets/database.sql, one per line-ending ";".
 */
class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "tafsir_tafa.db";
	private static final int DATABASE_VERSION = 1;

	private final Context context;

	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (InputStream in = context.getAssets().open("database.sql")) {
			String script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// A ";" inside a line stays in its statement. Blank pieces, such as the one after the
			// last line, are skipped.
			for (String statement : script.split(";\\s*\n")) {
				if (!statement.trim().isEmpty()) {
					db.execSQL(statement);
				}
			}
		} catch (IOException e) {
			// onCreate can't throw a checked exception, so an unreadable script becomes an
			// unchecked one and the open fails.
			throw new IllegalStateException("assets/database.sql can't be read", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

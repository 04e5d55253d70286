package com.aldelia.tafsir_tafa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's access to its database. Every query returns a cursor that already stands on its first
 * row; posts come in _poid order, with the columns of their category.
 */
public class DAO {

	/**
	 * Ends in a space so a WHERE clause can follow directly. The inner join leaves out posts whose
	 * _caid matches no category.
	 */
	private static final String POSTS = "SELECT p._poid, p.po_name, p.po_description, p.po_note, p.po_language, "
			+ "p.po_favorite, p.po_image, p.po_share, p.po_visits, c._caid, c.ca_name "
			+ "FROM posts p JOIN categories c ON c._caid = p._caid ";

	private final DatabaseHelper helper;
	private SQLiteDatabase db;

	public DAO(Context context) {
		helper = new DatabaseHelper(context);
	}

	/** Opens the database, or keeps the connection that is already open. */
	public void open() {
		db = helper.getWritableDatabase();
	}

	/** Closes the database; a second call does nothing. */
	public void closeDatabase() {
		helper.close();
	}

	public Cursor getAllCategories() {
		return first(db.rawQuery("SELECT _caid, ca_name, ca_image FROM categories ORDER BY _caid", null));
	}

	public Cursor getCategoryPosts(String categoryId) {
		return first(db.rawQuery(POSTS + "WHERE p._caid = ? ORDER BY p._poid", new String[] { categoryId }));
	}

	public Cursor getFavoritePosts() {
		return first(db.rawQuery(POSTS + "WHERE p.po_favorite = 1 ORDER BY p._poid", null));
	}

	public void setFavorite(String postId, boolean favorite) {
		ContentValues values = new ContentValues();
		values.put("po_favorite", favorite ? 1 : 0);
		db.update("posts", values, "_poid = ?", new String[] { postId });
	}

	public void addShare(String postId) {
		// Incremented in SQL, so no read is needed. An unknown postId changes nothing.
		db.execSQL("UPDATE posts SET po_share = po_share + 1 WHERE _poid = ?", new Object[] { postId });
	}

	public void addVisit(String postId) {
		db.execSQL("UPDATE posts SET po_visits = po_visits + 1 WHERE _poid = ?", new Object[] { postId });
	}

	private static Cursor first(Cursor c) {
		// The false from an empty result is dropped, so callers check getCount before reading a
		// row.
		c.moveToFirst();
		return c;
	}
}

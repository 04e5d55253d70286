/*
 * Checks DAO's queries and updates against the shipped database, with each test on a newly opened
 * DAO.
 */
package com.aldelia.tafsir_tafa.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DAOTest {

	private DAO db;

	@Before
	public void openShippedDatabase() {
		db = new DAO(RuntimeEnvironment.getApplication());
		db.open();
	}

	/**
	 * Reads one column from every row. DAO cursors already stand on their first row, so the loop
	 * reads before it moves, and the count check keeps an empty cursor from being read. The cursor
	 * ends past its last row.
	 */
	public static List<String> column(Cursor c, String name) {
		List<String> values = new ArrayList<>();
		if (c.getCount() != 0) {
			do {
				values.add(c.getString(c.getColumnIndex(name)));
			} while (c.moveToNext());
		}
		return values;
	}

	@Test
	public void categoryPostsStandOnTheFirstRowInOrderWithTheirCategory() {
		Cursor c = db.getCategoryPosts("1");
		assertEquals(0, c.getPosition());
		assertEquals("1", c.getString(c.getColumnIndex("_poid")));
		// column() leaves the cursor at its end, so each check asks for a new cursor.
		assertEquals(List.of("1", "2", "3"), column(db.getCategoryPosts("1"), "_poid"));
		assertEquals(List.of("1", "1", "1"), column(db.getCategoryPosts("1"), "_caid"));
		assertEquals(List.of("الفقه", "الفقه"), column(db.getCategoryPosts("2"), "ca_name"));
	}

	@Test
	public void favoritesHoldExactlyTheMarkedPosts() {
		assertEquals(0, db.getFavoritePosts().getCount());
		db.setFavorite("5", true);
		// Although they are marked in the order 5, 2, they come back as 2, 5 because favorites are
		// ordered by _poid.
		db.setFavorite("2", true);
		assertEquals(List.of("2", "5"), column(db.getFavoritePosts(), "_poid"));
		db.setFavorite("2", false);
		assertEquals(List.of("5"), column(db.getFavoritePosts(), "_poid"));
	}

	@Test
	public void closingTwiceThenOpeningAgainKeepsTheData() {
		db.setFavorite("4", true);
		db.closeDatabase();
		db.closeDatabase();
		db.open();
		db.open();
		assertEquals(List.of("4"), column(db.getFavoritePosts(), "_poid"));
		assertEquals(3, db.getAllCategories().getCount());
	}
}

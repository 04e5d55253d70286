/*
 * Drives PostActivity under Robolectric on the shipped data. It checks which post the pager shows
 * and what the page's buttons write to the database and show.
 */
package com.aldelia.tafsir_tafa;

import static com.aldelia.tafsir_tafa.ScreensTest.start;
import static com.aldelia.tafsir_tafa.StartApp.texts;
import static com.aldelia.tafsir_tafa.database.DAOTest.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.aldelia.tafsir_tafa.database.DAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The pager over a category or the favorites, and the post page's favorite, share and visit. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

	/**
	 * Gets the shown page's view from the fragment that the pager's adapter returns for the
	 * current item.
	 */
	static View currentPage(PostActivity activity) {
		ViewPager pager = activity.findViewById(R.id.pager);
		return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
	}

	@Test
	public void pagerOpensTheTappedPostOfTheCategoryOrOfTheFavorites() {
		// PostPosition 1 opens the category's second post, the one the list shows second. The
		// pager title is the same shortened name that the list uses.
		PostActivity category = start(PostActivity.class, ScreensTest.listIntent().putExtra("PostPosition", 1));
		ViewPager pager = category.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("العقيدة", category.getActionBar().getTitle());
		assertEquals("الإيمان قول باللسان واعتقاد با ... ", pager.getAdapter().getPageTitle(1));
		assertTrue(texts(currentPage(category)).contains("الإيمان قول باللسان واعتقاد بالقلب وعمل بالجوارح."));

		// With no post marked, the favorites pager has no pages.
		PostActivity noFavorites = start(PostActivity.class, new Intent().putExtra("CategoryId", "favorite"));
		assertEquals(0, ((ViewPager) noFavorites.findViewById(R.id.pager)).getAdapter().getCount());

		DAO db = new DAO(category);
		db.open();
		db.setFavorite("4", true);
		db.setFavorite("6", true);
		// Favorites come in _poid order, so after posts 4 and 6 are marked, the page at position 1
		// is post 6.
		PostActivity favorites = start(PostActivity.class, new Intent().putExtra("CategoryId", "favorite").putExtra("PostPosition", 1));
		pager = favorites.findViewById(R.id.pager);
		assertEquals(favorites.getString(R.string.action_favori), favorites.getActionBar().getTitle());
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("الصدق", texts(currentPage(favorites)).get(0));
		shadowOf(favorites).clickMenuItem(R.id.action_favori);
		assertEquals(FavoriteActivity.class.getName(), shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void postPageCountsItsVisitMarksTheFavoriteAndShares() {
		PostActivity activity = start(PostActivity.class, ScreensTest.listIntent());
		View page = currentPage(activity);
		DAO db = new DAO(activity);
		db.open();
		// Post 1 is the category's first row. Making its page raised po_visits to 1, and the page
		// shows the same count.
		assertEquals("1", column(db.getCategoryPosts("1"), "po_visits").get(0));
		assertTrue(texts(page).contains(activity.getString(R.string.visits_count, 1)));

		// Each click flips po_favorite, so two clicks leave no favorites.
		page.findViewById(R.id.btn_favorite).performClick();
		assertEquals(List.of("1"), column(db.getFavoritePosts(), "_poid"));
		page.findViewById(R.id.btn_favorite).performClick();
		assertEquals(0, db.getFavoritePosts().getCount());

		page.findViewById(R.id.btn_share).performClick();
		// Sharing starts a chooser that wraps the ACTION_SEND intent, then counts the share both
		// in the database and on the page.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("التوحيد هو إفراد الله بالعبادة."));
		assertEquals("1", column(db.getCategoryPosts("1"), "po_share").get(0));
		assertTrue(texts(page).contains(activity.getString(R.string.share_count, 1)));
	}
}

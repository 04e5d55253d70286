/*
 * Checks the home grid, its menu, a category's post list and the favorites list under Robolectric.
 * Each activity is started the way the app's taps and menus would start it, and the test reads
 * back the intents it starts and the texts it shows.
 */
package com.aldelia.tafsir_tafa;

import static org.junit.Assert.assertEquals;
import static com.aldelia.tafsir_tafa.StartApp.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.aldelia.tafsir_tafa.database.DAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home grid and menu, a category's list and the favorites, on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * setup() takes the activity through create, start, resume and visible. Idling the main looper
	 * then runs anything posted to it, so the screen is settled before the test reads it.
	 */
	static <T extends Activity> T start(Class<T> activity, Intent intent) {
		T started = Robolectric.buildActivity(activity, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	/**
	 * These are the extras the home grid sends for the first category, which has a picture.
	 */
	static Intent listIntent() {
		return new Intent().putExtra("CategoryId", "1").putExtra("CategoryName", "العقيدة").putExtra("CategoryImage", "aqida.png");
	}

	@Test
	public void homeGridShowsEveryCategoryAndOpensTheTappedOne() {
		MainActivity main = start(MainActivity.class, null);
		Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		AdapterView<?> grid = main.findViewById(R.id.gridView);
		assertEquals(List.of("العقيدة", "الفقه", "الأخلاق"), texts(grid));

		// The third cell is category 3, which has no picture, so its CategoryImage extra reads as
		// null.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("3", list.getStringExtra("CategoryId"));
		assertEquals("الأخلاق", list.getStringExtra("CategoryName"));
		assertEquals(null, list.getStringExtra("CategoryImage"));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("aqida.png", shadowOf(main).getNextStartedActivity().getStringExtra("CategoryImage"));
	}

	@Test
	public void homeMenuOpensFavoritesAndTheStorePage() {
		MainActivity main = start(MainActivity.class, null);
		shadowOf(main).clickMenuItem(R.id.action_favori);
		assertEquals(FavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// While nothing on the device can open the store link, the about item shows the error
		// toast and starts nothing. Once a store activity resolves the link, the same item starts
		// a view intent with that link.
		shadowOf(main).clickMenuItem(R.id.action_about);
		assertEquals(main.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.package_app)));
		ResolveInfo storeApp = new ResolveInfo();
		storeApp.activityInfo = new ActivityInfo();
		storeApp.activityInfo.packageName = "store";
		storeApp.activityInfo.name = "store.Details";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, storeApp);
		shadowOf(main).clickMenuItem(R.id.action_about);
		assertEquals(store.getData(), shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void categoryListTitlesItsPostsAndOpensTheTappedOne() {
		ListActivity list = start(ListActivity.class, listIntent());
		AdapterView<?> posts = list.findViewById(R.id.list_posts);
		assertEquals("العقيدة", list.getActionBar().getTitle());
		// Rows keep _poid order, and the second title is shortened with " ... ".
		assertEquals(List.of("معنى التوحيد", "الإيمان قول باللسان واعتقاد با ... ", "الإحسان مراقبة."), texts(posts));

		// Tapping a row passes the row's position, not its _poid, as PostPosition, together with
		// the category's id and name.
		posts.performItemClick(posts.getChildAt(1), 1, 1);
		Intent post = shadowOf(list).getNextStartedActivity();
		assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(1, post.getIntExtra("PostPosition", -1));
		assertEquals("1", post.getStringExtra("CategoryId"));
		assertEquals("العقيدة", post.getStringExtra("CategoryName"));
		shadowOf(list).clickMenuItem(R.id.action_home);
		assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void favoritesShowTheMessageUntilAPostIsMarked() {
		FavoriteActivity none = start(FavoriteActivity.class, null);
		// The empty-result message shows while no post is marked. After post 4 is marked, a new
		// FavoriteActivity hides the message and lists that post with its favorite mark.
		assertEquals(View.VISIBLE, none.findViewById(R.id.tv_null_result).getVisibility());

		DAO db = new DAO(none);
		db.open();
		db.setFavorite("4", true);
		FavoriteActivity one = start(FavoriteActivity.class, null);
		AdapterView<?> posts = one.findViewById(R.id.list_posts);
		assertEquals(View.GONE, one.findViewById(R.id.tv_null_result).getVisibility());
		assertEquals(List.of("فضل العلم"), texts(posts));
		assertEquals(View.VISIBLE, posts.getChildAt(0).findViewById(R.id.image_favorite).getVisibility());

		posts.performItemClick(posts.getChildAt(0), 0, 0);
		Intent post = shadowOf(one).getNextStartedActivity();
		// Favorites open the pager with the id "favorite" in place of a category id, at the tapped
		// row's position.
		assertEquals("favorite", post.getStringExtra("CategoryId"));
		assertEquals(0, post.getIntExtra("PostPosition", -1));
		shadowOf(one).clickMenuItem(R.id.action_home);
		assertEquals(MainActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
	}
}

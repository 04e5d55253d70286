package com.aldelia.tafsir_tafa;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.aldelia.tafsir_tafa.database.DAO;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages through the posts of one category, or through the favorites when CategoryId is "favorite",
 * starting at the post tapped in the list.
 */
public class PostActivity extends FragmentActivity {

	private DAO db;
	private Cursor c;

	private HashMap<String, String> map;
	private ArrayList<HashMap<String, String>> postsList = new ArrayList<HashMap<String, String>>();

	private String categoryID;

	private ViewPager viewPager = null;

	//Declaration of view containing advertising
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);

		//Initialize AdView with Admob ID
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.admob_banniere_id));
		adView.setAdSize(AdSize.SMART_BANNER);
		
		//Retrieving the container in the business
		LinearLayout layout = (LinearLayout)findViewById(R.id.layout_ads);

		//Adding AdView in this container
		layout.addView(adView);
		
		//The settings query ads
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		//Connection to database
		db = new DAO(this);
		db.open();

		//Get the Category ID
		categoryID = getIntent().getStringExtra("CategoryId");

		//Verification and execution of different requests
		if (categoryID.equals("favorite")) {
			//Set in the title bar of the activity
			getActionBar().setTitle(getResources().getString(R.string.action_favori));

			//Get the favorite articles cursor
			c = db.getFavoritePosts();
		} 
		else {
			//Set in the title bar of the activity
			getActionBar().setTitle(getIntent().getStringExtra("CategoryName"));

			c = db.getCategoryPosts(categoryID);
		}


		// When there are no rows postsList stays empty, and the pager shows no page.
		if (c.getCount()!= 0) {

			//Instantiation of the list of posts
			postsList = new ArrayList<HashMap<String, String>>();

			//Browse all associated items so far cursor pointed
			do {
				map = new HashMap<String, String>();
				map.put("_poid", c.isNull(c.getColumnIndex("_poid")) ? null : c.getString(c.getColumnIndex("_poid")).trim());
				// Titles follow the same rule as the list screens (description cut to 30
				// characters with " ... " when po_name is null), so page titles match the list
				// entries.
				map.put("po_name", c.isNull(c.getColumnIndex("po_name")) ? c.isNull(c.getColumnIndex("po_description")) ? "" : c.getString(c.getColumnIndex("po_description")).trim().length() > 30 ? c.getString(c.getColumnIndex("po_description")).trim().substring(0, 30)+" ... " : c.getString(c.getColumnIndex("po_description")).trim() : c.getString(c.getColumnIndex("po_name")).trim());
				map.put("po_description", c.isNull(c.getColumnIndex("po_description")) ? "" : c.getString(c.getColumnIndex("po_description")).trim());
				map.put("po_note", c.isNull(c.getColumnIndex("po_note")) ? "" : c.getString(c.getColumnIndex("po_note")).trim());
				map.put("po_language", c.isNull(c.getColumnIndex("po_language")) ? null : c.getString(c.getColumnIndex("po_language")).trim());
				map.put("po_favorite", c.isNull(c.getColumnIndex("po_favorite")) ? "0" : c.getString(c.getColumnIndex("po_favorite")).trim());
				// An empty image name is stored as null, the same as a missing one.
				map.put("po_image", c.isNull(c.getColumnIndex("po_image")) ? null : c.getString(c.getColumnIndex("po_image")).isEmpty() ? null : c.getString(c.getColumnIndex("po_image")).trim());
				// Missing share and visit counts default to "0", so they always arrive as numeric
				// strings.
				map.put("po_share", c.isNull(c.getColumnIndex("po_share")) ? "0" : c.getString(c.getColumnIndex("po_share")).trim());
				map.put("po_visits", c.isNull(c.getColumnIndex("po_visits")) ? "0" : c.getString(c.getColumnIndex("po_visits")).trim());

				//Putting the map into the List posts
				postsList.add(map);
			}
			while(c.moveToNext());
		}
		c.close();

		//Creation of the view that pages through the posts
		viewPager = (ViewPager)findViewById(R.id.pager);
		FragmentManager fragmentManager = getSupportFragmentManager();
		//Instantiate the MyAdapter
		viewPager.setAdapter(new MyAdapter(fragmentManager));
		//Position of the selected post
		viewPager.setCurrentItem(getIntent().getIntExtra("PostPosition", 0), true);

	}

	@Override 
	protected void onResume() {
		//It makes sure that the database is open
		db.open();
		super.onResume();

		//Ads
		 if (adView != null) { 
			           adView.resume(); 
		}
	}
	
	@Override 
	protected void onPause() {
		// Closed on every pause and reopened in onResume.
		db.closeDatabase();

		//Ads
        if (adView != null) {
               adView.pause();
        }
		super.onPause(); 
	}

	@Override
	public void onDestroy() {
		db.closeDatabase();
		
	   //Destroy the AdView  
		if (adView != null) {
			   adView.destroy();
		}
         super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.list, menu);
		return true; 
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_home:
			//Start the HomeActivity
			Intent homeActivity = new Intent(this, MainActivity.class);
			startActivity(homeActivity);
			return true;
		case R.id.action_favori:
			//Start the FavoriteActivity
			Intent favoriteActivity = new Intent(this, FavoriteActivity.class);
			startActivity(favoriteActivity);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		} 
	}

	/**
	 * MyAdapter Adapter for ViewPager
	 */
	class MyAdapter extends FragmentStatePagerAdapter {

		/**
		 * Shared scratch field overwritten by every getItem and getPageTitle call; it carries no
		 * state between pages.
		 */
		HashMap<String, String> post = new HashMap<String, String>(); 	

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Reads the activity's postsList, so the pager shows exactly the rows loaded in
			// onCreate.
			return postsList.size();
		}

		@Override
		public int getItemPosition(Object object) { 
			return super.getItemPosition(object);
		}
		
		@Override
		public Fragment getItem(int i) {
			post = postsList.get(i);
			// Each page gets a new PostFragment whose data travels only in its arguments, so
			// FragmentStatePagerAdapter can destroy and rebuild pages from that bundle.
			Fragment fragment = new PostFragment();
			Bundle args = new Bundle();
			args.putString("name", post.get("po_name") );
			args.putString("id", post.get("_poid"));
			args.putString("favorite", post.get("po_favorite"));
			args.putString("description", post.get("po_description"));
			args.putString("note", post.get("po_note"));
			args.putString("image", post.get("po_image"));
			args.putString("share", post.get("po_share"));
			args.putString("visits", post.get("po_visits"));
			fragment.setArguments(args); 
			return fragment; 
	    }
		
		@Override
		public CharSequence getPageTitle(int position) { 
			// The title strip asks for the current title even when there is no page.
			if (position >= postsList.size()) return null;
	        post = postsList.get(position); 
	        return post.get("po_name");
	    }
    }
}

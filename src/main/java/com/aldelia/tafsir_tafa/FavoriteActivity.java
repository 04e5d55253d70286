package com.aldelia.tafsir_tafa;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldelia.tafsir_tafa.adapters.AdapterListPosts;
import com.aldelia.tafsir_tafa.database.DAO;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the user's favorite posts as a list and opens the tapped one in PostActivity, which
 * reloads the same favorites query and pages to the tapped position.
 */
public class FavoriteActivity extends Activity {
	
	private DAO db;
	private Cursor c;
	
	private HashMap<String, String> map;
	private ArrayList<HashMap<String, String>> postsList;
	private ListView list;
	private AdapterListPosts adapter;
	
	//Declaration of view containing advertising
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		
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
		
		//Get the favorite articles cursor
		c = db.getFavoritePosts();
		
		//Set in the title bar of the activity
		getActionBar().setTitle("المفضلة");
		
		//Checking whether there are Favorite articles or not  
		if (c.getCount()!= 0) {
			
			//Instantiation of the list of posts
			postsList = new ArrayList<HashMap<String, String>>();
				
			//Browse all associated items so far pointed cursor
			do {
				map = new HashMap<String, String>();
				// The do/while reads the first row without calling moveToFirst, so it relies on
				// the cursor already standing on row 0 once getCount is non-zero.
				map.put("_poid", c.isNull(c.getColumnIndex("_poid")) ? null : c.getString(c.getColumnIndex("_poid")).trim());
				// When po_name is null the title comes from po_description, cut to 30 characters
				// with " ... " added when longer.
				map.put("po_name", c.isNull(c.getColumnIndex("po_name")) ? c.isNull(c.getColumnIndex("po_description")) ? "" : c.getString(c.getColumnIndex("po_description")).trim().length() > 30 ? c.getString(c.getColumnIndex("po_description")).trim().substring(0, 30)+" ... " : c.getString(c.getColumnIndex("po_description")).trim() : c.getString(c.getColumnIndex("po_name")).trim());
				map.put("po_language", c.isNull(c.getColumnIndex("po_language")) ? null : c.getString(c.getColumnIndex("po_language")).trim());
				map.put("po_favorite", c.isNull(c.getColumnIndex("po_favorite")) ? "0" : c.getString(c.getColumnIndex("po_favorite")).trim());
				map.put("_caid", c.isNull(c.getColumnIndex("_caid")) ? "" : c.getString(c.getColumnIndex("_caid")).trim());
				map.put("ca_name", c.isNull(c.getColumnIndex("ca_name")) ? "" : c.getString(c.getColumnIndex("ca_name")).trim());
						
				//Putting the map into the List posts
				postsList.add(map);
			}
			while(c.moveToNext());	
			
			//Recovery of the various mountings GUI
			list = (ListView)findViewById(R.id.list_posts);
						
			//Customize the list
			adapter = new AdapterListPosts(this, postsList);
			list.setAdapter(adapter);
			
			//Click with the list
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//Retrieved specific HashMap clicked
					map = postsList.get(position);
					
					//Launching the activity corresponding post
					Intent postActivity = new Intent(FavoriteActivity.this, PostActivity.class);
					// Only the position is passed; PostActivity rebuilds the list from the same
					// query, so both queries must return rows in the same order or the wrong post
					// opens.
					postActivity.putExtra("PostPosition", position);
					// The literal "favorite" tells PostActivity to run the favorites query instead
					// of a category query.
					postActivity.putExtra("CategoryId", "favorite");
					startActivity(postActivity);
				}
			});	
		}
		//If the favorites is empty display message 
		else {
			// The list is left without an adapter here, so it stays empty and only this message is
			// shown.
			TextView tvNullResult = (TextView)findViewById(R.id.tv_null_result);
			tvNullResult.setVisibility(View.VISIBLE);	
		}
		c.close();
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
		// The database is closed on every pause and reopened in onResume, so it is never left open
		// while the activity is in the background.
		db.closeDatabase();
		
        if (adView != null) {
               adView.pause();
        }
        super.onPause(); 
	}
	
	@Override
	public void onDestroy() {
		db.closeDatabase();
		
		/** Destroy the AdView */    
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
		getMenuInflater().inflate(R.menu.favorite, menu);
		return true; 
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_home:
			// Start the HomeActivity
			Intent homeActivity = new Intent(this, MainActivity.class);
			startActivity(homeActivity);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		} 
	}
}

package com.aldelia.tafsir_tafa;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldelia.tafsir_tafa.adapters.AdapterListPosts;
import com.aldelia.tafsir_tafa.database.DAO;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the posts of one category, passed in as CategoryId, CategoryName and CategoryImage extras,
 * and opens a tapped post in PostActivity.
 */
public class ListActivity extends Activity {
	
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
		
		//Recovery of the ID of the selected category sent by the previous activity
		c = db.getCategoryPosts(getIntent().getStringExtra("CategoryId"));
		
		//Set in the title bar of the activity
		getActionBar().setTitle(getIntent().getStringExtra("CategoryName"));
		
		//Set icon
		if ( getIntent().getStringExtra("CategoryImage") != null ) {
			
			//Retrieved images of categories according to the article and put in a variable of type Drawable
			InputStream istr = null;
			
			//Recovery of managers of resources
			AssetManager assetManager = getAssets();
			try {
				// The image name is looked up under the categories_images assets folder; if
				// opening fails the stream stays null and the decode below gets no stream.
				istr = assetManager.open("categories_images/"+getIntent().getStringExtra("CategoryImage"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			//Decoding instance of Stream in Bitmap
			Bitmap bmp = BitmapFactory.decodeStream(istr);
			try {
				if (istr != null) istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			//Ability to display the image on the action bar
			Drawable d = new BitmapDrawable(getResources(), bmp);
		
			//Resetting the icon resources without an article is to put the image as an icon of the action bar
			getActionBar().setIcon(d);
		}
		else {
			//Put the default image
			getActionBar().setIcon(R.drawable.no_image_available);
		}
		
		//Checking whether there are articles for this category or not  
		if (c.getCount()!= 0) {
					
			//Instantiation of the list of posts
			postsList = new ArrayList<HashMap<String, String>>();
					
			//Browse all associated items so far pointed cursor
			do {
				map = new HashMap<String, String>();
				map.put("_poid", c.isNull(c.getColumnIndex("_poid")) ? null : c.getString(c.getColumnIndex("_poid")).trim());
				// A post with no po_name is titled by its description, trimmed and cut to 30
				// characters with " ... " added when longer.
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
			// Adapter positions match postsList indexes because each row becomes exactly one list
			// entry, in cursor order.
			list.setAdapter(adapter);
			
			//Clicking on the ListView
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//Retrieved specific HashMap clicked
				map = postsList.get(position);

				//Launching the activity corresponding post
				Intent postActivity = new Intent(ListActivity.this, PostActivity.class);
				// PostActivity uses this position as an index into its own run of
				// getCategoryPosts, so both queries must list the posts in the same order.
				postActivity.putExtra("PostPosition", position);
				// The category id is read from the tapped row instead of this activity's extra, so
				// PostActivity queries whatever category the row itself belongs to.
				postActivity.putExtra("CategoryId", map.get("_caid"));
				postActivity.putExtra("CategoryName", map.get("ca_name"));
				startActivity(postActivity);

				}
			});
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
		// Closed on every pause and reopened in onResume; onDestroy closes it again.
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
}

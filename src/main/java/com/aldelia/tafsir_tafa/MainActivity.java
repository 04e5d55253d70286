package com.aldelia.tafsir_tafa;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.aldelia.tafsir_tafa.adapters.AdapterGradCategories;
import com.aldelia.tafsir_tafa.database.DAO;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home screen: shows every category in a grid, opens ListActivity for a tapped one, and shows an
 * interstitial ad at most once per process.
 */
public class MainActivity extends Activity {

	private DAO db;
	
	private HashMap<String, String> map;
	private ArrayList<HashMap<String, String>> categoriesList;
	/**
	 * Never filled, so the click handler falls back to categoriesList; if it is
	 * ever filled, its order must match what the grid displays.
	 */
	private ArrayList<HashMap<String, String>> categoriesListSort = new ArrayList<HashMap<String,String>>();
	private GridView grid;
	private AdapterGradCategories adapter;
	
	private InterstitialAd interstitialAd;
	/**
	 * Static, so it lasts across activity instances: once the interstitial has been shown, later
	 * home screens in the same process skip it.
	 */
	private static boolean adsIsShow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//Connection to database
		db = new DAO(this);
		db.open();
		
		//Ask the database all the categories
		Cursor c = db.getAllCategories();
		
		//Checking whether there are categories or not 
		if (c.getCount() != 0) {
			
			//Instantiation of the list of categories
			categoriesList = new ArrayList<HashMap<String, String>>();
			
			//Browse all associated items so far pointed cursor
			do {
				map = new HashMap<String, String>();
				map.put("_caid", c.isNull(c.getColumnIndex("_caid")) ? null : c.getString(c.getColumnIndex("_caid")).trim());
				map.put("ca_name", c.isNull(c.getColumnIndex("ca_name")) ? null : c.getString(c.getColumnIndex("ca_name")).trim());
				// An empty image name is stored as null, so ListActivity falls back to the default
				// icon instead of trying to open an empty asset path.
				map.put("ca_image", c.isNull(c.getColumnIndex("ca_image")) ? null : c.getString(c.getColumnIndex("ca_image")).isEmpty() ? null : c.getString(c.getColumnIndex("ca_image")).trim());
				
				//Putting the map into the List categories
				categoriesList.add(map);
			}
			while(c.moveToNext());
			
			//Recovery of the various mountings GUI
			grid = (GridView)findViewById(R.id.gridView);
				
			//Customize the grid!!!
			adapter = new AdapterGradCategories(this, categoriesList);
			grid.setAdapter(adapter);
			
		
			//Click with the grid
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					//Retrieved specific HashMap clicked
					if (categoriesListSort.size() != 0) {
						map = categoriesListSort.get(position);
					}
					else {
						map = categoriesList.get(position);	
					}
					
					//Launching the activity corresponding list
					Intent listActivity = new Intent(MainActivity.this, ListActivity.class);
					listActivity.putExtra("CategoryId", map.get("_caid"));
					listActivity.putExtra("CategoryName", map.get("ca_name"));
					listActivity.putExtra("CategoryImage", map.get("ca_image"));
					startActivity(listActivity);
				}
			});
		}
		c.close();
		
		//Ads
		ads();
	}
		
	private void ads() {
		//Interstitiel
		if (adsIsShow == false) {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitiel_id));
				
		//The settings query ads
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// The listener is attached after loadAd; the ad is shown as soon as it loads, and the flag
		// is set only when it is actually shown.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
			
			@Override
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
					adsIsShow = true;
				}
			}
		});
	  }
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true; 
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_favori:
			//Start the FavoriteActivity
			Intent favoriteActivity = new Intent(this, FavoriteActivity.class);
			startActivity(favoriteActivity);
			return true;
		case R.id.action_about:
			String appUrl = getResources().getString(R.string.package_app);
			//Start intent 
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(appUrl));
			//Checking whether an application can handle the intention of the action
			if (getPackageManager().queryIntentActivities(intent, 0).size() > 0){
				startActivity(intent);
			}
			else {
			   Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		} 
	}
	
	@Override 
	protected void onResume() {
		 //It makes sure that the database is open
		 db.open();
		 super.onResume();
	}
	
	@Override
	protected void onRestart() {
		 super.onRestart();
	}
	
	@Override 
	protected void onPause() {
		// Closed on every pause and reopened in onResume.
		db.closeDatabase();
		super.onPause(); 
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
}

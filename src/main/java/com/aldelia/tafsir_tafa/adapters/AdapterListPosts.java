package com.aldelia.tafsir_tafa.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.aldelia.tafsir_tafa.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per post map, in the list's order: its title (po_name), and a favorite mark shown only
 * when po_favorite is "1".
 */
public class AdapterListPosts extends SimpleAdapter {

	private final ArrayList<HashMap<String, String>> posts;

	public AdapterListPosts(Context context, ArrayList<HashMap<String, String>> posts) {
		super(context, posts, R.layout.item_post, new String[] { "po_name" }, new int[] { R.id.tv_post });
		this.posts = posts;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		boolean favorite = "1".equals(posts.get(position).get("po_favorite"));
		// Set both ways every time, since a reused row may still show another post's mark. Null or
		// "0" hides it.
		view.findViewById(R.id.image_favorite).setVisibility(favorite ? View.VISIBLE : View.GONE);
		return view;
	}
}

/*
 * Fills a grid with one cell per category map: the SimpleAdapter base binds ca_name to the cell's
 * text view, and getView then sets the cell's picture.
 */
package com.aldelia.tafsir_tafa.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.aldelia.tafsir_tafa.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One grid cell per category map, in the list's order: its name, and its picture from
 * assets/categories_images/, or the default picture when ca_image is null.
 */
public class AdapterGradCategories extends SimpleAdapter {

	private final ArrayList<HashMap<String, String>> categories;

	public AdapterGradCategories(Context context, ArrayList<HashMap<String, String>> categories) {
		super(context, categories, R.layout.item_category, new String[] { "ca_name" }, new int[] { R.id.tv_category });
		this.categories = categories;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		String image = categories.get(position).get("ca_image");
		ImageView imageView = (ImageView) view.findViewById(R.id.image_category);
		// The default picture is set on every call because a recycled cell may still hold another
		// category's picture. It stays when ca_image is null or the asset can't be opened.
		imageView.setImageResource(R.drawable.no_image_available);
		if (image != null) {
			// ca_image is a file name under assets/categories_images/, for example "aqida.png" for
			// the first category in the tests.
			try (InputStream in = view.getContext().getAssets().open("categories_images/" + image)) {
				imageView.setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return view;
	}
}

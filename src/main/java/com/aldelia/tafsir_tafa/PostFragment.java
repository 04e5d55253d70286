package com.aldelia.tafsir_tafa;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelia.tafsir_tafa.database.DAO;

import java.io.IOException;
import java.io.InputStream;

/**
 * One post's page in PostActivity's pager, built from the arguments MyAdapter.getItem puts in.
 * Making the page counts a visit; its controls mark or unmark the post as a favorite and share its
 * text, and each change is kept in the database.
 */
public class PostFragment extends Fragment {

	private DAO db;
	/** The post's values, kept up to date as its favorite, share and visit values change. */
	private Bundle post;

	private Button btnFavorite;
	private TextView tvShare;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_post, container, false);
		// A page that the pager makes again gets its first arguments back; its saved state holds
		// what has changed since.
		post = savedInstanceState != null ? savedInstanceState.getBundle("post") : new Bundle(getArguments());

		//Connection to database, and the visit of this page
		db = new DAO(getActivity());
		// Opened here and closed in onDestroyView, so the connection lasts as long as the page's
		// view.
		db.open();
		db.addVisit(post.getString("id"));
		// Keeps the Bundle's count in step with the row just updated, so the page shows the new
		// number without a query.
		increment("visits");

		((TextView)view.findViewById(R.id.tv_name)).setText(post.getString("name"));
		((TextView)view.findViewById(R.id.tv_description)).setText(post.getString("description"));
		TextView tvNote = (TextView)view.findViewById(R.id.tv_note);
		tvNote.setText(post.getString("note"));
		// An empty note hides its view.
		tvNote.setVisibility(post.getString("note").isEmpty() ? View.GONE : View.VISIBLE);

		//The post's image, from the posts_images assets folder
		ImageView image = (ImageView)view.findViewById(R.id.image_post);
		// A null image hides the view. An asset that can't be opened is only logged, and the view
		// stays shown as the layout made it.
		if (post.getString("image") != null) {
			try (InputStream istr = getActivity().getAssets().open("posts_images/" + post.getString("image"))) {
				image.setImageBitmap(BitmapFactory.decodeStream(istr));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			image.setVisibility(View.GONE);
		}

		((TextView)view.findViewById(R.id.tv_visits)).setText(getString(R.string.visits_count, count("visits")));
		tvShare = (TextView)view.findViewById(R.id.tv_share);
		showShare();

		//Mark or unmark the post as a favorite
		btnFavorite = (Button)view.findViewById(R.id.btn_favorite);
		showFavorite();
		btnFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Anything but "1", null included, reads as not a favorite, so the click marks it.
				// The row is written first, then the Bundle and the button show the new state.
				boolean favorite = !"1".equals(post.getString("favorite"));
				db.setFavorite(post.getString("id"), favorite);
				post.putString("favorite", favorite ? "1" : "0");
				showFavorite();
			}
		});

		//Share the post's text through the system share sheet
		view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				send.putExtra(Intent.EXTRA_TEXT, post.getString("name") + "\n\n" + post.getString("description"));
				startActivity(Intent.createChooser(send, getString(R.string.share)));
				// Counted as soon as the chooser starts, whether or not a target is then picked.
				db.addShare(post.getString("id"));
				increment("share");
				showShare();
			}
		});
		return view;
	}

	/**
	 * Counts are kept as decimal strings. A null or non-numeric value throws
	 * NumberFormatException.
	 */
	private int count(String key) {
		return Integer.parseInt(post.getString(key));
	}

	private void increment(String key) {
		post.putString(key, String.valueOf(count(key) + 1));
	}

	private void showShare() {
		tvShare.setText(getString(R.string.share_count, count("share")));
	}

	private void showFavorite() {
		btnFavorite.setBackgroundResource("1".equals(post.getString("favorite")) ? R.drawable.favorite_on : R.drawable.favorite_off);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the changed values, which the next onCreateView reads in place of the first
		// arguments.
		outState.putBundle("post", post);
	}

	@Override
	public void onDestroyView() {
		db.closeDatabase();
		super.onDestroyView();
	}
}

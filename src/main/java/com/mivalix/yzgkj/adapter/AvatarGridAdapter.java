/*
 * Copies the emoticon map's entries into a list once, at construction, so each position keeps the
 * entry it had in the map's iteration order for this adapter's life. Each cell shows that entry's
 * picture with its key as content description, and a click passes key and picture to the listener.
 */
package com.mivalix.yzgkj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.ui.launchpage.ChatResourceInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The emoticon grid of the live chat: a tap on an emoticon hands its key and picture to the
 * listener. The emoticons are those ChatResourceInitializer loaded.
 */
public class AvatarGridAdapter extends BaseAdapter {
	public interface AvatarSelectListener {
		void selectAvatar(String key, Drawable avatar);
	}

	private final Context context;
	private final AvatarSelectListener listener;
	private final List<Map.Entry<String, Drawable>> avatars;

	public AvatarGridAdapter(Context context, AvatarSelectListener listener) {
		this.context = context;
		this.listener = listener;
		// Emoticons added to the map after this point don't appear; only a new adapter picks them
		// up.
		this.avatars = new ArrayList<Map.Entry<String, Drawable>>(ChatResourceInitializer.getAvatars().entrySet());
	}

	@Override
	public int getCount() {
		return avatars.size();
	}

	@Override
	public Object getItem(int position) {
		return avatars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: View.inflate(context, R.layout.single_expression_layout, null);
		final Map.Entry<String, Drawable> avatar = avatars.get(position);
		ImageView image = (ImageView) view.findViewById(R.id.imageSmile);
		image.setImageDrawable(avatar.getValue());
		image.setContentDescription(avatar.getKey());
		// The click listener is set on every bind, so a recycled cell reports the entry it shows
		// now, not the one it was first built for.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.selectAvatar(avatar.getKey(), avatar.getValue());
			}
		});
		return view;
	}
}

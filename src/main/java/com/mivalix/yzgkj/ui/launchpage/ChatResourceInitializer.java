/*
 * Builds a static map from each emoticon's text key to its Drawable by pairing KEYS[i] with
 * ICONS[i], so the two arrays must stay the same length and in matching order. initChatResource
 * fills the map on the first call and returns at once after that. getAvatars hands out the shared
 * map itself, so a change made by any caller is seen by all.
 */
package com.mivalix.yzgkj.ui.launchpage;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mivalix.yzgkj.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the live chat's emoticons once: each one's key, the text put into a message (e.g.
 * "【鼓掌】"), with its picture, in the order the emoticon grid shows them.
 */
public class ChatResourceInitializer {
	private static final int[] KEYS = { R.string.brow_gz_cn, R.string.brow_dx_cn, R.string.brow_gx_cn,
			R.string.brow_nh_cn, R.string.brow_zt_cn, R.string.brow_fd_cn, R.string.brow_zdsk_cn,
			R.string.brow_yw_cn, R.string.brow_lh_cn, R.string.brow_wl_cn, R.string.brow_fn_cn,
			R.string.brow_bs_cn, R.string.brow_sx_cn, R.string.brow_tkl_cn, R.string.brow_tml_cn,
			R.string.brow_xh_cn, R.string.brow_lw_cn, R.string.brow_zj_cn };
	private static final int[] ICONS = { R.drawable.brow_gz, R.drawable.brow_dx, R.drawable.brow_gx,
			R.drawable.brow_nh, R.drawable.brow_zt, R.drawable.brow_fd, R.drawable.brow_zdsk,
			R.drawable.brow_yw, R.drawable.brow_lh, R.drawable.brow_wl, R.drawable.brow_fn,
			R.drawable.brow_bs, R.drawable.brow_sx, R.drawable.brow_tkl, R.drawable.brow_tml,
			R.drawable.brow_xh, R.drawable.brow_lw, R.drawable.brow_zj };
	/**
	 * LinkedHashMap keeps insertion order, which is the grid order. A duplicate key string would
	 * overwrite the earlier picture and leave the map shorter than KEYS.
	 */
	private static final Map<String, Drawable> avatars = new LinkedHashMap<String, Drawable>();

	public static void initChatResource(Context context) {
		// An empty map means not yet loaded. After the first call, the given context is not used
		// again.
		if (!avatars.isEmpty()) return;
		for (int i = 0; i < KEYS.length; i++) {
			avatars.put(context.getString(KEYS[i]), context.getResources().getDrawable(ICONS[i]));
		}
	}

	public static Map<String, Drawable> getAvatars() {
		return avatars;
	}
}

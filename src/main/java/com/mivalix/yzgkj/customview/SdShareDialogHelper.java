/*
 * Fills the GridView with id grid inside the given view with share cells. Icons come from a fixed
 * drawable array and labels from the share_items string array, matched by position. A tapped
 * cell's position goes to the registered Callback, and taps before registration are dropped.
 * getDrawableId maps a position back to its icon.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;

/**
 * Helper for sharing
 */
public class SdShareDialogHelper {

    public interface Callback
    {
        void onClick(int position);
    }

    /**
     * The order defines grid positions. share_items needs at least as many entries, or getView
     * throws ArrayIndexOutOfBoundsException.
     */
    private int mResIds[] = {
            R.drawable.t_weico,
            R.drawable.t_qq_2,
            R.drawable.t_weixin,
            R.drawable.t_qq,
            R.drawable.t_friend
    };

    private String mDescs[];
    private Context mContext;
    private Callback mCallback;

    public SdShareDialogHelper(View view)
    {
        mContext = view.getContext();
        mDescs = mContext.getResources().getStringArray(R.array.share_items);
        ((GridView)view.findViewById(R.id.grid)).setAdapter(new ListAdapter());
        ((GridView)view.findViewById(R.id.grid)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCallback != null) {
                    mCallback.onClick(position);
                }
            }
        });
    }

    /**
     * Holds one callback, so a new registration replaces the old one, and null turns forwarding
     * off.
     */
    public void registerCallback(Callback callback)
    {
        mCallback = callback;
    }

    /**
     * Positions outside 0..4 throw ArrayIndexOutOfBoundsException.
     */
    public int getDrawableId(int position)
    {
        return mResIds[position];
    }

    class ListAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // The grid size comes from the icon array, not from the label array.
            return mResIds.length;
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // Reuses the recycled cell when one is given and always rebinds both the icon and the
            // label, so no stale content remains.
            View ret = null != view ? view : LayoutInflater.from(mContext)
                    .inflate(R.layout.segment_share_dialog_item, viewGroup, false);
            ((ImageView)ret.findViewById(R.id.share_icon)).setImageResource(mResIds[i]);
            ((TextView)ret.findViewById(R.id.share_item_title)).setText(mDescs[i]);

            return ret;
        }
    }
}

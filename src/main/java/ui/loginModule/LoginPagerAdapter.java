/*
 * Supplies the login home pager with one fragment per layout in PAGES. getItem builds a new Page
 * carrying the layout id in its arguments, and Page inflates that id, so a recreated fragment
 * still knows its layout.
 */
package ui.loginModule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.login.module.res.R;

/**
 * The pages of the login home screen: the logo, a picture, and the closing note.
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array order is the page order, and getCount follows its length, so adding a layout adds
     * a page.
     */
    private static final int[] PAGES = {R.layout.sign_logo_note, R.layout.myfragment, R.layout.module_login_home_note};

    public LoginPagerAdapter(FragmentActivity activity, FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The layout id goes in the arguments rather than a constructor, so the system can
        // recreate Page with its no-argument constructor and still find the layout.
        args.putInt("layout", PAGES[position]);
        Fragment page = new Page();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    /** One page: the layout named in its arguments. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager attaches the returned view itself.
            return inflater.inflate(getArguments().getInt("layout"), container, false);
        }
    }
}

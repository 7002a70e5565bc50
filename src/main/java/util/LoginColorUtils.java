/*
 * Builds one ColorStateList for the login screens' text: mid grey when disabled, dark grey when
 * pressed, green otherwise.
 */
package util;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import com.login.module.res.R;

/**
 * The text colours of the login module's buttons and links: green, darker while pressed, grey
 * while disabled.
 */
public class LoginColorUtils {

    public static ColorStateList getLoginColorStateList(Resources resources) {
        // Android takes the first entry that matches, so a button both disabled and pressed shows
        // mid grey; the empty set last matches everything.
        int[][] states = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}};
        int[] colors = {resources.getColor(R.color.module_login_midgrey),
                resources.getColor(R.color.module_login_darkgrey), resources.getColor(R.color.module_login_green)};
        return new ColorStateList(states, colors);
    }
}

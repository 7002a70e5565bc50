package com.mivalix.yzgkj.ui.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.mivalix.yzgkj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about page shows the title its caller passes and the app's version. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsItsTitleAndTheVersion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)
                .putExtra("key_setting_title", R.string.settings_about_title);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        TextView title = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.head_title);
        assertEquals("关于我们", title.getText().toString());
        assertEquals("当前版本：2.4.5", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());
    }
}

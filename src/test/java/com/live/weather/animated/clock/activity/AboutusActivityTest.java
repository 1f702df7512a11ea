/*
 * Checks the About screen under Robolectric: the toolbar title, the app name with its version in
 * tvappname, and that the toolbar's back arrow finishes the screen with RESULT_OK.
 * AddLocationActivityTest reuses clickBackArrow.
 */
package com.live.weather.animated.clock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.live.weather.animated.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutusActivityTest {

    /** Clicks the toolbar's back arrow, the Toolbar's only ImageButton. */
    static void clickBackArrow(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child rather than stopping at the first. The AppCompat
        // Toolbar's navigation icon is one such child, and a toolbar without one gets no click.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void showsTitleAndVersionedNameAndBackArrowGivesResultOk() {
        AboutusActivity activity = Robolectric.setupActivity(AboutusActivity.class);

        assertEquals("About Us", activity.getSupportActionBar().getTitle());
        // The expected text joins the app name and the version in the form "Name (V x)".
        assertEquals("Weather Clock (V 1.0)", ((TextView) activity.findViewById(R.id.tvappname)).getText().toString());

        clickBackArrow(activity);
        assertTrue(activity.isFinishing());
        // RESULT_OK here shows that the back arrow sets a result before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

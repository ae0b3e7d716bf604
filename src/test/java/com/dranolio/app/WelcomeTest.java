/*
 * Drives the welcome slider through AppTestCase's launch helper. It checks the slide count, the
 * text and image of the first slide, and that the next arrow moves the pager. It then checks that
 * skip stores the welcome flag and opens LoginActivity. The steps share the PrefManager flag, so
 * their order matters: skip sets it for the second launch, and resetting it lets the third launch
 * show the slides again.
 */
package com.dranolio.app;

import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dranolio.app.activity.LoginActivity;
import com.dranolio.app.activity.WelcomeActivity;
import com.dranolio.app.helper.PrefManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WelcomeTest extends AppTestCase {

    @Test
    public void slidesMoveAndSkipOrDoneOpenLogin() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        ViewPager pager = welcome.findViewById(R.id.welcome_slider_view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("Online Recharge"));
        // The slide's image is checked by polling rather than by asserting at once, so the test
        // waits for the drawable to be set.
        until("the slide's art", () -> ((ImageView) pager.findViewById(R.id.layout_welcome_content_image_view)).getDrawable() != null);

        welcome.findViewById(R.id.welcome_slider_next_image_view).performClick();
        assertEquals(1, pager.getCurrentItem());

        // The flag is checked before skip so that the assertion after the click shows the click
        // itself set it.
        assertFalse(new PrefManager(welcome).isWelcome());
        welcome.findViewById(R.id.welcome_slider_skip_text_view).performClick();
        assertTrue(new PrefManager(welcome).isWelcome());
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // With the flag now true, this launch opens LoginActivity and finishes without any click.
        WelcomeActivity again = launch(WelcomeActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());

        new PrefManager(welcome).setIsWelcome(false);
        // After the reset, this launch stays on the slides again, unlike the previous one.
        WelcomeActivity fresh = launch(WelcomeActivity.class, new Intent());
        fresh.findViewById(R.id.welcome_slider_next_image_view).performClick();
        assertEquals(1, ((ViewPager) fresh.findViewById(R.id.welcome_slider_view_pager)).getCurrentItem());
        // This control opens LoginActivity even though the pager is on page 1 of 5 and not on the
        // last slide.
        fresh.findViewById(R.id.welcome_slider_next_text_view).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(fresh).getComponent().getClassName());
    }
}

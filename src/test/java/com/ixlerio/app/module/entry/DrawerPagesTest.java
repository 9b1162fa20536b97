package com.ixlerio.app.module.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ServerUrls;

@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {
    private MainActivity openPage(int entry) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
    }

    @Test
    public void historyPageShowsItsEmptyTextAndOpensTheDrawer() {
        MainActivity activity = openPage(R.id.item_history);
        HistoryFragment page = (HistoryFragment) activity.fragments[2];
        assertTrue(page.isVisible());
        assertEquals("not yet watch", page.mCustomEmptyView.emptyText.getText().toString());

        clickNavigation(page.mToolbar);
        // Nothing draws here, so the drawer's slide is stepped by hand.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.mDrawerLayout.computeScroll();
        }
        assertTrue(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void specialThanksListsTheCreditsAndOpensTheSite() throws Exception {
        MainActivity activity = openPage(R.id.item_special_tanks);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        SpecialThanksFragment page = (SpecialThanksFragment) activity.fragments[5];
        assertEquals(6, page.entityList.size());
        assertTrue(page.entityList.get(0).name.startsWith("Aster"));
        assertEquals(View.VISIBLE, page.mRecyclerView.getVisibility());

        page.ll_bottom_button.performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerUrls.baseUrl, site.getDataString());
    }
}

/*
 * Checks that tapping either of the two wallpaper views sets that drawable as the wallpaper and
 * shows a toast.
 */
package com.bralevia.setcallertune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.widget.LinearLayout;

import com.bralevia.setcallertune.wallpaper.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    @Test
    public void tappingAWallpaperSetsIt() {
        Wallpaper screen = Robolectric.buildActivity(Wallpaper.class).setup().get();
        LinearLayout wallpapers = screen.findViewById(R.id.wallpapers);
        // Child 0 sets wallpaper_1 and child 1 sets wallpaper_2.
        assertEquals(2, wallpapers.getChildCount());
        WallpaperManager manager = WallpaperManager.getInstance(screen);

        wallpapers.getChildAt(1).performClick();
        assertTrue(manager.hasResourceWallpaper(R.drawable.wallpaper_2));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        wallpapers.getChildAt(0).performClick();
        assertTrue(manager.hasResourceWallpaper(R.drawable.wallpaper_1));
        // The second tap replaces the first, so only one resource wallpaper is set at a time.
        assertFalse(manager.hasResourceWallpaper(R.drawable.wallpaper_2));
    }
}

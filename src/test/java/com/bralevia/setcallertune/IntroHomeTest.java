/*
 * Robolectric tests for the path from intro to splash to home, and for the screens reached from
 * home. They also cover the ad slots, back handling and the network check. Each test first calls
 * Host.register so the providers and media info exist, then builds an activity with setup() and
 * reads started intents from its shadow. Idling the main looper stands in for the passing of time
 * and for ad callbacks.
 */
package com.bralevia.setcallertune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bralevia.setcallertune.AdsAlterNative.AllBannerAds;
import com.bralevia.setcallertune.wallpaper.Wallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IntroHomeTest {

    @Before
    public void host() {
        Host.register();
    }

    private static String started(Activity activity) {
        // Consumes the next started intent and returns its target class name, so each call sees
        // the following start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void appStartsOnTheIntro() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ImageView first = intro.findViewById(R.id.first);
        Button next = intro.findViewById(R.id.next);
        assertEquals(View.VISIBLE, first.getVisibility());
        // getCreatedFromResId shows which resource the first image was loaded from, here the intro
        // colour.
        assertEquals(R.color.intro, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals("Next", next.getText().toString());
        assertFalse(intro.isFinishing());
    }

    @Test
    public void introShowsSecondImageThenOpensSplashAndIsNotShownAgain() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ImageView first = intro.findViewById(R.id.first);
        Button next = intro.findViewById(R.id.next);
        next.performClick();
        assertEquals(R.drawable.second, shadowOf(first.getDrawable()).getCreatedFromResId());
        // On the second image the button text is empty, while its hint still reads Next.
        assertEquals("", next.getText().toString());
        assertEquals("Next", next.getHint().toString());
        assertNull(shadowOf(intro).getNextStartedActivity());

        next.performClick();
        assertEquals(SplashActivity.class.getName(), started(intro));
        assertTrue(intro.isFinishing());

        // A fresh IntroActivity must go straight to the splash and finish, so the intro's
        // completion has to outlast the instance.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashOpensHomeAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advances the main looper by the splash's two-second delay; before that, no activity has
        // started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(ThirdSplashActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        ThirdSplashActivity home = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
        // entries and screens are parallel arrays: clicking entries[i] must start screens[i].
        int[] entries = {R.id.ad_start, R.id.ad_creation, R.id.imgMyRingTone, R.id.wallpaper};
        Class<?>[] screens = {MainActivity.class, MyNAme.class, CreateRingTone.class, Wallpaper.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
    }

    @Test
    public void homeAdSlotFallsBackToTheEmptyTemplateWhenNoSourceAnswers() {
        ThirdSplashActivity home = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
        ImageView placeholder = home.findViewById(R.id.img_square);
        FrameLayout slot = home.findViewById(R.id.MainContainer);
        // Lets pending ad callbacks run. With no ad source answering, the placeholder must hide,
        // and the slot must hold one view whose large and small templates are both gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(1, slot.getChildCount());
        assertEquals(View.GONE, slot.findViewById(R.id.my_template_large).getVisibility());
        assertEquals(View.GONE, slot.findViewById(R.id.my_template_small).getVisibility());
    }

    @Test
    public void largeAdSlotAsksFacebookAgainOnceThenSettles() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout slot = new FrameLayout(context);
        AllBannerAds.Large_Banner(context, slot);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 20 main-looper tasks. Reaching idle within that bound shows the slot stops
        // retrying instead of looping, and it must end with one child.
        for (int task = 0; task < 20 && !looper.isIdle(); task++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void backClosesEachScreen() {
        Class<?>[] screens = {ThirdSplashActivity.class, MainActivity.class, MyNAme.class,
                CreateRingTone.class, ResultActivity.class, Wallpaper.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            // Whatever ads each screen shows first, its back handling must end with the screen
            // finishing.
            activity.onBackPressed();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void resultScreenKeepsItsPlaceholderWhenNoAdAnswersAndBackCloses() {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no ad answering, the result screen keeps its placeholder visible.
        assertEquals(View.VISIBLE, result.findViewById(R.id.img_square).getVisibility());
        assertFalse(result.isFinishing());
        result.findViewById(R.id.tvBack).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void dialogAdEndsVisibleAndEmptyWhenBothSourcesFail() {
        Context context = RuntimeEnvironment.getApplication();
        AllBannerAds.Dialog_Native_Ads(context);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout group = new FrameLayout(context);
        // The group starts hidden, so the test can see that showing the dialog ad makes it visible
        // even though nothing is added.
        group.setVisibility(View.GONE);
        AllBannerAds.Dialog_Native_Ads_Show(context, group);
        assertEquals(View.VISIBLE, group.getVisibility());
        assertEquals(0, group.getChildCount());
    }

    @Test
    public void isConnectedFollowsTheActiveNetwork() {
        ThirdSplashActivity home = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // Robolectric starts with a connected active network.
        assertTrue(home.isConnected());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTING));
        // A network that is still connecting already counts as connected here.
        assertTrue(home.isConnected());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        assertFalse(home.isConnected());
        // Having no active network at all also reads as not connected.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(home.isConnected());
    }
}

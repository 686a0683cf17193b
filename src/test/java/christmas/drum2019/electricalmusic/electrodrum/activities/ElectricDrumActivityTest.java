/*
 * Drives the launcher activity, an ElectricDrumActivity, under Robolectric: the drum screen after
 * start, the volume button that shows an AdMob interstitial and flips sound, pads that play and
 * light only while sound is on, the slider that sets music volume, and back, which shows a
 * Facebook interstitial only when online. PADS[i] pairs with LIGHTS[i], and the helpers send
 * touches and read colors straight from views.
 */
package christmas.drum2019.electricalmusic.electrodrum.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import christmas.drum2019.electricalmusic.electrodrum.R;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ElectricDrumActivityTest {

    private static final int[] PADS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4,
            R.id.img5, R.id.img6, R.id.img7, R.id.img8};
    private static final int[] LIGHTS = {R.id.view1, R.id.view2, R.id.view3, R.id.view4,
            R.id.view5, R.id.view6, R.id.view7, R.id.view8};

    private ElectricDrumActivity activity;

    /** Starts the activity that the manifest names as the launcher, as the app's host would. */
    @Before
    public void startFromLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the cast below fails if
        // that activity is not ElectricDrumActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so listeners and
        // samples are in place before each test.
        activity = (ElectricDrumActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void startShowsDrumScreenWithAllSamplesLoaded() {
        for (int i = 0; i < PADS.length; i++) {
            assertTrue(activity.findViewById(PADS[i]) instanceof ImageView);
            assertEquals(color(R.color.grey), background(LIGHTS[i]));
        }
        assertTrue(activity.findViewById(R.id.txtonoff) instanceof TextView);
        assertTrue(activity.findViewById(R.id.volumn_up_down) instanceof ImageView);
        assertTrue(activity.findViewById(R.id.seek_Volumn) instanceof VerticalSeekBar);
        int[] ids = {activity.crash1SoundId, activity.crash2SoundId, activity.splashSoundId,
                activity.rideSoundId, activity.closeHatSoundId, activity.openHatSoundId,
                activity.floorSoundId, activity.tom1SoundId};
        for (int id : ids) {
            assertTrue(id != -1);
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void volumeButtonShowsLoadedAdThenFlipsSound() {
        ImageView button = activity.findViewById(R.id.volumn_up_down);
        TextView label = activity.findViewById(R.id.txtonoff);
        com.google.android.gms.ads.h ad = ReflectionHelpers.getField(activity, "adMobInterstitialAd");

        // shown counts calls to the ad's b(), which also clears its loaded flag and calls the
        // listener's a().
        button.performClick();
        assertEquals(1, ad.shown);
        // The activity's listener loads the next ad once the shown one is closed.
        assertTrue(ad.a());
        assertEquals("ON", label.getText().toString());
        assertEquals(color(R.color.volumnon), label.getCurrentTextColor());
        assertEquals(R.drawable.btn_on, shadowOf(button.getDrawable()).getCreatedFromResId());

        // A second click flips the sound back and shows the ad again, so it must have been loaded
        // once more.
        button.performClick();
        assertEquals(2, ad.shown);
        assertEquals("OFF", label.getText().toString());
        assertEquals(color(R.color.volumnoff), label.getCurrentTextColor());
        assertEquals(R.drawable.volumnbtn_off, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void padsPlayAndLightOnlyWithSoundOn() {
        // load() gives 0 for every sample under Robolectric, so each gets its own id here.
        activity.crash1SoundId = 1;
        activity.crash2SoundId = 2;
        activity.floorSoundId = 3;
        activity.closeHatSoundId = 4;
        activity.openHatSoundId = 5;
        activity.rideSoundId = 6;
        activity.splashSoundId = 7;
        activity.tom1SoundId = 8;
        // With the ids above, img1 to img8 are expected to play crash1, crash2, floor, closeHat,
        // openHat, ride, splash and tom1, so pad i plays id i + 1; playedSounds is the shadow's
        // private list, read live as touches add to it.
        List<ShadowSoundPool.Playback> played =
                ReflectionHelpers.getField(shadowOf(activity.soundPool), "playedSounds");

        // Sound starts off, so this touch must neither play nor light the pad.
        touch(PADS[0], MotionEvent.ACTION_DOWN);
        assertTrue(played.isEmpty());
        assertEquals(color(R.color.grey), background(LIGHTS[0]));

        // One click turns sound on, as in the volume test.
        activity.findViewById(R.id.volumn_up_down).performClick();
        for (int pad = 0; pad < PADS.length; pad++) {
            // Odd pads are hit by a second finger.
            touch(PADS[pad], pad % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN
                    | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
            // Even pads get ACTION_DOWN (0) and odd ones ACTION_POINTER_DOWN with pointer index 1,
            // 5 | 256 = 261; either must add exactly one play.
            assertEquals(pad + 1, played.size());
            assertEquals(pad + 1, played.get(pad).soundId);
            // Only the touched pad's light shows padlight; every earlier light must be back to
            // grey.
            for (int light = 0; light < LIGHTS.length; light++) {
                View view = activity.findViewById(LIGHTS[light]);
                if (light == pad) {
                    // Read by resource id, since background() would throw on a drawable that is
                    // not a ColorDrawable.
                    assertEquals(R.drawable.padlight, shadowOf(view.getBackground()).getCreatedFromResId());
                } else {
                    assertEquals(color(R.color.grey), background(LIGHTS[light]));
                }
            }
        }
    }

    @Test
    public void volumeSliderSpansMusicStreamRange() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        VerticalSeekBar slider = activity.findViewById(R.id.seek_Volumn);
        // Robolectric's music stream goes up to 15, as on most phones.
        assertEquals(15, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        // The activity is expected to scale progress to the stream's 0 to 15 with integer
        // division: with a max of 100, 30 gives 450 / 100 = 4.
        slider.setProgress(30);
        assertEquals(30 * 15 / slider.getMax(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        slider.setProgress(slider.getMax());
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backShowsFacebookAdOnlyWhenOnlineAndFinishes() {
        com.facebook.ads.h ad = ReflectionHelpers.getField(activity, "facebookInterstitialAd");
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The shadow's default network is kept so it can be restored after going offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, back finishes the activity without showing the ad.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(0, ad.shown);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The same activity, already finishing, still shows the ad once when the network is back.
        activity.onBackPressed();
        assertEquals(1, ad.shown);
    }

    /**
     * Sends a single-pointer event at (0, 0), with down and event time both now, straight to the
     * pad view rather than through its parent; recycle() returns it to the pool.
     */
    private void touch(int pad, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 0, 0, 0);
        activity.findViewById(pad).dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Throws ClassCastException if the background is not a plain color.
     */
    private int background(int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }
}

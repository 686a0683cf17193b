/*
 * Plays eight drum sounds from touchable pad images and lights up the pad that was hit. onCreate
 * loads eight .ogg assets into a SoundPool, sends every pad image's touches to onTouch, and sets
 * up a sound toggle and a volume slider. When a network is connected it also builds two objects
 * from the com.facebook.ads and com.google.android.gms.ads packages. soundsEnabled starts at 0, so
 * pads stay silent and unlit until the toggle sets it to 1. A finger going down on a pad plays
 * that pad's sound, gives its view the padlight background and turns the other seven grey.
 * onDestroy releases the pool.
 */
package christmas.drum2019.electricalmusic.electrodrum.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.c;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import christmas.drum2019.electricalmusic.electrodrum.R;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.k;
import com.google.android.gms.ads.c_2;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import java.io.IOException;

public class ElectricDrumActivity extends c implements View.OnTouchListener {

    /**
     * Holds every loaded sound; created in onCreate and released in onDestroy.
     */
    SoundPool soundPool;
    AssetManager assets;
    private com.google.android.gms.ads.h adMobInterstitialAd;
    private h facebookInterstitialAd;
    /**
     * Ids returned by loadSound; -1 marks a file that could not be opened.
     */
    int splashSoundId, crash1SoundId, crash2SoundId,
            tom1SoundId, closeHatSoundId, openHatSoundId,
            floorSoundId, rideSoundId;
    /**
     * The pad images take the touches, while the pad views below show which pad was hit.
     */
    private ImageView pad1Image,pad2Image,
            pad3Image,pad4Image,pad5Image,
            pad6Image,pad7Image,pad8Image;
    /**
     * Highlight targets only: pad N's view lights when pad N's image is touched.
     */
    private View pad1View,pad2View,pad3View,pad4View,pad5View,pad6View,pad7View,pad8View;
    private VerticalSeekBar volumeSeekBar;
    private AudioManager audioManager;
    private ImageView volumeButton;
    private TextView volumeStatusText;
    /**
     * 1 means pads play and light up, 0 means touches are ignored; starts at 0.
     */
    int soundsEnabled = 0;

    /**
     * If openFd throws, no sound is loaded and -1 is returned after a toast and a log line. If
     * close throws instead, load has already set soundId, so that valid id is still returned along
     * with the failure toast.
     */
    private int loadSound(String filename) {
        int soundId = -1;
        AssetFileDescriptor descriptor;

        try {
            descriptor = assets.openFd(filename);
            soundId = soundPool.load(descriptor, 1);
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Load failed " + filename, Toast.LENGTH_SHORT).show();
            Log.d("FAILED", "Load failed " + filename);
        }

        return soundId;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as not connected,
     * as does a network that exists but is not connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Back always finishes the activity. When online, a() is first called on
     * facebookInterstitialAd; if that object was never built because onCreate ran offline, the
     * exception is caught and printed.
     */
    @Override
    public void onBackPressed() {

        if (isNetworkConnected()) {
            try {
                facebookInterstitialAd.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        finish();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_drum);


        // Built only if a network is connected right now, so the field stays null for a session
        // started offline.
        if (isNetworkConnected()) {
            try {
                facebookInterstitialAd = new h(ElectricDrumActivity.this, getResources().getString(R.string.fb_electricdrum_interstitial_ad_id));
                // Of the listener's six callbacks, only c(ad) does anything: it calls b() on the
                // same object.
                facebookInterstitialAd.a(new k() {
                    @Override
                    public void a(a_2 ad, com.facebook.ads.c adError) {

                    }

                    @Override
                    public void b(a_2 ad) {

                    }

                    @Override
                    public void c(a_2 ad) {
                        facebookInterstitialAd.b();
                    }

                    @Override
                    public void d(a_2 ad) {

                    }

                    @Override
                    public void a(a_2 ad) {

                    }

                    @Override
                    public void e(a_2 ad) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A second, separate connectivity check; the com.google.android.gms.ads object is likewise
        // left null when offline.
        if (isNetworkConnected()) {
            try {
                // Configured with the admob_interstitial_ad_id string and given a request built by
                // c_2.a().a(); the listener's a() callback passes a fresh request of the same kind
                // each time it fires.
                adMobInterstitialAd = new com.google.android.gms.ads.h(this);
                adMobInterstitialAd.a(getResources().getString(R.string.admob_interstitial_ad_id));
                adMobInterstitialAd.a(new c_2.a().a());
                adMobInterstitialAd.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void a() {
                        adMobInterstitialAd.a(new c_2.a().a());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every pad image gets this activity as its touch listener, so onTouch handles all eight
        // and tells them apart by view id.
        pad1Image = findViewById(R.id.img1);
        pad2Image = findViewById(R.id.img2);
        pad3Image = findViewById(R.id.img3);
        pad4Image = findViewById(R.id.img4);

        pad5Image = findViewById(R.id.img5);
        pad6Image = findViewById(R.id.img6);
        pad7Image = findViewById(R.id.img7);
        pad8Image = findViewById(R.id.img8);

        pad1Image.setOnTouchListener(this);
        pad2Image.setOnTouchListener(this);
        pad3Image.setOnTouchListener(this);
        pad4Image.setOnTouchListener(this);
        pad5Image.setOnTouchListener(this);
        pad6Image.setOnTouchListener(this);
        pad7Image.setOnTouchListener(this);
        pad8Image.setOnTouchListener(this);


        // Only the backgrounds of these views change; they get no listeners.
        pad1View = findViewById(R.id.view1);
        pad2View = findViewById(R.id.view2);
        pad3View = findViewById(R.id.view3);
        pad4View = findViewById(R.id.view4);
        pad5View = findViewById(R.id.view5);
        pad6View = findViewById(R.id.view6);
        pad7View = findViewById(R.id.view7);
        pad8View = findViewById(R.id.view8);


        volumeStatusText = findViewById(R.id.txtonoff);
        volumeButton = findViewById(R.id.volumn_up_down);

        // Each click first, when online, calls b() on the com.google.android.gms.ads object if its
        // a() returns true, then flips soundsEnabled. Exceptions from those calls, including one
        // from a null object, are caught so the toggle still happens.
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isNetworkConnected()) {
                    try {
                        if (adMobInterstitialAd.a()) {
                            adMobInterstitialAd.b();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // 1 becomes 0 with the off icon, OFF text and the volumnoff color; any other value
                // becomes 1 with the on icon, text and color.
                if (soundsEnabled == 1) {
                    soundsEnabled = 0;
                    volumeButton.setImageResource(R.drawable.volumnbtn_off);
                    volumeStatusText.setText("OFF");
                    volumeStatusText.setTextColor(getResources().getColor(R.color.volumnoff));

                } else {
                    soundsEnabled = 1;
                    volumeButton.setImageResource(R.drawable.btn_on);
                    volumeStatusText.setText("ON");
                    volumeStatusText.setTextColor(getResources().getColor(R.color.volumnon));

                }

            }
        });

        volumeSeekBar = findViewById(R.id.seek_Volumn);
        // The slider sets the system music stream volume, the same stream the SoundPool plays on.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // For example, with a slider max of 100 and a stream max of 15, progress 50 sets 50 *
            // 15 / 100 = 7, as integer division drops the remainder. Multiplying before dividing
            // keeps small progress values from all rounding to 0.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider's range is scaled to the music stream's own range. Flags 0 shows no
                // system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / seekBar.getMax(), 0);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Up to six sounds play at once; past that, SoundPool stops an existing stream, and since
        // every play here uses priority 1 the oldest one is stopped.
        soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        // Must be set before the loadSound calls, which open files through it.
        assets = getAssets();
        crash1SoundId = loadSound("crash1.ogg");
        crash2SoundId = loadSound("crash2.ogg");
        splashSoundId = loadSound("splash.ogg");
        rideSoundId = loadSound("ride.ogg");
        closeHatSoundId = loadSound("closehh.ogg");
        openHatSoundId = loadSound("openhh.ogg");
        floorSoundId = loadSound("floor.ogg");
        tom1SoundId = loadSound("tom1.ogg");


    }
    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The pool is released before super.onDestroy, freeing its loaded sounds; its ids are
        // unusable afterwards.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Masking strips the pointer index bits, so a further finger's ACTION_POINTER_DOWN matches
        // as well. Only down events act; moves and ups fall through, and the highlight stays until
        // another pad is hit.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:

                // Each case plays one sound at full left and right volume, priority 1, no loop and
                // normal rate, then lights only its own view. img1 to img8 map to crash1.ogg,
                // crash2.ogg, floor.ogg, closehh.ogg, openhh.ogg, ride.ogg, splash.ogg and
                // tom1.ogg.
                switch (view.getId()) {
                    case R.id.img1:
                        // With sounds off the touch is still consumed, but nothing plays and every
                        // pad background is left as it was.
                        if (soundsEnabled ==1) {
                            soundPool.play(crash1SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            // The hit view gets the padlight drawable and every other view a plain
                            // grey color, so at most one pad is lit at a time.
                            pad1View.setBackground(getResources().getDrawable(R.drawable.padlight));
                            pad2View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad3View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad4View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad5View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad6View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad7View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad8View.setBackgroundColor(getResources().getColor(R.color.grey));


                        }
                        break;

                    case R.id.img2:
                        if (soundsEnabled ==1) {
                            soundPool.play(crash2SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            pad1View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad2View.setBackground(getResources().getDrawable(R.drawable.padlight));
                            pad3View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad4View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad5View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad6View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad7View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad8View.setBackgroundColor(getResources().getColor(R.color.grey));


                        }
                        break;
                    case R.id.img3:
                        if (soundsEnabled ==1) {
                            // Pad 3 plays floor.ogg, not a tom; the single tom sound sits on pad
                            // 8.
                            soundPool.play(floorSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            pad1View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad2View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad3View.setBackground(getResources().getDrawable(R.drawable.padlight));
                            pad4View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad5View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad6View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad7View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad8View.setBackgroundColor(getResources().getColor(R.color.grey));


                        }
                        break;

                    case R.id.img4:
                        if (soundsEnabled ==1) {
                            soundPool.play(closeHatSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            pad1View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad2View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad3View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad4View.setBackground(getResources().getDrawable(R.drawable.padlight));
                            pad5View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad6View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad7View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad8View.setBackgroundColor(getResources().getColor(R.color.grey));


                        }
                        break;

                    case R.id.img5:
                        if (soundsEnabled ==1) {
                            soundPool.play(openHatSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            pad1View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad2View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad3View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad4View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad5View.setBackground(getResources().getDrawable(R.drawable.padlight));
                            pad6View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad7View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad8View.setBackgroundColor(getResources().getColor(R.color.grey));

                        }
                        break;

                    case R.id.img6:
                        if (soundsEnabled ==1) {
                            soundPool.play(rideSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            pad1View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad2View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad3View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad4View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad5View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad6View.setBackground(getResources().getDrawable(R.drawable.padlight));
                            pad7View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad8View.setBackgroundColor(getResources().getColor(R.color.grey));

                        }
                        break;
                    case R.id.img7:
                        if (soundsEnabled ==1) {
                            soundPool.play(splashSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            pad1View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad2View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad3View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad4View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad5View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad6View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad7View.setBackground(getResources().getDrawable(R.drawable.padlight));
                            pad8View.setBackgroundColor(getResources().getColor(R.color.grey));

                        }
                        break;

                    case R.id.img8:
                        if (soundsEnabled ==1) {
                            soundPool.play(tom1SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            pad1View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad2View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad3View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad4View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad5View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad6View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad7View.setBackgroundColor(getResources().getColor(R.color.grey));
                            pad8View.setBackground(getResources().getDrawable(R.drawable.padlight));

                        }
                        break;

                }
                break;
        }
        // Returning true for every event, including ignored ones, keeps this listener receiving
        // the rest of each gesture.
        return true;
    }
}

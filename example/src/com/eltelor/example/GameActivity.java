/*
 * Builds a game screen of a status line and one button per AdSDK call, creates the AdSDK for this
 * Activity and starts its loading, then forwards each lifecycle step to it. add wraps each
 * button's Runnable into a click listener. The gift button reports its three outcomes in the
 * status line.
 */
package com.eltelor.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltelor.lib.AdStickGravity;
import com.eltelor.lib.ui.AdSDK;
import com.eltelor.lib.ui.ConfigAds;
import com.eltelor.lib.ui.OnListenerForGift;

/**
 * A game screen that uses the library as a game does: one button per AdSDK call.
 */
public class GameActivity extends Activity {

    /**
     * Set in onCreate; every lifecycle method after that relies on it being non-null.
     */
    private AdSDK adSDK;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        buttons.setBackgroundColor(Color.parseColor("#263238"));
        status = new TextView(this);
        status.setTextColor(Color.WHITE);
        status.setText("Example Game");
        // The status line is the column's first view, and the buttons follow it in the order they
        // are added below.
        buttons.addView(status);
        setContentView(buttons);

        ConfigAds configAds = new ConfigAds(new ConfigAds.Builder("Example Game"));
        adSDK = new AdSDK(this, configAds);
        // Loading starts right after the SDK is created, before any button exists.
        adSDK.loadAd(1000);

        add(buttons, "Interstitial", new Runnable() {
            public void run() {
                adSDK.showInteristitial();
            }
        });
        add(buttons, "Show banner", new Runnable() {
            public void run() {
                adSDK.showBanner();
            }
        });
        add(buttons, "Hide banner", new Runnable() {
            public void run() {
                adSDK.hideBanner();
            }
        });
        add(buttons, "Video", new Runnable() {
            public void run() {
                adSDK.showVideo();
            }
        });
        add(buttons, "Gift video", new Runnable() {
            public void run() {
                // Each callback replaces the status text, so only the latest gift outcome is
                // shown.
                adSDK.showVideoForGift(new OnListenerForGift() {
                    public void onStartTask() {
                        status.setText("Gift: video started");
                    }

                    public void onErrorTask() {
                        status.setText("Gift: no video yet, try again");
                    }

                    public void onCompleteTask() {
                        status.setText("Gift: 100 coins earned!");
                    }
                });
            }
        });
        add(buttons, "Game over", new Runnable() {
            public void run() {
                adSDK.showAdGameOver();
            }
        });
        add(buttons, "Pause", new Runnable() {
            public void run() {
                adSDK.showPauseGame();
            }
        });
        add(buttons, "Show stick", new Runnable() {
            public void run() {
                adSDK.showStick(AdStickGravity.TOP_RIGHT);
            }
        });
        add(buttons, "Hide stick", new Runnable() {
            public void run() {
                adSDK.hideStick();
            }
        });
        add(buttons, "More games", new Runnable() {
            public void run() {
                adSDK.showMore();
            }
        });
        add(buttons, "Exit", new Runnable() {
            public void run() {
                adSDK.showExitAd();
            }
        });
    }

    /**
     * label becomes the button text, and the final Runnable runs on each click; buttons fill the
     * column's width and wrap their height.
     */
    private void add(LinearLayout buttons, String label, final Runnable action) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                action.run();
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On start and resume the Activity's own step runs first and the SDK's after it.
        adSDK.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adSDK.onResume();
    }

    @Override
    protected void onPause() {
        // On pause, stop and destroy the order is reversed: the SDK steps before the Activity's
        // own, so the units pause or release while the Activity is still in its earlier state.
        adSDK.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        adSDK.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        adSDK.onDestroy();
        super.onDestroy();
    }
}

/*
 * setImagesUrl replaces the list and shows entry 0. show records the index in current, downloads
 * that image on a new thread and posts the bitmap back to the view's thread. The step runnable
 * moves current on cyclically and reposts itself. startAutoPlay and stopAutoPlay control the cycle
 * only by adding step to or removing it from the view's message queue. step, the download
 * callbacks and onClick all read current, so it always names the banner most recently asked for.
 */
package com.lorravel.skylinesdk.ui.fblike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lorravel.skylinesdk.util.GLog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the banner images one at a time, stepping on a timer while autoplay runs. Images load off the
 * main thread; a tap reports the banner shown.
 */
public class FBlikeBanner extends ImageView implements View.OnClickListener {
    /**
     * Three seconds between steps. ScreensTest advances the looper by this much to move from the
     * first banner to the second.
     */
    private static final long AUTOPLAY_DELAY = 3000L;
    private List<BannerEntity> banners = new ArrayList<BannerEntity>();
    /**
     * This is the index last asked for, not necessarily the one on screen, because its bitmap
     * arrives later.
     */
    private int current = 0;
    private OnItemClickListener onItemClickListener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Returning here skips the repost, so an empty list ends the cycle.
            if (banners.isEmpty()) return;
            // The index wraps around: with 2 banners and current at 1, (1 + 1) % 2 gives 0.
            show((current + 1) % banners.size());
            postDelayed(this, AUTOPLAY_DELAY);
        }
    };

    public FBlikeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setImagesUrl(List<BannerEntity> banners) {
        this.banners = banners;
        // With an empty list nothing is shown and current is not reset. step and onClick both
        // check for an empty list, so that stale index is never used.
        if (!banners.isEmpty()) show(0);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startAutoPlay() {
        // Removing first means two startAutoPlay calls still leave a single pending step, not two
        // timers running at double speed.
        removeCallbacks(step);
        postDelayed(step, AUTOPLAY_DELAY);
    }

    public void stopAutoPlay() {
        removeCallbacks(step);
    }

    private void show(final int index) {
        current = index;
        // The address is read before the thread starts, so a later setImagesUrl does not change
        // what this thread fetches.
        final String imageUrl = banners.get(index).getImageUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Android forbids network reads on the main thread, so each image is fetched
                    // on its own new thread.
                    InputStream in = new URL(imageUrl).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A late bitmap is dropped if the banner has moved on. For example,
                            // with current now 1, the bitmap for index 0 is thrown away.
                            if (current == index) setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // A network or address failure is only logged through GLog, and the view keeps
                    // its previous image.
                    GLog.d("banner image " + imageUrl + ": " + e.getMessage());
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Without a listener or banners a tap does nothing. Otherwise the listener gets the banner
        // at current, even if its image is still loading.
        if (onItemClickListener != null && !banners.isEmpty()) {
            onItemClickListener.onItemClick(banners.get(current));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BannerEntity bannerEntity);
    }
}

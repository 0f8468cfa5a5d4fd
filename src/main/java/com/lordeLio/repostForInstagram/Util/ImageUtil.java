package com.lordeLio.repostForInstagram.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The app's one Universal Image Loader, set up on first use, with the display options and the
 * fade-in listener the screens share. Images are always set as bitmaps, so the image views hold
 * BitmapDrawables.
 */
public class ImageUtil {

    private static final int FADE_IN_MILLIS = 300;

    /**
     * Cached in memory and on disk; used for every load that does not name its own options.
     */
    private static DisplayImageOptions mDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Cached like the defaults, and decoded stretched to the exact size of the target view.
     */
    public static DisplayImageOptions mDisplayOptionsStretched = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    /**
     * Fades a freshly loaded image in.
     */
    public static ImageLoadingListener mAnimate = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only image views are animated. Other targets and null bitmaps are left as they are.
            if (view instanceof ImageView && loadedImage != null) {
                FadeInBitmapDisplayer.animate(view, FADE_IN_MILLIS);
            }
        }
    };

    /**
     * synchronized so that concurrent first calls do not both call init. The application context
     * keeps the loader from holding on to an activity.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(mDisplayOptions)
                    .build();
            // The config's default options apply only to displayImage calls that pass no options
            // of their own.
            imageLoader.init(config);
        }
        return imageLoader;
    }

    /**
     * Shows the image at url in imageView; with animate set it fades in once loaded.
     */
    public static void loadImage(Context context, ImageView imageView, String url, boolean animate) {
        // This always uses the unstretched defaults. Stretched loads have to call displayImage
        // with mDisplayOptionsStretched themselves.
        getImageLoader(context).displayImage(url, imageView, mDisplayOptions, animate ? mAnimate : null);
    }
}

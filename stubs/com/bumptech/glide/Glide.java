// Stand-in for Glide (Glide 4 needs androidx libraries that are not served): loads a file path or a
// drawable resource id into an ImageView at once, and an http(s) URL on a background thread, setting
// the decoded bitmap on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();

    private String path;
    private Integer resourceId;

    private Glide() {
    }

    public static Glide with(Context context) {
        return new Glide();
    }

    /** Every load here is decoded as a bitmap already. */
    public Glide asBitmap() {
        return this;
    }

    public Glide load(String path) {
        this.path = path;
        return this;
    }

    public Glide load(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public void into(final ImageView imageView) {
        if (resourceId != null) {
            imageView.setImageResource(resourceId);
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            final String url = path;
            NETWORK.execute(new Runnable() {
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}

/*
 * Glide calls transform to draw the corners and uses equals, hashCode and updateDiskCacheKey to
 * decide whether a cached result can be reused, so all three depend on radius alone.
 */
package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import utils.ResUtil;

/**
 * Glide transformation that rounds an image's corners by a radius given in dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The dp radius is turned into pixels at draw time, e.g. 8 dp on a density of 2.0 gives 16
        // px corners.
        return TransformationUtils.roundedCorners(pool, toTransform, ResUtil.dp2px(radius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key holds the dp radius, so transforms with different radii never share a disk cache
        // entry.
        messageDigest.update(("transform.RoundedCornersTransform" + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ("transform.RoundedCornersTransform" + radius).hashCode();
    }
}

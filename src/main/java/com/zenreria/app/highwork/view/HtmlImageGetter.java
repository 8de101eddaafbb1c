package com.zenreria.app.highwork.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;

/**
 * Loads the images of HTML text with Glide and shows each in the TextView once it arrives, scaled to the view's
 * width. With compression on, an image is re-encoded as JPEG at the given quality first.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private boolean compressImage;
    private int quality = 100;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    public void enableCompressImage(boolean enable, int quality) {
        this.compressImage = enable;
        this.quality = quality;
    }

    @Override
    public Drawable getDrawable(String source) {
        ImageDrawable imageDrawable = new ImageDrawable();
        Glide.with(textView).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (compressImage) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                }
                Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, width, height);
                imageDrawable.drawable = drawable;
                imageDrawable.setBounds(0, 0, width, height);
                // Setting the text again lays it out with the image's size.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return imageDrawable;
    }

    /**
     * Stands in the text for an image until it has loaded.
     */
    private static class ImageDrawable extends BitmapDrawable {

        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}

/*
 * Turns calculation text views, or screen regions, into bitmaps, then either saves them as JPEG
 * files or hands them to the system share sheet as PNG. To share a TextView, the view is drawn
 * onto an ARGB bitmap. That bitmap is cropped to its non-transparent pixels, then padded onto a
 * theme-colored background. Each public method catches its own failures and reports them as null
 * or false, often with a message through AppHandler. The padding reads px.SIZE_10 and the
 * background reads PreferencesKeeper colors, so these must already be set. Sharing needs a
 * FileProvider under the package name plus ".provider".
 */
package com.prilerel.apps.ChampCalc.Handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ShareHandler {
    private static final Logger logger = Logger.getLogger(ShareHandler.class.getName());

    /**
     * Scans the flattened pixel array for the bounding box of pixels with nonzero alpha. If every
     * pixel is fully transparent, the end values stay at -1, below the starts, and null is
     * returned.
     */
    private static Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        if (sourceBitmap == null)
            return null;

        Bitmap newImage = null;
        int   xStart = sourceBitmap.getWidth(), xEnd = -1,
                yStart = sourceBitmap.getHeight(), yEnd = -1;
        int[] pixels = new int[sourceBitmap.getWidth() * sourceBitmap.getHeight()];
        sourceBitmap.getPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        for (int idxPixel = 0; idxPixel < pixels.length; idxPixel++){
            // Packed ARGB ints keep alpha in the top 8 bits.
            int alpha = (pixels[idxPixel] >> 24) & 0xFF;
            if (alpha > 0) {
                // With a width of 200, index 450 maps to x 50 and y 2.
                int x = (int)(idxPixel % sourceBitmap.getWidth());
                int y = (int)(idxPixel / sourceBitmap.getWidth());
                if (x < xStart)
                    xStart = x;
                if (x > xEnd)
                    xEnd = x;
                if (y < yStart)
                    yStart = y;
                if (y > yEnd)
                    yEnd = y;
            }
        }
        if (xEnd >= xStart && yEnd >= yStart)
            newImage = Bitmap.createBitmap(sourceBitmap, xStart, yStart, xEnd - xStart + 1, yEnd - yStart + 1);
        return newImage;
    }
    /**
     * Draws the view at its current size. If it has not been laid out yet, it is first measured
     * and laid out at its natural size. Returns null on any failure.
     */
    public static Bitmap GetBitmapFromTextView(TextView textView) {
        if (textView == null)
            return null;

        try {
            Bitmap bitmap = null;
            int width = textView.getWidth();
            int height = textView.getHeight();

            if (width != 0 && height != 0) {
                bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                textView.draw(canvas);
            } else {
                // UNSPECIFIED lets the view choose its natural size, and layout applies that size
                // so getWidth and getHeight become nonzero for the bitmap.
                textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

                width = textView.getWidth();
                height = textView.getHeight();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                textView.draw(canvas);
            }

            Bitmap newImage = CropBitmapTransparency(bitmap);
            // A drawing with no visible pixels crops to null and is treated as a failure.
            if (newImage == null)
                throw new Exception("Cannot create Bitmap!");

            // A cropped image of 300x80 with SIZE_10 equal to 10 becomes a 320x100 bitmap.
            int imagePadX = px.SIZE_10, imagePadY = px.SIZE_10;
            int cx = newImage.getWidth() + 2*imagePadX, cy = newImage.getHeight() + 2*imagePadY;
            // A Boolean true tag on the view selects the alternate display color. Any other tag,
            // or no tag, uses the card back color.
            boolean altBack = textView.getTag() instanceof Boolean && ((boolean)textView.getTag());
            Bitmap cloneBitmap = Bitmap.createBitmap(cx, cy, newImage.getConfig());
            Canvas canvas = new Canvas(cloneBitmap);
            // The fill must come before the crop is drawn, so the transparent pixels around the
            // text end up on a solid background.
            canvas.drawColor(altBack ? PreferencesKeeper.color_scheme_displayColor1 : PreferencesKeeper.color_scheme_card_backcolor);
            canvas.drawBitmap(newImage, imagePadX, imagePadY, null);
            return cloneBitmap;
        } catch (Exception exception) {
            logger.log(Level.SEVERE, "message", exception);
            return null;
        }
    }

    /**
     * Shows a success or failure message. Returns false for a null bitmap or a failed save.
     */
    public static boolean downloadScreenshot(Context context, Bitmap bitmap) {
        try {
            if (bitmap == null)
                throw new Exception("");

            if (!saveBitmap(context, bitmap))
                throw new Exception("");

            AppHandler.notifyMessage(context, "Calculation saved as image");
            return true;
        } catch (Exception exception) {
            AppHandler.notifyMessage(context, "Cannot create image!");
            return false;
        }
    }
    private static boolean saveBitmap(Context context, Bitmap bitmap) {
        try {
            String appName = context.getString(R.string.app_name);
            // Images go to an "Images" folder under the app's external files directory, which is
            // created on first use.
            File directory = new File(context.getExternalFilesDir(null), "Images");
            if (!directory.exists() && !directory.mkdirs()) {
                throw new Exception("Directory not exist");
            }

            // createTempFile adds a unique part after the app name, so each save makes a new file
            // instead of overwriting the last one.
            File file = File.createTempFile(appName, ".jpg", directory);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            // Asks the media scanner to index the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        }catch (Exception exception) {
            return false;
        }
    }

    /**
     * Crops the root view's drawing cache to ctxRect, shifted 16dp right and down. The context
     * must be an Activity; otherwise the cast fails and null is returned.
     */
    public static Bitmap screenShot(Context context, Rect ctxRect) {
        try {
            View rootView = (((Activity) (context)).getWindow().getDecorView().getRootView());
            rootView.setDrawingCacheEnabled(true);
            try {
                return Bitmap.createBitmap(Bitmap.createBitmap(rootView.getDrawingCache()),
                        ctxRect.left + GraphicsHandler.dpToPx(16), ctxRect.top + GraphicsHandler.dpToPx(16), ctxRect.width(), ctxRect.height());
            } finally {
                // Turned off in finally, so it is released even when the crop throws.
                rootView.setDrawingCacheEnabled(false);
            }
        }catch (Exception exception) {
            return null;
        }
    }
    /**
     * new Handler() binds to the calling thread's looper, so this must be called from a looper
     * thread such as the UI thread. The started thread only posts the work; the drawing and
     * sharing then run on the handler's thread.
     */
    public static void shareScreenshot(TextView textView) {
        if (textView == null)
            return;

        Context context = textView.getContext();
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = GetBitmapFromTextView(textView);
                            if (bitmap == null) {
                                AppHandler.notifyMessage(context, "Sharing operation failed!");
                            } else {
                                shareScreenshot(context, bitmap);
                            }
                        }
                    });
                } catch (Exception exception) {
                    AppHandler.notifyMessage(context, "Sharing operation failed!");
                    logger.log(Level.SEVERE, "message", exception);
                }
            }
        }).start();
    }

    public static boolean shareScreenshot(Context context, Bitmap bitmap) {
        try {
            if (bitmap == null)
                throw new Exception("");

            String appName = context.getString(R.string.app_name) + " - Calculation image";
            // The fixed file name means each share overwrites the previous image.
            File file = new File(context.getFilesDir(), "to-share.png");
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();

            Uri bitmapUri;
            // From API 24 the image is shared through a FileProvider content URI; older versions
            // pass a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                bitmapUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            }else {
                bitmapUri = Uri.fromFile(file);
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Lets the receiving app read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, appName);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, "Share images..."));
            return true;
        } catch (Exception exception) {
            AppHandler.notifyMessage(context, "Sharing operation failed!");
            return false;
        }
    }
}

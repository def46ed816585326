/*
 * Static helpers that move camera snapshots and recordings into the shared gallery, rescale them
 * in place, pull a video's first frame, draw QR codes and share a bitmap. None of them keep state
 * between calls except shareImage, whose single cache file each share overwrites. The two
 * FFmpegKit calls run asynchronously: ffmpegGetFramePic blocks its caller on a latch until the
 * session ends or 30 s pass, while reSizeVedioFile returns at once and reports through its
 * callback after it has swapped or discarded the output file.
 */
package com.valrerix.kanshijie.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Snapshots and recordings: saving to the gallery, upscaling by the server's interpolation percentage, a
 * video's first frame, QR code images and sharing an image.
 */
public class ImageVideoRelaUtil {

    /** Copies the file into the shared Pictures (or Movies) collection. */
    public static void ImageOrVedioToGallery(Context context, File file, boolean isVideo) {
        // A null or missing file returns before any MediaStore row is created, so no empty gallery
        // entry appears.
        if (file == null || !file.exists()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // A null Uri means the resolver refused the row; there is then nothing to write into or
        // clean up.
        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("No output stream for " + uri);
            }
            in.transferTo(out);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while copying removes the half-written row, so the gallery does not list
            // a broken item.
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * A QR code of content, w x h pixels, in the colours given; ecLevel L/M/Q/H, margin in modules. A non-empty
     * caption is written under the code in captionColorRes.
     */
    public static Bitmap createQRCodeBitmap(Context context, String content, int w, int h, String charset, String ecLevel,
                                            String margin, int black, int white, String caption, int captionColorRes) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, charset);
            // valueOf accepts only L, M, Q or H; anything else throws IllegalArgumentException,
            // which the outer catch turns into a null return.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(ecLevel));
            hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, w, h, hints);
            // The caption strip is one eighth of the code height, e.g. h 400 adds 50 rows below
            // the code; an empty caption adds none.
            int textHeight = TextUtils.isEmpty(caption) ? 0 : h / 8;
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are row-major with stride w, and each set module becomes the black
                    // colour while the rest become white.
                    pixels[y * w + x] = matrix.get(x, y) ? black : white;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h + textHeight, Bitmap.Config.ARGB_8888);
            // setPixels fills only the top h rows, so erasing first is what paints the caption
            // strip white.
            bitmap.eraseColor(white);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (textHeight > 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // A captionColorRes of 0 falls back to the code's own black colour instead of
                // resolving a resource.
                paint.setColor(captionColorRes != 0 ? ContextCompat.getColor(context, captionColorRes) : black);
                // Text is 60% of the strip and its baseline sits 70% of the way down it; with a
                // strip of 50 that is size 30 at y = h + 35, centred on w / 2.
                paint.setTextSize(textHeight * 0.6f);
                paint.setTextAlign(Paint.Align.CENTER);
                new Canvas(bitmap).drawText(caption, w / 2f, h + textHeight * 0.7f, paint);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the first frame of the video at url to outPath; waits up to 30 s for it. */
    public static boolean ffmpegGetFramePic(String outPath, String url) {
        CountDownLatch done = new CountDownLatch(1);
        FFmpegSession[] result = new FFmpegSession[1];
        // -y lets ffmpeg overwrite an existing outPath, and -frames:v 1 stops it after one decoded
        // frame.
        FFmpegKit.executeWithArgumentsAsync(new String[]{"-y", "-i", url, "-frames:v", "1", outPath}, session -> {
            result[0] = session;
            done.countDown();
        }, log -> {
        }, statistics -> {
        });
        try {
            // The session is read only after the latch has opened, because && skips it on timeout.
            // A timeout returns false but does not cancel the running session.
            return done.await(30, TimeUnit.SECONDS) && result[0].getReturnCode() != null && result[0].getReturnCode().isValueSuccess();
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the calling thread still see that it was
            // interrupted.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Scales the JPEG at path to size percent of its width and height, in place. */
    public static void reSizeImage(int size, String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        // An undecodable file or a non-positive percentage leaves the file unchanged.
        if (src == null || size <= 0) {
            return;
        }
        // For example, 1920x1080 at 50 becomes 960x540; Math.max keeps each side at least 1, so a
        // 10-pixel side at 5% becomes 1 rather than 0.
        Bitmap scaled = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() * size / 100), Math.max(1, src.getHeight() * size / 100), true);
        try (OutputStream out = new FileOutputStream(path)) {
            // The result always overwrites the source as JPEG at quality 95, whatever format was
            // read.
            scaled.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Scales the video at path to size percent, in place; callback runs when done. */
    public static void reSizeVedioFile(int size, String path, FFmpegSessionCompleteCallback callback) {
        // ffmpeg writes to a sibling file because it cannot overwrite the input it is still
        // reading.
        File tmp = new File(path + ".resize.mp4");
        // The width becomes iw*size/100, e.g. 1280 at 50 gives 640, and a height of -2 keeps the
        // aspect ratio rounded to an even number.
        FFmpegKit.executeWithArgumentsAsync(new String[]{"-y", "-i", path, "-vf", "scale=iw*" + size + "/100:-2", tmp.getPath()}, session -> {
            // The original is replaced only when ffmpeg succeeded and wrote something; otherwise
            // the temporary file is deleted and the original stays.
            if (session.getReturnCode() != null && session.getReturnCode().isValueSuccess() && tmp.length() > 0) {
                tmp.renameTo(new File(path));
            } else {
                tmp.delete();
            }
            // The callback receives the session in both cases, so the caller must check its return
            // code itself.
            callback.apply(session);
        }, log -> {
        }, statistics -> {
        });
    }

    /** Offers the bitmap to other apps (written as PNG to the cache, shared through the FileProvider). */
    public static void shareImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The fixed name means each share overwrites the previous image in the cache.
        File file = new File(context.getCacheDir(), "share.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // is configured to cover the cache directory.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // The read grant is what lets the receiving app open the content Uri.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}

// Stand-in for Luban (pre-1.1.3 API): compresses an image synchronously into a smaller JPEG in the app's cache.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    // The longer side of the result is at most this many pixels.
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        /** The compressed copy, or the loaded file itself when it can't be decoded or written. */
        public File get() {
            if (file == null || !file.isFile()) return file;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) return file;
            File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "luban");
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            OutputStream os = null;
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) return file;
                os = new FileOutputStream(out);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) return file;
                return out;
            } catch (IOException e) {
                return file;
            } finally {
                bitmap.recycle();
                if (os != null) try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

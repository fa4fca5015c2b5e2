/*
 * Stand-in for android-gif-drawable's GifDrawable: the served aar decodes with an Android-native
 * library that cannot load here. This one shows the GIF's first frame, decoded by BitmapFactory.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Extends BitmapDrawable; the library's GifDrawable extends Drawable and animates.
 */
public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + res.getResourceName(id));
            }
            return bitmap;
        }
    }
}

/*
 * Stand-in for android-gif-drawable's GifImageView (its aar's decoder is Android-native): an
 * ImageView whose GifDrawable background the callers set.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * The library's reads src and background GIFs from XML; this does not.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

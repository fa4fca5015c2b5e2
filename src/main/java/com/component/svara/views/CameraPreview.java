package com.component.svara.views;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.component.svara.R;
import com.selvitia.utils.listeners.OnAnimationDoneListener;
import com.selvitia.utils.listeners.OnAnimationDoneListenerAdapter;
import com.selvitia.utils.utils.ScreenUtils;

/**
 * The camera picture of the add-device screen, with a hint to point it at the serial number.
 */
public class CameraPreview extends com.selvitia.utils.views.CameraPreview {

    /**
     * Used for both animations, so the slide and the fade end together.
     */
    private static final int ANIMATION_DURATION_MILLIS = 1000;
    /**
     * In dp. It is converted to pixels before use.
     */
    private static final int FINAL_TOP_MARGIN = 40;

    public CameraPreview(Context context) {
        super(context);
    }

    @Override
    public int getCameraPreviewLayout() {
        return R.layout.camera_preview_view;
    }

    @Override
    public int getCameraSourcePreviewId() {
        return R.id.camera_source_preview;
    }

    /**
     * Slides the hint down by FINAL_TOP_MARGIN dp while it fades out, as the serial number
     * information view does, and tells animationDone when it has ended.
     */
    public void animateTextDownAndFadeOut(OnAnimationDoneListener animationDone) {
        // The layout must hold a TextView with this id, or the cast fails.
        TextView informationText = (TextView) mRootView.findViewById(R.id.camera_preview_information_text);
        float translationYOffset = ScreenUtils.convertDpToPixel(getResources(), FINAL_TOP_MARGIN);

        // Moves only along y, from the current place down by the offset.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, translationYOffset);
        translateAnimation.setDuration(ANIMATION_DURATION_MILLIS);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(ANIMATION_DURATION_MILLIS);

        // false lets each child keep its own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Keeps the text moved and hidden after the end. Without it the text snaps back.
        animationSet.setFillAfter(true);
        // The listener sits on the set, so done is reported once, after both animations.
        animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(animationDone));
        informationText.startAnimation(animationSet);
    }
}

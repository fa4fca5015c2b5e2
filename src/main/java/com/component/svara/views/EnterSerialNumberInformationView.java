/*
 * Shows one line of information text and plays a one-shot exit animation on it. The text slides
 * down by a fixed dp offset while a separate alpha animation fades it out, and both run in one set
 * that is kept in fields so resetAnimation can rewind them later. When the slide ends, the text is
 * hidden, then made opaque again 100 ms later, right before the caller's listener is notified. The
 * constructor calls init, which inflates the layout and installs it as the root view.
 */
package com.component.svara.views;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;

import com.component.svara.R;
import com.selvitia.utils.listeners.OnAnimationDoneListener;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.views.BaseView;

public class EnterSerialNumberInformationView extends BaseView {

    private static final String TAG = LogUtils.makeLogTag(EnterSerialNumberInformationView.class);

    private static final int ANIMATION_DURATION_MILLIS = 1000;
    private static final int FADE_TO_GREY_DELAY = 1000;
    /**
     * Given in dp; it goes through ScreenUtils.convertDpToPixel at animation time and the result
     * is used as the downward slide distance.
     */
    private static final int FINAL_TOP_MARGIN = 40;
    private static final int TOP_MARGIN_DURATION = 1000;

    @BindView(R.id.information_text)
    protected TextView informationText;

    private AlphaAnimation mAlphaAnimation;
    private AnimationSet mAnimationSet;
    private TranslateAnimation mTranslateAnimation;

    public EnterSerialNumberInformationView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void init(Context context) {
        mContext = context;

        mRootView = inflate(context, R.layout.serial_number_information_view, null);
        setRootView(mRootView);
    }

    public void animateTextDownAndFadeOut(OnAnimationDoneListener animationDone) {

        float translationYOffset = ScreenUtils.convertDpToPixel(getResources(), FINAL_TOP_MARGIN);
        Handler waitHandler = new Handler();
        // Start and end X both equal the current translationX, so only Y moves: from the current
        // translationY to that value plus the converted offset.
        mTranslateAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(), getTranslationY(), getTranslationY() + translationYOffset);
        mTranslateAnimation.setDuration(TOP_MARGIN_DURATION);
        mTranslateAnimation.setRepeatCount(0);
        mTranslateAnimation.setRepeatMode(0);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                informationText.setAlpha(1F);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hide-then-restore sequence runs only when the slide ends. Both steps skip
                // the text view if the bound field is null.
                if (informationText != null) {
                    informationText.setAlpha(0F);
                }
                // The Handler is created on the thread that called animateTextDownAndFadeOut and
                // posts back to that thread's Looper. That means this method must be called from a
                // thread with a Looper, such as the UI thread.
                waitHandler.postDelayed(() -> {
                    if (informationText != null) {
                        informationText.setAlpha(1F);
                    }
                    if (animationDone != null) {
                        animationDone.onAnimationDone();
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAlphaAnimation = new AlphaAnimation(1, 0);
        mAlphaAnimation.setStartTime(FADE_TO_GREY_DELAY);
        mAlphaAnimation.setDuration(ANIMATION_DURATION_MILLIS);
        mAlphaAnimation.setRepeatMode(0);
        mAlphaAnimation.setRepeatCount(0);

        // Passing false lets each child keep its own interpolator. The set's duration of 1000 ms
        // is pushed down to both children. Fill-after keeps the last frame, so the text stays
        // shifted and faded until resetAnimation or a new animation replaces it.
        mAnimationSet = new AnimationSet(false);
        mAnimationSet.setDuration(ANIMATION_DURATION_MILLIS);
        mAnimationSet.setRepeatMode(0);
        mAnimationSet.setRepeatCount(0);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mAnimationSet.addAnimation(mAlphaAnimation);
        mAnimationSet.setFillAfter(true);
        mAnimationSet.setFillEnabled(true);
        informationText.startAnimation(mAnimationSet);
    }

    /**
     * Each animation is null-checked because all three fields stay null until
     * animateTextDownAndFadeOut has run once, so calling this earlier does nothing.
     */
    public void resetAnimation() {
        if (mAnimationSet != null)
            mAnimationSet.reset();
        if (mAlphaAnimation != null)
            mAlphaAnimation.reset();
        if (mTranslateAnimation != null)
            mTranslateAnimation.reset();
    }

}

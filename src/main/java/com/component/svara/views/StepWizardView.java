/*
 * Shows one wizard question as a line of text with yes and no buttons. The views animate in when
 * this view is attached and animate out when either button is tapped. Attaching calls animateShow,
 * which slides the text up at once and the buttons 250 ms later. A tap calls animateHide, which
 * fades all three out and disables the buttons, and then passes the tap to the caller's listener.
 * StepWizardView_ViewBinding fills in the text and button fields, so they must be bound before any
 * setter or animation runs, and every delay is posted on a Handler of the calling thread.
 */
package com.component.svara.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.component.svara.R;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.views.BaseView;

public class StepWizardView extends BaseView {
    /**
     * StepWizardView_ViewBinding assigns this field. It is null before binding and again after
     * unbind.
     */
    @BindView(R.id.step_wizard_information_text)
    TextView mInformationTextView;
    @BindView(R.id.step_wizard_yes_button)
    Button mYesButton;
    @BindView(R.id.step_wizard_no_button)
    Button mNoButton;

    public StepWizardView(final Context context) {
        super(context);
    }

    public StepWizardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StepWizardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(final Context context) {
        // The slide animations read mContext later when they set up their interpolators.
        mContext = context;

        // The layout is inflated without a parent, and the root it returns is passed to the base
        // class through setRootView.
        mRootView = inflate(context, R.layout.step_wizard_view, null);
        setRootView(mRootView);
    }

    public void setInformationText(final String informationText) {
        mInformationTextView.setText(informationText);
    }

    public void setYesCallback(final View.OnClickListener onClickListener) {
        // The callback runs 750 ms after the click, once the 500 ms hide animations have finished,
        // so the next step starts after the view has faded out. Hiding disables both buttons, so
        // only the first tap posts the callback.
        mYesButton.setOnClickListener(view -> {
            animateHide();
            new Handler().postDelayed(() -> {
                onClickListener.onClick(view);
            }, 750);
        });
    }

    /**
     * Works the same way as setYesCallback. Because animateHide disables both buttons, a tap on no
     * also blocks yes until the view is shown again.
     */
    public void setNoCallBack(final View.OnClickListener onClickListener) {
        mNoButton.setOnClickListener(view -> {
            animateHide();
            new Handler().postDelayed(() -> {
                onClickListener.onClick(view);
            }, 750);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, so detaching and reattaching the view plays the entrance
        // again and enables the buttons again.
        animateShow();
    }

    // Animates the Information Text in with a fade in and up from below
    private void fadeInAndSlideUpInformationText() {
        // The offsets are absolute pixels based on this container's translation, not the text
        // view's. For example, if translationY is 0 and 80 dp converts to 160 px, the text starts
        // 160 px below its place and ends there.
        final float translationYOffset = ScreenUtils.convertDpToPixel(getResources(), 80);
        final TranslateAnimation translateAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(), getTranslationY() + translationYOffset, getTranslationY());
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(mContext, android.R.anim.decelerate_interpolator);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);

        // Passing false keeps each child's own interpolator. The slide decelerates, while the fade
        // keeps the default curve.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Fill-after holds the last frame, so the text stays fully opaque in its place once the
        // 500 ms run is over.
        animationSet.setFillAfter(true);

        mInformationTextView.startAnimation(animationSet);
    }

    // Animates the Information Text out with a fade out and down
    private void fadeOutAndSlideDownInformationText() {
        // The exit slide moves only 40 dp, half the entry distance, and it accelerates as the text
        // fades.
        final float translationYOffset = ScreenUtils.convertDpToPixel(getResources(), 40);
        final TranslateAnimation translateAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(), getTranslationY(), getTranslationY() + translationYOffset);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(mContext, android.R.anim.accelerate_interpolator);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);

        mInformationTextView.startAnimation(animationSet);
    }

    // Animates the Positive Button in with a fade in and up from below
    private void fadeInAndSlideUpYesButton() {
        // Visibility and the enabled state are restored before the animation starts, which undoes
        // the disable done in animateHide.
        mYesButton.setVisibility(View.VISIBLE);
        mYesButton.setEnabled(true);

        final float translationYOffset = ScreenUtils.convertDpToPixel(getResources(), 40);
        final TranslateAnimation translateAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(), getTranslationY() + translationYOffset, getTranslationY());
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(mContext, android.R.anim.decelerate_interpolator);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);

        mYesButton.startAnimation(animationSet);
    }

    // Animates the Negative Button in with a fade in and up from below
    private void fadeInAndSlideUpNoButton() {
        mNoButton.setVisibility(View.VISIBLE);
        mNoButton.setEnabled(true);

        final float translationYOffset = ScreenUtils.convertDpToPixel(getResources(), 40);
        final TranslateAnimation translateAnimation = new TranslateAnimation(getTranslationX(), getTranslationX(), getTranslationY() + translationYOffset, getTranslationY());
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(mContext, android.R.anim.decelerate_interpolator);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);

        mNoButton.startAnimation(animationSet);
    }

    // Fades the positive button out
    private void fadeOutYesButton() {
        // Visibility stays VISIBLE. The button looks hidden only because fill-after holds alpha at
        // 0, so it still takes up its space in the layout.
        mYesButton.setVisibility(View.VISIBLE);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);

        mYesButton.startAnimation(animationSet);
    }

    // Fades the negative button out
    private void fadeOutNoButton() {
        mNoButton.setVisibility(View.VISIBLE);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);

        mNoButton.startAnimation(animationSet);
    }

    // Starts animating the views in
    private void animateShow() {
        fadeInAndSlideUpInformationText();
        // The text runs from 0 to 500 ms and the buttons from 250 to 750 ms, so the three views
        // arrive in a stagger.
        new Handler().postDelayed(() -> {
            fadeInAndSlideUpYesButton();
            fadeInAndSlideUpNoButton();
        }, 250);
    }

    // Starts animating the views out
    private void animateHide() {
        fadeOutAndSlideDownInformationText();
        fadeOutYesButton();
        fadeOutNoButton();
        // The buttons are disabled at once rather than after the fade, so taps during the 500 ms
        // fade are ignored. Only the fade-in methods enable them again.
        mYesButton.setEnabled(false);
        mNoButton.setEnabled(false);
    }
}

/*
 * Pulsates a text view's alpha between 0.4 and a configurable maximum, with the period and maximum
 * read from XML attributes. start builds the AnimatorSet on first use, or again after destroy, and
 * runs it; stop cancels it. The set's end and cancel handlers apply the accent text colour and
 * full alpha and zero the repeat count.
 */
package com.component.svara.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.component.svara.R;
import com.selvitia.utils.utils.SDKResourceHelper;

/**
 * Text view whose alpha pulsates while the animation runs.
 */
public class PulsatingTextView extends TextView {

  /**
   * Used when the XML omits oscillatorInterval: 1000 ms for each fade in or out.
   */
  private static final int DEFAULT_INTERVAL = 1000;
  private static final float DEFAULT_EXTEND = 1f;

  private AnimatorSet mAnimatorSet = null;
  private ObjectAnimator alphaAnimator;
  private int oscillatorInterval;
  private float maxOscillatorExtend;
  private Context mContext;

  /**
   * This constructor reads no attributes, so the interval and maximum alpha keep their zero
   * defaults.
   */
  public PulsatingTextView(Context context) {
    super(context);
  }

  public PulsatingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAndCompose(attrs);
    mContext = context;
  }

  public PulsatingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAndCompose(attrs);
    mContext = context;
  }

  @SuppressLint("NewApi")
  public PulsatingTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAndCompose(attrs);
    mContext = context;
  }

  /**
   * Reads both styleable attributes, falling back to the class defaults, and recycles the
   * TypedArray, which must not be read after recycle.
   */
  private void initAndCompose(AttributeSet attrs) {
    TypedArray a =
        getContext().obtainStyledAttributes(attrs, R.styleable.PulsatingTextView, 0, 0);
    oscillatorInterval =
        a.getInt(R.styleable.PulsatingTextView_oscillatorInterval, DEFAULT_INTERVAL);
    maxOscillatorExtend = a.getFloat(R.styleable.PulsatingTextView_oscillatorMaxExtend, DEFAULT_EXTEND);
    a.recycle();
  }

  private void reInitAnimation() {
    mAnimatorSet = new AnimatorSet();
    // The set's duration replaces the alpha animator's own, so oscillatorInterval is the length of
    // one fade.
    mAnimatorSet.setDuration(oscillatorInterval);

    alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.4f, maxOscillatorExtend);
    // INFINITE with REVERSE fades from 0.4 up to the maximum and back again indefinitely, so the
    // set finishes only through cancel or end.
    alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
    alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);

    mAnimatorSet.play(alphaAnimator);

    mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    mAnimatorSet.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
      }

      // Both handlers leave the view steady and fully opaque in the accent colour, and they zero
      // the repeat count so that ending alphaAnimator stops it instead of letting it repeat.
      @Override public void onAnimationEnd(Animator animation) {
        setTextColor(SDKResourceHelper.getColor(mContext, R.color.colorAccent));
        setAlpha(1);
        alphaAnimator.setRepeatCount(0);
        alphaAnimator.end();
      }

      @Override public void onAnimationCancel(Animator animation) {
        setTextColor(SDKResourceHelper.getColor(mContext, R.color.colorAccent));
        setAlpha(1);
        alphaAnimator.setRepeatCount(0);
        alphaAnimator.end();
      }

      @Override public void onAnimationRepeat(Animator animation) {
      }
    });
  }

  /**
   * Starts the oscillation for this view
   */
  public void start() {
    if (mAnimatorSet == null) {
      reInitAnimation();
    }
    // An earlier stop zeroed the repeat count, so a reused set pulsates again.
    alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
    mAnimatorSet.start();
  }

  /**
   * Stops the oscillation for this view
   */
  public void stop() {
    // Cancelling the set fires its cancel handler, which restores the colour and alpha; each null
    // check lets stop run before start or after destroy.
    if (alphaAnimator != null) {
      alphaAnimator.cancel();
      alphaAnimator.end();
    }
    if (mAnimatorSet != null) {
      mAnimatorSet.cancel();
      mAnimatorSet.end();
    }
  }

  /**
   * Drops the references to the animations.
   */
  public void destroy() {
    // After this, start builds a fresh set and animator, because it checks mAnimatorSet for null.
    mAnimatorSet = null;
    alphaAnimator = null;
  }
}

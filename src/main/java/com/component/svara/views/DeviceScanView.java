/*
 * Plays a scanning animation and then, step by step, reveals a found product and an information
 * message. When attached, the content frame fades in over one second and the scanning animation
 * then starts. foundDeviceStopScanningAnimation fades the scanner out, stops it, fades the product
 * in, and then calls the caller's listener. The information methods show and hide the message with
 * a combined slide and fade. Each step hands its callback to an OnAnimationDoneListenerAdapter set
 * on its animation, so the steps chain through those callbacks.
 */
package com.component.svara.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.animations.ScanningForDeviceAnimation;
import com.selvitia.utils.listeners.OnAnimationDoneListener;
import com.selvitia.utils.listeners.OnAnimationDoneListenerAdapter;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.views.BaseView;

public class DeviceScanView extends BaseView
{
  /**
   * The animation of a scanning.
   */
  @BindView( R.id.scanning_for_device_animation )
  protected ScanningForDeviceAnimation scanningForDeviceAnimation;
  
  /**
   * Frame containing product.
   */
  @BindView( R.id.device_scan_product )
  protected RelativeLayout mDeviceProduct;
  
  /**
   * Text view to show information about the found device.
   */
  @BindView( R.id.device_scan_information )
  protected TextView mInformationView;
  
  /**
   * Milliseconds shared by the fade-in and the slide-up of the information text.
   */
  private final int fadeInAndSlideUpDuration = 1000;
  
  private final int slideUpDelay = 1000;
  
  public DeviceScanView(Context context)
  {
    super(context);
  }
  
  public DeviceScanView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public DeviceScanView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  
  @Override
  public void init(Context context)
  {
    mContext = context;
    mRootView = inflate(context, R.layout.device_scan_view, null);
    setRootView(mRootView);
  }
  
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    
    // Runs on every attach, so reattaching the view replays the fade-in and restarts the scanner.
    animateFadeIn(() -> scanningForDeviceAnimation.start());
  }
  
  public void startScanning()
  {
    scanningForDeviceAnimation.start();
  }
  
  public void stopScanning()
  {
    scanningForDeviceAnimation.stop();
  }
  
  /**
   * Total timing traced through the chain: a 500ms fade, then a 100ms wait, then stop, then the
   * 1000ms product fade. animationDone therefore runs about 1.6s after this call.
   */
  public void foundDeviceStopScanningAnimation(OnAnimationDoneListener animationDone)
  {
    scanAnimationFadeOut( () ->
    {
      scanningForDeviceAnimation.stop();
      productFadeIn(animationDone);
    });
  }
  
  public void informationFadeInAndSlideUp(OnAnimationDoneListener animationDone)
  {
    // The view is reset to hidden and fully transparent, even if a previous fade-out left it
    // changed, until the fade starts from nothing below.
    mInformationView.setVisibility(View.INVISIBLE);
    mInformationView.setAlpha(0);
    mInformationView.setText("Found your device");
    
    // 40dp in pixels for the current screen density, so at density 2 the offset is 80px.
    final float translationYOffset = ScreenUtils.convertDpToPixel(getResources(), 40);
    // Y runs from the offset value down to the plain translation, so the text rises by 40dp into
    // place.
    TranslateAnimation translateAnimation = new TranslateAnimation(
      getTranslationX(),
      getTranslationX(),
      getTranslationY() + translationYOffset,
      getTranslationY());
    
    translateAnimation.setDuration(fadeInAndSlideUpDuration);
    translateAnimation.setStartTime(slideUpDelay);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    alphaAnimation.setDuration(fadeInAndSlideUpDuration);
    
    // false lets each child keep its own interpolator. fillAfter keeps the final alpha and
    // position after the set ends.
    AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(translateAnimation);
    animationSet.addAnimation(alphaAnimation);
    animationSet.setFillAfter(true);
    
    // The view itself is shown again at full alpha; the animation set does the fading in.
    mInformationView.setAlpha(1);
    mInformationView.setVisibility(View.VISIBLE);
    mInformationView.startAnimation(animationSet);
    mInformationView.setBackgroundColor(getResources().getColor(R.color.black));
    
    animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(animationDone));
  }
  
  /**
   * Reverses the reveal in half a second: the text slides 40dp down while fading to transparent.
   */
  public void informationFadeOutAndSlideDown(OnAnimationDoneListener animationDone)
  {
    final int fadeOutAndSlideDownDuration = 500;
    final float translationYOffset = ScreenUtils.convertDpToPixel(getResources(), 40);
    
    TranslateAnimation translateAnimation = new TranslateAnimation(
      getTranslationX(),
      getTranslationX(),
      getTranslationY(),
      getTranslationY() + translationYOffset);
    
    translateAnimation.setDuration(fadeOutAndSlideDownDuration);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
    alphaAnimation.setDuration(fadeOutAndSlideDownDuration);
    
    AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(translateAnimation);
    animationSet.addAnimation(alphaAnimation);
    animationSet.setFillAfter(true);
    
    mInformationView.startAnimation(animationSet);
    
    // The adapter is given the hide action and the caller's listener. Setting the view to GONE
    // means the faded text no longer takes up layout space.
    animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(
      () -> mInformationView.setVisibility(View.GONE),
        animationDone));
  }
  
  
  /**
   * Made visible before the animation starts, so the first frame is drawn at alpha 0 and not as a
   * full-opacity flash.
   */
  private void productFadeIn(OnAnimationDoneListener animationDone)
  {
    mDeviceProduct.setVisibility(View.VISIBLE);
    
    AlphaAnimation alphaAnimationProduct = new AlphaAnimation(0.0f, 1.0f);
    alphaAnimationProduct.setDuration(1000);
    
    AnimationSet animationSetProduct = new AnimationSet(false);
    
    animationSetProduct.addAnimation(alphaAnimationProduct);
    animationSetProduct.setFillAfter(true);
    
    mDeviceProduct.startAnimation(animationSetProduct);
    
    animationSetProduct.setAnimationListener(new OnAnimationDoneListenerAdapter(animationDone));
  }
  
  private void animateFadeIn(OnAnimationDoneListener animationDone)
  {
    // The content frame is looked up in the root view here instead of being a bound field.
    RelativeLayout contentFrame = (RelativeLayout)mRootView.findViewById(R.id.device_scan_content_frame);
    
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    alphaAnimation.setDuration(1000);
    
    AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(alphaAnimation);
    animationSet.setFillAfter(true);
    
    contentFrame.startAnimation(animationSet);
    
    animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(animationDone));
  }
  
  
  private void scanAnimationFadeOut(OnAnimationDoneListener animationDone)
  {
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
    alphaAnimation.setDuration(500);
    // A Handler built without arguments uses the calling thread's Looper, so this method must be
    // called on a thread that has one, such as the UI thread. The delayed callback then runs on
    // that same thread.
    final Handler waitHandler = new Handler();
    
    AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(alphaAnimation);
    // Fill enabled together with fillAfter keeps the scanner at alpha 0 after the fade, so it
    // stays hidden after it is stopped.
    animationSet.setFillEnabled(true);
    animationSet.setFillAfter(true);
    
    scanningForDeviceAnimation.startAnimation(animationSet);
    animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter( () ->
    {
      // Notify the listener shortly after the fade-out has ended.
      // animationDone fires 100ms after the 500ms fade ends, so about 600ms after the call.
      waitHandler.postDelayed( () ->
      {
        animationDone.onAnimationDone();
      }, 100);
    }));
  }
}

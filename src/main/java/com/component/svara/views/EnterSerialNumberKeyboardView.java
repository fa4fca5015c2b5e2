/*
 * Provides the serial-number entry panel: an edit field, a camera-scan floating button, and a
 * connect label inside a clickable frame. Typing drives the connect control. When the text reaches
 * 8 characters the control is enabled and its label turns to the accent color; when it drops below
 * 8 the control is disabled and the label turns grey. The keyboard's Done action, taps on the
 * frame and taps on the camera button are all handed to callbacks that the host sets. Other
 * methods animate the whole panel in and out, dim and brighten it, or fade the camera button.
 */
package com.component.svara.views;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.component.svara.R;
import com.component.svara.listeners.ConnectButtonListener;
import com.selvitia.utils.listeners.OnAnimationDoneListener;
import com.selvitia.utils.listeners.OnAnimationDoneListenerAdapter;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.utils.VolutionUtils;
import com.selvitia.utils.views.BaseView;

public class EnterSerialNumberKeyboardView extends BaseView {

    /**
     * Changed only by toggleCameraActivated, which also picks the camera button's icon from it.
     */
    private boolean cameraScanningActivated = false;

    @BindView(R.id.keyboard_view_serial_text)
    protected EditText mSerialInput;

    @BindView(R.id.camera_scan_button)
    protected FloatingActionButton fabCameraButton;

    @BindView(R.id.keyboard_connect_textView)
    protected TextView connectTextView;

    @BindView(R.id.keyboard_connect_frame)
    protected RelativeLayout connectFrame;

    private ConnectButtonListener connectButtonListener;

    public EnterSerialNumberKeyboardView(Context context) {
        super(context);
    }

    public EnterSerialNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnterSerialNumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCameraScanningActivated() {
        return cameraScanningActivated;
    }

    @Override
    public void init(Context context) {
        // init uses the bound view fields right after setRootView, so they must already be
        // populated by the time setRootView returns.
        mContext = context;

        mRootView = inflate(context, R.layout.serial_number_keyboard_view, null);
        setRootView(mRootView);

        // The system UI is hidden once here, and again whenever its visibility changes or the
        // panel itself is tapped.
        setOnSystemUiVisibilityChangeListener(visibility -> {
            hideSystemUI();
        });

        setOnClickListener(view -> {
            hideSystemUI();
        });

        hideSystemUI();

        mSerialInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // State changes only when the length crosses 8, because the isEnabled check skips
                // keystrokes that stay on the same side. For example, typing the 8th character
                // enables the control and turns the label to the accent color, and deleting back
                // to 7 disables it and greys it.
                if(mSerialInput.getText().length() >= 8) {
                    if(!connectTextView.isEnabled()) {
                        setConnectEnabled(true);
                        updatePulsating();
                    }
                } else {
                    if(connectTextView.isEnabled()) {
                        setConnectEnabled(false);
                        updatePulsating();
                    }
                }
            }
        });

        mSerialInput.setFocusable(true);
        mSerialInput.setFocusableInTouchMode(true);
        mSerialInput.setEnabled(true);

        // Labels the keyboard's Done key with the connect text, so pressing it acts like tapping
        // connect.
        mSerialInput.setImeActionLabel(context.getString(R.string.keyboard_connect_button), EditorInfo.IME_ACTION_DONE);

        mSerialInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // connectButtonListener is used without a null check, so setConnectButtonListener
                // must be called before the user presses Done. Returning false lets the default
                // editor handling continue.
                connectButtonListener.onClick();
            }
            return false;
        });

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSerialInput, InputMethodManager.SHOW_FORCED);
        // Restarting input makes the input method re-read the field's editor settings, including
        // the Done label set above.
        imm.restartInput(mSerialInput);
    }

    public String getSerialCode() {
        // Returns an empty string instead of throwing when the field is not bound.
        return mSerialInput != null ? mSerialInput.getText().toString() : "";
    }

    public void setSerialCode(String text) {
        if(mSerialInput != null) mSerialInput.setText(text);
    }

    private void hideSystemUI() {
        VolutionUtils.setSystemUiVisibility(this);
    }

    public void toggleCameraActivated() {
        cameraScanningActivated = !cameraScanningActivated;

        // When the flag is true the button shows the end icon, and when it is false it shows the
        // start icon.
        int id = cameraScanningActivated ? R.drawable.camera_end_icon : R.drawable.camera_start_icon;
        fabCameraButton.setImageResource(id);
    }

    public void setCameraOnClickCallback(OnClickListener onClickCallback) {

        fabCameraButton.setOnClickListener(onClickCallback);

    }

    public void fabCameraButtonClick() {
        // Triggers the camera click only when a callback has been attached through
        // setCameraOnClickCallback.
        if (fabCameraButton.hasOnClickListeners()) {
            fabCameraButton.callOnClick();
        }
    }

    public void setConnectOnClickCallback(OnClickListener onClickCallback) {
        connectFrame.setOnClickListener(onClickCallback);
    }

    /**
     * Sets all four flags together so the label and the frame stay in step, and the frame both
     * ignores clicks and drops its activated state.
     */
    public void setConnectEnabled(boolean state) {
        connectTextView.setEnabled(state);
        connectFrame.setEnabled(state);
        connectFrame.setClickable(state);
        connectFrame.setActivated(state);
    }

    public void updatePulsating() {
        // Uses the same 8-character threshold as the text watcher, so the label color matches the
        // enabled state that the watcher sets.
        if(mSerialInput.getText().length() >= 8) {
            connectTextView.setTextColor(SDKResourceHelper.getColor(mContext, R.color.colorAccent));
        } else {
            connectTextView.setTextColor(SDKResourceHelper.getColor(mContext, R.color.grey));
        }
    }

    public void disableCameraButton() {

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        // Fill-after keeps the button invisible once the fade ends. The button stays in the
        // layout; only its clickable and activated states are turned off.
        fabCameraButton.startAnimation(alphaAnimation);

        fabCameraButton.setClickable(false);
        fabCameraButton.setActivated(false);
    }

    public void enableCameraButton() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        fabCameraButton.startAnimation(alphaAnimation);
        fabCameraButton.setClickable(true);
        fabCameraButton.setActivated(true);
    }

    public void bringUpFromBottom() {
        this.setAlpha(1);
        Animation bottomUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_from_bottom_keyboard);
        Animation fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);

        // Passing true makes both loaded animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(bottomUp);
        animationSet.addAnimation(fadeIn);
        this.startAnimation(animationSet);
    }

    public void bringDownToBottom(OnAnimationDoneListener animationDone) {
        Animation slideDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down_to_bottom);
        slideDown.setFillAfter(true);
        Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        fadeOut.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(false);
        // Fill-after keeps the panel at its final slid-down, faded frame. The wrapped listener is
        // attached to the set, so it follows the whole set rather than either child.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(slideDown);
        animationSet.addAnimation(fadeOut);
        animationSet.setAnimationListener(new OnAnimationDoneListenerAdapter(animationDone));
        this.startAnimation(animationSet);
    }

    public void fadeOutToDisabled() {
        setConnectEnabled(false);
        // Dims the whole panel to 30% opacity and disables connect.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        startAnimation(alphaAnimation);
    }

    public void fadeInToEnabled() {
        // This also disables connect. The text watcher enables connect again only on a later edit
        // that leaves 8 or more characters.
        setConnectEnabled(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        startAnimation(alphaAnimation);
    }

    public void setConnectButtonListener(ConnectButtonListener connectButtonListener) {
        this.connectButtonListener = connectButtonListener;
    }
}

/*
 * Shows a single name field and drives the soft keyboard for it. After init inflates the layout, a
 * caller invokes showKeyboardAndEnterName with a callback. The keyboard is forced open and then
 * shown again on focus changes. When the user presses Done, the typed text goes to the callback
 * and the keyboard is hidden. mHasDecidedName is the state the two listeners share: Done sets it,
 * and that stops the re-showing.
 */
package com.component.svara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.component.svara.R;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.utils.views.BaseView;

public class EnterDeviceNameView extends BaseView {
    /**
     * Set on Done and never reset. After the first accepted name, later calls no longer re-show
     * the keyboard on focus changes.
     */
    private boolean mHasDecidedName = false;

    public EnterDeviceNameView(Context context) {
        super(context);
    }

    public EnterDeviceNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnterDeviceNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(context, R.layout.device_enter_name_view, null);

        setRootView(mRootView);

    }

    /**
     * Must run after init, because it looks up the EditText in mRootView. Calling it again
     * replaces both listeners on the same field.
     */
    public void showKeyboardAndEnterName(final GenericCallbackWithString genericCallback) {
        final EditText nameEditText = (EditText) mRootView.findViewById(R.id.device_name_edit_text);
        final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Show the keyboard
        imm.showSoftInput(nameEditText, InputMethodManager.SHOW_FORCED);
        // restartInput makes the input method reconnect to this field, so it works against the
        // current editor state.
        imm.restartInput(nameEditText);

        // Re-show the keyboard on focus changes until a name has been entered
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // hasFocus is not checked, so this also runs when the field loses focus. Posting
                // delays the show until the current focus handling has finished.
                if (!mHasDecidedName) {
                    nameEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context
                                    .INPUT_METHOD_SERVICE);
                            imm.showSoftInput(nameEditText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            }
        });

        // Focus is requested after the focus listener is set, so this change is seen by that
        // listener too.
        nameEditText.requestFocus();

        // Let the user press enter to accept
        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only Done is consumed; other actions return false and get default handling. The
                // text is passed as typed, so an empty field gives the callback an empty string.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    mHasDecidedName = true;
                    genericCallback.callback(textView.getText().toString());
                    imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }
}

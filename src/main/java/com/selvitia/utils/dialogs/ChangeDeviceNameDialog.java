/*
 * Shows a dialog with a text field for renaming a device, pre-filled with the old name, and
 * reports the entered name to the hosting activity if it implements GenericCallbackWithString.
 * Before the name is reported, MagnaNamingUtils.convertToDeviceString cuts it to the device byte
 * limit. setOldName must be called before onCreateDialog runs for the field to be pre-filled. Both
 * the keyboard's done action and the OK button go through makeCallback, which dismisses and then
 * reports. Cancel only dismisses, so no callback fires.
 */
package com.selvitia.utils.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selvitia.utils.R;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.utils.utils.MagnaNamingUtils;

public class ChangeDeviceNameDialog extends DialogFragment {

    public static final String TAG = ChangeDeviceNameDialog.class.getSimpleName();

    /**
     * Text placed in the field when the dialog is built; null or empty leaves the field as
     * inflated from the layout.
     */
    private String mOldName;

    /**
     * Set only in onCreate, and only when the host activity implements the interface; it stays
     * null otherwise.
     */
    private GenericCallbackWithString mGenericCallbackWithString;

    public void setOldName(String oldName) {
        this.mOldName = oldName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof GenericCallbackWithString)
            mGenericCallbackWithString = (GenericCallbackWithString) getActivity();
    }

    @SuppressLint("InflateParams")
    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_change_device_name, null);

        final EditText editText = (EditText) view.findViewById(R.id.device_name_edit_text);

        if (!TextUtils.isEmpty(mOldName))
            editText.setText(mOldName);

        // IME_NULL covers the Enter key, which arrives with no action id. Returning false for any
        // other action lets the editor handle it as usual.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                makeCallback(MagnaNamingUtils.convertToDeviceString(editText.getText().toString()));
                handled = true;
            }

            return handled;
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Runs after every edit and rebuilds the filter, so the character cap follows the
            // current text.
            @Override
            public void afterTextChanged(Editable editable) {
                // Once the UTF-8 byte limit is reached, cap input at the current character count
                int maxLength = MagnaNamingUtils.MAX_MAGNA_NAME_LENGTH;
                // Example: eleven three-byte characters make 33 bytes, which is at least 31, so
                // the cap becomes 11 characters and typing is blocked. Deleting one leaves 30
                // bytes, and the next edit restores the cap of 31 characters.
                if (MagnaNamingUtils.isMaxLength(editText.getText().toString()))
                    maxLength = editText.getText().length();

                // setFilters replaces the whole array, so any filter set in the layout is dropped.
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(maxLength);
                editText.setFilters(filters);
            }
        });

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
        alertDialogBuilder.setView(view);

        // OK takes the same path as the editor action: trim to the byte limit, dismiss, then
        // report.
        alertDialogBuilder.setPositiveButton(getString(android.R.string.ok), (dialogInterface, i) ->
                makeCallback(MagnaNamingUtils.convertToDeviceString(editText.getText().toString())));

        alertDialogBuilder.setNegativeButton(getString(android.R.string.cancel), (dialogInterface, i) ->
                dialogInterface.dismiss());

        Dialog dialog = alertDialogBuilder.create();
        // getWindow can return null, hence the check. The keyboard is forced visible so typing can
        // start without tapping the field.
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setTitle(R.string.device_new_name_hint);

        return dialog;
    }

    /**
     * Dismisses first, then reports. getDialog is null when the fragment has no dialog, and
     * without a callback only the dismissal happens.
     */
    private void makeCallback(String result) {
        if (getDialog() != null)
            getDialog().dismiss();

        if (mGenericCallbackWithString != null)
            mGenericCallbackWithString.callback(result);
    }
}

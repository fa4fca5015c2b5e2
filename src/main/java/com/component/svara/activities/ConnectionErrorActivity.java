/*
 * Screen that inflates the connection error layout and, only on a first creation with no saved
 * state, loads the cancel drawable and tints it with the global tint color.
 */
package com.component.svara.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.component.svara.R;
import com.selvitia.utils.utils.SDKResourceHelper;

public class ConnectionErrorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_error);

        // A recreated screen has a saved bundle and skips the tinting.
        if (savedInstanceState == null) {
            Drawable cancel = SDKResourceHelper.getDrawable(this, R.drawable.cancel);
            cancel.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

}

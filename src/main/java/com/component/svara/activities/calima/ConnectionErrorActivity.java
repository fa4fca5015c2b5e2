/*
 * Connection error screen that inflates its layout and puts a tinted cancel icon in the toolbar as
 * the navigation button.
 */
package com.component.svara.activities.calima;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.component.svara.R;
import com.selvitia.utils.utils.SDKResourceHelper;

public class ConnectionErrorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_error);

        // Toolbar setup runs on every creation, so a recreated screen also has its cancel icon.
        Drawable cancel = SDKResourceHelper.getDrawable(this, R.drawable.cancel);
        cancel.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        // Needs the layout to hold the toolbar; the icon's click runs onBackPressed, which this
        // class does not override.
        setupToolbar(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

}

/*
 * Shows a device mode screen built from its own stack of views inside one RelativeLayout. Only the
 * top view is visible; earlier ones are hidden with GONE and reappear when back pops the top. A
 * loading spinner is the first entry until the presenter calls removeLoadingSpinnerView and pushes
 * real content. The toolbar settings button shows only while one view is on the stack. The
 * connection is dropped on onStop and when back leaves the activity, and the two dialog methods
 * report a missing device or a lost link.
 */
package com.component.svara.activities.calima;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.component.svara.R;
import com.component.svara.presenters.ModePresenter;
import com.component.svara.views.LoadingSpinnerView;
import com.selvitia.utils.utils.SDKResourceHelper;

import java.util.Stack;

import nucleus.view.RequiresPresenter;

@RequiresPresenter(ModePresenter.class)
public class ModeActivity extends BaseActivity<ModePresenter> {

    /**
     * Views in display order, with the visible one on top; the stack size decides both what back
     * does and whether the settings button shows.
     */
    private final Stack<View> mBackStack = new Stack<>();
    private RelativeLayout mRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_mode);
        mShouldUseEventBus = false;
        // The back arrow is tinted with the global tint colour before it goes to the toolbar,
        // whose click runs the same path as the hardware back key.
        Drawable back = SDKResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        back.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        super.setupToolbar(back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRootLayout = (RelativeLayout) findViewById(R.id.multi_mode_content_frame);
        //set LoadingSpinnerView as initial view of ModeActivity during the time of fan connecting etc
        addViewWithBackStack(new LoadingSpinnerView(this));
    }

    public void removeLoadingSpinnerView() {
        // Clears the layout and the stack together so they stay in step; the next push then finds
        // an empty stack and hides nothing.
        mRootLayout.removeAllViews();
        mBackStack.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        getCenterLogo().setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().disconnect();
        }
        getCenterLogo().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Only leaving the activity disconnects; popping a sub-view keeps the connection.
        if (getPresenter() != null && mBackStack.size() <= 1) {
            getPresenter().disconnect();
        }

        if (mBackStack.size() > 1) {
            // The top is removed from the layout before it is popped, so the following peek yields
            // the view underneath, which is made visible again.
            mRootLayout.removeView(mBackStack.peek());
            mBackStack.pop();
            mBackStack.peek().setVisibility(View.VISIBLE);
            updateActionBarButton();
        } else {
            super.onBackPressed();
        }
    }

    private void addViewWithBackStack(View view) {
        // Hides the current top so only the new view shows.
        if (!mBackStack.isEmpty()) {
            mBackStack.peek().setVisibility(View.GONE);
        }
        mBackStack.add(view);
        mRootLayout.addView(view);
        updateActionBarButton();
    }

    private void updateActionBarButton() {
        // Settings are reachable only from the root view: pushing to a size of 2 hides them, and
        // popping back to 1 shows them again.
        if (mBackStack.size() > 1) {
            hideToolbarSettings();
        } else {
            showToolbarSettings();
        }
    }

    public void setToolBarTitle(String title) {
        super.getToolbar().setTitleTextColor(SDKResourceHelper.getColor(this, R.color.white));
        super.getToolbar().setTitle(title);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: retry asks the presenter to connect
     * again, and cancel goes through onBackPressed, which at the root disconnects and leaves.
     */
    public void deviceNotFound() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.device_not_found_message)
                .setPositiveButton(R.string.device_not_found_try_again, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (getPresenter() != null) {
                            getPresenter().connectToDevice();
                        }
                    }
                })
                .setNegativeButton(R.string.device_not_found_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Acknowledging the loss finishes the activity directly, without going through the back stack.
     */
    public void connectionLost() {
        new AlertDialog.Builder(this).setMessage(R.string.connection_was_lost)
                .setPositiveButton(R.string.simple_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }
}

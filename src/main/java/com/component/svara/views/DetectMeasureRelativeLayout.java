package com.component.svara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvitia.utils.listeners.GenericCallback;

/**
 * A RelativeLayout that runs its callback each time it is measured, for example when the soft
 * keyboard or the system bars change the room it has.
 */
public class DetectMeasureRelativeLayout extends RelativeLayout {

    private GenericCallback mCallBack;

    public DetectMeasureRelativeLayout(Context context) {
        super(context);
    }

    public DetectMeasureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectMeasureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one callback is kept: a new one replaces the old, and null stops the calls.
     */
    public void setCallBack(GenericCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The callback runs after super has measured the children, so their sizes are set by then.
        // It can run several times in one layout pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCallBack != null) {
            mCallBack.callback();
        }
    }
}

/*
 * Inflates the connection error layout and fills the fourth tip with a formatted string that has
 * the brand company name put into it.
 */
package com.component.svara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.component.svara.R;
import com.selvitia.utils.views.BaseView;

public class ConnectionErrorView extends BaseView
{
  @BindView( R.id.fourth_tip_text_view )
  TextView fourthTipTextView;

  public ConnectionErrorView(Context context)
  {
    super(context);
  }

  public ConnectionErrorView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ConnectionErrorView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }


  @Override
  public void init(Context context)
  {
    mContext = context;
    mRootView = inflate(context, R.layout.connection_error_view, null);
    setRootView(mRootView);
    
    // The second getString argument fills the format placeholder in the tip string with the brand
    // name resource.
    String message = context.getString(R.string.connection_error_fourth_tip, context.getString(R.string.brand_company_name));
    fourthTipTextView.setText(message);
  }
}

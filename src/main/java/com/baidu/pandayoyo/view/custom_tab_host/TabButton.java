/*
 * Button whose background and text colour follow its selected state, with both backgrounds read
 * from XML attributes.
 */
package com.baidu.pandayoyo.view.custom_tab_host;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.baidu.pandayoyo.R;

public class TabButton extends Button {

  private int normalBackgroundRes;
  private int selectedBackgroundRes;

  public TabButton(Context context) {
    super(context);
  }

  public TabButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Index 0 of groupFiveIds is the normal background and index 1 the selected one. A missing
    // attribute gives 0, as does the one-argument constructor, which reads nothing.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.groupFiveIds);
    this.normalBackgroundRes = typedArray.getResourceId(0, 0);
    this.selectedBackgroundRes = typedArray.getResourceId(1, 0);
    typedArray.recycle();
    // The top padding is 5 raw pixels, not dp.
    setPadding(0, 5, 0, 0);
  }

  @Override
  public void setSelected(boolean selected) {
    if (selected) {
      setBackgroundResource(selectedBackgroundRes);
      setTextColor(Color.WHITE);
    } else {
      setBackgroundResource(normalBackgroundRes);
      setTextColor(getResources().getColor(R.color.font_text_gray));
    }
  }
}

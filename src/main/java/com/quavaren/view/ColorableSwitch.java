/*
 * A plain Switch subclass that only passes the context and XML attributes through.
 */
package com.quavaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** An on/off switch. */
public class ColorableSwitch extends Switch {
  public ColorableSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

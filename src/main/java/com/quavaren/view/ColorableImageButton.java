/*
 * Draws the content description as white centered text on top of the normal button image, at a
 * size of 12 dp.
 */
package com.quavaren.view;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/** An image button that shows its content description as its word. */
public class ColorableImageButton extends AppCompatImageButton {
  private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ColorableImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    _paint.setColor(Color.WHITE);
    _paint.setTextAlign(Paint.Align.CENTER);
    _paint.setTextSize(12 * getResources().getDisplayMetrics().density);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The x value is the center because the paint aligns text centrally, but the y value is the
    // text baseline, so the glyphs sit just above the middle.
    canvas.drawText(String.valueOf(getContentDescription()), getWidth() / 2f, getHeight() / 2f, _paint);
  }
}

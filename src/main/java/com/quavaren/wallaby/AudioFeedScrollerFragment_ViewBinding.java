/*
 * Binds the scroller screen's RecyclerView and its previous and next buttons into an
 * AudioFeedScrollerFragment, sending debounced taps on the buttons to onPreviousClick and
 * onNextClick. All three views are required, so a layout lacking any of them makes the constructor
 * throw IllegalStateException. The button views are kept here so that unbind can remove their
 * listeners after clearing the fragment's fields.
 */
package com.quavaren.wallaby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavaren.view.ColorableImageButton;

public class AudioFeedScrollerFragment_ViewBinding implements Unbinder {
  private AudioFeedScrollerFragment target;

  private View previousButtonView;

  private View nextButtonView;

  public AudioFeedScrollerFragment_ViewBinding(final AudioFeedScrollerFragment target,
      View source) {
    this.target = target;

    View view;
    // The RecyclerView is bound without a listener, so unbind only needs to null it.
    target._recyclerView = Utils.findRequiredViewAsType(source, R.id.audioFullScroller, "field '_recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.audioFeedScrollerPreviousButton, "field '_previousButton' and method 'onPreviousClick'");
    target._previousButton = Utils.castView(view, R.id.audioFeedScrollerPreviousButton, "field '_previousButton'", ColorableImageButton.class);
    previousButtonView = view;
    // A debounced listener ignores repeat taps until the current click has been handled, so one
    // quick double tap calls onPreviousClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.audioFeedScrollerNextButton, "field '_nextButton' and method 'onNextClick'");
    target._nextButton = Utils.castView(view, R.id.audioFeedScrollerNextButton, "field '_nextButton'", ColorableImageButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    AudioFeedScrollerFragment target = this.target;
    // Clearing target on the first unbind makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._recyclerView = null;
    target._previousButton = null;
    target._nextButton = null;

    previousButtonView.setOnClickListener(null);
    previousButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}

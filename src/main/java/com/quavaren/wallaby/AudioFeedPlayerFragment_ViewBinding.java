/*
 * Binds the audio player's views into an AudioFeedPlayerFragment and routes their clicks to its
 * handlers. A few views are required and make construction throw IllegalStateException when
 * absent. Most are optional: they are looked up with findViewById or findOptionalViewAsType and
 * left null when the inflated layout lacks them, in which case no listener is attached. Views that
 * received a click listener are remembered in this object's fields. unbind clears the fragment's
 * fields, then removes only the listeners that were actually attached, and may run only once.
 */
package com.quavaren.wallaby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.slider.Slider;
import com.quavaren.view.ColorableImageButton;

public class AudioFeedPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind.
   */
  private AudioFeedPlayerFragment target;

  private View playButtonView;

  private View favoriteButtonView;

  private View shareButtonView;

  /**
   * Optional button references such as this one stay null when their view is absent, which is why
   * unbind checks them before detaching.
   */
  private View autoplayButtonView;

  private View autoplayButtonV5View;

  private View downloadButtonView;

  private View downloadButtonV5View;

  private View speedButtonView;

  private View rewindButtonView;

  private View forwardButtonView;

  private View previousButtonView;

  private View nextButtonView;

  public AudioFeedPlayerFragment_ViewBinding(final AudioFeedPlayerFragment target, View source) {
    this.target = target;

    View view;
    // _progress is required but kept as a plain View, so any view class with this id is accepted.
    target._progress = Utils.findRequiredView(source, R.id.audioFeedPlayerProgress, "field '_progress'");
    view = Utils.findRequiredView(source, R.id.audioFeedPlayerPlayButton, "field '_playButton' and method 'onPlayClick'");
    target._playButton = Utils.castView(view, R.id.audioFeedPlayerPlayButton, "field '_playButton'", ColorableImageButton.class);
    playButtonView = view;
    // Debounced listeners ignore further clicks until the current one has been handled and
    // clicking is re-enabled on the main thread, so a rapid double tap calls onPlayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlayClick();
      }
    });
    // Both seek controls are optional, so after binding either, both or neither of these fields
    // may be null.
    target._seekBar = Utils.findOptionalViewAsType(source, R.id.audioFeedPlayerSeekBar, "field '_seekBar'", SeekBar.class);
    target._sliderV5 = Utils.findOptionalViewAsType(source, R.id.audioFeedPlayerSliderV5, "field '_sliderV5'", Slider.class);
    target._title = Utils.findRequiredViewAsType(source, R.id.audioFeedPlayerTitle, "field '_title'", TextView.class);
    target._time = Utils.findRequiredViewAsType(source, R.id.audioFeedPlayerTime, "field '_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audioFeedPlayerFavoriteButton, "field '_favoriteButton' and method 'onFavoriteClick'");
    target._favoriteButton = Utils.castView(view, R.id.audioFeedPlayerFavoriteButton, "field '_favoriteButton'", ColorableImageButton.class);
    favoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the other handlers, onFavoriteClick receives the clicked view, which here is the
        // favorite button itself.
        target.onFavoriteClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.audioFeedPlayerShareButton, "field '_shareButton' and method 'onShareClick'");
    target._shareButton = Utils.castView(view, R.id.audioFeedPlayerShareButton, "field '_shareButton'", ColorableImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick();
      }
    });
    // findViewById returns null when the id is absent and castView passes null through, so
    // _autoplayButton becomes null instead of throwing. A view that is present but not a Button
    // still makes castView throw IllegalStateException.
    view = source.findViewById(R.id.audioFeedPlayerAutoplayButton);
    target._autoplayButton = Utils.castView(view, R.id.audioFeedPlayerAutoplayButton, "field '_autoplayButton'", Button.class);
    // The listener and the stored reference are set only for a view that exists, which keeps
    // autoplayButtonView null otherwise.
    if (view != null) {
      autoplayButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onAutoplayClick();
        }
      });
    }
    // The same optional pattern repeats for each remaining button, each with its own field, id and
    // handler.
    view = source.findViewById(R.id.audioFeedPlayerAutoplayButtonV5);
    target._autoplayButtonV5 = Utils.castView(view, R.id.audioFeedPlayerAutoplayButtonV5, "field '_autoplayButtonV5'", ColorableImageButton.class);
    if (view != null) {
      autoplayButtonV5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onAutoplayClickV5();
        }
      });
    }
    view = source.findViewById(R.id.audioFeedPlayerDownloadButton);
    target._downloadButton = Utils.castView(view, R.id.audioFeedPlayerDownloadButton, "field '_downloadButton'", Button.class);
    if (view != null) {
      downloadButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onDownloadClick();
        }
      });
    }
    view = source.findViewById(R.id.audioFeedPlayerDownloadButtonV5);
    target._downloadButtonV5 = Utils.castView(view, R.id.audioFeedPlayerDownloadButtonV5, "field '_downloadButtonV5'", ColorableImageButton.class);
    if (view != null) {
      downloadButtonV5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onDownloadClickV5();
        }
      });
    }
    // The download progress container is required even though both download buttons are optional,
    // so every layout bound here must contain it.
    target._downloadProgressContainer = Utils.findRequiredView(source, R.id.audioFeedPlayerDownloadProgressContainer, "field '_downloadProgressContainer'");
    // The two dividers are raw lookups with no cast and no error, so they are null when missing
    // and may be of any view class.
    target._playerTop = source.findViewById(R.id.audioFeedPlayerDividerTop);
    target._playerBottom = source.findViewById(R.id.audioFeedPlayerDividerBottom);
    // _speedButton is typed TextView, so a Button or any other TextView subclass with this id also
    // casts successfully.
    view = source.findViewById(R.id.audioFeedPlayerSpeedButton);
    target._speedButton = Utils.castView(view, R.id.audioFeedPlayerSpeedButton, "field '_speedButton'", TextView.class);
    if (view != null) {
      speedButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onSpeedClick();
        }
      });
    }
    view = source.findViewById(R.id.audioFeedPlayerRewindButton);
    target._rewindButton = Utils.castView(view, R.id.audioFeedPlayerRewindButton, "field '_rewindButton'", ColorableImageButton.class);
    if (view != null) {
      rewindButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onRewindClick();
        }
      });
    }
    view = source.findViewById(R.id.audioFeedPlayerForwardButton);
    target._forwardButton = Utils.castView(view, R.id.audioFeedPlayerForwardButton, "field '_forwardButton'", ColorableImageButton.class);
    if (view != null) {
      forwardButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onForwardClick();
        }
      });
    }
    // These display fields are optional and carry no listener, so unbind only nulls them and has
    // no listener to remove.
    target._featureTitle = Utils.findOptionalViewAsType(source, R.id.audioFeedPlayerFeatureTitle, "field '_featureTitle'", TextView.class);
    target._subtitle = Utils.findOptionalViewAsType(source, R.id.audioFeedPlayerSubtitle, "field '_subtitle'", TextView.class);
    target._date = Utils.findOptionalViewAsType(source, R.id.audioFeedPlayerDate, "field '_date'", TextView.class);
    target._author = Utils.findOptionalViewAsType(source, R.id.audioFeedPlayerAuthor, "field '_author'", TextView.class);
    target._image = Utils.findOptionalViewAsType(source, R.id.audioFeedPlayerImage, "field '_image'", NetworkImageView.class);
    target._overlay = Utils.findOptionalViewAsType(source, R.id.audioFeedPlayerOverlay, "field '_overlay'", ImageView.class);
    view = source.findViewById(R.id.audioFeedPlayerPrevButton);
    target._previousButton = Utils.castView(view, R.id.audioFeedPlayerPrevButton, "field '_previousButton'", ColorableImageButton.class);
    if (view != null) {
      previousButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onPreviousClick();
        }
      });
    }
    // With this lookup, the next button is optional like the previous button; either may be
    // missing independently of the other.
    view = source.findViewById(R.id.audioFeedPlayerNextButton);
    target._nextButton = Utils.castView(view, R.id.audioFeedPlayerNextButton, "field '_nextButton'", ColorableImageButton.class);
    if (view != null) {
      nextButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onNextClick();
        }
      });
    }
    target._remainingTime = Utils.findOptionalViewAsType(source, R.id.audioFeedPlayerTimeRemaining, "field '_remainingTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioFeedPlayerFragment target = this.target;
    // A second call throws here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, required or optional, so after unbind the fragment holds no
    // view.
    target._progress = null;
    target._playButton = null;
    target._seekBar = null;
    target._sliderV5 = null;
    target._title = null;
    target._time = null;
    target._favoriteButton = null;
    target._shareButton = null;
    target._autoplayButton = null;
    target._autoplayButtonV5 = null;
    target._downloadButton = null;
    target._downloadButtonV5 = null;
    target._downloadProgressContainer = null;
    target._playerTop = null;
    target._playerBottom = null;
    target._speedButton = null;
    target._rewindButton = null;
    target._forwardButton = null;
    target._featureTitle = null;
    target._subtitle = null;
    target._date = null;
    target._author = null;
    target._image = null;
    target._overlay = null;
    target._previousButton = null;
    target._nextButton = null;
    target._remainingTime = null;

    // The three required buttons always received listeners, so they are detached without a null
    // check.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    favoriteButtonView.setOnClickListener(null);
    favoriteButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    // Optional buttons are detached only if the constructor found them, since calling
    // setOnClickListener on a null reference would throw NullPointerException.
    if (autoplayButtonView != null) {
      autoplayButtonView.setOnClickListener(null);
      autoplayButtonView = null;
    }
    if (autoplayButtonV5View != null) {
      autoplayButtonV5View.setOnClickListener(null);
      autoplayButtonV5View = null;
    }
    if (downloadButtonView != null) {
      downloadButtonView.setOnClickListener(null);
      downloadButtonView = null;
    }
    if (downloadButtonV5View != null) {
      downloadButtonV5View.setOnClickListener(null);
      downloadButtonV5View = null;
    }
    if (speedButtonView != null) {
      speedButtonView.setOnClickListener(null);
      speedButtonView = null;
    }
    if (rewindButtonView != null) {
      rewindButtonView.setOnClickListener(null);
      rewindButtonView = null;
    }
    if (forwardButtonView != null) {
      forwardButtonView.setOnClickListener(null);
      forwardButtonView = null;
    }
    if (previousButtonView != null) {
      previousButtonView.setOnClickListener(null);
      previousButtonView = null;
    }
    if (nextButtonView != null) {
      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
    }
  }
}

/*
 * Plays one feed item at a time with a MediaPlayer that is created on the first play press and
 * released whenever the selection changes or the view is destroyed. _prepared gates every player
 * call: it turns true in the prepared listener and false in release. showState copies position and
 * duration into the labels and seek controls, and it reposts itself every 500 ms while playing.
 * Optional views, such as the V5 variants, the seek bar and the image, are null-checked before
 * use.
 */
package com.quavaren.wallaby;

import android.content.*;
import android.graphics.Bitmap;
import android.media.*;
import android.os.*;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.*;

import com.android.volley.toolbox.*;
import com.google.android.material.slider.Slider;
import com.quavaren.view.ColorableImageButton;

import java.io.*;
import java.nio.file.*;

import okhttp3.*;

/** Plays the feed's items with the controls that its layout holds. */
public class AudioFeedPlayerFragment extends BoundFragment {
  /**
   * FAVORITE is a key prefix joined with the item's audio URL, STEP is the seek jump in ms, and
   * the speed button cycles through SPEEDS.
   */
  static final String AUTOPLAY = "autoplay", FAVORITE = "favorite:";
  static final int STEP = 15000;
  static final float[] SPEEDS = {1f, 1.5f, 2f};

  View _progress, _downloadProgressContainer, _playerTop, _playerBottom;
  ColorableImageButton _playButton, _favoriteButton, _shareButton, _autoplayButtonV5, _downloadButtonV5,
      _rewindButton, _forwardButton, _previousButton, _nextButton;
  SeekBar _seekBar;
  Slider _sliderV5;
  TextView _title, _time, _speedButton, _featureTitle, _subtitle, _date, _author, _remainingTime;
  Button _autoplayButton, _downloadButton;
  NetworkImageView _image;
  ImageView _overlay;

  /**
   * This main-thread handler runs the periodic _tick refresh and carries download callbacks back
   * from OkHttp threads.
   */
  private final Handler _handler = new Handler(Looper.getMainLooper());
  private final Runnable _tick = this::showState;
  private SharedPreferences _prefs;
  private ImageLoader _imageLoader;
  private Feed _feed;
  private int _index, _speed;
  private MediaPlayer _player;
  private boolean _prepared;

  public AudioFeedPlayerFragment() {
    super(R.layout.fragment_audio_feed_player);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    _prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    // This cache never returns a bitmap, so ImageLoader always goes to the request queue.
    _imageLoader = new ImageLoader(Volley.newRequestQueue(requireContext()), new ImageLoader.ImageCache() {
      @Override
      public Bitmap getBitmap(String url) {
        return null;
      }

      @Override
      public void putBitmap(String url, Bitmap bitmap) {
      }
    });
    if (_seekBar != null) {
      _seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // Only user drags seek the player, because showState's own setProgress calls arrive with
          // fromUser false.
          if (fromUser) seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
      });
    }
    if (_sliderV5 != null) {
      _sliderV5.addOnChangeListener((slider, value, fromUser) -> {
        if (fromUser) seekTo((int) value);
      });
    }
    showAutoplay();
  }

  @Override
  public void onDestroyView() {
    // Releasing before unbinding frees the player and stops the tick while the views still exist.
    release();
    super.onDestroyView();
  }

  void setFeed(Feed feed) {
    _feed = feed;
    show(_featureTitle, feed.title);
    select(0);
  }

  void onPlayClick() {
    // Before preparation, play starts an asynchronous prepare, and playback begins in the prepared
    // listener.
    if (_prepared) {
      if (_player.isPlaying()) _player.pause();
      else start();
      showState();
    } else if (_feed != null) {
      prepare();
    }
  }

  void onRewindClick() {
    seekBy(-STEP);
  }

  void onForwardClick() {
    seekBy(STEP);
  }

  void onPreviousClick() {
    if (_index > 0) select(_index - 1);
  }

  void onNextClick() {
    if (_feed != null && _index + 1 < _feed.items.size()) select(_index + 1);
  }

  void onAutoplayClick() {
    _prefs.edit().putBoolean(AUTOPLAY, !_prefs.getBoolean(AUTOPLAY, false)).apply();
    showAutoplay();
  }

  void onAutoplayClickV5() {
    onAutoplayClick();
  }

  void onFavoriteClick(View view) {
    if (_feed == null) return;
    // The button's selected state is the value that gets saved, keyed by the audio URL.
    view.setSelected(!view.isSelected());
    _prefs.edit().putBoolean(FAVORITE + _feed.items.get(_index).audio, view.isSelected()).apply();
  }

  void onShareClick() {
    if (_feed == null) return;
    Feed.Item item = _feed.items.get(_index);
    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, item.title + "\n" + item.link), null));
  }

  void onDownloadClick() {
    if (_feed == null) return;
    Feed.Item item = _feed.items.get(_index);
    File file = file(item);
    // The download runs on an OkHttp thread, and the spinner is hidden on the main thread after
    // either success or failure.
    Runnable done = () -> _downloadProgressContainer.setVisibility(View.GONE);
    _downloadProgressContainer.setVisibility(View.VISIBLE);
    MainActivity.HTTP.newCall(new Request.Builder().url(item.audio).build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        _handler.post(done);
      }

      @Override
      public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
          if (!response.isSuccessful()) throw new IOException(response.message());
          // REPLACE_EXISTING overwrites an earlier copy, and on any error the partial file is
          // deleted so that prepare streams the URL instead.
          Files.copy(body.byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
          file.delete();
        }
        _handler.post(done);
      }
    });
  }

  void onDownloadClickV5() {
    onDownloadClick();
  }

  void onSpeedClick() {
    // Cycles 1x, 1.5x, 2x and back to 1x; for example, _speed 2 gives (2 + 1) % 3 = 0.
    _speed = (_speed + 1) % SPEEDS.length;
    _speedButton.setText(SPEEDS[_speed] + "x");
    // A paused player gets the new speed the next time play calls start.
    if (_prepared && _player.isPlaying()) start();
  }

  private void select(int index) {
    // Releasing first means a new selection never keeps playing the previous item.
    release();
    _index = index;
    Feed.Item item = _feed.items.get(index);
    _title.setText(item.title);
    show(_subtitle, item.subtitle);
    show(_date, item.date);
    show(_author, item.author);
    if (_image != null) _image.setImageUrl(item.image != null ? item.image : _feed.image, _imageLoader);
    _favoriteButton.setSelected(_prefs.getBoolean(FAVORITE + item.audio, false));
    showState();
  }

  private void prepare() {
    release();
    Feed.Item item = _feed.items.get(_index);
    File file = file(item);
    _player = new MediaPlayer();
    // Preparation finishes asynchronously, and this listener marks the player usable and starts
    // it.
    _player.setOnPreparedListener(player -> {
      _prepared = true;
      start();
      showState();
    });
    _player.setOnCompletionListener(player -> {
      // With autoplay on and another item left, completion moves on and prepares that item. On the
      // last item it only refreshes the display.
      if (_prefs.getBoolean(AUTOPLAY, false) && _index + 1 < _feed.items.size()) {
        select(_index + 1);
        prepare();
      } else {
        showState();
      }
    });
    _player.setOnSeekCompleteListener(player -> showState());
    try {
      // A downloaded copy is played from disk in preference to the network URL.
      _player.setDataSource(file.exists() ? file.getPath() : item.audio);
      _player.prepareAsync();
      _progress.setVisibility(View.VISIBLE);
    } catch (IOException e) {
      // If the data source cannot be set, no player is left behind.
      release();
    }
  }

  private void start() {
    _player.start();
    _player.setPlaybackParams(new PlaybackParams().setSpeed(SPEEDS[_speed]));
  }

  private void seekBy(int step) {
    // The target is clamped to 0..duration; for example, 50 s into 60 s plus 15 s clamps to 60 s.
    if (_prepared) _player.seekTo(Math.max(0, Math.min(_player.getDuration(), _player.getCurrentPosition() + step)));
  }

  private void seekTo(int position) {
    if (_prepared) _player.seekTo(position);
  }

  private void release() {
    _handler.removeCallbacks(_tick);
    if (_player != null) _player.release();
    _player = null;
    _prepared = false;
  }

  private void showState() {
    boolean playing = _prepared && _player.isPlaying();
    int position = _prepared ? _player.getCurrentPosition() : 0;
    int duration = _prepared ? _player.getDuration() : 0;
    _progress.setVisibility(View.GONE);
    _playButton.setSelected(playing);
    _playButton.setContentDescription(getString(playing ? R.string.pause : R.string.play));
    _time.setText(DateUtils.formatElapsedTime(position / 1000));
    // Remaining time is duration minus position, so 60 s and 15 s show -00:45.
    show(_remainingTime, "-" + DateUtils.formatElapsedTime((duration - position) / 1000));
    if (_seekBar != null) {
      _seekBar.setMax(duration);
      _seekBar.setProgress(position);
    }
    if (_sliderV5 != null) {
      // valueTo is kept at least 1 because a Slider needs valueTo above valueFrom, and the value
      // is clamped so it never exceeds valueTo.
      _sliderV5.setValueTo(Math.max(1, duration));
      _sliderV5.setValue(Math.min(position, _sliderV5.getValueTo()));
    }
    _handler.removeCallbacks(_tick);
    // Removing before reposting keeps at most one tick queued.
    if (playing) _handler.postDelayed(_tick, 500);
  }

  private void showAutoplay() {
    boolean on = _prefs.getBoolean(AUTOPLAY, false);
    if (_autoplayButton != null) _autoplayButton.setSelected(on);
    if (_autoplayButtonV5 != null) _autoplayButtonV5.setSelected(on);
  }

  private File file(Feed.Item item) {
    // Downloads are named by the hash of the audio URL, so download and prepare agree on the same
    // path.
    return new File(requireContext().getFilesDir(), "audio" + item.audio.hashCode());
  }

  private static void show(TextView view, String text) {
    if (view != null) view.setText(text);
  }
}

/*
 * Adds the player and scroller fragments under tags on first creation. It then downloads and
 * parses the feed off the main thread and hands the result to both fragments on the UI thread.
 * open shows another screen by hiding every visible fragment and adding the new one to the back
 * stack, so Back restores the hidden screens.
 */
package com.quavaren.wallaby;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.*;

import com.quavaren.media.interceptors.CacheRedirectsInterceptor;

import java.io.IOException;

import okhttp3.*;

/** The feed screen: the player above the scroller, on the feed that the settings name. */
public class MainActivity extends AppCompatActivity {
  /**
   * One client serves the whole app, and its CacheRedirectsInterceptor is given one day in
   * milliseconds.
   */
  static final OkHttpClient HTTP =
      new OkHttpClient.Builder().addInterceptor(new CacheRedirectsInterceptor(DateUtils.DAY_IN_MILLIS)).build();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    FragmentManager fragments = getSupportFragmentManager();
    // After recreation the fragment manager restores the tagged fragments itself, so they are
    // added only once.
    if (savedInstanceState == null) {
      fragments.beginTransaction()
          .add(R.id.main, new AudioFeedPlayerFragment(), "player")
          .add(R.id.main, new AudioFeedScrollerFragment(), "scroller")
          .commitNow();
    }
    String url = PreferenceManager.getDefaultSharedPreferences(this).getString("feed_url", getString(R.string.feed_url));
    HTTP.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        e.printStackTrace();
      }

      @Override
      public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
          Feed feed = Feed.parse(body.byteStream());
          runOnUiThread(() -> {
            ((AudioFeedPlayerFragment) fragments.findFragmentByTag("player")).setFeed(feed);
            ((AudioFeedScrollerFragment) fragments.findFragmentByTag("scroller")).setFeed(feed);
          });
        } catch (Exception e) {
          // Read and parse errors take the same logging path as network failures.
          onFailure(call, new IOException(e));
        }
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(R.string.settings);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    open(new AppSettingsCommonFragment());
    return true;
  }

  void open(Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    for (Fragment shown : getSupportFragmentManager().getFragments()) if (!shown.isHidden()) transaction.hide(shown);
    transaction.add(R.id.main, fragment).addToBackStack(null).commit();
  }
}

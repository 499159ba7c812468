/*
 * Drives the real activity under Robolectric against a MockWebServer that serves files under stubs
 * by request path, with every MediaPlayer reporting one minute of audio. launch waits for the
 * first spinner to clear. idle advances the main looper's clock so delayed posts and player
 * callbacks run.
 */
package com.quavaren.wallaby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.media.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.quavaren.media.interceptors.CacheRedirectsInterceptor;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.*;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.*;
import okio.Buffer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** The app on Robolectric: launch() starts it, start() prints its texts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  static final int MINUTE = 60000, DAY = 86400000;
  static MockWebServer _stubs;
  final List<MediaPlayer> _players = new ArrayList<>();
  MainActivity _activity;

  @Before
  public void launch() throws Exception {
    // The server is static, so it is started once on a fixed port and then reused by every test.
    if (_stubs == null) {
      _stubs = new MockWebServer();
      _stubs.setDispatcher(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
          try {
            return new MockResponse().setBody(new Buffer().readFrom(new FileInputStream("stubs" + request.getRequestUrl().encodedPath())));
          } catch (Exception e) {
            // Any path without a matching stub file gets a 404 response.
            return new MockResponse().setResponseCode(404);
          }
        }
      });
      _stubs.start(8099);
    }
    // Every media source reports a 60 s duration and no preparation delay, and each created player
    // is recorded in order.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MINUTE, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> _players.add(player));
    _activity = Robolectric.setupActivity(MainActivity.class);
    waitWhileShown(R.id.audioFeedPlayerProgress);
  }

  void waitWhileShown(int id) throws InterruptedException {
    // Polls at most 900 times at 10 ms each, because HTTP work runs on real threads while the
    // looper is only idled manually.
    for (int i = 0; i < 900 && _activity.findViewById(id).isShown(); i++) {
      Thread.sleep(10);
      idle(0);
    }
  }

  @Test
  public void start() {
    print(_activity.getWindow().getDecorView());
  }

  static void print(View view) {
    // Hidden subtrees, such as fragments hidden by open, print nothing.
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println(((TextView) view).getText());
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
  }

  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  View click(int id) {
    _activity.findViewById(id).performClick();
    idle(0);
    return _activity.findViewById(id);
  }

  String text(int id) {
    return ((TextView) _activity.findViewById(id)).getText().toString();
  }

  @Test
  public void redirectIsSkippedUntilItExpires() throws Exception {
    MockWebServer server = new MockWebServer();
    // The responses are queued in order: R is a 302 to /to and T is a plain 200.
    for (char response : "RTTRT".toCharArray()) server.enqueue(response == 'R' ? new MockResponse().setResponseCode(302).setHeader("Location", "/to") : new MockResponse());
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CacheRedirectsInterceptor(500)).build();
    // The third call waits 600 ms, which is past the 500 ms expiry.
    for (int pause : new int[] {0, 0, 600}) {
      Thread.sleep(pause);
      client.newCall(new Request.Builder().url(server.url("/from")).build()).execute().close();
    }
    String paths = "";
    for (int i = server.getRequestCount(); i > 0; i--) paths += server.takeRequest().getPath();
    // The first call follows the redirect, and the second goes straight to /to. After expiry the
    // third call requests /from again and is redirected.
    assertEquals("/from/to/to/from/to", paths);
  }

  @Test
  public void startShowsTheFirstItemAndUnbindsOnce() {
    assertEquals("Wallaby Sample Cast First Hop", text(R.id.audioFeedPlayerFeatureTitle) + " " + text(R.id.audioFeedPlayerTitle));
    // A binding can be unbound only once, and the second call throws IllegalStateException.
    AlarmFragment_ViewBinding binding = new AlarmFragment_ViewBinding(new AlarmFragment(), View.inflate(_activity, R.layout.fragment_alarm, null));
    binding.unbind();
    assertThrows(IllegalStateException.class, binding::unbind);
  }

  @Test
  public void playerPlaysTheDownloadSeeksAndAutoplays() throws Exception {
    click(R.id.audioFeedPlayerNextButton);
    // Downloads the second item, then waits until its spinner hides.
    click(R.id.audioFeedPlayerDownloadButtonV5);
    waitWhileShown(R.id.audioFeedPlayerDownloadProgressContainer);
    assertTrue(click(R.id.audioFeedPlayerPlayButton).isSelected());
    // Checks that the player read the downloaded file rather than the URL.
    assertEquals(DataSource.toDataSource(_activity.getFilesDir().listFiles()[0].getPath()), shadowOf(_players.get(0)).getDataSource());
    click(R.id.audioFeedPlayerForwardButton);
    // One forward step plays 15 s of the 60 s media.
    assertEquals("00:15 -00:45", text(R.id.audioFeedPlayerTime) + " " + text(R.id.audioFeedPlayerTimeRemaining));
    click(R.id.audioFeedPlayerAutoplayButton);
    // A minute of clock time completes the second item, and with autoplay on, completion selects
    // the third item and starts the second recorded player.
    idle(MINUTE);
    click(R.id.audioFeedPlayerNextButton);
    assertEquals("Third Hop", text(R.id.audioFeedPlayerTitle));
    assertTrue(_players.get(1).isPlaying());
  }

  @Test
  public void scrollerScrollsAndSettingsOpenAlarm() {
    click(R.id.audioFeedScrollerNextButton);
    idle(1000);
    ViewGroup list = _activity.findViewById(R.id.audioFullScroller);
    assertEquals("Second Hop", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText());
    shadowOf(_activity).clickMenuItem(0);
    idle(0);
    assertEquals("1.0", text(R.id.appSettingsVersion));
    assertTrue(click(R.id.appSettingsLogo).isShown() && ShadowDialog.getLatestDialog().isShowing());
    shadowOf((ListView) _activity.findViewById(R.id.appSettingsList)).performItemClick(0);
    idle(0);
  }

  @Test
  public void alarmGoesOffAtTheChosenTimeAndDay() {
    scrollerScrollsAndSettingsOpenAlarm();
    click(R.id.alarmTimeContainer);
    TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
    // Sets 06:30 and confirms, and then switching the alarm on schedules it.
    time.updateTime(6, 30);
    time.getButton(Dialog.BUTTON_POSITIVE).performClick();
    click(R.id.alarmToggleButton);
    ShadowAlarmManager alarms = shadowOf(_activity.getSystemService(AlarmManager.class));
    long next = alarms.peekNextScheduledAlarm().triggerAtTime;
    assertTrue(next - System.currentTimeMillis() <= DAY);
    // Adding the zone offset turns the trigger into local time, and its remainder within a day
    // must be 6.5 h.
    assertEquals((6 * 60 + 30) * MINUTE, (next + TimeZone.getDefault().getOffset(next)) % DAY);
    Calendar day = Calendar.getInstance();
    day.setTimeInMillis(next);
    click(R.id.alarmRepeatContainer);
    AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
    // Ticks index DAY_OF_WEEK % 7, which is the weekday after the scheduled one because index i is
    // day i + 1, so the alarm must move one day later.
    repeat.getListView().performItemClick(null, day.get(Calendar.DAY_OF_WEEK) % 7, 0);
    repeat.getButton(Dialog.BUTTON_POSITIVE).performClick();
    idle(0);
    assertEquals(next + DAY, alarms.peekNextScheduledAlarm().triggerAtTime);
    _activity.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
    // Firing plays the sound and reschedules from the due time to the same weekday a week later:
    // next + DAY + 7 DAY = next + 8 DAY.
    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    idle(0);
    assertTrue(_players.get(_players.size() - 1).isPlaying());
    assertEquals(next + 8 * DAY, alarms.peekNextScheduledAlarm().triggerAtTime);
    click(R.id.alarmToggleButton);
    // Switching the alarm off cancels the pending alarm.
    assertNull(alarms.peekNextScheduledAlarm());
    _activity.onBackPressed();
    idle(0);
    // Back pops the alarm screen, which leaves settings on top and the scroller still hidden.
    assertFalse(_activity.findViewById(R.id.alarmTimeValue) != null || _activity.findViewById(R.id.audioFullScroller).isShown());
  }
}

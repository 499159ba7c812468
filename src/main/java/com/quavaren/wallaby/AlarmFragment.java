/*
 * Keeps one alarm in the default shared preferences and schedules it with AlarmManager. Each
 * dialog or picker saves its preference and calls changed, which reschedules the alarm and
 * refreshes the labels. schedule is static so that Receiver can call it when the alarm fires,
 * passing the time the alarm was due. Repeat days are a mask with bit n set for Calendar day n,
 * and 0 means a one-off alarm.
 */
package com.quavaren.wallaby;

import android.app.*;
import android.content.*;
import android.media.*;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavaren.view.ColorableSwitch;

import java.text.DateFormatSymbols;
import java.util.*;

/** The alarm's settings: on or off, time, repeat days and sound. */
public class AlarmFragment extends BoundFragment {
  /**
   * These are preference keys, and AT is the intent extra holding the time the alarm was set for.
   */
  static final String ON = "alarm_on", HOUR = "alarm_hour", MINUTE = "alarm_minute", DAYS = "alarm_days",
      SOUND = "alarm_sound", AT = "at";

  TextView _time, _repeat, _soundName;
  ColorableSwitch _toggle;
  List<TextView> _labels;

  private SharedPreferences _prefs;

  public AlarmFragment() {
    super(R.layout.fragment_alarm);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    _prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
    // Calls toggleAlarm when on, which saves and sets the same alarm again.
    _toggle.setChecked(_prefs.getBoolean(ON, false));
    show();
  }

  void toggleAlarm(boolean checked) {
    _prefs.edit().putBoolean(ON, checked).apply();
    changed();
  }

  void doSetTime() {
    // Opens a 24-hour picker preset to the stored time, or 07:00 when no time is stored.
    new TimePickerDialog(requireContext(), (picker, hour, minute) -> {
      _prefs.edit().putInt(HOUR, hour).putInt(MINUTE, minute).apply();
      changed();
    }, _prefs.getInt(HOUR, 7), _prefs.getInt(MINUTE, 0), true).show();
  }

  void doSetRepeat() {
    // getWeekdays is indexed by the Calendar day constants, so after this copy list index i names
    // day i + SUNDAY.
    String[] names = Arrays.copyOfRange(new DateFormatSymbols().getWeekdays(), Calendar.SUNDAY, Calendar.SATURDAY + 1);
    boolean[] checked = new boolean[names.length];
    // Here + binds tighter than <<, so Monday is index 1 and day 2, and it is ticked when bit 1 <<
    // 2 = 4 is set.
    for (int i = 0; i < names.length; i++) checked[i] = (_prefs.getInt(DAYS, 0) & 1 << i + Calendar.SUNDAY) != 0;
    new AlertDialog.Builder(requireContext())
        .setTitle(R.string.repeat)
        .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          int days = 0;
          // The mask is rebuilt whole, so unticked days clear and a dialog with no ticks stores 0.
          for (int i = 0; i < names.length; i++) if (checked[i]) days |= 1 << i + Calendar.SUNDAY;
          _prefs.edit().putInt(DAYS, days).apply();
          changed();
        })
        .show();
  }

  void doSetSound() {
    startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
        .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false), 0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) return;
    _prefs.edit().putString(SOUND, data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI).toString()).apply();
    changed();
  }

  private void changed() {
    schedule(requireContext(), 0);
    show();
  }

  private void show() {
    _time.setText(String.format("%02d:%02d", _prefs.getInt(HOUR, 7), _prefs.getInt(MINUTE, 0)));
    List<String> days = new ArrayList<>();
    for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
      if ((_prefs.getInt(DAYS, 0) & 1 << day) != 0) days.add(new DateFormatSymbols().getShortWeekdays()[day]);
    }
    _repeat.setText(days.isEmpty() ? getString(R.string.never) : TextUtils.join(", ", days));
    String sound = _prefs.getString(SOUND, null);
    // When no sound is stored the default label is shown, and Receiver then plays the default
    // alarm sound.
    _soundName.setText(sound == null ? getString(R.string.default_sound)
        : RingtoneManager.getRingtone(requireContext(), Uri.parse(sound)).getTitle(requireContext()));
    for (TextView label : _labels) label.setEnabled(_prefs.getBoolean(ON, false));
  }

  /** Sets the alarm, if on, at its next time after now and after, on a day in DAYS (bits 1 << day). */
  static void schedule(Context context, long after) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // Taking the later of now and after keeps the next occurrence strictly after the time Receiver
    // just fired for.
    long now = Math.max(System.currentTimeMillis(), after);
    Calendar time = Calendar.getInstance();
    time.setTimeInMillis(now);
    time.set(Calendar.HOUR_OF_DAY, prefs.getInt(HOUR, 7));
    time.set(Calendar.MINUTE, prefs.getInt(MINUTE, 0));
    time.set(Calendar.SECOND, 0);
    time.set(Calendar.MILLISECOND, 0);
    int days = prefs.getInt(DAYS, 0);
    // Steps one day at a time until the time is in the future and, when days are set, falls on a
    // set day. Example: it is Wednesday 08:00, 07:00 is stored and only Monday is set (1 << 2).
    // Wednesday 07:00 is past, Thursday to Sunday lack the bit, so the loop stops on Monday 07:00.
    while (time.getTimeInMillis() <= now || days != 0 && (days & 1 << time.get(Calendar.DAY_OF_WEEK)) == 0) {
      time.add(Calendar.DAY_OF_MONTH, 1);
    }
    // Request code 0 and the Receiver target make every call reach the same PendingIntent.
    // FLAG_UPDATE_CURRENT refreshes its AT extra, and cancel still matches it because extras are
    // ignored when intents are matched.
    PendingIntent operation = PendingIntent.getBroadcast(context, 0,
        new Intent(context, Receiver.class).putExtra(AT, time.getTimeInMillis()),
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager alarms = context.getSystemService(AlarmManager.class);
    if (prefs.getBoolean(ON, false)) alarms.setAlarmClock(new AlarmManager.AlarmClockInfo(time.getTimeInMillis(), null), operation);
    else alarms.cancel(operation);
  }

  /** The alarm going off: it plays, then repeats or turns off. */
  public static class Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      String sound = prefs.getString(SOUND, null);
      Uri uri = sound != null ? Uri.parse(sound) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
      Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
      ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
      ringtone.play();
      // A one-off alarm switches itself off first, so the schedule call below cancels instead of
      // setting a new alarm.
      if (prefs.getInt(DAYS, 0) == 0) prefs.edit().putBoolean(ON, false).apply();
      schedule(context, intent.getLongExtra(AT, 0));
    }
  }
}

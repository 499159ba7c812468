/*
 * Binds the alarm screen's views from an inflated layout into an AlarmFragment and routes their
 * events to its methods. The constructor looks up each required view, assigns it to the fragment's
 * fields, and attaches listeners that call toggleAlarm, doSetTime, doSetRepeat or doSetSound. The
 * views that carry listeners are also kept in this object's fields so unbind can detach them.
 * unbind may run only once; afterwards the fragment's view fields are null again.
 */
package com.quavaren.wallaby;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavaren.view.ColorableSwitch;

public class AlarmFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where it is set to null so that a second unbind is
   * detected.
   */
  private AlarmFragment target;

  private View toggleView;

  private View timeContainerView;

  private View repeatContainerView;

  private View soundContainerView;

  public AlarmFragment_ViewBinding(final AlarmFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method if the
    // id is missing from source. The typed variants also throw if the view has another class, so a
    // layout mismatch fails here rather than later inside the fragment.
    target._time = Utils.findRequiredViewAsType(source, R.id.alarmTimeValue, "field '_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alarmRepeatValue, "field '_repeat'");
    target._repeat = Utils.castView(view, R.id.alarmRepeatValue, "field '_repeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alarmSoundValue, "field '_soundName'");
    target._soundName = Utils.castView(view, R.id.alarmSoundValue, "field '_soundName'", TextView.class);
    // This one view serves as both a field and the toggle callback, so it is found once and then
    // cast and stored.
    view = Utils.findRequiredView(source, R.id.alarmToggleButton, "field '_toggle' and method 'toggleAlarm'");
    target._toggle = Utils.castView(view, R.id.alarmToggleButton, "field '_toggle'", ColorableSwitch.class);
    // The checked-change listener is not debounced. Following CompoundButton behaviour, it also
    // fires when code calls setChecked with a different state, so toggleAlarm runs for
    // programmatic changes too.
    toggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.toggleAlarm(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarmTimeContainer, "method 'doSetTime'");
    timeContainerView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled and
    // clicking is re-enabled on the main thread, so a double tap calls doSetTime only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doSetTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarmRepeatContainer, "method 'doSetRepeat'");
    repeatContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doSetRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarmSoundContainer, "method 'doSetSound'");
    soundContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doSetSound();
      }
    });
    // All four labels are required, so the null filter removes nothing and the list always holds
    // the time, repeat, sound and alarm labels in that order.
    target._labels = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.alarmTimeLabel, "field '_labels'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.alarmRepeatLabel, "field '_labels'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.alarmSoundLabel, "field '_labels'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.alarmAlarmLabel, "field '_labels'", TextView.class));
  }

  @Override
  public void unbind() {
    AlarmFragment target = this.target;
    // A second call lands here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the views. Removing the listeners
    // afterwards stops views that are still alive from calling back into the fragment.
    target._time = null;
    target._repeat = null;
    target._soundName = null;
    target._toggle = null;
    target._labels = null;

    ((CompoundButton) toggleView).setOnCheckedChangeListener(null);
    toggleView = null;
    timeContainerView.setOnClickListener(null);
    timeContainerView = null;
    repeatContainerView.setOnClickListener(null);
    repeatContainerView = null;
    soundContainerView.setOnClickListener(null);
    soundContainerView = null;
  }
}

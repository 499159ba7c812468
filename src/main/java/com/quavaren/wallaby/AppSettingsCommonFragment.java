/*
 * Shows the installed versionName and lists the settings entries from resources, and tapping any
 * entry opens AlarmFragment through MainActivity.open. onCreditsClick shows the credits text in a
 * dialog.
 */
package com.quavaren.wallaby;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

/** The settings screen: the app's version, credits and settings entries. */
public class AppSettingsCommonFragment extends BoundFragment {
  TextView _title, _version, _createdBy;
  ListView _listView;
  View _logo, _divider;

  public AppSettingsCommonFragment() {
    super(R.layout.fragment_app_settings_common);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    try {
      _version.setText(requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      // The lookup is for the app's own package, and if it fails the exception is rethrown
      // unchecked.
      throw new IllegalStateException(e);
    }
    _listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
        getResources().getStringArray(R.array.settings_entries)));
    // The cast requires the host to be MainActivity, whose open hides the current screens and adds
    // the alarm screen to the back stack.
    _listView.setOnItemClickListener((list, item, position, id) -> ((MainActivity) requireActivity()).open(new AlarmFragment()));
  }

  void onCreditsClick() {
    new AlertDialog.Builder(requireContext())
        .setTitle(R.string.credits)
        .setMessage(R.string.credits_text)
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }
}

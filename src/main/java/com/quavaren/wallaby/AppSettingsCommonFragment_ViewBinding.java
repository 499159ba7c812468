/*
 * Binds the app settings title, list, version and credit views into an AppSettingsCommonFragment,
 * and wires taps on the created-by text and on the logo to the same onCreditsClick handler. The
 * constructor fills the fragment's fields from required lookups and keeps the two clickable views
 * so that unbind can remove their listeners after nulling the fields.
 */
package com.quavaren.wallaby;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppSettingsCommonFragment_ViewBinding implements Unbinder {
  private AppSettingsCommonFragment target;

  private View createdByView;

  private View logoView;

  public AppSettingsCommonFragment_ViewBinding(final AppSettingsCommonFragment target, View source) {
    this.target = target;

    View view;
    target._title = Utils.findRequiredViewAsType(source, R.id.appSettingsTitle, "field '_title'", TextView.class);
    target._listView = Utils.findRequiredViewAsType(source, R.id.appSettingsList, "field '_listView'", ListView.class);
    target._version = Utils.findRequiredViewAsType(source, R.id.appSettingsVersion, "field '_version'", TextView.class);
    // The created-by view is both a field and a click target, so it is looked up once, cast to
    // TextView, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.appSettingsCreatedBy, "field '_createdBy' and method 'onCreditsClick'");
    target._createdBy = Utils.castView(view, R.id.appSettingsCreatedBy, "field '_createdBy'", TextView.class);
    createdByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreditsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.appSettingsLogo, "field '_logo' and method 'onCreditsClick'");
    // _logo is stored as a plain View with no cast, so any view class with this id is accepted.
    target._logo = view;
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreditsClick();
      }
    });
    // _divider is likewise an uncast required View, so only its absence, not its type, makes
    // construction fail.
    target._divider = Utils.findRequiredView(source, R.id.appSettingsDivider, "field '_divider'");
  }

  @Override
  public void unbind() {
    AppSettingsCommonFragment target = this.target;
    // unbind throws on a second call because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._title = null;
    target._listView = null;
    target._version = null;
    target._createdBy = null;
    target._logo = null;
    target._divider = null;

    createdByView.setOnClickListener(null);
    createdByView = null;
    logoView.setOnClickListener(null);
    logoView = null;
  }
}

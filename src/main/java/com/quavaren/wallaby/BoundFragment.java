/*
 * Binds the subclass's view fields to the inflated layout when the view is created and unbinds
 * them when it is destroyed. Subclasses must call super.onViewCreated before touching views.
 */
package com.quavaren.wallaby;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** A fragment whose views ButterKnife binds while they exist. */
abstract class BoundFragment extends Fragment {
  private Unbinder _unbinder;

  BoundFragment(int layout) {
    super(layout);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    _unbinder = ButterKnife.bind(this, view);
  }

  @Override
  public void onDestroyView() {
    _unbinder.unbind();
    super.onDestroyView();
  }
}

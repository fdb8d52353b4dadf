/*
 * Binds TheMapFragment's map field for ButterKnife. bind creates an InnerUnbinder, which looks up
 * theMapView and assigns it. unbind clears the field and the target.
 */
package com.renbenor.cop.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renbenor.cop.R;

import org.osmdroid.views.MapView;

public class TheMapFragment$$ViewBinder<T extends TheMapFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TheMapFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails, naming field 'map', if the view is absent or not a MapView.
      target.map = finder.findRequiredViewAsType(source, R.id.theMapView, "field 'map'", MapView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.map = null;

      this.target = null;
    }
  }
}

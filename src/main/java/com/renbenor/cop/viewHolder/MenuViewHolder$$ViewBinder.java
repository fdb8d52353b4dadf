/*
 * Binds MenuViewHolder's type image and type_name text for ButterKnife. bind creates an
 * InnerUnbinder that looks up both views by id, and unbind nulls them.
 */
package com.renbenor.cop.viewHolder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renbenor.cop.R;

public class MenuViewHolder$$ViewBinder<T extends MenuViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MenuViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails, naming its field, if the view is missing or has the wrong type.
      target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", ImageView.class);
      target.type_name = finder.findRequiredViewAsType(source, R.id.type_name, "field 'type_name'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared after the first unbind, so a second call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.type = null;
      target.type_name = null;

      this.target = null;
    }
  }
}

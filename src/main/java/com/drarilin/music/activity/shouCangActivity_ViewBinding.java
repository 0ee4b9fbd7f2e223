/*
 * Binds the shouCangActivity's views from its layout into the activity's fields and sends taps on
 * the two_linear, two_cancel, two_delete and back views to the activity's single onClick(View).
 * All lookups run once in the constructor, so the layout must already be set. unbind clears the
 * activity fields and detaches the four listeners, and it may be called only once.
 */
package com.drarilin.music.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilin.music.R;

public class shouCangActivity_ViewBinding implements Unbinder {
  private shouCangActivity target;

  /**
   * These view references are kept separately so unbind can still detach the listeners after the
   * activity's own fields have been nulled.
   */
  private View twoLinearView;

  private View twoCancelView;

  private View twoDeleteView;

  private View backView;

  public shouCangActivity_ViewBinding(shouCangActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity view tree.
    this(target, target.getWindow().getDecorView());
  }

  public shouCangActivity_ViewBinding(final shouCangActivity target, View source) {
    this.target = target;

    View view;
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", ImageView.class);
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // in the error message; castView likewise fails if the view is not the given type.
    view = Utils.findRequiredView(source, R.id.two_linear, "field 'two_linear' and method 'onClick'");
    target.two_linear = Utils.castView(view, R.id.two_linear, "field 'two_linear'", LinearLayout.class);
    twoLinearView = view;
    // The debouncing listener drops further taps until it re-enables itself, then passes the view
    // to onClick so the activity can tell the four views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_cancel, "field 'two_cancel' and method 'onClick'");
    target.two_cancel = Utils.castView(view, R.id.two_cancel, "field 'two_cancel'", TextView.class);
    twoCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_delete, "field 'two_delete' and method 'onClick'");
    target.two_delete = Utils.castView(view, R.id.two_delete, "field 'two_delete'", TextView.class);
    twoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    shouCangActivity target = this.target;
    // A second call fails here instead of reaching the views that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_data = null;
    target.two_linear = null;
    target.two_cancel = null;
    target.two_delete = null;
    target.back = null;

    twoLinearView.setOnClickListener(null);
    twoLinearView = null;
    twoCancelView.setOnClickListener(null);
    twoCancelView = null;
    twoDeleteView.setOnClickListener(null);
    twoDeleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

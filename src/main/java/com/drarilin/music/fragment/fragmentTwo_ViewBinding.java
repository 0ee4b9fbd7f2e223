/*
 * Connects the views of fragmentTwo's layout to its fields and click handler, and later releases
 * them. The constructor looks up no_data, two_linear, two_cancel and two_delete in the source view
 * and stores them on the target. It routes clicks on the last three to target.onClick. unbind
 * clears all of this and may run only once per binding.
 */
package com.drarilin.music.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilin.music.R;

public class fragmentTwo_ViewBinding implements Unbinder {
  private fragmentTwo target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View twoLinearView;

  private View twoCancelView;

  private View twoDeleteView;

  public fragmentTwo_ViewBinding(final fragmentTwo target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException that cites the given description when the id is missing from
    // the layout.
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.two_linear, "field 'two_linear' and method 'onClick'");
    target.two_linear = Utils.castView(view, R.id.two_linear, "field 'two_linear'", LinearLayout.class);
    twoLinearView = view;
    // DebouncingOnClickListener filters repeated rapid clicks and then passes the view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_cancel, "field 'two_cancel' and method 'onClick'");
    target.two_cancel = Utils.castView(view, R.id.two_cancel, "field 'two_cancel'", TextView.class);
    twoCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_delete, "field 'two_delete' and method 'onClick'");
    target.two_delete = Utils.castView(view, R.id.two_delete, "field 'two_delete'", TextView.class);
    twoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    fragmentTwo target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_data = null;
    target.two_linear = null;
    target.two_cancel = null;
    target.two_delete = null;

    // Removing the listeners drops the anonymous classes that hold the fragment.
    twoLinearView.setOnClickListener(null);
    twoLinearView = null;
    twoCancelView.setOnClickListener(null);
    twoCancelView = null;
    twoDeleteView.setOnClickListener(null);
    twoDeleteView = null;
  }
}

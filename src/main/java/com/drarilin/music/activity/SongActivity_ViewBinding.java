/*
 * Connects SongActivity's view fields to views found by id under a source view, and sends clicks
 * on zhun and no_zhun to the activity's onClick. unbind reverses both.
 */
package com.drarilin.music.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilin.music.R;
import com.youth.banner.Banner;

public class SongActivity_ViewBinding implements Unbinder {
  private SongActivity target;

  private View zhunClickView;

  private View noZhunClickView;

  public SongActivity_ViewBinding(SongActivity target) {
    // With no source given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SongActivity_ViewBinding(final SongActivity target, View source) {
    this.target = target;

    target.table_back = Utils.findRequiredViewAsType(source, R.id.table_back, "field 'table_back'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.zhun, "field 'zhun' and method 'onClick'");
    target.zhun = Utils.castView(view, R.id.zhun, "field 'zhun'", TextView.class);
    zhunClickView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so rapid taps
    // show the feedback prompt once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_zhun, "field 'no_zhun' and method 'onClick'");
    target.no_zhun = Utils.castView(view, R.id.no_zhun, "field 'no_zhun'", TextView.class);
    noZhunClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    SongActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table_back = null;
    target.zhun = null;
    target.no_zhun = null;
    target.banner = null;

    // Listeners are cleared so the views no longer hold a reference to the activity.
    zhunClickView.setOnClickListener(null);
    zhunClickView = null;
    noZhunClickView.setOnClickListener(null);
    noZhunClickView = null;
  }
}

/*
 * The one-argument constructor searches the activity's window decor view, so it must run after
 * setContentView; the two-argument one takes any root view. Each lookup uses
 * Utils.findRequiredViewAsType, which fails for a missing or wrongly typed view with a message
 * naming the field. unbind may run once: it drops its reference to the activity before nulling the
 * fields, and a second call throws IllegalStateException.
 */
package com.lorbevia.dictionary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.lorbevia.dictionary.english.tagalog.R;

/**
 * Binds MainActivity's seven views onto its fields and clears them again on unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Fields are assigned directly, so MainActivity must declare them non-private, with these
    // exact types, in this package.
    target.activityLocalRootView = Utils.findRequiredViewAsType(source, R.id.activity_root_view_local, "field 'activityLocalRootView'", RelativeLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.wordDetailContentHolder = Utils.findRequiredViewAsType(source, R.id.word_detail_holder, "field 'wordDetailContentHolder'", ViewGroup.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.word_search_view, "field 'searchView'", FloatingSearchView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_navigation_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerView = Utils.findRequiredViewAsType(source, R.id.drawer_navigation_view, "field 'drawerView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code running after unbind must not touch
    // them.
    target.activityLocalRootView = null;
    target.bottomNavigationView = null;
    target.wordDetailContentHolder = null;
    target.searchView = null;
    target.coordinatorLayout = null;
    target.drawerLayout = null;
    target.drawerView = null;
  }
}

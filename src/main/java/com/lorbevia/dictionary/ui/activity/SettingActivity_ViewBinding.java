/*
 * Binds a SettingActivity's two settings switches to its fields and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root view. unbind nulls the target and both fields, so a second call finds
 * the target already null and throws.
 */
package com.lorbevia.dictionary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.dictionary.english.tagalog.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a Switch, and the
    // quoted field name goes into that error message.
    target.saveInHistorySwitchView = Utils.findRequiredViewAsType(source, R.id.save_in_history_switch, "field 'saveInHistorySwitchView'", Switch.class);
    target.enableCopyToGetMeaningSwitchView = Utils.findRequiredViewAsType(source, R.id.enable_copy_to_see_meaning_switch, "field 'enableCopyToGetMeaningSwitchView'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveInHistorySwitchView = null;
    target.enableCopyToGetMeaningSwitchView = null;
  }
}

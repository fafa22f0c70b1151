/*
 * Binds TrialActivity's three views by id: each is looked up in source, where a missing view makes
 * findRequiredView fail with the quoted field name, and then cast to the field's type; unbind
 * clears the same fields so the views are no longer held.
 */
package com.eldalix.android.babydreambox.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eldalix.android.babydreambox.free.R;

public class TrialActivity$$ViewBinder<T extends TrialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tv_timer'");
    target.tv_timer = finder.castView(view, R.id.tv_timer, "field 'tv_timer'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view = finder.findRequiredView(source, R.id.tv_unlock_desc, "field 'tv_unlock_desc'");
    target.tv_unlock_desc = finder.castView(view, R.id.tv_unlock_desc, "field 'tv_unlock_desc'");
  }

  @Override public void unbind(T target) {
    target.tv_timer = null;
    target.btn_ok = null;
    target.tv_unlock_desc = null;
  }
}

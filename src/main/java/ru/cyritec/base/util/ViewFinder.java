package ru.cyritec.base.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View lookups of the generated bindings. They pass the id first and the root second;
 * androidx {@link ViewBindings#findChildViewById} takes them the other way round.
 */
public final class ViewFinder {
  private ViewFinder() {
  }

  public static <T extends View> T findChildViewById(int id, View rootView) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  public static <T extends View> T findChildView(int id, View rootView) {
    return findChildViewById(id, rootView);
  }

  public static <T extends View> T findView(int id, View rootView) {
    return findChildViewById(id, rootView);
  }

  public static <T extends View> T findViewById(int id, View rootView) {
    return findChildViewById(id, rootView);
  }

  public static <T extends View> T findOptionalView(int id, View rootView) {
    return findChildViewById(id, rootView);
  }

  public static <T extends View> T find(int id, View rootView) {
    return findChildViewById(id, rootView);
  }
}

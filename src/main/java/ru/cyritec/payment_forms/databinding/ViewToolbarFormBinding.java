/*
 * Binds view_toolbar_form, whose root is a FrameLayout rather than a ConstraintLayout. The layout
 * holds two image views, a ConstraintLayout clRoot, a divider, a LinearLayout, a
 * NavigationPanelView and three text views. bind looks up all nine children by ID, and none of
 * them is the root itself. It throws for the first one that is missing, otherwise it casts the
 * root to FrameLayout and builds the binding. Both inflate overloads create the tree detached,
 * optionally attach it, and then call bind.
 */
package ru.cyritec.payment_forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.mobile.kit.ui.step_progress.NavigationPanelView;
import ru.cyritec.payment_forms.R;

public final class ViewToolbarFormBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot returns that narrower type instead of a
   * ConstraintLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView bntRight;

  @NonNull
  public final AppCompatImageView btnLeft;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorSubtitle;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NavigationPanelView navigationPanel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ViewToolbarFormBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView bntRight, @NonNull AppCompatImageView btnLeft,
      @NonNull ConstraintLayout clRoot, @NonNull View divider, @NonNull TextView errorSubtitle,
      @NonNull LinearLayout linearLayout, @NonNull NavigationPanelView navigationPanel,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bntRight = bntRight;
    this.btnLeft = btnLeft;
    this.clRoot = clRoot;
    this.divider = divider;
    this.errorSubtitle = errorSubtitle;
    this.linearLayout = linearLayout;
    this.navigationPanel = navigationPanel;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * The covariant return type saves callers a cast when they need FrameLayout methods on the root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarFormBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup's ID, so a break reports the child that was not
    // found.
    missingId: {
      id = R.id.bntRight;
      AppCompatImageView bntRight =
          (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (bntRight == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      AppCompatImageView btnLeft =
          (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.clRoot;
      // clRoot is found by lookup like any other child rather than being taken from the root, so
      // it must exist under the root or bind throws.
      ConstraintLayout clRoot = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is kept as a plain View, so any view type with this ID passes.
      View divider = ViewFinder.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.errorSubtitle;
      TextView errorSubtitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.navigationPanel;
      // If the view with this ID is not a NavigationPanelView, the cast throws ClassCastException
      // instead of reaching the missing-ID path.
      NavigationPanelView navigationPanel =
          (NavigationPanelView) ViewFinder.findChildViewById(id, rootView);
      if (navigationPanel == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      // title is the last of the nine lookups. Reaching the return below requires every earlier
      // check to have passed.
      TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all children were
      // found.
      return new ViewToolbarFormBinding((FrameLayout) rootView, bntRight, btnLeft, clRoot, divider,
          errorSubtitle, linearLayout, navigationPanel, subtitle, title);
    }
    // This code is reached only through a break. getResourceName converts the numeric ID into a
    // readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewToolbarFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself for bind. A given
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.view_toolbar_form, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}

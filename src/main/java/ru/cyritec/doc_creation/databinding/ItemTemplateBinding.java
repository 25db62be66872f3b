/*
 * Typed view holder for the item_template row: a remove button, two ConstraintLayouts, an icon, a
 * right-hand LinearLayout, a round image, a swipe-menu layout from the UI kit and a title text.
 * inflate builds the row and passes it to bind, which finds each child by ID in order and returns
 * a binding or throws, naming the first one missing. clMain is not looked up by ID: it refers to
 * the same object as the root.
 */
package ru.cyritec.doc_creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.doc_creation.R;
import ru.cyritec.mobile.kit.ui.swipe.SwipeMenuLayout;

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final ImageView round;

  @NonNull
  public final SwipeMenuLayout swlMain;

  @NonNull
  public final TextView templateTextView;

  /**
   * rootView and clMain receive the same object from bind, so getRoot and clMain can be used
   * interchangeably.
   */
  private ItemTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRemove,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clMain,
      @NonNull ImageView icon, @NonNull LinearLayout llRight, @NonNull ImageView round,
      @NonNull SwipeMenuLayout swlMain, @NonNull TextView templateTextView) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.clContainer = clContainer;
    this.clMain = clMain;
    this.icon = icon;
    this.llRight = llRight;
    this.round = round;
    this.swlMain = swlMain;
    this.templateTextView = templateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so layout parameters can be resolved; any attaching
    // is done by the addView call below.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order and stop at the first miss; clMain sets no ID, so a row lacking
    // icon reports R.id.icon, while one lacking clContainer reports R.id.clContainer.
    missingId: {
      id = R.id.btnRemove;
      TextView btnRemove = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.clContainer;
      ConstraintLayout clContainer = (ConstraintLayout) ViewFinder.findOptionalView(id, rootView);
      if (clContainer == null) {
        break missingId;
      }

      // The root layout itself is the clMain view.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findOptionalView(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.round;
      ImageView round = (ImageView) ViewFinder.findOptionalView(id, rootView);
      if (round == null) {
        break missingId;
      }

      id = R.id.swlMain;
      SwipeMenuLayout swlMain = (SwipeMenuLayout) ViewFinder.findOptionalView(id, rootView);
      if (swlMain == null) {
        break missingId;
      }

      id = R.id.templateTextView;
      TextView templateTextView = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (templateTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root cast here repeats the one
      // already done for clMain.
      return new ItemTemplateBinding((ConstraintLayout) rootView, btnRemove, clContainer, clMain,
          icon, llRight, round, swlMain, templateTextView);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

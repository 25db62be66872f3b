/*
 * Gives typed access to the inpuit_item_check_in_document layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout unattached, optionally add it to a
 * parent, and delegate to bind. bind resolves each required child in a fixed order, reuses the
 * root as container, and builds the instance through the private constructor. If any child is
 * absent, it throws a NullPointerException naming the first missing ID. All fields are final and
 * set once at construction.
 */
package ru.cyritec.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.account.R;

public final class InpuitItemCheckInDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID like any other child, so the layout must declare it or bind fails on it first.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView checksTitle;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivHelp;

  /**
   * Typed as plain View, so any view class under this ID satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View leftDivider;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView leftValue;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final TextView rightValue;

  @NonNull
  public final View unusedLeftDivider;

  @NonNull
  public final TextView unusedLeftTitle;

  @NonNull
  public final TextView unusedLeftValue;

  @NonNull
  public final View unusedRightDivider;

  @NonNull
  public final TextView unusedRightTitle;

  @NonNull
  public final TextView unusedRightValue;

  @NonNull
  public final TextView unusedTitle;

  /**
   * Private and called only from bind, after every lookup returned non-null; it copies each
   * argument into its field unchanged.
   */
  private InpuitItemCheckInDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView checksTitle, @NonNull ConstraintLayout container,
      @NonNull ImageView ivHelp, @NonNull View leftDivider, @NonNull TextView leftTitle,
      @NonNull TextView leftValue, @NonNull View rightDivider, @NonNull TextView rightTitle,
      @NonNull TextView rightValue, @NonNull View unusedLeftDivider,
      @NonNull TextView unusedLeftTitle, @NonNull TextView unusedLeftValue,
      @NonNull View unusedRightDivider, @NonNull TextView unusedRightTitle,
      @NonNull TextView unusedRightValue, @NonNull TextView unusedTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.checksTitle = checksTitle;
    this.container = container;
    this.ivHelp = ivHelp;
    this.leftDivider = leftDivider;
    this.leftTitle = leftTitle;
    this.leftValue = leftValue;
    this.rightDivider = rightDivider;
    this.rightTitle = rightTitle;
    this.rightValue = rightValue;
    this.unusedLeftDivider = unusedLeftDivider;
    this.unusedLeftTitle = unusedLeftTitle;
    this.unusedLeftValue = unusedLeftValue;
    this.unusedRightDivider = unusedRightDivider;
    this.unusedRightTitle = unusedRightTitle;
    this.unusedRightValue = unusedRightValue;
    this.unusedTitle = unusedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InpuitItemCheckInDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InpuitItemCheckInDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, which bind requires; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.inpuit_item_check_in_document, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow declaration order, barrier first and unusedTitle last, so with leftValue and
   * unusedTitle both missing the error names leftValue. Views cast to a specific class throw
   * ClassCastException if the ID exists with another type.
   */
  @NonNull
  public static InpuitItemCheckInDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure message can name the missing view.
    int id;
    // Any null lookup breaks out with id set to the failing ID; the return inside the block is
    // reached only when all lookups succeed.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewFinder.findChildView(id, rootView);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.checksTitle;
      TextView checksTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (checksTitle == null) {
        break missingId;
      }

      // container needs no lookup: it is the root cast to ConstraintLayout, so it can never be
      // reported missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivHelp;
      ImageView ivHelp = (ImageView) ViewFinder.findChildView(id, rootView);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.leftDivider;
      // No cast is needed because findChildView already returns a View; the same holds for the
      // other divider lookups.
      View leftDivider = ViewFinder.findChildView(id, rootView);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.leftTitle;
      TextView leftTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.leftValue;
      TextView leftValue = (TextView) ViewFinder.findChildView(id, rootView);
      if (leftValue == null) {
        break missingId;
      }

      id = R.id.rightDivider;
      View rightDivider = ViewFinder.findChildView(id, rootView);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.rightTitle;
      TextView rightTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.rightValue;
      TextView rightValue = (TextView) ViewFinder.findChildView(id, rootView);
      if (rightValue == null) {
        break missingId;
      }

      id = R.id.unusedLeftDivider;
      View unusedLeftDivider = ViewFinder.findChildView(id, rootView);
      if (unusedLeftDivider == null) {
        break missingId;
      }

      id = R.id.unusedLeftTitle;
      TextView unusedLeftTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (unusedLeftTitle == null) {
        break missingId;
      }

      id = R.id.unusedLeftValue;
      TextView unusedLeftValue = (TextView) ViewFinder.findChildView(id, rootView);
      if (unusedLeftValue == null) {
        break missingId;
      }

      id = R.id.unusedRightDivider;
      View unusedRightDivider = ViewFinder.findChildView(id, rootView);
      if (unusedRightDivider == null) {
        break missingId;
      }

      id = R.id.unusedRightTitle;
      TextView unusedRightTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (unusedRightTitle == null) {
        break missingId;
      }

      id = R.id.unusedRightValue;
      TextView unusedRightValue = (TextView) ViewFinder.findChildView(id, rootView);
      if (unusedRightValue == null) {
        break missingId;
      }

      id = R.id.unusedTitle;
      TextView unusedTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (unusedTitle == null) {
        break missingId;
      }

      // The root is cast once more for rootView; it is the same object already held as container.
      return new InpuitItemCheckInDocumentBinding((ConstraintLayout) rootView, barrier, checksTitle,
          container, ivHelp, leftDivider, leftTitle, leftValue, rightDivider, rightTitle,
          rightValue, unusedLeftDivider, unusedLeftTitle, unusedLeftValue, unusedRightDivider,
          unusedRightTitle, unusedRightValue, unusedTitle);
    }
    // Turns the failing numeric ID into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so a layout that drops any of these IDs
    // makes bind, and both inflate overloads, throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_card_operation: bind looks up eleven child views by id, in the order the fields are
 * declared, and wraps the one with id vProgress in a FooterProgressBinding so the card exposes its
 * progress footer as a nested binding. The first lookup to return null ends binding with a
 * NullPointerException naming that id, so callers get either a binding with every field set or an
 * exception. The root ConstraintLayout is cast only at construction, once every lookup has passed.
 */
package ru.cyritec.common_ui_operation_adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.common_ui_operation_adapter.R;

public final class ItemCardOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clStatus;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtSum;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View vBottom;

  /**
   * Nested binding rather than a raw view; its root is the view found with id vProgress, which
   * FooterProgressBinding.bind casts to LinearLayout.
   */
  @NonNull
  public final FooterProgressBinding vProgress;

  @NonNull
  public final View vSep;

  private ItemCardOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clStatus,
      @NonNull ImageView imgMain, @NonNull ImageView imgStatus, @NonNull TextView txtDate,
      @NonNull TextView txtStatus, @NonNull TextView txtSum, @NonNull TextView txtTitle,
      @NonNull View vBottom, @NonNull FooterProgressBinding vProgress, @NonNull View vSep) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clStatus = clStatus;
    this.imgMain = imgMain;
    this.imgStatus = imgStatus;
    this.txtDate = txtDate;
    this.txtStatus = txtStatus;
    this.txtSum = txtSum;
    this.txtTitle = txtTitle;
    this.vBottom = vBottom;
    this.vProgress = vProgress;
    this.vSep = vSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_card_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardOperationBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the shared error path can name it; for example if
    // clContainer through txtStatus are found but txtSum is null, the message names txtSum and the
    // four later lookups never run.
    int id;
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = (ConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clStatus;
      ConstraintLayout clStatus = (ConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = (ImageView) ViewFinder.findViewById(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = (ImageView) ViewFinder.findViewById(id, rootView);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewFinder.findViewById(id, rootView);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = (TextView) ViewFinder.findViewById(id, rootView);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtSum;
      TextView txtSum = (TextView) ViewFinder.findViewById(id, rootView);
      if (txtSum == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vBottom;
      // vBottom and vSep are kept as plain Views, so their type in the layout is not checked.
      View vBottom = ViewFinder.findViewById(id, rootView);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vProgress;
      View vProgress = ViewFinder.findViewById(id, rootView);
      if (vProgress == null) {
        break missingId;
      }
      // Wrapping happens before vSep is checked, so a layout missing vSep still builds this nested
      // binding and then drops it when the exception is thrown; a vProgress that is not a
      // LinearLayout fails here with ClassCastException.
      FooterProgressBinding vProgressBinding = FooterProgressBinding.bind(vProgress);

      id = R.id.vSep;
      View vSep = ViewFinder.findViewById(id, rootView);
      if (vSep == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout is noticed only after
      // every lookup has succeeded.
      return new ItemCardOperationBinding((ConstraintLayout) rootView, clContainer, clStatus,
          imgMain, imgStatus, txtDate, txtStatus, txtSum, txtTitle, vBottom, vProgressBinding,
          vSep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_form layout to typed fields. An inflate overload inflates the layout and
 * forwards the root to bind. bind resolves eleven children by ID, uses the root itself as clRoot,
 * and builds the binding only when every lookup succeeds. Otherwise it throws with the resource
 * name of the first child it could not find.
 */
package ru.cyritec.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.uikit.R;

public final class DialogFormBinding implements ViewBinding {
  /**
   * Backing field for getRoot; bind passes the same object as clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFirst;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnSecond;

  /**
   * Filled by bind with the root view rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Guideline and Group are layout helpers with no drawn content, but they are still required
   * here: a layout without them makes bind throw.
   */
  @NonNull
  public final Guideline glMain;

  @NonNull
  public final AppCompatImageView imgStatus;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View progressBg;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final RecyclerView rvMain;

  private DialogFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFirst,
      @NonNull TextView btnOk, @NonNull TextView btnSecond, @NonNull ConstraintLayout clRoot,
      @NonNull Guideline glMain, @NonNull AppCompatImageView imgStatus,
      @NonNull LinearLayout llHeader, @NonNull ConstraintLayout llRoot,
      @NonNull ProgressBar progressBar, @NonNull View progressBg, @NonNull Group progressGroup,
      @NonNull RecyclerView rvMain) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnOk = btnOk;
    this.btnSecond = btnSecond;
    this.clRoot = clRoot;
    this.glMain = glMain;
    this.imgStatus = imgStatus;
    this.llHeader = llHeader;
    this.llRoot = llRoot;
    this.progressBar = progressBar;
    this.progressBg = progressBg;
    this.progressGroup = progressGroup;
    this.rvMain = rvMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching it, so layout params match the parent;
    // attaching follows only on request. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break jumps past the return to the exception, with id still naming the lookup that came
    // back null.
    missingId: {
      id = R.id.btnFirst;
      TextView btnFirst = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnSecond;
      TextView btnSecond = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (btnSecond == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here, even if glMain or a later child is also missing.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.glMain;
      Guideline glMain = (Guideline) ViewFinder.findOptionalView(id, rootView);
      if (glMain == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      AppCompatImageView imgStatus = (AppCompatImageView) ViewFinder.findOptionalView(id, rootView);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llRoot;
      ConstraintLayout llRoot = (ConstraintLayout) ViewFinder.findOptionalView(id, rootView);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findOptionalView(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBg;
      View progressBg = ViewFinder.findOptionalView(id, rootView);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      // The cast requires the view under this ID to be a Group; another type throws
      // ClassCastException rather than counting as missing.
      Group progressGroup = (Group) ViewFinder.findOptionalView(id, rootView);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findOptionalView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; rootView1 fills clRoot.
      return new DialogFormBinding((ConstraintLayout) rootView, btnFirst, btnOk, btnSecond,
          rootView1, glMain, imgStatus, llHeader, llRoot, progressBar, progressBg, progressGroup,
          rvMain);
    }
    // Converts the int ID into its readable package:type/entry form; for example, a missing rvMain
    // gives a message ending in id/rvMain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

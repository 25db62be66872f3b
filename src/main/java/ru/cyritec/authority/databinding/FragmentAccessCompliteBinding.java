/*
 * Binds the fragment_access_complite layout. inflate builds the tree, and bind collects a button,
 * a guideline, an image and two text views by id, then stores them with the root in a new
 * instance. The root serves as clMain, and a missing id makes bind throw a NullPointerException
 * naming it.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class FragmentAccessCompliteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTitle;

  private FragmentAccessCompliteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApply, @NonNull ConstraintLayout clMain,
      @NonNull Guideline guidelineCenter, @NonNull ImageView imgMain, @NonNull TextView txtContent,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.clMain = clMain;
    this.guidelineCenter = guidelineCenter;
    this.imgMain = imgMain;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessCompliteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessCompliteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only lending LayoutParams; addView attaches it afterwards
    // and throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_access_complite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessCompliteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btnApply is checked first, so its absence is reported before the root cast below runs.
      id = R.id.btnApply;
      Button btnApply = (Button) ViewFinder.findChildView(id, rootView);
      if (btnApply == null) {
        break missingId;
      }

      // clMain is the root itself, not a child found by id; a root of another type fails here with
      // ClassCastException.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.guidelineCenter;
      // The guideline is bound like any other view, so the layout must give it this id or bind
      // fails.
      Guideline guidelineCenter = (Guideline) ViewFinder.findChildView(id, rootView);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView for getRoot and once as clMain.
      return new FragmentAccessCompliteBinding((ConstraintLayout) rootView, btnApply, clMain,
          guidelineCenter, imgMain, txtContent, txtTitle);
    }
    // id holds the last value set before the break, so the message names the first absent view.
    // For example, it is R.id.imgMain when only imgMain is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

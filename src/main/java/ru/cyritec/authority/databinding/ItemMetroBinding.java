/*
 * Binds the item_metro layout's image and three text views, and exposes the root ConstraintLayout
 * both through getRoot and through a public field. inflate creates the tree and passes it to bind.
 * bind looks up each child through ViewFinder.find and breaks out to a NullPointerException at the
 * first null result. A successful call returns an immutable holder over that single tree.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class ItemMetroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView imgMain;

  /**
   * bind fills this with the same object as root, so rootView and getRoot() are one
   * ConstraintLayout, not a child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView txtGroupTitle;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtTitle;

  private ItemMetroBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView imgMain,
      @NonNull ConstraintLayout rootView, @NonNull TextView txtGroupTitle,
      @NonNull TextView txtLocation, @NonNull TextView txtTitle) {
    this.root = root;
    this.imgMain = imgMain;
    this.rootView = rootView;
    this.txtGroupTitle = txtGroupTitle;
    this.txtLocation = txtLocation;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMetroBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand so the returned view is the row root. A true attachToParent with null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_metro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetroBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.imgMain;
      AppCompatImageView imgMain = ViewFinder.find(id, rootView);
      if (imgMain == null) {
        break missingId;
      }

      // The trailing underscore keeps it apart from the rootView parameter. It is a cast of that
      // same view, with no lookup.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.txtGroupTitle;
      TextView txtGroupTitle = ViewFinder.find(id, rootView);
      if (txtGroupTitle == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewFinder.find(id, rootView);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the getRoot value and once as the rootView field.
      return new ItemMetroBinding((ConstraintLayout) rootView, imgMain, rootView_, txtGroupTitle,
          txtLocation, txtTitle);
    }
    // For instance, if imgMain and txtGroupTitle exist but txtLocation does not, id is
    // R.id.txtLocation here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

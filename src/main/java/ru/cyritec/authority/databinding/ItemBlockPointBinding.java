/*
 * Binds the item_block_point layout: a title and a count text view plus three included
 * sub-layouts. Each included sub-layout is wrapped in its own ItemPointBinding. bind first finds
 * each included view through ViewFinder.find, then immediately binds it with
 * ItemPointBinding.bind, before it moves on to the next id. So the whole nested tree is checked in
 * one pass. The result lets callers reach any point's inner views via the incFirst, incSecond and
 * incThird fields.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;

public final class ItemBlockPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemPointBinding incFirst;

  @NonNull
  public final ItemPointBinding incSecond;

  @NonNull
  public final ItemPointBinding incThird;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtTitle;

  private ItemBlockPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemPointBinding incFirst, @NonNull ItemPointBinding incSecond,
      @NonNull ItemPointBinding incThird, @NonNull TextView txtCount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.incFirst = incFirst;
    this.incSecond = incSecond;
    this.incThird = incThird;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockPointBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned as inflated, and attaching is done separately. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockPointBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.incFirst;
      View incFirst = ViewFinder.find(id, rootView);
      if (incFirst == null) {
        break missingId;
      }
      // The nested bind runs before incSecond is even looked up. If the included layout lacks one
      // of its own required views, ItemPointBinding.bind throws with that inner id, and this
      // method's later checks never run.
      ItemPointBinding binding_incFirst = ItemPointBinding.bind(incFirst);

      id = R.id.incSecond;
      View incSecond = ViewFinder.find(id, rootView);
      if (incSecond == null) {
        break missingId;
      }
      ItemPointBinding binding_incSecond = ItemPointBinding.bind(incSecond);

      id = R.id.incThird;
      View incThird = ViewFinder.find(id, rootView);
      if (incThird == null) {
        break missingId;
      }
      ItemPointBinding binding_incThird = ItemPointBinding.bind(incThird);

      // The two plain text views are checked only after all three included blocks have bound
      // successfully.
      id = R.id.txtCount;
      TextView txtCount = ViewFinder.find(id, rootView);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewFinder.find(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemBlockPointBinding((ConstraintLayout) rootView, binding_incFirst,
          binding_incSecond, binding_incThird, txtCount, txtTitle);
    }
    // Only misses of this layout's own five ids reach here. Misses inside an included block are
    // reported by ItemPointBinding itself. For example, a missing incThird gives a message naming
    // R.id.incThird.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

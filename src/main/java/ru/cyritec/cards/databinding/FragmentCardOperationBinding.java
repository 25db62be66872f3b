/*
 * Binds the fragment_card_operation layout: a ConstraintLayout root with rvMain, swMain and
 * txtDate. bind looks each one up by id in a fixed order and builds the binding only when all
 * three are found. The first missing one stops the search, and its resource name goes into a
 * NullPointerException.
 */
package ru.cyritec.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.cards.R;

public final class FragmentCardOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swMain;

  @NonNull
  public final TextView txtDate;

  private FragmentCardOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull SwipeRefreshLayout swMain,
      @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.swMain = swMain;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; parent, if given, supplies
    // layout params, and attaching happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_card_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardOperationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id always holds the id of the latest lookup, so a break after a null result leaves it
    // pointing at the missing view. For example, if rvMain is found but swMain is not, the message
    // carries swMain's resource name and txtDate is never looked up.
    missingId: {
      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.swMain;
      SwipeRefreshLayout swMain = (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (swMain == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (txtDate == null) {
        break missingId;
      }

      return new FragmentCardOperationBinding((ConstraintLayout) rootView, rvMain, swMain,
          txtDate);
    }
    // getResourceName returns the package:type/entry form of the id and throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

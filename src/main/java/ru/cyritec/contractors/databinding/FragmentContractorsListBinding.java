/*
 * Binds the fragment_contractors_list layout: inflate creates and optionally attaches the view
 * tree, and bind looks up six child views by id in a fixed order. The root is kept both as the
 * private root returned by getRoot and as the public rootView field, and both refer to one
 * ConstraintLayout. Any id whose lookup returns null stops bind with a NullPointerException that
 * names it.
 */
package ru.cyritec.contractors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.contractors.R;
import ru.cyritec.mobile.kit.ui.search.FindView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

public final class FragmentContractorsListBinding implements ViewBinding {
  /**
   * This is the private root returned by getRoot; the public rootView holds the same object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView fabCreate;

  /**
   * Holds a FindView widget; it has no connection to the ViewFinder.findView call used in bind.
   */
  @NonNull
  public final FindView findView;

  /**
   * Public alias of the root rather than a child looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swrMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvError;

  /**
   * bind passes the root twice, for root and for rootView.
   */
  private FragmentContractorsListBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView fabCreate, @NonNull FindView findView, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull SwipeRefreshLayout swrMain, @NonNull Toolbar toolbar,
      @NonNull TextView tvError) {
    this.root = root;
    this.fabCreate = fabCreate;
    this.findView = findView;
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.swrMain = swrMain;
    this.toolbar = toolbar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContractorsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container shapes the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractorsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and parent serves only for layout params. Attaching happens below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contractors_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractorsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Order matters for the error: if fabCreate and tvError were both absent, only fabCreate
      // would be named.
      id = R.id.fabCreate;
      ImageView fabCreate = (ImageView) ViewFinder.findView(id, rootView);
      if (fabCreate == null) {
        break missingId;
      }

      id = R.id.findView;
      FindView findView = (FindView) ViewFinder.findView(id, rootView);
      if (findView == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException after fabCreate and findView were found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.swrMain;
      SwipeRefreshLayout swrMain = (SwipeRefreshLayout) ViewFinder.findView(id, rootView);
      if (swrMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewFinder.findView(id, rootView);
      if (tvError == null) {
        break missingId;
      }

      // All six lookups succeeded; the two root arguments are the same object under two types of
      // access.
      return new FragmentContractorsListBinding((ConstraintLayout) rootView, fabCreate, findView,
          rootView_, rvMain, swrMain, toolbar, tvError);
    }
    // getResourceName turns the stored id into package:type/entry form, such as a name ending in
    // id/swrMain, and throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

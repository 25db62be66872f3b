/*
 * Binds the fragment_sign_list layout, including a RecyclerView, a SwipeRefreshLayout and a
 * BottomMessage, to typed public fields. inflate builds the tree and passes it to bind. bind
 * resolves each required child by ID and throws NullPointerException naming the first one absent,
 * so a returned binding has every field set. The root ConstraintLayout appears both as the private
 * root behind getRoot and as the public rootView field.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;

public final class FragmentSignListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BottomMessage bmMessage;

  @NonNull
  public final Button btnAddKey;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final Guideline glBody;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout swrMain;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTitleEmpty;

  /**
   * Private, so that bind, after its null checks, is the only source of instances.
   */
  private FragmentSignListBinding(@NonNull ConstraintLayout root,
      @NonNull BottomMessage bmMessage, @NonNull Button btnAddKey,
      @NonNull LinearLayout emptyContainer, @NonNull Guideline glBody,
      @NonNull RelativeLayout rlProgress, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMain, @NonNull SwipeRefreshLayout swrMain,
      @NonNull TextView tvHelp, @NonNull TextView tvTitleEmpty) {
    this.root = root;
    this.bmMessage = bmMessage;
    this.btnAddKey = btnAddKey;
    this.emptyContainer = emptyContainer;
    this.glBody = glBody;
    this.rlProgress = rlProgress;
    this.rootView = rootView;
    this.rvMain = rvMain;
    this.swrMain = swrMain;
    this.tvHelp = tvHelp;
    this.tvTitleEmpty = tvTitleEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSignListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root and not parent comes back for binding, and
    // parent only provides layout params. parent must be non-null if attachToParent is true,
    // because of the addView call.
    View root = inflater.inflate(R.layout.fragment_sign_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks nine IDs in field order. Each step writes its ID to id before searching, so breaking
   * out of the labeled block leaves the failing ID for the error message. Views after the first
   * missing one are not searched.
   */
  @NonNull
  public static FragmentSignListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bmMessage;
      // The cast to BottomMessage assumes the layout declares this ID with that class or a
      // subclass. Otherwise ClassCastException is thrown instead of the missing-view error.
      BottomMessage bmMessage = (BottomMessage) ViewFinder.findChildView(id, rootView);
      if (bmMessage == null) {
        break missingId;
      }

      id = R.id.btnAddKey;
      Button btnAddKey = (Button) ViewFinder.findChildView(id, rootView);
      if (btnAddKey == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = (LinearLayout) ViewFinder.findChildView(id, rootView);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.glBody;
      Guideline glBody = (Guideline) ViewFinder.findChildView(id, rootView);
      if (glBody == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = (RelativeLayout) ViewFinder.findChildView(id, rootView);
      if (rlProgress == null) {
        break missingId;
      }

      // The root is reused as rootView without a lookup, and the underscore keeps it apart from
      // the parameter of the same name. A root of another class fails here after five successful
      // lookups.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rvMain;
      RecyclerView rvMain = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.swrMain;
      SwipeRefreshLayout swrMain = (SwipeRefreshLayout) ViewFinder.findChildView(id, rootView);
      if (swrMain == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvTitleEmpty;
      TextView tvTitleEmpty = (TextView) ViewFinder.findChildView(id, rootView);
      if (tvTitleEmpty == null) {
        break missingId;
      }

      return new FragmentSignListBinding((ConstraintLayout) rootView, bmMessage, btnAddKey,
          emptyContainer, glBody, rlProgress, rootView_, rvMain, swrMain, tvHelp, tvTitleEmpty);
    }
    // Example: if rvMain is missing, id equals R.id.rvMain, getResourceName returns its qualified
    // name, and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the company_action_bar layout, a ConstraintLayout root with ImageView, LinearLayout,
 * TextView and plain View children, to typed fields. inflate creates the layout and delegates to
 * bind. bind resolves the children in a fixed order and stops at the first missing one with a
 * NullPointerException naming its id. ActivityMainPageBinding calls bind on its included bar view,
 * so these checks also run when the main page is bound.
 */
package ru.cyritec.main_page.databinding;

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

import androidx.viewbinding.ViewBindings;

import ru.cyritec.main_page.R;

public final class CompanyActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imgChat;

  @NonNull
  public final LinearLayout llTitleProgress;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView txtTitleBar;

  @NonNull
  public final View vTitleProgress;

  private CompanyActionBarBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgChat,
      @NonNull LinearLayout llTitleProgress, @NonNull ConstraintLayout rootView,
      @NonNull TextView txtTitleBar, @NonNull View vTitleProgress) {
    this.root = root;
    this.imgChat = imgChat;
    this.llTitleProgress = llTitleProgress;
    this.rootView = rootView;
    this.txtTitleBar = txtTitleBar;
    this.vTitleProgress = vTitleProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CompanyActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is created but not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it directly.
    View root = inflater.inflate(R.layout.company_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgChat;
      // A view with this id but another class fails the cast with ClassCastException rather than
      // the missing-view exception.
      ImageView imgChat = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgChat == null) {
        break missingId;
      }

      id = R.id.llTitleProgress;
      LinearLayout llTitleProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitleProgress == null) {
        break missingId;
      }

      // The root is cast here without a lookup and with id unchanged, so a non-ConstraintLayout
      // root throws ClassCastException before txtTitleBar is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      id = R.id.txtTitleBar;
      TextView txtTitleBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleBar == null) {
        break missingId;
      }

      id = R.id.vTitleProgress;
      View vTitleProgress = ViewBindings.findChildViewById(rootView, id);
      if (vTitleProgress == null) {
        break missingId;
      }

      return new CompanyActionBarBinding((ConstraintLayout) rootView, imgChat, llTitleProgress,
          rootView_, txtTitleBar, vTitleProgress);
    }
    // Reached only by a break, when id holds the lookup that returned null. For example, a layout
    // without txtTitleBar reports that id after imgChat and llTitleProgress were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

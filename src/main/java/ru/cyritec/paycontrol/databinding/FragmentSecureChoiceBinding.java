/*
 * Inflates the fragment_secure_choice layout and exposes its ConstraintLayout root and a fixed set
 * of child views through final fields. Each inflate overload produces the root and passes it to
 * bind. bind resolves the required ids one after another and builds the instance through the
 * private constructor. If a lookup comes back null, bind stops and throws with the name of that
 * id, so callers never receive a partly filled binding.
 */
package ru.cyritec.paycontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.paycontrol.R;

public final class FragmentSecureChoiceBinding implements ViewBinding {
  /**
   * Backing value for getRoot. bind passes the same cast root here and into the public rootView
   * field.
   */
  private final ConstraintLayout root;

  public final TextView btnSkip;

  public final AppCompatButton btnUseBiometric;

  public final AppCompatImageView createShadow;

  public final AppCompatImageView imgClose;

  public final AppCompatImageView ivLogo;

  public final LinearLayout llText;

  public final RelativeLayout rlToolbar;

  /**
   * Not looked up by id. It is the root itself, so it always matches getRoot().
   */
  public final ConstraintLayout rootView;

  public final TextView tvDescription;

  public final TextView tvTitle;

  public final TextView txtToolbar;

  /**
   * Private, so instances are only built by bind after each looked-up view has passed its null
   * check.
   */
  private FragmentSecureChoiceBinding(ConstraintLayout root, TextView btnSkip,
      AppCompatButton btnUseBiometric, AppCompatImageView createShadow,
      AppCompatImageView imgClose, AppCompatImageView ivLogo,
      LinearLayout llText, RelativeLayout rlToolbar,
      ConstraintLayout rootView, TextView tvDescription,
      TextView tvTitle, TextView txtToolbar) {
    this.root = root;
    this.btnSkip = btnSkip;
    this.btnUseBiometric = btnUseBiometric;
    this.createShadow = createShadow;
    this.imgClose = imgClose;
    this.ivLogo = ivLogo;
    this.llText = llText;
    this.rlToolbar = rlToolbar;
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.txtToolbar = txtToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static FragmentSecureChoiceBinding inflate(LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment. The caller adds the root
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  public static FragmentSecureChoiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding below separates layout-param generation from
    // attachment. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_secure_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top-level view of fragment_secure_choice and a ConstraintLayout. Another
   * type throws ClassCastException at the cast below.
   */
  public static FragmentSecureChoiceBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSkip;
      // btnSkip is typed as TextView, so any view with this id that is a TextView or subclass
      // passes the cast.
      TextView btnSkip = (TextView) ViewFinder.find(id, rootView);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnUseBiometric;
      AppCompatButton btnUseBiometric = (AppCompatButton) ViewFinder.find(id, rootView);
      if (btnUseBiometric == null) {
        break missingId;
      }

      id = R.id.createShadow;
      AppCompatImageView createShadow = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (createShadow == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = (AppCompatImageView) ViewFinder.find(id, rootView);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llText;
      LinearLayout llText = (LinearLayout) ViewFinder.find(id, rootView);
      if (llText == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewFinder.find(id, rootView);
      if (rlToolbar == null) {
        break missingId;
      }

      // Cast after the seven lookups from btnSkip to rlToolbar. A wrong root type fails here,
      // before tvDescription, tvTitle and txtToolbar are checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;
      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewFinder.find(id, rootView);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.find(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtToolbar;
      TextView txtToolbar = (TextView) ViewFinder.find(id, rootView);
      if (txtToolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root is passed as both getRoot's value and
      // the rootView field.
      return new FragmentSecureChoiceBinding((ConstraintLayout) rootView, btnSkip, btnUseBiometric,
          createShadow, imgClose, ivLogo, llText, rlToolbar, rootView2, tvDescription, tvTitle,
          txtToolbar);
    }
    // If ivLogo is the first missing view, id is R.id.ivLogo here and llText onward was never
    // looked up. getResourceName throws Resources.NotFoundException if the id is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

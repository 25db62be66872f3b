/*
 * Binds the fragment_call layout: a ScrollView holding three CallItemView rows, an email block
 * with an image and texts, title and content texts, and four separator views. inflate builds the
 * tree from R.layout.fragment_call and defers to bind. bind looks up all sixteen ids in order and
 * builds the binding only when none is missing. The first absent id stops the lookups and is
 * reported through a NullPointerException carrying its resource name. The root is kept only for
 * getRoot and is not one of the bound views.
 */
package ru.cyritec.authority.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.communication.CallItemView;

public final class FragmentCallBinding implements ViewBinding {
  /**
   * Kept as ScrollView so getRoot returns that type; the cast in bind's return enforces it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The view at this id must be a CallItemView from the mobile kit UI package, because bind casts
   * it to that class.
   */
  @NonNull
  public final CallItemView ciCallSupport;

  @NonNull
  public final CallItemView ciContact;

  @NonNull
  public final CallItemView ciContactRussia;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final TextView txtContentContact;

  @NonNull
  public final TextView txtContentEmail;

  @NonNull
  public final TextView txtContentSupport;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtTitleContact;

  @NonNull
  public final TextView txtTitleEmail;

  @NonNull
  public final TextView txtTitleSupport;

  /**
   * Separators are plain View, so bind stores the lookup result without a cast and accepts any
   * view type at these ids.
   */
  @NonNull
  public final View vSepContact;

  @NonNull
  public final View vSepContactRussia;

  @NonNull
  public final View vSepEmail;

  @NonNull
  public final View vSepSupport;

  /**
   * Private; bind is the only caller and supplies the root plus sixteen non-null views.
   */
  private FragmentCallBinding(@NonNull ScrollView rootView, @NonNull CallItemView ciCallSupport,
      @NonNull CallItemView ciContact, @NonNull CallItemView ciContactRussia,
      @NonNull ConstraintLayout clEmail, @NonNull ImageView imgEmail,
      @NonNull TextView txtContentContact, @NonNull TextView txtContentEmail,
      @NonNull TextView txtContentSupport, @NonNull TextView txtEmail,
      @NonNull TextView txtTitleContact, @NonNull TextView txtTitleEmail,
      @NonNull TextView txtTitleSupport, @NonNull View vSepContact, @NonNull View vSepContactRussia,
      @NonNull View vSepEmail, @NonNull View vSepSupport) {
    this.rootView = rootView;
    this.ciCallSupport = ciCallSupport;
    this.ciContact = ciContact;
    this.ciContactRussia = ciContactRussia;
    this.clEmail = clEmail;
    this.imgEmail = imgEmail;
    this.txtContentContact = txtContentContact;
    this.txtContentEmail = txtContentEmail;
    this.txtContentSupport = txtContentSupport;
    this.txtEmail = txtEmail;
    this.txtTitleContact = txtTitleContact;
    this.txtTitleEmail = txtTitleEmail;
    this.txtTitleSupport = txtTitleSupport;
    this.vSepContact = vSepContact;
    this.vSepContactRussia = vSepContactRussia;
    this.vSepEmail = vSepEmail;
    this.vSepSupport = vSepSupport;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent lends LayoutParams and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so any parent only supplies LayoutParams. addView below does the
    // attaching, and bind gets the ScrollView root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_call, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing. ciCallSupport
      // is checked first, so if both it and vSepSupport are absent, only ciCallSupport is named.
      id = R.id.ciCallSupport;
      CallItemView ciCallSupport = (CallItemView) ViewFinder.findChildView(id, rootView);
      if (ciCallSupport == null) {
        break missingId;
      }

      id = R.id.ciContact;
      CallItemView ciContact = (CallItemView) ViewFinder.findChildView(id, rootView);
      if (ciContact == null) {
        break missingId;
      }

      id = R.id.ciContactRussia;
      CallItemView ciContactRussia = (CallItemView) ViewFinder.findChildView(id, rootView);
      if (ciContactRussia == null) {
        break missingId;
      }

      id = R.id.clEmail;
      ConstraintLayout clEmail = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.imgEmail;
      ImageView imgEmail = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.txtContentContact;
      TextView txtContentContact = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtContentContact == null) {
        break missingId;
      }

      id = R.id.txtContentEmail;
      TextView txtContentEmail = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtContentEmail == null) {
        break missingId;
      }

      id = R.id.txtContentSupport;
      TextView txtContentSupport = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtContentSupport == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtTitleContact;
      TextView txtTitleContact = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtTitleContact == null) {
        break missingId;
      }

      id = R.id.txtTitleEmail;
      TextView txtTitleEmail = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtTitleEmail == null) {
        break missingId;
      }

      id = R.id.txtTitleSupport;
      TextView txtTitleSupport = (TextView) ViewFinder.findChildView(id, rootView);
      if (txtTitleSupport == null) {
        break missingId;
      }

      id = R.id.vSepContact;
      // findChildView already returns View, so unlike the entries above no cast is applied.
      View vSepContact = ViewFinder.findChildView(id, rootView);
      if (vSepContact == null) {
        break missingId;
      }

      id = R.id.vSepContactRussia;
      View vSepContactRussia = ViewFinder.findChildView(id, rootView);
      if (vSepContactRussia == null) {
        break missingId;
      }

      id = R.id.vSepEmail;
      View vSepEmail = ViewFinder.findChildView(id, rootView);
      if (vSepEmail == null) {
        break missingId;
      }

      id = R.id.vSepSupport;
      View vSepSupport = ViewFinder.findChildView(id, rootView);
      if (vSepSupport == null) {
        break missingId;
      }

      // The ScrollView cast is applied only here, so a root of another type throws
      // ClassCastException only after every child was found.
      return new FragmentCallBinding((ScrollView) rootView, ciCallSupport, ciContact,
          ciContactRussia, clEmail, imgEmail, txtContentContact, txtContentEmail, txtContentSupport,
          txtEmail, txtTitleContact, txtTitleEmail, txtTitleSupport, vSepContact, vSepContactRussia,
          vSepEmail, vSepSupport);
    }
    // id still holds the value set just before the failed check. For example, it is R.id.vSepEmail
    // when that is the first separator missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

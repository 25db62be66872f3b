/*
 * Binds the views of the activity_call_short layout, whose root is a ScrollView, to typed final
 * fields so callers reach them without repeated lookups. Either inflate overload builds the view
 * tree from the layout resource and hands its root to bind. bind looks up each required child by
 * id, casts it to its expected type and passes all of them to the private constructor. If a lookup
 * yields null, bind stops at that view and throws with the resource name of its id, so a binding
 * that is returned holds every view.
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
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.authority.R;
import ru.cyritec.mobile.kit.ui.communication.CallItemView;
import ru.cyritec.mobile.kit.ui.toolbar.Toolbar;

/**
 * Instances come only from bind, since the constructor is private; each field points into the same
 * tree that getRoot returns.
 */
public final class ActivityCallShortBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * ciContact and ciContactRussia use the custom CallItemView type, so the layout must declare
   * those ids with that class or the cast in bind fails.
   */
  @NonNull
  public final CallItemView ciContact;

  @NonNull
  public final CallItemView ciContactRussia;

  @NonNull
  public final 
  CardView cvLetters;

  @NonNull
  public final 
  CardView cvNotifications;

  @NonNull
  public final 
  CardView cvSupport;

  @NonNull
  public final 
  ImageView ivLetters;

  @NonNull
  public final 
  ImageView ivNotifications;

  @NonNull
  public final 
  ImageView ivSupport;

  /**
   * The type is the kit Toolbar imported above; the constructor and bind refer to the same class
   * by its simple name.
   */
  @NonNull
  public final ru.cyritec.mobile.kit.ui.toolbar.Toolbar toolbar;

  @NonNull
  public final 
  TextView tvLetterTitle;

  @NonNull
  public final 
  TextView tvLettersBadgeCount;

  @NonNull
  public final 
  TextView tvLettersDescription;

  @NonNull
  public final 
  TextView tvNotificationsBadgeCount;

  @NonNull
  public final 
  TextView tvNotificationsDescription;

  @NonNull
  public final 
  TextView tvNotificationsTitle;

  @NonNull
  public final 
  TextView tvSupportBadgeCount;

  @NonNull
  public final 
  TextView tvSupportDescription;

  @NonNull
  public final 
  TextView tvSupportTitle;

  @NonNull
  public final TextView txtContentContact;

  @NonNull
  public final TextView txtTitleContact;

  /**
   * vSepContact and vSepContactRussia are held as plain View, so bind needs no cast for them and
   * any view type with these ids is accepted.
   */
  @NonNull
  public final 
  View vSepContact;

  @NonNull
  public final 
  View vSepContactRussia;

  /**
   * Only bind calls this; it stores the references as given and does no checks of its own, relying
   * on bind having rejected nulls.
   */
  private ActivityCallShortBinding(@NonNull ScrollView rootView, @NonNull CallItemView ciContact,
      @NonNull CallItemView ciContactRussia, @NonNull CardView cvLetters,
      @NonNull CardView cvNotifications, @NonNull CardView cvSupport, @NonNull ImageView ivLetters,
      @NonNull ImageView ivNotifications, @NonNull ImageView ivSupport,
      @NonNull Toolbar toolbar, @NonNull TextView tvLetterTitle,
      @NonNull TextView tvLettersBadgeCount, @NonNull TextView tvLettersDescription,
      @NonNull TextView tvNotificationsBadgeCount,
      @NonNull TextView tvNotificationsDescription, @NonNull TextView tvNotificationsTitle,
      @NonNull TextView tvSupportBadgeCount, @NonNull TextView tvSupportDescription,
      @NonNull TextView tvSupportTitle, @NonNull TextView txtContentContact,
      @NonNull TextView txtTitleContact, @NonNull View vSepContact,
      @NonNull View vSepContactRussia) {
    this.rootView = rootView;
    this.ciContact = ciContact;
    this.ciContactRussia = ciContactRussia;
    this.cvLetters = cvLetters;
    this.cvNotifications = cvNotifications;
    this.cvSupport = cvSupport;
    this.ivLetters = ivLetters;
    this.ivNotifications = ivNotifications;
    this.ivSupport = ivSupport;
    this.toolbar = toolbar;
    this.tvLetterTitle = tvLetterTitle;
    this.tvLettersBadgeCount = tvLettersBadgeCount;
    this.tvLettersDescription = tvLettersDescription;
    this.tvNotificationsBadgeCount = tvNotificationsBadgeCount;
    this.tvNotificationsDescription = tvNotificationsDescription;
    this.tvNotificationsTitle = tvNotificationsTitle;
    this.tvSupportBadgeCount = tvSupportBadgeCount;
    this.tvSupportDescription = tvSupportDescription;
    this.tvSupportTitle = tvSupportTitle;
    this.txtContentContact = txtContentContact;
    this.txtTitleContact = txtTitleContact;
    this.vSepContact = vSepContact;
    this.vSepContactRussia = vSepContactRussia;
  }

  /**
   * Returns the ScrollView that bind passed in, typed as ScrollView rather than View so callers
   * can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent, as when the root is handed straight to an activity.
   */
  @NonNull
  public static ActivityCallShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated with attachToRoot false, so inflate returns the layout's own root
   * rather than parent, while a non-null parent still lends its layout params. Attaching is then
   * done by hand, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityCallShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_call_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views one at a time in a fixed order and leaves the labelled block at the first
   * null, so only the first missing id is reported even if several are absent.
   */
  @NonNull
  public static ActivityCallShortBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The block ends in a return, so a break is the only way to reach the throw below.
    missingId: {
      id = R.id.ciContact;
      // If a view with this id exists but has another type, the cast throws ClassCastException
      // instead of the missing-view error.
      CallItemView ciContact = (CallItemView) ViewFinder.findView(id, rootView);
      if (ciContact == null) {
        break missingId;
      }

      id = R.id.ciContactRussia;
      CallItemView ciContactRussia = (CallItemView) ViewFinder.findView(id, rootView);
      if (ciContactRussia == null) {
        break missingId;
      }

      id = R.id.cvLetters;
      CardView cvLetters = (CardView) ViewFinder.findView(id, rootView);
      if (cvLetters == null) {
        break missingId;
      }

      id = R.id.cvNotifications;
      CardView cvNotifications = (CardView) ViewFinder.findView(id, rootView);
      if (cvNotifications == null) {
        break missingId;
      }

      id = R.id.cvSupport;
      CardView cvSupport = (CardView) ViewFinder.findView(id, rootView);
      if (cvSupport == null) {
        break missingId;
      }

      id = R.id.ivLetters;
      ImageView ivLetters = (ImageView) ViewFinder.findView(id, rootView);
      if (ivLetters == null) {
        break missingId;
      }

      id = R.id.ivNotifications;
      ImageView ivNotifications = (ImageView) ViewFinder.findView(id, rootView);
      if (ivNotifications == null) {
        break missingId;
      }

      id = R.id.ivSupport;
      ImageView ivSupport = (ImageView) ViewFinder.findView(id, rootView);
      if (ivSupport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLetterTitle;
      TextView tvLetterTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvLetterTitle == null) {
        break missingId;
      }

      id = R.id.tvLettersBadgeCount;
      TextView tvLettersBadgeCount = (TextView) ViewFinder.findView(id, rootView);
      if (tvLettersBadgeCount == null) {
        break missingId;
      }

      id = R.id.tvLettersDescription;
      TextView tvLettersDescription = (TextView) ViewFinder.findView(id, rootView);
      if (tvLettersDescription == null) {
        break missingId;
      }

      id = R.id.tvNotificationsBadgeCount;
      TextView tvNotificationsBadgeCount = (TextView) ViewFinder.findView(id, rootView);
      if (tvNotificationsBadgeCount == null) {
        break missingId;
      }

      id = R.id.tvNotificationsDescription;
      TextView tvNotificationsDescription = (TextView) ViewFinder.findView(id, rootView);
      if (tvNotificationsDescription == null) {
        break missingId;
      }

      id = R.id.tvNotificationsTitle;
      TextView tvNotificationsTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.tvSupportBadgeCount;
      TextView tvSupportBadgeCount = (TextView) ViewFinder.findView(id, rootView);
      if (tvSupportBadgeCount == null) {
        break missingId;
      }

      id = R.id.tvSupportDescription;
      TextView tvSupportDescription = (TextView) ViewFinder.findView(id, rootView);
      if (tvSupportDescription == null) {
        break missingId;
      }

      id = R.id.tvSupportTitle;
      TextView tvSupportTitle = (TextView) ViewFinder.findView(id, rootView);
      if (tvSupportTitle == null) {
        break missingId;
      }

      id = R.id.txtContentContact;
      TextView txtContentContact = (TextView) ViewFinder.findView(id, rootView);
      if (txtContentContact == null) {
        break missingId;
      }

      id = R.id.txtTitleContact;
      TextView txtTitleContact = (TextView) ViewFinder.findView(id, rootView);
      if (txtTitleContact == null) {
        break missingId;
      }

      id = R.id.vSepContact;
      View vSepContact = ViewFinder.findView(id, rootView);
      if (vSepContact == null) {
        break missingId;
      }

      id = R.id.vSepContactRussia;
      View vSepContactRussia = ViewFinder.findView(id, rootView);
      if (vSepContactRussia == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ScrollView; any other type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityCallShortBinding((ScrollView) rootView, ciContact, ciContactRussia,
          cvLetters, cvNotifications, cvSupport, ivLetters, ivNotifications, ivSupport, toolbar,
          tvLetterTitle, tvLettersBadgeCount, tvLettersDescription, tvNotificationsBadgeCount,
          tvNotificationsDescription, tvNotificationsTitle, tvSupportBadgeCount,
          tvSupportDescription, tvSupportTitle, txtContentContact, txtTitleContact, vSepContact,
          vSepContactRussia);
    }
    // id holds the value from the failed lookup; for example, if cvSupport is null, id is
    // R.id.cvSupport and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id therefore fails at bind time, not later when a field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

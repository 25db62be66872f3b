/*
 * Binds test_custom_time_rule_sheet and exposes a SwitchCompat, four EditTexts for the start and
 * end hour and minute inside a LinearLayout, and two TextViews as typed fields. inflate loads the
 * layout and hands its root to bind. bind resolves the children found by id and assigns the root
 * itself to clRoot. A missing child ends the lookups at once and throws a NullPointerException
 * that carries its resource name. No text is read, parsed or checked here, so callers must read
 * and validate the EditText values themselves.
 */
package ru.cyritec.fx_online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.fx_online.R;

public final class TestCustomTimeRuleSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Holds the view reference only. Reading the entered text, and checking that it is a valid hour,
   * is left to whoever uses the binding.
   */
  @NonNull
  public final EditText etEndHour;

  @NonNull
  public final EditText etEndMinute;

  @NonNull
  public final EditText etStartHour;

  @NonNull
  public final EditText etStartMinute;

  @NonNull
  public final LinearLayout llFields;

  @NonNull
  public final SwitchCompat scCustomTimeRule;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, and only after all eight lookups succeed.
   */
  private TestCustomTimeRuleSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clRoot,
      @NonNull EditText etEndHour, @NonNull EditText etEndMinute, @NonNull EditText etStartHour,
      @NonNull EditText etStartMinute, @NonNull LinearLayout llFields,
      @NonNull SwitchCompat scCustomTimeRule, @NonNull TextView tvApply, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.etEndHour = etEndHour;
    this.etEndMinute = etEndMinute;
    this.etStartHour = etStartHour;
    this.etStartMinute = etStartMinute;
    this.llFields = llFields;
    this.scCustomTimeRule = scCustomTimeRule;
    this.tvApply = tvApply;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestCustomTimeRuleSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params only, since attachToRoot is false. It is attached by
   * addView when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static TestCustomTimeRuleSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_custom_time_rule_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestCustomTimeRuleSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Order is clContent, etEndHour, etEndMinute, etStartHour, etStartMinute, llFields,
    // scCustomTimeRule, tvApply, tvTitle, so the end fields are checked before the start fields.
    // If etEndMinute and etStartHour are both missing, only etEndMinute is reported.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      // Assigned from the root without a lookup or null check. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.etEndHour;
      EditText etEndHour = (EditText) ViewFinder.find(id, rootView);
      if (etEndHour == null) {
        break missingId;
      }

      id = R.id.etEndMinute;
      EditText etEndMinute = (EditText) ViewFinder.find(id, rootView);
      if (etEndMinute == null) {
        break missingId;
      }

      id = R.id.etStartHour;
      EditText etStartHour = (EditText) ViewFinder.find(id, rootView);
      if (etStartHour == null) {
        break missingId;
      }

      id = R.id.etStartMinute;
      EditText etStartMinute = (EditText) ViewFinder.find(id, rootView);
      if (etStartMinute == null) {
        break missingId;
      }

      id = R.id.llFields;
      LinearLayout llFields = (LinearLayout) ViewFinder.find(id, rootView);
      if (llFields == null) {
        break missingId;
      }

      id = R.id.scCustomTimeRule;
      SwitchCompat scCustomTimeRule = (SwitchCompat) ViewFinder.find(id, rootView);
      if (scCustomTimeRule == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = (TextView) ViewFinder.find(id, rootView);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.find(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The root is cast again, giving the
      // same instance as clRoot.
      return new TestCustomTimeRuleSheetBinding((ConstraintLayout) rootView, clContent, clRoot,
          etEndHour, etEndMinute, etStartHour, etStartMinute, llFields, scCustomTimeRule, tvApply,
          tvTitle);
    }
    // Example: a layout lacking tvApply leaves id at R.id.tvApply, and the message ends in
    // ":id/tvApply".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

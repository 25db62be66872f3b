/*
 * Holds typed references to the views of the item_action layout, so callers can fill them without
 * looking each one up again. Both inflate overloads inflate that layout and hand its root to bind.
 * bind casts the root to LinearLayout, looks up the other forty-four views by id in a fixed order,
 * and passes them all to the private constructor. The first lookup that yields null stops the
 * search and becomes a NullPointerException naming that view's resource, so any instance that
 * exists has every field set. The root appears twice, as the private rootView behind getRoot and
 * as the public llAction.
 */
package ru.cyritec.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.cyritec.base.util.ViewFinder;

import ru.cyritec.operation.R;

public final class ItemActionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and to llAction, so the two fields
   * always refer to one view.
   */
  private final LinearLayout rootView;

  public final LinearLayout llAction;

  public final LinearLayout llActionBase;

  public final LinearLayout llActionDocReason;

  public final LinearLayout llActionKbk;

  public final LinearLayout llActionOktmo;

  public final LinearLayout llActionPeriod;

  public final LinearLayout llActionStatus;

  public final LinearLayout llActionSubTitle;

  public final LinearLayout llActionUin;

  public final LinearLayout llActionUip;

  public final LinearLayout llCodeCurrencyOrder;

  public final LinearLayout llCodeVo;

  public final LinearLayout llDatePay;

  public final LinearLayout llDateReason;

  public final LinearLayout llLimitOperation;

  public final LinearLayout llLinePay;

  public final LinearLayout llSumOrder;

  public final LinearLayout llTax;

  public final LinearLayout llTypeEarly;

  public final LinearLayout llUnk;

  public final LinearLayout llUrgent;

  public final LinearLayout llWaitOrder;

  public final TextView txtActionBase;

  public final TextView txtActionContent;

  public final TextView txtActionDocReason;

  public final TextView txtActionKbk;

  public final TextView txtActionOktmo;

  public final TextView txtActionPeriod;

  public final TextView txtActionStatus;

  public final TextView txtActionTitle;

  public final TextView txtActionUin;

  public final TextView txtActionUip;

  public final TextView txtCodeCurrencyOrder;

  public final TextView txtCodeVo;

  public final TextView txtDatePay;

  public final TextView txtDateReason;

  public final TextView txtLimitOperation;

  public final TextView txtLinePay;

  public final TextView txtSumOrder;

  public final TextView txtTax;

  public final TextView txtTypeEarly;

  public final TextView txtUnk;

  public final TextView txtUrgent;

  public final TextView txtWaitOrder;

  /**
   * Declared as plain View, the only child field here without a narrower type.
   */
  public final View vFull;

  /**
   * Private, so bind is the only way to build an instance. It stores its arguments without
   * checking them and relies on bind having rejected nulls first.
   */
  private ItemActionBinding(LinearLayout rootView, LinearLayout llAction,
      LinearLayout llActionBase, LinearLayout llActionDocReason,
      LinearLayout llActionKbk, LinearLayout llActionOktmo,
      LinearLayout llActionPeriod, LinearLayout llActionStatus,
      LinearLayout llActionSubTitle, LinearLayout llActionUin,
      LinearLayout llActionUip, LinearLayout llCodeCurrencyOrder,
      LinearLayout llCodeVo, LinearLayout llDatePay,
      LinearLayout llDateReason, LinearLayout llLimitOperation,
      LinearLayout llLinePay, LinearLayout llSumOrder, LinearLayout llTax,
      LinearLayout llTypeEarly, LinearLayout llUnk, LinearLayout llUrgent,
      LinearLayout llWaitOrder, TextView txtActionBase,
      TextView txtActionContent, TextView txtActionDocReason,
      TextView txtActionKbk, TextView txtActionOktmo,
      TextView txtActionPeriod, TextView txtActionStatus,
      TextView txtActionTitle, TextView txtActionUin, TextView txtActionUip,
      TextView txtCodeCurrencyOrder, TextView txtCodeVo,
      TextView txtDatePay, TextView txtDateReason,
      TextView txtLimitOperation, TextView txtLinePay,
      TextView txtSumOrder, TextView txtTax, TextView txtTypeEarly,
      TextView txtUnk, TextView txtUrgent, TextView txtWaitOrder,
      View vFull) {
    this.rootView = rootView;
    this.llAction = llAction;
    this.llActionBase = llActionBase;
    this.llActionDocReason = llActionDocReason;
    this.llActionKbk = llActionKbk;
    this.llActionOktmo = llActionOktmo;
    this.llActionPeriod = llActionPeriod;
    this.llActionStatus = llActionStatus;
    this.llActionSubTitle = llActionSubTitle;
    this.llActionUin = llActionUin;
    this.llActionUip = llActionUip;
    this.llCodeCurrencyOrder = llCodeCurrencyOrder;
    this.llCodeVo = llCodeVo;
    this.llDatePay = llDatePay;
    this.llDateReason = llDateReason;
    this.llLimitOperation = llLimitOperation;
    this.llLinePay = llLinePay;
    this.llSumOrder = llSumOrder;
    this.llTax = llTax;
    this.llTypeEarly = llTypeEarly;
    this.llUnk = llUnk;
    this.llUrgent = llUrgent;
    this.llWaitOrder = llWaitOrder;
    this.txtActionBase = txtActionBase;
    this.txtActionContent = txtActionContent;
    this.txtActionDocReason = txtActionDocReason;
    this.txtActionKbk = txtActionKbk;
    this.txtActionOktmo = txtActionOktmo;
    this.txtActionPeriod = txtActionPeriod;
    this.txtActionStatus = txtActionStatus;
    this.txtActionTitle = txtActionTitle;
    this.txtActionUin = txtActionUin;
    this.txtActionUip = txtActionUip;
    this.txtCodeCurrencyOrder = txtCodeCurrencyOrder;
    this.txtCodeVo = txtCodeVo;
    this.txtDatePay = txtDatePay;
    this.txtDateReason = txtDateReason;
    this.txtLimitOperation = txtLimitOperation;
    this.txtLinePay = txtLinePay;
    this.txtSumOrder = txtSumOrder;
    this.txtTax = txtTax;
    this.txtTypeEarly = txtTypeEarly;
    this.txtUnk = txtUnk;
    this.txtUrgent = txtUrgent;
    this.txtWaitOrder = txtWaitOrder;
    this.vFull = vFull;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the class bind casts the root to.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  public static ItemActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater while attachment is always passed as false. This lets the root
   * get layout params built for that parent, and adding it is then done by hand below.
   */
  public static ItemActionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_action, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing, the root is already inside
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Reads every required view under rootView and fails fast on the first one absent. Each lookup
   * goes through ViewFinder.findOptionalView, and a null result counts as missing.
   */
  public static ItemActionBinding bind(View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view exception.
    LinearLayout llAction = (LinearLayout) rootView;

    // Left with the id of the first required view that is missing.
    int id;
    // Each check writes its id before the lookup, so a break out of this labeled block leaves id
    // naming the view not found. Example: if llActionBase and llActionDocReason are found but
    // llActionKbk is not, the third check breaks with id equal to R.id.llActionKbk, and the
    // remaining forty-one lookups are skipped.
    missingId: {
      id = R.id.llActionBase;
      // Each cast runs after the lookup and before the null check. A view with the right id but
      // another class throws ClassCastException, while null passes the cast and reaches the check.
      LinearLayout llActionBase = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llActionBase == null) {
        break missingId;
      }

      id = R.id.llActionDocReason;
      LinearLayout llActionDocReason = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llActionDocReason == null) {
        break missingId;
      }

      id = R.id.llActionKbk;
      LinearLayout llActionKbk = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llActionKbk == null) {
        break missingId;
      }

      id = R.id.llActionOktmo;
      LinearLayout llActionOktmo = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llActionOktmo == null) {
        break missingId;
      }

      id = R.id.llActionPeriod;
      LinearLayout llActionPeriod = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llActionPeriod == null) {
        break missingId;
      }

      id = R.id.llActionStatus;
      LinearLayout llActionStatus = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llActionStatus == null) {
        break missingId;
      }

      // The lookup order follows the field order rather than the screen layout; it only decides
      // which id is reported when several views are missing, since the search stops at the first
      // gap.
      id = R.id.llActionSubTitle;
      LinearLayout llActionSubTitle = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llActionSubTitle == null) {
        break missingId;
      }

      id = R.id.llActionUin;
      LinearLayout llActionUin = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llActionUin == null) {
        break missingId;
      }

      id = R.id.llActionUip;
      LinearLayout llActionUip = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llActionUip == null) {
        break missingId;
      }

      id = R.id.llCodeCurrencyOrder;
      LinearLayout llCodeCurrencyOrder = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llCodeCurrencyOrder == null) {
        break missingId;
      }

      id = R.id.llCodeVo;
      LinearLayout llCodeVo = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llCodeVo == null) {
        break missingId;
      }

      id = R.id.llDatePay;
      LinearLayout llDatePay = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llDatePay == null) {
        break missingId;
      }

      id = R.id.llDateReason;
      LinearLayout llDateReason = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llDateReason == null) {
        break missingId;
      }

      id = R.id.llLimitOperation;
      LinearLayout llLimitOperation = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llLimitOperation == null) {
        break missingId;
      }

      id = R.id.llLinePay;
      LinearLayout llLinePay = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llLinePay == null) {
        break missingId;
      }

      id = R.id.llSumOrder;
      LinearLayout llSumOrder = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llSumOrder == null) {
        break missingId;
      }

      id = R.id.llTax;
      LinearLayout llTax = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llTax == null) {
        break missingId;
      }

      id = R.id.llTypeEarly;
      LinearLayout llTypeEarly = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llTypeEarly == null) {
        break missingId;
      }

      id = R.id.llUnk;
      LinearLayout llUnk = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llUnk == null) {
        break missingId;
      }

      id = R.id.llUrgent;
      LinearLayout llUrgent = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llUrgent == null) {
        break missingId;
      }

      id = R.id.llWaitOrder;
      LinearLayout llWaitOrder = (LinearLayout) ViewFinder.findOptionalView(id, rootView);
      if (llWaitOrder == null) {
        break missingId;
      }

      // TextView lookups start only after all twenty-one LinearLayout lookups have succeeded, so a
      // missing row container is always reported before any missing text.
      id = R.id.txtActionBase;
      TextView txtActionBase = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtActionBase == null) {
        break missingId;
      }

      id = R.id.txtActionContent;
      TextView txtActionContent = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtActionContent == null) {
        break missingId;
      }

      id = R.id.txtActionDocReason;
      TextView txtActionDocReason = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtActionDocReason == null) {
        break missingId;
      }

      id = R.id.txtActionKbk;
      TextView txtActionKbk = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtActionKbk == null) {
        break missingId;
      }

      id = R.id.txtActionOktmo;
      TextView txtActionOktmo = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtActionOktmo == null) {
        break missingId;
      }

      id = R.id.txtActionPeriod;
      TextView txtActionPeriod = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtActionPeriod == null) {
        break missingId;
      }

      id = R.id.txtActionStatus;
      TextView txtActionStatus = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtActionStatus == null) {
        break missingId;
      }

      id = R.id.txtActionTitle;
      TextView txtActionTitle = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtActionTitle == null) {
        break missingId;
      }

      id = R.id.txtActionUin;
      TextView txtActionUin = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtActionUin == null) {
        break missingId;
      }

      id = R.id.txtActionUip;
      TextView txtActionUip = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtActionUip == null) {
        break missingId;
      }

      id = R.id.txtCodeCurrencyOrder;
      TextView txtCodeCurrencyOrder = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtCodeCurrencyOrder == null) {
        break missingId;
      }

      id = R.id.txtCodeVo;
      TextView txtCodeVo = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtCodeVo == null) {
        break missingId;
      }

      id = R.id.txtDatePay;
      TextView txtDatePay = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtDatePay == null) {
        break missingId;
      }

      id = R.id.txtDateReason;
      TextView txtDateReason = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtDateReason == null) {
        break missingId;
      }

      id = R.id.txtLimitOperation;
      TextView txtLimitOperation = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtLimitOperation == null) {
        break missingId;
      }

      id = R.id.txtLinePay;
      TextView txtLinePay = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtLinePay == null) {
        break missingId;
      }

      id = R.id.txtSumOrder;
      TextView txtSumOrder = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtSumOrder == null) {
        break missingId;
      }

      id = R.id.txtTax;
      TextView txtTax = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtTax == null) {
        break missingId;
      }

      id = R.id.txtTypeEarly;
      TextView txtTypeEarly = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtTypeEarly == null) {
        break missingId;
      }

      id = R.id.txtUnk;
      TextView txtUnk = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtUnk == null) {
        break missingId;
      }

      id = R.id.txtUrgent;
      TextView txtUrgent = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtUrgent == null) {
        break missingId;
      }

      id = R.id.txtWaitOrder;
      TextView txtWaitOrder = (TextView) ViewFinder.findOptionalView(id, rootView);
      if (txtWaitOrder == null) {
        break missingId;
      }

      // This is the last check, so reaching the constructor call below means all forty-four
      // lookups returned non-null.
      id = R.id.vFull;
      // No cast here, so a view of any class carrying this id is accepted.
      View vFull = ViewFinder.findOptionalView(id, rootView);
      if (vFull == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, so their order must match the
      // constructor's parameter list exactly, or views get wired to the wrong fields without a
      // compile error. rootView is cast again for the first argument, and llAction, the earlier
      // cast of the same object, fills the second.
      return new ItemActionBinding((LinearLayout) rootView, llAction, llActionBase,
          llActionDocReason, llActionKbk, llActionOktmo, llActionPeriod, llActionStatus,
          llActionSubTitle, llActionUin, llActionUip, llCodeCurrencyOrder, llCodeVo, llDatePay,
          llDateReason, llLimitOperation, llLinePay, llSumOrder, llTax, llTypeEarly, llUnk, llUrgent,
          llWaitOrder, txtActionBase, txtActionContent, txtActionDocReason, txtActionKbk,
          txtActionOktmo, txtActionPeriod, txtActionStatus, txtActionTitle, txtActionUin,
          txtActionUip, txtCodeCurrencyOrder, txtCodeVo, txtDatePay, txtDateReason,
          txtLimitOperation, txtLinePay, txtSumOrder, txtTax, txtTypeEarly, txtUnk, txtUrgent,
          txtWaitOrder, vFull);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // of the form package:type/entry, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and of both inflate overloads
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

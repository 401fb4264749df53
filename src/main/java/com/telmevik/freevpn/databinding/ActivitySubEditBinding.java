/*
 * Ties the activity_sub_edit layout to typed fields. Both inflate methods build the view tree and
 * pass its root to bind, which finds the enable check box and the remarks and URL text fields
 * under a ScrollView root. A binding is built only once all three views are found, so callers can
 * use each field without a null check.
 */
package com.telmevik.freevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmevik.freevpn.R;

public final class ActivitySubEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox chkEnable;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final EditText etUrl;

  private ActivitySubEditBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox chkEnable, @NonNull EditText etRemarks, @NonNull EditText etUrl) {
    this.rootView = rootView;
    this.chkEnable = chkEnable;
    this.etRemarks = etRemarks;
    this.etUrl = etUrl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root is detached and the caller must
    // place getRoot() on screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's own root rather than the
    // parent. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sub_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubEditBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the first missing view, in the order
    // chk_enable, et_remarks, et_url.
    int id;
    missingId: {
      id = R.id.chk_enable;
      AppCompatCheckBox chkEnable = ViewBindings.findChildViewById(rootView, id);
      if (chkEnable == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new ActivitySubEditBinding((ScrollView) rootView, chkEnable, etRemarks, etUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

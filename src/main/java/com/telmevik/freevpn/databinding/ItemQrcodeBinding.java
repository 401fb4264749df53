/*
 * Ties the item_qrcode layout to a typed field: the ImageView found under a LinearLayout root.
 * inflate builds the tree and passes its root to bind, which returns the binding or throws an
 * exception naming iv_qcode if that view is missing.
 */
package com.telmevik.freevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmevik.freevpn.R;

public final class ItemQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQcode;

  private ItemQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQcode) {
    this.rootView = rootView;
    this.ivQcode = ivQcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, so the returned view is the layout root. The check below
    // attaches it only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers only views below the root, so iv_qcode cannot be the root itself.
      id = R.id.iv_qcode;
      ImageView ivQcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQcode == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemQrcodeBinding((LinearLayout) rootView, ivQcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

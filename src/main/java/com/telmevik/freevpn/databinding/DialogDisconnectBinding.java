/*
 * Ties the dialog_disconnect layout to typed fields: an accept button, a cancel button and an
 * inner LinearLayout, all found below a LinearLayout root. bind does the three lookups in order
 * and builds the binding only when all of them succeed. The inflate overloads first create the
 * tree and then pass its root to bind.
 */
package com.telmevik.freevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmevik.freevpn.R;

public final class DialogDisconnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bAccept;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final LinearLayout lDialogDisconnect;

  private DialogDisconnectBinding(@NonNull LinearLayout rootView, @NonNull Button bAccept,
      @NonNull Button bCancel, @NonNull LinearLayout lDialogDisconnect) {
    this.rootView = rootView;
    this.bAccept = bAccept;
    this.bCancel = bCancel;
    this.lDialogDisconnect = lDialogDisconnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout's own root; the parent only shapes layout
    // parameters until the addView below.
    View root = inflater.inflate(R.layout.dialog_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisconnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run bAccept, bCancel, lDialogDisconnect. The first view not found ends the
      // block with id still set to its ID.
      id = R.id.bAccept;
      Button bAccept = ViewBindings.findChildViewById(rootView, id);
      if (bAccept == null) {
        break missingId;
      }

      id = R.id.bCancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so this LinearLayout is a descendant and
      // a different view from getRoot().
      id = R.id.lDialogDisconnect;
      LinearLayout lDialogDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (lDialogDisconnect == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogDisconnectBinding((LinearLayout) rootView, bAccept, bCancel,
          lDialogDisconnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

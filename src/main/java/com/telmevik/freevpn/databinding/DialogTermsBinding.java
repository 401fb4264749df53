/*
 * Ties the dialog_terms layout to typed fields: a button plus title and description text views
 * under a LinearLayout root. The inflate methods create the view tree and pass its root to bind.
 * bind looks up each ID and either returns a binding holding all three views or throws an
 * exception naming the first one missing.
 */
package com.telmevik.freevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmevik.freevpn.R;

public final class DialogTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final TextView updateDescription;

  @NonNull
  public final TextView updateTitle;

  private DialogTermsBinding(@NonNull LinearLayout rootView, @NonNull Button updateButton,
      @NonNull TextView updateDescription, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.updateButton = updateButton;
    this.updateDescription = updateDescription;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so the root takes no layout parameters
    // from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the shared error code
    // below, with id left on the view that was not found.
    missingId: {
      // DialogUpdateBinding uses the same update_* IDs. Each binding searches only the tree it is
      // given, so the shared names do not clash.
      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.update_description;
      TextView updateDescription = ViewBindings.findChildViewById(rootView, id);
      if (updateDescription == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      return new DialogTermsBinding((LinearLayout) rootView, updateButton, updateDescription,
          updateTitle);
    }
    // Only reached by a break. The numeric ID becomes its resource name so that the exception says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

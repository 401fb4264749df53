/*
 * Gives typed access to the three child views of the item_recycler_user_asset layout: two
 * TextViews and a LinearLayout. inflate builds the layout and passes its root to bind. bind finds
 * asset_name, asset_properties and layout_remove in that order and throws if any is missing, so a
 * constructed instance always has all three fields set.
 */
package com.telmevik.freevpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmevik.freevpn.R;

public final class ItemRecyclerUserAssetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView assetProperties;

  @NonNull
  public final LinearLayout layoutRemove;

  private ItemRecyclerUserAssetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assetName, @NonNull TextView assetProperties,
      @NonNull LinearLayout layoutRemove) {
    this.rootView = rootView;
    this.assetName = assetName;
    this.assetProperties = assetProperties;
    this.layoutRemove = layoutRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerUserAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerUserAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, reaches bind. Attaching happens
    // below, and parent must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_recycler_user_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ItemRecyclerUserAssetBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break jumps to the throw with id naming the absent view. For example, if only
    // layout_remove is missing, the first two lookups succeed and the message names layout_remove.
    missingId: {
      id = R.id.asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.asset_properties;
      TextView assetProperties = ViewBindings.findChildViewById(rootView, id);
      if (assetProperties == null) {
        break missingId;
      }

      id = R.id.layout_remove;
      LinearLayout layoutRemove = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemove == null) {
        break missingId;
      }

      return new ItemRecyclerUserAssetBinding((LinearLayout) rootView, assetName, assetProperties,
          layoutRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

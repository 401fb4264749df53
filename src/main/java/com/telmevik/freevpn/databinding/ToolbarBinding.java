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

/**
 * Holds typed references to the buttons of the toolbar layout.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bChangeLanguage;

  @NonNull
  public final Button bOpenAllowedApps;

  @NonNull
  public final Button menu;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull Button bChangeLanguage,
      @NonNull Button bOpenAllowedApps, @NonNull Button menu) {
    this.rootView = rootView;
    this.bChangeLanguage = bChangeLanguage;
    this.bOpenAllowedApps = bOpenAllowedApps;
    this.menu = menu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bChangeLanguage;
      Button bChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (bChangeLanguage == null) {
        break missingId;
      }

      id = R.id.bOpenAllowedApps;
      Button bOpenAllowedApps = ViewBindings.findChildViewById(rootView, id);
      if (bOpenAllowedApps == null) {
        break missingId;
      }

      id = R.id.menu;
      Button menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      return new ToolbarBinding((LinearLayout) rootView, bChangeLanguage, bOpenAllowedApps, menu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

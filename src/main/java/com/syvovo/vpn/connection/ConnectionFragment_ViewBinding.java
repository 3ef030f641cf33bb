/*
 * Binds ConnectionFragment's six view fields from the inflated fragment view when ButterKnife.bind
 * runs in onCreateView. unbind nulls those fields and its own target. After that, the fragment's
 * null checks on switchButton skip UI updates.
 */
package com.syvovo.vpn.connection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovo.vpn.R;
import com.suke.widget.SwitchButton;

public class ConnectionFragment_ViewBinding implements Unbinder {
  private ConnectionFragment target;

  public ConnectionFragment_ViewBinding(ConnectionFragment target, View source) {
      this.target = target;
      target.flagImageView = Utils.findRequiredViewAsType(source, R.id.flag_image_view, "field 'flagImageView'", ImageView.class);
      target.connectionStateImageView = Utils.findRequiredViewAsType(source, R.id.connection_state_image_view, "field 'connectionStateImageView'", ImageView.class);
      target.countryNameTextView = Utils.findRequiredViewAsType(source, R.id.country_name_text_view, "field 'countryNameTextView'", TextView.class);
      // connectionStatusTextView is looked up by R.id.duration_text_view, so the layout's duration
      // view is the one that shows the status text.
      target.connectionStatusTextView = Utils.findRequiredViewAsType(source, R.id.duration_text_view, "field 'connectionStatusTextView'", TextView.class);
      target.ipAddressTextView = Utils.findRequiredViewAsType(source, R.id.ip_address_text_view, "field 'ipAddressTextView'", TextView.class);
      target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
      target.flagImageView = null;
      target.connectionStateImageView = null;
      target.countryNameTextView = null;
      target.connectionStatusTextView = null;
      target.ipAddressTextView = null;
      target.switchButton = null;
      // target is null after unbind, so a second unbind call throws.
      target = null;
  }
}

/*
 * Reruns the owning GroupStatusView's full row layout on any change; the view detaches it from
 * each slot's on node.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.ValueListener;

public final class LayoutListener implements ValueListener {

  final GroupStatusView owner;

  private LayoutListener(GroupStatusView client) {
    this.owner = client;
  }

  LayoutListener(GroupStatusView client, byte b) {
    this(client);
  }

  @Override
  public final void onChange(Object value, Object sender, Object node) {
    this.owner.layoutRows();
  }
}

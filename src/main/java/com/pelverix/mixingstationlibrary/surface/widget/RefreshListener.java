/*
 * Reruns the owning GroupStatusView's row layout on any change, as LayoutListener does; it is
 * detached from each slot's type node.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.ValueListener;

public final class RefreshListener implements ValueListener {

  final GroupStatusView owner;

  private RefreshListener(GroupStatusView client) {
    this.owner = client;
  }

  RefreshListener(GroupStatusView client, byte b) {
    this(client);
  }

  @Override
  public final void onChange(Object value, Object sender, Object node) {
    this.owner.layoutRows();
  }
}

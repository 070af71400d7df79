/*
 * Turns a change on any node it watches into a plain redraw of the owning GroupStatusView, with no
 * new layout; the view detaches it from each slot's source control.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.ValueListener;

public final class ElementUpdateListener implements ValueListener {

  final GroupStatusView owner;

  private ElementUpdateListener(GroupStatusView client) {
    this.owner = client;
  }

  ElementUpdateListener(GroupStatusView client, byte b) {
    this(client);
  }

  @Override
  public final void onChange(Object value, Object sender, Object node) {
    this.owner.invalidate();
  }
}

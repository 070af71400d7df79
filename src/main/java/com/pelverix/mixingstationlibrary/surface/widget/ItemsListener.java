/*
 * Hands a watched node's new value to the owning DropdownSelectorView as its item list; the value
 * must be a String[].
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import app.model.ValueListener;

public final class ItemsListener implements ValueListener {
  final DropdownSelectorView owner;

  private ItemsListener(DropdownSelectorView client) {
    this.owner = client;
  }

  ItemsListener(DropdownSelectorView client, byte b) {
    this(client);
  }

  @Override
  public final void onChange(Object value, Object sender, Object node) {
    this.owner.setItems((String[]) value);
  }
}

/*
 * Writes a pick from the DropdownSelectorView dialog back into its model, translating the clicked
 * position through indexMap when present: with {10, 20, 30}, the second row stores 20.
 */
package com.pelverix.mixingstationlibrary.surface.widget;

import android.content.DialogInterface;

final class ItemClickListener2 implements DialogInterface.OnClickListener {

  final DropdownSelectorView owner;

  ItemClickListener2(DropdownSelectorView client) {
    this.owner = client;
  }

  @Override
  public final void onClick(DialogInterface dialog, int value) {
    if (this.owner.model != null) {
      if (this.owner.indexMap != null) {
        this.owner.model.setValue(Integer.valueOf(this.owner.indexMap[value]), this);
      } else {
        this.owner.model.setValue(Integer.valueOf(value), this);
      }
    }
  }
}

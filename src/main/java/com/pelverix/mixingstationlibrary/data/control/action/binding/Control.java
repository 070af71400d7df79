/*
 * Adds a release hook, for detaching from bound sources, to the value-control interface.
 */
package com.pelverix.mixingstationlibrary.data.control.action.binding;

import com.pelverix.mixingstationlibrary.data.action.ValueControl;

public abstract class Control implements ValueControl {

	public abstract void release();
}

package com.pelverix.mixingstationlibrary.surface.dialog;

import android.util.Patterns;

import app.model.BaseNode;
import app.text.filter.CharFilter;
import app.text.filter.NumericCharFilter;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;

import java.util.regex.Pattern;

/**
 * Stands in for the connect screen's missing console address field: a text input bound to its own
 * address value, where typing is limited to digits and separators.
 */
public final class IpAddressField extends TextInputSurface {

    /**
     * Dotted IPv4 address, checked before the address is used.
     */
    public static final Pattern IP_PATTERN = Patterns.IP_ADDRESS;

    /**
     * The typed address (a String).
     */
    public final BaseNode addressValue = BaseNode.of("");

    public IpAddressField(BaseSurface surface) {
        super(surface, "Console IP", new CharFilter[]{new NumericCharFilter()});
        bind(this.addressValue);
    }
}

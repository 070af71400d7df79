/*
 * Empty interface; MixService keeps one in its public listener field.
 */
package com.pelverix.mixingstationlibrary.data.service;

public interface ServiceListener {
}

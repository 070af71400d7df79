/*
 * Empty RoutingModel, installed as Globals.handler by SurfaceActivity's static initializer.
 */
package com.pelverix.mixingstationlibrary.platform;

import app.global.RoutingModel;

public final class DefaultFileStorage implements RoutingModel {
}

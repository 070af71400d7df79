/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.pelverix.mixingstationlibrary.eula;

public final class EulaFlag {
}

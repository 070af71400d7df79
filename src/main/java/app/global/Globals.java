/*
 * Holds one shared RoutingModel in a public static field that any code can read or replace.
 */
package app.global;

public final class Globals {

    public static RoutingModel handler;

}

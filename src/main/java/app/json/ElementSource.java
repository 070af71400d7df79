/*
 * Interface for anything that can supply a ConfigNode element.
 */
package app.json;

public interface ElementSource {
    ConfigNode getElement();
}

/*
 * Anything that can report a text label through getLabel.
 */
package app.sync;

public interface Labeled {
    String getLabel();
}

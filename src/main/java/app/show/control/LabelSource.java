/*
 * Maps a slot index to display text; CueBank and SceneBank implement it.
 */
package app.show.control;

public interface LabelSource {
   String label(int i);
}

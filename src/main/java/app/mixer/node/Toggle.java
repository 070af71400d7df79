/*
 * Holds a mute node that starts false for each instance, and two links that start null.
 */
package app.mixer.node;

import app.model.BaseNode;

public class Toggle {
    public BaseNode muteState = BaseNode.of(false);
    public BaseNode sendLink;
    public BaseNode outputLink;
}

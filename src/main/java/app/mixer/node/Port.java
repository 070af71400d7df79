/*
 * Updatable holder for two delay nodes; update does nothing by default.
 */
package app.mixer.node;

import app.model.BaseNode;

public class Port implements Updatable {
    public BaseNode delayOn;
    public BaseNode delayTime;

    @Override
    public void update() {
    }
}

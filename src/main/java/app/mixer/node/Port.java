package app.mixer.node;

import app.model.BaseNode;

/**
 * update does nothing here, and both nodes start null.
 */
public class Port implements Updatable {
    public BaseNode primary;
    public BaseNode secondary;

    @Override
    public void update() {
    }
}

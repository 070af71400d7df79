package console;

public final class FullConsoleSettings extends ExtendedConsoleSettings {

    /**
     * Same layout and inverted colors as the extended settings, with sync (the node-by-node sync of
     * firmware 2.05 and up) switched on.
     */
    public FullConsoleSettings() {
        sync = true;
    }
}

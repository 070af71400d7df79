package console;

public final class FullConsoleSettings extends ExtendedConsoleSettings {

    /**
     * Same layout and inverted colors as the extended settings, with fullLayout switched on.
     */
    public FullConsoleSettings() {
        fullLayout = true;
    }
}

/*
 * Reuses the base layout with custom off, then sets inverted colors.
 */
package console;

import app.mixer.colors.InvertedColors;

public class ExtendedConsoleSettings extends ConsoleSettings {

    public ExtendedConsoleSettings() {
        super(false);
        colors = new InvertedColors();
    }
}

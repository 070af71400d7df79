package console;

import app.mixer.colors.BasicColors;
import app.track.BaseSettings;

/**
 * Channel counts and track base offsets: buses at 32, matrices 40, DCAs 48, FX 64, main 70, mono
 * 72. Colors are set only when custom.
 */
public class ConsoleSettings extends BaseSettings {

    public ConsoleSettings(boolean custom) {
        channelCount = 32;
        auxCount = 8;
        fxCount = 8;
        busCount = 16;
        matrixCount = 6;
        groupCount = 2;
        dcaCount = 8;
        busBase = 32;
        matrixBase = 40;
        dcaBase = 48;
        fxBase = 64;
        mainBase = 70;
        monoBase = 72;
        if (custom) {
            colors = new BasicColors();
        }
    }

    @Override
    public final String getPrefix() {
        return "/";
    }
}

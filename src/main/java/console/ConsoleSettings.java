package console;

import app.mixer.colors.BasicColors;
import app.track.BaseSettings;

/**
 * Channel counts and the track index where each range ends: channels 32, aux inputs 40, FX 48,
 * buses 64, matrices 70, mains 72. Colors are set only when custom.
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
        channelEnd = 32;
        auxEnd = 40;
        fxEnd = 48;
        busEnd = 64;
        mtxEnd = 70;
        dcaStart = 72;
        if (custom) {
            colors = new BasicColors();
        }
    }

    @Override
    public final String getLabel() {
        return "/";
    }
}

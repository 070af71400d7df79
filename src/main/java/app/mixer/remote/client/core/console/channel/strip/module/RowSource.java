package app.mixer.remote.client.core.console.channel.strip.module;

import app.grid.Row;
import app.mixer.node.ParamSource;
import app.model.BaseNode;

/**
 * The bands of a graphic EQ effect row that an input channel inserts: the 32 parameters of one
 * side of the row (the 31 third-octave band gains, with their centre frequencies in Hz, then the
 * side's level), as the 32 GEQ meters show them. The second side starts at parameter 33.
 */
public final class RowSource extends ParamSource {

    private static final float[] FREQUENCIES = { 20f, 25f, 31.5f, 40f, 50f, 63f, 80f, 100f, 125f,
            160f, 200f, 250f, 315f, 400f, 500f, 630f, 800f, 1000f, 1250f, 1600f, 2000f, 2500f, 3150f,
            4000f, 5000f, 6300f, 8000f, 10000f, 12500f, 16000f, 20000f };

    private static final String[] NAMES = { "20", "25", "31.5", "40", "50", "63", "80", "100",
            "125", "160", "200", "250", "315", "400", "500", "630", "800", "1k", "1k25", "1k6", "2k",
            "2k5", "3k15", "4k", "5k", "6k3", "8k", "10k", "12k5", "16k", "20k", "Lvl" };

    public RowSource(Row row, boolean secondSide) {
        int offset = secondSide ? 32 : 0;
        nodes = new BaseNode[NAMES.length];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = row.cellStates[offset + i];
        }
    }

    @Override
    public String[] getNames() {
        return NAMES;
    }

    @Override
    public float[] getValues() {
        return FREQUENCIES;
    }
}

package mixer;

import a.a.b.a.a.b.o.channel.MixerRev2;
import a.a.b.a.a.b.o.channel.MixerRev204;
import a.a.b.a.a.b.o.channel.MixerRev205;
import a.a.b.a.a.b.o.channel.MixerRev210;
import a.a.b.a.a.b.o.channel.StandardMixerModel;
import app.mixer.sync.InfoListener;
import app.net.HostInfo;
import app.network.handler.AbstractConnectionHandler;
import app.text.LabeledSource;
import app.track.BaseSettings;
import app.track.TrackContainer;
import app.ui.labels.ControlLabels;
import app.ui.labels.LabelSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Source for the X32/M32 family. The concrete model is chosen by matching the firmware the console
 * reports against each revision's versions.
 */
public final class X32Model extends LabeledSource {

    public X32Model() {
        super("X32/M32");
    }

    @Override
    public final BaseSettings getPalette() {
        return new StandardMixerModel(this, true).createOptions();
    }

    @Override
    public final AbstractConnectionHandler getOptions() {
        return new InfoListener();
    }

    @Override
    public final TrackContainer createSheet(HostInfo record,
            AbstractConnectionHandler handler, boolean extended) {
        // Candidates are tried in this order and the first match wins, so a version shared by two
        // revisions resolves to the earlier one.
        TrackContainer[] models = { new StandardMixerModel(this, extended),
                new MixerRev2(this, extended),
                new MixerRev204(this, extended),
                new MixerRev205(this, extended),
                new MixerRev210(this, extended) };
        // The bound 5 must stay equal to the number of candidates above.
        for (int i = 0; i < 5; i++) {
            TrackContainer model = models[i];
            // Spaces are removed from the alias before an exact, case-sensitive comparison with
            // each version.
            String name = record.alias.replaceAll(" ", "");
            String[] aliases = model.getVersions();
            int x = aliases.length;
            boolean found = false;
            for (int j = 0; j < x; j++) {
                if (name.equals(aliases[j])) {
                    found = true;
                    break;
                }
            }
            if (found) {
                return model;
            }
        }
        // Null means no listed revision recognised the alias.
        return null;
    }

    @Override
    public final TrackContainer createSheetNamed(String label,
            AbstractConnectionHandler handler, boolean extended) {
        // The label is ignored, so this always builds MixerRev210.
        return new MixerRev210(this, extended);
    }

    @Override
    public final String[] getHeaders() {
        return new String[] { "X32/M32" };
    }

    @Override
    public final String[] getFooters() {
        // The first entry means no restriction. It is followed by Bus 1-16, Mtx 1-6 and Mono, 24
        // names in all.
        List<String> names = new ArrayList<>();
        names.add("No restrictions");
        for (int i = 1; i <= 16; i++) {
            names.add("Bus " + i);
        }
        for (int i = 1; i <= 6; i++) {
            names.add("Mtx " + i);
        }
        names.add("Mono");
        return names.toArray(new String[names.size()]);
    }

    @Override
    public final LabelSet getRenderer() {
        return new ControlLabels();
    }
}

/*
 * Holds a channel's name, colour and, once bound, input source under <path>/config, and maps
 * numbered text fields onto them. The constructor creates the name as a LabeledNode that starts
 * from the given label, the colour index with default 7, and the settings PathNode with this
 * object as writer. bindSource adds the source parameter and a second index parameter separately;
 * update activates the settings node.
 */
package app.eq.bands;

import app.mixer.node.NodeBase;
import app.model.LabeledNode;
import app.model.PathNode;
import app.model.PointWriter;
import app.graph.serial.Serializer;
import app.track.TrackContainer;
import app.network.session.SessionListener;
import app.util.NumberFormatter;

public final class LabelModule extends NodeBase implements PointWriter {
    private final PathNode settings;

    public LabelModule(String path, TrackContainer trackContainer, SessionListener sessionListener, boolean ready, String label) {
        this.settings = new PathNode(path + "/config", trackContainer, this);
        Serializer sessionFactory = trackContainer.factory;
        String namePath = path + "/config/name";
        // The name node is built from the serializer factory, the bank, the path, an empty string
        // and the label passed in, such as Mtx 01 from MtxModuleFactory.
        this.control = new LabeledNode(sessionFactory, trackContainer, namePath, "", label);
        sessionListener.onValueChanged(this.control, ready);
        this.outputPort = trackContainer.createParam(path + "/config/color", 7);
        sessionListener.onValueChanged(this.outputPort, ready);
        // The parameters are always registered with the flag ready, but the settings node is announced
        // to the listener only when ready is true.
        if (ready) {
            sessionListener.onValue(this.settings);
        }
    }

    /**
     * Must run before writePoint receives field 4, since inputPort is assigned only here. The
     * source defaults to i + 1, so i = 0 gives source 1, while the index parameter keeps i itself.
     */
    public final void bindSource(String path, TrackContainer trackContainer, SessionListener sessionListener, boolean ready, int i) {
        this.inputPort = trackContainer.createParam(path + "/config/source", Integer.valueOf(i + 1));
        sessionListener.onValueChanged(this.inputPort, ready);
        this.levelPort = trackContainer.createParam("/-ha/" + NumberFormatter.toTwoDigits(i) + "/index", Integer.valueOf(i));
        // Unlike the source, the index parameter goes straight to onValue and ignores ready.
        sessionListener.onValue(this.levelPort);
    }

    @Override
    public final void update() {
        this.settings.activate();
    }

    @Override // app.model.PointWriter
    public final void writePoint(int i, String code) {
        int lookup;
        switch (i) {
            case 1:
                // Field 1 text becomes the name as it is; field 2 falls to default and is ignored.
                this.control.setValue(code, null);
                return;
            case 3:
                // color code to color index
                switch (code) {
                    case "CY":
                        lookup = 6;
                        break;
                    case "CYi":
                        lookup = 14;
                        break;
                    case "GN":
                        lookup = 2;
                        break;
                    case "GNi":
                        lookup = 10;
                        break;
                    case "MG":
                        lookup = 5;
                        break;
                    case "MGi":
                        lookup = 13;
                        break;
                    case "OFF":
                    default:
                        lookup = 0;
                        break;
                    case "OFFi":
                        lookup = 8;
                        break;
                    case "RD":
                        lookup = 1;
                        break;
                    case "RDi":
                        lookup = 9;
                        break;
                    case "WH":
                        lookup = 7;
                        break;
                    case "WHi":
                        lookup = 15;
                        break;
                    case "YE":
                        lookup = 3;
                        break;
                    case "YEi":
                        lookup = 11;
                        break;
                    case "BL":
                        lookup = 4;
                        break;
                    case "BLi":
                        lookup = 12;
                        break;
                }
                this.outputPort.setValue(Integer.valueOf(lookup), null);
                return;
            case 4:
                // The source number is stored as parsed, without the +1 used for bindSource's
                // default.
                this.inputPort.setValue(Integer.valueOf(Integer.parseInt(code)), null);
                return;
            default:
                return;
        }
    }
}

package app.mixer.routing;

import app.model.BaseNode;
import app.model.ValueListener;
import app.param.ParamSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Node whose value is the list of routing source names. The list is rebuilt whenever one of the
 * four input selectors or the aux selector changes.
 */
public final class RoutingMatrix extends BaseNode implements ValueListener {

    private final ParamSet source;

    @Override
    public final void onChange(Object value, Object sender, Object node) {
        rebuildNames();
    }

    public RoutingMatrix(ParamSet routing) {
        super(null);
        source = routing;
        BaseNode nodes[] = routing.intValues;
        for (int i = 0; i < nodes.length; i++)
            nodes[i].addListener(this, true);
        routing.selected.addListener(this, true);
        rebuildNames();
    }

    @Override
    public final void removeListener(ValueListener listener) {
        super.removeListener(listener);
        // Detaches from the source selectors once the last listener is gone.
        if (listeners.size() == 0)
            clearRouting();
    }

    @Override
    public final void clearListeners() {
        super.clearListeners();
        clearRouting();
    }

    private void clearRouting() {
        BaseNode nodes[] = source.intValues;
        for (int i = 0; i < nodes.length; i++)
            nodes[i].removeListener(this);
        source.selected.removeListener(this);
    }

    /**
     * The list always has 65 names: OFF, 32 input channels, 6 aux, 2 USB, 8 FX and 16 buses.
     */
    private void rebuildNames() {
        List names = new ArrayList();
        names.add("OFF");
        for (int i = 0; i < 4; i++) {
            // Each selector value must index getLabels (0–19). For example, 5 yields "AES A 9-16:
            // 9" through "AES A 9-16: 16".
            int value = ((Integer) source.intValues[i].getValue()).intValue();
            for (int j = 0; j < 8; j++)
                names.add(source.getLabels()[value] + ": " + (source.mapIndex(value) + j));
        }
        String auxName = source.getUnits()[((Integer) source.selected.getValue()).intValue()];
        for (int i = 1; i <= 6; i++)
            names.add(auxName + ": " + i);
        names.add("USB L");
        names.add("USB R");
        for (int i = 1; i <= 8; i++)
            names.add("FX " + i);
        for (int i = 1; i <= 16; i++)
            names.add("Bus " + i);
        setValue((String[]) names.toArray(new String[names.size()]), this);
    }
}

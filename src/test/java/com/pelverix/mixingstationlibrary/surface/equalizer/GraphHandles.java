package com.pelverix.mixingstationlibrary.surface.equalizer;

/** Where a graph draws a band's handle, for tests that drag it as a finger does. */
public final class GraphHandles {

    private GraphHandles() {
    }

    public static float x(EqualizerGraph graph, int band) {
        return graph.handleX[band];
    }

    public static float y(EqualizerGraph graph, int band) {
        return graph.handleY[band];
    }
}

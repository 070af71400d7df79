package app.text;

import app.render.Renderer;
import app.net.HostInfo;
import app.network.handler.AbstractConnectionHandler;
import app.track.Palette;
import app.track.TrackContainer;

public interface SourceFactory {

    /**
     * Sheets are made either from a host or from a sheet name. Both variants take connection
     * options and a decimate flag.
     */
    TrackContainer createSheet(HostInfo host, AbstractConnectionHandler options, boolean decimate);;

    TrackContainer createSheetNamed(String sheetName, AbstractConnectionHandler options, boolean decimate);;

    String[] getHeaders();

    String[] getFooters();

    Renderer getRenderer();

    AbstractConnectionHandler getOptions();

    Palette getPalette();
}

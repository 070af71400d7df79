/*
 * Builds track containers either from a host or from a sheet name, each with a connection handler
 * and a decimate flag. It also supplies headers, footers, a label renderer, an options handler and
 * base settings.
 */
package app.text;

import app.ui.labels.LabelSet;
import app.net.HostInfo;
import app.network.handler.AbstractConnectionHandler;
import app.track.BaseSettings;
import app.track.TrackContainer;

public interface SourceFactory {

    TrackContainer createSheet(HostInfo host, AbstractConnectionHandler options, boolean decimate);;

    TrackContainer createSheetNamed(String sheetName, AbstractConnectionHandler options, boolean decimate);;

    String[] getHeaders();

    String[] getFooters();

    LabelSet getRenderer();

    AbstractConnectionHandler getOptions();

    BaseSettings getPalette();
}

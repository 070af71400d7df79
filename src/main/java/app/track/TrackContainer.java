package app.track;

import lib.core.common.app.data.model.ModelSlot;

import app.channel.ChannelBase;
import app.console.channel.CopyChannel;
import app.console.feature.Switchable;
import app.graph.leaf.ConfigNode;
import app.graph.serial.Serializer;
import app.grid.RowBuffer;
import app.meter.HoldTimeOptions;
import app.mixer.channel.ChannelInfo;
import app.mixer.mix.MixChannel;
import app.mixer.node.PortTriple;
import app.mixer.node.ProcessorNode;
import app.mixer.node.ValueNode;
import app.model.BaseNode;
import app.model.BoundedValueHolder;
import app.model.Node;
import app.model.NodeHandler;
import app.net.session.DefaultSession;
import app.net.session.AbstractSession;
import app.net.transport.NullTransport;
import app.net.transport.Transport;
import app.net2.Connection;
import app.option.SettingNode;
import app.param.ParamSet;
import app.param.group.ParamGroup;
import app.scale.ScaleSet;
import app.settings.access.AccessSettings;
import app.storage.StorageException;
import app.storage.StorageFolder;
import app.storage.StorageProvider;
import app.tape.TapeDeck;
import app.task.InfoProvider;
import app.task.PeakHold;
import app.text.LabeledSource;
import app.text.filter.CharFilter;
import app.track.gate.GateSource;
import app.track.group.TrackGroup;
import app.track.slot.Track;
import channels.ChannelBank;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for track containers. Manages a list of tracks (implemented as 
 * subclasses of {@link Track}). 
 */
public abstract class TrackContainer implements NodeHandler, InfoProvider, StorageProvider {

	/** Receives raw byte data; replaced by {@link #createRenderer()} unless embedded. */
	public Transport connection = new NullTransport();
	
	public AbstractSession drawer = new DefaultSession();
	
	public final LabeledSource source;
	
	public BaseSettings options;
	
	/** Receives node updates. */
	public Connection scheduler;
	
	public Serializer factory;

	//
	// typed nodes and trees
	//
	
	public Track[] tracks;
	
	public TrackRef[] refs;
	
	public ParamSet mixer;
	
	public RowBuffer inputs;
	
	public ParamGroup outputs;
	
	public BaseNode[] sends, returns;
	
	public TrackGroup groups;
	
	public ScaleSet clips;
	
	public ChannelBase automation;
	public ModelSlot[] slots;
	
	public Switchable effects;
	
	public ChannelBank monitor;
	
	/** The four plugin meters: meter set 4 fills them (MeterListener), the USB page binds them. */
	public BoundedValueHolder[] plugins = { new BoundedValueHolder(), new BoundedValueHolder(), new BoundedValueHolder(), new BoundedValueHolder() };
	
	//
	// management & extensions
	//
	
	public HoldTimeOptions controls;
	
	public TapeDeck routing;
	
	public PeakHold config;
	
	public CopyChannel sync;
	
	public SettingNode timing;
	
	/**
	 * Sets the source and creates the options for the current instance.
	 * @param source the {@link LabeledSource} instance.
	 */
	private TrackContainer(LabeledSource source) {
		this.source = source;
		// Runs inside the constructor, before any subclass field initializers, so createOptions
		// must not depend on subclass fields. Source is already assigned and may be read.
		this.options = createOptions();
	}

	/**
	 * Creates the renderer and painter unless embedded, then the scheduler and the factory. 
	 * @param embedded true to keep the default renderer and painter.
	 * @param source the {@link LabeledSource} instance.
	 */
	public TrackContainer(boolean embedded, LabeledSource source) {
		// Options already exist once this returns, so every step below may use them.
		this(source);
		if (!embedded) {
			this.connection = createRenderer();
			// Must follow createRenderer because the painter is built on the renderer just
			// assigned. When embedded, both keep their default instances.
			this.drawer = createPainter(connection);
		}
		this.scheduler = createScheduler();
		// Set last, so factory is still null for anything that runs earlier in construction.
		factory = getFactory();
	}
			
	/**
	 * Opens a storage folder for the options of the current instance.
	 * @return the storage folder.
	 */
	@Override
	public final StorageFolder openStorage() throws StorageException {
		return new StorageFolder(options);
	}

	/** Same as {@link #openStorage()}; the name the pages and the MIDI manager call. */
	public final StorageFolder getStorage() throws StorageException {
		return openStorage();
	}

	/** Same as {@link #openStorage()}. */
	public final StorageFolder getStorageFolder() throws StorageException {
		return openStorage();
	}

	/** Forwards a byte buffer to the renderer. */
	@Override
	public final void onBytes(byte[] bytes) {
		// When embedded, bytes go to the default transport.
		connection.sendTo(bytes);
	}
	
	/**
	 * Forwards a node to the scheduler.
	 * @param param the node instance.
	 */
	@Override
	public final void onNode(Node param) {
		scheduler.send(param);
	}
	
	/**
	 * Creates a new instance of the {@link BaseNode} class and returns it.
	 * @param head the node parameter path in the main tree.
	 * @param value the parameter value.
	 */
	public final BaseNode createParam(String head, Object value) {
		// Uses the factory field, which is null until the public constructor has finished.
		return new BaseNode(factory, this, head, value);
	}

	/**
	 * Selects a sub-array of all tracks registered with the current instance 
	 * using the given filter clause.
	 * If the query parameter is null, a full copy of the tracks array is returned. 
	 * @param q the query object (null if none).
	 */
	public final Track[] tracksMatching(TrackFilter q) {
		List<Track> vals = new ArrayList<Track>();
		// Reads the tracks field, not getTracks(), so the field must be set before the call. Order
		// is kept, and a filter that accepts nothing gives an empty array.
		for (Track param : tracks) {
			if (q == null || q.accepts(param)) {
				vals.add(param);
			}
		}
		// The result is a new array, so changing it leaves tracks untouched, though the Track
		// objects themselves are shared.
		return vals.toArray(new Track[vals.size()]);
	}
	
	/**
	 * Returns a string array containing {@link Track#toString()} values 
	 * for a given array of tracks.
	 */
	public static String[] names(Track[] tracks) {
		String[] names = new String[tracks.length];
		for (int i = 0; i < tracks.length; i++) {
			// Every element must be non-null; a track without a source gives "-".
			names[i] = tracks[i].toString();
		}
		return names;
	}
	
	/**
	 * Clears the solo state of all tracks on a background thread. 
	 */
	public final void clearSolo() {
		// Each call starts a new thread and returns at once. Solo states are cleared later, one
		// track about every 8 ms.
		Thread x = new Thread(new SoloClearer(this), "ClearSolo");
		x.start();
	}

	/**
	 * Returns the meter-related port references of a track.
	 * For mixer channels, the gate ports are returned if portIndex is -1 or equals 
	 * the channel's mix id, else all entries are null. Other tracks are resolved by 
	 * {@link #meterAt(Track, int)}.
	 * @param portIndex the port index, or -1 for any.
	 */
	public final PortTriple getMeter(Track track, int portIndex) {
		boolean relevantMeter = false;
		if (track instanceof MixChannel) {
			MixChannel mix = (MixChannel) track;
			// Example: portIndex -1, or portIndex 3 with mix id 3, gives the gate control and
			// input port; portIndex 2 with mix id 3 gives three nulls. A MixChannel never gets a
			// null result.
			relevantMeter = (portIndex == -1 || mix.getMixId() == portIndex);
			return relevantMeter ? new PortTriple(mix.gate.fader, mix.gate.on, null) : new PortTriple(null, null, null); 
		}
		else {
			// Reached for every track that is not a MixChannel; the result is whatever meterAt
			// returns.
			return meterAt(track, portIndex);
		}
	}	
	
	/**
	 * Returns the names of the first 23 tracks.
	 */
	public final String[] trackNames() {
		Track[] tracks = getTracks();
		// Fixed size: getTracks() must return at least 23 tracks, and any beyond the 23rd are
		// ignored.
		String[] labels = new String[23];
		for (int i = 0; i < 23; i++) {
			labels[i] = tracks[i].toString();
		}
		return labels;
	}

	/**
	 * Returns the length of the sends array or 0 if not initialized.
	 */
	public final int sendCount() {
		// Allows a call before sends is assigned.
		return (sends == null) ? 0 : sends.length;
	}

	//
	// meta / stubs
	//
	public abstract String[] labelsOf(Track data);
	
	public abstract ChannelBase getAutomation();

	public abstract HoldTimeOptions getControls();
	
	public abstract Serializer getFactory();
	
	/**
	 * Called from the private constructor before the renderer, scheduler or factory exist.
	 */
	public abstract BaseSettings createOptions();
	
	public abstract void reset();

	public abstract Track[] getTracks();

	public abstract BaseNode getDefaultSlot();
	
	public abstract TrackRef[] getRefs();
	
	public abstract List getEntries();

	public abstract String[] getLabels();
	
	public abstract String[] getHints();

	public abstract String[] getAliases();

	public abstract String[] getPaths();

	public abstract String[] getVersions();
	
	public abstract TapeDeck getRouting();
	
	public abstract CopyChannel getSync();

	public abstract SettingNode getTiming();
	
	public abstract Switchable getEffectsList();
	
	public abstract ChannelBank getMonitor();

	public abstract ParamGroup getOutputBus();
	
	public abstract ParamSet getMixer();
	
	public abstract TrackGroup getGroups();
	
	public abstract ScaleSet getClips();
	
	public abstract RowBuffer getInputs();

	public abstract BaseNode[] getSends();

	public abstract BaseNode[] getReturns();

	public abstract ConfigNode getRoute(Track track);
	
	public abstract ProcessorNode createLink(Track tr, ChannelInfo info, boolean create);
	
	public abstract ValueNode createBinding(Track tr, ChannelInfo info);
	
	public abstract PeakHold createConfig(boolean meteringMode, int reporterId);

	public abstract GateSource getGate();
	
	/**
	 * Called only when not embedded, with the renderer just created.
	 */
	public abstract AbstractSession createPainter(Transport renderer);
	
	/**
	 * Called on every construction, after the renderer is settled.
	 */
	public abstract Connection createScheduler();

	/**
	 * Called only when not embedded, before createPainter.
	 */
	public abstract Transport createRenderer();
	
	/**
	 * Returns a filtered track list.
	 */
	public abstract Track[] tracksFor(AccessSettings settings);

	public abstract CharFilter[] getChannels();

	public abstract Track trackAt(int portIndex);
	
	public abstract BaseNode slotAt(int slotIndex);

	/**
	 * Used by getMeter for tracks that are not MixChannel instances.
	 */
	public abstract PortTriple meterAt(Track track, int portIndex);

}

package app.track.gate;

/**
 * The gate source a mixer model returns from getGate(); it holds no state.
 */
public class GateSource {
}

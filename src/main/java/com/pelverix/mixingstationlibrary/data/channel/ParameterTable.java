/*
 * Maps a channel's editable parameters, grouped into six sections numbered 0 to 5, between three
 * forms: display labels, string keys of the form section%item, and ChannelState objects. getLabels
 * and getKey share one numbering. The position of a label in its section's array is the item
 * argument that getKey turns into a key, and parse turns that key back into a ChannelState built
 * with the same section number and given the same index. When parse is also given a track, it
 * attaches the track field that holds the value and, for most continuous values, a setting read
 * from model.clips. All members are static and the tables never change, so no call order is
 * needed.
 */
package com.pelverix.mixingstationlibrary.data.channel;

import app.track.TrackContainer;
import app.track.slot.Track;

/**
 * Holds only static tables and lookups, which have to be edited together: a label position, a
 * getKey item number and a parse index all name the same parameter, so changing one without the
 * others pairs labels with the wrong keys.
 */
public final class ParameterTable {

    /**
     * Section titles indexed by section number 0 to 5, matching the section argument of getLabels
     * and getKey and the number parse passes to ChannelState. The array is public, so callers read
     * or iterate it directly. Entry 0 is "Config", and its labels are held in lowcutNames.
     */
    public final static String[] sectionNames = {
            "Config", "Gate", "PEQ", "Dynamics", "Sends", "Main"
    };

    /**
     * Labels for section 0. Position i is item i in getKey and index i in parse, so "Delay Time"
     * at position 3 pairs with config%delay_time and index 3.
     */
    private final static String[] lowcutNames = {
            "Lowcut On", "Lowcut Freq", "Delay On", "Delay Time"
    };

    /**
     * Labels for section 1, six items numbered 0 to 5, in the same order as the gate keys and the
     * gate cases in parse.
     */
    private final static String[] gateNames = {
            "On", "Thr", "Range", "Attack", "Hold", "Release"
    };

    /**
     * Labels for section 2, nineteen items. Position 0 is the on switch, then six gains at 1 to 6,
     * six frequencies at 7 to 12 and six Q values at 13 to 18. Band n therefore sits at n, 6 + n
     * and 12 + n; for band 2 that is 2, 8 and 14.
     */
    private final static String[] peqNames = {
            "On", "Band 1: Gain", "Band 2: Gain", "Band 3: Gain", "Band 4: Gain", "Band 5: Gain", "Band 6: Gain",
            "Band 1: Freq", "Band 2: Freq", "Band 3: Freq", "Band 4: Freq", "Band 5: Freq", "Band 6: Freq",
            "Band 1: Q", "Band 2: Q", "Band 3: Q", "Band 4: Q", "Band 5: Q", "Band 6: Q"
    };

    /**
     * Labels for section 3, eight items numbered 0 to 7. "Gain" at position 7 pairs with
     * dynamics%gain and index 7.
     */
    private final static String[] dynamicsNames = {
            "On", "Thr", "Ratio", "Knee", "Attack", "Hold", "Release", "Gain"
    };

    /**
     * Labels for section 4, thirty-two items. Send n level sits at position n - 1 and send n on
     * switch at position 15 + n, so send 16 covers positions 15 and 31.
     */
    private final static String[] sendNames = {
            "Send 1: Level", "Send 2: Level", "Send 3: Level", "Send 4: Level",
            "Send 5: Level", "Send 6: Level", "Send 7: Level", "Send 8: Level",
            "Send 9: Level", "Send 10: Level", "Send 11: Level", "Send 12: Level",
            "Send 13: Level", "Send 14: Level", "Send 15: Level", "Send 16: Level",
            "Send 1: On", "Send 2: On", "Send 3: On", "Send 4: On",
            "Send 5: On", "Send 6: On", "Send 7: On", "Send 8: On",
            "Send 9: On", "Send 10: On", "Send 11: On", "Send 12: On",
            "Send 13: On", "Send 14: On", "Send 15: On", "Send 16: On"
    };

    /**
     * Labels for section 5, six items numbered 0 to 5, matching the main keys in order.
     */
    private final static String[] mainNames = {
            "On", "Solo", "Fader", "Pan", "LR On", "M On"
    };

    /**
     * Returns the label array for a section by handing back the static field itself. Its length is
     * the number of items getKey accepts for that section, and its order is the item order. A
     * section outside 0 to 5 falls through the switch and gets an empty array rather than null, so
     * a caller can loop over the result without a check.
     */
    public static String[] getLabels(int section) {
        switch (section) {
            case 0:
                return lowcutNames;
            case 1:
                return gateNames;
            case 2:
                return peqNames;
            case 3:
                return dynamicsNames;
            case 4:
                return sendNames;
            case 5:
                return mainNames;
        }

        return new String[0];
    }

    /**
     * Builds the key for one item of one section as the section prefix, a percent sign, then the
     * item name. Each prefix matches a case of parse's outer switch, and each name matches a case
     * of its inner switch. Example: getKey(2, 10) returns "peq%band_4_freq", the key for
     * peqNames[10], "Band 4: Freq". A valid section with an item past its table, or any other
     * section, returns null. Callers must check for that before calling parse, whose split throws
     * on a null key.
     */
    public static String getKey(int section, int item) {
        switch (section) {
            case 0:
                switch (item) {
                    case 0:
                        // Each key is joined from two string literals, so it is a compile-time
                        // constant and no concatenation runs when the method is called.
                        return "config%" + "lowcut_on";
                    case 1:
                        return "config%" + "lowcut_freq";
                    case 2:
                        return "config%" + "delay_on";
                    case 3:
                        return "config%" + "delay_time";
                }
                // Reached only when item is not 0 to 3. The break leads to the null return at the
                // end, and every section below works the same way.
                break;
            case 1:
                // The item names on, thr, attack, hold and release recur under the dynamics
                // prefix, and on also appears under peq and main, so a key is unique only together
                // with its prefix.
                switch (item) {
                    case 0:
                        return "gate%" + "on";
                    case 1:
                        return "gate%" + "thr";
                    case 2:
                        return "gate%" + "range";
                    case 3:
                        return "gate%" + "attack";
                    case 4:
                        return "gate%" + "hold";
                    case 5:
                        return "gate%" + "release";
                }
                break;
            case 2:
                switch (item) {
                    case 0:
                        return "peq%" + "on";
                    case 1:
                        return "peq%" + "band_1_gain";
                    case 2:
                        return "peq%" + "band_2_gain";
                    case 3:
                        return "peq%" + "band_3_gain";
                    case 4:
                        return "peq%" + "band_4_gain";
                    case 5:
                        return "peq%" + "band_5_gain";
                    case 6:
                        return "peq%" + "band_6_gain";
                    case 7:
                        return "peq%" + "band_1_freq";
                    case 8:
                        return "peq%" + "band_2_freq";
                    case 9:
                        return "peq%" + "band_3_freq";
                    case 10:
                        return "peq%" + "band_4_freq";
                    case 11:
                        return "peq%" + "band_5_freq";
                    case 12:
                        return "peq%" + "band_6_freq";
                    case 13:
                        return "peq%" + "band_1_q";
                    case 14:
                        return "peq%" + "band_2_q";
                    case 15:
                        return "peq%" + "band_3_q";
                    case 16:
                        return "peq%" + "band_4_q";
                    case 17:
                        return "peq%" + "band_5_q";
                    case 18:
                        return "peq%" + "band_6_q";
                }
                break;
            case 3:
                // Gate hold is item 4, but dynamics hold is item 5 because dynamics has ratio and
                // knee before attack. The same item name can therefore sit at different numbers in
                // different sections.
                switch (item) {
                    case 0:
                        return "dynamics%" + "on";
                    case 1:
                        return "dynamics%" + "thr";
                    case 2:
                        return "dynamics%" + "ratio";
                    case 3:
                        return "dynamics%" + "knee";
                    case 4:
                        return "dynamics%" + "attack";
                    case 5:
                        return "dynamics%" + "hold";
                    case 6:
                        return "dynamics%" + "release";
                    case 7:
                        return "dynamics%" + "gain";
                }
                break;
            case 4:
                // Items 0 to 15 give level keys and items 16 to 31 give on keys. The send number
                // in the key is item + 1 for levels and item - 15 for on switches, so item 20
                // gives send_5_on.
                switch (item) {
                    // Levels
                    case 0:
                        return "sends%" + "send_1_level";
                    case 1:
                        return "sends%" + "send_2_level";
                    case 2:
                        return "sends%" + "send_3_level";
                    case 3:
                        return "sends%" + "send_4_level";
                    case 4:
                        return "sends%" + "send_5_level";
                    case 5:
                        return "sends%" + "send_6_level";
                    case 6:
                        return "sends%" + "send_7_level";
                    case 7:
                        return "sends%" + "send_8_level";
                    case 8:
                        return "sends%" + "send_9_level";
                    case 9:
                        return "sends%" + "send_10_level";
                    case 10:
                        return "sends%" + "send_11_level";
                    case 11:
                        return "sends%" + "send_12_level";
                    case 12:
                        return "sends%" + "send_13_level";
                    case 13:
                        return "sends%" + "send_14_level";
                    case 14:
                        return "sends%" + "send_15_level";
                    case 15:
                        return "sends%" + "send_16_level";
                    // On
                    case 16:
                        return "sends%" + "send_1_on";
                    case 17:
                        return "sends%" + "send_2_on";
                    case 18:
                        return "sends%" + "send_3_on";
                    case 19:
                        return "sends%" + "send_4_on";
                    case 20:
                        return "sends%" + "send_5_on";
                    case 21:
                        return "sends%" + "send_6_on";
                    case 22:
                        return "sends%" + "send_7_on";
                    case 23:
                        return "sends%" + "send_8_on";
                    case 24:
                        return "sends%" + "send_9_on";
                    case 25:
                        return "sends%" + "send_10_on";
                    case 26:
                        return "sends%" + "send_11_on";
                    case 27:
                        return "sends%" + "send_12_on";
                    case 28:
                        return "sends%" + "send_13_on";
                    case 29:
                        return "sends%" + "send_14_on";
                    case 30:
                        return "sends%" + "send_15_on";
                    case 31:
                        return "sends%" + "send_16_on";
                }
                break;
            case 5:
                // Names follow mainNames in order: item 4 gives lr_on and item 5 gives m_on.
                switch (item) {
                    case 0:
                        return "main%" + "on";
                    case 1:
                        return "main%" + "solo";
                    case 2:
                        return "main%" + "fader";
                    case 3:
                        return "main%" + "pan";
                    case 4:
                        return "main%" + "lr_on";
                    case 5:
                        return "main%" + "m_on";
                }
                break;
        }


        // Reached for a section outside 0 to 5, or for an item outside that section's range.
        return null;
    }

    /**
     * Resolves a "section%item" key to a channel state.
     * The state's values are only filled in when a track is given.
     *
     * @return the state, or null if the key is unknown or the model data is missing
     */
    public static ChannelState parse(Track track, TrackContainer model, String key, int channel) {
        // Key format: section%item
        String[] parts = key.split("%");
        // Rejects a key with no percent sign, an empty key, and a key whose part after the sign is
        // empty; split drops trailing empty strings, so "gate%" yields one part. Parts after the
        // second, as in "gate%on%x", are ignored. A null key has already thrown
        // NullPointerException at the split above, because that call sits outside the try.
        if (parts.length <= 1) {
            return null;
        }

        // Every field read below sits inside this try. A NullPointerException from a null model
        // (when track is set), a null sub-object of the track, a null band or slot element, or one
        // raised inside model.getMeter therefore makes the method return null instead of throwing.
        // Only that exception is caught. A bands or slots array shorter than the index read throws
        // ArrayIndexOutOfBoundsException to the caller.
        try {
            // Each section branch creates the state with its section number, sets index to the
            // item's position in that section's label array, and returns. An unknown item name
            // breaks out and ends in the null return.
            ChannelState channelState;

            // Matched with String.equals, so the prefix is case-sensitive and "Gate%on" returns
            // null.
            switch (parts[0]) {
                case "config": {
                    // Section 0 keys carry the "config" prefix. The lowcut values come from
                    // track.peak and the delay values from track.meta.
                    channelState = new ChannelState(0);
                    switch (parts[1]) {
                        case "lowcut_on":
                            channelState.index = 0;
                            // With a null track only index is set and model is never read, so
                            // parse(null, null, key, 0) still resolves a key to its section and
                            // index. This holds for every case below.
                            if (track != null) {
                                // On switches such as this one assign only source and leave
                                // setting as the ChannelState constructor left it.
                                channelState.source = track.peak.enabled;
                            }
                            return channelState;

                        case "lowcut_freq":
                            channelState.index = 1;
                            if (track != null) {
                                // The lowcut frequency uses model.clips.axisScale, which no other
                                // case reads.
                                channelState.setting = model.clips.axisScale;
                                channelState.source = track.peak.frequency;
                            }
                            return channelState;

                        case "delay_on":
                            channelState.index = 2;
                            if (track != null) {
                                channelState.source = track.meta.delayOn;
                            }
                            return channelState;

                        case "delay_time":
                            channelState.index = 3;
                            if (track != null) {
                                // Here the setting comes from calling createLogScale() on
                                // model.clips on every parse, not from reading a field as the
                                // other cases do.
                                channelState.setting = model.clips.createLogScale();
                                channelState.source = track.meta.delayTime;
                            }
                            return channelState;
                    }
                    // An item name outside the four config names leaves this inner switch, and the
                    // break skips the remaining sections to the null return.
                    break;
                }
                case "gate": {
                    // Gate values come from track.fader, and the indices follow gateNames, so
                    // "release" gets index 5.
                    channelState = new ChannelState(1);
                    switch (parts[1]) {
                        case "on":
                            channelState.index = 0;
                            if (track != null) {
                                channelState.source = track.fader.on;
                            }
                            return channelState;

                        case "thr":
                            channelState.index = 1;
                            if (track != null) {
                                channelState.setting = model.clips.integerScale;
                                channelState.source = track.fader.threshold;
                            }
                            return channelState;

                        // Range uses model.clips.timeScale, which no other case reads.
                        case "range":
                            channelState.index = 2;
                            if (track != null) {
                                channelState.setting = model.clips.timeScale;
                                channelState.source = track.fader.range;
                            }
                            return channelState;

                        case "attack":
                            channelState.index = 3;
                            if (track != null) {
                                // Gate and dynamics share model.clips.percentScale, countScale and
                                // markScale. A change to one of these settings reaches both sections.
                                channelState.setting = model.clips.percentScale;
                                channelState.source = track.fader.attack;
                            }
                            return channelState;

                        case "hold":
                            channelState.index = 4;
                            if (track != null) {
                                channelState.setting = model.clips.countScale;
                                channelState.source = track.fader.hold;
                            }
                            return channelState;

                        case "release":
                            channelState.index = 5;
                            if (track != null) {
                                channelState.setting = model.clips.markScale;
                                channelState.source = track.fader.release;
                            }
                            return channelState;

                    }
                    break;
                }
                case "peq": {
                    // Parametric EQ values come from track.effects. The on switch reads
                    // effects.enabled, and each band value reads effects.bands, where band n is
                    // element n - 1.
                    channelState = new ChannelState(2);
                    switch (parts[1]) {
                        case "on":
                            channelState.index = 0;
                            if (track != null) {
                                channelState.source = track.effects.enabled;
                            }
                            return channelState;

                        // Band n gain uses index n and bands[n - 1]. All six gains share
                        // model.clips.baseScale. track.effects.bands must hold at least six entries
                        // for band 6 to resolve.
                        case "band_1_gain":
                            channelState.index = 1;
                            if (track != null) {
                                channelState.setting = model.clips.baseScale;
                                channelState.source = track.effects.bands[0].gain;
                            }
                            return channelState;

                        case "band_2_gain":
                            channelState.index = 2;
                            if (track != null) {
                                channelState.setting = model.clips.baseScale;
                                channelState.source = track.effects.bands[1].gain;
                            }
                            return channelState;

                        // An example of the rule above: band_3_gain gets index 3 and reads
                        // bands[2].gain, matching peqNames[3], "Band 3: Gain".
                        case "band_3_gain":
                            channelState.index = 3;
                            if (track != null) {
                                channelState.setting = model.clips.baseScale;
                                channelState.source = track.effects.bands[2].gain;
                            }
                            return channelState;

                        case "band_4_gain":
                            channelState.index = 4;
                            if (track != null) {
                                channelState.setting = model.clips.baseScale;
                                channelState.source = track.effects.bands[3].gain;
                            }
                            return channelState;

                        case "band_5_gain":
                            channelState.index = 5;
                            if (track != null) {
                                channelState.setting = model.clips.baseScale;
                                channelState.source = track.effects.bands[4].gain;
                            }
                            return channelState;

                        case "band_6_gain":
                            channelState.index = 6;
                            if (track != null) {
                                channelState.setting = model.clips.baseScale;
                                channelState.source = track.effects.bands[5].gain;
                            }
                            return channelState;

                        // Band n frequency uses index 6 + n and bands[n - 1], with
                        // model.clips.gridScale shared by all bands. Example: band_4_freq gives
                        // index 10 and bands[3].
                        case "band_1_freq":
                            channelState.index = 7;
                            if (track != null) {
                                channelState.setting = model.clips.gridScale;
                                channelState.source = track.effects.bands[0].frequency;
                            }
                            return channelState;

                        case "band_2_freq":
                            channelState.index = 8;
                            if (track != null) {
                                channelState.setting = model.clips.gridScale;
                                channelState.source = track.effects.bands[1].frequency;
                            }
                            return channelState;

                        case "band_3_freq":
                            channelState.index = 9;
                            if (track != null) {
                                channelState.setting = model.clips.gridScale;
                                channelState.source = track.effects.bands[2].frequency;
                            }
                            return channelState;

                        case "band_4_freq":
                            channelState.index = 10;
                            if (track != null) {
                                channelState.setting = model.clips.gridScale;
                                channelState.source = track.effects.bands[3].frequency;
                            }
                            return channelState;

                        case "band_5_freq":
                            channelState.index = 11;
                            if (track != null) {
                                channelState.setting = model.clips.gridScale;
                                channelState.source = track.effects.bands[4].frequency;
                            }
                            return channelState;

                        case "band_6_freq":
                            channelState.index = 12;
                            if (track != null) {
                                channelState.setting = model.clips.gridScale;
                                channelState.source = track.effects.bands[5].frequency;
                            }
                            return channelState;

                        // Band n Q uses index 12 + n and bands[n - 1], with model.clips.stepScale
                        // shared. Example: band_6_q gives index 18 and bands[5].
                        case "band_1_q":
                            // Example: band_1_q gets index 13, the position of "Band 1: Q" in
                            // peqNames, and reads bands[0].q.
                            channelState.index = 13;
                            if (track != null) {
                                channelState.setting = model.clips.stepScale;
                                channelState.source = track.effects.bands[0].q;
                            }
                            return channelState;

                        case "band_2_q":
                            channelState.index = 14;
                            if (track != null) {
                                channelState.setting = model.clips.stepScale;
                                channelState.source = track.effects.bands[1].q;
                            }
                            return channelState;

                        case "band_3_q":
                            channelState.index = 15;
                            if (track != null) {
                                channelState.setting = model.clips.stepScale;
                                channelState.source = track.effects.bands[2].q;
                            }
                            return channelState;

                        case "band_4_q":
                            channelState.index = 16;
                            if (track != null) {
                                channelState.setting = model.clips.stepScale;
                                channelState.source = track.effects.bands[3].q;
                            }
                            return channelState;

                        case "band_5_q":
                            channelState.index = 17;
                            if (track != null) {
                                channelState.setting = model.clips.stepScale;
                                channelState.source = track.effects.bands[4].q;
                            }
                            return channelState;

                        case "band_6_q":
                            channelState.index = 18;
                            if (track != null) {
                                channelState.setting = model.clips.stepScale;
                                channelState.source = track.effects.bands[5].q;
                            }
                            return channelState;

                    }
                    break;
                }
                case "dynamics": {
                    // Dynamics values come from track.panner, with indices in dynamicsNames order
                    // from on at 0 to gain at 7.
                    channelState = new ChannelState(3);

                    switch (parts[1]) {
                        case "on":
                            channelState.index = 0;
                            if (track != null) {
                                channelState.source = track.panner.on;
                            }
                            return channelState;

                        case "thr":
                            // The dynamics threshold uses model.clips.unitScale, while the gate
                            // threshold uses integerScale, so the two thresholds do not share a
                            // setting.
                            channelState.index = 1;
                            if (track != null) {
                                channelState.setting = model.clips.unitScale;
                                channelState.source = track.panner.threshold;
                            }
                            return channelState;

                        case "ratio":
                            channelState.index = 2;
                            if (track != null) {
                                // Ratio uses model.clips.ratioSet, which no other case reads.
                                channelState.setting = model.clips.ratioSet;
                                channelState.source = track.panner.ratio;
                            }
                            return channelState;

                        case "knee":
                            channelState.index = 3;
                            if (track != null) {
                                // Knee uses model.clips.labelScale, which no other case reads.
                                channelState.setting = model.clips.labelScale;
                                channelState.source = track.panner.knee;
                            }
                            return channelState;

                        // Attack is index 4 here but index 3 in the gate section, and each reads
                        // its own sub-object: track.panner here, track.fader there.
                        case "attack":
                            channelState.index = 4;
                            if (track != null) {
                                channelState.setting = model.clips.percentScale;
                                channelState.source = track.panner.attack;
                            }
                            return channelState;

                        case "hold":
                            channelState.index = 5;
                            if (track != null) {
                                channelState.setting = model.clips.countScale;
                                channelState.source = track.panner.hold;
                            }
                            return channelState;

                        case "release":
                            channelState.index = 6;
                            if (track != null) {
                                channelState.setting = model.clips.markScale;
                                channelState.source = track.panner.release;
                            }
                            return channelState;

                        case "gain":
                            channelState.index = 7;
                            if (track != null) {
                                // Item 7, labelled "Gain", reads track.panner.makeupGain together
                                // with model.clips.plainScale, which no other case uses.
                                channelState.setting = model.clips.plainScale;
                                channelState.source = track.panner.makeupGain;
                            }
                            return channelState;
                    }
                    break;
                }
                case "sends": {
                    // Send values come from track.gate.slots, where send n is slots[n - 1] for
                    // both its level and its on switch. slots must hold at least sixteen elements
                    // for send 16 to resolve.
                    channelState = new ChannelState(4);

                    switch (parts[1]) {
                        // Levels
                        case "send_1_level":
                            // Level n gets index n - 1. Example: send_10_level gets index 9 and
                            // reads slots[9].level, matching sendNames[9], "Send 10: Level".
                            channelState.index = 0;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[0].level;
                            }
                            return channelState;
                        case "send_2_level":
                            channelState.index = 1;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[1].level;
                            }
                            return channelState;
                        case "send_3_level":
                            channelState.index = 2;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[2].level;
                            }
                            return channelState;
                        case "send_4_level":
                            channelState.index = 3;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[3].level;
                            }
                            return channelState;
                        case "send_5_level":
                            channelState.index = 4;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[4].level;
                            }
                            return channelState;
                        case "send_6_level":
                            channelState.index = 5;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[5].level;
                            }
                            return channelState;
                        case "send_7_level":
                            channelState.index = 6;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[6].level;
                            }
                            return channelState;
                        case "send_8_level":
                            channelState.index = 7;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[7].level;
                            }
                            return channelState;
                        case "send_9_level":
                            channelState.index = 8;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[8].level;
                            }
                            return channelState;
                        case "send_10_level":
                            channelState.index = 9;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[9].level;
                            }
                            return channelState;
                        case "send_11_level":
                            channelState.index = 10;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[10].level;
                            }
                            return channelState;
                        case "send_12_level":
                            channelState.index = 11;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[11].level;
                            }
                            return channelState;
                        case "send_13_level":
                            channelState.index = 12;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[12].level;
                            }
                            return channelState;
                        case "send_14_level":
                            channelState.index = 13;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[13].level;
                            }
                            return channelState;
                        case "send_15_level":
                            channelState.index = 14;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[14].level;
                            }
                            return channelState;
                        case "send_16_level":
                            channelState.index = 15;
                            if (track != null) {
                                channelState.setting = model.clips.coordScale;
                                channelState.source = track.gate.slots[15].level;
                            }
                            return channelState;
                        // On
                        case "send_1_on":
                            // On switch n gets index 15 + n, reads slots[n - 1] and sets no
                            // setting. Example: send_10_on gets index 25 and reads slots[9].on,
                            // matching sendNames[25], "Send 10: On".
                            channelState.index = 16;
                            if (track != null) {
                                channelState.source = track.gate.slots[0].on;
                            }
                            return channelState;
                        case "send_2_on":
                            channelState.index = 17;
                            if (track != null) {
                                channelState.source = track.gate.slots[1].on;
                            }
                            return channelState;
                        case "send_3_on":
                            channelState.index = 18;
                            if (track != null) {
                                channelState.source = track.gate.slots[2].on;
                            }
                            return channelState;
                        case "send_4_on":
                            channelState.index = 19;
                            if (track != null) {
                                channelState.source = track.gate.slots[3].on;
                            }
                            return channelState;
                        case "send_5_on":
                            channelState.index = 20;
                            if (track != null) {
                                channelState.source = track.gate.slots[4].on;
                            }
                            return channelState;
                        case "send_6_on":
                            channelState.index = 21;
                            if (track != null) {
                                channelState.source = track.gate.slots[5].on;
                            }
                            return channelState;
                        case "send_7_on":
                            channelState.index = 22;
                            if (track != null) {
                                channelState.source = track.gate.slots[6].on;
                            }
                            return channelState;
                        case "send_8_on":
                            channelState.index = 23;
                            if (track != null) {
                                channelState.source = track.gate.slots[7].on;
                            }
                            return channelState;
                        case "send_9_on":
                            channelState.index = 24;
                            if (track != null) {
                                channelState.source = track.gate.slots[8].on;
                            }
                            return channelState;
                        case "send_10_on":
                            channelState.index = 25;
                            if (track != null) {
                                channelState.source = track.gate.slots[9].on;
                            }
                            return channelState;
                        case "send_11_on":
                            channelState.index = 26;
                            if (track != null) {
                                channelState.source = track.gate.slots[10].on;
                            }
                            return channelState;
                        case "send_12_on":
                            channelState.index = 27;
                            if (track != null) {
                                channelState.source = track.gate.slots[11].on;
                            }
                            return channelState;
                        case "send_13_on":
                            channelState.index = 28;
                            if (track != null) {
                                channelState.source = track.gate.slots[12].on;
                            }
                            return channelState;
                        case "send_14_on":
                            channelState.index = 29;
                            if (track != null) {
                                channelState.source = track.gate.slots[13].on;
                            }
                            return channelState;
                        case "send_15_on":
                            channelState.index = 30;
                            if (track != null) {
                                channelState.source = track.gate.slots[14].on;
                            }
                            return channelState;
                        case "send_16_on":
                            channelState.index = 31;
                            if (track != null) {
                                channelState.source = track.gate.slots[15].on;
                            }
                            return channelState;

                    }
                    break;
                }

                case "main": {
                    // Main values mix sources. On, fader and pan come from the result of
                    // model.getMeter for this track and the channel argument, the only place
                    // channel is used. Solo, lr_on and m_on read the track directly.
                    channelState = new ChannelState(5);

                    switch (parts[1]) {
                        case "on":
                            channelState.index = 0;
                            if (track != null) {
                                // getMeter is called again in each of the three cases that need
                                // it; this case reads its second member, fader reads first and pan
                                // reads third. With a non-null track, model must be non-null here
                                // even though this case sets no setting.
                                channelState.source = model.getMeter(track, channel).second;
                            }
                            return channelState;

                        case "solo":
                            channelState.index = 1;
                            if (track != null) {
                                // Solo takes track.slotConf itself as its source, not a field of one
                                // of the track's sub-objects.
                                channelState.source = track.slotConf;
                            }
                            return channelState;

                        case "fader":
                            channelState.index = 2;
                            if (track != null) {
                                // Uses the same model.clips.coordScale setting as the sixteen send
                                // levels.
                                channelState.setting = model.clips.coordScale;
                                channelState.source = model.getMeter(track, channel).first;
                            }
                            return channelState;

                        case "pan":
                            channelState.index = 3;
                            if (track != null) {
                                // Pan uses model.clips.ratioScale, which is separate from the
                                // ratioSet used by the dynamics ratio.
                                channelState.setting = model.clips.ratioScale;
                                channelState.source = model.getMeter(track, channel).third;
                            }
                            return channelState;

                        case "lr_on":
                            channelState.index = 4;
                            if (track != null) {
                                // lr_on and m_on read track.gate.stereo and track.gate.mono, from
                                // the same gate object that holds the send slots.
                                channelState.source = track.gate.stereo;
                            }
                            return channelState;

                        case "m_on":
                            channelState.index = 5;
                            if (track != null) {
                                channelState.source = track.gate.mono;
                            }
                            return channelState;
                    }
                    break;
                }
                // An unknown section prefix breaks here and ends in the null return.
                default:
                    break;
            }

        } catch (NullPointerException ex) {
            // Ignore
        }
        // Reached for a rejected key, an unknown section or item name, or a caught
        // NullPointerException. A state is returned only from inside a matching case.
        return null;
    }

}

/*
 * Builds a MixAction from a stored configuration node, choosing the subclass by one of two
 * numbering schemes. A node whose "v" is not -1 is matched by "type" through ofType and loaded
 * with loadV1. Any other node is matched by "id", or by "valuePath" and "parameterType" when the
 * id is unknown, and is loaded with loadV2. Both paths return null when nothing matches.
 */
package com.pelverix.mixingstationlibrary.data.parameters;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.data.action.types.ChannelValueAction;
import com.pelverix.mixingstationlibrary.data.action.types.ControllerAction;
import com.pelverix.mixingstationlibrary.data.action.types.FxRackAction;
import com.pelverix.mixingstationlibrary.data.action.types.GroupValueAction;
import com.pelverix.mixingstationlibrary.data.action.types.MeterGroupAction;
import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.data.action.types.ModeSwitch;
import com.pelverix.mixingstationlibrary.data.action.types.PathValueAction;
import com.pelverix.mixingstationlibrary.data.action.types.ToggleAction;
import com.pelverix.mixingstationlibrary.data.action.types.ToggleSwitch;
import com.pelverix.mixingstationlibrary.data.action.types.ViewAction;

public final class ParameterFactory {

    public static MixAction fromConfig(ConfigNode in) {
        // A missing "v" key reads as -1, so only a node carrying a version takes this branch.
        if (in.getInt("v", -1) != -1) {
            // With a version key the action is chosen by its type
            final int type = in.getInt("type", -1);
            final MixAction parameter = ofType(type);
            // An unknown type gives null, which is returned without being loaded.
            if (parameter != null) {
                parameter.loadV1(in);
            }
            return parameter;
        }

        // Without a version key the action is chosen by its id
        MixAction parameter = null;
        // These ids are not the type numbers used by ofType: id 0 is ToggleSwitch here but type 6
        // there, and id 6 is ModeSwitch here but type 7 there.
        switch (in.getInt("id", -1)) {
            case 0:
                parameter = new ToggleSwitch();
                break;

            case 1:
                parameter = new ToggleAction();
                break;

            case 2:
                parameter = new ControllerAction();
                break;

            case 3:
                parameter = new ViewAction();
                break;

            case 4:
                parameter = new MeterGroupAction();
                break;

            case 5:
                parameter = new FxRackAction();
                break;

            case 6:
                parameter = new ModeSwitch();
                break;

            default:

                // Ids outside 0 to 6, or a missing id, reach this branch only when a valuePath is
                // present. parameterType defaults to 0, so a node with only a valuePath becomes a
                // ChannelValueAction. A parameterType outside 0 to 2 leaves the result null.
                if (in.getString("valuePath", null) != null) {
                    switch (in.getInt("parameterType", 0)) {
                        case 0:
                            parameter = new ChannelValueAction();
                            break;

                        case 1:
                            parameter = new GroupValueAction();
                            break;

                        case 2:
                            parameter = new PathValueAction();
                            break;
                    }
                }
                break;
        }

        // Only a matched action is loaded. A null result is returned as is.
        if (parameter != null) {
            parameter.loadV2(in);
        }
        return parameter;
    }

    /**
     * @param type Type
     * @return Parameter or null
     */
    public static MixAction ofType(int type) {
        MixAction parameter;
        // Maps each of types 0 to 9 to a different subclass, so type 8 gives a GroupValueAction. A
        // negative type, or one above 9, gives null.
        switch (type) {
            case 0:
                parameter = new PathValueAction();
                break;

            case 1:
                parameter = new FxRackAction();
                break;

            case 2:
                parameter = new ControllerAction();
                break;

            case 3:
                parameter = new MeterGroupAction();
                break;

            case 4:
                parameter = new ViewAction();
                break;

            case 5:
                parameter = new ToggleAction();
                break;

            case 6:
                parameter = new ToggleSwitch();
                break;

            case 7:
                parameter = new ModeSwitch();
                break;

            case 8:
                parameter = new GroupValueAction();
                break;

            case 9:
                parameter = new ChannelValueAction();
                break;

            default:
                parameter = null;
        }
        return parameter;
    }
}

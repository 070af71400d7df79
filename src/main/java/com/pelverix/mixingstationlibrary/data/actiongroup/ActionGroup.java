/*
 * Lets a list of mix actions be driven as one control. The setters for level, mute, index and
 * target, and reset, reach only actions whose isEnabled is true, while bind, clear and getElement
 * visit every action. The level read back comes from the first action, and the group counts as
 * muted when any enabled action is muted. getElement writes each action's element, in list order,
 * into an "actions" array.
 */
package com.pelverix.mixingstationlibrary.data.actiongroup;

import app.json.ConfigNode;
import app.json.ElementSource;
import app.json.JsonArray;

import com.pelverix.mixingstationlibrary.data.action.ActionRegistry;
import com.pelverix.mixingstationlibrary.data.action.ValueControl;
import com.pelverix.mixingstationlibrary.data.action.types.MixAction;
import com.pelverix.mixingstationlibrary.data.service.MixService;

import java.util.ArrayList;
import java.util.List;

public class ActionGroup extends ArrayList<MixAction> implements ElementSource, ValueControl, ActionRegistry {

    @Override
    public final List getAll() {
        return this;
    }

    @Override
    public final MixAction getAt(int i) {
        return get(i);
    }

    public final void bind(MixService service) {
        for (MixAction action : this) {
            action.bind(service);
        }
    }

    @Override
    public final void reset() {
        for (MixAction action : this) {
            if (action.isEnabled()) {
                action.reset();
            }
        }
    }

    @Override
    public final float getLevel() {
        // An empty group reports level 0 instead of calling get(0), which would throw.
        if (size() > 0) {
            return get(0).getLevel();
        }
        return 0;
    }

    /**
     * Appends the action
     *
     * @return Index of the appended action
     */
    @Override
    public final int indexOf(MixAction action) {
        // Always appends, even when the action is already in the group, and returns its new
        // position: a group holding three actions returns 3.
        add(action);
        return size() - 1;
    }

    @Override
    public final void setIndex(int v) {
        for (MixAction action : this) {
            if (action.isEnabled()) {
                action.setIndex(v);
            }
        }
    }

    @Override
    public final void setTarget(int v) {
        for (MixAction action : this) {
            if (action.isEnabled()) {
                action.setTarget(v);
            }
        }
    }

    @Override
    public final void insertAt(MixAction action, int i) {
        // i must already be in range. Passing the action already stored there changes nothing.
        // Otherwise the old action has its controller reset and its parent unlinked before the new
        // one takes its slot.
        MixAction first = get(i);
        if (first != action) {
            first.resetController();
            first.parent = null;
            set(i, action);
        }
    }

    @Override
    public final boolean isMuted() {
        for (MixAction action : this) {
            if (action.isEnabled()) {
                if (action.isMuted()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void clear() {
        // Leaves every action in the list and only resets each controller, disabled actions
        // included.
        for (MixAction action : this) {
            action.resetController();
        }
    }

    @Override
    public final void setLevel(float v) {
        for (MixAction action : this) {
            if (action.isEnabled()) {
                action.setLevel(v);
            }
        }
    }

    @Override
    public final ConfigNode getElement() {
        ConfigNode out = new ConfigNode();
        JsonArray array = new JsonArray();

        for (MixAction en : this) {
            array.add(en.getElement());
        }
        out.put("actions", array);
        return out;
    }

    @Override
    public final void setMuted(boolean v) {
        for (MixAction action : this) {
            if (action.isEnabled()) {
                action.setMuted(v);
            }
        }
    }
}

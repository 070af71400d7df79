/*
 * Releases the eight safe checkboxes of the scene dialog when that dialog is dismissed, so their
 * bindings to the scene's safes value do not outlive it. It is registered on the shown dialog, and
 * dismissal follows a Save click as well as a cancel.
 */
package com.pelverix.mixingstationlibrary.activities.scenes;

import android.content.DialogInterface;

import com.pelverix.mixingstationlibrary.ui.BindCheckBox;

final class SceneDismissListener implements DialogInterface.OnDismissListener {
    final SceneScreen owner;
    final BindCheckBox checkPreAmpKeys;
    final BindCheckBox checkOutputPatch;
    final BindCheckBox checkEffectRack;
    final BindCheckBox checkMonitoring;
    final BindCheckBox checkGroupAssignment;
    final BindCheckBox checkTalkback;
    final BindCheckBox checkRouting;
    final BindCheckBox checkProcessing;

    /**
     * Parameter order differs from field order, so callers must pass talkback, routing,
     * processing, preamp, output patch, effects, monitoring and group assignment in that order, as
     * SceneScreen does.
     */
    SceneDismissListener(SceneScreen owner, BindCheckBox checkTalkback, BindCheckBox checkRouting, BindCheckBox checkProcessing, BindCheckBox checkPreAmpKeys, BindCheckBox checkOutputPatch, BindCheckBox checkEffectRack, BindCheckBox checkMonitoring, BindCheckBox checkGroupAssignment) {
        this.owner = owner;
        this.checkTalkback = checkTalkback;
        this.checkRouting = checkRouting;
        this.checkProcessing = checkProcessing;
        this.checkPreAmpKeys = checkPreAmpKeys;
        this.checkOutputPatch = checkOutputPatch;
        this.checkEffectRack = checkEffectRack;
        this.checkMonitoring = checkMonitoring;
        this.checkGroupAssignment = checkGroupAssignment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each box was bound to one bit of scene.safes in SceneScreen.isOrientationAllowed, and
        // every box bound there is unbound here.
        checkTalkback.unbind();
        checkRouting.unbind();
        checkProcessing.unbind();
        checkPreAmpKeys.unbind();
        checkOutputPatch.unbind();
        checkEffectRack.unbind();
        checkMonitoring.unbind();
        checkGroupAssignment.unbind();
    }
}

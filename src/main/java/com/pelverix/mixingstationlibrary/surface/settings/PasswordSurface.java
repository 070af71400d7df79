/*
 * Edits a password of up to ten characters and a set of bus lock toggles. The toggles are built
 * from 24 fixed track slots. Their captions come from each track's display name and their states
 * are held in busLocks. update turns the locked entries into an index array and passes it, with
 * the password string, to mixerHandle.hasOptionIn. mixerHandle is a public field with no value
 * from the constructor, so it must be set before update runs.
 */
package com.pelverix.mixingstationlibrary.surface.settings;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.model.BaseNode;
import app.option.SettingNode;
import app.text.filter.CharFilter;
import app.text.filter.NameCharFilter;
import app.track.TrackContainer;
import app.track.slot.Track;

import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ToggleSurface;
import com.pelverix.mixingstationlibrary.surface.dialog.TextInputSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PasswordSurface extends SurfaceComponent {

    private final TextLabel passwordField;
    public final TextInputSurface passwordInput;
    public final BaseNode passwordValue;
    private final TextLabel lockedBussesField;
    public final ToggleSurface[] busFaders;
    public final BaseNode[] busLocks;
    public SettingNode mixerHandle;

    public PasswordSurface(BaseSurface surface, TrackContainer trackContainer) {
        super(surface);
        this.passwordField = new TextLabel(surface, "Password", 1, 0);
        this.passwordInput = new TextInputSurface(surface, "Password", new CharFilter[]{new NameCharFilter()});
        this.passwordInput.maxLength = 10;
        this.passwordValue = BaseNode.of("");
        this.lockedBussesField = new TextLabel(surface, "Locked busses", 1, 0);

        // Get track list
        List<Track> tracks = new ArrayList<>();
        // Slots 48–63 (16), 64–69 (6), 70 and 71 give 24 entries. So busFaders and busLocks always
        // hold 24 items, and the container must have at least 72 tracks.
        tracks.addAll(Arrays.asList(trackContainer.tracks).subList(48, 64));
        tracks.addAll(Arrays.asList(trackContainer.tracks).subList(64, 70));
        tracks.add(trackContainer.tracks[70]);
        tracks.add(trackContainer.tracks[71]);

        this.busFaders = new ToggleSurface[tracks.size()];
        this.busLocks = new BaseNode[this.busFaders.length];
        for (int i = 0; i < this.busLocks.length; i++) {
            // Every lock starts off, one node for each toggle at the same index.
            this.busLocks[i] = BaseNode.of(false);
            this.busFaders[i] = new ToggleSurface(surface, tracks.get(i).source.control.getDisplayName());
        }
    }

    @Override
    public void update() {
        this.passwordInput.onDetach();
        for (ToggleSurface busFader : this.busFaders) {
            busFader.onDetach();
        }

        // Each locked index is sent as is, except the last entry (slot 71), which is sent as -1.
        // For example, locks on entries 0, 5 and 23 give [0, 5, -1].
        List<Integer> itemsOut = new ArrayList<>();
        for (int i = 0; i < this.busLocks.length; i++) {
            if ((boolean) this.busLocks[i].getValue()) {
                if (i == this.busLocks.length - 1) {
                    itemsOut.add(-1);
                } else {
                    itemsOut.add(i);
                }
            }
        }

        int[] i = new int[itemsOut.size()];
        for (int j = 0; j < itemsOut.size(); j++) {
            i[j] = itemsOut.get(j);
        }
        // Uses passwordValue, not the input widget, as the password source. It must hold a String
        // or the cast fails.
        this.mixerHandle.hasOptionIn((String) this.passwordValue.getValue(), i);
    }

    @Override
    public void layout() {
        float xOffset = Dimens.h;
        float yOffset = Dimens.h;
        float elementWidth = Dimens.m;
        float elementWidth1And2 = elementWidth * 4;
        float elementHeight = Dimens.n;
        float textHeight = Dimens.y;
        // The caption is Dimens.m wide at x = Dimens.h. The input starts at Dimens.m + Dimens.h,
        // at the same y, and is four Dimens.m wide.
        this.passwordField.layout(xOffset, yOffset, elementWidth, elementHeight);
        xOffset = Dimens.m + Dimens.h;
        this.passwordInput.layout(xOffset, yOffset, elementWidth1And2, elementHeight);

        xOffset = Dimens.h;
        yOffset += elementHeight + Dimens.h;
        this.lockedBussesField.layout(xOffset, yOffset, elementWidth1And2, textHeight);

        // Layout busses
        // 8 per row
        xOffset = Dimens.h;
        yOffset += textHeight;
        // Eight toggles and nine Dimens.h fill the width. For example, width 900 and Dimens.h 10
        // give (900 - 90) / 8 = 101.25 per toggle.
        elementWidth = (this.width - (9 * Dimens.h)) / 8;

        for (int i = 0; i < this.busFaders.length; i++) {
            ToggleSurface captureButton = this.busFaders[i];
            captureButton.layout(xOffset, yOffset, elementWidth, elementHeight);

            // A row ends after every eighth toggle (i = 7, 15, 23), so the 24 toggles make three
            // full rows.
            if (i == 0 || (i + 1) % 8 != 0) {
                xOffset += Dimens.h + elementWidth;
            } else {
                // New line
                xOffset = Dimens.h;
                yOffset += elementHeight + Dimens.h;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.passwordField.draw(canvas);
        this.passwordInput.draw(canvas);
        this.lockedBussesField.draw(canvas);
        for (ToggleSurface busFader : this.busFaders) {
            busFader.draw(canvas);
        }
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        // The captions get no touches. The event reaches the input and every toggle, and false is
        // always returned.
        this.passwordInput.onTouchEvent(event);
        for (ToggleSurface busFader : this.busFaders) {
            busFader.onTouchEvent(event);
        }
        return false;
    }

}

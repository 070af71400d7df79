/*
 * Builds the connection screen. A host dropdown and an IP address field sit on the left under
 * their captions. Search, Connect and Offline buttons are stacked on the right. A title runs along
 * the bottom and an optional logo sits in the centre. Its public controls and the statusValue node
 * are left for other code to wire up, since the class itself only lays out, draws and forwards
 * touches.
 */
package com.pelverix.mixingstationlibrary.surface.settings;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.model.BaseNode;

import com.pelverix.mixingstationlibrary.data.network.ConnectionTitle;
import com.pelverix.mixingstationlibrary.data.provider.SurfaceProvider;
import com.pelverix.mixingstationlibrary.surface.component.SurfaceComponent;
import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;
import com.pelverix.mixingstationlibrary.surface.dialog.IpAddressField;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.DropdownSelectorView;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

public final class ConnectionSurface extends SurfaceComponent {

    public final TextLabel mixAccessField;
    public final DropdownSelectorView hostSelector;
    /**
     * Starts at 0 and is only held here for other code, since nothing in this class reads or
     * writes it.
     */
    public final BaseNode statusValue = BaseNode.of(0);
    private final TextLabel consoleIpField, titleField;
    private Drawable icon;
    public final IpAddressField detailView;
    public final ValueSurface connectButton, offlineButton, searchButton;

    public ConnectionSurface(BaseSurface surface, SurfaceProvider provider) {
        super(surface);
        this.mixAccessField = new TextLabel(surface, "Mix access", 1);
        this.hostSelector = new DropdownSelectorView(surface);
        this.consoleIpField = new TextLabel(surface, "Console IP", 1);
        this.detailView = new IpAddressField(surface);
        this.connectButton = new ValueSurface(surface, "Connect", 1);
        this.searchButton = new ValueSurface(surface, "Search", 0);
        this.offlineButton = new ValueSurface(surface, "Offline", 2);
        this.titleField = new TextLabel(surface, ConnectionTitle.getTitle(surface.getContext()), 1, 1);

        // Load icon
        int iconId = provider.getLogoResId();
        // A resource id of 0 means no logo. The icon then stays null, and layout and draw skip it.
        if (iconId != 0) {
            this.icon = surface.getContext().getResources().getDrawable(iconId);
        }
    }

    @Override
    public void update() {
    }

    @Override
    public void layout() {
        // The left column is width/2 wide and the right column width/3. rightPartX + textLeftPart
        // + Dimens.h works out to 2/3 of the width minus Dimens.h. For example, width 900 and
        // Dimens.h 10 give columns of 450 and 300, and buttons from x 590 to 890.
        float ySpacing = Dimens.h;
        float textRightPart = (this.width / 3f);
        float textLeftPart = textRightPart * 1.5f;
        float elementHeight = Dimens.n * 1.4f;
        float rightPartX = this.width - textLeftPart - textRightPart;
        rightPartX -= (Dimens.h * 2);

        // Spread elements
        the_begin: {
            // Three rows of elementHeight share the height, and the rest is split into four equal
            // spacings: above, between and below the rows. For example, height 600 and
            // elementHeight 100 give spacing 75, rows at y 75, 250 and 425, and 75 left at the
            // bottom.
            float spaceLeft = this.height - (3 * elementHeight);
            float spacing = (spaceLeft / 4);

            // Each caption sits one Dimens.y line above the control it labels, so it goes into the
            // top spacing.
            float textOffset = Dimens.y;
            this.mixAccessField.layout(0 + ySpacing, spacing - textOffset, textLeftPart, Dimens.y);
            this.hostSelector.layout(0 + ySpacing, spacing, textLeftPart, elementHeight);

            this.searchButton.layout(rightPartX + textLeftPart + ySpacing, spacing, textRightPart, elementHeight);

            float offset = spacing + elementHeight + spacing;
            this.consoleIpField.layout(0 + ySpacing, offset - textOffset, textLeftPart, Dimens.y);
            this.detailView.layout(0 + ySpacing, offset, textLeftPart, elementHeight);
            this.connectButton.layout(rightPartX + textLeftPart + ySpacing, offset, textRightPart, elementHeight);

            // The third row holds only the Offline button, placed under Connect.
            offset += spacing + elementHeight;
            this.offlineButton.layout(rightPartX + textLeftPart + ySpacing, offset, textRightPart, elementHeight);
        }


        // The title takes the bottom Dimens.y line and spans 2/3 of the width.
        this.titleField.layout(0, this.height - Dimens.y, textRightPart * 2, Dimens.y);

        // Center icon
        if (this.icon != null) {
            int iconWidth = this.icon.getIntrinsicWidth();
            int iconHeight = this.icon.getIntrinsicHeight();
            // The logo is centred at its intrinsic size. The halving is integer division, so odd
            // sizes lose half a pixel.
            float iconX = (this.width / 2f) - (iconWidth / 2);
            float iconY = (this.height / 2f) - (iconHeight / 2);
            this.icon.setBounds((int) iconX, (int) iconY, iconWidth + (int) iconX, iconHeight + (int) iconY);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The logo is drawn first, behind the controls that may overlap it.
        if (this.icon != null) {
            this.icon.draw(canvas);
        }
        this.hostSelector.draw(canvas);
        this.mixAccessField.draw(canvas);
        this.consoleIpField.draw(canvas);
        this.detailView.draw(canvas);
        this.connectButton.draw(canvas);
        this.searchButton.draw(canvas);
        this.offlineButton.draw(canvas);
        this.titleField.draw(canvas);
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        // The captions and the title get no touches. The event goes to every control and false is
        // always returned.
        this.offlineButton.onTouchEvent(event);
        this.connectButton.onTouchEvent(event);
        this.searchButton.onTouchEvent(event);
        this.detailView.onTouchEvent(event);
        this.hostSelector.onTouchEvent(event);
        return false;
    }

}

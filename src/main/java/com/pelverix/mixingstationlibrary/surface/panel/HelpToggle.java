/*
 * Shows a bordered boolean setting as a title, an "On" toggle and a centred "?" button, stacked
 * vertically. Both buttons report to this widget's onValueChanged. The help button is created with
 * 0 and the toggle with 1, and a value of 0 opens a dialog with the help text, while any other
 * value flips the setting. Reading and writing go through a SettingBinding when one is given, or
 * straight to the config node under key otherwise. Touch events reach the buttons only through
 * onTouchEvent.
 */
package com.pelverix.mixingstationlibrary.surface.panel;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.json.ConfigNode;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.BorderFrame;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;
import com.pelverix.mixingstationlibrary.surface.control2.ValueSurface;

/**
 * Widget that shows a boolean setting with a help popup.
 */
public final class HelpToggle extends BaseWidget implements IntValueListener {

    private final BorderFrame frame = new BorderFrame();
    private final ConfigNode settings;
    private final String helpText;
    private final String key;
    private final boolean defaultValue;
    /**
     * When set, it owns both reading and writing of the value; the config node is never changed
     * directly here.
     */
    private final SettingBinding listener;
    private ValueSurface helpButton;
    private ValueSurface toggleButton;
    private TextLabel titleLabel;

    public HelpToggle(BaseSurface surface, ConfigNode values, String key, boolean defaultValue,
                      String title, String helpText) {
        this(surface, values, key, defaultValue, title, helpText, null);
    }

    /**
     * @param key      If a SettingBinding is given, this key will be passed to
     *                 {@link SettingBinding#load(ConfigNode, String)} and
     *                 {@link SettingBinding#store(ConfigNode, String)},
     *                 otherwise it is used to access the config node directly
     * @param listener Listener for the build-in toggle button. Use this if the boolean
     *                 values need to be persisted another way
     */
    public HelpToggle(BaseSurface surface,
                      ConfigNode configNode,
                      String key,
                      boolean defaultValue,
                      String title,
                      String helpText,
                      SettingBinding listener) {
        super(surface, true, false);
        this.listener = listener;
        this.helpText = helpText;
        this.helpButton = new ValueSurface(surface, "?", 0);
        this.helpButton.listener = this;
        this.toggleButton = new ValueSurface(surface, "On", 1);
        this.toggleButton.listener = this;
        this.titleLabel = new TextLabel(surface, title);
        this.key = key;
        this.defaultValue = defaultValue;
        this.settings = configNode;

        // The initial toggle state comes from the binding, or from the node with false when the
        // key is absent.
        boolean selectedValue = listener != null
                ? listener.load(settings, key)
                : settings.getBoolean(key, false);
        this.toggleButton.setActive(selectedValue);
    }

    @Override
    public void onValueChanged(int Value) {
        // 0 is the help button's value; every other value is treated as the toggle.
        if (Value == 0) {
            // Open help window
            AlertDialog.Builder Builder = new AlertDialog.Builder(surface.getContext());
            // A positive button with a null listener simply dismisses the dialog.
            Builder.setTitle("Help: " + titleLabel.getText());
            Builder.setMessage(helpText);
            Builder.setPositiveButton("Ok", null);
            Builder.show();
        } else {
            // Toggle the current value
            if (listener != null) {
                // The binding decides the new value, and reading it back makes the button show
                // whatever was stored.
                listener.store(settings, key);
                // Ensure the widget renders the authoritative value
                this.toggleButton.setActive(listener.load(settings, key));
                return;
            }

            // Without a binding the stored value is inverted; e.g. true becomes false, and the
            // button shows inactive.
            boolean Current = settings.getBoolean(key, false);
            this.toggleButton.setActive(!Current);
            settings.setBoolean(key, !Current);
        }
    }

    @Override
    public void onDetach() {
    }

    @Override
    protected void onLayoutChanged() {
        // Layout inner controls with padding and vertical distribution
        float padding = Dimens.padding;
        float left = this.left + padding;
        float top = this.top;
        // E.g. a height of 100 with a padding of 10 gives 80, split into a title of 24, a toggle
        // of 32 and a help row of 20. The help row starts at top + 66 after one padding gap, and
        // ends at top + 86.
        float contentHeight = this.height - padding * 2f;

        // Fractions of content height for the vertical layout
        float titleFraction = 0.3f;
        float toggleFraction = 0.4f;
        float helpFraction = 0.25f;

        float titleH = contentHeight * titleFraction;
        float toggleH = contentHeight * toggleFraction;
        float helpH = contentHeight * helpFraction;

        float innerWidth = this.width - padding * 2f;

        titleLabel.layout(left, top, innerWidth, titleH);
        top += titleH;

        toggleButton.layout(left, top, innerWidth, toggleH);
        top += toggleH + Dimens.padding;

        // The help button is 40% of the widget width and starts 20% left of the middle, so it is
        // centred.
        helpButton.layout(this.left + this.width * 0.5f - this.width * 0.2f, top, this.width * 0.4f, helpH);

        frame.setSize(this.left, this.top, this.width, this.height);
    }

    @Override
    public void draw(Canvas canvas) {
        frame.drawBorder(canvas);
        titleLabel.draw(canvas);
        helpButton.draw(canvas);
        toggleButton.draw(canvas);
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public void onUp(float x, float y) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent Event) {
        // Route touch events to child controls
        this.toggleButton.onTouchEvent(Event);
        // Every event goes to both buttons.
        this.helpButton.onTouchEvent(Event);
        // Returns false whatever either button did with the event.
        return false;
    }
}

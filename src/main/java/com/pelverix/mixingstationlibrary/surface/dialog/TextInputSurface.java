/*
 * Label surface that shows a bound String node and lets the user replace it through an
 * AlertDialog. bind subscribes to the node and shows its value, and later node changes update the
 * label through onChange. Touch events feed a LongPressHandler that calls back onValueChanged.
 * That method builds the dialog with optional validation, length and character filters, and
 * TextInputOkListener writes the result back. onDetach unsubscribes but keeps the binding
 * reference.
 */
package com.pelverix.mixingstationlibrary.surface.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import app.model.BaseNode;
import app.model.ValueListener;
import app.text.filter.CharFilter;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.control2.LabelSurface;
import com.pelverix.mixingstationlibrary.surface.dialogs.DialogHelper;
import com.pelverix.mixingstationlibrary.surface.filter.CharacterFilter;
import com.pelverix.mixingstationlibrary.surface.gesture.LongPressHandler;
import com.pelverix.mixingstationlibrary.surface.listener.IntValueListener;
import com.pelverix.mixingstationlibrary.surface.listener.SelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog where the user can enter text
 */
public class TextInputSurface extends LabelSurface implements ValueListener, IntValueListener {

    /**
     * Input validator
     */
    public SelectListener validator;
    /**
     * Max. text length
     */
    public int maxLength = 0;
    /**
     * Index passed to the validator
     */
    public int decimals;
    /**
     * Dialog message
     */
    public String message = null;
    /**
     * Title
     */
    public String title;
    /**
     * Alert dialog (if open)
     */
    public AlertDialog dialog;
    /**
     * Shows the keyboard when the dialog opens if <code>true</code>
     */
    private boolean keepAwake = true;
    /**
     * Extra filters (optional)
     */
    private CharFilter[] extraFilters = null;
    /**
     * Gets null in its third slot where FloatEditSurface passes itself; onValueChanged is the only
     * gesture callback this class implements.
     */
    private final LongPressHandler dragTracker = new LongPressHandler(this, this, null);
    /**
     * Binding
     */
    BaseNode binding;

    /**
     * @param baseSurface surface
     * @param title       title
     * @param filters     extra filters
     */
    public TextInputSurface(BaseSurface baseSurface, String title, CharFilter[] filters) {
        this(baseSurface, title);
        // The filters are stored after the two-argument constructor runs, and each is wrapped with
        // CharacterFilter every time a dialog opens.
        this.extraFilters = filters;
    }

    public void bind(BaseNode node) {
        this.binding = node;
        // A null node throws here, and the node must hold a String or the cast below fails.
        node.addListener(this, true);
        String value = (String) node.getValue();
        this.setLabel(value);
    }

    /**
     * @param baseSurface surface
     * @param title       title
     */
    public TextInputSurface(BaseSurface baseSurface, String title) {
        super(baseSurface, "");
        this.title = title;
    }

    @Override
    public void onChange(Object value, Object sender, Object node) {
        this.setLabel((String) value);
    }

    @Override
    public void onDetach() {
        if (this.binding != null) {
            this.binding.removeListener(this);
        }
    }

    @Override
    public boolean onDown(float x, float y) {
        this.dragTracker.start();
        return true;
    }

    @Override
    public void onDrag(float x, float y) {
        this.dragTracker.onMove(x, y);
    }

    @Override
    public void onUp(float x, float y) {
        this.dragTracker.release();
    }

    @Override
    public void onValueChanged(int value) {
        // Ignores the int argument; without a bound node no dialog opens.
        if (this.binding != null) {
            Context context = surface.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final EditText input = new EditText(context);
            List<InputFilter> filters = new ArrayList<>();

            if (this.validator != null) {
                // Filters apply in list order: the validator first, then the length limit, then
                // the extra character filters.
                filters.add(new ValidatingInputFilter(this, this.validator, this.decimals));
            }
            // A maxLength of 0 or less means no length limit.
            if (this.maxLength > 0) {
                filters.add(new InputFilter.LengthFilter(this.maxLength));
            }
            if (this.extraFilters != null) {
                for (CharFilter filter : this.extraFilters) {
                    filters.add(CharacterFilter.create(filter));
                }
            }
            // With no filters, the EditText keeps its default filters.
            if (filters.size() > 0) {
                input.setFilters(filters.toArray(new InputFilter[filters.size()]));
            }

            // Prefill the view
            input.setText((CharSequence) this.binding.getValue());
            input.setSelectAllOnFocus(true);
            input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            builder.setTitle(this.title);
            // A null message leaves the dialog without one, while an empty string still sets one.
            if (this.message != null) {
                builder.setMessage(this.message);
            }
            builder.setPositiveButton("Ok", new TextInputOkListener(this, input));
            builder.setOnCancelListener(new TextInputCancelListener(this));
            builder.setView(input);
            builder.setCancelable(true);
            // The shown dialog is kept in the public field, and nothing here clears it when the
            // dialog closes.
            this.dialog = builder.show();
            // keepAwake is private and never changed after initialisation, so the keyboard is
            // always requested.
            if (keepAwake) {
                DialogHelper.showKeyboard(surface.getContext());
            }
        }
    }

}

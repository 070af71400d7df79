/*
 * Stacks GroupSurface sections vertically as equal-height rows and draws a grid of lines around
 * them. There is a horizontal line above the first row and below each row, plus vertical lines
 * that follow the column edges of the first section. All sections share one weights array, the one
 * passed to the last addSection(labels, layout) call, which is handed to each section at layout
 * time. onLayoutChanged computes the row height, lays out every section and fills lineVertices;
 * draw paints the sections and then that grid on top. Touch events are handed to every section
 * rather than handled here.
 */
package com.pelverix.mixingstationlibrary.surface.base.list;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.pelverix.mixingstationlibrary.surface.backend.BaseSurface;
import com.pelverix.mixingstationlibrary.surface.paint.Dimens;
import com.pelverix.mixingstationlibrary.surface.paint.ThemePaints;
import com.pelverix.mixingstationlibrary.surface.widget.BaseWidget;
import com.pelverix.mixingstationlibrary.surface.widget.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Surface which has multiple sections
 *
 */
public final class SectionedSurface extends BaseWidget
{
    /**
     * Holds GroupSurface objects; the first one supplies the column edges for the vertical lines.
     */
    private final List sections = new ArrayList();
    /**
     * Section height
     */
    private float sectionHeight;

    /**
     * Default layout mode (auto)
     */
    private int layoutMode = 1; // 1 -> Automatic section height

    /**
     * Paint used to draw the lines
     */
    private final Paint linePaint = new Paint(ThemePaints.tealDarkPaint);

    /**
     * Vertices of the section lines
     */
    private float[] lineVertices = new float[0];

    /**
     * Column weights shared by all sections; they must be set by addSection(labels, layout) before
     * the first layout.
     */
    private float[] sectionValues;

    public SectionedSurface(BaseSurface parent)
    {
        super(parent, true, false);
        this.linePaint.setStrokeWidth(Dimens.lineWidth);
    }

    public GroupSurface getSection(int i)
    {
        // The index is shifted by one, so getSection(0) returns the second section added.
        return (GroupSurface) this.sections.get(i + 1);
    }

    /**
     * Add a pre-made section
     * @param surf The section to add
     */
    public void addSection(GroupSurface surf)
    {
        this.sections.add(surf);
    }

    /**
     * Add a section
     *
     * @param labels Labels
     * @param layout Layout weights of the section children
     */
    public void addSection(String[] labels, float[] layout)
    {
        GroupSurface group = new GroupSurface(this.surface, this.sections.size());
        this.sections.add(group);

        for (String label : labels)
        {
            group.addChild(new TextLabel(this.surface, label, 0, 2));
        }
        // The group is built with its list position as id, and that id is then replaced by -1.
        group.groupId = -1;
        // Replaces weights from earlier calls, so the last call decides the columns of every
        // section.
        this.sectionValues = layout;
    }

    @Override
    public void onDetach()
    {
        for (Object section : this.sections)
        {
            GroupSurface group = (GroupSurface) section;
            group.onDetach();
        }
    }

    @Override
    protected void onLayoutChanged()
    {
        // Four floats per line. The lines are one horizontal line at the top, one per section, the
        // left border, one after each first-section child but the last, and the right border. The
        // size fits when sectionValues has one weight per child of the first section.
        this.lineVertices = new float[(this.sections.size() + this.sectionValues.length + 2) << 2];
        float line = Dimens.lineWidth;

        if (this.layoutMode == 1)
        {
            // Auto sized
            int sectionCount = this.sections.size();
            // Auto mode splits the height left after sectionCount + 1 lines evenly: height 100,
            // two sections and a line width of 2 give (100 - 6) / 2 = 47.
            this.sectionHeight = (this.height - ((sectionCount + 1) * line)) / (sectionCount);
        }

        float y = this.top;
        float x = this.left + line;
        float w = this.width - 2 * line;
        // Each row step includes one line width, so with the numbers above the rows start at top
        // and top + 49, with separators at top + 49 and top + 98.
        float h = this.sectionHeight + line;

        this.lineVertices[0] = this.left;
        this.lineVertices[1] = y;
        this.lineVertices[2] = this.left + this.width;
        this.lineVertices[3] = y;

        int a = 4;

        // Draw sections
        for (Object o : this.sections)
        {
            GroupSurface surface = (GroupSurface) o;
            // The weights are handed over before layout, since the section's own layout reads one
            // per child.
            surface.values = this.sectionValues;
            surface.layout(x, y, w, h);

            // Draw separator line
            y += h;
            this.lineVertices[a++] = this.left;
            this.lineVertices[a++] = y;
            this.lineVertices[a++] = this.left + this.width;
            this.lineVertices[a++] = y;
        }

        // Draw value separator lines in the first section
        y -= 0.5f * line;
        // Vertical lines end half a line above the last separator, at top + 97 in the example;
        // their x positions are the right edges of the first section's children as just laid out.
        GroupSurface sect = (GroupSurface) this.sections.get(0);
        int vSepCount = sect.children.size() - 1;

        // Top
        this.lineVertices[a++] = this.left;
        this.lineVertices[a++] = this.top;

        // Bottom
        this.lineVertices[a++] = this.left;
        this.lineVertices[a++] = y;

        for (int i = 0; i < vSepCount; i++)
        {
            ChildEntry entry = (ChildEntry) sect.children.get(i);
            float x2 = entry.surface.left + entry.surface.width;
            // Top
            this.lineVertices[a++] = x2;
            this.lineVertices[a++] = this.top;

            // Bottom
            this.lineVertices[a++] = x2;
            this.lineVertices[a++] = y;
        }

        // Right border top
        this.lineVertices[a++] = this.left + this.width;
        this.lineVertices[a++] = this.top;

        // Right border bottom
        this.lineVertices[a++] = this.left + this.width;
        this.lineVertices[a] = y;
    }

    @Override
    public void draw(Canvas canvas)
    {
        for (Object section : this.sections)
        {
            GroupSurface surface = (GroupSurface) section;
            surface.draw(canvas);
        }
        // Lines are drawn after the sections so the grid sits on top of their backgrounds.
        canvas.drawLines(this.lineVertices, this.linePaint);
    }

    @Override
    public boolean onDown(float x, float y)
    {
        // Touches are not taken through onDown; onTouchEvent below forwards the raw event instead.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Forward
        for (Object section : this.sections)
        {
            GroupSurface surface = (GroupSurface) section;
            surface.onTouchEvent(event);
        }
        // Every section receives the event, their results are ignored, and the event is always
        // reported as handled.
        return true;
    }

    @Override
    public void onDrag(float x, float y)
    {
    }

    @Override
    public void onUp(float x, float y)
    {
    }
}

/*
 * Paints six rectangles on a fixed grid as a Flamingo ResizableIcon of externally set size.
 * paintIcon copies the Graphics, moves to the icon corner, scales the 350 by 300 design box
 * uniformly to the stored size, shifts by the getMinimumWidth and getMinimumHeight values and
 * calls drawShape. drawShape scales grid coordinates by 12.5 and fills two groups of three
 * rectangles in separate passes. The short rectangles along the top use color (255, 177, 21) and
 * the tall ones below use (114, 114, 114), both under the caller's alpha. A transform is saved
 * before each nested level and restored on the way out.
 */
package screen.resource;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Holds only the target size; the rectangles are static, so all instances draw the same grid and
 * differ only in width and height.
 */
@SuppressWarnings("all")
public class ColumnsIcon implements ResizableIcon {
    /**
     * Pixel width from setDimension, read by getIconWidth and divided by 350 in paintIcon; it is 0
     * until setDimension runs, giving a scale factor of 0.
     */
    int width;
    int height;

    /**
     * Works in the space of g as given; grid coordinates span x 2 to 30 and y 4 to 28, which the
     * 12.5 scale below turns into 25 to 375 and 50 to 350.
     */
    public static void drawShape(Graphics2D g) {
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;
        // Multiplier for every composite set below; it stays 1 unless the caller's composite is an
        // SRC_OVER AlphaComposite, in which case its alpha carries into both fills.
        float origAlpha = 1.0f;

        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = 
                (AlphaComposite)origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }

        // Lets the final setTransform return g to the caller's transform after all nested levels.
        AffineTransform savedTransform = g.getTransform();
        
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                (1.0f * origAlpha)));
                AffineTransform savedTransform1 = g.getTransform();
                // Scales each grid unit to 12.5 design units, so an 8-unit-wide column becomes 100
                // units and the 2-unit gaps become 25.
                g.transform(new AffineTransform(12.5f, 0.0f, 0.0f, 12.5f, -0.0f, -0.0f));
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                    (1.0f * origAlpha)));
                    AffineTransform savedTransform2 = g.getTransform();
                    g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
                    // This identity level is restored at once, so the groups below start again
                    // from the 12.5-scaled space.
                    g.setTransform(savedTransform2);
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                        (1.0f * origAlpha)));
                        AffineTransform savedTransform4 = g.getTransform();
                        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 
                            0.0f));
                            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                                (1.0f * origAlpha)));
                                AffineTransform savedTransform5 = g.getTransform();
                                g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 
                                    0.0f));
                                    // First group: three 8 by 6 cells in columns x 2 to 10, 12 to
                                    // 20 and 22 to 30, all at y 4 to 10, listed middle, right,
                                    // left; they are filled as one shape, so the order has no
                                    // visible effect.
                                    paint = new Color(255, 177, 21, 255);
                                    shape = new GeneralPath();
                                    ((GeneralPath)shape).moveTo(12.0, 4.0);
                                    ((GeneralPath)shape).lineTo(20.0, 4.0);
                                    ((GeneralPath)shape).lineTo(20.0, 10.0);
                                    ((GeneralPath)shape).lineTo(12.0, 10.0);
                                    ((GeneralPath)shape).lineTo(12.0, 4.0);
                                    ((GeneralPath)shape).closePath();
                                    ((GeneralPath)shape).moveTo(22.0, 4.0);
                                    ((GeneralPath)shape).lineTo(30.0, 4.0);
                                    ((GeneralPath)shape).lineTo(30.0, 10.0);
                                    ((GeneralPath)shape).lineTo(22.0, 10.0);
                                    ((GeneralPath)shape).lineTo(22.0, 4.0);
                                    ((GeneralPath)shape).closePath();
                                    ((GeneralPath)shape).moveTo(2.0, 4.0);
                                    ((GeneralPath)shape).lineTo(10.0, 4.0);
                                    ((GeneralPath)shape).lineTo(10.0, 10.0);
                                    ((GeneralPath)shape).lineTo(2.0, 10.0);
                                    ((GeneralPath)shape).lineTo(2.0, 4.0);
                                    ((GeneralPath)shape).closePath();
                                    g.setPaint(paint);
                                    g.fill(shape);
                                    // Restoring savedTransform5 before the second group gives both
                                    // groups the same base transform.
                                    g.setTransform(savedTransform5);
                                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                                (0.5f * origAlpha)));
                                AffineTransform savedTransform6 = g.getTransform();
                                g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 
                                0.0f));
                                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                                (1.0f * origAlpha)));
                                AffineTransform savedTransform7 = g.getTransform();
                                g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 
                                0.0f));
                                // Second group: three 8 by 16 cells in the same columns at y 12 to
                                // 28, two units below the top cells; the third is traced in the
                                // opposite direction, but the cells do not overlap, so each is
                                // filled.
                                paint = new Color(114, 114, 114, 255);
                                shape = new GeneralPath();
                                ((GeneralPath)shape).moveTo(12.0, 12.0);
                                ((GeneralPath)shape).lineTo(20.0, 12.0);
                                ((GeneralPath)shape).lineTo(20.0, 28.0);
                                ((GeneralPath)shape).lineTo(12.0, 28.0);
                                ((GeneralPath)shape).lineTo(12.0, 12.0);
                                ((GeneralPath)shape).closePath();
                                ((GeneralPath)shape).moveTo(2.0, 12.0);
                                ((GeneralPath)shape).lineTo(10.0, 12.0);
                                ((GeneralPath)shape).lineTo(10.0, 28.0);
                                ((GeneralPath)shape).lineTo(2.0, 28.0);
                                ((GeneralPath)shape).lineTo(2.0, 12.0);
                                ((GeneralPath)shape).closePath();
                                ((GeneralPath)shape).moveTo(22.0, 28.0);
                                ((GeneralPath)shape).lineTo(30.0, 28.0);
                                ((GeneralPath)shape).lineTo(30.0, 12.0);
                                ((GeneralPath)shape).lineTo(22.0, 12.0);
                                ((GeneralPath)shape).lineTo(22.0, 28.0);
                                ((GeneralPath)shape).closePath();
                                g.setPaint(paint);
                                g.fill(shape);
                                g.setTransform(savedTransform7);
                            // These restores step back through the nested levels; restoring
                            // savedTransform last brings back the caller's transform, while the
                            // composite stays changed on g.
                            g.setTransform(savedTransform6);
                        g.setTransform(savedTransform4);
                    g.setTransform(savedTransform1);
                g.setTransform(savedTransform);
            
            
                
            
            }

    /**
     * paintIcon subtracts this after scaling: 2 × 12.5 − 25 = 0, so the left column starts at the
     * icon's left edge.
     */
    public static int getMinimumWidth() {
        return 25;
    }
    /**
     * Used as the y shift: 4 × 12.5 − 50 = 0, so the top row meets the icon's top edge.
     */
    public static int getMinimumHeight() {
        return 50;
    }
    /**
     * Right edge after scale and shift, 30 × 12.5 − 25 = 350; dividing the requested width by it
     * gives the horizontal factor.
     */
    public static int getBaseWidth() {
        return 350;
    }
    /**
     * Bottom edge after scale and shift, 28 × 12.5 − 50 = 300, the divisor for the vertical
     * factor.
     */
    public static int getBaseHeight() {
        return 300;
    }

    /**
     * Stores the numbers only; the new size takes effect on the next paintIcon call.
     */
    public void setDimension(Dimension dimension) {
        this.width = dimension.width;
        this.height = dimension.height;
    }

    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        // The copy keeps the caller's Graphics free of the hint, transforms and composites set
        // here and in drawShape.
        Graphics2D g2d = (Graphics2D) graphics.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getBaseWidth();
        double coef2 = (double) this.height / getBaseHeight();
        // Taking the minimum keeps the grid's proportions: a 70 by 60 icon gives 0.2 and 0.2 and
        // fills exactly, while 70 by 70 also gives coef 0.2 and leaves 10 pixels empty at the
        // bottom.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // Applied after the scale, so the 25 and 50 design units become 5 and 10 pixels at coef
        // 0.2.
        g2d.translate(-getMinimumWidth(), -getMinimumHeight());

        drawShape(g2d);

        // Releases the copy; graphics keeps its own state.
        g2d.dispose();
    }

    @Override
    public int getIconWidth() {
        // Returns the stored width, which can exceed the drawn width when the aspect ratio differs
        // from 350 by 300.
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}

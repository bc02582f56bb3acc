/*
 * Paints a single closed grey outline, built from lines and Bézier curves, at any requested size
 * as a Flamingo ResizableIcon. setDimension records the box. paintIcon copies the graphics context
 * and turns on antialiasing. It then scales by the smaller of width/225 and height/274, shifts by
 * the margins and calls paintShape. paintShape enlarges the path 12.5 times and fills it in the
 * caller's SRC_OVER opacity. The margins and source sizes are derived from the path's extent, so
 * editing the coordinates or the 12.5 factor means updating those four methods too.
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
 * A resizable icon.
 */
public class GlyphIcon implements ResizableIcon {
    /**
     * The width of the icon.
     */
    int width;

    /**
     * The height of the icon.
     */
    int height;
    
    /**
     * Paints the icon shape.
     * 
     * @param g
     *            the graphics context to be used for painting
     */
    public static void paintShape(Graphics2D g) {
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;

        // The caller's alpha is used only when g already has a SRC_OVER AlphaComposite; any other
        // composite is replaced by SRC_OVER at full alpha.
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) (origComposite);
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        // The saved transforms are restored in reverse order at the end, so g leaves with the
        // transform it came in with.
        AffineTransform defaultTransform = g.getTransform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                1.0f * origAlpha));
        AffineTransform beforeScaleTransform = g.getTransform();
        // Enlarges path units 12.5 times. The path spans x 6 to 24 and y 4 to about 25.9, which
        // gives 225 by about 274 enlarged units.
        g.transform(new AffineTransform(12.5f, 0.0f, 0.0f, 12.5f, -0.0f, -0.0f));
        g
                .setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                        1.0f * origAlpha));
        AffineTransform shapeTransform = g.getTransform();
        // An identity transform; it keeps this shape's save and restore symmetric without moving
        // anything.
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        // Opaque RGB grey; any transparency comes only from the composite set above.
        paint = new Color(114, 114, 114, 255);
        // One subpath whose first and last points are both (24, 14). It is filled with the default
        // non-zero winding rule, so the reordering or reversing parts of it can change which
        // regions fill.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(24.0, 14.0);
        ((GeneralPath) shape).lineTo(17.1, 14.0);
        ((GeneralPath) shape).curveTo(16.9, 13.9, 16.7, 13.8, 16.4, 13.6);
        ((GeneralPath) shape).curveTo(15.7, 13.3, 15.0, 13.0, 14.4, 12.700001);
        ((GeneralPath) shape).curveTo(13.799999, 12.400001, 13.4, 12.1, 13.0,
                11.900001);
        ((GeneralPath) shape).curveTo(12.6, 11.6, 12.3, 11.3, 12.1, 10.900001);
        ((GeneralPath) shape).curveTo(11.900001, 10.6, 11.8, 10.1, 11.8, 9.700001);
        ((GeneralPath) shape).curveTo(11.8, 9.200001, 11.900001, 8.800001,
                12.2, 8.400001);
        ((GeneralPath) shape).curveTo(12.5, 8.000001, 12.8, 7.8000007,
                13.2, 7.5000005);
        ((GeneralPath) shape).curveTo(13.599999, 7.3000007, 14.099999, 7.1000004,
                14.599999, 7.0000005);
        ((GeneralPath) shape).curveTo(15.099999, 6.9000006, 15.7, 6.9000006,
                16.199999, 6.9000006);
        ((GeneralPath) shape).curveTo(18.199999, 6.9000006, 19.699999, 7.3000007,
                21.0, 8.200001);
        ((GeneralPath) shape).lineTo(21.0, 4.8);
        ((GeneralPath) shape).curveTo(20.0, 4.3, 18.3, 4.0, 16.0, 4.0);
        ((GeneralPath) shape).curveTo(15.0, 4.0, 14.0, 4.1, 13.0, 4.3);
        ((GeneralPath) shape).curveTo(12.0, 4.5, 11.2, 4.9, 10.4, 5.4);
        ((GeneralPath) shape).curveTo(9.8, 5.9, 9.2, 6.5, 8.7, 7.2);
        ((GeneralPath) shape).curveTo(8.2, 8.0, 8.0, 8.8, 8.0, 9.8);
        ((GeneralPath) shape).curveTo(8.0, 10.6, 8.1, 11.3, 8.4, 11.9);
        ((GeneralPath) shape).curveTo(8.7, 12.5, 9.0, 13.0, 9.5, 13.5);
        ((GeneralPath) shape).curveTo(9.6, 13.6, 9.8, 13.8, 10.0, 13.9);
        ((GeneralPath) shape).lineTo(6.0, 13.9);
        ((GeneralPath) shape).lineTo(6.0, 15.9);
        ((GeneralPath) shape).lineTo(13.1, 15.9);
        ((GeneralPath) shape).curveTo(13.200001, 15.9, 13.200001, 16.0, 13.3, 16.0);
        ((GeneralPath) shape).curveTo(14.0, 16.3, 14.6, 16.6, 15.2, 16.9);
        ((GeneralPath) shape).curveTo(15.8, 17.199999, 16.3, 17.5, 16.8, 17.8);
        ((GeneralPath) shape).curveTo(17.199999, 18.099998, 17.599998,
                18.4, 17.8, 18.8);
        ((GeneralPath) shape).curveTo(18.0, 19.199999, 18.199999, 19.599998,
                18.199999, 20.099998);
        ((GeneralPath) shape).curveTo(18.199999, 20.999998, 17.8, 21.8,
                17.099998, 22.3);
        ((GeneralPath) shape).curveTo(16.399998, 22.8, 15.199999, 23.0, 13.699999,
                23.0);
        ((GeneralPath) shape).curveTo(13.299999, 23.0, 12.799999, 23.0,
                12.299999, 22.9);
        ((GeneralPath) shape).curveTo(11.799999, 22.8, 11.299999, 22.699999,
                10.699999, 22.5);
        ((GeneralPath) shape).curveTo(10.199999, 22.3, 9.699999, 22.1, 9.199999,
                21.9);
        ((GeneralPath) shape).curveTo(8.699999, 21.699999, 8.299999, 21.4,
                7.999999, 21.1);
        ((GeneralPath) shape).lineTo(7.999999, 24.7);
        ((GeneralPath) shape).curveTo(8.299999, 24.900002, 8.699999, 25.1,
                9.199999, 25.2);
        ((GeneralPath) shape).curveTo(9.699999, 25.300001, 10.199999, 25.5,
                10.799999, 25.6);
        ((GeneralPath) shape).curveTo(11.4, 25.7, 11.9, 25.800001, 12.4, 25.800001);
        ((GeneralPath) shape).curveTo(12.9, 25.900002, 13.4, 25.900002,
                13.799999, 25.900002);
        ((GeneralPath) shape).curveTo(14.9, 25.900002, 15.9, 25.800001,
                16.9, 25.600002);
        ((GeneralPath) shape).curveTo(17.9, 25.400002, 18.8, 25.100002,
                19.5, 24.600002);
        ((GeneralPath) shape).curveTo(20.3, 24.100002, 20.9, 23.500002,
                21.3, 22.800003);
        ((GeneralPath) shape).curveTo(21.699999, 22.100002, 22.0, 21.100002,
                22.0, 20.100002);
        ((GeneralPath) shape).curveTo(22.0, 19.300003, 21.8, 18.600002,
                21.5, 18.000002);
        ((GeneralPath) shape).curveTo(21.2, 17.400002, 20.8, 16.800001,
                20.3, 16.300001);
        ((GeneralPath) shape).curveTo(20.199999, 16.2, 20.099998,
                16.1, 20.0, 16.000002);
        ((GeneralPath) shape).lineTo(24.0, 16.000002);
        ((GeneralPath) shape).lineTo(24.0, 14.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(shapeTransform);
        g.setTransform(beforeScaleTransform);
        // Only the transform is restored, and the composite stays on g. paintIcon keeps this local
        // by drawing on a copy it disposes.
        g.setTransform(defaultTransform);
    }

    /**
     * Path x 6 times 12.5 gives 75, and path y 4 times 12.5 gives the top margin of 50. Shifting
     * by these puts the path's top-left corner at the icon's x, y.
     */
    public static int getLeftMargin() {
        return 75;
    }
    
    public static int getTopMargin() {
        return 50;
    }
    
    /**
     * The width is (24 − 6) × 12.5 = 225. The height, (25.9 − 4) × 12.5 = 273.75, is rounded up to
     * 274 so the lowest curve is not cut off by the fit.
     */
    public static int getSourceWidth() {
        return 225;
    }
    
    public static int getSourceHeight() {
        return 274;
    }
    
    /**
     * Sets the dimensions of the icon.
     * 
     * @param newDimension
     *            the requested dimensions
     */
    public void setDimension(Dimension newDimension) {
        // Stores the box for the next paintIcon; a null argument throws NullPointerException.
        this.width = newDimension.width;
        this.height = newDimension.height;
    }

    /**
     * Paints the icon on the specified graphics context, scaled to fit the
     * current dimensions.
     * 
     * @param component
     *            the component the icon is painted on
     * @param g
     *            Graphics context.
     * @param x
     *            the x position of the icon
     * @param y
     *            the y position of the icon
     */
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // Draws on a copy so the antialiasing hint, the transforms and the composite do not leak
        // into the caller's context.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);

        // For a 32 by 32 box, 32/225 ≈ 0.142 and 32/274 ≈ 0.117. The smaller one wins, so the
        // outline is 32 high and about 26.3 wide. Each path unit then covers 12.5 × 0.117 ≈ 1.46
        // pixels.
        double coef1 = (double) this.width / (double) getSourceWidth();
        double coef2 = (double) this.height / (double) getSourceHeight();
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // Applied after scaling, so the margins are in enlarged units: path x 6 becomes 6 × 12.5 −
        // 75 = 0.
        g2d.translate(-getLeftMargin(), -getTopMargin());
        
        // paintShape restores this scaled and shifted transform before returning, but dispose
        // discards the copy anyway.
        paintShape(g2d);
        g2d.dispose();
    }
    
    public GlyphIcon() {
        super();
    }

    /**
     * Returns the stored box size, which can exceed the painted width, as in the 32 by 32 example.
     */
    public int getIconHeight() {
        return height;
    }

    public int getIconWidth() {
        return width;
    }
}

/*
 * Paints one filled vector outline, defined with y pointing up, as a Flamingo ResizableIcon.
 * paintIcon works on a copy of the Graphics: it moves to the icon corner, scales the 336 by 392
 * design box uniformly to the stored size, shifts by the getMinimumWidth and getMinimumHeight
 * values and calls drawShape. drawShape scales by 0.4, flips the y axis around 1008, fills three
 * closed subpaths in opaque black under the caller's alpha, and restores the transform it started
 * with.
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
 * Holds only the target size; the outline is static and shared by all instances.
 */
@SuppressWarnings("all")
public class FileIcon implements ResizableIcon {
    /**
     * Pixel width from setDimension, returned by getIconWidth and divided by 336 in paintIcon; it
     * is 0 until set, giving a scale factor of 0.
     */
    int width;
    int height;

    /**
     * Works in the space of g as given, so callers set position and scale first; the composite set
     * here stays on g after return.
     */
    public static void drawShape(Graphics2D g) {
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;
        // Stays 1 unless the caller's composite is an SRC_OVER AlphaComposite, whose alpha then
        // scales the fill.
        float origAlpha = 1.0f;

        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = 
                (AlphaComposite)origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }

        AffineTransform savedTransform = g.getTransform();
        
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
            (1.0f * origAlpha)));
            AffineTransform savedTransform1 = g.getTransform();
            // Uniform 0.4 scale brings the path's x range 80 to 920 into 32 to 368 design units.
            g.transform(new AffineTransform(0.4f, 0.0f, 0.0f, 0.4f, -0.0f, -0.0f));
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                (1.0f * origAlpha)));
                AffineTransform savedTransform2 = g.getTransform();
                g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                    (1.0f * origAlpha)));
                    AffineTransform savedTransform3 = g.getTransform();
                    // Mirrors vertically, y becoming 1008 − y, so the path's y range 18 to 998
                    // becomes 990 to 10, and the first point (710, 315.5) lands at y 692.5; with
                    // the 0.4 scale above, y spans 4 to 396.
                    g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, 1008.0f));
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                        (1.0f * origAlpha)));
                        AffineTransform savedTransform4 = g.getTransform();
                        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 
                            0.0f));
                            // Alpha 255 makes the fill opaque, so any transparency comes only from
                            // origAlpha.
                            paint = new Color(0, 0, 0, 255);
                            // The path holds three closed subpaths: two rounded loops starting at
                            // (710, 315.5) and (675, 700.5), both with their straight side at x
                            // 290, and an outer outline from x 80 to 920, filled together in one
                            // call.
                            shape = new GeneralPath();
                            ((GeneralPath)shape).moveTo(710.0, 315.5);
                            ((GeneralPath)shape).curveTo(710.0, 340.1, 701.6, 360.9, 684.7, 
                            377.7);
                            ((GeneralPath)shape).curveTo(667.8, 394.6, 647.10004, 403.0, 
                                622.5, 403.0);
                                ((GeneralPath)shape).lineTo(290.0, 403.0);
                                ((GeneralPath)shape).lineTo(290.0, 228.0);
                                ((GeneralPath)shape).lineTo(622.5, 228.0);
                                ((GeneralPath)shape).curveTo(647.1, 228.0, 667.9, 236.4, 684.7, 
                                253.3);
                                ((GeneralPath)shape).curveTo(701.6, 270.1, 710.0, 290.9, 710.0, 
                                315.5);
                                ((GeneralPath)shape).closePath();
                                ((GeneralPath)shape).moveTo(675.0, 700.5);
                                ((GeneralPath)shape).curveTo(675.0, 725.1, 666.6, 745.9, 649.7, 
                                762.7);
                                ((GeneralPath)shape).curveTo(632.8, 779.60004, 612.10004, 788.0, 
                                    587.5, 788.0);
                                    ((GeneralPath)shape).lineTo(290.0, 788.0);
                                    ((GeneralPath)shape).lineTo(290.0, 613.0);
                                    ((GeneralPath)shape).lineTo(587.5, 613.0);
                                    ((GeneralPath)shape).curveTo(612.1, 613.0, 632.9, 621.4, 649.7, 
                                    638.3);
                                    ((GeneralPath)shape).curveTo(666.6, 655.1, 675.0, 675.9, 675.0, 
                                    700.5);
                                    ((GeneralPath)shape).closePath();
                                    ((GeneralPath)shape).moveTo(920.0, 315.5);
                                    ((GeneralPath)shape).curveTo(920.0, 233.2, 891.0, 163.0, 833.0, 
                                    105.0);
                                    ((GeneralPath)shape).curveTo(775.0, 47.0, 704.8, 18.0, 622.5, 
                                    18.0);
                                    ((GeneralPath)shape).lineTo(80.0, 18.0);
                                    ((GeneralPath)shape).lineTo(80.0, 998.0);
                                    ((GeneralPath)shape).lineTo(587.5, 998.0);
                                    ((GeneralPath)shape).curveTo(669.8, 998.0, 740.0, 969.0, 798.0, 
                                    911.0);
                                    ((GeneralPath)shape).curveTo(856.0, 853.0, 885.0, 782.8, 885.0, 
                                    700.5);
                                    ((GeneralPath)shape).curveTo(885.0, 624.0, 857.1, 563.7, 801.4, 
                                    519.7);
                                    ((GeneralPath)shape).curveTo(880.5, 475.6, 920.0, 407.5, 920.0, 
                                    315.5);
                                    ((GeneralPath)shape).closePath();
                                    g.setPaint(paint);
                                    g.fill(shape);
                                    g.setTransform(savedTransform4);
                                    g.setTransform(savedTransform3);
                                    g.setTransform(savedTransform2);
                                    g.setTransform(savedTransform1);
                                    // Restoring savedTransform last returns g to the caller's
                                    // transform; the restores before it step back through the
                                    // nested levels.
                                    g.setTransform(savedTransform);
                                    
                                    
                                        
                                    
                                    }

    /**
     * paintIcon subtracts this after scaling: 80 × 0.4 − 32 = 0, so the outline starts at the
     * icon's left edge.
     */
    public static int getMinimumWidth() {
        return 32;
    }
    /**
     * Used as the y shift: the flipped top 10 × 0.4 − 4 = 0 and bottom 990 × 0.4 − 4 = 392.
     */
    public static int getMinimumHeight() {
        return 4;
    }
    /**
     * Right edge after scale and shift, 920 × 0.4 − 32 = 336; the divisor for the horizontal
     * factor.
     */
    public static int getBaseWidth() {
        return 336;
    }
    /**
     * Bottom edge after flip, scale and shift, 392; the divisor for the vertical factor.
     */
    public static int getBaseHeight() {
        return 392;
    }

    /**
     * Stores the numbers only; the new size appears on the next paintIcon call.
     */
    public void setDimension(Dimension dimension) {
        this.width = dimension.width;
        this.height = dimension.height;
    }

    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        // The copy keeps the caller's Graphics free of the hint, transforms and composite changed
        // here and in drawShape.
        Graphics2D g2d = (Graphics2D) graphics.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getBaseWidth();
        double coef2 = (double) this.height / getBaseHeight();
        // The smaller ratio keeps proportions: for a 168 by 392 icon, 168/336 = 0.5 and 392/392 =
        // 1.0, so coef is 0.5 and the outline is drawn 168 by 196 at the top, leaving the lower
        // part empty.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // Applied after the scale, so at coef 0.5 the shift is 16 pixels left and 2 up.
        g2d.translate(-getMinimumWidth(), -getMinimumHeight());

        drawShape(g2d);

        // Releases the copy; graphics keeps its own state.
        g2d.dispose();
    }

    @Override
    public int getIconWidth() {
        // Returns the stored width, which can exceed the drawn width when the aspect ratio differs
        // from 336 by 392.
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}

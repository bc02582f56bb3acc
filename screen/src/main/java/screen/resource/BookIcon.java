/*
 * Paints one filled vector outline as a Flamingo ResizableIcon whose size is set from outside.
 * setDimension stores the requested pixel size. paintIcon works on a copy of the Graphics: it
 * moves to the icon's corner, scales the fixed 380 by 392 design box uniformly to fit that size,
 * shifts by the values of getMinimumWidth and getMinimumHeight, and then calls drawShape.
 * drawShape adds its own 0.4 scale, fills three closed subpaths in opaque black under the
 * inherited alpha, and puts back the transform it found.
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
 * Holds only the target size; the geometry is static, so every instance draws the same outline and
 * instances differ only in width and height.
 */
@SuppressWarnings("all")
public class BookIcon implements ResizableIcon {
    /**
     * Pixel width last passed to setDimension, returned by getIconWidth and divided by the base
     * width for the horizontal scale factor; until setDimension is called it is 0, which gives
     * paintIcon a scale factor of 0.
     */
    int width;
    int height;

    /**
     * Draws in the coordinate space of g as given, so callers set position and size beforehand;
     * with the 0.4 scale below, the path's x range 25.7 to 974.2 and y range 10 to 990 become
     * about 10.3 to 389.7 and 4 to 396 design units.
     */
    public static void drawShape(Graphics2D g) {
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;
        // Multiplier for every composite set below; it stays 1 unless the current composite is an
        // SRC_OVER AlphaComposite, so a caller painting at half alpha gets the outline at half
        // alpha too.
        float origAlpha = 1.0f;

        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = 
                (AlphaComposite)origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }

        // Kept so the last setTransform can return g to the caller's transform however many nested
        // transforms are applied in between.
        AffineTransform savedTransform = g.getTransform();
        
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                (1.0f * origAlpha)));
                AffineTransform savedTransform1 = g.getTransform();
                // Uniform 0.4 scale with no translation brings the path's roughly thousand-unit
                // coordinates into the 380 by 392 box that paintIcon scales from.
                g.transform(new AffineTransform(0.4f, 0.0f, 0.0f, 0.4f, -0.0f, -0.0f));
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                    (1.0f * origAlpha)));
                    AffineTransform savedTransform2 = g.getTransform();
                    // This level and the next use identity matrices, so coordinates are unchanged;
                    // their saved copies are still restored in reverse order at the end.
                    g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 
                        (1.0f * origAlpha)));
                        AffineTransform savedTransform3 = g.getTransform();
                        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 
                            0.0f));
                            // Alpha 255 makes the fill opaque, so any transparency comes only from
                            // origAlpha.
                            paint = new Color(0, 0, 0, 255);
                            // The path holds three closed subpaths, two inner loops starting at
                            // (474.1, 518.6) and (424.8, 94.8) and an outer outline starting at
                            // (864.1, 382.8), and all three are filled by the single fill call
                            // below.
                            shape = new GeneralPath();
                            ((GeneralPath)shape).moveTo(474.1, 518.6);
                            ((GeneralPath)shape).curveTo(527.3, 518.6, 565.9, 524.0, 593.7, 
                            533.89996);
                            ((GeneralPath)shape).curveTo(620.7, 544.1, 642.10004, 563.1, 656.7, 
                            591.69995);
                            ((GeneralPath)shape).curveTo(672.2, 620.99994, 681.4, 661.1, 
                                681.4, 711.99994);
                                ((GeneralPath)shape).curveTo(681.4, 777.39996, 668.2, 826.0999, 
                                644.4, 856.8999);
                                ((GeneralPath)shape).curveTo(620.60004, 888.4999, 585.0, 904.6999, 
                                    538.0, 904.6999);
                                    ((GeneralPath)shape).curveTo(508.0, 904.6999, 484.1, 900.6999, 
                                    468.0, 890.79987);
                                    ((GeneralPath)shape).curveTo(450.2, 881.6999, 438.7, 870.79987, 
                                    433.3, 856.1999);
                                    ((GeneralPath)shape).curveTo(427.19998, 842.3999, 424.8, 
                                    822.3999, 424.8, 794.6999);
                                    ((GeneralPath)shape).lineTo(424.8, 518.6999);
                                    ((GeneralPath)shape).lineTo(474.1, 518.6999);
                                    ((GeneralPath)shape).closePath();
                                    ((GeneralPath)shape).moveTo(424.8, 94.8);
                                    ((GeneralPath)shape).curveTo(478.0, 94.8, 519.6, 99.5, 
                                    547.39996, 107.100006);
                                    ((GeneralPath)shape).curveTo(575.1, 113.90001, 596.69995, 
                                    130.90001, 614.39996, 157.90001);
                                    ((GeneralPath)shape).curveTo(632.19995, 184.1, 640.49994, 
                                    219.6, 640.49994, 265.1);
                                    ((GeneralPath)shape).curveTo(640.49994, 325.9, 626.5999, 
                                    369.1, 598.99994, 393.8);
                                    ((GeneralPath)shape).curveTo(571.39996, 417.59998, 
                                    531.0999, 430.0, 476.39993, 430.0);
                                    ((GeneralPath)shape).lineTo(424.79993, 430.0);
                                    ((GeneralPath)shape).lineTo(424.79993, 94.8);
                                    ((GeneralPath)shape).closePath();
                                    ((GeneralPath)shape).moveTo(864.1, 382.8);
                                    ((GeneralPath)shape).curveTo(907.19995, 345.09998, 928.8, 
                                    298.9, 928.8, 244.9);
                                    ((GeneralPath)shape).curveTo(928.8, 171.7, 895.8, 115.59999, 
                                    832.6, 73.2);
                                    ((GeneralPath)shape).curveTo(768.7, 31.5, 648.3, 10.0, 
                                        472.6, 10.0);
                                        ((GeneralPath)shape).lineTo(417.1, 10.0);
                                        ((GeneralPath)shape).lineTo(25.7, 20.9);
                                        ((GeneralPath)shape).lineTo(25.7, 100.9);
                                        ((GeneralPath)shape).curveTo(81.2, 100.9, 116.7, 109.4, 
                                        132.9, 126.3);
                                        ((GeneralPath)shape).curveTo(149.79999, 143.3, 158.29999, 
                                        173.3, 158.29999, 219.6);
                                        ((GeneralPath)shape).lineTo(158.29999, 792.1);
                                        ((GeneralPath)shape).curveTo(158.29999, 839.1, 149.9, 
                                        870.6, 132.19998, 886.1);
                                        ((GeneralPath)shape).curveTo(114.499985, 903.0, 79.09998, 
                                        909.89996, 25.899979, 909.89996);
                                        ((GeneralPath)shape).lineTo(25.899979, 990.0);
                                        ((GeneralPath)shape).lineTo(559.0, 990.0);
                                        ((GeneralPath)shape).curveTo(707.8, 990.0, 814.1, 968.3, 
                                        878.0, 922.2);
                                        ((GeneralPath)shape).curveTo(941.1, 875.9, 974.2, 814.4, 
                                        974.2, 735.0);
                                        ((GeneralPath)shape).curveTo(974.2, 664.9, 948.9, 607.8, 
                                        898.0, 563.9);
                                        ((GeneralPath)shape).curveTo(847.9, 520.9, 773.2, 
                                        489.40002, 673.8, 472.40002);
                                        ((GeneralPath)shape).curveTo(758.4, 450.8, 820.9, 421.5, 
                                        864.1, 382.8);
                                        ((GeneralPath)shape).closePath();
                                        // The fill uses the caller's transform combined with the
                                        // 0.4 scale, since the two nested levels are identity.
                                        g.setPaint(paint);
                                        g.fill(shape);
                                        g.setTransform(savedTransform3);
                                        g.setTransform(savedTransform2);
                                        g.setTransform(savedTransform1);
                                        // Restoring savedTransform last is what returns g to its
                                        // entry state; the composite set above stays on g, and
                                        // paintIcon passes a copy that it disposes afterwards.
                                        g.setTransform(savedTransform);
                                        
                                    
                                    }

    /**
     * paintIcon subtracts this value from x after scaling: 25.7 × 0.4 − 11 ≈ −0.7, so the outline
     * starts at the icon's left edge.
     */
    public static int getMinimumWidth() {
        return 11;
    }
    /**
     * paintIcon uses this as the y shift: 10 × 0.4 − 4 = 0 and 990 × 0.4 − 4 = 392, so the
     * outline's top and bottom meet the edges of the base height.
     */
    public static int getMinimumHeight() {
        return 4;
    }
    /**
     * Width of the design box after drawShape's scale and paintIcon's shift (right edge 974.2 ×
     * 0.4 − 11 ≈ 378.7); dividing the requested width by it gives the horizontal scale factor.
     */
    public static int getBaseWidth() {
        return 380;
    }
    /**
     * Matches the outline's height after scaling and shifting, 990 × 0.4 − 4 = 392, and is the
     * divisor for the vertical scale factor.
     */
    public static int getBaseHeight() {
        return 392;
    }

    /**
     * Copies only the two numbers and triggers no repaint, so the new size shows on the next
     * paintIcon call.
     */
    public void setDimension(Dimension dimension) {
        this.width = dimension.width;
        this.height = dimension.height;
    }

    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        // create() gives a separate Graphics, so the hint, transforms and composite changed here
        // and in drawShape do not reach the caller's Graphics; the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) graphics.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        // The smaller of the two ratios is used so the outline keeps its aspect ratio and fits
        // both sides: for a 38 by 39 icon, 38/380 = 0.1 and 39/392 ≈ 0.0995, so coef ≈ 0.0995 and
        // the drawing is slightly narrower than 38 pixels.
        double coef1 = (double) this.width / getBaseWidth();
        double coef2 = (double) this.height / getBaseHeight();
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // The shift comes after the scale, so it is in design units: at coef 0.1 it moves the
        // drawing 1.1 pixels left and 0.4 pixels up.
        g2d.translate(-getMinimumWidth(), -getMinimumHeight());

        drawShape(g2d);

        // Releases the copy made above; graphics itself keeps its own state.
        g2d.dispose();
    }

    @Override
    public int getIconWidth() {
        // Returns the stored width, which can exceed the drawn width when the requested aspect
        // ratio differs from 380 by 392.
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}

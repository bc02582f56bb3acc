/*
 * Draws one black filled path, a full-width horizontal band joined to curved strokes above and
 * below it, at a size set by a Flamingo component. setDimension stores width and height, which
 * getIconWidth and getIconHeight report and paintIcon uses to pick a single scale for both axes;
 * both stay 0 until setDimension runs. paintIcon positions and scales a copy of the graphics, then
 * calls the static paintArtwork, which draws in path units shrunk by 0.4.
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

public class CircleBarIcon implements ResizableIcon {

    int width;

    int height;

    /**
     * Fills one closed path in path units after a 0.4 scale and undoes every transform change
     * before returning; the composite stays as last set here.
     */
    public static void paintArtwork(Graphics2D g) {
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;

        // The caller's alpha is kept only for an SRC_OVER AlphaComposite; any other composite is
        // replaced by opaque SRC_OVER for the fill.
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        AffineTransform originalTransform = g.getTransform();

        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1.0f * origAlpha)));
        AffineTransform af1 = g.getTransform();
        // The 0.4 scale maps path x 10..990 to 4..396 (392 wide) and path y 71.3..928.8 to about
        // 28.5..371.5, which matches marginLeft 4, marginTop 29 and the natural 392 × 343.
        g.transform(new AffineTransform(0.4f, 0.0f, 0.0f, 0.4f, -0.0f, -0.0f));
        
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1.0f * origAlpha)));
        AffineTransform af2 = g.getTransform();
        // Identity transform; it changes nothing but gives af2 and af3 their own restore points.
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1.0f * origAlpha)));
        AffineTransform af3 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        
        paint = new Color(0, 0, 0, 255);
        // The path starts and ends at the right end of the band (x 990); the band runs y
        // 500..561.3 from x 10 to 990, the upper curve peaks at y 71.3 and the lower one bottoms
        // out at y 928.8, and the outer and inner curve ends lie 122.5 units apart (193.7 against
        // 316.2, 683.8 against 806.3).
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(990.0, 500.0);
        ((GeneralPath) shape).lineTo(990.0, 561.3);
        ((GeneralPath) shape).lineTo(765.6, 561.3);
        ((GeneralPath) shape).curveTo(791.89996, 598.2, 806.3, 640.39996, 806.3, 683.8);
        ((GeneralPath) shape).curveTo(806.3, 751.6, 771.2, 816.9, 710.0, 862.69995);
        ((GeneralPath) shape).curveTo(653.2, 905.2999, 578.6, 928.7999, 500.0, 928.7999);
        ((GeneralPath) shape).curveTo(421.4, 928.7999, 346.8, 905.2999, 290.0, 862.69995);
        ((GeneralPath) shape).curveTo(228.8, 816.7999, 193.7, 751.6, 193.7, 683.7999);
        ((GeneralPath) shape).lineTo(316.2, 683.7999);
        ((GeneralPath) shape).curveTo(316.2, 750.19995, 400.30002, 806.2999, 500.0, 806.2999);
        ((GeneralPath) shape).curveTo(599.6, 806.2999, 683.8, 750.19995, 683.8, 683.7999);
        ((GeneralPath) shape).curveTo(683.8, 617.3999, 599.6, 561.3, 500.0, 561.3);
        ((GeneralPath) shape).lineTo(10.0, 561.3);
        ((GeneralPath) shape).lineTo(10.0, 500.0);
        ((GeneralPath) shape).lineTo(296.6, 500.0);
        ((GeneralPath) shape).curveTo(294.4, 498.4, 292.1, 496.8, 290.0, 495.2);
        ((GeneralPath) shape).curveTo(228.8, 449.30002, 193.7, 384.1, 193.7, 316.30002);
        ((GeneralPath) shape).curveTo(193.7, 248.50003, 228.79999, 183.20001, 290.0, 137.40002);
        ((GeneralPath) shape).curveTo(346.8, 94.800026, 421.4, 71.300026, 500.0, 71.300026);
        ((GeneralPath) shape).curveTo(578.6, 71.300026, 653.2, 94.800026, 710.0, 137.40002);
        ((GeneralPath) shape).curveTo(771.2, 183.30002, 806.3, 248.50003, 806.3, 316.30002);
        ((GeneralPath) shape).lineTo(683.8, 316.30002);
        ((GeneralPath) shape).curveTo(683.8, 249.90002, 599.7, 193.80002, 500.0, 193.80002);
        ((GeneralPath) shape).curveTo(400.4, 193.80002, 316.2, 249.90002, 316.2, 316.30002);
        ((GeneralPath) shape).curveTo(316.2, 382.7, 400.4, 438.8, 500.0, 438.8);
        ((GeneralPath) shape).curveTo(575.6, 438.8, 647.4, 460.5, 703.4, 500.09998);
        ((GeneralPath) shape).lineTo(990.0, 500.09998);
        ((GeneralPath) shape).closePath();
        // GeneralPath's default non-zero winding rule decides which enclosed regions of this
        // single path are filled.
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(af3);
        
        g.setTransform(af2);
        
        g.setTransform(af1);
        
        // Restoring the caller's transform last removes the 0.4 scale, so later drawing on g uses
        // its original coordinates.
        g.setTransform(originalTransform);
        
    }

    /**
     * The margins and natural size give the artwork's extent. paintIcon shifts the drawing by the
     * margins and fits the natural size into the icon.
     */
    public static int marginLeft() {
        return 4;
    }

    public static int marginTop() {
        return 29;
    }

    public static int naturalWidth() {
        // 392 covers the scaled drawing from x 4 to x 396.
        return 392;
    }

    public static int naturalHeight() {
        return 343;
    }

    @Override
    public void setDimension(Dimension dimension) {
        this.width = dimension.width;
        this.height = dimension.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // Drawing on a copy keeps the hint, translations, scale and composite away from the
        // caller's Graphics; dispose releases it.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        // scale the artwork to fit the icon size, keeping its aspect ratio
        double coef1 = (double) this.width / naturalWidth();
        double coef2 = (double) this.height / naturalHeight();
        // Example: a 24 × 24 icon gives 24/392 ≈ 0.061 and 24/343 ≈ 0.070; the width governs, so
        // the drawing fills 24 px across and about 21 px down, leaving the spare space at the
        // bottom.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // This translation comes after the scale, so it is in natural units and moves the
        // drawing's top-left at (4, 29) onto (x, y).
        g2d.translate(-marginLeft(), -marginTop());
        paintArtwork(g2d);
        g2d.dispose();
    }

    @Override
    public int getIconWidth() {
        // Returns the width last given to setDimension, or 0 before any call.
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}

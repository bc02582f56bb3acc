/*
 * Draws a fixed vector picture, a gray U-shaped outline above a green horizontal bar, at whatever
 * size a Flamingo component assigns. setDimension stores the target size in width and height,
 * which the getters report and paintIcon reads; until it is called both stay 0, so the icon
 * reports zero size and paints at zero scale. paintIcon moves a copy of the graphics to the icon
 * origin, scales it so the natural size fits, shifts it by the margins and then calls the static
 * paintArtwork, which draws in its own 12.5× path units.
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

public class BucketBarIcon implements ResizableIcon {

    int width;

    int height;

    /**
     * Scales user space by 12.5 and fills two shapes in path units; every transform change is
     * undone before returning, while the composite stays as last set here.
     */
    public static void paintArtwork(Graphics2D g) {
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;

        // The caller's alpha is carried into each fill only when its composite is an
        // AlphaComposite with the SRC_OVER rule; any other composite is replaced by opaque
        // SRC_OVER.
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
        // With the 12.5 scale, path x 2..28 maps to 25..350 and path y 4..32 maps to 50..400, so
        // the drawing starts at the margins (25, 50) and spans exactly the natural 325 × 350.
        g.transform(new AffineTransform(12.5f, 0.0f, 0.0f, 12.5f, -0.0f, -0.0f));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1.0f * origAlpha)));
        AffineTransform af2 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        // green bar 039C23
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1.0f * origAlpha)));
        AffineTransform af3 = g.getTransform();
        // These identity transforms leave the mapping unchanged; the saved af1, af2 and af3 only
        // nest the restore steps around each shape.
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(3, 156, 35, 255);
        // A rectangle 26 units wide and 4 tall at y 28..32, two units below the lowest point of
        // the gray shape.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(2.0, 28.0);
        ((GeneralPath) shape).lineTo(2.0, 32.0);
        ((GeneralPath) shape).lineTo(28.0, 32.0);
        ((GeneralPath) shape).lineTo(28.0, 28.0);
        ((GeneralPath) shape).lineTo(2.0, 28.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(af3);
        // gray shape 727272
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1.0f * origAlpha)));
        af3 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(114, 114, 114, 255);
        // A closed outline with two 4-unit walls (x 6..10 and x 20..24) rising from y 4, joined at
        // the bottom by curves that reach y 22 on the inside and y 26 on the outside.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(24.0, 4.0);
        ((GeneralPath) shape).lineTo(20.0, 4.0);
        ((GeneralPath) shape).lineTo(20.0, 8.0);
        ((GeneralPath) shape).lineTo(20.0, 8.0);
        ((GeneralPath) shape).lineTo(20.0, 16.3);
        ((GeneralPath) shape).curveTo(20.0, 21.099998, 18.2, 22.0, 14.8, 22.0);
        ((GeneralPath) shape).curveTo(11.6, 22.0, 10.0, 21.2, 10.0, 16.6);
        ((GeneralPath) shape).lineTo(10.0, 12.0);
        ((GeneralPath) shape).lineTo(10.0, 12.0);
        ((GeneralPath) shape).lineTo(10.0, 4.0);
        ((GeneralPath) shape).lineTo(6.0, 4.0);
        ((GeneralPath) shape).lineTo(6.0, 16.6);
        ((GeneralPath) shape).curveTo(6.0, 22.9, 9.0, 26.0, 14.8, 26.0);
        ((GeneralPath) shape).curveTo(20.9, 26.0, 24.0, 22.8, 24.0, 16.3);
        ((GeneralPath) shape).lineTo(24.0, 4.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(af3);
        g.setTransform(af2);
        g.setTransform(af1);
        // Restoring the caller's transform last removes the 12.5 scale, so later drawing on g uses
        // its original coordinates.
        g.setTransform(originalTransform);
    }

    /**
     * A left offset in unscaled units; paintIcon translates by its negative so the drawing's left
     * edge lands on the x passed in.
     */
    public static int marginLeft() {
        return 25;
    }

    public static int marginTop() {
        return 50;
    }

    /**
     * The natural size is the drawing's extent after the 12.5 scale; paintIcon divides the icon
     * size by it to pick the scale.
     */
    public static int naturalWidth() {
        return 325;
    }

    public static int naturalHeight() {
        return 350;
    }

    @Override
    public void setDimension(Dimension dimension) {
        this.width = dimension.width;
        this.height = dimension.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // Painting on a copy keeps the antialias hint, translations, scale and composite out of
        // the caller's Graphics; dispose at the end releases the copy.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        // scale the artwork to fit the icon size, keeping its aspect ratio
        double coef1 = (double) this.width / naturalWidth();
        double coef2 = (double) this.height / naturalHeight();
        // Example: a 32 × 32 icon gives 32/325 ≈ 0.098 and 32/350 ≈ 0.091; the smaller wins, so
        // the height fills 32 px and the width uses about 29.8 px, leaving a spare strip at the
        // right.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // This translation comes after the scale, so the margins are in natural units and the
        // drawing's top-left at (25, 50) moves onto (x, y).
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

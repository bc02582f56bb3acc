/*
 * Draws a light blue rounded card outline with a red disc and a white X over its lower-right
 * corner, as a Flamingo ResizableIcon. paintIcon copies the caller's graphics, scales so the
 * default box fits the current width and height, shifts by the source offsets and calls the static
 * drawIcon, which paints in fixed drawing units. setDimension writes the width and height fields,
 * the getters return them, and paintIcon reads them on each paint, so a new size shows at the next
 * repaint.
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
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class CardCancelIcon implements ResizableIcon {

    public static void drawIcon(Graphics2D g) {
        // SVG transformations
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            // Rule 3 is AlphaComposite.SRC_OVER; only then is the caller's alpha kept, so an icon
            // painted at 0.5 alpha stays half transparent because every fill below uses 1.0 times
            // origAlpha.
            if (origAlphaComposite.getRule() == 3) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        AffineTransform savedTransform = g.getTransform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform1 = g.getTransform();
        // Scales path coordinates by about 8.33: the card's left edge at 5 lands near 41.7, and
        // the disc's right edge at 48 near 400.
        g.transform(new AffineTransform(8.333333f, 0.0f, 0.0f, 8.333333f, -0.0f, -0.0f));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform2 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(144, 202, 249, 255);
        // The outer rounded box and the inner rectangle run in opposite directions, so under
        // GeneralPath's default non-zero winding rule the inner one is a hole and only a 4-unit
        // frame is filled; reversing one subpath would fill the card solid.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(43.0, 30.0);
        ((GeneralPath) shape).lineTo(43.0, 18.0);
        ((GeneralPath) shape).curveTo(43.0, 15.8, 41.2, 14, 39.0, 14);
        ((GeneralPath) shape).lineTo(9.0, 14.0);
        ((GeneralPath) shape).curveTo(6.8, 14.0, 5.0, 15.8, 5.0, 18.0);
        ((GeneralPath) shape).lineTo(5.0, 30.0);
        ((GeneralPath) shape).curveTo(5.0, 32.2, 6.8, 34, 9.0, 34);
        ((GeneralPath) shape).lineTo(39.0, 34.0);
        ((GeneralPath) shape).curveTo(41.2, 34.0, 43.0, 32.2, 43.0, 30.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(9.0, 18.0);
        ((GeneralPath) shape).lineTo(39.0, 18.0);
        ((GeneralPath) shape).lineTo(39.0, 30.0);
        ((GeneralPath) shape).lineTo(9.0, 30.0);
        ((GeneralPath) shape).lineTo(9.0, 18.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform2);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform3 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        paint = new Color(244, 67, 54, 255);
        // Disc centred at (38,38) with radius 10, overlapping the card's lower-right corner.
        shape = new Ellipse2D.Double(28.0, 28.0, 20.0, 20.0);
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform3);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform4 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform5 = g.getTransform();
        // Turns the bar 135 degrees in place: its centre (38,38) maps to (-0.707*38 - 0.707*38 +
        // 91.74, 0.707*38 - 0.707*38 + 38), about (38,38).
        g.transform(new AffineTransform(-0.707f, 0.707f, -0.707f, -0.707f, 91.74f, 38.0f));
        paint = new Color(255, 255, 255, 255);
        shape = new Rectangle2D.Double(36.5, 32.0, 3.0, 12.0);
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform5);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
        AffineTransform savedTransform6 = g.getTransform();
        // The opposite turn, also keeping (38,38) fixed, so the two bars lie 90 degrees apart and
        // cross as an X.
        g.transform(new AffineTransform(-0.707f, -0.707f, 0.707f, -0.707f, 38.0f, 91.74f));
        paint = new Color(255, 255, 255, 255);
        shape = new Rectangle2D.Double(36.5, 32.0, 3.0, 12.0);
        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform6);
        // Unwinds the saved transforms innermost first, ending on the transform the caller passed
        // in.
        g.setTransform(savedTransform4);
        g.setTransform(savedTransform1);
        g.setTransform(savedTransform);
    }

    /**
     * The drawing's left and top edges; paintIcon shifts by them and scales by the default sizes.
     */
    public static int getSourceWidth() {
        return 42;
    }

    public static int getSourceHeight() {
        return 117;
    }

    /**
     * Returns the width of the bounding box of the original SVG image.
     * 
     * @return The width of the bounding box of the original SVG image.
     */
    public static int getDefaultWidth() {
        return 359;
    }

    /**
     * Returns the height of the bounding box of the original SVG image.
     * 
     * @return The height of the bounding box of the original SVG image.
     */
    public static int getDefaultHeight() {
        return 284;
    }

    /**
     * Starts at the default size, so an icon never given a dimension paints at scale 1.
     */
    int width = getDefaultWidth();
    int height = getDefaultHeight();

    /**
     * Returns the height for this icon.
     * 
     * @return Height for this icon.
     */
    @Override
    public int getIconHeight() {
        return height;
    }

    /**
     * Returns the width for this icon.
     * 
     * @return Width for this icon.
     */
    @Override
    public int getIconWidth() {
        return width;
    }

    /**
     * Allows to change the dimension of this icon.
     * 
     * @param newDimension
     *            An object that specifies the new icon dimension.
     */
    @Override
    public void setDimension(Dimension newDimension) {
        // Values are taken as given: a width or height of 0 makes the scale 0 and nothing shows,
        // and a null dimension throws NullPointerException.
        this.width = newDimension.width;
        this.height = newDimension.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // Works on a copy so translate, scale and hints stay off the caller's context; the cast
        // throws ClassCastException for a context that is not a Graphics2D.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        // determine the size
        double coef1 = (double) this.width / (double) getDefaultWidth();
        double coef2 = (double) this.height / (double) getDefaultHeight();
        // The smaller ratio keeps the aspect: for 32x32, 32/359 is about 0.089 and 32/284 about
        // 0.113, so 0.089 is used and space is left below.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // Comes after scaling, so the offsets are in drawing units: drawing point (42,117) lands
        // exactly at (x,y).
        g2d.translate(-getSourceWidth(), -getSourceHeight());
        drawIcon(g2d);

        g2d.dispose();
    }
}

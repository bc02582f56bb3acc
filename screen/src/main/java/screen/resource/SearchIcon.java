/*
 * Draws a single filled blue outline as a Flamingo ResizableIcon sized through setDimension.
 * paintIcon copies the caller's Graphics, moves to (x, y) and scales by the smaller of the two
 * size ratios against the 303 by 304 drawing box. It then shifts by (−50, −49) and calls drawIcon.
 * drawIcon applies a 12.5 scale plus two identity transforms, fills one path, and restores the
 * entry transform. Painting before setDimension scales by 0, since width and height default to 0.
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

public class SearchIcon implements ResizableIcon {
    /**
     * Pixel size from setDimension, reported back unchanged by the getters.
     */
    int width;
    int height;

    /**
     * Paints the transcoded SVG image on the specified graphics context. You
     * can install a custom transformation on the graphics context to scale the
     * image.
     *
     * @param g Graphics context.
     */
    public static void drawIcon(Graphics2D g) {
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;

        // Defaults to fully opaque. A SRC_OVER AlphaComposite on g lowers it, for example to 0.5
        // when the caller draws at half opacity.
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) (origComposite);
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }

        // _
        float alpha_0 = 1.0f * origAlpha;
        AffineTransform savedTransform = g.getTransform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_0));
        // _0
        float alpha_0_0 = 1.0f * origAlpha;
        // Scales path units by 12.5. The path's top-left point near (4, 3.9) becomes (50, 48.75).
        AffineTransform trans_0_0 = new AffineTransform(12.5f, 0.0f, 0.0f, 12.5f, -0.0f, -0.0f);
        AffineTransform savedTransform_0 = g.getTransform();
        g.transform(trans_0_0);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_0_0));
        // _0_0
        float alpha_0_0_0 = 1.0f * origAlpha;
        // This transform and the next are identities. They only mark the save and restore points
        // that are unwound at the end.
        AffineTransform trans_0_0_0 = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        AffineTransform savedTransform_0_0 = g.getTransform();
        g.transform(trans_0_0_0);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_0_0_0));
        // _0_0_0
        AffineTransform trans_0_0_0_0 = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        AffineTransform savedTransform_0_0_0 = g.getTransform();
        g.transform(trans_0_0_0_0);
        // Opaque blue, the only colour this icon uses.
        paint = new Color(17, 119, 215, 255);
        // One closed subpath with no inner subpath, so its whole interior is filled.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(27.3, 23.8);
        ((GeneralPath) shape).lineTo(19.099998, 15.599999);
        ((GeneralPath) shape).curveTo(19.699999, 14.499999, 19.999998, 13.299999, 19.999998, 11.9);
        ((GeneralPath) shape).curveTo(19.999998, 7.4999995, 16.399998, 3.8999996, 11.999998, 3.8999996);
        ((GeneralPath) shape).curveTo(10.699998, 3.8999996, 9.499998, 4.2, 8.399998, 4.7999997);
        ((GeneralPath) shape).lineTo(13.299997, 9.7);
        ((GeneralPath) shape).curveTo(14.299997, 10.7, 14.299997, 12.299999, 13.299997, 13.299999);
        ((GeneralPath) shape).curveTo(12.299997, 14.299999, 10.699997, 14.299999, 9.699997, 13.299999);
        ((GeneralPath) shape).lineTo(4.9, 8.4);
        ((GeneralPath) shape).curveTo(4.3, 9.5, 4.0, 10.7, 4.0, 12.0);
        ((GeneralPath) shape).curveTo(4.0, 16.4, 7.6, 20.0, 12.0, 20.0);
        ((GeneralPath) shape).curveTo(13.3, 20.0, 14.6, 19.7, 15.7, 19.1);
        ((GeneralPath) shape).lineTo(23.9, 27.3);
        ((GeneralPath) shape).curveTo(24.8, 28.199999, 26.4, 28.199999, 27.3, 27.3);
        ((GeneralPath) shape).curveTo(28.2, 26.3, 28.2, 24.8, 27.3, 23.8);
        ((GeneralPath) shape).closePath();

        g.setPaint(paint);
        g.fill(shape);
        // Restores run innermost first, and the last returns g to its transform on entry. The
        // composite stays as set above.
        g.setTransform(savedTransform_0_0_0);

        g.setTransform(savedTransform_0_0);

        g.setTransform(savedTransform_0);

        g.setTransform(savedTransform);

    }

    /**
     * The left edge at x = 4 scales to 4 times 12.5, which is 50; subtracting that puts it at x =
     * 0.
     */
    public static int getDefaultWidth() {
        return 50;
    }

    public static int getDefaultHeight() {
        // The top near y = 3.9 scales to 48.75. Subtracting the integer 49 leaves it 0.25 drawing
        // units above y = 0.
        return 49;
    }

    /**
     * Returns the width of the bounding box of the original SVG image.
     *
     * @return The width of the bounding box of the original SVG image.
     */
    public static int getOriginalWidth() {
        // Width of the drawing box in drawing units, used with the set width to pick the fit
        // scale.
        return 303;
    }

    /**
     * Returns the height of the bounding box of the original SVG image.
     *
     * @return The height of the bounding box of the original SVG image.
     */
    public static int getOriginalHeight() {
        // Height of the drawing box. Because it is nearly equal to the width, both ratios come out
        // almost the same for a square size.
        return 304;
    }

    @Override
    public void setDimension(Dimension dim) {
        this.width = (int) dim.width;
        this.height = (int) dim.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // A copy from create() holds all the drawing state changes and is disposed at the end. A
        // non-Graphics2D argument fails the cast.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getOriginalWidth();
        double coef2 = (double) this.height / getOriginalHeight();
        // For 48 by 48, 48/303 ≈ 0.1584 and 48/304 ≈ 0.1579. The smaller value is used, so the
        // drawing fills nearly the whole square.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        g2d.translate(-getDefaultWidth(), -getDefaultHeight());
        drawIcon(g2d);
        g2d.dispose();
    }

    @Override
    public int getIconWidth() {
        // The set width, which can differ from the drawn width when the size is far from square.
        return this.width;
    }

    @Override
    public int getIconHeight() {
        return this.height;
    }

}

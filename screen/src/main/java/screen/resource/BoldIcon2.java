/*
 * Draws a grey, filled vector outline with three subpaths as a Flamingo ResizableIcon that scales
 * with the size given through setDimension. paintIcon works on a copy of the caller's Graphics. It
 * moves to (x, y), scales uniformly so the 208 by 275 drawing box fits the set size, and shifts by
 * the two offset getters. It then calls drawIcon, which scales by 12.5 and fills one path. The
 * icon getters hand the stored size back to callers of the Icon interface.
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

public class BoldIcon2  implements ResizableIcon {
    /**
     * Pixel size from setDimension. Both fields stay 0 until it is called, and paintIcon then
     * scales by 0, so nothing visible is drawn.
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

        // Inherited opacity. Only a SRC_OVER AlphaComposite on g passes its alpha on; any other
        // composite leaves 1.0. For example, a caller composite of SRC_OVER at 0.5 draws the icon
        // half transparent.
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
        // Scales path units by 12.5, so the path's top-left corner at (8, 4) lands at (100, 50).
        // That is exactly the offset paintIcon subtracts through getDefaultWidth and
        // getDefaultHeight.
        AffineTransform trans_0_0 = new AffineTransform(12.5f, 0.0f, 0.0f, 12.5f, -0.0f, -0.0f);
        AffineTransform savedTransform_0 = g.getTransform();
        g.transform(trans_0_0);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_0_0));
        // _0_0
        AffineTransform trans_0_0_0 = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        AffineTransform savedTransform_0_0 = g.getTransform();
        g.transform(trans_0_0_0);
        paint = new Color(114, 114, 114, 255);
        // The outer subpath runs in the opposite direction to the two inner ones. Under
        // GeneralPath's default non-zero winding rule, the inner areas therefore stay unfilled as
        // holes.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(8.0, 26.0);
        ((GeneralPath) shape).lineTo(8.0, 4.0);
        ((GeneralPath) shape).lineTo(16.0, 4.0);
        ((GeneralPath) shape).curveTo(18.5, 4.0, 20.3, 4.5, 21.7, 5.4);
        ((GeneralPath) shape).curveTo(23.0, 6.3, 23.7, 7.6000004, 23.7, 9.2);
        ((GeneralPath) shape).curveTo(23.7, 10.4, 23.300001, 11.4, 22.5, 12.299999);
        ((GeneralPath) shape).curveTo(21.7, 13.199999, 20.7, 13.799999, 19.4, 14.199999);
        ((GeneralPath) shape).lineTo(19.4, 14.299999);
        ((GeneralPath) shape).curveTo(21.0, 14.499999, 22.199999, 15.099999, 23.199999, 15.999999);
        ((GeneralPath) shape).curveTo(24.099998, 17.0, 24.599998, 18.099998, 24.599998, 19.5);
        ((GeneralPath) shape).curveTo(24.599998, 21.5, 23.899998, 23.1, 22.399998, 24.3);
        ((GeneralPath) shape).curveTo(20.9, 25.4, 19.0, 26.0, 16.5, 26.0);
        ((GeneralPath) shape).lineTo(8.0, 26.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(13.0, 7.7);
        ((GeneralPath) shape).lineTo(13.0, 12.9);
        ((GeneralPath) shape).lineTo(15.2, 12.9);
        ((GeneralPath) shape).curveTo(16.2, 12.9, 17.0, 12.7, 17.6, 12.2);
        ((GeneralPath) shape).curveTo(18.2, 11.7, 18.5, 11.0, 18.5, 10.2);
        ((GeneralPath) shape).curveTo(18.5, 8.599999, 17.3, 7.7999997, 14.9, 7.7999997);
        ((GeneralPath) shape).lineTo(13.0, 7.7999997);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(13.0, 16.6);
        ((GeneralPath) shape).lineTo(13.0, 22.400002);
        ((GeneralPath) shape).lineTo(15.7, 22.400002);
        ((GeneralPath) shape).curveTo(16.8, 22.400002, 17.7, 22.100002, 18.4, 21.600002);
        ((GeneralPath) shape).curveTo(19.0, 21.100002, 19.4, 20.300003, 19.4, 19.400002);
        ((GeneralPath) shape).curveTo(19.4, 18.500002, 19.1, 17.800001, 18.4, 17.300001);
        ((GeneralPath) shape).curveTo(17.8, 16.800001, 16.9, 16.500002, 15.7, 16.500002);
        ((GeneralPath) shape).lineTo(13.0, 16.500002);
        ((GeneralPath) shape).closePath();

        g.setPaint(paint);
        g.fill(shape);
        // Transforms are restored in reverse order of saving, and the last restore returns g to
        // its transform on entry. The composite set above is not restored.
        g.setTransform(savedTransform_0_0);

        g.setTransform(savedTransform_0);

        g.setTransform(savedTransform);

    }

    /**
     * Horizontal offset in drawing units: the path's left edge at x = 8 times 12.5 gives 100, so
     * subtracting it puts that edge at x = 0.
     */
    public static int getDefaultWidth() {
        return 100;
    }

    /**
     * Vertical offset: the top edge at y = 4 times 12.5 gives 50.
     */
    public static int getDefaultHeight() {
        return 50;
    }

    /**
     * Returns the width of the bounding box of the original SVG image.
     *
     * @return The width of the bounding box of the original SVG image.
     */
    public static int getOriginalWidth() {
        // Right edge 24.6 times 12.5 is 307.5; minus the 100 offset, that leaves 207.5, covered by
        // 208.
        return 208;
    }

    /**
     * Returns the height of the bounding box of the original SVG image.
     *
     * @return The height of the bounding box of the original SVG image.
     */
    public static int getOriginalHeight() {
        // Bottom edge 26 times 12.5 is 325; minus the 50 offset, that gives exactly 275.
        return 275;
    }

    @Override
    public void setDimension(Dimension dim) {
        // Stores the size without any clamping. A null dim throws NullPointerException.
        this.width = (int) dim.width;
        this.height = (int) dim.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // The copy from create() keeps the translate, the scale and the composite left by drawIcon
        // off the caller's Graphics; dispose releases it at the end. A Graphics that is not a
        // Graphics2D fails this cast with ClassCastException.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getOriginalWidth();
        double coef2 = (double) this.height / getOriginalHeight();
        // The smaller ratio keeps the aspect ratio. For 32 by 32, 32/208 ≈ 0.154 and 32/275 ≈
        // 0.116, so 0.116 wins and the drawing is 32 high and about 24 wide. It sits at the left
        // edge, since no centring offset is added.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // Applied after the scale, so the offset is in drawing units and shrinks with coef.
        g2d.translate(-getDefaultWidth(), -getDefaultHeight());
        drawIcon(g2d);
        g2d.dispose();
    }

    @Override
    public int getIconWidth() {
        return this.width;
    }

    @Override
    public int getIconHeight() {
        return this.height;
    }

}

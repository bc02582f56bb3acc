/*
 * Draws a grey page outline with a clipped corner as a Flamingo ResizableIcon, filling a path in
 * two separate passes. drawIcon nests five saved-and-applied transforms; only the outermost, a
 * 12.5 scale, changes anything. The first group fills one path, then drawIcon restores back to the
 * third level and opens a second group that fills a path with identical coordinates and colour.
 * paintIcon prepares a scaled, shifted copy of the caller's Graphics for this and fits the 250 by
 * 300 drawing box to the size set through setDimension. The transforms are restored in reverse
 * order of nesting before drawIcon returns.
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

public class MultiDocumentIcon implements ResizableIcon {
    /**
     * Pixel size from setDimension. At the default of 0, paintIcon scales everything to nothing.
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

        // Carries a caller's SRC_OVER alpha into every composite set below. With any other
        // composite, each level draws at 1.0.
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
        // The only non-identity transform. It turns path units into drawing units, so (6, 4)
        // becomes (75, 50).
        AffineTransform trans_0_0 = new AffineTransform(12.5f, 0.0f, 0.0f, 12.5f, -0.0f, -0.0f);
        AffineTransform savedTransform_0 = g.getTransform();
        g.transform(trans_0_0);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_0_0));
        // _0_0
        float alpha_0_0_0 = 1.0f * origAlpha;
        // Identity matrix. Applying it changes nothing, but the transform saved just before is
        // what the matching restore further down returns to.
        AffineTransform trans_0_0_0 = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        AffineTransform savedTransform_0_0 = g.getTransform();
        g.transform(trans_0_0_0);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_0_0_0));
        // _0_0_0
        float alpha_0_0_0_0 = 1.0f * origAlpha;
        AffineTransform trans_0_0_0_0 = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        AffineTransform savedTransform_0_0_0 = g.getTransform();
        g.transform(trans_0_0_0_0);
        // Each level sets the same SRC_OVER alpha again, since 1.0 times origAlpha equals
        // origAlpha at every depth.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_0_0_0_0));
        // _0_0_0_0
        AffineTransform trans_0_0_0_0_0 = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        AffineTransform savedTransform_0_0_0_0 = g.getTransform();
        g.transform(trans_0_0_0_0_0);
        paint = new Color(114, 114, 114, 255);
        // Outer subpath with a diagonal from (26, 11) to (19, 4); the inner one runs the opposite
        // way. Under the non-zero winding rule, only the 2-unit band between them is filled.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(19.0, 4.0);
        ((GeneralPath) shape).lineTo(7.0, 4.0);
        ((GeneralPath) shape).curveTo(6.4, 4.0, 6.0, 4.4, 6.0, 5.0);
        ((GeneralPath) shape).lineTo(6.0, 27.0);
        ((GeneralPath) shape).curveTo(6.0, 27.6, 6.4, 28.0, 7.0, 28.0);
        ((GeneralPath) shape).lineTo(25.0, 28.0);
        ((GeneralPath) shape).curveTo(25.6, 28.0, 26.0, 27.6, 26.0, 27.0);
        ((GeneralPath) shape).lineTo(26.0, 11.0);
        ((GeneralPath) shape).lineTo(19.0, 4.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(24.0, 26.0);
        ((GeneralPath) shape).lineTo(8.0, 26.0);
        ((GeneralPath) shape).lineTo(8.0, 6.0);
        ((GeneralPath) shape).lineTo(18.0, 6.0);
        ((GeneralPath) shape).lineTo(18.0, 11.0);
        ((GeneralPath) shape).curveTo(18.0, 11.6, 18.4, 12.0, 19.0, 12.0);
        ((GeneralPath) shape).lineTo(24.0, 12.0);
        ((GeneralPath) shape).lineTo(24.0, 26.0);
        ((GeneralPath) shape).closePath();

        g.setPaint(paint);
        g.fill(shape);
        // Unwinds the innermost level first. Because the nested transforms are identities, this
        // and the next restore leave the 12.5 scale in place for the second group.
        g.setTransform(savedTransform_0_0_0_0);

        g.setTransform(savedTransform_0_0_0);
        // _0_0_1
        float alpha_0_0_1 = 1.0f * origAlpha;
        // Here the composite is set before the transform is saved, the reverse of the order used
        // in the first group. With identity transforms, the order makes no difference to the
        // result.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_0_0_1));
        AffineTransform trans_0_0_1 = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        AffineTransform savedTransform_0_0_1 = g.getTransform();
        g.transform(trans_0_0_1);
        // _0_0_1_0
        float alpha_0_0_1_0 = 1.0f * origAlpha;
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_0_0_1_0));
        AffineTransform trans_0_0_1_0 = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        AffineTransform savedTransform_0_0_1_0 = g.getTransform();
        g.transform(trans_0_0_1_0);
        paint = new Color(114, 114, 114, 255);
        // Same coordinates and colour as the first path. All transforms in between are identities,
        // so it is filled at exactly the same place.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(19.0, 4.0);
        ((GeneralPath) shape).lineTo(7.0, 4.0);
        ((GeneralPath) shape).curveTo(6.4, 4.0, 6.0, 4.4, 6.0, 5.0);
        ((GeneralPath) shape).lineTo(6.0, 27.0);
        ((GeneralPath) shape).curveTo(6.0, 27.6, 6.4, 28.0, 7.0, 28.0);
        ((GeneralPath) shape).lineTo(25.0, 28.0);
        ((GeneralPath) shape).curveTo(25.6, 28.0, 26.0, 27.6, 26.0, 27.0);
        ((GeneralPath) shape).lineTo(26.0, 11.0);
        ((GeneralPath) shape).lineTo(19.0, 4.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(24.0, 26.0);
        ((GeneralPath) shape).lineTo(8.0, 26.0);
        ((GeneralPath) shape).lineTo(8.0, 6.0);
        ((GeneralPath) shape).lineTo(18.0, 6.0);
        ((GeneralPath) shape).lineTo(18.0, 11.0);
        ((GeneralPath) shape).curveTo(18.0, 11.6, 18.4, 12.0, 19.0, 12.0);
        ((GeneralPath) shape).lineTo(24.0, 12.0);
        ((GeneralPath) shape).lineTo(24.0, 26.0);
        ((GeneralPath) shape).closePath();

        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform_0_0_1_0);

        g.setTransform(savedTransform_0_0_1);

        g.setTransform(savedTransform_0_0);

        g.setTransform(savedTransform_0);

        // The last restore returns g to its transform on entry, after the chain has been unwound
        // level by level.
        g.setTransform(savedTransform);

    }

    /**
     * Left edge 6 times 12.5 gives 75; subtracting it moves that edge to x = 0.
     */
    public static int getDefaultWidth() {
        return 75;
    }

    public static int getDefaultHeight() {
        // Top edge 4 times 12.5 gives 50.
        return 50;
    }

    /**
     * Returns the width of the bounding box of the original SVG image.
     *
     * @return The width of the bounding box of the original SVG image.
     */
    public static int getOriginalWidth() {
        // Scaled width: (26 − 6) times 12.5 gives 250.
        return 250;
    }

    /**
     * Returns the height of the bounding box of the original SVG image.
     *
     * @return The height of the bounding box of the original SVG image.
     */
    public static int getOriginalHeight() {
        // Scaled height: (28 − 4) times 12.5 gives 300.
        return 300;
    }

    @Override
    public void setDimension(Dimension dim) {
        this.width = (int) dim.width;
        this.height = (int) dim.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // Works on a copy, so the scale, the translate and the composites set inside drawIcon
        // never reach the caller's Graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getOriginalWidth();
        double coef2 = (double) this.height / getOriginalHeight();
        // For a 32 by 32 size, 32/250 = 0.128 and 32/300 ≈ 0.107. The scale is 0.107, giving a
        // drawing 32 high and about 27 wide, flush left.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // Subtracted in drawing units after scaling, so the filled band starts at the icon's
        // top-left corner.
        g2d.translate(-getDefaultWidth(), -getDefaultHeight());
        drawIcon(g2d);
        g2d.dispose();
    }

    @Override
    public int getIconWidth() {
        // Returns the size last passed to setDimension, not the drawn extent.
        return this.width;
    }

    @Override
    public int getIconHeight() {
        return this.height;
    }

}

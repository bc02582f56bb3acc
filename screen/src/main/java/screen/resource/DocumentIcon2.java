/*
 * Draws a hollow grey outline of a page with one clipped corner as a Flamingo ResizableIcon sized
 * through setDimension. paintIcon copies the caller's Graphics, moves to (x, y) and scales to fit
 * the 300 by 350 drawing box. It then subtracts the (50, 25) offset and calls drawIcon, which
 * applies a 12.5 scale and fills one path. Width and height start at 0, so setDimension has to
 * come before painting shows anything.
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

public class DocumentIcon2 implements ResizableIcon {
    /**
     * Target size in pixels. The getters report it back unchanged.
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

        // Keeps the caller's opacity when g carries a SRC_OVER AlphaComposite; otherwise the icon
        // draws fully opaque.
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
        // The path spans x 4 to 28 and y 2 to 30. After this 12.5 scale, that becomes 50 to 350
        // and 25 to 375.
        AffineTransform trans_0_0 = new AffineTransform(12.5f, 0.0f, 0.0f, 12.5f, -0.0f, -0.0f);
        AffineTransform savedTransform_0 = g.getTransform();
        g.transform(trans_0_0);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_0_0));
        // _0_0
        AffineTransform trans_0_0_0 = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        AffineTransform savedTransform_0_0 = g.getTransform();
        g.transform(trans_0_0_0);
        paint = new Color(114, 114, 114, 255);
        // The outer subpath has a diagonal edge from (28, 9) to (21, 2). The inner subpath runs
        // the other way round, so under the non-zero winding rule only the band between them is
        // filled, about 2 units wide.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(21.0, 2.0);
        ((GeneralPath) shape).lineTo(5.0, 2.0);
        ((GeneralPath) shape).curveTo(4.4, 2.0, 4.0, 2.4, 4.0, 3.0);
        ((GeneralPath) shape).lineTo(4.0, 29.0);
        ((GeneralPath) shape).curveTo(4.0, 29.6, 4.4, 30.0, 5.0, 30.0);
        ((GeneralPath) shape).lineTo(27.0, 30.0);
        ((GeneralPath) shape).curveTo(27.6, 30.0, 28.0, 29.6, 28.0, 29.0);
        ((GeneralPath) shape).lineTo(28.0, 9.0);
        ((GeneralPath) shape).lineTo(21.0, 2.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(26.0, 28.0);
        ((GeneralPath) shape).lineTo(6.0, 28.0);
        ((GeneralPath) shape).lineTo(6.0, 4.0);
        ((GeneralPath) shape).lineTo(20.0, 4.0);
        ((GeneralPath) shape).lineTo(20.0, 9.0);
        ((GeneralPath) shape).curveTo(20.0, 9.6, 20.4, 10.0, 21.0, 10.0);
        ((GeneralPath) shape).lineTo(26.0, 10.0);
        ((GeneralPath) shape).lineTo(26.0, 28.0);
        ((GeneralPath) shape).closePath();

        g.setPaint(paint);
        g.fill(shape);
        g.setTransform(savedTransform_0_0);
        g.setTransform(savedTransform_0);
        // Puts back the transform g had on entry, so the caller's later drawing is not scaled by
        // 12.5. The composite set above stays changed.
        g.setTransform(savedTransform);

    }

    /**
     * Left edge 4 times 12.5 gives 50; subtracting it moves that edge to x = 0.
     */
    public static int getDefaultWidth() {
        return 50;
    }

    public static int getDefaultHeight() {
        // Top edge 2 times 12.5 gives 25.
        return 25;
    }

    /**
     * Returns the width of the bounding box of the original SVG image.
     *
     * @return The width of the bounding box of the original SVG image.
     */
    public static int getOriginalWidth() {
        // Scaled width: (28 − 4) times 12.5 gives 300.
        return 300;
    }

    /**
     * Returns the height of the bounding box of the original SVG image.
     *
     * @return The height of the bounding box of the original SVG image.
     */
    public static int getOriginalHeight() {
        // Scaled height: (30 − 2) times 12.5 gives 350.
        return 350;
    }

    @Override
    public void setDimension(Dimension dim) {
        this.width = (int) dim.width;
        this.height = (int) dim.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // Drawing happens on a disposable copy, so the caller's transform and composite are left
        // unchanged.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getOriginalWidth();
        double coef2 = (double) this.height / getOriginalHeight();
        // For a 32 by 32 size, 32/300 ≈ 0.107 and 32/350 ≈ 0.091. The scale is 0.091, giving a
        // drawing 32 high and about 27 wide, flush left.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        g2d.translate(-getDefaultWidth(), -getDefaultHeight());
        drawIcon(g2d);
        g2d.dispose();
    }

    @Override
    public int getIconWidth() {
        // Returns the set width, which can exceed the drawn width when aspect ratios differ.
        return this.width;
    }

    @Override
    public int getIconHeight() {
        return this.height;
    }

}

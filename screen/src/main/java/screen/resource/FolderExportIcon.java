/*
 * Draws a grey folder with a green right-pointing arrow at its upper right, as a Flamingo
 * resizable icon. paintFolderExport draws in 32-unit coordinates scaled by 12.5 to 400 units.
 * paintIcon fits the width and height from setDimension onto the drawing's bounds, which the
 * offset and original-size getters give. Both fields start at 0, so the icon reports zero size and
 * paints nothing until setDimension is called.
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

public class FolderExportIcon implements ResizableIcon {
    @SuppressWarnings({"unused", "UnnecessaryLocalVariable"})
    public static void paintFolderExport(Graphics2D g) {
        // Only a SRC_OVER AlphaComposite from the caller passes its alpha on to the layers below;
        // any other composite is treated as alpha 1.
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        AffineTransform defaultTransform = g.getTransform();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform_ = g.getTransform();
        g.transform(
        new AffineTransform(12.5f, 0, 0, 12.5f, (-0.0f), (-0.0f)));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform__ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform___ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));

        Paint paint = null;
        Shape shape = null;
        Stroke stroke = null;

        paint = new Color(114, 114, 114, 255);
        // One grey fill holds three subpaths: a small tab (6..10 by 6..12), the folder outline,
        // and a rectangle (4..18 by 18..24). The rectangle is wound opposite to the outline, so
        // the non-zero rule leaves it as a window in the folder.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(10.0, 12.0);
        ((GeneralPath) shape).lineTo(6.0, 12.0);
        ((GeneralPath) shape).lineTo(6.0, 6.0);
        ((GeneralPath) shape).lineTo(10.0, 6.0);
        ((GeneralPath) shape).lineTo(10.0, 12.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(22.0, 12.0);
        ((GeneralPath) shape).lineTo(22.0, 18.0);
        ((GeneralPath) shape).lineTo(22.0, 27.0);
        ((GeneralPath) shape).curveTo(22.0, 27.6, 21.6, 28.0, 21.0, 28.0);
        ((GeneralPath) shape).lineTo(1.0, 28.0);
        ((GeneralPath) shape).curveTo(0.39999998, 28.0, 0.0, 27.6, 0.0, 27.0);
        ((GeneralPath) shape).lineTo(0.0, 7.0);
        ((GeneralPath) shape).curveTo(0.0, 6.4, 0.4, 6.0, 1.0, 6.0);
        ((GeneralPath) shape).lineTo(4.0, 6.0);
        ((GeneralPath) shape).lineTo(4.0, 14.0);
        ((GeneralPath) shape).lineTo(18.0, 14.0);
        ((GeneralPath) shape).lineTo(18.0, 12.0);
        ((GeneralPath) shape).lineTo(22.0, 12.0);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(18.0, 18.0);
        ((GeneralPath) shape).lineTo(4.0, 18.0);
        ((GeneralPath) shape).lineTo(4.0, 24.0);
        ((GeneralPath) shape).lineTo(18.0, 24.0);
        ((GeneralPath) shape).lineTo(18.0, 18.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);

        g.setTransform(defaultTransform___);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f * origAlpha)));

        AffineTransform defaultTransform____ = g.getTransform();
        g.transform(
        new AffineTransform(1, 0, 0, 1, 0.0f, 0.0f));

        // The shaft spans x 16..24 and y 6..10. The head's base spans y 2..14 at x 24, and its tip
        // is at (32,8).
        paint = new Color(3, 156, 35, 255);
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(16.0, 10.0);
        ((GeneralPath) shape).lineTo(24.0, 10.0);
        ((GeneralPath) shape).lineTo(24.0, 14.0);
        ((GeneralPath) shape).lineTo(32.0, 8.0);
        ((GeneralPath) shape).lineTo(24.0, 2.0);
        ((GeneralPath) shape).lineTo(24.0, 6.0);
        ((GeneralPath) shape).lineTo(16.0, 6.0);
        ((GeneralPath) shape).closePath();
        g.setPaint(paint);
        g.fill(shape);

        g.setTransform(defaultTransform____);
        g.setTransform(defaultTransform__);
        g.setTransform(defaultTransform_);
        // Restoring the outermost saved transform last returns the caller's Graphics2D to the
        // transform it came in with.
        g.setTransform(defaultTransform);

    }

    public static int getOffsetX() {
        return 0;
    }

    /**
     * Offsets and original size describe the drawing's extent in the scaled 400-unit space.
     * paintIcon shifts the drawing by the offsets and fits the size into the icon.
     */
    public static int getOffsetY() {
        return 25;
    }

    public static int getOriginalWidth() {
        // At 12.5 per unit the drawing spans x 0..32 and y 2..28, which is 0..400 by 25..350. The
        // arrow's top at y 2 gives the 25 offset, and 350 − 25 gives the 325 height.
        return 400;
    }

    public static int getOriginalHeight() {
        return 325;
    }
    int width;
    int height;

    @Override
    public void setDimension(Dimension dimension) {
        this.width = dimension.width;
        this.height = dimension.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // Working on a copy keeps the hint, the transforms and the composite set while painting
        // away from the caller's Graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double coef1 = (double) this.width / getOriginalWidth();
        double coef2 = (double) this.height / getOriginalHeight();
        // The smaller ratio keeps the aspect ratio. At 40 by 40, 40/400 = 0.1 and 40/325 ≈ 0.123,
        // so coef is 0.1 and the drawing fills 40 by 32.5 pixels from the top.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // This runs after the scale, so the 25 offset is in drawing units and brings the arrow's
        // top to y.
        g2d.translate(-getOffsetX(), -getOffsetY());
        paintFolderExport(g2d);
        g2d.dispose();
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

}

/*
 * Fills a solid black X outline with rounded arm tips. The outline is drawn in a space of about 89
 * to 711 on each axis, which paintClose shrinks by 0.00125 to roughly 0.11 to 0.89 of a unit.
 * Because base width and height are 1, paintIcon's scale is simply the smaller of the stored width
 * and height. The cross therefore sits in a square of that many pixels with a margin of about a
 * ninth on each side. Until setDimension is called, the icon reports and paints at 1 by 1.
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

public class CloseIcon implements ResizableIcon {
	public static void paintClose(Graphics2D g) {
		Shape shape = null;
		Paint paint = null;
		Stroke stroke = null;

		// A SRC_OVER AlphaComposite's alpha is kept and any other composite becomes opaque
		// SRC_OVER; g keeps the composite set here after return.
		float origAlpha = 1.0f;
		Composite origComposite = g.getComposite();
		if (origComposite instanceof AlphaComposite) {
			AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
			if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
				origAlpha = origAlphaComposite.getAlpha();
			}
		}

		AffineTransform originalTransform = g.getTransform();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));

		AffineTransform scaledTransform = g.getTransform();
		// Maps the design space onto the unit square: for a 24 by 24 icon the combined scale is 24
		// × 0.00125 = 0.03, so coordinate 89 lands near 2.7 pixels and 711 near 21.3.
		g.transform(new AffineTransform(0.00125F, 0.0F, 0.0F, 0.00125F, -0.0F, -0.0F));

		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));

		AffineTransform innerTransform = g.getTransform();
		g.transform(new AffineTransform(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F));

		paint = new Color(0, 0, 0, 255);
		// A single closed outline that starts right of the centre, runs round all four arms with a
		// curve at each tip, and returns to its start.
		shape = new GeneralPath();
		 ((GeneralPath) shape).moveTo(498.7, 400.5);
		 ((GeneralPath) shape).lineTo(694.1, 205.0);
		 ((GeneralPath) shape).curveTo(710.5, 188.6, 710.5, 161.9, 694.1, 145.3);
		 ((GeneralPath) shape).lineTo(654.3, 105.5);
		 ((GeneralPath) shape).curveTo(637.89996, 89.1, 611.2, 89.1, 594.6, 105.5);
		 ((GeneralPath) shape).lineTo(399.2, 301.0);
		 ((GeneralPath) shape).lineTo(204.9, 106.7);
		 ((GeneralPath) shape).curveTo(188.5, 90.299995, 161.79999, 90.299995, 145.2, 106.7);
		 ((GeneralPath) shape).lineTo(105.399994, 146.5);
		 ((GeneralPath) shape).curveTo(88.99999, 162.9, 88.99999, 189.6, 105.399994, 206.2);
		 ((GeneralPath) shape).lineTo(299.7, 400.5);
		 ((GeneralPath) shape).lineTo(105.6, 594.5);
		 ((GeneralPath) shape).curveTo(89.2, 610.9, 89.2, 637.6, 105.6, 654.2);
		 ((GeneralPath) shape).lineTo(145.4, 694.0);
		 ((GeneralPath) shape).curveTo(161.79999, 710.4, 188.5, 710.4, 205.09999, 694.0);
		 ((GeneralPath) shape).lineTo(399.2, 500.0);
		 ((GeneralPath) shape).lineTo(593.7, 694.5);
		 ((GeneralPath) shape).curveTo(610.10004, 710.9, 636.8, 710.9, 653.4, 694.5);
		 ((GeneralPath) shape).lineTo(693.2, 654.7);
		 ((GeneralPath) shape).curveTo(709.60004, 638.3, 709.60004, 611.60004, 693.2, 595.0);
		 ((GeneralPath) shape).lineTo(498.7, 400.5);
		 ((GeneralPath) shape).closePath();
		g.setPaint(paint);
		g.fill(shape);

		g.setTransform(innerTransform);

		g.setTransform(scaledTransform);

		// Restoring the entry transform last undoes the design-space scaling for any later drawing
		// on g.
		g.setTransform(originalTransform);
	}

	public static int getDefaultWidth() {
		return 1;
	}

	public static int getDefaultHeight() {
		return 1;
	}

	/**
	 * After paintClose's scaling the path lies within a unit square, so 1 makes coef equal to the
	 * stored size.
	 */
	public static int getBaseWidth() {
		return 1;
	}

	public static int getBaseHeight() {
		return 1;
	}

	/**
	 * Starting at 1 rather than 0 means an icon painted before setDimension still draws, one pixel
	 * across.
	 */
	int width = getBaseWidth();
	int height = getBaseHeight();

	public CloseIcon() {
	}

	public int getIconHeight() {
		return height;
	}

	public int getIconWidth() {
		return width;
	}

	public void setDimension(Dimension newDimension) {
		this.width = newDimension.width;
		this.height = newDimension.height;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.translate(x,y);
		double coef1 = (double) this.width / (double) getBaseWidth();
		double coef2 = (double) this.height / (double) getBaseHeight();
		// For 20 by 30, coef1 is 20 and coef2 is 30, so coef is 20: the cross fills the top 20 by
		// 20 pixels and leaves 10 blank below.
		double coef = Math.min(coef1, coef2);
		g2d.scale(coef, coef);
		// No offset is needed, because the design space begins at 0, 0.
		paintClose(g2d);
		g2d.dispose();
	}

}

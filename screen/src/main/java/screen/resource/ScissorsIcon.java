/*
 * Fills one grey path: two rings joined to two crossing pointed arms, with a small hole where the
 * arms cross. The path is written in units of about 2 to 28 across and 3 to 30 down. paintScissors
 * enlarges these by 12.5, to roughly 25 to 350 and 37.5 to 375. paintIcon first scales by the
 * stored size over 325 by 338 and shifts by (25, 38). That places the enlarged bounds at the
 * requested x, y, fitted to the stored size. Call setDimension before painting.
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

public class ScissorsIcon implements ResizableIcon {
	public static void paintScissors(Graphics2D g) {
		Shape shape = null;
		Paint paint = null;
		Stroke stroke = null;

		float origAlpha = 1.0f;
		// SRC_OVER alpha is kept and any other composite becomes opaque SRC_OVER; g keeps the
		// composite set here after return.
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
		// This ×12.5 comes after paintIcon's coef and shift, so that shift is in these enlarged
		// units: path point (2, 3) becomes (25, 37.5) and lands half a unit above y.
		g.transform(new AffineTransform(12.5F, 0.0F, 0.0F, 12.5F, -0.0F, -0.0F));

		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));

		AffineTransform innerTransform = g.getTransform();
		g.transform(new AffineTransform(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F));

		paint = new Color(114, 114, 114, 255);
		// The inner circles around (7, 25), (23, 25) and (15, 17) run opposite to the outlines
		// that hold them, so the default non-zero winding rule leaves them as holes.
		shape = new GeneralPath();
		 ((GeneralPath) shape).moveTo(16.4, 12.6);
		 ((GeneralPath) shape).lineTo(26.0, 3.0);
		 ((GeneralPath) shape).lineTo(19.4, 15.5);
		 ((GeneralPath) shape).lineTo(16.4, 12.6);
		 ((GeneralPath) shape).closePath();
		 ((GeneralPath) shape).moveTo(11.4, 22.6);
		 ((GeneralPath) shape).curveTo(11.799999, 23.300001, 12.0, 24.1, 12.0, 25.0);
		 ((GeneralPath) shape).curveTo(12.0, 27.8, 9.8, 30.0, 7.0, 30.0);
		 ((GeneralPath) shape).curveTo(4.2, 30.0, 2.0, 27.8, 2.0, 25.0);
		 ((GeneralPath) shape).curveTo(2.0, 22.2, 4.2, 20.0, 7.0, 20.0);
		 ((GeneralPath) shape).curveTo(7.6, 20.0, 8.2, 20.1, 8.7, 20.3);
		 ((GeneralPath) shape).lineTo(10.099999, 18.9);
		 ((GeneralPath) shape).lineTo(12.0, 22.0);
		 ((GeneralPath) shape).lineTo(11.4, 22.6);
		 ((GeneralPath) shape).closePath();
		 ((GeneralPath) shape).moveTo(10.0, 25.0);
		 ((GeneralPath) shape).curveTo(10.0, 23.3, 8.7, 22.0, 7.0, 22.0);
		 ((GeneralPath) shape).curveTo(5.3, 22.0, 4.0, 23.3, 4.0, 25.0);
		 ((GeneralPath) shape).curveTo(4.0, 26.7, 5.3, 28.0, 7.0, 28.0);
		 ((GeneralPath) shape).curveTo(8.7, 28.0, 10.0, 26.7, 10.0, 25.0);
		 ((GeneralPath) shape).closePath();
		 ((GeneralPath) shape).moveTo(28.0, 25.0);
		 ((GeneralPath) shape).curveTo(28.0, 27.8, 25.8, 30.0, 23.0, 30.0);
		 ((GeneralPath) shape).curveTo(20.2, 30.0, 18.0, 27.8, 18.0, 25.0);
		 ((GeneralPath) shape).curveTo(18.0, 24.1, 18.2, 23.3, 18.6, 22.6);
		 ((GeneralPath) shape).lineTo(16.0, 20.0);
		 ((GeneralPath) shape).lineTo(13.0, 20.0);
		 ((GeneralPath) shape).lineTo(4.0, 3.0);
		 ((GeneralPath) shape).lineTo(21.3, 20.3);
		 ((GeneralPath) shape).curveTo(21.8, 20.099998, 22.4, 20.0, 23.0, 20.0);
		 ((GeneralPath) shape).curveTo(25.8, 20.0, 28.0, 22.2, 28.0, 25.0);
		 ((GeneralPath) shape).closePath();
		 ((GeneralPath) shape).moveTo(16.0, 17.0);
		 ((GeneralPath) shape).curveTo(16.0, 16.4, 15.6, 16.0, 15.0, 16.0);
		 ((GeneralPath) shape).curveTo(14.4, 16.0, 14.0, 16.4, 14.0, 17.0);
		 ((GeneralPath) shape).curveTo(14.0, 17.6, 14.4, 18.0, 15.0, 18.0);
		 ((GeneralPath) shape).curveTo(15.6, 18.0, 16.0, 17.6, 16.0, 17.0);
		 ((GeneralPath) shape).closePath();
		 ((GeneralPath) shape).moveTo(26.0, 25.0);
		 ((GeneralPath) shape).curveTo(26.0, 23.3, 24.7, 22.0, 23.0, 22.0);
		 ((GeneralPath) shape).curveTo(21.3, 22.0, 20.0, 23.3, 20.0, 25.0);
		 ((GeneralPath) shape).curveTo(20.0, 26.7, 21.3, 28.0, 23.0, 28.0);
		 ((GeneralPath) shape).curveTo(24.7, 28.0, 26.0, 26.7, 26.0, 25.0);
		 ((GeneralPath) shape).closePath();
		g.setPaint(paint);
		// A single fill of every subpath is what lets the inner circles cut holes; filling them
		// separately would paint them solid.
		g.fill(shape);

		g.setTransform(innerTransform);

		g.setTransform(scaledTransform);

		// Restoring the entry transform last removes the ×12.5 for any later drawing on g.
		g.setTransform(originalTransform);
	}

	/**
	 * Left and top of the enlarged path, 2 × 12.5 = 25 and 3 × 12.5 = 37.5 rounded up; paintIcon
	 * shifts by their negation.
	 */
	public static int getDefaultWidth() {
		return 25;
	}

	public static int getDefaultHeight() {
		return 38;
	}

	/**
	 * Enlarged path span: 26 × 12.5 = 325 across and 27 × 12.5 = 337.5 down, rounded to 338.
	 */
	public static int getBaseWidth() {
		return 325;
	}

	public static int getBaseHeight() {
		return 338;
	}

	/**
	 * Zero until setDimension, so painting earlier scales everything to nothing.
	 */
	int width;
	int height;

	public ScissorsIcon() {
	}

	public int getIconHeight() {
		return height;
	}

	public int getIconWidth() {
		return width;
	}

	public void setDimension(Dimension dimension) {
		this.width = dimension.width;
		this.height = dimension.height;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// A copy keeps the antialiasing hint and transforms off the caller's Graphics; the cast
		// needs a Graphics2D context.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.translate(x,y);
		double coef1 = (double) this.width / (double) getBaseWidth();
		double coef2 = (double) this.height / (double) getBaseHeight();
		// For 26 by 27: 26/325 = 0.08 and 27/338 ≈ 0.0799, so coef ≈ 0.0799 and each path unit
		// becomes 12.5 × 0.0799 ≈ 1 pixel; the figure then fills about 26 by 27.
		double coef = Math.min(coef1, coef2);
		g2d.scale(coef, coef);
		g2d.translate(-getDefaultWidth(), -getDefaultHeight());
		paintScissors(g2d);
		g2d.dispose();
	}
}

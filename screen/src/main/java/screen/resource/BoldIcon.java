/*
 * Fills one dark outline with a straight left side and two rounded bulges on the right, with two
 * rounded openings inside, scaled to the size last given to setDimension. Callers set the size
 * first. paintIcon then draws on a copy of the Graphics, moves to the requested x, y and scales
 * uniformly so that the 16 by 18 path area fits the stored width and height. paintBold works in
 * path units and can also be called on a Graphics2D that the caller has already positioned and
 * scaled.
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

public class BoldIcon implements ResizableIcon {
	/**
	 * Keeps the caller's alpha when the composite is a SRC_OVER AlphaComposite, so 0.5 fills at
	 * half opacity; any other rule or composite type is replaced by opaque SRC_OVER. Only the
	 * transform is put back at the end, so g keeps the composite set here.
	 */
	public static void paintBold(Graphics2D g) {
		Shape shape = null;
		Paint paint = null;
		Stroke stroke = null;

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

		// Both appended matrices are identity, so the path coordinates below are used as written;
		// the saved copies are restored in reverse order at the end.
		AffineTransform scaledTransform = g.getTransform();
		g.transform(new AffineTransform(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F));

		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));

		AffineTransform innerTransform = g.getTransform();
		g.transform(new AffineTransform(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F));

		paint = new Color(16, 15, 14, 255);
		// The two inner rounded bars are traced opposite to the outer outline, so the path's
		// default non-zero winding rule leaves them as holes.
		shape = new GeneralPath();
		 ((GeneralPath) shape).moveTo(5.0, 3.0);
		 ((GeneralPath) shape).lineTo(14.0, 3.0);
		 ((GeneralPath) shape).curveTo(16.04773, 3.0001245, 17.888401, 4.2488446, 18.645449, 6.151493);
		 ((GeneralPath) shape).curveTo(19.402498, 8.054142, 18.92288, 10.226087, 17.435, 11.633);
		 ((GeneralPath) shape).curveTo(19.423662, 12.741869, 20.412004, 15.054286, 19.839146, 17.257965);
		 ((GeneralPath) shape).curveTo(19.266289, 19.461645, 17.27692, 20.99999, 15.0, 21.0);
		 ((GeneralPath) shape).lineTo(5.0, 21.0);
		 ((GeneralPath) shape).closePath();
		 ((GeneralPath) shape).moveTo(15.0, 13.0);
		 ((GeneralPath) shape).lineTo(7.0, 13.0);
		 ((GeneralPath) shape).lineTo(7.0, 19.0);
		 ((GeneralPath) shape).lineTo(15.0, 19.0);
		 ((GeneralPath) shape).curveTo(16.656855, 19.0, 18.0, 17.656855, 18.0, 16.0);
		 ((GeneralPath) shape).curveTo(18.0, 14.343145, 16.656855, 13.0, 15.0, 13.0);
		 ((GeneralPath) shape).closePath();
		 ((GeneralPath) shape).moveTo(14.0, 5.0);
		 ((GeneralPath) shape).lineTo(7.0, 5.0);
		 ((GeneralPath) shape).lineTo(7.0, 11.0);
		 ((GeneralPath) shape).lineTo(14.0, 11.0);
		 ((GeneralPath) shape).curveTo(15.656855, 11.0, 17.0, 9.656855, 17.0, 8.0);
		 ((GeneralPath) shape).curveTo(17.0, 6.343146, 15.656855, 5.0, 14.0, 5.0);
		 ((GeneralPath) shape).closePath();
		g.setPaint(paint);
		g.fill(shape);

		g.setTransform(innerTransform);

		g.setTransform(scaledTransform);

		// Restoring the entry transform last leaves g positioned as the caller had it.
		g.setTransform(originalTransform);
	}

	/**
	 * Lowest x and y the path reaches; paintIcon translates by their negation.
	 */
	public static int getDefaultWidth() {
		return 5;
	}

	public static int getDefaultHeight() {
		return 3;
	}

	/**
	 * Path span in its own units, x 5 to 21 and y 3 to 21; paintIcon divides the stored size by
	 * these to get the scale.
	 */
	public static int getBaseWidth() {
		return 16;
	}

	public static int getBaseHeight() {
		return 18;
	}

	/**
	 * Zero until setDimension is called, so painting before then scales by 0 and shows nothing.
	 */
	int width;
	int height;

	public BoldIcon() {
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
		// For 32x36 both ratios are 2.0, so the path doubles. Shifted by its origin (5, 3), the
		// glyph starts at the top left and stays inside the set size.
		double coef1 = (double) this.width / (double) getBaseWidth();
		double coef2 = (double) this.height / (double) getBaseHeight();
		// The smaller ratio keeps the aspect: for 32 by 48, 32/16 = 2 and 48/18 ≈ 2.67, so coef is
		// 2 and 12 pixels stay blank below the glyph.
		double coef = Math.min(coef1, coef2);
		g2d.scale(coef, coef);
		// Runs after scale, so the shift is measured in path units, not pixels.
		g2d.translate(-getDefaultWidth(), -getDefaultHeight());
		paintBold(g2d);
		g2d.dispose();
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}

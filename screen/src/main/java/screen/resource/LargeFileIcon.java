/*
 * Paints one black vector shape as a resizable icon for the Flamingo ribbon API. paintShape fills
 * the path at its own scale, since its transforms are identity, so the ink sits inside the box
 * from (232, 142) to (792, 878) that the getBase methods describe. paintIcon fits that box
 * uniformly into the size stored by setDimension, with (x, y) as its top-left corner, and paints
 * on a disposable copy of the graphics.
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

public class LargeFileIcon implements ResizableIcon {
	/**
	 * Both stay 0 until setDimension runs, and a zero size gives scale 0, so nothing is visible.
	 */
	int width;
	int height;

	public static void paintShape(Graphics2D g) {
		Shape shape = null;
		Paint paint = null;
		Stroke stroke = null;

		// A SRC_OVER alpha already on the graphics carries through to the fill; any other
		// composite is replaced by opaque SRC_OVER.
		float origAlpha = 1.0f;
		Composite origComposite = g.getComposite();
		if (origComposite instanceof AlphaComposite) {
			AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
			if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
				origAlpha = origAlphaComposite.getAlpha();
			}
		}
		AffineTransform saveTransform = g.getTransform();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
		// Saved transform
		AffineTransform saveTransform_1 = g.getTransform();
		g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, -0.0f, -0.0f));
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
		// Saved transform
		AffineTransform saveTransform_2 = g.getTransform();
		g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
		paint = new Color(0, 0, 0, 255);
		// The outer outline plus two inner contours, each traced opposite to it, so the non-zero
		// winding fill of GeneralPath leaves the two inner regions unfilled.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(697.8, 481.4);
		((GeneralPath) shape).curveTo(731.39996, 446.4, 752.0, 399.09998, 752.0, 347.09998);
		((GeneralPath) shape).lineTo(752.0, 336.89996);
		((GeneralPath) shape).curveTo(752.0, 229.3, 663.9, 142.0, 555.3, 142.0);
		((GeneralPath) shape).lineTo(259.4, 142.0);
		((GeneralPath) shape).curveTo(244.29999, 142.0, 232.0, 154.3, 232.0, 169.4);
		((GeneralPath) shape).lineTo(232.0, 848.5);
		((GeneralPath) shape).curveTo(232.0, 864.8, 245.2, 878.0, 261.5, 878.0);
		((GeneralPath) shape).lineTo(580.2, 878.0);
		((GeneralPath) shape).curveTo(697.2, 878.0, 792.0, 783.8, 792.0, 667.5);
		((GeneralPath) shape).lineTo(792.0, 656.5);
		((GeneralPath) shape).curveTo(792.0, 583.5, 754.6, 519.2, 697.8, 481.4);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(328.0, 238.0);
		((GeneralPath) shape).lineTo(552.7, 238.0);
		((GeneralPath) shape).curveTo(609.8, 238.0, 656.0, 282.4, 656.0, 337.3);
		((GeneralPath) shape).lineTo(656.0, 346.8);
		((GeneralPath) shape).curveTo(656.0, 401.59998, 609.7, 446.09998, 552.7, 446.09998);
		((GeneralPath) shape).lineTo(328.0, 446.09998);
		((GeneralPath) shape).lineTo(328.0, 238.0);
		((GeneralPath) shape).closePath();
		((GeneralPath) shape).moveTo(694.6, 667.4);
		((GeneralPath) shape).curveTo(694.6, 730.30005, 642.89996, 781.30005, 579.1, 781.30005);
		((GeneralPath) shape).lineTo(328.0, 781.30005);
		((GeneralPath) shape).lineTo(328.0, 542.7);
		((GeneralPath) shape).lineTo(579.1, 542.7);
		((GeneralPath) shape).curveTo(642.89996, 542.7, 694.6, 593.7, 694.6, 656.60004);
		((GeneralPath) shape).lineTo(694.6, 667.4);
		((GeneralPath) shape).closePath();
		g.setPaint(paint);
		g.fill(shape);
		// Restore transform
		g.setTransform(saveTransform_2);
		// Restore transform
		g.setTransform(saveTransform_1);
		// Restore transform
		g.setTransform(saveTransform);
	}

	public static int getBaseX() {
		return 232;
	}

	public static int getBaseY() {
		return 142;
	}

	/**
	 * Width 792 - 232 = 560 and, below, height 878 - 142 = 736: the path's extent, so fitting uses
	 * the ink bounds with no margin.
	 */
	public static int getBaseWidth() {
		return 560;
	}

	public static int getBaseHeight() {
		return 736;
	}

	@Override
	public void setDimension(Dimension dimension) {
		this.width = dimension.width;
		this.height = dimension.height;
	}

	@Override
	public void paintIcon(Component component, Graphics graphics, int x,
			int y) {
		// Changes go to a copy that is disposed at the end, keeping the caller's transform and
		// hints intact.
		Graphics2D g = (Graphics2D)graphics.create();
		// (x, y) is always the top left corner of the available
		// icon bounds.

		// Set the hi-quality rendering hints
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// Move to the top left corner of the icon
		g.translate(x, y);

		// Determine the scale factor
		double scaleX = (double) this.width / getBaseWidth();
		double scaleY = (double) this.height / getBaseHeight();
		// For a 32 by 32 icon, 32/560 = 0.057 and 32/736 = 0.043; the smaller wins, so the shape
		// is 32 tall and about 24.3 wide, left-aligned.
		double scale = Math.min(scaleX, scaleY);
		// Scale to the requested dimension
		g.scale(scale, scale);
		// Applied in scaled space, so the base corner (232, 142) maps onto (x, y).
		g.translate(-getBaseX(), -getBaseY());
		// Now paint the icon
		paintShape(g);
		// And get rid of the graphics copy
		g.dispose();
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

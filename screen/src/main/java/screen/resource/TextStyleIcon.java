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

/**
 * Flamingo icon of a slanted letter shape drawn in black, scaled to fit the size set by
 * setDimension.
 */
public class TextStyleIcon implements ResizableIcon {

	/**
	 * Both start at zero, unlike the other icons, so nothing shows until setDimension is called.
	 */
	int width;
	int height;

	/**
	 * Draws at 0.4 scale and restores the caller's transform; the composite stays as last set.
	 */
	public static void drawIcon(Graphics2D g) {
		// SVG transformations
		Shape shape = null;
		Paint paint = null;
		Stroke stroke = null;
		float origAlpha = 1.0f;
		Composite origComposite = g.getComposite();
		if (origComposite instanceof AlphaComposite) {
			AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
			// Rule 3 is AlphaComposite.SRC_OVER; only then does the caller's alpha carry over.
			if (origAlphaComposite.getRule() == 3) {
				origAlpha = origAlphaComposite.getAlpha();
			}
		}
		AffineTransform savedTransform = g.getTransform();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
		AffineTransform savedTransform1 = g.getTransform();
		// The path spans about 108 to 892 by 10 to 990; at 0.4 it ends near (357, 396).
		g.transform(new AffineTransform(0.4f, 0.0f, 0.0f, 0.4f, -0.0f, -0.0f));
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
		AffineTransform savedTransform2 = g.getTransform();
		g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
		AffineTransform savedTransform3 = g.getTransform();
		g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
		paint = new Color(0, 0, 0, 255);
		// A single closed outline with no holes, filled as one shape.
		shape = new GeneralPath();
		((GeneralPath) shape).moveTo(304.0, 10.0);
		((GeneralPath) shape).lineTo(304.0, 108.0);
		((GeneralPath) shape).lineTo(500.0, 108.0);
		((GeneralPath) shape).lineTo(304.0, 892.0);
		((GeneralPath) shape).lineTo(108.0, 892.0);
		((GeneralPath) shape).lineTo(108.0, 990.0);
		((GeneralPath) shape).lineTo(696.0, 990.0);
		((GeneralPath) shape).lineTo(696.0, 892.0);
		((GeneralPath) shape).lineTo(500.0, 892.0);
		((GeneralPath) shape).lineTo(696.0, 108.0);
		((GeneralPath) shape).lineTo(892.0, 108.0);
		((GeneralPath) shape).lineTo(892.0, 10.0);
		((GeneralPath) shape).lineTo(304.0, 10.0);
		((GeneralPath) shape).closePath();
		g.setPaint(paint);
		g.fill(shape);
		g.setTransform(savedTransform3);
		g.setTransform(savedTransform2);
		g.setTransform(savedTransform1);
		g.setTransform(savedTransform);
	}

	/**
	 * The drawing's left and top edges; paintIcon shifts by them and scales by the default sizes.
	 */
	public static int getSourceWidth() {
		return 44;
	}

	public static int getSourceHeight() {
		return 4;
	}

	/**
	 * Returns the width of the bounding box of the original SVG image.
	 * 
	 * @return The width of the bounding box of the original SVG image.
	 */
	public static int getDefaultWidth() {
		// Together with getDefaultHeight, this sets the size at which paintIcon draws at scale 1.
		return 314;
	}

	/**
	 * Returns the height of the bounding box of the original SVG image.
	 * 
	 * @return The height of the bounding box of the original SVG image.
	 */
	public static int getDefaultHeight() {
		return 392;
	}

	/**
	 * Allows to change the dimension of this icon.
	 * 
	 * @param dimension An object that specifies the new icon dimension.
	 */
	@Override
	public void setDimension(Dimension dimension) {
		// Stored without checks; a zero in either gives a zero scale.
		width = dimension.width;
		height = dimension.height;
	}

	/**
	 * Draws the icon, scaled to fit the current dimension.
	 * 
	 * @param g The graphics context.
	 * @param x Absolute x position in <code>g</code> where icon will be rendered to.
	 * @param y Absolute y position in <code>g</code> where icon will be rendered to.
	 */
	@Override
	public void paintIcon(Component component, Graphics g, int x, int y) {
		// Works on a copy so the caller's context keeps its state.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.translate(x, y);
		// determine the size
		double coef1 = (double) width / (double) getDefaultWidth();
		double coef2 = (double) height / (double) getDefaultHeight();
		double coef = Math.min(coef1, coef2);
		g2d.scale(coef, coef);
		g2d.translate(-getSourceWidth(), -getSourceHeight());
		drawIcon(g2d);

		g2d.dispose();
	}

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
}

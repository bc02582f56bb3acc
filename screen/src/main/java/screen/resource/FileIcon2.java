/*
 * Paints one gray vector shape as a resizable icon for the Flamingo ribbon API. paintShape fills a
 * fixed path drawn on a small grid and enlarged 12.5 times, which puts its ink in the box whose
 * corner and size the four getBase methods return. paintIcon works on a copy of the caller's
 * graphics: it moves to (x, y), scales that box uniformly to fit the size last given to
 * setDimension, shifts the box corner to the origin and then calls paintShape. The width and
 * height fields are the only state, written by setDimension and read by paintIcon and the size
 * getters.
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

public class FileIcon2 implements ResizableIcon {
	int width;
	int height;

	public static void paintShape(Graphics2D g) {
		Shape shape = null;
		Paint paint = null;
		Stroke stroke = null;

		// Keeps a caller's SRC_OVER opacity so that a translucent graphics context also draws the
		// shape translucent; any other composite rule falls back to fully opaque SRC_OVER.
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
		// Scales the path by 12.5: its grid spans x 4 to 28 and y 2 to 30, so the ink runs from
		// (50, 25) to (350, 375), which is the base box given below.
		g.transform(new AffineTransform(12.5f, 0.0f, 0.0f, 12.5f, -0.0f, -0.0f));
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
		// Saved transform
		AffineTransform saveTransform_2 = g.getTransform();
		g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));
		// Saved transform
		AffineTransform saveTransform_3 = g.getTransform();
		g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
		paint = new Color(114, 114, 114, 255);
		// Three closed subpaths: the outer outline and two inner contours traced in the opposite
		// direction, so the non-zero winding fill of GeneralPath leaves the inner regions empty.
		shape = new GeneralPath();
		((GeneralPath)shape).moveTo(21.0, 2.0);
		((GeneralPath)shape).lineTo(11.0, 2.0);
		((GeneralPath)shape).curveTo(10.5, 2.0, 10.0, 2.5, 10.0, 3.0);
		((GeneralPath)shape).lineTo(10.0, 8.0);
		((GeneralPath)shape).lineTo(5.0, 8.0);
		((GeneralPath)shape).curveTo(4.5, 8.0, 4.0, 8.5, 4.0, 9.0);
		((GeneralPath)shape).lineTo(4.0, 29.0);
		((GeneralPath)shape).curveTo(4.0, 29.5, 4.5, 30.0, 5.0, 30.0);
		((GeneralPath)shape).lineTo(21.0, 30.0);
		((GeneralPath)shape).curveTo(21.5, 30.0, 22.0, 29.5, 22.0, 29.0);
		((GeneralPath)shape).lineTo(22.0, 24.0);
		((GeneralPath)shape).lineTo(27.0, 24.0);
		((GeneralPath)shape).curveTo(27.5, 24.0, 28.0, 23.5, 28.0, 23.0);
		((GeneralPath)shape).lineTo(28.0, 9.0);
		((GeneralPath)shape).lineTo(21.0, 2.0);
		((GeneralPath)shape).closePath();
		((GeneralPath)shape).moveTo(20.0, 28.0);
		((GeneralPath)shape).lineTo(6.0, 28.0);
		((GeneralPath)shape).lineTo(6.0, 10.0);
		((GeneralPath)shape).lineTo(14.0, 10.0);
		((GeneralPath)shape).lineTo(14.0, 15.0);
		((GeneralPath)shape).curveTo(14.0, 15.5, 14.5, 16.0, 15.0, 16.0);
		((GeneralPath)shape).lineTo(20.0, 16.0);
		((GeneralPath)shape).lineTo(20.0, 28.0);
		((GeneralPath)shape).closePath();
		((GeneralPath)shape).moveTo(26.0, 22.0);
		((GeneralPath)shape).lineTo(22.0, 22.0);
		((GeneralPath)shape).lineTo(22.0, 15.0);
		((GeneralPath)shape).lineTo(15.0, 8.0);
		((GeneralPath)shape).lineTo(12.0, 8.0);
		((GeneralPath)shape).lineTo(12.0, 4.0);
		((GeneralPath)shape).lineTo(20.0, 4.0);
		((GeneralPath)shape).lineTo(20.0, 9.0);
		((GeneralPath)shape).curveTo(20.0, 9.5, 20.5, 10.0, 21.0, 10.0);
		((GeneralPath)shape).lineTo(26.0, 10.0);
		((GeneralPath)shape).lineTo(26.0, 22.0);
		((GeneralPath)shape).closePath();
		g.setPaint(paint);
		g.fill(shape);
		// Restore transform
		g.setTransform(saveTransform_3);
		// Restore transform
		g.setTransform(saveTransform_2);
		// Restore transform
		g.setTransform(saveTransform_1);
		// Restore transform
		g.setTransform(saveTransform);
	}

	public static int getBaseX() {
		return 50;
	}

	public static int getBaseY() {
		return 25;
	}

	public static int getBaseWidth() {
		return 300;
	}

	public static int getBaseHeight() {
		return 350;
	}

	@Override
	public void setDimension(Dimension dimension) {
		this.width = dimension.width;
		this.height = dimension.height;
	}

	@Override
	public void paintIcon(Component component, Graphics graphics, int x,
			int y) {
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
		// Taking the smaller ratio keeps the aspect ratio and fits the whole box inside the
		// bounds; for 32 by 32, 32/300 = 0.107 and 32/350 = 0.091, so scale 0.091 draws the box
		// about 27.4 wide and 32 tall, flush with the left edge.
		double scale = Math.min(scaleX, scaleY);
		// Scale to the requested dimension
		g.scale(scale, scale);
		// Runs after the scale, so it moves in base units and lands the box corner (50, 25)
		// exactly on (x, y).
		g.translate(-getBaseX(), -getBaseY());
		// Now paint the icon
		paintShape(g);
		// And get rid of the graphics copy
		g.dispose();
	}


	@Override
	public int getIconWidth() {
		// Reports the size last set, not the drawn width, which can be smaller after the uniform
		// scale.
		return this.width;
	}

	@Override
	public int getIconHeight() {
		return this.height;
	}
}

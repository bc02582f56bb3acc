/*
 * Strokes a slanted letter form from three black lines: a top bar, a bottom bar shifted left, and
 * a diagonal joining them. Each line is 2 units wide with round ends. paintIcon scales this figure
 * uniformly into the size stored by setDimension. It also shifts the figure so that its stroked
 * top-left edge at (4, 3) lands on the requested x, y. Each line is drawn between a saved and a
 * restored transform, and paintItalic returns g to the transform it had on entry.
 */
package screen.resource;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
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
import java.awt.geom.Line2D;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

public class ItalicIcon implements ResizableIcon {
	public static void paintItalic(Graphics2D g) {
		Shape shape = null;
		Paint paint = null;
		Stroke stroke = null;

		// SRC_OVER alpha is carried into every line below; other composites are replaced by opaque
		// SRC_OVER and stay set on g.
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
		g.transform(new AffineTransform(1.0F, 0.0F, 0.0F, 1.0F, -0.0F, -0.0F));

		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));

		AffineTransform innerTransform = g.getTransform();
		g.transform(new AffineTransform(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F));

		paint = new Color(0, 0, 0, 255);
		// Width 2 with round caps and round joins (constant 1 for both); the 4.0 miter limit has
		// no effect with round joins. The caps reach one unit past each line end.
		stroke = new BasicStroke(2.0F, 1, 1, 4.0F, null, 0.0F);
		// Top bar from x 19 back to 10 at y 4; stroked, it covers y 3 to 5.
		shape = new Line2D.Float(19.0F, 4.0F, 10.0F, 4.0F);
		g.setPaint(paint);
		g.setStroke(stroke);
		g.draw(shape);

		g.setTransform(innerTransform);

		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));

		AffineTransform secondTransform = g.getTransform();
		g.transform(new AffineTransform(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F));

		paint = new Color(0, 0, 0, 255);
		stroke = new BasicStroke(2.0F, 1, 1, 4.0F, null, 0.0F);
		// Bottom bar, four units left of the top bar, which gives the slant.
		shape = new Line2D.Float(14.0F, 20.0F, 5.0F, 20.0F);
		g.setPaint(paint);
		g.setStroke(stroke);
		g.draw(shape);

		g.setTransform(secondTransform);

		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f * origAlpha));

		AffineTransform thirdTransform = g.getTransform();
		g.transform(new AffineTransform(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F));

		paint = new Color(0, 0, 0, 255);
		stroke = new BasicStroke(2.0F, 1, 1, 4.0F, null, 0.0F);
		// The diagonal's ends at (15, 4) and (9, 20) fall inside the bars, so the three strokes
		// join without gaps.
		shape = new Line2D.Float(15.0F, 4.0F, 9.0F, 20.0F);
		g.setPaint(paint);
		g.setStroke(stroke);
		g.draw(shape);

		g.setTransform(thirdTransform);

		g.setTransform(scaledTransform);

		g.setTransform(originalTransform);
	}

	/**
	 * Counting the half stroke width, the lines cover x 4 to 20 and y 3 to 21, so (4, 3) is the
	 * figure's top-left edge.
	 */
	public static int getDefaultWidth() {
		return 4;
	}

	public static int getDefaultHeight() {
		return 3;
	}

	/**
	 * paintIcon divides the stored size by 16 and 19; the stroked figure spans 16 by 18 of these
	 * units.
	 */
	public static int getBaseWidth() {
		return 16;
	}

	public static int getBaseHeight() {
		return 19;
	}

	/**
	 * Zero until setDimension, which gives a scale of 0 and draws nothing visible.
	 */
	int width;
	int height;

	public ItalicIcon() {
	}

	public void setDimension(Dimension dimension) {
		this.width = dimension.width;
		this.height = dimension.height;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.translate(x,y);
		double coef1 = (double) this.width / (double) getBaseWidth();
		double coef2 = (double) this.height / (double) getBaseHeight();
		// For 32 by 38 both ratios are 2, so strokes become 4 pixels wide and the figure covers 32
		// by 36 from x, y.
		double coef = Math.min(coef1, coef2);
		g2d.scale(coef, coef);
		g2d.translate(-getDefaultWidth(), -getDefaultHeight());
		paintItalic(g2d);
		g2d.dispose();
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}

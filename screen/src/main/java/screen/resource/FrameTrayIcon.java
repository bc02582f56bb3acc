/*
 * Draws one black filled path made of two closed outlines: a thick U shape whose top ends spread
 * into flat flanges, and a rounded bar beneath it. The path is sized by a Flamingo component
 * through setDimension, which stores width and height for the getters and for paintIcon; both stay
 * 0 until it is called, so the icon then reports zero size and paints at zero scale. paintIcon
 * moves and scales a copy of the graphics so the natural size fits the icon, shifts it by the
 * margins and calls the static paintArtwork, which fills the path in units shrunk by 0.4.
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

public class FrameTrayIcon implements ResizableIcon {

    int width;

    int height;

    /**
     * Builds both outlines into one GeneralPath and fills them with a single call after a 0.4
     * scale, then restores every transform it changed; the composite stays as last set here.
     */
    public static void paintArtwork(Graphics2D g) {
        Shape shape = null;
        Paint paint = null;
        Stroke stroke = null;

        // The caller's alpha is carried into the fill only when its composite is an AlphaComposite
        // using SRC_OVER; any other composite is replaced by opaque SRC_OVER.
        float origAlpha = 1.0f;
        Composite origComposite = g.getComposite();
        if (origComposite instanceof AlphaComposite) {
            AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
            if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER) {
                origAlpha = origAlphaComposite.getAlpha();
            }
        }
        AffineTransform originalTransform = g.getTransform();

        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1.0f * origAlpha)));
        AffineTransform af1 = g.getTransform();
        // The 0.4 scale maps path x 10..990.2 to 4..396.1, the span that marginLeft 4 and
        // naturalWidth 393 cover.
        g.transform(new AffineTransform(0.4f, 0.0f, 0.0f, 0.4f, -0.0f, -0.0f));
        
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1.0f * origAlpha)));
        AffineTransform af2 = g.getTransform();
        // These identity transforms leave the mapping as it is; af2 and af3 only give the restore
        // steps their nesting.
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1.0f * origAlpha)));
        AffineTransform af3 = g.getTransform();
        g.transform(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
        
        // One paint serves both subpaths, so the U shape and the bar always share a colour.
        paint = new Color(0, 0, 0, 255);
        // The first subpath starts at (40.6, 70.6) on the left flange, runs along the top near y
        // 10..18 to x 468, drops down the inner wall near x 331 to the inner bottom at y 752.6,
        // climbs the right inner wall near x 820, crosses the right flange (x 664..990.2), then
        // descends the outer wall near x 874..890 to the outer bottom at y 826.8 and climbs the
        // left outer wall at x 145.3 back to the start.
        shape = new GeneralPath();
        ((GeneralPath) shape).moveTo(40.6, 70.6);
        ((GeneralPath) shape).curveTo(24.899998, 69.7, 15.299999, 68.9, 11.899998, 68.0);
        ((GeneralPath) shape).lineTo(10.0, 11.9);
        ((GeneralPath) shape).curveTo(15.5, 11.5, 24.0, 11.299999, 35.5, 11.299999);
        ((GeneralPath) shape).curveTo(61.0, 11.299999, 84.8, 12.199999, 107.0, 13.9);
        ((GeneralPath) shape).curveTo(163.1, 16.9, 198.4, 18.4, 212.9, 18.4);
        ((GeneralPath) shape).curveTo(249.5, 18.4, 285.2, 17.8, 320.09998, 16.5);
        ((GeneralPath) shape).curveTo(369.39996, 14.8, 400.49997, 13.7, 413.3, 13.3);
        ((GeneralPath) shape).curveTo(437.09998, 13.3, 455.4, 12.900001, 468.19998, 12.0);
        ((GeneralPath) shape).lineTo(467.59998, 20.9);
        ((GeneralPath) shape).lineTo(468.89996, 61.699997);
        ((GeneralPath) shape).lineTo(468.89996, 67.399994);
        ((GeneralPath) shape).curveTo(443.39996, 71.2, 416.99997, 73.09999, 389.79996, 73.09999);
        ((GeneralPath) shape).curveTo(364.29996, 73.09999, 347.49997, 78.399994, 339.39996, 89.09999);
        ((GeneralPath) shape).curveTo(333.89996, 95.09999, 331.09998, 123.09999, 331.09998, 173.29999);
        ((GeneralPath) shape).curveTo(331.09998, 178.79999, 331.19998, 185.69998, 331.39996, 193.99998);
        ((GeneralPath) shape).curveTo(331.59998, 202.29999, 331.69995, 207.69998, 331.69995, 210.29999);
        ((GeneralPath) shape).lineTo(332.29996, 356.4);
        ((GeneralPath) shape).lineTo(341.19995, 535.0);
        ((GeneralPath) shape).curveTo(343.79996, 587.7, 354.59995, 630.7, 373.69995, 663.9);
        ((GeneralPath) shape).curveTo(388.59995, 689.0, 408.99994, 708.60004, 434.89996, 722.60004);
        ((GeneralPath) shape).curveTo(472.29996, 742.60004, 509.99997, 752.60004, 547.8, 752.60004);
        ((GeneralPath) shape).curveTo(592.0, 752.60004, 632.7, 746.60004, 669.7, 734.7);
        ((GeneralPath) shape).curveTo(693.5, 727.0, 714.60004, 716.2, 732.9, 702.2);
        ((GeneralPath) shape).curveTo(753.30005, 686.9, 767.10004, 673.3, 774.4, 661.4);
        ((GeneralPath) shape).curveTo(789.7, 637.60004, 801.0, 613.30005, 808.2, 588.7);
        ((GeneralPath) shape).curveTo(817.10004, 557.7, 821.60004, 508.90002, 821.60004, 442.6);
        ((GeneralPath) shape).curveTo(821.60004, 409.0, 820.9, 381.80002, 819.4, 360.90002);
        ((GeneralPath) shape).curveTo(817.9, 340.00003, 815.60004, 314.00003, 812.4, 282.7);
        ((GeneralPath) shape).curveTo(809.2, 251.40001, 806.30005, 217.50002, 803.80005, 180.90001);
        ((GeneralPath) shape).lineTo(801.2001, 143.30002);
        ((GeneralPath) shape).curveTo(799.1001, 114.80002, 794.00006, 96.10002, 785.9001, 87.20002);
        ((GeneralPath) shape).curveTo(771.4001, 72.30002, 755.1001, 65.10002, 736.8001, 65.500015);
        ((GeneralPath) shape).lineTo(673.0001, 66.80002);
        ((GeneralPath) shape).lineTo(664.1001, 64.90002);
        ((GeneralPath) shape).lineTo(665.4001, 10.000015);
        ((GeneralPath) shape).lineTo(719.00006, 10.000015);
        ((GeneralPath) shape).lineTo(849.80005, 16.400015);
        ((GeneralPath) shape).curveTo(882.10004, 17.700014, 923.80005, 15.500015, 974.9, 10.000015);
        ((GeneralPath) shape).lineTo(986.4, 11.300015);
        ((GeneralPath) shape).curveTo(989.0, 27.500015, 990.2, 38.300014, 990.2, 43.800014);
        ((GeneralPath) shape).curveTo(990.2, 46.800014, 989.3, 53.400017, 987.60004, 63.600014);
        ((GeneralPath) shape).curveTo(968.50006, 68.70001, 950.60004, 71.500015, 934.00006, 71.90002);
        ((GeneralPath) shape).curveTo(903.00006, 76.60001, 886.10004, 80.20002, 883.60004, 82.70002);
        ((GeneralPath) shape).curveTo(877.2, 89.10002, 874.00006, 97.80002, 874.00006, 108.900024);
        ((GeneralPath) shape).curveTo(874.00006, 111.900024, 874.30005, 117.60002, 875.00006, 126.10002);
        ((GeneralPath) shape).curveTo(875.60004, 134.60002, 876.00006, 141.20003, 876.00006, 145.90002);
        ((GeneralPath) shape).curveTo(879.4001, 154.00003, 884.10004, 238.20003, 890.00006, 398.60004);
        ((GeneralPath) shape).curveTo(892.60004, 481.50003, 889.4001, 546.2001, 880.4001, 592.60004);
        ((GeneralPath) shape).curveTo(874.00006, 624.9, 865.3001, 650.9, 854.2001, 670.4);
        ((GeneralPath) shape).curveTo(838.00006, 698.0, 814.2001, 724.2, 782.7001, 748.9);
        ((GeneralPath) shape).curveTo(750.80005, 773.10004, 712.1001, 792.10004, 666.6001, 805.7);
        ((GeneralPath) shape).curveTo(620.2001, 819.7, 566.0001, 826.8, 503.9001, 826.8);
        ((GeneralPath) shape).curveTo(432.9001, 826.8, 372.5001, 817.0, 322.70007, 797.5);
        ((GeneralPath) shape).curveTo(272.10007, 777.5, 234.00008, 751.6, 208.50008, 719.7);
        ((GeneralPath) shape).curveTo(182.60008, 687.4, 164.90009, 645.9, 155.50008, 595.3);
        ((GeneralPath) shape).curveTo(148.70007, 561.3, 145.30008, 510.9, 145.30008, 444.09998);
        ((GeneralPath) shape).lineTo(145.30008, 231.4);
        ((GeneralPath) shape).curveTo(145.30008, 151.4, 141.70007, 106.09999, 134.50008, 95.5);
        ((GeneralPath) shape).curveTo(123.8, 80.2, 92.5, 71.9, 40.6, 70.6);
        ((GeneralPath) shape).lineTo(40.6, 70.6);
        ((GeneralPath) shape).closePath();
        ((GeneralPath) shape).moveTo(990.0, 969.6);
        ((GeneralPath) shape).lineTo(990.0, 928.8);
        ((GeneralPath) shape).curveTo(990.0, 922.8, 988.1, 918.0, 984.3, 914.1);
        ((GeneralPath) shape).curveTo(980.5, 910.3, 975.6, 908.39996, 969.6, 908.39996);
        ((GeneralPath) shape).lineTo(30.4, 908.39996);
        ((GeneralPath) shape).curveTo(24.4, 908.39996, 19.599998, 910.3, 15.7, 914.1);
        ((GeneralPath) shape).curveTo(11.9, 917.89996, 10.0, 922.8, 10.0, 928.8);
        ((GeneralPath) shape).lineTo(10.0, 969.6);
        ((GeneralPath) shape).curveTo(10.0, 975.6, 11.9, 980.39996, 15.7, 984.3);
        ((GeneralPath) shape).curveTo(19.5, 988.1, 24.4, 990.0, 30.4, 990.0);
        ((GeneralPath) shape).lineTo(969.60004, 990.0);
        ((GeneralPath) shape).curveTo(975.60004, 990.0, 980.4, 988.1, 984.30005, 984.3);
        ((GeneralPath) shape).curveTo(988.1, 980.4, 990.0, 975.5, 990.0, 969.6);
        ((GeneralPath) shape).closePath();
        // The second subpath, opened by the later moveTo, is a bar spanning x 10..990 and y
        // 908.4..990 with corners rounded over about 20.4 units; its top edge lies 81.6 units
        // below the first subpath's lowest point at y 826.8.
        g.setPaint(paint);
        // The two subpaths do not overlap, so under GeneralPath's default non-zero winding rule
        // each is filled in full by this one call.
        g.fill(shape);
        // The saved transforms are restored innermost first; restoring only originalTransform
        // would give the same final state, since each one was saved before the next change.
        g.setTransform(af3);
        
        g.setTransform(af2);
        
        g.setTransform(af1);
        
        // This removes the 0.4 scale, so later drawing on g uses the caller's coordinates again.
        g.setTransform(originalTransform);
        
    }

    /**
     * The margins are the drawing's left and top edges. paintIcon shifts the drawing by them.
     */
    public static int marginLeft() {
        // A left offset in unscaled units; paintIcon translates by its negative so that path x 10,
        // scaled to 4, lands on the x passed in.
        return 4;
    }

    public static int marginTop() {
        return 5;
    }

    public static int naturalWidth() {
        // With naturalHeight these fix the box that paintIcon fits into the icon; changing the
        // path without changing them shifts or crops the drawing.
        return 393;
    }

    public static int naturalHeight() {
        return 392;
    }

    @Override
    public void setDimension(Dimension dimension) {
        this.width = dimension.width;
        this.height = dimension.height;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        // Drawing on a copy keeps the antialias hint, translations, scale and composite out of the
        // caller's Graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        // scale the artwork to fit the icon size, keeping its aspect ratio
        double coef1 = (double) this.width / naturalWidth();
        double coef2 = (double) this.height / naturalHeight();
        // Example: a 16 × 16 icon gives 16/393 ≈ 0.0407 and 16/392 ≈ 0.0408; the width governs,
        // and as the natural box is nearly square both axes come out close to 16 px.
        double coef = Math.min(coef1, coef2);
        g2d.scale(coef, coef);
        // This translation comes after the scale, so the margins are in natural units, not pixels.
        g2d.translate(-marginLeft(), -marginTop());
        paintArtwork(g2d);
        // Releases the copy; the caller's Graphics never saw the changes made above.
        g2d.dispose();
    }

    @Override
    public int getIconWidth() {
        // Returns the width last given to setDimension, or 0 before any call.
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}

package screen.resource;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/** A ribbon icon painted at its set size keeps its glyph inside its own box, starting at the box's top left. */
class IconPaintTest {

    @ParameterizedTest
    @ValueSource(classes = { ColumnsIcon.class, FileIcon2.class, FolderIcon3.class, LargeFileIcon.class,
            DocumentIcon2.class, BoldIcon.class, BoldIcon2.class, BucketBarIcon.class, DocumentIcon3.class,
            FileIcon.class, FolderExportIcon.class, GlyphIcon.class, MultiDocumentIcon.class, ScissorsIcon.class,
            SearchIcon.class })
    void glyphFillsItsBoxWithoutSpillingOver(Class<? extends ResizableIcon> type) throws Exception {
        int size = 32;
        ResizableIcon icon = type.getDeclaredConstructor().newInstance();
        icon.setDimension(new Dimension(size, size));
        // The icon box sits at (size, size) on a canvas three times as large, so ink outside it shows.
        BufferedImage image = new BufferedImage(3 * size, 3 * size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // No component is passed, so the icon must paint without one.
        icon.paintIcon(null, g, size, size);
        g.dispose();
        // If nothing is painted, minX stays at MAX_VALUE and the second check fails, so a blank
        // icon does not pass.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Any pixel that is not fully transparent counts as ink.
                if ((image.getRGB(x, y) >>> 24) != 0) {
                    // Stored relative to the box, so 0 to size - 1 lies inside it; ink at canvas x
                    // 32 gives 0.
                    minX = Math.min(minX, x - size);
                    minY = Math.min(minY, y - size);
                    maxX = Math.max(maxX, x - size);
                    maxY = Math.max(maxY, y - size);
                }
            }
        }
        String ink = "ink x " + minX + ".." + maxX + ", y " + minY + ".." + maxY;
        assertTrue(minX >= 0 && minY >= 0 && maxX < size && maxY < size, ink);
        // The glyph must reach within one pixel of the box's left and top edges.
        assertTrue(minX <= 1 && minY <= 1, ink);
    }
}

// Blank placeholder for missing icon art.
package screen.resource;

import org.pushingpixels.flamingo.api.common.icon.EmptyResizableIcon;

/**
 * Paints nothing; it only takes up room until real artwork exists.
 */
public class PrintIcon extends EmptyResizableIcon {
	public PrintIcon() {
		// Starts at 16 pixels square; setDimension can still change the size.
		super(16);
	}
}

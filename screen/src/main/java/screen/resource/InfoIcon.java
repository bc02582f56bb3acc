// Blank placeholder for missing icon art.
package screen.resource;

import org.pushingpixels.flamingo.api.common.icon.EmptyResizableIcon;

public class InfoIcon extends EmptyResizableIcon {
	public InfoIcon() {
		// Starts as a 16 by 16 blank, and nothing is drawn at any size.
		super(16);
	}
}

// Stand-in for the transcoded SVG icon classes, written from this project's calls; blank placeholder.
package test.svg.transcoded;

import org.pushingpixels.flamingo.api.common.icon.EmptyResizableIcon;

public class format_justify_center extends EmptyResizableIcon {
    public format_justify_center() {
        super(16);
    }
}

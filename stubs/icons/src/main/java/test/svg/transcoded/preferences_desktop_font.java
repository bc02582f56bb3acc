// Stand-in for the transcoded SVG icon classes, written from this project's calls; blank placeholder.
package test.svg.transcoded;

import org.pushingpixels.flamingo.api.common.icon.EmptyResizableIcon;

public class preferences_desktop_font extends EmptyResizableIcon {
    public preferences_desktop_font() {
        super(16);
    }
}

// Stand-in for the transcoded SVG icon classes, written from this project's calls; blank placeholder.
package test.svg.transcoded;

import org.pushingpixels.flamingo.api.common.icon.EmptyResizableIcon;

public class help_browser extends EmptyResizableIcon {
    public help_browser() {
        super(16);
    }
}

// Stand-in for the transcoded SVG icon classes, written from this project's calls; blank placeholder.
package test.svg.transcoded;

import org.pushingpixels.flamingo.api.common.icon.EmptyResizableIcon;

public class applications_internet extends EmptyResizableIcon {
    public applications_internet() {
        super(16);
    }
}

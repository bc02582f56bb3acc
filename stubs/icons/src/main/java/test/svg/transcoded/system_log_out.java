// Stand-in for the transcoded SVG icon classes, written from this project's calls; blank placeholder.
package test.svg.transcoded;

import org.pushingpixels.flamingo.api.common.icon.EmptyResizableIcon;

public class system_log_out extends EmptyResizableIcon {
    public system_log_out() {
        super(16);
    }
}

// Stand-in for the transcoded SVG icon classes, written from this project's calls; blank placeholder.
package test.svg.transcoded;

import org.pushingpixels.flamingo.api.common.icon.EmptyResizableIcon;

public class format_indent_less extends EmptyResizableIcon {
    public format_indent_less() {
        super(16);
    }
}

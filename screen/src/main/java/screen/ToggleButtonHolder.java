/*
 * Gives other code a getter and a setter for each of the seven toggle buttons, four for font style
 * and three for alignment, so it can read or swap any of them without knowing the implementing
 * class. The connection has only a getter, so it can be used but not replaced through this type.
 * The interface keeps no state; the buttons and the wiring belong to implementers.
 */
package screen;

import com.bellaro.metadata.P6Connection;

import org.pushingpixels.flamingo.api.common.JCommandToggleButton;

/*
 * The ribbon frame's font-style and alignment toggle buttons and its P6 connection.
 */
public interface ToggleButtonHolder {

    JCommandToggleButton getStyleBoldButton();

    void setStyleBoldButton(JCommandToggleButton button);

    JCommandToggleButton getStyleItalicButton();

    void setStyleItalicButton(JCommandToggleButton button);

    JCommandToggleButton getStyleUnderlineButton();

    void setStyleUnderlineButton(JCommandToggleButton button);

    JCommandToggleButton getStyleStrikeThroughButton();

    void setStyleStrikeThroughButton(JCommandToggleButton button);

    JCommandToggleButton getAlignLeftButton();

    void setAlignLeftButton(JCommandToggleButton button);

    JCommandToggleButton getAlignCenterButton();

    void setAlignCenterButton(JCommandToggleButton button);

    JCommandToggleButton getAlignRightButton();

    void setAlignRightButton(JCommandToggleButton button);

    P6Connection getSession();
}

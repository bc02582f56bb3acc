package screen;

import com.bellaro.metadata.P6Connection;

import org.pushingpixels.flamingo.api.common.JCommandToggleButton;

/*
 * The ribbon frame's font-style and alignment toggles (1 bold, 2 italic, 3 underline,
 * 4 strikethrough, 5 left, 6 center, 7 right) and its P6 connection.
 */
public interface ToggleButtonHolder {

    JCommandToggleButton getFirstToggle();

    void setFirstToggle(JCommandToggleButton button);

    JCommandToggleButton getSecondToggle();

    void setSecondToggle(JCommandToggleButton button);

    JCommandToggleButton getThirdToggle();

    void setThirdToggle(JCommandToggleButton button);

    JCommandToggleButton getFourthToggle();

    void setFourthToggle(JCommandToggleButton button);

    JCommandToggleButton getFifthToggle();

    void setFifthToggle(JCommandToggleButton button);

    JCommandToggleButton getSixthToggle();

    void setSixthToggle(JCommandToggleButton button);

    JCommandToggleButton getSeventhToggle();

    void setSeventhToggle(JCommandToggleButton button);

    P6Connection getSession();
}

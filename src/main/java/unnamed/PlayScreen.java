/*
 * Turns the radar sweep 6 degrees per frame and makes it blink on FIRE. The right soft key hides
 * the sweep and opens title state 8.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The play screen, reduced to what the game holds of it: the radar sweep.
 */
public final class PlayScreen extends GameEngine
{
  private static final int TURN = 6;
  private static final int BEAM_OFFSET = 90;
  private int angle;

  public PlayScreen()
  {
    RadarSweep.initCenter(0, 240, 320);
    RadarSweep.setVisible(true);
  }

  public final void update()
  {
    // Kept within 0 to 354, so a full turn takes 60 frames, about three seconds at 50 ms each.
    this.angle = (this.angle + TURN) % 360;
    RadarSweep.setAngle(this.angle, BEAM_OFFSET);
    RadarSweep.tick();
    if (Keys.isPressed(Keys.KEY_FIRE))
      RadarSweep.startBlink();
    // 0x40000 is the right soft key's mask from MainCanvas.keyMask.
    if (Keys.isPressed(0x40000))
    {
      RadarSweep.setVisible(false);
      openScreen(8);
    }
  }

  public final void render(Graphics paramGraphics)
  {
    paramGraphics.setColor(0x002000);
    Draw.fillRect(paramGraphics, 0, 0, 240, 320);
    RadarSweep.render(paramGraphics);
    setSoftKeys(-1, 1);
    drawSoftKeys(paramGraphics);
  }
}

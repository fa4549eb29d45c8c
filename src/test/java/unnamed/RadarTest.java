package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RadarTest
{
  /** Whether the pixel at x, y of the test screen is the beam's green. */
  private static boolean green(int x, int y)
  {
    int[] pixel = new int[1];
    Play.screen.getRGB(pixel, 0, 1, x, y, 1, 1);
    return (pixel[0] & 0xFFFFFF) == 0x00FF00;
  }

  /** Whether the beam at angle degrees is drawn, tested at radius 100 from the centre. */
  private static boolean beam(int angle)
  {
    // Draw.cos and Draw.sin return 100 times the value, so this point is 100 pixels from the
    // centre, with y going up the screen.
    return green(120 + Draw.cos(angle), 160 - Draw.sin(angle));
  }

  @Test
  public void beamsTurnWithTheAngleAndBlinkOnOddFrames() throws Exception
  {
    Play.toTitle();
    GameEngine.openScreen(4);
    // The beam turns 6 degrees a frame: 6 here, then 12.
    Play.frames(1);
    assertTrue(beam(6));
    assertTrue(beam(96));
    assertFalse(beam(186));
    Play.frames(1);
    assertTrue(beam(12));
    assertFalse(beam(6));
    // FIRE also runs a frame, so the angle is now 18.
    Play.fire();
    assertFalse(beam(18));
    Play.frames(1);
    assertTrue(beam(24));
    Play.frames(1);
    assertFalse(beam(30));
    // Three more frames: 30 + 18 = 48.
    Play.frames(3);
    assertTrue(beam(48));
    Play.press(-7);
    assertEquals(0, Play.state());
  }

  @Test
  public void negativeAnglesTurnTheOtherWay() throws Exception
  {
    assertEquals(Draw.cos(30), Draw.cos(-30));
    assertEquals(-Draw.sin(30), Draw.sin(-30));
    // -390 is -30 after a full turn, which equals 330.
    assertEquals(Draw.cos(330), Draw.cos(-390));
    assertEquals(-100, Draw.sin(-90));
  }
}

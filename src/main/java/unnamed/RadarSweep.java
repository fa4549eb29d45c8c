/*
 * Draws two green beams from a shared center point, each running from radius 30 out to radius 200
 * along an angle, the second turned further by angleOffset. All state is static: initCenter fixes
 * the center, setAngle and setVisible steer the beams, and startBlink with tick make them flash,
 * while render draws them through drawSweep and drawBeam.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RadarSweep
{
  private static int angle;
  private static int angleOffset;
  private static boolean visible = true;
  private static int centerX;
  private static int centerY;
  private static int initPhase = 0;
  private static int blinkTimer = 0;
  private static final byte[][] outlineOffsets = { { 1, 1 }, { 1, -1 }, { -1, 1 }, { -1, -1 } };

  /**
   * Stores half of width and height, passed through Draw.scale, as the center and returns true;
   * the first argument is not read.
   */
  public static boolean initCenter(int unused, int width, int height)
  {
    switch (initPhase)
    {
    case 0:
      centerX = Draw.scale(width >> 1);
      centerY = Draw.scale(height >> 1);
      initPhase = 0;
      return true;
    default:
      initPhase += 1;
    }return false;
  }

  public static void tick()
  {
    if (blinkTimer > 0)
      blinkTimer -= 1;
  }

  public static void render(Graphics paramGraphics)
  {
    drawSweep(paramGraphics);
  }

  public static void setAngle(int degrees, int offset)
  {
    // Java's % keeps the sign, so 370 becomes 10 but -30 stays -30.
    angle = degrees % 360;
    angleOffset = offset;
  }

  public static void setVisible(boolean shown)
  {
    visible = shown;
  }

  public static void startBlink()
  {
    blinkTimer = 5;
  }

  private static void drawSweep(Graphics paramGraphics)
  {
    // startBlink sets 5 and tick counts down, so the beams are hidden at 5, 3 and 1 and drawn at
    // 4, 2 and 0.
    if ((!visible) || (blinkTimer % 2 != 0)) {
      return;
    }
    int endX = centerX + 200 * Draw.cos(angle) / 100;
    // Sine is subtracted because screen y grows downward, so a positive sine moves the end up.
    int endY = centerY - 200 * Draw.sin(angle) / 100;
    drawBeam(paramGraphics, centerX + 30 * Draw.cos(angle) / 100, centerY - 30 * Draw.sin(angle) / 100, endX, endY);

    endX = centerX + 200 * Draw.cos((angle + angleOffset) % 360) / 100;
    endY = centerY - 200 * Draw.sin((angle + angleOffset) % 360) / 100;
    drawBeam(paramGraphics, centerX + 30 * Draw.cos((angle + angleOffset) % 360) / 100, centerY - 30 * Draw.sin((angle + angleOffset) % 360) / 100, endX, endY);
  }

  // Black outline offset diagonally on all four sides, then the green line on top.
  private static void drawBeam(Graphics paramGraphics, int x1, int y1, int x2, int y2)
  {
    paramGraphics.setColor(0);
    for (int i = 0; i < 4; i++)
      paramGraphics.drawLine(x1 - outlineOffsets[i][0], y1 - outlineOffsets[i][1],
        x2 - outlineOffsets[i][0], y2 - outlineOffsets[i][1]);
    paramGraphics.setColor(65280);
    paramGraphics.drawLine(x1, y1, x2, y2);
  }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Panel
{
  /**
   * A dark box with a light frame; style 0 is the only one.
   */
  public static void draw(Graphics paramGraphics, int x, int y, int width, int height, int style)
  {
    paramGraphics.setColor(0x202040);
    Draw.fillRect(paramGraphics, x, y, width, height);
    paramGraphics.setColor(0xC0C0C0);
    // drawRect covers width + 1 pixels, so the -1 keeps the frame on the filled box's edge.
    paramGraphics.drawRect(Draw.scale(x), Draw.scale(y), Draw.scale(width) - 1, Draw.scale(height) - 1);
  }
}

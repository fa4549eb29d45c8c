package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Font sizes in logical pixels; read once, after the canvas has given Draw its size.
 */
public final class Metrics
{
  public static final Font font = GameEngine.fonts[1];
  /**
   * Heights are measured in canvas pixels and stored in logical ones. A 30-pixel font on a
   * 480-wide canvas gives 15.
   */
  public static final int fontHeight = Draw.unscale(font.getHeight());
  public static final int lineHeight = fontHeight + 2;
  public static final int lineMiddle = lineHeight >> 1;
  public static final int titleHeight = Draw.unscale(GameEngine.fonts[2].getHeight());
}

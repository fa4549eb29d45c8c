package unnamed;

import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing on the logical 240x320 screen: every coordinate is logical and scaled here to the
 * canvas. Also text loading and wrapping, and the one scroll position that the text blocks share.
 */
public final class Draw
{
  public static boolean canScrollUp;
  public static boolean canScrollDown;
  private static int width = 240;
  private static int scrollY;

  public static void setSize(int canvasWidth)
  {
    width = canvasWidth;
  }

  public static int scale(int value)
  {
    // Integer scaling truncates. With a 480-wide canvas, scale(120) is 240 and unscale(240) is
    // 120. On a 176-wide canvas, scale(7) is 5.
    return value * width / 240;
  }

  public static int unscale(int value)
  {
    return value * 240 / width;
  }

  public static void fillRect(Graphics paramGraphics, int x, int y, int w, int h)
  {
    paramGraphics.fillRect(scale(x), scale(y), scale(w), scale(h));
  }

  /** A null font draws with Metrics.font. */
  public static void drawString(Graphics paramGraphics, String text, int x, int y, int anchor, Font font)
  {
    paramGraphics.setFont(font == null ? Metrics.font : font);
    paramGraphics.drawString(text, scale(x), scale(y), anchor);
  }

  /** The outline colour drawn one pixel off on the four diagonals, then the fill on top. */
  public static void drawOutlinedString(Graphics paramGraphics, String text, int x, int y, int anchor, int outline, int fill,
    Font font)
  {
    paramGraphics.setFont(font == null ? Metrics.font : font);
    paramGraphics.setColor(outline);
    for (int i = 0; i < 4; i++)
      paramGraphics.drawString(text, scale(x) + (i & 1) * 2 - 1, scale(y) + (i & 2) - 1, anchor);
    paramGraphics.setColor(fill);
    paramGraphics.drawString(text, scale(x), scale(y), anchor);
  }

  public static void drawImage(Graphics paramGraphics, Image image, int x, int y, int anchor)
  {
    paramGraphics.drawImage(image, scale(x), scale(y), anchor);
  }

  /** The source rectangle is in image pixels, the position logical. */
  public static void drawRegion(Graphics paramGraphics, Image image, int srcX, int srcY, int srcW, int srcH, int transform,
    int x, int y, int anchor)
  {
    paramGraphics.drawRegion(image, srcX, srcY, srcW, srcH, transform, scale(x), scale(y), anchor);
  }

  /** Cosine of an angle in degrees, any int, times 100. */
  public static int cos(int degrees)
  {
    // Adding 0.5 and taking the floor rounds half up, so cos(60) gives 50 and cos(180) gives -100.
    return (int)Math.floor(Math.cos(Math.toRadians(degrees)) * 100 + 0.5);
  }

  /** Sine of an angle in degrees, any int, times 100. */
  public static int sin(int degrees)
  {
    return (int)Math.floor(Math.sin(Math.toRadians(degrees)) * 100 + 0.5);
  }

  /** The lines of a UTF-8 resource; an empty last line is dropped, a missing file gives none. */
  public static String[] loadText(String path)
  {
    Vector lines = new Vector();
    try
    {
      InputStreamReader in = new InputStreamReader(Draw.class.getResourceAsStream(path), "UTF-8");
      StringBuffer line = new StringBuffer();
      for (int c = in.read(); ; c = in.read())
      {
        if ((c == -1) || (c == '\n'))
        {
          // An empty line before a '\n' is kept. Only an empty line at the end of the file is
          // dropped.
          if ((c != -1) || (line.length() > 0))
            lines.addElement(line.toString());
          line.setLength(0);
          if (c == -1)
            break;
        }
        else if (c != '\r')
          line.append((char)c);
      }
      in.close();
    }
    catch (Exception localException)
    {
    }
    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  }

  /**
   * Breaks text into lines no wider than the logical width: '|' starts a new line, and a leading
   * "<L>" (left) or "<H>" (centred) tag is kept at the front of every line for drawTextBlock.
   */
  public static String[] wrapText(String text, int maxWidth, Font font)
  {
    String tag = "<L>";
    if ((text.startsWith("<L>")) || (text.startsWith("<H>")))
    {
      tag = text.substring(0, 3);
      text = text.substring(3);
    }
    Vector lines = new Vector();
    // The '<=' means an empty text, or one ending in '|', still gives a final empty line.
    for (int start = 0; start <= text.length(); )
    {
      int end = text.indexOf('|', start);
      if (end < 0)
        end = text.length();
      String line = "";
      while (start < end)
      {
        // The search starts after start, so each word keeps its leading space. A word that opens a
        // new line is trimmed.
        int space = text.indexOf(' ', start + 1);
        if ((space < 0) || (space > end))
          space = end;
        String word = text.substring(start, space);
        // A word is never split, so a word wider than the block still gets a line of its own. The
        // font measures canvas pixels, so the width is scaled.
        if ((line.length() > 0) && (font.stringWidth(line.concat(word)) > scale(maxWidth)))
        {
          lines.addElement(tag.concat(line));
          line = word.trim();
        }
        else
          line = line.concat(word);
        start = space;
      }
      lines.addElement(tag.concat(line));
      start = end + 1;
    }
    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  }

  /** Lines from wrapText, clipped to the block and moved up by the shared scroll position. */
  public static void drawTextBlock(Graphics paramGraphics, String[] lines, int x, int y, int w, int h, Font font)
  {
    // This is negative when the text fits. scrollY then drops to 0 and canScrollDown is false.
    int maxScroll = lines.length * Metrics.lineHeight - h;
    if (scrollY > maxScroll)
      scrollY = Math.max(0, maxScroll);
    canScrollUp = scrollY > 0;
    canScrollDown = scrollY < maxScroll;
    paramGraphics.setClip(scale(x), scale(y), scale(w), scale(h));
    for (int i = 0; i < lines.length; i++)
    {
      boolean centred = lines[i].startsWith("<H>");
      // substring(3) relies on every line carrying the three-character tag that wrapText adds. 17
      // centres on x, 20 is left-aligned.
      drawString(paramGraphics, lines[i].substring(3), centred ? x + w / 2 : x, y + i * Metrics.lineHeight - scrollY,
        centred ? 17 : 20, font);
    }
    // Restores the clip to the whole logical screen for whatever is drawn next.
    paramGraphics.setClip(0, 0, scale(240), scale(320));
  }

  public static void resetScroll()
  {
    scrollY = 0;
  }

  public static void scroll(boolean down, boolean up)
  {
    if ((down) && (canScrollDown))
      scrollY += 4;
    if ((up) && (canScrollUp))
      scrollY = Math.max(0, scrollY - 4);
  }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The intro: the music question, then the story pages of /intro, each turning by itself after a
 * while; and the short closing pause before the game ends. Timers run on the clock, so pause and
 * resume move them past the paused time.
 */
public final class Cutscene
{
  private static final int PAGE_TIME = 5000;
  private static final int ENDING_TIME = 1500;
  private static final String[] pages = Draw.loadText("/intro");
  /** -1 while the question shows; pages.length once the pages have ended. */
  private static int page = -1;
  private static int answer;
  private static long pageStart;
  private static long pausedAt;
  /** When the closing pause ends; 0 until updateEnding starts it. */
  private static long endingEnd;

  /** Answers Si to the question, turns to the next page, or ends the closing pause. */
  public static void advance()
  {
    turn(1);
  }

  /** Answers No to the question, ends the pages, or ends the closing pause. */
  public static void skip()
  {
    turn(2);
  }

  private static void turn(int key)
  {
    // Once the closing pause has started, any key sets its end to 1. That is long past, so the
    // next updateEnding returns 0, and resume leaves it alone.
    if (endingEnd != 0)
      endingEnd = 1;
    else if (page < 0)
    {
      // This is consumed by the next updateIntro, which returns it once.
      answer = key;
      page = 0;
    }
    else
      page = key == 1 ? page + 1 : pages.length;
    // Each turn restarts the clock, so every page gets the full PAGE_TIME.
    pageStart = System.currentTimeMillis();
  }

  /** 1 once after Si, 2 once after No, 3 when the pages have ended, else 0. */
  public static int updateIntro()
  {
    // The answer is returned before the pages are checked, so it is not lost even when /intro is
    // empty.
    int result = answer;
    answer = 0;
    if (result != 0)
      return result;
    if (page >= pages.length)
      return 3;
    // Pages turn by themselves only after the question has been answered.
    if ((page >= 0) && (System.currentTimeMillis() - pageStart > PAGE_TIME))
      advance();
    return 0;
  }

  /** Milliseconds left of the closing pause, which starts at the first call; 0 when done. */
  public static int updateEnding()
  {
    long now = System.currentTimeMillis();
    if (endingEnd == 0)
      endingEnd = now + ENDING_TIME;
    return endingEnd > now ? (int)(endingEnd - now) : 0;
  }

  public static void pause()
  {
    pausedAt = System.currentTimeMillis();
  }

  public static void resume()
  {
    long paused = System.currentTimeMillis() - pausedAt;
    pageStart += paused;
    // A value of 0 (not started) or 1 (ended early) is a marker, not a time, so it must not move.
    if (endingEnd > 1)
      endingEnd += paused;
  }

  /** Width and height are the canvas size; the text is placed on the logical screen. */
  public static void draw(Graphics paramGraphics, int width, int height)
  {
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, width, height);
    paramGraphics.setColor(16777215);
    if (page < 0)
    {
      Draw.drawString(paramGraphics, "\u00bfActivar musica?", 120, 150, 17, null);
      Draw.drawString(paramGraphics, "Si", 4, 318, 36, null);
      Draw.drawString(paramGraphics, "No", 236, 318, 40, null);
    }
    else if (page < pages.length)
      Draw.drawTextBlock(paramGraphics, Draw.wrapText(pages[page], 200, Metrics.font), 20, 100, 200, 200, null);
  }
}

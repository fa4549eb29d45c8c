/*
 * Tests each screen reached from the main menu on one game brought to the title once, each test
 * starting on a freshly opened main menu. Rows are chosen by DOWN presses and FIRE, key -7 goes
 * back, and most checks read the engine state or a private field.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TitleScreensTest
{
  private static final int UP = -1;
  private static final int DOWN = -2;
  private static final int LEFT = -3;
  private static final int RIGHT = -4;

  @BeforeClass
  public static void startGame() throws Exception
  {
    Play.toTitle();
  }

  /** Each test starts on the main menu of a running MIDlet (the exit test ends one). */
  @Before
  public void mainMenu()
  {
    // A new MIDlet replaces the one the exit test ends, so later tests keep running.
    new GameMIDlet();
    GameEngine.openScreen(8);
  }

  /** Opens main menu row n. */
  private static void row(int n)
  {
    for (int i = 0; i < n; i++)
      Play.press(DOWN);
    Play.fire();
  }

  @Test
  public void jugarMenuOpensThePlayScreenTheShopAndTheIntroAnimation() throws Exception
  {
    // Row 0 opens the Jugar menu (state 9); key -7 returns to the main menu.
    row(0);
    assertEquals(9, Play.state());
    Play.press(-7);
    assertEquals(0, Play.state());
    row(0);
    // The Jugar menu's first row starts play; the main menu is reopened because play leaves it.
    Play.fire();
    assertTrue(GameEngine.current instanceof PlayScreen);
    GameEngine.openScreen(8);
    row(0);
    row(1);
    assertTrue(GameEngine.current instanceof ShopScreen);
    GameEngine.openScreen(8);
    row(0);
    row(2);
    assertEquals(7, Play.state());
  }

  @Test
  public void introAnimationStepsThroughItsFramesToTheTitle() throws Exception
  {
    GameEngine.openScreen(7);
    // After 16 frames the animation is on frame 1; 160 in all reach the title, and key -6 skips
    // straight there.
    Play.frames(16);
    assertEquals(1, ((Byte)Play.get(GameEngine.current, "introFrame")).intValue());
    Play.frames(144);
    assertEquals(8, Play.state());
    GameEngine.openScreen(7);
    Play.press(-6);
    assertEquals(8, Play.state());
  }

  @Test
  public void controlsShowTheLinesOfGameAndGoBack() throws Exception
  {
    row(1);
    assertEquals(2, Play.state());
    // Each control line is a text of Game prefixed with "<L>", from texts[0] to texts[4].
    String[] lines = (String[])Play.get(new Game(), "controlLines");
    assertEquals("<L>" + Game.texts[0], lines[0]);
    assertEquals("<L>" + Game.texts[4], lines[lines.length - 1]);
    Play.press(-7);
    assertEquals(0, Play.state());
  }

  @Test
  public void volumeStaysWithinZeroToFourAndIsSavedOnLeaving() throws Exception
  {
    row(2);
    assertEquals(3, Play.state());
    // Six presses past either end show the volume held between 0 and 4.
    for (int i = 0; i < 6; i++)
      Play.press(RIGHT);
    assertEquals(4, GameEngine.menu.volume);
    for (int i = 0; i < 6; i++)
      Play.press(LEFT);
    assertEquals(0, GameEngine.menu.volume);
    Play.press(RIGHT);
    Play.press(-7);
    assertEquals(0, Play.state());
    // Menu.create reads the saved value, so the 1 left on screen was saved by key -7.
    assertEquals(1, Menu.create().volume);
  }

  @Test
  public void helpTurnsPagesRoundAndScrolls() throws Exception
  {
    row(3);
    assertEquals(4, Play.state());
    // Pages are wrapped to 200 pixels in font 1; LEFT from the first page wraps to the last.
    String[] pages = Draw.loadText("/help");
    assertArrayEquals(Draw.wrapText(pages[0], 200, GameEngine.fonts[1]), GameEngine.textLines);
    Play.press(LEFT);
    String[] last = GameEngine.textLines;
    assertArrayEquals(Draw.wrapText(pages[pages.length - 1], 200, GameEngine.fonts[1]), last);
    assertTrue(Draw.canScrollDown);
    assertFalse(Draw.canScrollUp);
    // Holding DOWN for five frames scrolls the last page, and RIGHT wrapping to page 0 resets the
    // scroll.
    Play.canvas.keyPressed(DOWN);
    Play.frames(5);
    Play.canvas.keyReleased(DOWN);
    assertTrue(Draw.canScrollUp);
    Play.press(RIGHT);
    assertArrayEquals(Draw.wrapText(pages[0], 200, GameEngine.fonts[1]), GameEngine.textLines);
    assertFalse(Draw.canScrollUp);
    Play.press(-7);
    assertEquals(0, Play.state());
  }

  @Test
  public void aboutShowsTheAboutText() throws Exception
  {
    row(4);
    assertEquals(5, Play.state());
    assertArrayEquals(Draw.wrapText(Draw.loadText("/about")[0], 200, GameEngine.fonts[1]), GameEngine.textLines);
  }

  @Test
  public void exitAsksThenEndsTheGameAfterTheClosingPause() throws Exception
  {
    // UP from the first row wraps round to Salir, whose question starts on No.
    Play.press(UP);
    Play.fire();
    assertEquals(6, Play.state());
    // FIRE on No goes back to the main menu.
    Play.fire();
    assertEquals(0, Play.state());
    Play.press(UP);
    Play.fire();
    // UP moves the question to Yes, and FIRE starts the closing pause (state 13).
    Play.press(UP);
    Play.fire();
    assertEquals(13, Play.state());
    Play.frames(1);
    assertTrue(MainCanvas.running);
    // The canvas keeps running until more than 1.6 seconds have passed in the closing pause.
    Thread.sleep(1600);
    Play.frames(1);
    assertFalse(MainCanvas.running);
  }

  @Test
  public void hidingTheCanvasPausesAndTheGameResumesWhereItWas() throws Exception
  {
    row(2);
    // Hiding the canvas on the volume screen pauses (state 10) and FIRE returns to volume (3).
    Play.canvas.hideNotify();
    assertEquals(10, Play.state());
    Play.fire();
    assertEquals(3, Play.state());
    GameEngine.current = new TitleScreen(0);
    // Hidden on a TitleScreen the state is 12, and key '1' leads to the music question (11).
    Play.canvas.hideNotify();
    assertEquals(12, Play.state());
    Play.press('1');
    assertEquals(11, Play.state());
  }
}

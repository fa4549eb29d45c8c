/*
 * Starts a new canvas and steps it from the music question (state 11), where key -6 does not move
 * it on and -7 does, through the loading state 14 to the title (8), then the six-row main menu
 * (0), and back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest
{
  @Test
  public void startsOnTheMusicQuestionAndReachesTheMainMenu() throws Exception
  {
    Play.start();
    Play.frames(3);
    assertEquals(11, Play.state());
    Play.press(-6);
    assertEquals(11, Play.state());
    Play.press(-7);
    assertEquals(14, Play.state());
    Play.frames(10);
    assertEquals(8, Play.state());
    Play.fire();
    assertEquals(0, Play.state());
    assertEquals(6, ((byte[][])Play.get(GameEngine.current, "mainMenu"))[0].length);
    Play.press(-7);
    assertEquals(8, Play.state());
  }
}

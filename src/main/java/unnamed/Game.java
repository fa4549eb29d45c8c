package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Game data: the texts of /game (lines 0-4 the controls, 5-10 the shop weapons' names), the
 * progress that saveSettings keeps, and the state built from it that the shop items read.
 */
public final class Game
{
  public static final String[] texts = Draw.loadText("/game");
  public static final int AMMO_CAP = 100;
  /** The starting money, until a saved record replaces it. */
  public static int money = 5000;
  /** Bit n set: weapon n bought. */
  public static int weaponBits;
  /** Bit 0: double ammunition bought; bit 1: infinite stamina bought; bit 2: cleared without dying. */
  public static byte progress;
  public static boolean clearedWithoutDying;
  public static final boolean[] weapons = new boolean[16];
  public static int ammoCap;
  public static boolean infiniteStamina;
  private static String[] controlLines;

  public static void initWorld()
  {
    // Bit 2 of progress.
    clearedWithoutDying = (progress & 4) != 0;
  }

  public static void initWeapons()
  {
    for (int i = 0; i < weapons.length; i++)
      weapons[i] = (weaponBits >> i & 1) != 0;
  }

  public static void initItems()
  {
    ammoCap = (progress & 1) != 0 ? AMMO_CAP * 2 : AMMO_CAP;
    infiniteStamina = (progress & 2) != 0;
  }

  public static void initControls()
  {
    // Texts 0 to 4 are joined with '|' so each control starts its own line, all left-aligned.
    StringBuffer text = new StringBuffer("<L>").append(texts[0]);
    for (int i = 1; i < 5; i++)
      text.append('|').append(texts[i]);
    controlLines = Draw.wrapText(text.toString(), 200, GameEngine.fonts[1]);
    Draw.resetScroll();
  }

  public static void drawControls(Graphics paramGraphics)
  {
    // The block is exactly as tall as its lines, so maxScroll is 0 and the controls never scroll.
    int height = controlLines.length * Metrics.lineHeight;
    Panel.draw(paramGraphics, 16, 40, 208, height + 8, 0);
    paramGraphics.setColor(16777215);
    Draw.drawTextBlock(paramGraphics, controlLines, 20, 44, 200, height, null);
  }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item of the shop: its bought state comes from Game, and buying it changes Game and saves.
 */
public abstract class ShopItem
{
  public boolean purchased;

  /** Reads purchased from the state in Game. */
  public abstract void refresh();

  /** Marks the item bought in Game's saved progress. */
  protected abstract void own();

  public void purchase()
  {
    // The order matters. own sets the bit, the init calls rebuild weapons, ammoCap and
    // infiniteStamina from it, refresh reads them, then the progress is saved. Calling refresh
    // before the init calls would read the old state.
    own();
    Game.initWeapons();
    Game.initItems();
    refresh();
    GameEngine.saveSettings();
  }

  public boolean isLocked()
  {
    return false;
  }

  /** Grey when dim or locked, else white. */
  public void drawName(Graphics paramGraphics, String name, int x, int y, int anchor, boolean dim)
  {
    paramGraphics.setColor((dim) || (isLocked()) ? 11184810 : 16777215);
    Draw.drawString(paramGraphics, name, x, y, anchor, null);
  }

  public void drawDescription(Graphics paramGraphics, String[] lines, int x, int y, int width, int height)
  {
    Draw.drawTextBlock(paramGraphics, lines, x, y, width, height, null);
  }
}

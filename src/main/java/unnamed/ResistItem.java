/*
 * Shop item: buying sets progress bit 1, which initItems reads as infinite stamina.
 */
package unnamed;

/** Unlocks infinite stamina. */
public final class ResistItem extends ShopItem
{
  public void refresh()
  {
    this.purchased = Game.infiniteStamina;
  }

  protected void own()
  {
    Game.progress |= 2;
  }
}

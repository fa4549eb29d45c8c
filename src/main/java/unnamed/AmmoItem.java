/*
 * Shop item: buying sets progress bit 0, which initItems turns into a doubled ammoCap.
 */
package unnamed;

/** Doubles the ammunition cap. */
public final class AmmoItem extends ShopItem
{
  public void refresh()
  {
    this.purchased = Game.ammoCap > Game.AMMO_CAP;
  }

  protected void own()
  {
    Game.progress |= 1;
  }
}

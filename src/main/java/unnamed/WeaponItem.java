package unnamed;

public final class WeaponItem extends ShopItem
{
  private final byte weapon;

  public WeaponItem(byte weapon)
  {
    this.weapon = weapon;
  }

  public void refresh()
  {
    this.purchased = Game.weapons[this.weapon];
  }

  protected void own()
  {
    // The bit is the weapon number, so only weapons 0 to 31 get a bit of their own.
    Game.weaponBits |= 1 << this.weapon;
  }

  /** Weapon 15 is locked until the game was cleared without dying. */
  public boolean isLocked()
  {
    return (this.weapon == 15) && (!Game.clearedWithoutDying);
  }
}

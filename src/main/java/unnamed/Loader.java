package unnamed;

/**
 * State of the "Cargando" screen that TitleScreen draws during its loading steps.
 */
public final class Loader
{
  public static int textY = 160;
  public static int dotCount = 0;

  public static void init()
  {
    // Restarts the dots for each loading run. textY is left unchanged.
    dotCount = 0;
  }
}

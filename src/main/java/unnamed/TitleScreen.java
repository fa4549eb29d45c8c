/*
 * Drives the start-up screens: an intro animation, a cutscene, a loading sequence, a scrolling
 * title, a main menu with its sub-screens, and pausing. update reads keys and sets up each target
 * screen's menu or data just before switching state, while render draws the current state and ends
 * with the soft keys. Loading runs one step per update, creating the menu, resources and game data
 * before landing on the title. pauseGame saves the current state in previousState, and
 * updatePauseMenu, or any key on the pause screen, restores it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title flow state machine: render and update both switch on state; states 1 and 13 have no named
 * constant.
 */
public final class TitleScreen extends GameEngine
  implements Screen
{
  private static final byte SCREEN_MAINMENU = 0;
  private static final byte SCREEN_CONTROLS = 2;
  private static final byte SCREEN_VOLUME = 3;
  private static final byte SCREEN_HELP = 4;
  private static final byte SCREEN_ABOUT = 5;
  private static final byte SCREEN_EXIT = 6;
  private static final byte SCREEN_INTRO = 7;
  private static final byte SCREEN_TITLE = 8;
  private static final byte SCREEN_OPTIONS = 9;
  private static final byte SCREEN_PAUSEMENU = 10;
  private static final byte SCREEN_MOVIE = 11;
  private static final byte SCREEN_PAUSE = 12;
  private static final byte SCREEN_LOADING = 14;
  /**
   * Maps a main menu choice to the state it opens: 0 options, 1 controls, 2 volume, 3 help, 4
   * about, 5 the exit prompt; it has six entries, as does each row of mainMenu.
   */
  private static final byte[] nextStates = { SCREEN_OPTIONS, SCREEN_CONTROLS, SCREEN_VOLUME, SCREEN_HELP, SCREEN_ABOUT, SCREEN_EXIT };
  private static final byte[][] mainMenu = { { 1, 3, 5, 6, 7, 8 }, { -1, -3, -5, -6, -7, -8 } };

  /**
   * Kept as the intro state only by the one-argument constructor's default case; every other path
   * replaces it.
   */
  private byte state = SCREEN_INTRO;
  private boolean musicOn;

  /**
   * Which loading step the next update runs; set to 0 when the cutscene reports 3.
   */
  private int loadStep = 0;

  private String[] aboutText;
  /**
   * Static, so once wrapped the lines are kept across instances and not rebuilt while non-null.
   */
  private static String[] webPromptLines = null;

  private Sprite[] sprites;
  private byte introFrame;
  private int introTimer;
  /**
   * Ten frame lengths counted in update calls; updateIntroTimer walks introFrame through them,
   * e.g. frame 0 lasts 16 updates and frame 1 lasts 24.
   */
  private static final int[] introDurations;
  private Image titleBackground = null;
  private Image segaLogo = null;
  /**
   * One offset per background layer, advanced every frame in drawTitleScreen and zeroed by
   * resetTitle.
   */
  private int[] bgScrollOffsets;
  private static final int[] bgLayerY;
  /**
   * Per-frame steps for the four layers, the top layer moving fastest: -160 shifts layer 0 by 2.5
   * pixels a frame after the >> 6.
   */
  private static final int[] bgLayerSpeeds;
  /**
   * Four regions of titleBackground, each 120 wide, stacked at source y 0, 64, 112 and 144 with
   * heights 64, 48, 32 and 16.
   */
  private static final int[][] bgLayerRects;
  private int titleScrollTimer;
  /**
   * Public and only cleared in this file; when true, drawTitleScreen clears it and starts a fade.
   */
  public boolean startPressed = false;
  private byte previousState;
  /**
   * Reset to 0 by pauseGame, counted up while the pause menu is open and set to -1 when it closes.
   */
  private int returnTimer;

  static
  {
    introDurations = new int[] { 16, 24, 8, 24, 8, 24, 8, 16, 8, 24 };

    bgLayerY = new int[] { 0, 56, 98, 126 };
    bgLayerSpeeds = new int[] { -160, -120, -90, -68 };
    bgLayerRects = new int[][] { { 0, 0, 120, 64 }, { 0, 64, 120, 48 }, { 0, 112, 120, 32 }, { 0, 144, 120, 16 } };
  }

  /**
   * Goes straight to the title: loads the sprite and images, starts a fade and plays track 4.
   */
  public TitleScreen()
  {
    loadSprites();
    resetTitle();
    this.state = SCREEN_TITLE;
    setFade(0, true);
    startFade(0, 0);
    menu.playTrack(4, true);
  }

  /**
   * Argument 8 opens the main menu, 0 plays the intro cutscene, 3 shows the title; any other value
   * plays the intro animation, with its sprites and the title's images loaded and its countdown
   * started.
   */
  public TitleScreen(int id)
  {
    switch (id)
    {
    default:
      resetTitle();
      this.introTimer = introDurations[0];
      break;
    case 8:
      this.state = SCREEN_MAINMENU;
      setMenu(-1, mainMenu);
      break;
    case 0:
      this.state = SCREEN_MOVIE;
      break;
    case 3:
      loadSprites();
      resetTitle();
      this.state = SCREEN_TITLE;
      setFade(0, true);
      startFade(0, 0);
    }

    // The cutscene path plays nothing here; loading step 9 starts track 4 later.
    if (this.state != SCREEN_MOVIE)
      menu.playTrack(4, true);
  }

  /**
   * Drops the title images and sprites and calls System.gc; the intro and title states index
   * sprites, so resetTitle or loadSprites must run again before they draw.
   */
  public final void releaseResources()
  {
    this.titleBackground = null;
    this.segaLogo = null;
    if (this.sprites != null)
    {
      for (int i = 0; i < this.sprites.length; i++)
        this.sprites[i] = null;
      this.sprites = null;
    }
    System.gc();
  }

  /**
   * States 0, 6 and 9 have no case and fall to the default, drawing whichever menu update last
   * passed to setMenu.
   */
  public final void render(Graphics paramGraphics)
  {
    switch (this.state)
    {
    default:
      drawBackground(paramGraphics);
      drawMenu(paramGraphics);
      break;
    case SCREEN_LOADING:
      paramGraphics.setColor(0);
      Draw.fillRect(paramGraphics, 0, 0, 240, 320);
      paramGraphics.setColor(16777215);
      Draw.drawString(paramGraphics, "Cargando", 120, Loader.textY, 17, null);
      // dotCount is advanced once per render and wraps at 3, so zero, one and two dots follow in
      // turn.
      Loader.dotCount += 1;
      Loader.dotCount %= 3;
      String dots = "";
      for (int i = 0; i < Loader.dotCount; i++)
        dots = new StringBuffer(dots).append(".").toString();
      // (240 + width) >> 1 is the right edge of the word centered at x 120, so the dots follow it:
      // a width of 80 puts them at x 160.
      Draw.drawString(paramGraphics, dots, 240 + Draw.unscale(Metrics.font.stringWidth("Cargando")) >> 1, Loader.textY, 20, null);
      setSoftKeys(-1, -1);
      break;
    case SCREEN_PAUSE:
      paramGraphics.setColor(0);
      Draw.fillRect(paramGraphics, 0, 0, 240, 320);
      paramGraphics.setColor(16777215);
      Draw.drawString(paramGraphics, "-Presiona Cualquier Tecla-", 120, 160, 17, null);
      setSoftKeys(-1, -1);
      break;
    case 1:
      drawBackground(paramGraphics);
      // Needs webPromptLines built by loading step 8 or loadAbout; the panel grows by one
      // lineHeight per wrapped line.
      Panel.draw(paramGraphics, 10, 48, 220, webPromptLines.length * Metrics.lineHeight + 4, 0);
      paramGraphics.setColor(16777215);
      Draw.drawTextBlock(paramGraphics, webPromptLines, 10, 50, 220, webPromptLines.length * Metrics.lineHeight, null);
      drawMenuAt(paramGraphics, webPromptLines.length * Metrics.fontHeight);
      break;
    case SCREEN_INTRO:
      drawIntroAnimation(paramGraphics);
      setSoftKeys(-1, -1);
      break;
    case SCREEN_TITLE:
      drawTitleScreen(paramGraphics);
      this.sprites[0].draw(paramGraphics, 0, 0);
      Draw.drawImage(paramGraphics, this.segaLogo, 120, 266, 17);
      setSoftKeys(-1, -1);
      break;
    case SCREEN_CONTROLS:
      drawBackground(paramGraphics);
      Game.drawControls(paramGraphics);
      setSoftKeys(-1, 1);
      break;
    case SCREEN_ABOUT:
      drawAbout(paramGraphics);
      break;
    case SCREEN_VOLUME:
      drawBackground(paramGraphics);
      drawMenu(paramGraphics);
      drawVolume(paramGraphics);
      break;
    case SCREEN_HELP:
      drawHelp(paramGraphics);
      break;
    case SCREEN_PAUSEMENU:
      drawPauseMenu(paramGraphics);
      break;
    case SCREEN_MOVIE:
      Cutscene.draw(paramGraphics, Draw.scale(240), Draw.scale(320));
      setSoftKeys(-1, -1);
      break;
    case 13:
      setSoftKeys(-1, -1);
      break;
    }
    drawSoftKeys(paramGraphics);
  }

  public final void update()
  {
    switch (this.state)
    {
    case SCREEN_INTRO:
      updateIntroTimer();
      break;
    case SCREEN_TITLE:
      // Fire is ignored while a fade runs, so the title cannot be left mid-fade.
      if ((!isFading()) && (Keys.isPressed(Keys.KEY_FIRE)))
      {
        this.state = SCREEN_MAINMENU;
        setMenu(-1, mainMenu);
      }
      break;
    case SCREEN_MAINMENU:
      int choice;
      // A result of 1000 goes back to the title with a fresh fade, negative results are ignored,
      // and any other result indexes nextStates.
      if ((choice = updateMenu()) != 1000)
      {
        if (choice < 0)
          break;
        switch (nextStates[choice])
        {
        default:
          break;
        case 1:
          Draw.resetScroll();
          setMenu(-1, yesNoMenu);
          this.state = nextStates[choice];
          break;
        case SCREEN_ABOUT:
          Draw.resetScroll();
          // The about text is wrapped at 200 pixels into the shared textLines that the about
          // screen scrolls.
          GameEngine.textLines = Draw.wrapText(this.aboutText[0], 200, fonts[1]);
          this.state = nextStates[choice];
          break;
        case SCREEN_CONTROLS:
          Game.initControls();
          this.state = nextStates[choice];
          break;
        case SCREEN_VOLUME:
          initVolume();
          this.state = nextStates[choice];
          break;
        case SCREEN_EXIT:
          setMenuSelected(40, yesNoMenu, 1);
          this.state = nextStates[choice];
          break;
        case SCREEN_HELP:
          initHelp();
          this.state = nextStates[choice];
          break;
        case SCREEN_OPTIONS:
          this.state = nextStates[choice];
          // Music stops before the options menu; updatePauseMenu restarts the track only when
          // returning to a state other than options.
          menu.stopTrack(true);
          setMenu(-1, optionsMenu);
        }
      }
      else
      {
        this.state = SCREEN_TITLE;
        resetTitle();
        setFade(0, true);
        startFade(0, 0);
      }
      break;
    case 1:
      // Result 0 stops the music and exits; 1 or 1000 return to the main menu.
      switch (updateMenu())
      {
      case 1000:
      case 1:
        this.state = SCREEN_MAINMENU;
        setMenu(-1, mainMenu);
        break;
      case 0:
        menu.stopTrack(true);
        exitGame();
      }

      break;
    case SCREEN_CONTROLS:
      if (Keys.isPressed(262144))
      {
        this.state = SCREEN_MAINMENU;
        setMenu(-1, mainMenu);
      }

      break;
    case SCREEN_VOLUME:
      // Music follows the live volume: it starts when the volume is non-zero and nothing plays and
      // stops at 0; leaving saves the settings and the volume.
      updateVolume();
      if ((!menu.isPlaying()) && (menu.volume != 0))
        menu.playTrack(4, true);

      if (menu.volume == 0)
        menu.stopTrack(true);

      if (Keys.isPressed(262144))
      {
        this.state = SCREEN_MAINMENU;
        setMenu(-1, mainMenu);
        saveSettings();
        menu.saveVolume();
      }

      break;
    case SCREEN_HELP:
      // Help falls through into the about handling so both share arrow highlights, scrolling and
      // the return on key 262144.
      updateHelp();
    case SCREEN_ABOUT:
      if (Keys.isPressed(Keys.KEY_DOWN))
        highlightArrow((byte)1);
      else if (Keys.isPressed(Keys.KEY_UP)) {
        highlightArrow((byte)0);
      }
      Draw.scroll(Keys.isHeld(Keys.KEY_DOWN), Keys.isHeld(Keys.KEY_UP));
      if (Keys.isPressed(262144))
      {
        this.state = SCREEN_MAINMENU;
        setMenu(-1, mainMenu);
      }

      break;
    case SCREEN_PAUSEMENU:
      updatePauseMenu();
      break;
    case SCREEN_MOVIE:
      // Key 131072 or fire advances and key 262144 skips; updateIntro returning 1 or 2 records
      // whether music should be on, and 3 starts loading at step 0.
      if ((Keys.isPressed(131072)) || (Keys.isPressed(Keys.KEY_FIRE)))
        Cutscene.advance();
      if (Keys.isPressed(262144))
        Cutscene.skip();
      switch (Cutscene.updateIntro())
      {
      case 1:
        this.musicOn = true;
        break;
      case 2:
        this.musicOn = false;
        break;
      case 3:
        this.state = SCREEN_LOADING;
        this.loadStep = 0;
      }
      break;
    case SCREEN_LOADING:
      // One loading step per update, so the loading screen keeps redrawing in between.
      switch (this.loadStep)
      {
      case 0:
        // Steps 4 and 5 have no case and only advance the counter.
        Sound.init();
        break;
      case 1:
        menu = Menu.create();
        break;
      case 2:
        menu.musicEnabled = true;
        menu.soundEnabled = true;
        break;
      case 3:
        loadResources();
        break;
      case 6:
        GameEngine.initGameData();
        Loader.init();
        Game.initWorld();
        Game.initWeapons();
        Game.initItems();
        break;
      case 7:
        // Uses musicOn from the cutscene and needs the menu created in step 1: on raises a zero
        // volume to 2, off forces 0.
        if (this.musicOn)
        {
          if (menu.volume == 0)
            menu.setVolume(2);
        }
        else
          menu.setVolume(0);
        break;
      case 8:
        this.aboutText = Draw.loadText("/about");
        GameEngine.initTexts();
        if (webPromptLines == null)
          webPromptLines = Draw.wrapText("<H>\u5373\u5C06\u5173\u95ED\u6E38\u620F|\u5E76\u5F00\u542F\u7F51\u9875|\u662F\u5426\u7EE7\u7EED\uFF1F",
            200, fonts[1]);
        break;
      // Step 9 switches to the title, so this case stops running and loadStep ends at 10.
      case 9:
        loadSprites();
        resetTitle();
        this.state = SCREEN_TITLE;
        setFade(0, true);
        startFade(0, 0);
        menu.playTrack(4, true);
        this.aboutText = Draw.loadText("/about");
        GameEngine.initTexts();
      }

      this.loadStep += 1;
      System.out.println(new StringBuffer("loadStep:").append(this.loadStep).toString());
      break;
    case SCREEN_PAUSE:
      if (Keys.anyKeyPressed())
      {
        // Any key restores the saved state and resumes the cutscene, whichever state was saved.
        this.state = this.previousState;
        Cutscene.resume();
      }
      break;
    case 13:
      // Same keys as the intro cutscene; the game exits when updateEnding returns 0.
      if ((Keys.isPressed(131072)) || (Keys.isPressed(Keys.KEY_FIRE)))
        Cutscene.advance();
      if (Keys.isPressed(262144))
        Cutscene.skip();
      switch (Cutscene.updateEnding())
      {
      case 0:
        GameEngine.exitGame();
      }
      break;
    case SCREEN_EXIT:
      switch (updateMenu())
      {
      case 1000:
      case 1:
        this.state = SCREEN_MAINMENU;
        setMenu(-1, mainMenu);
        break;
      case 0:
        // Confirming exit plays the ending cutscene in state 13 with the music stopped.
        this.state = 13;
        menu.stopTrack(true);
      }

      break;
    case SCREEN_OPTIONS:
      // Result 1000 restarts track 4, stopped on entry, and returns to the main menu; results 0, 1
      // and 2 open screens 4, 5 and 7.
      switch (updateMenu())
      {
      case 1000:
        this.state = SCREEN_MAINMENU;
        menu.playTrack(4, true);
        setMenu(-1, mainMenu);
        break;
      case 0:
        openScreen(4);
        break;
      case 1:
        openScreen(5);
        break;
      case 2:
        openScreen(7);
      }

      break;
    }
  }

  /**
   * Does nothing during the cutscene; otherwise reloads the about text and game texts and builds
   * webPromptLines if still null.
   */
  public final void loadAbout()
  {
    switch (this.state)
    {
    case SCREEN_MOVIE:
      break;
    default:
      this.aboutText = Draw.loadText("/about");
      GameEngine.initTexts();
      if (webPromptLines != null)
        break;
      webPromptLines = Draw.wrapText("<H>\u5373\u5C06\u5173\u95ED\u6E38\u620F|\u5E76\u5F00\u542F\u7F51\u9875|\u662F\u5426\u7EE7\u7EED\uFF1F",
        200, fonts[1]);
    }
  }

  private void loadSprites()
  {
    // Loads /oe.dat and keeps one sprite made from its first sheet, replacing any earlier array.
    SpriteSheet[] sheets = SpriteSheet.load("/oe.dat", new boolean[] { true });
    this.sprites = new Sprite[1];
    this.sprites[0] = sheets[0].createSprite(0, false, 0);
  }

  /**
   * Any key jumps to the title at once and clears the timer. Otherwise the timer falls by one per
   * update; at zero introFrame advances and takes its length, and after the tenth frame the title
   * starts with its sprite reset and a fade.
   */
  private void updateIntroTimer()
  {
    if (Keys.anyKeyPressed())
    {
      this.introTimer = 0;
      this.sprites[0].reset();
      this.state = SCREEN_TITLE;
      setFade(0, true);
      startFade(0, 0);
    }

    if (this.introTimer > 0)
    {
      this.introTimer -= 1;
      if (this.introTimer == 0)
      {
        this.introFrame += 1;
        if (this.introFrame < introDurations.length)
        {
          this.introTimer = introDurations[this.introFrame];
          return;
        }

        this.introTimer = 0;
        this.sprites[0].reset();
        this.state = SCREEN_TITLE;
        setFade(0, true);
        startFade(0, 0);
      }
    }
  }

  private void drawIntroAnimation(Graphics paramGraphics)
  {
    paramGraphics.setColor(0);
    Draw.fillRect(paramGraphics, 0, 0, 240, 320);
    this.sprites[0].draw(paramGraphics, 0, 0);
    // Odd frames 1 to 9 draw sprite frame introFrame / 2, that is 0 to 4, over the base sprite;
    // even frames show the base sprite alone.
    switch (this.introFrame)
    {
    case 0:
    case 2:
    case 4:
    case 6:
    case 8:
      break;
    case 1:
    case 3:
    case 5:
    case 7:
    case 9:
      this.sprites[0].drawFrame(paramGraphics, this.introFrame / 2, 0, 0, true, 0);
    }
  }

  private void resetTitle()
  {
    // Each image loads only while null, and a failed load is swallowed, leaving that field null.
    try
    {
      if (this.titleBackground == null)
        this.titleBackground = Image.createImage("/ui/title_bg0.png");
      if (this.segaLogo == null)
        this.segaLogo = Image.createImage("/ui/sega_logo.png");
    }
    catch (Exception localException)
    {
    }

    // The offset array is made on the first call and zeroed on later ones; the sprite is reloaded
    // if releaseResources dropped it.
    if (this.bgScrollOffsets != null)
    {
      for (int i = 0; i < this.bgScrollOffsets.length; i++)
        this.bgScrollOffsets[i] = 0;
    }
    else
      this.bgScrollOffsets = new int[4];
    this.titleScrollTimer = 0;
    if (this.sprites == null)
      loadSprites();
    this.sprites[0].reset();
  }

  private void drawTitleScreen(Graphics paramGraphics)
  {
    // Parallax layers; offsets are kept in 1/64 pixel units.
    for (int i = 3; i >= 0; i--)
    {
      // Wrapping by 7680, which is 120 pixels times 64, once below -7680 keeps the shift within
      // one tile: -7700 becomes -20.
      this.bgScrollOffsets[i] += bgLayerSpeeds[i];
      if (this.bgScrollOffsets[i] < -7680)
        this.bgScrollOffsets[i] += 7680;
      // Tile count is the scaled screen width divided by the image width, rounded up, plus one to
      // cover the shifted edge.
      int tiles = (Draw.scale(240) + this.titleBackground.getWidth() - 1) / this.titleBackground.getWidth() + 1;
      for (int tile = 0; tile < tiles; tile++)
        Draw.drawRegion(paramGraphics, this.titleBackground, bgLayerRects[i][0], bgLayerRects[i][1], bgLayerRects[i][2], bgLayerRects[i][3], 0,
          (this.bgScrollOffsets[i] >> 6) + tile * 120, bgLayerY[i], 0);
    }
    Draw.drawRegion(paramGraphics, bottomBar, 0, 0, bottomBar.getWidth(), bottomBar.getHeight(), 0, 120, 320, 40);
    Draw.drawRegion(paramGraphics, bottomBar, 0, 0, bottomBar.getWidth(), bottomBar.getHeight(), 2, 120, 320, 36);
    // The prompt is hidden while a fade runs.
    if (!isFading())
      drawPrompt(paramGraphics, 45, 120, 204);
    updateFade();
    // A set startPressed or a finished sprite starts a fade and adds 20 to titleScrollTimer.
    if ((this.startPressed) || (this.sprites[0].finished))
    {
      this.startPressed = false;
      this.titleScrollTimer += 20;
      startFade(20, 1);
    }
    drawFade(paramGraphics);
  }

  /**
   * Ignored when already paused. Cutscene states pause the cutscene and loading also shows the
   * any-key screen; every other state opens the pause menu.
   */
  public final void pauseGame()
  {
    if ((this.state == SCREEN_PAUSEMENU) || (this.state == SCREEN_PAUSE))
      return;
    this.returnTimer = 0;
    switch (this.state)
    {
    case SCREEN_MOVIE:
    case 13:
      Cutscene.pause();
      this.previousState = this.state;
      this.state = SCREEN_PAUSE;
      break;
    case SCREEN_LOADING:
      this.previousState = this.state;
      this.state = SCREEN_PAUSE;
      break;
    default:
      setMenu(41, pauseMenu);
      this.previousState = this.state;
      this.state = SCREEN_PAUSEMENU;
    }
  }

  public final void drawPauseMenu(Graphics paramGraphics)
  {
    drawBackground(paramGraphics);
    drawMenu(paramGraphics);
    setSoftKeys(0, 1);
  }

  /**
   * Stops the music on every call while open. Closes and returns true when updateMenu gives 0 or
   * 1000 or when fire, key 131072 or key 262144 is pressed; track 4 restarts unless the restored
   * state is options.
   */
  public final boolean updatePauseMenu()
  {
    int choice = updateMenu();
    if (this.returnTimer >= 0)
      this.returnTimer += 1;
    menu.stopTrack(true);
    if ((choice != 0) && (choice != 1000) && (!Keys.isPressed(Keys.KEY_FIRE | 0x20000 | 0x40000)))
      return false;
    this.state = this.previousState;
    returnToPrevious();
    if (this.state != SCREEN_OPTIONS)
      menu.playTrack(4, true);
    this.returnTimer = -1;
    return true;
  }

  /**
   * Only the intro and title states restart track 4.
   */
  public final void onPointerReleased()
  {
    switch (this.state)
    {
    default:
      break;
    case SCREEN_INTRO:
    case SCREEN_TITLE:
      menu.playTrack(4, true);
    }
  }

  /**
   * The pause menu replaced the shared menu, so the restored state's menu or data is set up again;
   * states without a case are left unchanged.
   */
  private void returnToPrevious()
  {
    switch (this.state)
    {
    case SCREEN_INTRO:
    case SCREEN_TITLE:
      menu.playTrack(4, true);
      break;
    case SCREEN_MAINMENU:
      setMenu(-1, mainMenu);
      break;
    case 1:
      setMenu(-1, yesNoMenu);
      break;
    case SCREEN_EXIT:
      setMenu(40, yesNoMenu);
      break;
    case SCREEN_OPTIONS:
      setMenu(-1, optionsMenu);
      break;
    case SCREEN_CONTROLS:
      Game.initControls();
      break;
    case SCREEN_VOLUME:
      initVolume();
    }
  }

}

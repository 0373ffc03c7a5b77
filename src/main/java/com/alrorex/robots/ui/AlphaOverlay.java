/*
 * Builds and draws the menu shown before a level starts: a highscore sidebar, a start button,
 * three weapon checkboxes, a logo and two credit lines. The constructor creates every control
 * once, render draws them each frame, and inputWrapper passes click positions to the button and
 * checkboxes. The checkboxes act as a radio group: choosing one unchecks the other two and tells
 * the AlphaScreen which EnumWeapon to use, while START asks the screen to travel to the level.
 */
package com.alrorex.robots.ui;

import static com.alrorex.robots.screens.AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
import static com.alrorex.robots.screens.AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.dataResource.EnumWeapon;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.AlphaScreen;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerScores;

public class AlphaOverlay {

    /**
     * Layout values are written in ideal-screen units and divided by the screen-to-ideal ratios to
     * fit the real screen, so with a ratio of 2 an anchor of 10 becomes 5.
     */
    private static final float ANCHOR_SIDEBAR = 10f / SCREEN_TO_IDEAL_RATIO_Y;

    /**
     * Top edge from which the three weapon rows stack downward, one AlphaWeaponCheckbox.HEIGHT
     * each.
     */
    private static final float ANCHOR_WEAPON = 465f / SCREEN_TO_IDEAL_RATIO_Y;

    private static final float ANCHOR_LABEL_X = 15f / SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_LABEL_Y_HEAD = 385f / SCREEN_TO_IDEAL_RATIO_Y;
    private static final float ANCHOR_LABEL_Y_DESC = 135f / SCREEN_TO_IDEAL_RATIO_Y;
    private static final float ANCHOR_BTN_X = 430f / SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_BTN_Y = 5f / SCREEN_TO_IDEAL_RATIO_Y;
    private static final float ANCHOR_WEAPONS_X = 260f / SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_LOGO_X = 75f / SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_LOGO_Y = 35f / SCREEN_TO_IDEAL_RATIO_Y;
    private static final float ANCHOR_AUTHORS_X = 15f / SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_AUTHORS_Y1 = 130f / SCREEN_TO_IDEAL_RATIO_Y;
    private static final float ANCHOR_AUTHORS_Y2 = 115f / SCREEN_TO_IDEAL_RATIO_Y;

    private static final float DIM_BTN_WIDTH = 250 / SCREEN_TO_IDEAL_RATIO_X;
    private static final float DIM_BTN_HEIGHT = 100 / SCREEN_TO_IDEAL_RATIO_Y;

    private static final float DIM_LABEL_WIDTH = 190f / SCREEN_TO_IDEAL_RATIO_X;
    private static final float DIM_LABEL_HEIGHT_HEAD = 60f / SCREEN_TO_IDEAL_RATIO_Y;
    private static final float DIM_LABEL_HEIGHT_DESC = 235f / SCREEN_TO_IDEAL_RATIO_Y;

    private static final float DIM_SIDEBAR_WIDTH = 260f / SCREEN_TO_IDEAL_RATIO_X;
    private static final float DIM_SIDEBAR_HEIGHT = 460f / SCREEN_TO_IDEAL_RATIO_Y;
    private static final float DIM_LOGO_WIDTH = 50f / SCREEN_TO_IDEAL_RATIO_X;
    private static final float DIM_LOGO_HEIGHT = 50f / SCREEN_TO_IDEAL_RATIO_Y;

    MenuSidebar sidebarScore;
    TextureRegion regionLogo;

    /**
     * Number (1 to 3) of the last chosen checkbox; it starts at 1 because weapon1 is built already
     * checked.
     */
    int weaponSelected = 1;
    AlphaWeaponCheckbox weapon1;
    AlphaWeaponCheckbox weapon2;
    AlphaWeaponCheckbox weapon3;

    MenuButton buttonStart;

    AlphaInputWrapper inputWrapper;

    BitmapFont fontTeletypeTiny;

    /**
     * The controls are built before the input wrapper, so every field its click action reads is
     * set by the time a click arrives.
     */
    public AlphaOverlay(AlphaScreen screen) {
        initSidebarScore();
        initButtonStart(screen);
        initWeapons(screen);

        // Each click position goes to all four controls, and each one's check decides whether the
        // click concerns it; the second action is empty, so that kind of input does nothing on
        // this screen.
        inputWrapper = new AlphaInputWrapper(new InputAction() {
            @Override
            public void execute(Vector2 click) {
                buttonStart.check(click);
                weapon1.check(click);
                weapon2.check(click);
                weapon3.check(click);
            }
        }, new InputAction() {
            @Override
            public void execute(Vector2 click) {

            }
        });
    }

    /**
     * The sidebar opens to the left and is set fully extended (1f), holding a headline label and a
     * left-aligned score list. It also loads the logo region and the tiny font that render uses.
     */
    private void initSidebarScore() {
        sidebarScore = new MenuSidebar(MenuSidebar.OPEN_LEFT, DIM_SIDEBAR_WIDTH, DIM_SIDEBAR_HEIGHT, ANCHOR_SIDEBAR);
        sidebarScore.setExtension(1f);

        MenuLabel labelHeadline = new MenuLabel(new Vector2(ANCHOR_LABEL_X, ANCHOR_LABEL_Y_HEAD), new Vector2(DIM_LABEL_WIDTH, DIM_LABEL_HEIGHT_HEAD));
        labelHeadline.setText("Highscore");

        MenuLabel labelScores = new MenuLabel(new Vector2(ANCHOR_LABEL_X, ANCHOR_LABEL_Y_DESC), new Vector2(DIM_LABEL_WIDTH, DIM_LABEL_HEIGHT_DESC));
        String scoresString = initScores();
        labelScores.setText(scoresString);
        labelScores.setAlignment(Align.left);
        labelScores.setFont("teletype", 0.8f);

        sidebarScore.addChild(labelHeadline);
        sidebarScore.addChild(labelScores);

        regionLogo = ManagerAssetLoader.getInstance().getTextureAtlasSet("alpha").getRegion("alpha", "logo");

        fontTeletypeTiny = ManagerAssetLoader.getInstance().getFont("teletype", 0.5f);
    }

    /**
     * Builds one line per score as rank, ". $" and value. Ranks below 10 get a "_ " prefix, which
     * is two characters like a two-digit rank, so [500, 300] gives "_ 1. $500\n_ 2. $300\n" and
     * rank 10 starts "10. ". An empty score list gives an empty string.
     */
    private String initScores() {
        Array<Integer> rawScores = ManagerScores.getInstance().getScores();
        String scoresString = "";
        for (int i = 0; i < rawScores.size ; i++) {
            String s = (i + 1) < 10 ? "_ " + (i + 1) : (i + 1) + "";
            String num = s + ". ";
            scoresString += num + "$" + rawScores.get(i) + "\n";
        }

        // Scores are written back each time the overlay is built, after they have been read for
        // display.
        ManagerScores.getInstance().persistScores();
        return scoresString;
    }

    /**
     * On click, START hands control to the screen through travelToLevel.
     */
    private void initButtonStart(final AlphaScreen screen) {
        buttonStart = new MenuButton(null, new Vector2(ANCHOR_BTN_X, ANCHOR_BTN_Y), new Vector2(DIM_BTN_WIDTH, DIM_BTN_HEIGHT));
        buttonStart.setStyle(MenuButton.ButtonStyle.NORMAL);
        buttonStart.setText("START");
        buttonStart.setAction(new MenuButton.ClickAction() {
            @Override
            public void act() {
                screen.travelToLevel();
            }
        });
    }

    /**
     * The rows sit at ANCHOR_WEAPON minus one, two and three heights, so in ideal units (top 465,
     * height 120) their bottoms fall at 345, 225 and 105. Only weapon1 starts checked.
     */
    private void initWeapons(final AlphaScreen screen) {
        TextureAtlasSet set = ManagerAssetLoader.getInstance().getTextureAtlasSet("alpha");
        TextureRegion regionWeapon1 = set.getRegion("alpha", "weapon1");
        TextureRegion regionWeapon2 = set.getRegion("alpha", "weapon2");
        TextureRegion regionWeapon3 = set.getRegion("alpha", "weapon3");

        weapon1 = new AlphaWeaponCheckbox(new Vector2(ANCHOR_WEAPONS_X, ANCHOR_WEAPON - AlphaWeaponCheckbox.HEIGHT), regionWeapon1);
        weapon1.setName("Widowmaker");
        // Power and rate strings are shown as plain text after their labels in the row.
        weapon1.setPower("###");
        weapon1.setRate("##");
        weapon1.setAmmo("8");
        weapon1.setChecked(true);
        // Every action sets weaponSelected, checks only its own row and clears the other two, then
        // passes its weapon to the screen. Here that weapon is PISTOL, for weapon2 it is SHOTGUN
        // and for weapon3 it is SMG.
        weapon1.setAction(new MenuButton.ClickAction() {
            @Override
            public void act() {
                weaponSelected = 1;
                weapon1.setChecked(true);
                weapon2.setChecked(false);
                weapon3.setChecked(false);

                screen.selectWeapon(EnumWeapon.PISTOL);
            }
        });

        weapon2 = new AlphaWeaponCheckbox(new Vector2(ANCHOR_WEAPONS_X, ANCHOR_WEAPON - 2f * AlphaWeaponCheckbox.HEIGHT), regionWeapon2);
        weapon2.setName("Blunder IHS");
        weapon2.setPower("#####");
        weapon2.setRate("#");
        weapon2.setAmmo("2");
        weapon2.setAction(new MenuButton.ClickAction() {
            @Override
            public void act() {
                weaponSelected = 2;
                weapon1.setChecked(false);
                weapon2.setChecked(true);
                weapon3.setChecked(false);

                screen.selectWeapon(EnumWeapon.SHOTGUN);
            }
        });

        weapon3 = new AlphaWeaponCheckbox(new Vector2(ANCHOR_WEAPONS_X, ANCHOR_WEAPON - 3f * AlphaWeaponCheckbox.HEIGHT), regionWeapon3);
        weapon3.setName("Grinder H17");
        weapon3.setPower("##");
        weapon3.setRate("####");
        weapon3.setAmmo("30");
        weapon3.setAction(new MenuButton.ClickAction() {
            @Override
            public void act() {
                weaponSelected = 3;
                weapon1.setChecked(false);
                weapon2.setChecked(false);
                weapon3.setChecked(true);

                screen.selectWeapon(EnumWeapon.SMG);
            }
        });
    }

    /**
     * The caller must already have begun the batch. Items drawn later appear over earlier ones, so
     * the sidebar is drawn first as the bottom layer.
     */
    public void render(SpriteBatch batch) {

        sidebarScore.render(batch, MenuSidebar.OPEN_LEFT);
        buttonStart.render(batch);
        weapon1.render(batch);
        weapon2.render(batch);
        weapon3.render(batch);
        batch.draw(regionLogo, ANCHOR_LOGO_X, ANCHOR_LOGO_Y, DIM_LOGO_WIDTH, DIM_LOGO_HEIGHT);


        // The two credit lines sit 15 ideal units apart vertically (130 and 115) in the tiny
        // teletype font.
        fontTeletypeTiny.draw(batch, "Code: Alex Sample", ANCHOR_AUTHORS_X, ANCHOR_AUTHORS_Y1);
        fontTeletypeTiny.draw(batch, "Art: Sam Example", ANCHOR_AUTHORS_X, ANCHOR_AUTHORS_Y2);
    }
}

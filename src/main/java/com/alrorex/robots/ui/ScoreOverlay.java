/*
 * Builds and draws the end-of-game score panel: a randomly chosen headline, a nine-patch box with
 * the current score, a random tip, and two buttons that call back into the owning ScoreScreen. The
 * constructor creates every element once. render then draws them each frame in a fixed order and
 * reads the score fresh from ManagerPlayerIngame. Clicks reach the buttons through an
 * AlphaInputWrapper, whose first action checks both buttons and whose second does nothing.
 * Positions and sizes are written against an ideal layout and scaled to the screen through
 * AbstractScreen's per-axis ratios.
 */
package com.alrorex.robots.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.screens.ScoreScreen;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerPlayerIngame;

public class ScoreOverlay {
    /*
     * Anchors
     */
    private static final float ANCHOR_HEADLINE_X = 150 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_HEADLINE_Y = 410 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
    private static final float ANCHOR_SCORE_BORDER_X = 100 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_SCORE_BORDER_Y = 250 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
    private static final float ANCHOR_SCORE_LABEL_X = 160 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_SCORE_LABEL_Y = 350 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
    private static final float ANCHOR_SCORE_POINTS_X = 290 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_SCORE_POINTS_Y = 395 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
    private static final float ANCHOR_TIP_X = 150 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_TIP_Y = 140 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
    private static final float ANCHOR_BTN_BACK_X = 100 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_BTN_AGAIN_X = 410 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float ANCHOR_BTN_Y = 25 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;

    /*
     * Dimensions
     */
    private static final float DIM_HEADLINE_WIDTH = 500 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float DIM_HEADLINE_HEIGHT = 50 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
    private static final float DIM_SCORE_WIDTH = 600 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float DIM_SCORE_HEIGHT = 150 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
    private static final float DIM_TIP_WIDTH = 500 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float DIM_TIP_HEIGHT = 100 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
    private static final float DIM_BTN_WIDTH = 290 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
    private static final float DIM_BTN_HEIGHT = 100 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;

    /*
     * Texts
     */
    private static final String[] TEXTS_HEADLINE = {
            "You have been defeated!",
            "Better luck next time!",
            "That must have hurt!"
    };

    /**
     * Each tip starts with its number followed by a newline, so the tip label shows a title line
     * above the text. One tip is picked per overlay from the same random source as the headline.
     */
    private static final String[] TEXTS_TIP = {
            "Tip no.1\nThe armor buff makes it hard to knock you down for a short time.",
            "Tip no.2\nThe ammo buff gives you infinite ammo for a few seconds.",
            "Tip no.3\nThe jump buff lets you perform a few triplejumps.",
            "Tip no.4\nCollect the coin buff for substantial boost to your score.",
            "Tip no.5\nThe life buff gives you one extra life. Survive your own death!",
            "Tip no.6\nPistol is a powerful weapon if you can time your shots correctly.",
            "Tip no.7\nWith the SMG keep your enemy under constant fire. Spray and Pray!",
            "Tip no.8\nIf using shotgun try to attack your enemy from above or below.",
            "Tip no.9\nDeveloper highscore is 21300. Can you beat us?"
    };

    /**
     * All of these are assigned by the init methods that the constructor calls, so render relies
     * on construction having finished.
     */
    AlphaInputWrapper inputWrapper;
    NinePatch patchBg;
    MenuLabel labelHeadline;
    MenuLabel labelTip;
    MenuButton btnBack;
    MenuButton btnAgain;

    /**
     * Both fonts are looked up once in initScore and reused on every frame by drawScore.
     */
    BitmapFont fontDecimal;
    BitmapFont fontTeletype;

    public ScoreOverlay(final ScoreScreen screen) {
        initHeadline();
        initScore();
        initTip();
        initBtnBack(screen);
        initBtnAgain(screen);

        // The first action passes the click position to both buttons, and each button's check
        // decides whether the click lands on it. The second action is empty, so that input has no
        // effect on this overlay.
        inputWrapper = new AlphaInputWrapper(new InputAction() {
            @Override
            public void execute(Vector2 click) {
                btnBack.check(click);
                btnAgain.check(click);
            }
        }, new InputAction() {
            @Override
            public void execute(Vector2 click) {
            }
        });
    }

    private void initHeadline() {
        labelHeadline = new MenuLabel(new Vector2(ANCHOR_HEADLINE_X,
                ANCHOR_HEADLINE_Y), new Vector2(DIM_HEADLINE_WIDTH,
                DIM_HEADLINE_HEIGHT));
        labelHeadline.setAlignment(Align.center);
        // nextInt with the array length returns 0 up to length minus 1, so with three headlines
        // the index is 0, 1 or 2 and stays in bounds.
        int headlineTextId = AbstractScreen.random.nextInt(TEXTS_HEADLINE.length);
        labelHeadline.setText(TEXTS_HEADLINE[headlineTextId]);
        labelHeadline.setFont("teletype", 1.0f);
    }

    private void initScore() {
        TextureAtlasSet textureAtlasSetUi = ManagerAssetLoader.getInstance().getTextureAtlasSet("menu_ui");
        // The four numbers are the NinePatch left, right, top and bottom border sizes of the
        // button_bold region. Those borders keep their size while the centre stretches to fill the
        // score box.
        patchBg = new NinePatch(textureAtlasSetUi.getRegion("menu_ui",
                "button_bold"), 98, 100, 49, 42);
        fontTeletype = ManagerAssetLoader.getInstance().getFont("teletype");
        fontDecimal = ManagerAssetLoader.getInstance().getFont("bigdecimal");
    }

    private void initTip() {
        labelTip = new MenuLabel(new Vector2(ANCHOR_TIP_X, ANCHOR_TIP_Y),
                new Vector2(DIM_TIP_WIDTH, DIM_TIP_HEIGHT));
        // With nine tips, the index runs from 0 to 8.
        int tipTextId = AbstractScreen.random.nextInt(TEXTS_TIP.length);
        labelTip.setText(TEXTS_TIP[tipTextId]);
        labelTip.setFont("teletype", 0.8f);
        labelTip.setAlignment(Align.left);
    }

    private void initBtnBack(final ScoreScreen screen) {
        btnBack = new MenuButton(null, new Vector2(ANCHOR_BTN_BACK_X,
                ANCHOR_BTN_Y), new Vector2(DIM_BTN_WIDTH, DIM_BTN_HEIGHT));
        btnBack.setStyle(MenuButton.ButtonStyle.NORMAL);
        btnBack.setText("Back to Menu");
        // The action captures the screen passed to the constructor, so a click on this button
        // hands control back to ScoreScreen.backToMenu.
        btnBack.setAction(new MenuButton.ClickAction() {
            @Override
            public void act() {
                screen.backToMenu();
            }
        });
    }

    private void initBtnAgain(final ScoreScreen screen) {
        btnAgain = new MenuButton(null, new Vector2(ANCHOR_BTN_AGAIN_X,
                ANCHOR_BTN_Y), new Vector2(DIM_BTN_WIDTH, DIM_BTN_HEIGHT));
        btnAgain.setStyle(MenuButton.ButtonStyle.NORMAL);
        btnAgain.setText("Play Again");
        // Like the back button, this forwards the click to the captured screen, here through
        // playAgain.
        btnAgain.setAction(new MenuButton.ClickAction() {
            @Override
            public void act() {
                screen.playAgain();
            }
        });
    }

    /**
     * Elements are drawn in sequence: headline, score panel, tip, then both buttons, so the
     * buttons are painted last over anything that overlaps them. SpriteBatch drawing requires the
     * caller to have begun the batch.
     */
    public void render(SpriteBatch batch) {
        labelHeadline.render(batch);
        drawScore(batch);
        labelTip.render(batch);
        btnBack.render(batch);
        btnAgain.render(batch);
    }

    private void drawScore(SpriteBatch batch) {
        // The nine-patch is drawn first so that the label and number that follow appear on top of
        // it.
        patchBg.draw(batch, ANCHOR_SCORE_BORDER_X, ANCHOR_SCORE_BORDER_Y,
                DIM_SCORE_WIDTH, DIM_SCORE_HEIGHT);

        fontTeletype.draw(batch, "SCORE:", ANCHOR_SCORE_LABEL_X,
                ANCHOR_SCORE_LABEL_Y);

        // The score string is read on every frame rather than cached, so a change in
        // ManagerPlayerIngame shows on the next render. It is drawn with a leading dollar sign in
        // the decimal font.
        String score = ManagerPlayerIngame.getInstance().getScoreString();
        fontDecimal.draw(batch, "$" + score, ANCHOR_SCORE_POINTS_X,
                ANCHOR_SCORE_POINTS_Y);
    }
}

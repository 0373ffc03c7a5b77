/*
 * One selectable weapon row: the weapon image on the left, a name and three stat lines to its
 * right, and a MenuButton that covers the whole row, takes clicks and shows the checked state
 * through its style. The setters only store text, which is read at render time.
 */
package com.alrorex.robots.ui;

import static com.alrorex.robots.screens.AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
import static com.alrorex.robots.screens.AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.alrorex.robots.services.ManagerAssetLoader;

public class AlphaWeaponCheckbox {

    /**
     * Size of one row and of its clickable button; AlphaOverlay steps the rows down by HEIGHT.
     */
    public static final float WIDTH = 530 / SCREEN_TO_IDEAL_RATIO_X;
    public static final float HEIGHT = 120 / SCREEN_TO_IDEAL_RATIO_Y;

    private static final float WEAPON_WIDTH = 323 / SCREEN_TO_IDEAL_RATIO_X;
    private static final float WEAPON_HEIGHT = 120 / SCREEN_TO_IDEAL_RATIO_X;
    /**
     * In ideal units the image spans 5 to 328 (WEAPON_SHIFT plus WEAPON_WIDTH), so text starting
     * at 335 lies just right of it.
     */
    private static final float TEXT_SHIFT = 335f / SCREEN_TO_IDEAL_RATIO_X;
    private static final float WEAPON_SHIFT = 5f / SCREEN_TO_IDEAL_RATIO_X;

    String name = "";
    String power = "";
    String rate = "";
    String ammo = "";

    Vector2 pos;
    TextureRegion weaponRegion;
    BitmapFont fontTeletype;
    MenuButton button;

    /**
     * The button starts in the plain SLIDER style, so a new row is unchecked until
     * setChecked(true) is called.
     */
    public AlphaWeaponCheckbox(Vector2 pos, TextureRegion weaponRegion) {
        this.pos = pos;
        this.weaponRegion = weaponRegion;
        fontTeletype = ManagerAssetLoader.getInstance().getFont("teletype", 0.8f);
        button = new MenuButton(null, pos, new Vector2(WIDTH, HEIGHT));
        button.setStyle(MenuButton.ButtonStyle.SLIDER);
    }

    public void setName(String s) {
        this.name = s;
    }

    public void setPower(String s) {
        this.power = s;
    }

    public void setRate(String s) {
        this.rate = s;
    }

    public void setAmmo(String s) {
        this.ammo = s;
    }

    /**
     * The checked state is kept only as the button's style and is not stored anywhere else.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            button.setStyle(MenuButton.ButtonStyle.SLIDER_SELECTED);
        } else {
            button.setStyle(MenuButton.ButtonStyle.SLIDER);
        }
    }

    public void setAction(MenuButton.ClickAction action) {
        button.setAction(action);
    }

    /**
     * Passes the click to the button and returns its result unchanged.
     */
    public boolean check(Vector2 click) {
        return button.check(click);
    }

    /**
     * The image and stats are drawn first and the button last, so the button's slider graphic is
     * drawn over them.
     */
    public void render(SpriteBatch batch) {
        batch.draw(weaponRegion, WEAPON_SHIFT + pos.x, pos.y, WEAPON_WIDTH, WEAPON_HEIGHT);

        drawStats(batch);

        button.render(batch);
    }

    /**
     * Lines are drawn from the row's top edge down in steps of 25 ideal units, so with HEIGHT 120
     * they sit at 120, 95, 70 and 45 above the row's bottom.
     */
    private void drawStats(SpriteBatch batch) {
        fontTeletype.draw(batch, name, pos.x + TEXT_SHIFT, pos.y + HEIGHT);
        fontTeletype.draw(batch, "Power :" + power, pos.x + TEXT_SHIFT, pos.y + HEIGHT - 25f / SCREEN_TO_IDEAL_RATIO_Y);
        fontTeletype.draw(batch, "Rate  :" + rate, pos.x + TEXT_SHIFT, pos.y + HEIGHT - 50f / SCREEN_TO_IDEAL_RATIO_Y);
        fontTeletype.draw(batch, "Ammo  :" + ammo, pos.x + TEXT_SHIFT, pos.y + HEIGHT - 75f / SCREEN_TO_IDEAL_RATIO_Y);
    }
}

/*
 * Draws the in-level HUD (four touch buttons, life, score, ammo and active buffs) and gathers
 * touch and keyboard input into three boolean arrays that the caller reads through check(). Touch
 * callbacks store up to three pointer positions in clicks, with y flipped so the origin is at the
 * bottom. check() then tests those positions against the same hitboxes render draws. Key callbacks
 * write the key arrays directly, and each entry stays set until its key is released. render calls
 * updateGap on every box before drawing, so any gap change queued by a blink method shows up in
 * the next frame's layout.
 */
package com.alrorex.robots.ui;

import static com.alrorex.robots.screens.AbstractScreen.DISPLAY_HEIGHT;
import static com.alrorex.robots.screens.AbstractScreen.DISPLAY_WIDTH;
import static com.alrorex.robots.screens.AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
import static com.alrorex.robots.screens.AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.LevelScreen;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerPlayerIngame;
import com.alrorex.robots.utils.Hitbox;

public class ControlsOverlay implements InputProcessor {

	/**
	 * Layout values are given in ideal-screen units and divided by the ratio to fit the display.
	 * This is the top buff slot; drawBuff stacks the later slots downward in steps of
	 * DIM_BUFF_HEIGHT.
	 */
	private static final float	ANCHOR_BUFF_Y		= 350 / SCREEN_TO_IDEAL_RATIO_Y;
	private static final float	ANCHOR_BUFF_X		= 5 / SCREEN_TO_IDEAL_RATIO_X;

	private static final float	DIM_BUFF_WIDTH	= 64 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float	DIM_BUFF_HEIGHT	= 64 / SCREEN_TO_IDEAL_RATIO_Y;

	/**
	 * One slot per pointer index 0..2. The value (-10,-10) marks a slot with no touch, placed
	 * outside the display area.
	 */
	private Vector2[]						clicks;

	/**
	 * hits_Pointer uses index 0..3 for h1..h4 and index 5 for a touch anywhere on screen; check
	 * sets no other index. The key arrays use the same button indexes, filled by detectKey.
	 */
	boolean[]										hits_Pointer, hits_Key_0, hits_Key_1;

	private final static String	TAG					= ControlsOverlay.class.getSimpleName();

	/**
	 * These boxes serve both as draw frames and as touch areas, so moving one moves its graphic
	 * and its hit area together.
	 */
	private Hitbox							h0, h1, h2, h3, h4;
	private Hitbox							box_Score, box_Life, box_Ammo;

	TextureAtlasSet							textureAtlasSetLevel, textureAtlasSetActor;
	private NinePatch						ammo;

	private float								font_W, font_H;

	public ControlsOverlay(LevelScreen level) {

		textureAtlasSetLevel = ManagerAssetLoader.getInstance().getTextureAtlasSet(level.getLevelAtlasName());

		//TODO Multitouch-Maximum
		clicks = new Vector2[3];

		for (int i = 0; i < 3; i++) {

			// A fresh, off-screen position, so check finds no hit before the first touch.
			clicks[i] = new Vector2(-10, -10);

		}

		hits_Pointer = new boolean[6];
		hits_Key_0 = new boolean[6];
		hits_Key_1 = new boolean[6];

		Gdx.app.log(TAG, "screenRatio_X: " + SCREEN_TO_IDEAL_RATIO_X);

		// Example: with a ratio of 2 the buttons are 60 px square; with a ratio of 1 they are 120
		// px.
		int buttonSize = (int) (120.0 / SCREEN_TO_IDEAL_RATIO_X);
		float gap = (float) (5.0 / SCREEN_TO_IDEAL_RATIO_Y);

		// Whole screen
		h0 = new Hitbox(0, 0, DISPLAY_WIDTH, DISPLAY_HEIGHT);
		// Bottom-Left A
		h1 = new Hitbox(0, 0, buttonSize, buttonSize, gap, 0);
		// Bottom-Left B
		h2 = new Hitbox(buttonSize, 0, buttonSize, buttonSize, gap, 0);
		// Bottom-Right Fire
		h3 = new Hitbox(DISPLAY_WIDTH - buttonSize, buttonSize / 2, buttonSize, buttonSize, gap, 0);
		// Bottom-Right Jump
		h4 = new Hitbox(DISPLAY_WIDTH - (buttonSize * 2), 0, buttonSize, buttonSize, gap, 0);
		// ScoreBoard
		int x = (int) ((DISPLAY_WIDTH / 2) - (130 / SCREEN_TO_IDEAL_RATIO_X));
		// The box is centred: x starts half of the 260-unit width left of the display centre.
		int wid = (int) (260 / SCREEN_TO_IDEAL_RATIO_X);
		int hei = (int) (90 / SCREEN_TO_IDEAL_RATIO_Y);
		box_Score = new Hitbox(x, 0, wid, hei, gap, 0);
		// Lifebar
		hei = (int) (75 / SCREEN_TO_IDEAL_RATIO_Y);
		wid = (int) (210 / SCREEN_TO_IDEAL_RATIO_X);
		// Anchored at the top-left: y is the display height minus the 75-unit box height, and
		// box_Ammo reuses this height at the top-right.
		box_Life = new Hitbox(0, DISPLAY_HEIGHT - hei, wid, hei, gap, 0);
		// Ammo
		box_Ammo = new Hitbox(DISPLAY_WIDTH - (buttonSize * 2), DISPLAY_HEIGHT - hei, buttonSize * 2, hei, gap, 0);

		// In the libGDX NinePatch, the 4-pixel left and right edges stay unstretched and the
		// middle stretches, so each round keeps crisp ends at any width.
		ammo = new NinePatch(textureAtlasSetLevel.getRegion("HUD", "ammo"), 4, 4, 0, 0);

		font_W = 37 / SCREEN_TO_IDEAL_RATIO_X;
		font_H = 51 / SCREEN_TO_IDEAL_RATIO_Y;

	}

	public void render(SpriteBatch batch) {

		// Gaps must be refreshed before any draw call reads getGap, or this frame would use the
		// previous gap.
		h1.updateGap();
		h2.updateGap();
		h3.updateGap();
		h4.updateGap();
		box_Life.updateGap();
		box_Score.updateGap();
		box_Ammo.updateGap();

		// The last argument picks the symbol's side: 1 places it near the right edge, -1 near the
		// left edge.
		drawButton(batch, h1, textureAtlasSetLevel.getRegion("HUD", "arrow"), 1);
		drawButton(batch, h2, textureAtlasSetLevel.getRegion("HUD", "arrow", -1, 1), 1);

		drawButton(batch, h3, textureAtlasSetLevel.getRegion("HUD", "cross"), -1);
		drawButton(batch, h4, textureAtlasSetLevel.getRegion("HUD", "arrow_up"), -1);

		drawLife(batch, ManagerPlayerIngame.getInstance().getLife());
		drawScore(batch, ManagerPlayerIngame.getInstance().getScoreString());
		drawAmmo(batch, ManagerPlayerIngame.getInstance().getAmmoLeft(), ManagerPlayerIngame.getInstance().getAmmoMax());

		drawBuff(batch);

	}

	public void blinkHealth() {

		// Queues a gap reduction of 10 on the life box, which render picks up through updateGap.
		box_Life.planGapReduce(10);

	}

	public void blinkScore() {

		box_Score.planGapReduce(10);

	}

	public void blinkAmmo() {

		box_Ammo.planGapReduce(10);

	}

	/**
	 * The offsets run inward from each corner, so C1, C3, C7 and C9 act as the bottom-left,
	 * bottom-right, top-left and top-right corners. Each corner piece is inset by the box's
	 * current gap.
	 */
	private void drawButton(SpriteBatch batch, Hitbox box, TextureRegion symbol, int facing) {

		float w = 34 / SCREEN_TO_IDEAL_RATIO_X;
		float h = 31 / SCREEN_TO_IDEAL_RATIO_Y;
		float x = box.getC1().x + box.getGap();
		float y = box.getC1().y + box.getGap();
		batch.draw(textureAtlasSetLevel.getRegion("HUD", "corner_1", 1, -1), x, y, w, h);

		x = box.getC9().x - box.getGap() - w;
		y = box.getC9().y - box.getGap() - h;
		batch.draw(textureAtlasSetLevel.getRegion("HUD", "corner_1", -1, 1), x, y, w, h);

		w = 40 / SCREEN_TO_IDEAL_RATIO_X;
		h = 46 / SCREEN_TO_IDEAL_RATIO_Y;
		x = box.getC3().x - box.getGap() - w;
		y = box.getC3().y + box.getGap();
		batch.draw(textureAtlasSetLevel.getRegion("HUD", "corner_0", -1, -1), x, y, w, h);

		x = box.getC7().x + box.getGap();
		y = box.getC7().y - box.getGap() - h;
		batch.draw(textureAtlasSetLevel.getRegion("HUD", "corner_0"), x, y, w, h);

		w = 54 / SCREEN_TO_IDEAL_RATIO_X;
		h = 54 / SCREEN_TO_IDEAL_RATIO_Y;
		if (facing == 1) {

			x = box.getC9().x - (70 / SCREEN_TO_IDEAL_RATIO_X);

		} else {

			x = box.getC7().x + (15 / SCREEN_TO_IDEAL_RATIO_X);

		}

		// The symbol's bottom edge sits 70 units below the top of the box, so its 54-unit height
		// leaves a 16-unit margin above it.
		y = box.getC9().y - (70 / SCREEN_TO_IDEAL_RATIO_Y);
		batch.draw(symbol, x, y, w, h);

	}

	// TODO Use in menu-overlay?
	private void drawDigit(SpriteBatch batch, int dig, float posX, float posY) {

		// posX is the glyph's horizontal centre and posY its bottom edge.
		batch.draw(textureAtlasSetLevel.getRegion("HUD", "font_" + dig), posX - (font_W / 2), posY, font_W, font_H);

	}

	private void drawNumber(SpriteBatch batch, String num, float posX, float posY) {

		// Centres the digit row on posX. Example: "123" with font_W 37 gives start 37, so the
		// digits centre at posX-37, posX and posX+37. An empty string draws nothing. Any non-digit
		// character, such as a minus sign, makes parseInt throw NumberFormatException.
		float start = ((num.length() - 1) * font_W) / 2;

		for (int i = 0; i < num.length(); i++) {

			drawDigit(batch, Integer.parseInt(String.valueOf(num.charAt(i))), posX - start + (i * font_W), posY);

		}

	}

	private void drawScore(SpriteBatch batch, String score) {

		float w = 40 / SCREEN_TO_IDEAL_RATIO_X;
		float h = 46 / SCREEN_TO_IDEAL_RATIO_Y;
		float x = box_Score.getC7().x + box_Score.getGap();
		float y = box_Score.getC7().y - box_Score.getGap() - h;
		batch.draw(textureAtlasSetLevel.getRegion("HUD", "corner_0"), x, y, w, h);

		w = 34 / SCREEN_TO_IDEAL_RATIO_X;
		h = 31 / SCREEN_TO_IDEAL_RATIO_Y;
		x = box_Score.getC9().x - box_Score.getGap() - w;
		y = box_Score.getC9().y - box_Score.getGap() - h;
		batch.draw(textureAtlasSetLevel.getRegion("HUD", "corner_1", -1, 1), x, y, w, h);

		// The y of 11 is in raw pixels; it is not divided by the ratio.
		drawNumber(batch, score, (DISPLAY_WIDTH / 2), 11);

	}

	private void drawLife(SpriteBatch batch, int life) {

		float w = 59 / SCREEN_TO_IDEAL_RATIO_X;
		float h = 55 / SCREEN_TO_IDEAL_RATIO_Y;
		float x = box_Life.getC3().x - box_Life.getGap() - w;
		float y = box_Life.getC3().y + box_Life.getGap();
		batch.draw(textureAtlasSetLevel.getRegion("HUD", "corner_2"), x, y, w, h);

		// The first life is a full icon at the top-left edge. Each further life adds a half icon
		// 31 units to the right. Example: life 3 draws half icons at x = 48 and x = 79 units. y is
		// only assigned here, but life > 1 implies life > 0, so it is always set when the loop
		// runs.
		if (life > 0) {

			x = 0;
			y = box_Life.getC7().y;
			w = 68 / SCREEN_TO_IDEAL_RATIO_X;
			h = 57 / SCREEN_TO_IDEAL_RATIO_Y;
			y -= h;
			batch.draw(textureAtlasSetLevel.getRegion("HUD", "life_full"), x, y, w, h);

		}

		if (life > 1) {

			float lifeSpacing = 31 / SCREEN_TO_IDEAL_RATIO_X;
			x = 17 / SCREEN_TO_IDEAL_RATIO_X;
			w = 51 / SCREEN_TO_IDEAL_RATIO_X;
			for (int i = 1; i < life; i++) {

				batch.draw(textureAtlasSetLevel.getRegion("HUD", "life_half"), x + (i * lifeSpacing), y, w, h);

			}

		}

	}

	private void drawAmmo(SpriteBatch batch, int left, int max) {

		float round_Width;
		float w = 34 / SCREEN_TO_IDEAL_RATIO_X;
		float h = 31 / SCREEN_TO_IDEAL_RATIO_Y;
		float x = box_Ammo.getC1().x + box_Ammo.getGap();
		float y = box_Ammo.getC1().y + box_Ammo.getGap();
		batch.draw(textureAtlasSetLevel.getRegion("HUD", "corner_1", 1, -1), x, y, w, h);

		// The 215-unit bar is split evenly among max rounds. Example: max 5 gives 43 units each.
		// Float division makes max 0 produce an infinite width rather than an exception.
		round_Width = 215f / max;
		w = round_Width / SCREEN_TO_IDEAL_RATIO_X;
		h = 60 / SCREEN_TO_IDEAL_RATIO_Y;
		x = box_Ammo.getC3().x - (5 / SCREEN_TO_IDEAL_RATIO_X) - round_Width / SCREEN_TO_IDEAL_RATIO_X;
		y += (10 / SCREEN_TO_IDEAL_RATIO_Y);

		// Rounds are drawn right to left, starting 5 units inside the right edge, one per round
		// left.
		for (int i = 0; i < left; i++) {

			ammo.draw(batch, x, y, w, h);
			x -= round_Width / SCREEN_TO_IDEAL_RATIO_X;

		}

	}

	private void drawBuff(SpriteBatch batch) {

		boolean armor = ManagerPlayerIngame.getInstance().hasBuffArmor();
		boolean jump = ManagerPlayerIngame.getInstance().hasBuffJump();
		// This local shadows the NinePatch field of the same name.
		boolean ammo = ManagerPlayerIngame.getInstance().hasBuffAmmo();

		// Each buff has a fixed slot (shield, then jump, then ammo below it), so an inactive buff
		// leaves an empty space rather than shifting the ones after it.
		if (armor) {

			batch.draw(textureAtlasSetLevel.getRegion("pickup", "Shield"), ANCHOR_BUFF_X, ANCHOR_BUFF_Y, DIM_BUFF_WIDTH, DIM_BUFF_HEIGHT);

		}

		if (jump) {

			batch.draw(textureAtlasSetLevel.getRegion("pickup", "Jump"), ANCHOR_BUFF_X, ANCHOR_BUFF_Y - DIM_BUFF_HEIGHT, DIM_BUFF_WIDTH, DIM_BUFF_HEIGHT);

		}

		if (ammo) {

			batch.draw(textureAtlasSetLevel.getRegion("pickup", "Ammo"), ANCHOR_BUFF_X, ANCHOR_BUFF_Y - (2 * DIM_BUFF_HEIGHT), DIM_BUFF_WIDTH, DIM_BUFF_HEIGHT);

		}

	}

	private void setClick(int i, int x, int y) {

		if (i <= 2) {

			// libGDX reports touch y from the top. Subtracting from DISPLAY_HEIGHT converts it to
			// bottom-origin to match the hitboxes; for example, a touch at y 0 maps to
			// DISPLAY_HEIGHT. Pointer indexes above 2 are ignored.
			clicks[i].set(x, Math.abs(y - DISPLAY_HEIGHT));

		}

	}

	private void removeClick(int i) {

		if (i <= 2) {

			clicks[i].set(-10, -10);

		}

	}

	private void resetHits(boolean[] hitsType) {

		for (int i = 0; i < hitsType.length; i++) {

			hitsType[i] = false;

		}

	}

	/**
	 * Only the pointer array is rebuilt from the current touches; the key arrays keep their state.
	 * The returned outer array wraps the live field arrays, so later input events change what the
	 * caller holds.
	 */
	public boolean[][] check() {

		resetHits(hits_Pointer);

		for (int i = 0; i < 3; i++) {

			if (clicks[i] != null) {

				if (h0.detect(clicks[i])) {

					hits_Pointer[5] = true;

				}

				if (h1.detect(clicks[i])) {

					hits_Pointer[0] = true;

				}

				if (h2.detect(clicks[i])) {

					hits_Pointer[1] = true;

				}

				if (h3.detect(clicks[i])) {

					hits_Pointer[2] = true;

				}

				if (h4.detect(clicks[i])) {

					hits_Pointer[3] = true;

				}

			}

		}

		return new boolean[][] { hits_Pointer, hits_Key_0, hits_Key_1 };

	}

	/**
	 * Returning false leaves the event unhandled, so other input processors still receive it.
	 */
	@Override
	public boolean keyDown(int keycode) {

		Gdx.app.log(TAG, "KEY: " + keycode);

		detectKey(keycode, true);

		return false;

	}

	@Override
	public boolean keyUp(int keycode) {

		detectKey(keycode, false);

		return false;

	}

	/**
	 * Each key writes the index of the touch button it stands for, so the caller can read touch
	 * and keys the same way. BACK and ESCAPE share index 4 in hits_Key_0.
	 */
	private void detectKey(int keycode, boolean to) {

		Gdx.app.log("KEYCODE", "" + keycode);

		switch (keycode) {

			case Keys.A:
				hits_Key_0[0] = to;
			break;
			case Keys.D:
				hits_Key_0[1] = to;
			break;
			case Keys.S:
				hits_Key_0[2] = to;
			break;
			case Keys.W:
				hits_Key_0[3] = to;
			break;
			case Keys.BACK:
			case Keys.ESCAPE:
				hits_Key_0[4] = to;
			break;
			case Keys.J:
				hits_Key_1[0] = to;
			break;
			case Keys.L:
				hits_Key_1[1] = to;
			break;
			case Keys.K:
				hits_Key_1[2] = to;
			break;
			case Keys.I:
				hits_Key_1[3] = to;
			break;

			default:
			break;
		}

	}

	@Override
	public boolean keyTyped(char character) {

		return false;

	}

	@Override
	public boolean touchDown(int x, int y, int i, int button) {

		// A touch sets its slot, and touchDragged keeps updating it. A held finger therefore stays
		// registered while it slides, until touchUp clears the slot.
		setClick(i, x, y);

		return false;

	}

	@Override
	public boolean touchUp(int x, int y, int i, int button) {

		removeClick(i);

		return false;

	}

	// TODO PlayButton brauch Clicks!
	@Override
	public boolean touchDragged(int x, int y, int i) {

		setClick(i, x, y);

		return false;

	}

	@Override
	public boolean mouseMoved(int x, int y) {

		return false;

	}

	@Override
	public boolean scrolled(float amountX, float amountY) {

		return false;

	}
}

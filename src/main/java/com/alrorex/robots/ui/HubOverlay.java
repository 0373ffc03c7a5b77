/*
 * Builds the hub menu: a left sidebar with a headline, a highscore label and a Back button, a
 * right sidebar with Agent, Weapon and Travel buttons, and a money bar. The Back and Travel
 * actions call back into HubScreen, to return to the map or travel to a level. render draws both
 * sidebars and then the money bar, reading the profile's money every frame. check offers a click
 * to the sidebars and reports whether one of them took it.
 */
package com.alrorex.robots.ui;

import static com.alrorex.robots.screens.AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
import static com.alrorex.robots.screens.AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.alrorex.robots.screens.HubScreen;
import com.alrorex.robots.services.ManagerProfile;
import com.alrorex.robots.ui.MenuButton.ButtonStyle;
import com.alrorex.robots.ui.MenuButton.ClickAction;

public class HubOverlay {

	private final static String	TAG										= HubOverlay.class.getSimpleName();

	private static final float	DIM_WIDTH_BUTTON_BIG		= 225 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float	DIM_WIDTH_BUTTON_SMALL	= 220 / SCREEN_TO_IDEAL_RATIO_X;
	/**
	 * Heights are divided by the X ratio, like the widths, so they scale with horizontal stretch
	 * rather than vertical.
	 */
	private static final float	DIM_HEIGHT_BUTTON_BIG		= 100 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float	DIM_HEIGHT_BUTTON_SMALL	= 100 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float	DIM_HEIGHT_HEADLINE			= 60 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float	DIM_WIDTH_SCORE					= 225 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float	DIM_HEIGHT_SCORE				= 240 / SCREEN_TO_IDEAL_RATIO_X;

	/**
	 * Y anchors are divided by the Y ratio, and X anchors by the X ratio.
	 */
	private static final float	ANCHOR_Y_TOPBTN					= 370 / SCREEN_TO_IDEAL_RATIO_Y;
	private static final float	ANCHOR_Y_BOTTOMBTN			= 5 / SCREEN_TO_IDEAL_RATIO_Y;
	private static final float	ANCHOR_X_BACK						= 15 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float	ANCHOR_X_TRAVEL					= 250 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float	ANCHOR_X_SCORE					= 15 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float	ANCHOR_Y_HEADLINE				= 385 / SCREEN_TO_IDEAL_RATIO_Y;
	private static final float	ANCHOR_Y_SCORE					= 130 / SCREEN_TO_IDEAL_RATIO_Y;
	private static final float	ANCHOR_X_AGENT					= 0 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float	ANCHOR_X_WEAPON					= 240 / SCREEN_TO_IDEAL_RATIO_X;
	
	/**
	 * The left panel is 290 by 375 ideal units and starts 100 units up.
	 */
	private static final float SIDEBARL_WIDTH = 290 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float SIDEBARL_HEIGHT = 375 / SCREEN_TO_IDEAL_RATIO_Y;
	private static final float SIDEBARL_ANCHOR_Y = 100 / SCREEN_TO_IDEAL_RATIO_Y;
	
	/**
	 * The right panel is wider and shorter, starting at 305 units up.
	 */
	private static final float SIDEBARR_WIDTH = 490 / SCREEN_TO_IDEAL_RATIO_X;
	private static final float SIDEBARR_HEIGHT = 170 / SCREEN_TO_IDEAL_RATIO_Y;
	private static final float SIDEBARR_ANCHOR_Y = 305 / SCREEN_TO_IDEAL_RATIO_Y;

	// Callbacks for MenuButtons
	ClickAction								actionShopAgent, actionShopWeapon, actionBtnTravel, actionBtnBack;
	
	/**
	 * The first constructor argument, OPEN_LEFT or OPEN_RIGHT, selects the side. render passes the
	 * same value.
	 */
	MenuSidebar sidebarL, sidebarR;
	
	/**
	 * Shows the profile's money; render passes the value in as a string.
	 */
	MenuMoneybar moneybar;

	public HubOverlay(final HubScreen hub) {

		// Travel and Back delegate to the HubScreen passed in, so that screen must outlive this
		// overlay's buttons.
		actionBtnTravel = new ClickAction() {

			@Override
			public void act() {

				hub.travelToLevel();

			}
		};

		actionShopAgent = new ClickAction() {

			@Override
			public void act() {

			}
		};
		// Both shop buttons share this single empty action instance.
		actionShopWeapon = actionShopAgent;

		actionBtnBack = new ClickAction() {

			@Override
			public void act() {

				hub.returnToMap();

			}
		};

		// Left side
		sidebarL = new MenuSidebar(MenuSidebar.OPEN_LEFT, SIDEBARL_WIDTH, SIDEBARL_HEIGHT, SIDEBARL_ANCHOR_Y);
		
		// Labels
		MenuLabel lblHeadline = new MenuLabel(new Vector2(ANCHOR_X_SCORE, ANCHOR_Y_HEADLINE), new Vector2(DIM_WIDTH_SCORE, DIM_HEIGHT_HEADLINE));
		lblHeadline.setText("HEADLINE");
		
		MenuLabel lblScore = new MenuLabel(new Vector2(ANCHOR_X_SCORE, ANCHOR_Y_SCORE), new Vector2(DIM_WIDTH_SCORE, DIM_HEIGHT_SCORE));
		lblScore.setAlignment(Align.left);
		// The highscore text is a fixed string; nothing updates it later.
		lblScore.setText("Highscores:\n\nFoo - 5000\nBar - 3100");
		
		// Buttons
		MenuButton btnBack = new MenuButton(new Vector2(ANCHOR_X_BACK, ANCHOR_Y_BOTTOMBTN), new Vector2(), new Vector2(DIM_WIDTH_BUTTON_BIG, DIM_HEIGHT_BUTTON_BIG));
		btnBack.setText("Back");
		btnBack.setStyle(ButtonStyle.BOLD);
		btnBack.setAction(actionBtnBack);
		
		// Add
		sidebarL.addChild(lblHeadline);
		// Children are handed to the sidebar, which positions and draws them; their anchors are
		// given within that sidebar.
		sidebarL.addChild(lblScore);
		sidebarL.addChild(btnBack);
		
		// Right side
		sidebarR = new MenuSidebar(MenuSidebar.OPEN_RIGHT, SIDEBARR_WIDTH, SIDEBARR_HEIGHT, SIDEBARR_ANCHOR_Y);
		
		// Buttons
		MenuButton btnTravel = new MenuButton(new Vector2(ANCHOR_X_TRAVEL, ANCHOR_Y_BOTTOMBTN), new Vector2(), new Vector2(DIM_WIDTH_BUTTON_BIG, DIM_HEIGHT_BUTTON_BIG));
		btnTravel.setText("Travel");
		btnTravel.setStyle(ButtonStyle.BOLD);
		btnTravel.setAction(actionBtnTravel);
		
		// Agent and Weapon get the empty action, so clicking them triggers nothing from this class.
		MenuButton btnAgent = new MenuButton(new Vector2(ANCHOR_X_AGENT, ANCHOR_Y_TOPBTN), new Vector2(), new Vector2(DIM_WIDTH_BUTTON_SMALL, DIM_HEIGHT_BUTTON_SMALL));
		btnAgent.setText("Agent");
		btnAgent.setStyle(ButtonStyle.NORMAL);
		btnAgent.setAction(actionShopAgent);
		
		MenuButton btnWeapons = new MenuButton(new Vector2(ANCHOR_X_WEAPON, ANCHOR_Y_TOPBTN), new Vector2(), new Vector2(DIM_WIDTH_BUTTON_SMALL, DIM_HEIGHT_BUTTON_SMALL));
		btnWeapons.setText("Weapon");
		btnWeapons.setStyle(ButtonStyle.NORMAL);
		btnWeapons.setAction(actionShopWeapon);
		
		// Add
		sidebarR.addChild(btnAgent);
		sidebarR.addChild(btnWeapons);
		sidebarR.addChild(btnTravel);
		
		moneybar = new MenuMoneybar();

	}

	public void render(SpriteBatch batch) {
		
		sidebarL.render(batch, MenuSidebar.OPEN_LEFT);
		sidebarR.render(batch, MenuSidebar.OPEN_RIGHT);
		
		// The money is read fresh from the profile on each frame, so changes appear without
		// rebuilding the overlay.
		String score = String.valueOf(ManagerProfile.getInstance().getProfile().getMoney());
		moneybar.render(batch, score);

	}

	public boolean check(Vector2 click) {

		boolean out = false;
		
		// Once the left sidebar returns true, the out check short-circuits the next condition. The
		// right sidebar's check is then skipped, so one click is handled by at most one side.
		if(out == true || sidebarL.check(click)) {
			
			out = true;
			
		}
		
		if(out == true || sidebarR.check(click)) {
			
			out = true;
			
		}
		
		return out;

	}

}

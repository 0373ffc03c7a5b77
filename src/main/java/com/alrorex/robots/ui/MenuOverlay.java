/*
 * Builds and runs the map menu overlay: a left and a right sidebar, a confirmation popup and the
 * money bar. The constructor wires ClickActions that call into the MenuScreen and the popup, loads
 * the menu_ui atlas, and fills each sidebar with a button and three labels in a fixed order.
 * populateUi later rewrites those children from a selected MapLocation. render draws everything
 * using the shared facing value, and check passes a click to the sidebars and then the popup.
 */
package com.alrorex.robots.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.alrorex.robots.dataResource.EnumMapLocation;
import com.alrorex.robots.gameObject.MapLocation;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.screens.MenuScreen;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerProfile;

public class MenuOverlay {

	private final static String TAG = MenuOverlay.class.getSimpleName();
    // ##### VERTICAL POS BUTTONS #####
	private final static float ANCHOR_Y_BTN = 5 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
    // ##### LEFT ##########
	private final static float ANCHOR_X_L = 15 / 
            AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;	
    // ##### RIGHT #########
	private final static float ANCHOR_X_R = 50 / 
            AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private final static float ANCHOR_Y_HEAD = 385 / 
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private final static float ANCHOR_Y_DESC = 200 / 
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private final static float ANCHOR_Y_INFO = 130 /
		AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
 	
 	// ##### DIMENSIONS #####
	private final static float DIM_WIDTH = 225 /
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private final static float DIM_HEIGHT_BTN_BIG = 100 /
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private final static float DIM_HEIGHT_HEAD = 60 /
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private final static float DIM_HEIGHT_DESC = 180 /
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private final static float DIM_HEIGHT_INFO = 60 /
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private final static float SIDEBAR_WIDTH = 290 / 
            AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private final static float SIDEBAR_HEIGHT = 375 / 
            AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private final static float SIDEBAR_ANCHOR_Y = 100 /
		AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	
	/**
	 * Passed to both sidebars on every render; setFacing changes it, for example to CLOSED after a
	 * purchase.
	 */
	private int facingGlobal = MenuSidebar.CLOSED;

	MenuButton.ClickAction actionBtnTravel;
	MenuButton.ClickAction actionBtnBuy;
	MenuButton.ClickAction actionPopNo;
	MenuButton.ClickAction actionPopYesBuy;
	MenuButton.ClickAction actionPopYesMoney;
	MenuSidebar sidebarL;
	MenuSidebar sidebarR;
	MenuPopup popup;
	MenuMoneybar moneybar;

	private BitmapFont fontBigDecimal;
	// NOTE: anonymous classes could have cleaner syntax using java 8
	public MenuOverlay(final MenuScreen menu) {
		// ##### SETTING UP CONTROL CLASSES #####
		actionBtnTravel = new MenuButton.ClickAction() {
			@Override
			public void act() {
                Gdx.app.log(TAG, "Clicked btn Travel");
                menu.travelToSelectedLoc();
			}
		};
		actionBtnBuy = new MenuButton.ClickAction() {
			@Override
			public void act() {
				boolean affordable = menu.locationPurchasePossible();
				// if there is enough money, ask for confirmation
				if (affordable){
					MapLocation loc = menu.getSelectedLoc();
					// The message has two lines, "Buy <headline>" and " for $<price>?", both taken
					// from the location's type.
					String msg = "Buy " + loc.getType().headline + "\n for $" +
						loc.getType().price + "?";
					popup.activate(actionPopYesBuy, actionPopNo, msg, "Yes", "No");
				}
				// if there is not enough money, tell the user they need to 
				// get more
				else{
					// TODO: add gold
					String msg = "Insufficient funds.\n Buy more gold?";
					popup.activate(actionPopYesMoney, actionPopNo, msg, "Yes", "No");
				}
			}
		};
		actionPopNo = new MenuButton.ClickAction() {
			@Override
			public void act() {
				popup.deactivate();
			}
		};
		// The purchase happens first, then the sidebars close, then the popup is dismissed.
		actionPopYesBuy = new MenuButton.ClickAction() {
			@Override
			public void act() {
				menu.buyLocation();
				setFacing(MenuSidebar.CLOSED);
				popup.deactivate();
			}
		};
		// TODO: implement
		actionPopYesMoney = new MenuButton.ClickAction() {
			@Override
			public void act() {
			}
		};

        // ##### SETTING UP CONSTANT UI ELEMENTS #####
		ManagerAssetLoader.getInstance()
			.createTextureAtlasSet("menu_ui");
		// OPEN_LEFT and OPEN_RIGHT give the left and right sidebar; both share size and height.
		sidebarL = new MenuSidebar(MenuSidebar.OPEN_LEFT, SIDEBAR_WIDTH, SIDEBAR_HEIGHT, SIDEBAR_ANCHOR_Y);
		sidebarR = new MenuSidebar(MenuSidebar.OPEN_RIGHT, SIDEBAR_WIDTH, SIDEBAR_HEIGHT, SIDEBAR_ANCHOR_Y);
		popup = new MenuPopup();
		// MenuMoneybar, like the buttons and labels below, fetches the menu_ui atlas in its
		// constructor, so it depends on the createTextureAtlasSet call above.
		moneybar = new MenuMoneybar();
		fontBigDecimal = ManagerAssetLoader.getInstance().getFont("bigdecimal", 0.8f);

        // ##### SETTING UP SIDEBARS #####
		{
			// sidebar l
			MenuLabel labelHeadlineL = new MenuLabel(
					new Vector2(ANCHOR_X_L, ANCHOR_Y_HEAD),
					new Vector2(DIM_WIDTH, DIM_HEIGHT_HEAD));
			labelHeadlineL.setText("Headline");
			MenuLabel labelDescriptionL = new MenuLabel(
					new Vector2(ANCHOR_X_L, ANCHOR_Y_DESC),
					new Vector2(DIM_WIDTH, DIM_HEIGHT_DESC));
			labelDescriptionL.setText(
				"Short description telling player why this level is awesome.");
			labelDescriptionL.setAlignment(Align.left);
			labelDescriptionL.setFont("teletype", 0.8f);
			MenuLabel labelInfoL = new MenuLabel(
					new Vector2(ANCHOR_X_L, ANCHOR_Y_INFO),
					new Vector2(DIM_WIDTH, DIM_HEIGHT_INFO));
			labelInfoL.setText("Multiplier:20x\nDanger: ###");
			labelInfoL.setAlignment(Align.left);
			labelInfoL.setFont("teletype", 0.8f);

			// The absolute position starts at (0,0), so the hitbox sits at the origin until
			// render(batch, absPos) supplies the real place.
			MenuButton buttonL = new MenuButton(
					new Vector2(ANCHOR_X_L, ANCHOR_Y_BTN),
					new Vector2(), new Vector2(DIM_WIDTH, DIM_HEIGHT_BTN_BIG));
			buttonL.setText("Button");
			buttonL.setStyle(MenuButton.ButtonStyle.BOLD);

			// Children are added as button, headline, description, info; populateSidebar reads
			// them back by index 0 to 3 and casts them, so this order must stay fixed.
			sidebarL.addChild(buttonL);
			sidebarL.addChild(labelHeadlineL);
			sidebarL.addChild(labelDescriptionL);
			sidebarL.addChild(labelInfoL);

			//sidebar r
			MenuLabel labelHeadlineR = new MenuLabel(
					new Vector2(ANCHOR_X_R, ANCHOR_Y_HEAD),
					new Vector2(DIM_WIDTH, DIM_HEIGHT_HEAD));
			labelHeadlineR.setText("Headline");
			MenuLabel labelDescriptionR = new MenuLabel(
					new Vector2(ANCHOR_X_R, ANCHOR_Y_DESC),
					new Vector2(DIM_WIDTH, DIM_HEIGHT_DESC));
			labelDescriptionR.setText(
				"Short description telling player why this level is awesome.");
			labelDescriptionR.setAlignment(Align.left);
			labelDescriptionR.setFont("teletype", 0.8f);
			MenuLabel labelInfoR = new MenuLabel(
					new Vector2(ANCHOR_X_R, ANCHOR_Y_INFO),
					new Vector2(DIM_WIDTH, DIM_HEIGHT_INFO));
			labelInfoR.setText("Multiplier:20x\nDanger: ###");
			labelInfoR.setAlignment(Align.left);
			labelInfoR.setFont("teletype", 0.8f);

			MenuButton buttonR = new MenuButton(
					new Vector2(ANCHOR_X_R, ANCHOR_Y_BTN),
					new Vector2(), new Vector2(DIM_WIDTH, DIM_HEIGHT_BTN_BIG));
			buttonR.setText("Button");
			buttonR.setStyle(MenuButton.ButtonStyle.BOLD);

			// Same order as the left sidebar, for the same index-based lookup.
			sidebarR.addChild(buttonR);
			sidebarR.addChild(labelHeadlineR);
			sidebarR.addChild(labelDescriptionR);
			sidebarR.addChild(labelInfoR);
		}
	}
	public void setFacing(int facing){ facingGlobal = facing; }
	public MenuPopup getPopup(){ return popup; }
	/**
	 * Both sidebars receive identical content from one location; the buttons and labels keep
	 * whatever was last set here until the next call.
	 */
	public void populateUi(MapLocation loc){
		// pull any required variables and populate

		EnumMapLocation locType = loc.getType();

		// determine action and label for button
		String btnText;
		MenuButton.ClickAction action;
		// An available location offers a purchase at the type price; every other state offers travel.
		if (loc.getState() == MapLocation.STATE_AVAILABLE){
			// For example, a type price of 250 gives the button text Buy($250).
			btnText = "Buy($" + loc.getType().price + ")";
			action = actionBtnBuy;
		}
		else{
			btnText = "Travel";
			action = actionBtnTravel;
		}
		// %02d pads the multiplier to two digits, so 5 gives Multiplier:05x, while 20 stays 20x.
		String locInfo = "Multiplier:" + String.format("%02dx", locType.typeLevel.multiplier) + "\n";
		locInfo += "Danger: ";
		// One # is added per danger point: danger 3 gives "Danger: ###", and 0 or less leaves
		// nothing after the colon.
		for (int i=0; i<locType.danger; i++) { locInfo += "#"; }
		// populate both sidebars
		populateSidebar(sidebarL, action, btnText, locType.headline, locType.description, locInfo);
		populateSidebar(sidebarR, action, btnText, locType.headline, locType.description, locInfo);
	}
	private void populateSidebar(MenuSidebar s,  MenuButton.ClickAction action, String tButton, String tHeadline, 
			String tDescription, String tInfo){
		// The casts rely on the child order set in the constructor; any other order would throw
		// ClassCastException.
		MenuButton btn = (MenuButton) s.getChild(0);
		MenuLabel lHead = (MenuLabel) s.getChild(1);
		MenuLabel lDesc = (MenuLabel) s.getChild(2);
		MenuLabel lInfo = (MenuLabel) s.getChild(3);
		// NOTE: not very extensible, refactor?
		btn.setAction(action);
		btn.setText(tButton);
		lHead.setText(tHeadline);
		lDesc.setText(tDescription);
		lInfo.setText(tInfo);
	}
	public void render(SpriteBatch batch) {

		// Drawing in this order puts the popup over the sidebars and the money bar over both; the
		// money value is read from the profile on every frame.
		sidebarL.render(batch, facingGlobal);
		sidebarR.render(batch, facingGlobal);
		popup.update(batch);
		// money
		String score = String.valueOf(ManagerProfile.getInstance().getProfile().getMoney());
		moneybar.render(batch, score);
	}

    public boolean check(Vector2 click) {
		boolean out = false;
		// Because && short-circuits, each line calls its component only while out is still false:
		// the left sidebar gets the click first, then the right, then the popup, and the first one
		// to report a hit stops the rest.
		if (!out && !sidebarL.check(click)) { out = false; } else { out = true; }
		if (!out && !sidebarR.check(click)) { out = false; } else { out = true; }
		if (!out && !popup.check(click))    { out = false; } else { out = true; }
		return out;
    }
}

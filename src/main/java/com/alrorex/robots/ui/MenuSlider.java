/*
 * Shows a clipped, vertically scrollable list of buttons inside a sidebar and tells a tap apart
 * from a drag. The sidebar's render call passes in the absolute position, which rebuilds the
 * hitbox and clip rectangle, and the list is then drawn inside the scissor area. check works as a
 * small state machine across successive calls: a hit starts or continues a drag. The first miss
 * ends the drag and, if it came soon enough, sends the touch-down point to the buttons.
 */
package com.alrorex.robots.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.utils.Hitbox;

public class MenuSlider implements MenuSidebar.ISidebarEmbeddable {
	
	// Statics
	private static final String TAG = MenuSlider.class.getSimpleName();
	/**
	 * A touch counts as a tap only if the drag ends before taskClick clears boolClick after this
	 * delay.
	 */
	private static final float CLICK_DELAY = 0.1f; // in seconds
	private static final float ELEMENT_HEIGHT = 68f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;

	// Members
	private Vector2 relativePos;
	private Vector2 absolutePos;
	private float width;
	private float height;
	private float shift;
	private float maxShift;
	private float dragOrigShift;
	private float dragOrigY;
	private Hitbox hitbox;
	private Array<MenuButton> elements;
	private Rectangle scissors;
	private boolean dragging;
	ShapeRenderer sh = new ShapeRenderer();
	private Vector2 vClick;
	private boolean boolClick;
	private Timer.Task taskClick;

	public MenuSlider(Vector2 relativePos, Vector2 absolutePos, float width, float height) {
		this.relativePos = relativePos;
		this.absolutePos = absolutePos;
		this.width = width;
		this.height = height;
		hitbox = new Hitbox((int)absolutePos.x, (int)absolutePos.y, (int)width, (int)height);
		elements = new Array<MenuButton>();
		scissors = new Rectangle(absolutePos.x, absolutePos.y, width, height);
		shift = 0f;
		dragging = false;
		vClick = new Vector2();
		taskClick = new Timer.Task() {			
			@Override
			public void run() {
				boolClick = false;
			}
		};
	}
	

	// Methods
	public void setRelativePos(Vector2 p) {
		relativePos = p;
	}
	
	public void setAbsolutePos(Vector2 p) {
		absolutePos = p;
		recalcHit();
	}
	
	private void recalcHit() {
		scissors.set(absolutePos.x, absolutePos.y, width, height);
		hitbox.relocate((int)absolutePos.x, (int)absolutePos.y, (int)width, (int)height);
	}

	public void addElement(String text, MenuButton.ClickAction action) {
		MenuButton elem = new MenuButton(new Vector2(), new Vector2(), new Vector2(width, ELEMENT_HEIGHT));
		elem.setText(text);
		elem.setStyle(MenuButton.ButtonStyle.SLIDER);
		elem.setAction(action);
		elements.add(elem);
		
		// The scroll range is the list height beyond the visible height, floored at zero. With
		// ratio 1, five elements of 68 in a 200-high box give 140, while two elements give zero
		// and no scrolling.
		maxShift = elements.size*ELEMENT_HEIGHT - height;
		maxShift = (maxShift < 0) ? 0 : maxShift;
	}
	
	
	// Getters
	@Override
	public Vector2 getRelativePos() {
		return relativePos;
	}

	// Render
	public void render(SpriteBatch batch) {
		
		// The batch is ended so the ShapeRenderer can draw the filled area and the hitbox outline.
		// It is restarted before the clipped buttons are drawn.
		batch.flush();
		batch.end();
		
		sh.begin(ShapeRenderer.ShapeType.Filled);
		sh.setColor(Color.BLUE);
		
		sh.rect(absolutePos.x, absolutePos.y, width, height);
		sh.end();
		sh.begin(ShapeRenderer.ShapeType.Line);
		sh.setColor(Color.RED);
		hitbox.render(sh);
		sh.end();
		
		batch.begin();
		ScissorStack.pushScissors(scissors);
		
		Vector2 vTemp = new Vector2();
		for(int i = 0; i < elements.size; i++) {
			// Element i is stacked down from the top edge, so at shift 0 element 0 fills the top
			// band. A larger shift moves every element up to reveal later ones.
			float elemHeight = absolutePos.y + height - (i+1)*ELEMENT_HEIGHT + shift;
			vTemp.set(absolutePos.x, elemHeight);
			MenuButton btnTemp = elements.get(i);
			btnTemp.render(batch, vTemp);
		}
		
		// Flushing before popping submits the button draws while the clip is still on.
		batch.flush();
		ScissorStack.popScissors();
		
		
	}

	@Override
	public void render(SpriteBatch batch, Vector2 absolutePos) {
		setAbsolutePos(absolutePos);
		render(batch);
	}


	@Override
	public boolean check(Vector2 click) {
		
		boolean out = false;
		boolean hit = hitbox.detect(click);
		
		if(hit && !dragging) { // Detect -> not dragging: init drag
			vClick.set(click);
			Gdx.app.log(TAG, "Slider touchDown");
			
			dragging = true;
			dragOrigShift = shift;
			dragOrigY = click.y;
			
			boolClick = true;
			// Cancelling first keeps a timer left over from an earlier touch from clearing the new
			// flag early.
			taskClick.cancel();
			Timer.schedule(taskClick, CLICK_DELAY);
			
			out = true;
		} else if (hit && dragging) { // Detect -> dragging: continue drag
			Gdx.app.log(TAG, "Slider touchDrag");
			
			float diff = click.y-dragOrigY;
			// The shift moves by the y distance travelled since touch-down and is kept within [0,
			// maxShift].
			float newShift = dragOrigShift + diff;
			
			if(newShift < 0) {
				newShift = 0;
			} else if (newShift > maxShift) {
				newShift = maxShift;
			}
			
			shift = newShift;
			
			out = true;
		} else if(!hit && dragging) { // No detect -> dragging: end drag and MAYBE EXECUTE
			Gdx.app.log(TAG, "Slider touchUp");
			
			dragging = false;
			
			if(boolClick) {
				for(MenuButton elem : elements) {
					if(elem.check(vClick)) {
						Gdx.app.log(TAG, "Clicked btn");
						break;
					}
				}
			}

			out = true;
		}
		return out;

	}
	
}

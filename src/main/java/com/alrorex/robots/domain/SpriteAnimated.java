/*
 * Drives a scene2d Image through animations defined as sequences of frame names. addAnimation
 * registers each animation and changeAnimation selects one by index. On each step, animationStep
 * advances the accumulated time and asks the selected animation for the current frame's name pair,
 * then swaps the Image's drawable only when the frame or the facing changes. Regions and drawables
 * come from the TextureAtlasSet cache, and a facing of -1 selects horizontally flipped regions.
 * SpriteData supplies the stage size and offsets and stores the current facing, which setPos uses
 * to mirror the horizontal offset.
 */
package com.alrorex.robots.domain;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.alrorex.robots.MyAnimation;
import com.alrorex.robots.screens.AbstractScreen;

import java.util.ArrayList;
import java.util.List;

public class SpriteAnimated {
    public Image img;
    private SpriteData data;
    private TextureAtlasSet textureAtlasSet;

    private String[] currentFrame;
    private int currentAnimation;
    private float animationStateTime;
    private List<MyAnimation> list_Animation;



    public SpriteAnimated( TextureAtlasSet atlasSet, Array<String[]> regionsNames, int playType, float dur, SpriteData data ) {
        // create animation

		this.textureAtlasSet = atlasSet;
		this.data = data;

		// The image starts with a null drawable, so it shows nothing until the first animationStep
		// sets a frame.
		img = new Image( (Drawable) null, Scaling.stretch );
		img.setSize( data.w_Stage, data.h_Stage );

		list_Animation = new ArrayList<MyAnimation>();
		animationStateTime = 0f;
		// The animation passed to the constructor becomes index 0 and is selected at once.
		addAnimation( regionsNames, playType, dur );
		changeAnimation( 0 );
    }

    /**
     * Each new animation gets the next list index, which is the index changeAnimation and
     * getAnimation use.
     */
    public void addAnimation(  Array<String[]> regionsNames, int playType, float dur  ){
		list_Animation.add( new MyAnimation( dur, regionsNames, playType ) );
    }

    // do one render step
    public void animationStep( float dt, int facing ) {

		// update animation state time
		animationStateTime += dt;

		// get current frame name of animation
    	String[] rawFramName = list_Animation.get( currentAnimation ).getKeyFrameName( animationStateTime );

    	// update graphics
    	if( isNewFrame( rawFramName ) || facing != data.facing ){

    		// Both the remembered frame and the facing are stored before the lookup, so the next
    		// step compares against this state.
    		currentFrame = rawFramName;
    		data.facing = facing;

			// Entry 0 of the frame name is the category and entry 1 is the region name, and the
			// vertical facing is fixed at 1. For example, facing -1 with the frame {"walk","f1"}
			// fetches the cached key "walk/f1_X".
			TextureRegion currentFrame = textureAtlasSet.getRegion( rawFramName[0], rawFramName[1], data.facing, 1 );

    		TextureRegionDrawable stepDrawable = textureAtlasSet.getDrawable( currentFrame );
    		img.setDrawable( stepDrawable );

    	}

    }

    /**
     * A null frame on either side counts as new, so the first step always sets a drawable;
     * otherwise entries are checked over the new frame's length.
     */
    private boolean isNewFrame( String[] frame ) {

    	if( frame == null || currentFrame == null ){
    		return true;
    	}

    	for (int i = 0; i < frame.length; i++) {
			if( frame[i] != currentFrame[i] ){
				return true;
			}
		}

    	return false;
    }

	/**
	 * Restarts the selected animation from time 0 without changing which animation is selected.
	 */
	public void animationReset(){
        animationStateTime = 0;
    }

	/**
	 * The index must be below the number of added animations, or the list lookup in the next
	 * animationStep throws.
	 */
	public void changeAnimation( int animation ){
        animationStateTime = 0;
        currentAnimation = animation;
    }


	public int getAnimation(){
        return currentAnimation;
    }

	/**
	 * The point (x, y) is the sprite's centre, and the horizontal offset is mirrored by facing.
	 * For example, x 100, w_Stage 40, offX_Stage 5 and facing -1 give 100 - 20 + 5 = 85.
	 */
	public void setPos( float x, float y ) {
		img.setX( x - (data.w_Stage / 2) - data.offX_Stage*data.facing );
		img.setY( y - (data.h_Stage / 2) - data.offY_Stage );
	}

	public void addToStage( final AbstractScreen screen ) {
		// The z_Base is stored as the actor's name before the screen's sortActors call.
		img.setName( String.valueOf( data.z_Base ) );
		screen.getStage().addActor( img );
		screen.sortActors();
	}


	/**
	 * Jumps to (x1, y1), glides to (x2, y2) over the duration, then calls itself again from a run
	 * action, so the loop has no stopping condition of its own.
	 */
	public void actionMoveLoop( final float x1, final float y1, final float x2, final float y2, final float duration ){

		img.addAction( Actions.sequence( Actions.moveTo( x1, y1), Actions.moveTo(x2, y2, duration),
				Actions.run( new Runnable() { public void run () {
			actionMoveLoop( x1, y1, x2, y2, duration);
	}}))); }



}

/*
 * Shows one atlas region as a stretched scene2d Image, placed by its centre point and flipped
 * horizontally by facing. The region category and name are remembered so that updateFacing and
 * setRegionFromString can fetch the matching flipped or unflipped region from the TextureAtlasSet
 * cache. SpriteData holds the stage size, offsets and facing. updateSize and updateOffset rewrite
 * the real and stage values together. The action methods queue scene2d fade and move actions on
 * the Image.
 */
package com.alrorex.robots.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.services.ManagerAssetLoader;

public class SpriteStatic {
    private String regionCategory, regionName;
    private TextureAtlasSet textureAtlasSet;
    private SpriteData data;
    private Image img;
    public Image getImage() { return img; }

    public SpriteStatic( TextureAtlasSet atlasSet, String regionCategory, String regionName, SpriteData data ) {

        this.data = data;
        this.regionCategory = regionCategory;
        this.regionName = regionName;
        this.textureAtlasSet = atlasSet;

        // Each construction logs the atlas set and the asset loader's list of loaded graphics.
        Gdx.app.log("LOADING", ""+atlasSet);
        Gdx.app.log("LOADING", ManagerAssetLoader.getInstance().showAllLoadedGraphics() );

        TextureRegion region = atlasSet.getRegion( regionCategory, regionName );
        this.img = new Image( atlasSet.getDrawable( region ), Scaling.stretch );
        this.img.setSize( data.w_Stage, data.h_Stage );

    }

    /**
     * Replaces the SpriteData and resizes the image to its stage size. The drawable and position
     * stay as they are until setRegionFromString, updateFacing or setPos runs.
     */
    public void updateData( SpriteData data ) {

        this.data = data;
        img.setSize(data.w_Stage, data.h_Stage);

    }

    public void setRegionFromString( String regionCategory, String regionName ){

        this.regionCategory = regionCategory;
        this.regionName = regionName;

        // Uses the current data.facing, so a region change keeps any horizontal flip; the vertical
        // facing is always 1.
        TextureRegion region = textureAtlasSet.getRegion( regionCategory, regionName, data.facing, 1 );
        TextureRegionDrawable drawable = textureAtlasSet.getDrawable( region );
        img.setDrawable( drawable );

    }

    public void setVisible( boolean visible ) {
        this.img.setVisible( visible );
    }

    public void addToStage( final AbstractScreen screen ) {

        // The z_Base is stored as the actor's name before the screen's sortActors call.
        img.setName( String.valueOf( data.z_Base ) );
        screen.getStage().addActor(img);
        screen.sortActors();

    }

    /**
     * Changes the SpriteData object itself, keeping the real and stage sizes in step. For example,
     * w 10 with RATIO_X 2 gives a w_Stage of 20.
     */
    public void updateSize( float w, float h ) {

        data.w_Real = w;
        data.h_Real = h;
        data.w_Stage = w*AbstractScreen.RATIO_X;
        data.h_Stage = h*AbstractScreen.RATIO_Y;

        img.setSize( data.w_Stage, data.h_Stage );

    }


    /**
     * Only the data changes here; the image moves only on the next setPos call, which reads the
     * new stage offsets.
     */
    public void updateOffset( float w, float h ) {

        data.offX_Real = w;
        data.offY_Real = h;
        data.offX_Stage = w*AbstractScreen.RATIO_X;
        data.offY_Stage = h*AbstractScreen.RATIO_Y;

    }

    public Vector2 getSizeStage(){
        // A new Vector2 is built on each call, so changing it leaves the data untouched.
        Vector2 sizeStage = new Vector2(data.w_Stage,data.h_Stage);
        return sizeStage;
    }


    /**
     * The facing is updated first so the drawable matches before positioning. For example, y 50,
     * h_Stage 30 and offY_Stage 4 give 50 - 15 - 4 = 31.
     */
    public void setPos( float x, float y, int facing ) {
        updateFacing( facing );
        img.setX( x - (data.w_Stage / 2) - data.offX_Stage*facing );
        img.setY( y - (data.h_Stage / 2) - data.offY_Stage );
    }

    public void setRot( float rotation ) {
        // The rotation is negated when facing left so the flipped image turns the mirrored way;
        // for example, 30 becomes -30.
        float angle = data.facing == -1 ? -rotation : rotation;
        img.setRotation( angle );
    }

    public void updateFacing( int facing ){

        // The region is fetched again only when the facing actually changes, so repeated setPos
        // calls with the same facing leave the drawable alone.
        if (data.facing != facing) {
            data.facing = facing;

            TextureRegion region = textureAtlasSet.getRegion( regionCategory, regionName, data.facing, 1 );
            img.setDrawable( textureAtlasSet.getDrawable( region ) );
        }

    }

    public void setOrigin(float x, float y) {
        // In scene2d the origin is relative to the image's lower-left corner and is the point that
        // rotation turns about.
        this.img.setOrigin( x, y );
    }



    // --------------------------- ACTION METHODS


    public void actionAscend( float duration, int distance ){

        // The image is made transparent and dropped by the distance at once. It then fades in
        // while rising back the same distance, so it ends where it started.
        Color color = img.getColor();
        color.a = 0;
        img.setColor( color );

        img.addAction(
                Actions.sequence(
                        Actions.moveBy(0, -distance), Actions.parallel(Actions.fadeIn(duration), Actions.moveBy(0, distance, duration))
                )
        ); }

    public void actionPickupDrop() {
        Color color = img.getColor();
        color.a = 0;
        img.setColor( color );

        // The image lifts 5 units while transparent, fades in, drops 5 over 0.5 s, then bounces up
        // 1 and down 1 over 0.1 s each. The net vertical change is zero.
        img.addAction( Actions.sequence(
                Actions.moveBy(0, 5), Actions.fadeIn( 0.5f ),
                Actions.moveBy(0, -5, 0.5f, Interpolation.exp10In),
                Actions.moveBy(0, 1, 0.1f, Interpolation.fade ),
                Actions.moveBy(0, -1, 0.1f, Interpolation.pow2)
            )
        );
    }


    public void actionFadeIn( float duration ){
        // The fade runs from whatever alpha the image currently has.
        img.addAction(  Actions.fadeIn( duration ) );
    }

    public void actionFadeOut( float duration ){
        Color color = img.getColor();
        // Alpha is forced to 1 first, so the fade always runs from fully opaque to transparent.
        color.a = 1;
        img.setColor( color );

        img.addAction(  Actions.fadeOut( duration ) );
    }

    public void actionHide( float delay, float duration ){

        Color color = img.getColor();
        // With alpha set to 0, the image stays invisible for the delay and then fades in over the
        // duration.
        color.a = 0;
        img.setColor( color );

        img.addAction( Actions.sequence( Actions.delay( delay ), Actions.fadeIn( duration ) ) ) ;
    }


    public void actionCloudMove( final float x1, final float y1, final float x2, final float y2, final float duration, boolean teleport )
    {
        // With teleport true the cloud jumps to (x1, y1); otherwise it moves almost at once to a
        // random point. That point has x from -70 to 99 (nextInt(170) - 70) and y from 51 to 75
        // (75 - nextInt(25)).
        if( teleport ) {
            img.addAction( Actions.moveTo(  x1, y1 ) );
        } else {
            img.addAction( Actions.moveTo(  AbstractScreen.random.nextInt(170)-70, 75-AbstractScreen.random.nextInt(25), 0.001f ) );
        }

        img.addAction( Actions.sequence(
                Actions.moveTo(  x2, y2, duration ),
                Actions.run( new Runnable() { public void run () { actionCloudMove( x1, y1, x2, y2, duration, true ); } } ) ) );
    }



}

/*
 * Shows an animated character over a fixed background, with touch regions and on-screen buttons
 * that start its animations and open other screens. The constructor loads the button and
 * background textures through an atlas, registers named sounds, builds one FileAnimation per
 * motion, hands everything to a SurfaceRenderer, starts rendering and plays the prologue.
 * onTouchDown stops all animations and starts one, recording its number in mStatus, or opens
 * another screen. For the Photo button it turns mStatus and FileAnimation.mCurrent into a frame
 * file path through framePatterns. The surface callbacks create, flag and stop a
 * GameBackGroundThread, which the touch handlers also flag.
 */
package talking.toy.pretty.girl.main;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Random;

import talking.toy.pretty.girl.CandroidSurfaceView;
import talking.toy.pretty.girl.background.Background;
import talking.toy.pretty.girl.background.FixedBackground;
import talking.toy.pretty.girl.background.MultibleBackground;
import talking.toy.pretty.girl.game.GameActivity;
import talking.toy.pretty.girl.renderable.FileAnimation;
import talking.toy.pretty.girl.renderable.Sprite;
import talking.toy.pretty.girl.renderer.SurfaceRenderer;
import talking.toy.pretty.girl.sound.SFXManager;
import talking.toy.pretty.girl.texture.Texture;
import talking.toy.pretty.girl.texture.TextureAtlas;
import talking.toy.pretty.girl.texture.TextureManager;

public class MySurfaceView extends CandroidSurfaceView {

	/**
	 * The frame file pattern of each animation. Its integer keys are the mStatus values, and
	 * every status assigned in this class must have an entry or the photo path gets no file name.
	 */
	public HashMap<Integer, String> framePatterns = new HashMap<Integer, String>();
	/**
	 * The only texture shown in the background: it is wrapped by bluescreen, which is the single
	 * layer of allinone.
	 */
	private Texture blueBackground;

	/**
	 * Button images, loaded together through the atlas in the constructor; each one is paired with
	 * the Sprite below that addButton creates from it.
	 */
	private Texture btnAction1;
	private Texture btnAction2;
	private Texture btnAction3;
	private Texture btnAction4;
	private Texture btnAction5;
	private Texture btnActiontip;
	private Texture btnGame;
	private Texture btnPhoto;
	private Texture btnMore;
	/**
	 * Created and placed by addButton; onTouchDown hit-tests each one with pointOnSprite, so these
	 * must be set before any touch arrives.
	 */
	private Sprite btnAction1_spt;
	private Sprite btnAction2_spt;
	private Sprite btnAction3_spt;
	private Sprite btnAction4_spt;
	private Sprite btnAction5_spt;
	private Sprite btnActionTip_spt;
	private Sprite btnGame_spt;
	private Sprite btnPhoto_spt;
	private Sprite btnMore_spt;

	/**
	 * Created in loadSound and copied into each sounding animation by loadAnimation; stopAnimation
	 * stops its sounds by the same names.
	 */
	private SFXManager sfx;
	public DisplayMetrics dismetric;
	FixedBackground bluescreen;
	/**
	 * Turns a touch point into a region code; onTouchDown handles codes 1 to 5 and lets any other
	 * result fall through to the button checks.
	 */
	private PointingStick ps;
	MultibleBackground allinone;

	private SurfaceRenderer spriteRenderer;

	/**
	 * Assigned in surfaceCreated and replaced by a new thread each time the surface is created.
	 * The touch handlers call it, so they rely on the surface having been created first.
	 */
	public GameBackGroundThread gThread;
	MainActivity mcontext;
	/**
	 * Built in loadAnimation and stopped right after creation, so none plays until a handler or
	 * runIdleAction calls start().
	 */
	FileAnimation petAni_prologue;
	FileAnimation petAni_laugh;
	public FileAnimation petAni_listen;
	public FileAnimation petAni_speak;
	FileAnimation petAni_left;
	FileAnimation petAni_head1;
	FileAnimation petAni_head2;
	FileAnimation petAni_right;
	FileAnimation petAni_turnr;
	FileAnimation petAni_turnl;
	public FileAnimation petAni_idle1;
	FileAnimation petAni_idle2;
	FileAnimation petAni_idle3;
	FileAnimation petAni_action1;
	FileAnimation petAni_action2;
	FileAnimation petAni_action3;
	FileAnimation petAni_action4;
	FileAnimation petAni_action5;

	/**
	 * When false, onTouchDown answers only the Photo button. The constructor sets it false for the
	 * prologue, and the Game button sets it false as well.
	 */
	public boolean controlsUnlocked = true;
	/**
	 * Frame counts: each array below is sized from the count just above it, and the matching loop
	 * in loadAnimation fills exactly that many numbered files, starting from 000.
	 */
	int IMG_ACTION1 = 97;
	Texture[] petTexture_action1 = new Texture[IMG_ACTION1];

	int IMG_ACTION2 = 139;
	Texture[] petTexture_action2 = new Texture[IMG_ACTION2];

	int IMG_ACTION3 = 87;
	Texture[] petTexture_action3 = new Texture[IMG_ACTION3];

	int IMG_ACTION4 = 38;
	Texture[] petTexture_action4 = new Texture[IMG_ACTION4];

	int IMG_ACTION5 = 76;
	Texture[] petTexture_action5 = new Texture[IMG_ACTION5];

	int IMG_IDLE1 = 30;
	Texture[] petTexture_idle1 = new Texture[IMG_IDLE1];

	int IMG_IDLE2 = 23;
	Texture[] petTexture_idle2 = new Texture[IMG_IDLE2];

	/**
	 * A one-frame animation whose single file is named without a number, so loadAnimation sets it
	 * directly instead of looping.
	 */
	int IMG_IDLE3 = 1;
	Texture[] petTexture_idle3 = new Texture[IMG_IDLE3];

	int IMG_PROLOGUE = 55;
	Texture[] petTexture_prologue = new Texture[IMG_PROLOGUE];

	int IMG_LEFT = 25;
	Texture[] petTexture_left = new Texture[IMG_LEFT];

	int IMG_RIGHT = 22;
	Texture[] petTexture_right = new Texture[IMG_RIGHT];

	int IMG_LAUGH = 23;
	Texture[] petTexture_laugh = new Texture[IMG_LAUGH];

	int IMG_HEAD1 = 25;
	Texture[] petTexture_head1 = new Texture[IMG_HEAD1];

	int IMG_HEAD2 = 25;
	Texture[] petTexture_head2 = new Texture[IMG_HEAD2];

	int IMG_TURNR = 34;
	Texture[] petTexture_turnr = new Texture[IMG_TURNR];

	int IMG_TURNL = 21;
	Texture[] petTexture_turnl = new Texture[IMG_TURNL];

	int IMG_LISTEN = 22;
	Texture[] petTexture_listen = new Texture[IMG_LISTEN];

	int IMG_SPEAK = 29;
	Texture[] petTexture_speak = new Texture[IMG_SPEAK];

	/**
	 * The order of steps matters. Sounds are loaded before animations, because loadAnimation
	 * copies sfx into them. Renderables are added and the map filled before setRendererAndStart.
	 * The prologue starts only after the renderer runs.
	 */
	public MySurfaceView(Context context, DisplayMetrics dismetric) {

		super(context, dismetric);
		// The context must be a MainActivity, or this cast throws ClassCastException; stopRecord
		// and startActivity are called on it later.
		this.mcontext = (MainActivity) context;
		this.dismetric = dismetric;
		spriteRenderer = new SurfaceRenderer();
		TextureAtlas atlas = new TextureAtlas();
		blueBackground = new Texture("drawable/bg.jpg");
		atlas.addTexture(blueBackground);

		btnAction1 = new Texture("drawable/btn_act1_normal.png");
		atlas.addTexture(btnAction1);
		btnAction2 = new Texture("drawable/btn_act2_normal.png");
		atlas.addTexture(btnAction2);
		btnAction3 = new Texture("drawable/btn_act3_normal.png");
		atlas.addTexture(btnAction3);
		btnAction4 = new Texture("drawable/btn_act4_normal.png");
		atlas.addTexture(btnAction4);
		btnAction5 = new Texture("drawable/btn_act5_normal.png");
		atlas.addTexture(btnAction5);
		btnActiontip = new Texture("drawable/btn_tip_normal.png");
		atlas.addTexture(btnActiontip);
		btnGame = new Texture("drawable/game.png");
		atlas.addTexture(btnGame);
		btnPhoto = new Texture("drawable/camera.png");
		atlas.addTexture(btnPhoto);
		btnMore = new Texture("drawable/more.png");
		atlas.addTexture(btnMore);

		// All background and button textures are added to the atlas before this single load call;
		// the animation frames are created separately as plain Textures in loadAnimation.
		TextureManager.load(context, atlas);
		// Must run before loadAnimation: each animation takes the sfx reference at build time, so
		// swapping these two calls would hand the animations a null sound manager.
		loadSound();
		loadAnimation();
		bluescreen = new FixedBackground(blueBackground, dismetric);
		ps = new PointingStick(dismetric);
		// One background layer only; MultibleBackground takes an array, so more layers would be
		// listed here.
		Background[] backgrounds = { bluescreen };
		allinone = new MultibleBackground(backgrounds);
		rDialog = new RateDialog(mcontext);

		// Every animation is registered with the renderer once, here; playing one is then a matter
		// of start and stop, never adding or removing.
		spriteRenderer.addRenderable(petAni_action1);
		spriteRenderer.addRenderable(petAni_action2);
		spriteRenderer.addRenderable(petAni_action3);
		spriteRenderer.addRenderable(petAni_action4);
		spriteRenderer.addRenderable(petAni_action5);

		spriteRenderer.addRenderable(petAni_prologue);
		spriteRenderer.addRenderable(petAni_laugh);
		spriteRenderer.addRenderable(petAni_left);
		spriteRenderer.addRenderable(petAni_head1);
		spriteRenderer.addRenderable(petAni_head2);
		spriteRenderer.addRenderable(petAni_right);
		spriteRenderer.addRenderable(petAni_turnl);
		spriteRenderer.addRenderable(petAni_turnr);
		spriteRenderer.addRenderable(petAni_listen);
		spriteRenderer.addRenderable(petAni_speak);

		spriteRenderer.addRenderable(petAni_idle1);
		spriteRenderer.addRenderable(petAni_idle2);
		spriteRenderer.addRenderable(petAni_idle3);

		// Buttons are placed only after the animations are registered; initMap fills framePatterns
		// before any touch can need it.
		addButton();
		initMap();
		spriteRenderer.setBackground(allinone);

		setRendererAndStart(spriteRenderer);

		// controlsUnlocked starts true, so this block always runs once per view. It locks the
		// controls while the prologue plays (only Photo answers then), and sets mStatus to 12 so
		// the photo lookup resolves to prologue frames.
		if (controlsUnlocked == true) {
			controlsUnlocked = false;
			petAni_prologue.start();
			mStatus = 12;
		}
	}

	/**
	 * Places the nine button sprites in one of three layouts chosen by GameUtil.bitmpScaleY, and
	 * adds each to the renderer. The six action buttons sit in two columns near the bottom
	 * corners. Photo goes at the top left, Game and More at the top right.
	 */
	private void addButton() {
		// Scale below 1: buttons are 300, 215 and 130 scaled units above the bottom. Example:
		// heightPixels 800 and scaleY 0.8 give action1 y = (int)(800 - 300 * 0.8) = 560.
		if (GameUtil.bitmpScaleY - 1.0f < 0) {
			btnAction1_spt = new Sprite(btnAction1,
					(int) (5.0f * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 300.0f
							* GameUtil.bitmpScaleY));
			spriteRenderer.addRenderable(btnAction1_spt);

			btnAction2_spt = new Sprite(btnAction2,
					(int) (5.0f * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 215.0f
							* GameUtil.bitmpScaleY));
			spriteRenderer.addRenderable(btnAction2_spt);

			btnAction3_spt = new Sprite(btnAction3,
					(int) (5.0f * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 130.0f
							* GameUtil.bitmpScaleY));
			spriteRenderer.addRenderable(btnAction3_spt);

			btnAction4_spt = new Sprite(btnAction4, (int) (dismetric.widthPixels - 90.0f
					* GameUtil.bitmpScaleX), (int) (dismetric.heightPixels - 300f * GameUtil.bitmpScaleY));
			spriteRenderer.addRenderable(btnAction4_spt);

			btnAction5_spt = new Sprite(btnAction5, (int) (dismetric.widthPixels - 90.0f
					* GameUtil.bitmpScaleX), (int) (dismetric.heightPixels - 215f * GameUtil.bitmpScaleY));
			spriteRenderer.addRenderable(btnAction5_spt);

			btnActionTip_spt = new Sprite(btnActiontip,
					(int) (dismetric.widthPixels - 90.0f * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 130f * GameUtil.bitmpScaleY));
			spriteRenderer.addRenderable(btnActionTip_spt);

			btnMore_spt = new Sprite(btnMore,(int) (dismetric.widthPixels - 90.0f* GameUtil.bitmpScaleX ),(int)(90.0f* GameUtil.bitmpScaleY));
			spriteRenderer.addRenderable(btnMore_spt);

			
			btnGame_spt = new Sprite(btnGame,(int) (dismetric.widthPixels - 90.0f* GameUtil.bitmpScaleX ),(int)(5.0f* GameUtil.bitmpScaleY));
			spriteRenderer.addRenderable(btnGame_spt);
			
			btnPhoto_spt = new Sprite(btnPhoto, (int) (5.0f * GameUtil.bitmpScaleX),
					(int) (5.0f * GameUtil.bitmpScaleY));
			spriteRenderer.addRenderable(btnPhoto_spt);

		} else {
			// Only reached when scaleY is at least 1, so this branch is taken exactly when scaleY
			// equals 1.0. It uses 240/170/100 offsets from the bottom and a right column 70 units
			// in from the edge.
			if ((GameUtil.bitmpScaleY - 1.0f) <= 0) {

				btnAction1_spt = new Sprite(btnAction1,
						(int) (10.0f * GameUtil.bitmpScaleX),
						(int) (dismetric.heightPixels - 240.0f
								* GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnAction1_spt);

				btnAction2_spt = new Sprite(btnAction2,
						(int) (10.0f * GameUtil.bitmpScaleX),
						(int) (dismetric.heightPixels - 170.0f
								* GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnAction2_spt);

				btnAction3_spt = new Sprite(btnAction3,
						(int) (10.0f * GameUtil.bitmpScaleX),
						(int) (dismetric.heightPixels - 100.0f
								* GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnAction3_spt);

				btnAction4_spt = new Sprite(btnAction4, (int) (dismetric.widthPixels - 70.0f
						* GameUtil.bitmpScaleX), (int) (dismetric.heightPixels - 240f * GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnAction4_spt);

				btnAction5_spt = new Sprite(btnAction5, (int) (dismetric.widthPixels - 70.0f
						* GameUtil.bitmpScaleX), (int) (dismetric.heightPixels - 170f * GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnAction5_spt);

				btnActionTip_spt = new Sprite(btnActiontip, (int) (dismetric.widthPixels - 70.0f * GameUtil.bitmpScaleX),
						(int) (dismetric.heightPixels - 100f * GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnActionTip_spt);

				btnMore_spt = new Sprite(btnMore,(int) (dismetric.widthPixels - 70.0f* GameUtil.bitmpScaleX ),(int)(80.0f* GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnMore_spt);
				
				btnGame_spt = new Sprite(btnGame,(int) (dismetric.widthPixels - 70.0f* GameUtil.bitmpScaleX ),(int)(10.0f* GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnGame_spt);
				
				btnPhoto_spt = new Sprite(btnPhoto, (int) (10.0f * GameUtil.bitmpScaleX),
						(int) (15.0f * GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnPhoto_spt);

			} else {
				// Scale above 1: same left column and Photo position as the 1.0 layout. The right
				// column moves to 55 units from the edge, with More at 65 and Game at 15 from the
				// top.
				btnAction1_spt = new Sprite(btnAction1,
						(int) (10.0f * GameUtil.bitmpScaleX),
						(int) (dismetric.heightPixels - 240.0f
								* GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnAction1_spt);

				btnAction2_spt = new Sprite(btnAction2,
						(int) (10.0f * GameUtil.bitmpScaleX),
						(int) (dismetric.heightPixels - 170.0f
								* GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnAction2_spt);

				btnAction3_spt = new Sprite(btnAction3,
						(int) (10.0f * GameUtil.bitmpScaleX),
						(int) (dismetric.heightPixels - 100.0f
								* GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnAction3_spt);

				btnAction4_spt = new Sprite(btnAction4, (int) (dismetric.widthPixels - 55.0f
						* GameUtil.bitmpScaleX), (int) (dismetric.heightPixels - 240f * GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnAction4_spt);

				btnAction5_spt = new Sprite(btnAction5, (int) (dismetric.widthPixels - 55.0f
						* GameUtil.bitmpScaleX), (int) (dismetric.heightPixels - 170f * GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnAction5_spt);

				btnActionTip_spt = new Sprite(btnActiontip, (int) (dismetric.widthPixels - 55.0f * GameUtil.bitmpScaleX),
						(int) (dismetric.heightPixels - 100f * GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnActionTip_spt);

				btnMore_spt = new Sprite(btnMore,(int) (dismetric.widthPixels - 55.0f* GameUtil.bitmpScaleX ),(int)(65.0f* GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnMore_spt);
				
				btnGame_spt = new Sprite(btnGame,(int) (dismetric.widthPixels - 55.0f* GameUtil.bitmpScaleX ),(int)(15.0f* GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnGame_spt);
				
				btnPhoto_spt = new Sprite(btnPhoto, (int) (10.0f * GameUtil.bitmpScaleX),
						(int) (15.0f * GameUtil.bitmpScaleY));
				spriteRenderer.addRenderable(btnPhoto_spt);

			}
		}
	}

	// Maps each animation status to its frame file pattern.
	private void initMap() {
		// Keys are the mStatus values the handlers set, and each pattern must match the path used
		// in loadAnimation for that animation. Otherwise the photo path names a different frame
		// than the one shown.
		framePatterns.put(13, "animation/speak/speak_%03d.png");
		framePatterns.put(12, "animation/prologue/prologue_%03d.png");
		framePatterns.put(1, "animation/turnl/turnleft_%03d.png");
		framePatterns.put(2, "animation/turnr/turnright_%03d.png");
		framePatterns.put(3, "animation/head1/touchhand1_%03d.png");
		framePatterns.put(16, "animation/head2/touchhand2_%03d.png");
		framePatterns.put(4, "animation/belly/touchbelly_%03d.png");
		framePatterns.put(5, "animation/feet/touchfeet1_%03d.png");
		framePatterns.put(6, "animation/feet2/touchfeet2_%03d.png");
		framePatterns.put(7, "animation/action1/action1_%03d.png");
		framePatterns.put(8, "animation/action2/action2_%03d.png");
		framePatterns.put(9, "animation/action3/action3_%03d.png");
		framePatterns.put(10, "animation/action4/action4_%03d.png");
		framePatterns.put(11, "animation/action5/action5_%03d.png");

		
		framePatterns.put(0, "animation/idle1/idle1_%03d.png");
		framePatterns.put(14, "animation/idle2/idle2_%03d.png");
		framePatterns.put(15, "animation/idle3/idle3.png"); // its one frame, named without a number
	}

	/**
	 * The number of the animation started last, used only as a key into framePatterns. It is
	 * public, so code elsewhere may set it too.
	 */
	public int mStatus;
	/**
	 * The last photo path built; it is kept between touches, so an unmatched mStatus reuses the
	 * previous path, or null.
	 */
	private String fileName;

	/**
	 * Builds each animation from numbered frame files at full screen size. Each is stopped at
	 * once, and the sounding ones get the shared sfx plus soundlist entries whose values are names
	 * registered in loadSound. Listen and speak are set to repeat; idle, listen and speak get no
	 * sounds.
	 */
	private void loadAnimation() {

		// %03d pads the index to three digits: i = 7 gives "animation/action1/action1_007.png",
		// and the last of the 97 frames is action1_096.png.
		for (int i = 0; i < IMG_ACTION1; i++) {
			petTexture_action1[i] = new Texture(String.format(
					"animation/action1/action1_%03d.png", i));
		}
		petAni_action1 = new FileAnimation(mcontext, petTexture_action1,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_action1.stop();
		petAni_action1.sfx = sfx;
		petAni_action1.soundlist.put("1", "ACTION1");

		for (int i = 0; i < IMG_ACTION2; i++) {
			petTexture_action2[i] = new Texture(String.format(
					"animation/action2/action2_%03d.png", i));
		}
		petAni_action2 = new FileAnimation(mcontext, petTexture_action2,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_action2.stop();
		petAni_action2.sfx = sfx;
		petAni_action2.soundlist.put("8", "ACTION2");
		// This animation carries two soundlist entries, each naming a different registered sound;
		// stopAnimation stops both names.
		petAni_action2.soundlist.put("68", "ACTION2_69");

		for (int i = 0; i < IMG_ACTION3; i++) {
			petTexture_action3[i] = new Texture(String.format(
					"animation/action3/action3_%03d.png", i));
		}
		petAni_action3 = new FileAnimation(mcontext, petTexture_action3,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_action3.stop();
		petAni_action3.sfx = sfx;
		petAni_action3.soundlist.put("1", "ACTION3");

		for (int i = 0; i < IMG_ACTION4; i++) {
			petTexture_action4[i] = new Texture(String.format(
					"animation/action4/action4_%03d.png", i));
		}
		petAni_action4 = new FileAnimation(mcontext, petTexture_action4,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_action4.stop();
		petAni_action4.sfx = sfx;
		petAni_action4.soundlist.put("1", "ACTION4");

		for (int i = 0; i < IMG_ACTION5; i++) {
			petTexture_action5[i] = new Texture(String.format(
					"animation/action5/action5_%03d.png", i));
		}
		petAni_action5 = new FileAnimation(mcontext, petTexture_action5,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_action5.stop();
		petAni_action5.sfx = sfx;
		petAni_action5.soundlist.put("1", "ACTION5");
		petAni_action5.soundlist.put("37", "ACTION5_37");

		for (int i = 0; i < IMG_IDLE1; i++) {
			petTexture_idle1[i] = new Texture(String.format(
					"animation/idle1/idle1_%03d.png", i));
		}
		petAni_idle1 = new FileAnimation(mcontext, petTexture_idle1,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_idle1.stop();

		for (int i = 0; i < IMG_IDLE2; i++) {
			petTexture_idle2[i] = new Texture(String.format(
					"animation/idle2/idle2_%03d.png", i));
		}
		petAni_idle2 = new FileAnimation(mcontext, petTexture_idle2,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_idle2.stop();

		// The single idle3 frame; its path must stay equal to framePatterns key 15, which has no
		// number to format.
		petTexture_idle3[0] = new Texture("animation/idle3/idle3.png");
		petAni_idle3 = new FileAnimation(mcontext, petTexture_idle3,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_idle3.stop();

		for (int i = 0; i < IMG_PROLOGUE; i++) {
			petTexture_prologue[i] = new Texture(String.format(
					"animation/prologue/prologue_%03d.png", i));
		}
		petAni_prologue = new FileAnimation(mcontext, petTexture_prologue,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_prologue.stop();
		petAni_prologue.sfx = sfx;
		petAni_prologue.soundlist.put("2", "PROLOGUE");

		// The "left" animation reads the feet frames, matching framePatterns key 5, which the left
		// region handler sets.
		for (int i = 0; i < IMG_LEFT; i++) {
			petTexture_left[i] = new Texture(String.format(
					"animation/feet/touchfeet1_%03d.png", i));
		}
		petAni_left = new FileAnimation(mcontext, petTexture_left,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_left.stop();
		petAni_left.sfx = sfx;
		petAni_left.soundlist.put("1", "LEFT");

		for (int i = 0; i < IMG_RIGHT; i++) {
			petTexture_right[i] = new Texture(String.format(
					"animation/feet2/touchfeet2_%03d.png", i));
		}
		petAni_right = new FileAnimation(mcontext, petTexture_right,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_right.stop();
		petAni_right.sfx = sfx;
		petAni_right.soundlist.put("2", "RIGHT");

		for (int i = 0; i < IMG_HEAD1; i++) {
			petTexture_head1[i] = new Texture(String.format(
					"animation/head1/touchhand1_%03d.png", i));
		}
		petAni_head1 = new FileAnimation(mcontext, petTexture_head1,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_head1.stop();
		petAni_head1.sfx = sfx;
		petAni_head1.soundlist.put("2", "HEAD");

		for (int i = 0; i < IMG_HEAD2; i++) {
			petTexture_head2[i] = new Texture(String.format(
					"animation/head2/touchhand2_%03d.png", i));
		}
		petAni_head2 = new FileAnimation(mcontext, petTexture_head2,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_head2.stop();
		petAni_head2.sfx = sfx;
		petAni_head2.soundlist.put("2", "HEAD2");

		for (int i = 0; i < IMG_LAUGH; i++) {
			petTexture_laugh[i] = new Texture(String.format(
					"animation/belly/touchbelly_%03d.png", i));
		}
		petAni_laugh = new FileAnimation(mcontext, petTexture_laugh,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_laugh.stop();
		petAni_laugh.sfx = sfx;
		petAni_laugh.soundlist.put("2", "LAUGH");

		for (int i = 0; i < IMG_TURNR; i++) {
			petTexture_turnr[i] = new Texture(String.format(
					"animation/turnr/turnright_%03d.png", i));
		}
		petAni_turnr = new FileAnimation(mcontext, petTexture_turnr,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_turnr.stop();
		petAni_turnr.sfx = sfx;
		petAni_turnr.soundlist.put("0", "TURNR");

		for (int i = 0; i < IMG_TURNL; i++) {
			petTexture_turnl[i] = new Texture(String.format(
					"animation/turnl/turnleft_%03d.png", i));
		}
		petAni_turnl = new FileAnimation(mcontext, petTexture_turnl,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_turnl.stop();
		petAni_turnl.sfx = sfx;
		petAni_turnl.soundlist.put("0", "TURNL");

		for (int i = 0; i < IMG_LISTEN; i++) {
			petTexture_listen[i] = new Texture(String.format(
					"animation/listen/listen_%03d.png", i));
		}
		petAni_listen = new FileAnimation(mcontext, petTexture_listen,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_listen.stop();
		// Listen and speak repeat. They are the only animations here with no start call and no
		// mStatus value, so starting them is left to the public fields.
		petAni_listen.setRepeat();

		for (int i = 0; i < IMG_SPEAK; i++) {
			petTexture_speak[i] = new Texture(String.format(
					"animation/speak/speak_%03d.png", i));
		}
		petAni_speak = new FileAnimation(mcontext, petTexture_speak,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_speak.stop();
		petAni_speak.setRepeat();
	}

	/**
	 * Registers each sound name with its ogg asset. Every name used in loadAnimation's soundlist
	 * values and in stopAnimation must be added here.
	 */
	private void loadSound() {
		sfx = new SFXManager(mcontext);
		sfx.addSound("PROLOGUE", "sounds/prologue.ogg");
		sfx.addSound("ACTION1", "sounds/action1.ogg");
		sfx.addSound("ACTION2", "sounds/action2.ogg");
		sfx.addSound("ACTION2_69", "sounds/action2_69.ogg");
		sfx.addSound("ACTION3", "sounds/action3.ogg");
		sfx.addSound("ACTION4", "sounds/action4.ogg");
		sfx.addSound("ACTION5", "sounds/action5.ogg");
		sfx.addSound("ACTION5_37", "sounds/action5_37.ogg");
		sfx.addSound("LEFT", "sounds/leftfoot.ogg");
		sfx.addSound("RIGHT", "sounds/rightfoot.ogg");
		sfx.addSound("LAUGH", "sounds/laugh.ogg");
		sfx.addSound("TURNL", "sounds/turnl.ogg");
		sfx.addSound("TURNR", "sounds/turnr.ogg");
		sfx.addSound("HEAD", "sounds/head1.ogg");
		sfx.addSound("HEAD2", "sounds/head2.ogg");
	}

	/**
	 * The handlers are checked in a fixed else-if order, so the first match wins. Photo comes
	 * first, then the ps regions 1, 5, 2, 3, 4, then the action buttons, Game, Tip and More. A
	 * touch on overlapping areas goes to the earliest. super.onTouchDown runs for every touch,
	 * handled or not.
	 */
	@Override
	public void onTouchDown(int x, int y, int pointer) {
		// Locked: only Photo is tested, so body regions and the other buttons do nothing while the
		// prologue plays or after Game is pressed.
		if (controlsUnlocked == false) {

			if (btnPhoto_spt.pointOnSprite(x, y)) {
				gThread.setStopFlag();
				mcontext.stopRecord();
				// The loop looks up only the key equal to mStatus, so it is the same as
				// framePatterns.get(mStatus) when mStatus is 0–16. For any other value fileName keeps its
				// previous value, which is null before the first match. Example: mStatus 7 with
				// FileAnimation.mCurrent 5 gives "animation/action1/action1_005.png".
				for (int i = 0; i < 17; i++) {
					if (i == mStatus) {
						// String.format ignores extra arguments, so key 15's numberless pattern
						// yields "animation/idle3/idle3.png" whatever mCurrent is.
						fileName = String.format(framePatterns.get(i),
								FileAnimation.mCurrent);
					}
				}
				// The path travels to PopActivity as the "bmpValue" extra; it can be null if no
				// status has matched yet.
				Intent intent = new Intent(mcontext, PopActivity.class);
				intent.putExtra("bmpValue", fileName);
				mcontext.startActivity(intent);
			}
		} else {
			if (btnPhoto_spt.pointOnSprite(x, y)) {
				gThread.setStopFlag();
				mcontext.stopRecord();
				for (int i = 0; i < 17; i++) {
					if (i == mStatus) {
						fileName = String.format(framePatterns.get(i),
								FileAnimation.mCurrent);
					}
				}
				Intent intent = new Intent(mcontext, PopActivity.class);
				intent.putExtra("bmpValue", fileName);
				mcontext.startActivity(intent);
			} else if (ps.touchLocale(x, y) == 1) {
				// Each animation handler follows the same order. It stops all animations and their
				// sounds first so only one plays. Then it starts the chosen one, records its
				// status, flags the thread and stops recording.
				stopAnimation();
				petAni_head1.start();
				mStatus = 3;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (ps.touchLocale(x, y) == 5) {
				stopAnimation();
				petAni_head2.start();
				mStatus = 16;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (ps.touchLocale(x, y) == 2) {
				stopAnimation();
				petAni_laugh.start();
				mStatus = 4;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (ps.touchLocale(x, y) == 3) {
				stopAnimation();
				petAni_left.start();
				mStatus = 5;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (ps.touchLocale(x, y) == 4) {

				stopAnimation();
				petAni_right.start();
				mStatus = 6;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (btnAction1_spt.pointOnSprite(x, y)) {
				stopAnimation();
				petAni_action1.start();
				mStatus = 7;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (btnAction2_spt.pointOnSprite(x, y)) {
				stopAnimation();
				petAni_action2.start();
				mStatus = 8;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (btnAction3_spt.pointOnSprite(x, y)) {
				stopAnimation();
				petAni_action3.start();
				mStatus = 9;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (btnAction4_spt.pointOnSprite(x, y)) {
				stopAnimation();
				petAni_action4.start();
				mStatus = 10;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (btnAction5_spt.pointOnSprite(x, y)) {
				stopAnimation();
				petAni_action5.start();
				mStatus = 11;
				gThread.setStopFlag();
				mcontext.stopRecord();
			}else if(btnGame_spt.pointOnSprite(x, y)) {
				// Locks the controls and launches GameActivity. It sets mStatus to 12, so a later
				// photo resolves to prologue frames. No animation is stopped here.
				controlsUnlocked = false; 
				gThread.setStopFlag();
				mcontext.stopRecord();
				
				Intent intent = new Intent(mcontext, GameActivity.class);
				mcontext.startActivity(intent);
				mStatus = 12;
		
				
			}
			else if (btnActionTip_spt.pointOnSprite(x, y)) {

				// The tip button stops recording and shows the rate dialog. Unlike the others it
				// does not flag the thread.
				mcontext.stopRecord();
				rDialog.show();
			}
			else if (btnMore_spt.pointOnSprite(x, y)) {
				// More flags the thread and stops recording before opening DialogActivity, without
				// changing mStatus or the animations.
				gThread.setStopFlag();
				mcontext.stopRecord();
				mcontext.startActivity(new Intent(mcontext, DialogActivity.class));
				
				
			}
		}
		super.onTouchDown(x, y, pointer);
	}

	/**
	 * Shared source for run; one instance is reused for every idle choice.
	 */
	private Random generator = new Random();
	private RateDialog rDialog;

	/**
	 * True when a random int is an exact multiple of rate, about one time in rate. Java's % keeps
	 * the sign, so -12 % 4 is 0 (true) and 7 % 4 is 3 (false). Any int % 1 is 0, so run(1) is
	 * always true; rate 0 throws ArithmeticException.
	 */
	public boolean run(int rate) {
		return generator.nextInt() % rate == 0;
	}

	/**
	 * Chooses an idle animation: idle3 with chance 1/4, else idle2 with 1/3 of the remaining 3/4
	 * (1/4 overall). Otherwise idle1 is always picked by run(1), giving 1/2. It starts one without
	 * stopping the others first.
	 */
	public void runIdleAction() {
		if (run(4)) {
			petAni_idle3.start();
			mStatus = 15;
		} else if (run(3)) {
			petAni_idle2.start();
			mStatus = 14;
		} else if (run(1)) {
			petAni_idle1.start();
			mStatus = 0;
		}
	}

	public void setReRender() {
		spriteRenderer.setReRender();
	}

	/**
	 * Stops every animation and every named sound registered in loadSound. Idle, listen and speak
	 * have no sounds, so only their animations are stopped.
	 */
	public void stopAnimation() {
		Log.e("aaa", "stopAnimation ++++++++++++++++++++++++++++++++++ ");
		petAni_action1.stop();
		sfx.stop("ACTION1");

		petAni_action2.stop();
		sfx.stop("ACTION2");
		sfx.stop("ACTION2_69");

		petAni_action3.stop();
		sfx.stop("ACTION3");

		petAni_action4.stop();
		sfx.stop("ACTION4");

		petAni_action5.stop();
		sfx.stop("ACTION5");
		sfx.stop("ACTION5_37");

		petAni_idle1.stop();
		petAni_idle2.stop();
		petAni_idle3.stop();

		petAni_prologue.stop();
		sfx.stop("PROLOGUE");

		petAni_left.stop();
		sfx.stop("LEFT");

		petAni_right.stop();
		sfx.stop("RIGHT");

		petAni_head1.stop();
		sfx.stop("HEAD");

		petAni_head2.stop();
		sfx.stop("HEAD2");

		petAni_laugh.stop();
		sfx.stop("LAUGH");

		petAni_turnr.stop();
		sfx.stop("TURNL");

		petAni_turnl.stop();
		sfx.stop("TURNR");

		petAni_listen.stop();
		petAni_speak.stop();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Only passes the change on to the superclass; the button layout is not recomputed for the
		// new size.
		super.surfaceChanged(holder, format, w, h);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		gThread = new GameBackGroundThread(this);

		gThread.start();
		gThread.setStopFlag();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		stopAnimation();
		onDestroy();
		gThread.setStopFlag();
		mcontext.stopRecord();
	}

}

/*
 * Runs a full-screen light activity whose screen shows one numbered effect at a time: a colored
 * screen light (20), a camera LED light (21), text displays (4, 5, 7, 9), a siren (2) and animated
 * bitmaps such as spiral, disco, candle, heart and love scenes. setEffect is the hub of the class.
 * It releases the previous effect's LED, bitmaps, siren player and animation callback, stores the
 * new effect number and configures the views for it. It then calls updateLayout for menus and the
 * countdown, and runs modeAnimation. Settings come from the activity's private preferences in
 * onCreate and go back to them in onPause, and onResume re-enters the default effect through
 * setEffect(0, ...). Public static accessors give the listener and runnable classes built with
 * this activity access to its private fields, and the lifecycle callbacks also feed the usage
 * tracker and move the ad view between its top and bottom holders.
 */
package com.selrirel.android.flashlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.nbpcorp.mobilead.sdk.MobileAdView;
import com.topnet999.update.UpdateManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.EasyTracker;
import unnamed.EventTask;
import unnamed.ScreenViewTask;
import unnamed.EmptyEventTask;
import unnamed.DispatchTask;
import unnamed.QueueThread;
import unnamed.MobileAdListener;
import unnamed.CameraFlash;
import unnamed.EffectPickerDialog;
import unnamed.BowMenuDialog;
import unnamed.DirChooserDialog;
import unnamed.CountdownTask;
import unnamed.SirenSoundListener;
import unnamed.FlashClickListener;
import unnamed.CameraModeListener;
import unnamed.OptionButtonListener;
import unnamed.TextViewFactory;
import unnamed.PrimaryButtonListener;
import unnamed.SecondaryButtonListener;
import unnamed.ThirdButtonListener;
import unnamed.FourthButtonListener;
import unnamed.AnimationEndListener;
import unnamed.ModeAnimationRunnable;
import unnamed.ScreenColorListener;
import unnamed.RedChannelListener;
import unnamed.FinishRunnable;
import unnamed.GestureListener;
import unnamed.AdEventListener;
import unnamed.AdLoadListener;
import unnamed.HideViewsRunnable;
import unnamed.SeekBarListener;
import unnamed.SettingsClickListener;
import unnamed.ModeClickListener;
import unnamed.AboutDialog;
import unnamed.ColorPickerDialog;
import unnamed.RatingYesListener;
import unnamed.RatingNoListener;
import unnamed.RatingCancelListener;

/**
 * All effect state lives in instance fields. An effect code of 0 passed to setEffect means the
 * default for the current mode, so after any setEffect call the stored effect is 21 in LED mode or
 * 20 in screen mode rather than 0.
 */
public class Flashlight extends Activity
{

	private ImageView imageView;// The background image to show
	private TextSwitcher textSwitcher;// Main view for displaying text
	private View menuButtons;// Layout for primary and secondary menu
	private View colorButton;// Button for changing screen color
	private ImageButton powerButton;// Button for turning on/off flashlight
	private FrameLayout tempFrame;// Placeholder for camera preview on
									// rotation change
	private TextView countdownText;// Text-view showing countdown number on
									// effect entry
	private ImageButton optionButton;// Button in screen mode allowing user to
										// get to the options menu
	private ImageView bottomRightIcon;// Options icon on the bottom right
										// (settings handler button, possibly the
										// color button)
	private ImageView bottomLeftIcon;// Options icon on the bottom left
										// (mostly brightness)
	private ImageButton flashButton; // Button switching between screen and
										// LED mode
	private View optionContainer; // Option container holding the speed bar
									// among other things
	private RelativeLayout topAdLayout; // AdView parent for when its on top of
										// the screen
	private RelativeLayout bottomAdLayout; // AdView parent for when its on the
											// bottom of the screen
	private SeekBar speedControl; // Speed bar for controlling the speed of
									// light attenuation, strobe, etc
	private View sirenContainer; // Container for the siren switch
	private View adProgress1; // Progress indicator shown while ads load
	private View adProgress2; // Second progress indicator shown while ads load
	private ToggleButton sirenToggle;// Toggle button for the extra sound
										// option for siren mode
	private View effectOptions; // Holder for effect options such as toggling
								// extra sound settings
	private View leftPanel; // Left panel showing color background
	private View rightPanel; // Right panel showing color background
	/**
	 * Runs countdownTask and modeAnimation on the main thread. startCountdown removes pending
	 * countdownTask posts before posting again, and releaseEffects removes pending modeAnimation
	 * posts.
	 */
	private Handler handler = new Handler();
	private String[] texts = new String[4]; // Texts edited in the four-field
											// text dialog
	private ArrayList textViews = new ArrayList(); // TextViews of the
													// TextSwitcher view
	private Random random = new Random();
	/**
	 * Frame index for drawLove and drawHeart. setEffect resets it to 0, each of those draw calls
	 * adds 1, and drawLove also wraps it modulo its frame divider.
	 */
	private int frameCounter;
	private int pendingFrames = 0;
	/**
	 * ARGB color of the screen light or text, stored as KEY_COLOR with white as the default.
	 */
	private int color;
	/**
	 * fadeLevel, animCount, animStep and reversing are read and written from outside through the
	 * static accessors. setEffect zeroes the three counters and clears reversing unless keepAnim
	 * is true.
	 */
	private int fadeLevel;
	private int animCount;
	private int animStep;
	/**
	 * Vertical flame scale passed to drawCandle; setEffect starts it at 1 for effects 10, 12 and
	 * 13.
	 */
	private float animScale;
	private boolean reversing;
	/**
	 * showText resets this to 0 whenever new text is shown; other classes set it through
	 * setTextWidth.
	 */
	private int textWidth;
	/**
	 * Current effect code, compared throughout to choose layouts, colors and dialogs.
	 */
	private int effect;
	/**
	 * Value set by startCountdown and read or changed by CountdownTask through the static
	 * accessors.
	 */
	private int countdown;
	/**
	 * Created only in setEffect for effect 2 and stopped, released and nulled by releaseEffects,
	 * so it is non-null only while the siren runs.
	 */
	private MediaPlayer sirenPlayer;
	/**
	 * Holds either a MobileAdView or an AdView built in initViews. showTopAd, showBottomAd and
	 * showEffectPicker detach it from its current parent before adding it elsewhere.
	 */
	private View adView;
	private GestureDetector gestureDetector;// The gesture detector which will
											// detect gestures and react to
											// those. Its a built in class
	private String brightnessModeKey = "screen_brightness_mode";

	/**
	 * Brightness level on a 0 to 255 scale, stored as KEY_BACKLIGHT; setBrightness keeps the raw
	 * value even when it clamps the window brightness.
	 */
	private int backlight;
	/**
	 * Primary text for the text effects, stored as KEY_TEXT; the help string resource is its
	 * default.
	 */
	private String text;
	/**
	 * Built once in onCreate and shown again on each showEffectPicker call.
	 */
	EffectPickerDialog effectPicker;
	/**
	 * Both dialogs are built lazily by showTextDialog: fieldsDialog for effect 7, textDialog for
	 * every other effect. onResume dismisses either if it is still showing.
	 */
	BowMenuDialog textDialog;
	DirChooserDialog fieldsDialog;
	/**
	 * Text size step, held between -15 and 15 by increaseTextSize and decreaseTextSize;
	 * computeTextSize multiplies it by a factor based on screen size.
	 */
	int textSizeStep;
	/**
	 * Siren sound switch, stored as KEY_SOUND; setSound applies it as volume on a running siren.
	 */
	private boolean soundOn;
	/**
	 * True for LED mode. Stored as KEY_CAMERA and used by setEffect(0, ...) to pick effect 21 over
	 * 20.
	 */
	private boolean cameraMode;
	private boolean cameraAvailable = false;// Whether or not the camera exists
											// and can be used for creating
											// flash
	private CameraFlash cameraFlash; // An object that captures preview of the
										// camera and enables flash-like mode
	private boolean flashOn = true;// If flash mode is on
	/**
	 * Set on back key down; onKeyUp acts only when this is true.
	 */
	private boolean backPressed = false;
	private String adConfig;
	/**
	 * 2 when the screen's long side exceeds 500 px (1024 px canvas, offsets scaled by 1.5), 1
	 * otherwise (680 px canvas). Set once by ensureCanvasBitmap.
	 */
	private int sizeClass;
	private int initialOffset = -100;
	private int lastOffset = initialOffset;
	/**
	 * Built by initViews on every call: a translation that centers the canvas on the display, then
	 * a scale about the display center.
	 */
	public Matrix screenMatrix;
	/**
	 * Half of the display width and height, refreshed by initViews.
	 */
	public int centerX;
	public int centerY;
	public MobileAdView mobileAdView;
	/**
	 * Ratio of the short screen side in dp to 320 dp, computed by updateScale.
	 */
	float scale;
	/**
	 * One bitmap shared by all draw methods. Each call clears and redraws it and returns the same
	 * object, so a returned frame changes when the next one is drawn.
	 */
	Bitmap canvasBitmap;
	/**
	 * Decoded lazily by drawCandle, drawLove and drawHeart and recycled by releaseEffects. Its
	 * null state is what tells drawLove and drawHeart to decode their frame bitmaps as well.
	 */
	Bitmap backgroundBitmap;
	/**
	 * Layer bitmaps: drawLove fills indexes 0 and 1, drawHeart fills 0 to 6. releaseEffects
	 * recycles and nulls every slot.
	 */
	Bitmap[] frameBitmaps = new Bitmap[10];
	/**
	 * Per-layer draw positions in canvas pixels, recomputed on every frame by drawLove and
	 * drawHeart.
	 */
	int[] offsetX = new int[10];
	int[] offsetY = new int[10];

	// Text size family..
	int[] textSizeOffsets;
	/**
	 * Alpha values (0 to 255) for the overlay controls while the screen light is on. turnOffFlash
	 * and effect 21 set them back to 255.
	 */
	private static int FLASH_BUTTON_ALPHA = 52;
	private static int OPTION_BUTTON_ALPHA = 117;
	private static int POWER_BUTTON_ALPHA = 117;
	private static int SIDE_BUTTON_ALPHA = 36;
	/**
	 * The marquee, blink and fade tables have 15 entries each.
	 */
	private static int[] MARQUEE_DELAYS = { 140, 120, 100, 80, 60, 40, 40, 30, 30, 30, 30, 30, 30, 30, 30 };
	/**
	 * Parallel to MARQUEE_DELAYS: entry i pairs a delay with a step, for example index 14 pairs 30
	 * with 12.
	 */
	private static int[] MARQUEE_STEPS = { 1, 1, 1, 1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 10, 12 };
	/**
	 * Delays fall from 1500 at index 0 to 60 at index 14.
	 */
	private static int[] BLINK_DELAYS = { 1500, 1200, 1100, 1000, 800, 700, 600, 500, 400, 300, 200, 150, 120, 100, 60 };
	/**
	 * Step sizes grow from 2 at index 0 to 70 at index 14.
	 */
	private static int[] FADE_STEPS = { 2, 4, 6, 8, 10, 15, 20, 25, 30, 35, 40, 45, 50, 60, 70 };
	/**
	 * Opaque ARGB colors, all with 0xFF as the alpha byte.
	 */
	private static int[] COLOR_PRESETS = { 0xFFFF0000, 0xFFFFA500, 0xFFFFFF00, 0xFF008000, 0xFF0000FF, 0xFF800080 };
	/**
	 * hideOptions sets 0. updateLayout handles 1 (menu and top ad shown), 2 (menu hidden, ad
	 * hidden unless landscape is requested) and 3 (menu hidden only).
	 */
	private int menuState = 0;
	/**
	 * Stored as KEY_STROBESPEED with 5 as the default; updateLayout shows it as the speed bar's
	 * progress.
	 */
	private int strobeSpeed = 5;
	public AdListener adListener = new AdEventListener(this);
	MobileAdListener mobileAdListener = new AdLoadListener(this);
	/**
	 * Run directly by setEffect for animated effects; releaseEffects removes its pending posts
	 * from the handler.
	 */
	public Runnable modeAnimation = new ModeAnimationRunnable(this);
	/**
	 * Density given to canvasBitmap and used when decoding effect drawables, so decoded images
	 * match the canvas size class.
	 */
	private int targetDensity;

	/**
	 * The table getters return the static array itself, so a caller writing into it changes the
	 * table for every later reader.
	 */
	public static int[] getMarqueeDelays()
	{
		return MARQUEE_DELAYS;
	}

	public static int[] getMarqueeSteps()
	{
		return MARQUEE_STEPS;
	}

	public static int[] getBlinkDelays()
	{
		return BLINK_DELAYS;
	}

	public static int[] getFadeSteps()
	{
		return FADE_STEPS;
	}

	public static int[] getColorPresets()
	{
		return COLOR_PRESETS;
	}

	/**
	 * These static accessors let helper classes reach private state. They read and write the
	 * fields directly and check nothing.
	 */
	public static Handler getHandler(Flashlight flashlight)
	{
		return flashlight.handler;
	}

	public static int getScreenColor(Flashlight flashlight)
	{
		return flashlight.color;
	}

	public static String[] getTexts(Flashlight flashlight)
	{
		return flashlight.texts;
	}

	public static void setTextWidth(Flashlight flashlight, int textWidth)
	{
		flashlight.textWidth = textWidth;
	}

	public static int getTextWidth(Flashlight flashlight)
	{
		return flashlight.textWidth;
	}

	public static TextSwitcher getTextSwitcher(Flashlight flashlight)
	{
		return flashlight.textSwitcher;
	}

	public static ArrayList getTextViews(Flashlight flashlight)
	{
		return flashlight.textViews;
	}

	public static void setAdView(Flashlight flashlight, View view)
	{
		flashlight.adView = view;
	}

	public static View getAdView(Flashlight flashlight)
	{
		return flashlight.adView;
	}

	public static ImageView getImageView(Flashlight flashlight)
	{
		return flashlight.imageView;
	}

	public static TextView getCountdownText(Flashlight flashlight)
	{
		return flashlight.countdownText;
	}

	public static View getAdProgress1(Flashlight flashlight)
	{
		return flashlight.adProgress1;
	}

	public static View getAdProgress2(Flashlight flashlight)
	{
		return flashlight.adProgress2;
	}

	public static RelativeLayout getTopAdLayout(Flashlight flashlight)
	{
		return flashlight.topAdLayout;
	}

	public static RelativeLayout getBottomAdLayout(Flashlight flashlight)
	{
		return flashlight.bottomAdLayout;
	}

	public static View getLeftPanel(Flashlight flashlight)
	{
		return flashlight.leftPanel;
	}

	public static View getRightPanel(Flashlight flashlight)
	{
		return flashlight.rightPanel;
	}

	public static void setReversing(Flashlight flashlight, boolean reversing)
	{
		flashlight.reversing = reversing;
	}

	public static boolean isReversing(Flashlight flashlight)
	{
		return flashlight.reversing;
	}

	public static void setFadeLevel(Flashlight flashlight, int fadeLevel)
	{
		flashlight.fadeLevel = fadeLevel;
	}

	public static int getFadeLevel(Flashlight flashlight)
	{
		return flashlight.fadeLevel;
	}

	public static void setAnimStep(Flashlight flashlight, int animStep)
	{
		flashlight.animStep = animStep;
	}

	public static int getAnimStep(Flashlight flashlight)
	{
		return flashlight.animStep;
	}

	public static void setAnimScale(Flashlight flashlight, float animScale)
	{
		flashlight.animScale = animScale;
	}

	public static float getAnimScale(Flashlight flashlight)
	{
		return flashlight.animScale;
	}

	public static int getEffect(Flashlight flashlight)
	{
		return flashlight.effect;
	}

	public static void setAnimCount(Flashlight flashlight, int animCount)
	{
		flashlight.animCount = animCount;
	}

	public static int getAnimCount(Flashlight flashlight)
	{
		return flashlight.animCount;
	}

	public static int getStrobeSpeed(Flashlight flashlight)
	{
		return flashlight.strobeSpeed;
	}

	public static void setStrobeSpeed(Flashlight flashlight, int strobeSpeed)
	{
		flashlight.strobeSpeed = strobeSpeed;
	}

	public static boolean isCameraMode(Flashlight flashlight)
	{
		return flashlight.cameraMode;
	}

	public static Random getRandom(Flashlight flashlight)
	{
		return flashlight.random;
	}

	public static int getMenuState(Flashlight flashlight)
	{
		return flashlight.menuState;
	}

	public static int getCountdown(Flashlight flashlight)
	{
		return flashlight.countdown;
	}

	public static void setCountdown(Flashlight flashlight, int countdown)
	{
		flashlight.countdown = countdown;
	}

	/**
	 * Makes the next entry into effect 20 keep its light on and lets effect 21 follow the auto-LED
	 * setting again, undoing the off state that a back press leaves.
	 */
	public static void enableFlashOnDefault(Flashlight flashlight)
	{
		flashlight.flashOnDefault = true;
	}

	/**
	 * Sets up the tracker once per process, inflates the layout, loads the saved settings, detects
	 * the camera, builds the gesture detector and the effect picker, and may show the rating
	 * prompt.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// An UpdateManager is created and asked to check for updates before anything else in
		// setup.
		UpdateManager manager = new UpdateManager(this);
		manager.checkUpdate();

		// Usage tracker initialization
		EasyTracker tracker = EasyTracker.getInstance();
		// A null tracker context means this process has not set up the tracker yet, so this block
		// runs at most once per tracker instance.
		if (tracker.context == null)
		{
			tracker.context = getApplicationContext();
			SharedPreferences trackerPrefs = PreferenceManager.getDefaultSharedPreferences(tracker.context);
			boolean firstRun;
			// A stored install time of 0 means none was saved before, so the current time is
			// written and this launch is flagged as the first.
			if (trackerPrefs.getLong("APP_INSTALL_TIME_MILLIS", 0L) == 0L)
			{
				long now = System.currentTimeMillis();
				SharedPreferences.Editor edit = trackerPrefs.edit();
				edit.putLong("APP_INSTALL_TIME_MILLIS", now);
				edit.commit();
				firstRun = true;
			}
			else
			{
				firstRun = false;
			}
			if (firstRun)
			{
				tracker.firstLaunch = true;
			}
			// Time.month counts from 0, hence the +1; month index 2 prints as "03" after the
			// four-digit year.
			long installMillis = PreferenceManager.getDefaultSharedPreferences(tracker.context).getLong("APP_INSTALL_TIME_MILLIS", 0L);
			Time time = new Time();
			time.set(installMillis);
			tracker.installMonth = String.format(Locale.US, "%d-%02d", Integer.valueOf(time.year), Integer.valueOf(time.month + 1));
			// The queue thread starts only when a tracking id is set, and is created at most once.
			if (tracker.trackingId != null)
			{
				tracker.enabled = true;
				if (tracker.dispatcher == null)
				{
					tracker.dispatcher = new QueueThread(tracker);
					tracker.dispatcher.setPriority(Thread.MAX_PRIORITY);
					tracker.dispatcher.start();
				}
			}
		}

		// Full screen hides the status bar, and keep-screen-on stops the display from timing out
		// while a light is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		// Every launch starts with the light on by default.
		flashOnDefault = true;
		
		initViews();
		// Base text sizes for four text-length buckets, used by computeTextSize: under 3
		// characters, under 5, under 15, and longer.
		textSizeOffsets = new int[] { 240, 190, 135, 100 };
		// Blank values are placed first and then overwritten by the saved texts or the string
		// resource defaults below.
		texts[0] = "";
		texts[1] = "";
		texts[2] = "";
		texts[3] = "";

		// getPreferences uses this activity's own private file; onPause writes the same keys back
		// there.
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		color = prefs.getInt("KEY_COLOR", Color.WHITE);
		backlight = prefs.getInt("KEY_BACKLIGHT", 255);
		strobeSpeed = prefs.getInt("KEY_STROBESPEED", 5);
		text = prefs.getString("KEY_TEXT", getResources().getText(R.string.help).toString());
		texts[0] = prefs.getString("KEY_TEXT1", getResources().getText(R.string.text1).toString());
		texts[1] = prefs.getString("KEY_TEXT2", getResources().getText(R.string.text2).toString());
		texts[2] = prefs.getString("KEY_TEXT3", getResources().getText(R.string.text3).toString());
		texts[3] = prefs.getString("KEY_TEXT4", getResources().getText(R.string.text4).toString());
		soundOn = prefs.getBoolean("KEY_SOUND", false);
		textSizeStep = prefs.getInt("KEY_TEXT_SIZE", 0);
		// Stays 0 when camera availability is already cached, which affects the LED-mode default
		// below.
		int cameraFeatures = 0;
		// Camera detection runs only when no availability is cached.
		if (!prefs.contains("KEY_CAMERA_AVAILABLE"))
		{
			cameraFlash = new CameraFlash(Flashlight.this, tempFrame);
			try
			{
				// A result of 0 caches the camera as unavailable and 3 leaves it unavailable for
				// this run only. Any other value caches it as available, while an exception leaves
				// it unavailable without caching.
				cameraFeatures = cameraFlash.detectFlashModes();
				// A result of 3 is not stored, so detection runs again next time
				if (cameraFeatures == 3)
				{
					cameraAvailable = false;
				}
				else
				{
					cameraAvailable = cameraFeatures != 0;
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean("KEY_CAMERA_AVAILABLE", cameraAvailable);
					edit.commit();
				}
			}
			catch (Exception e)
			{
				cameraAvailable = false;
			}
		}
		else
		{
			cameraAvailable = prefs.getBoolean("KEY_CAMERA_AVAILABLE", false);
		}

		// With no saved KEY_CAMERA choice, LED mode is the default only when detection ran on this
		// launch and returned 1. With a cached availability cameraFeatures stays 0, so screen mode
		// is the default.
		cameraMode = prefs.getBoolean("KEY_CAMERA", cameraFeatures == 1);

		// gestureListener is a field initializer, so it is already set when onCreate runs.
		gestureDetector = new GestureDetector(gestureListener);
		gestureDetector.setOnDoubleTapListener(gestureListener);

		// The picker is built once and reused by every showEffectPicker call.
		effectPicker = new EffectPickerDialog(this, this);

		// Rating data lives in its own preferences file, apart from the settings.
		SharedPreferences ratingPref = getSharedPreferences("RATING_PREF", MODE_PRIVATE);
		// The first launch only records the install time, so the prompt can appear no sooner than
		// the second launch.
		if (!ratingPref.contains("INSTALL_TIME"))
		{
			SharedPreferences.Editor edit = ratingPref.edit();
			edit.putLong("INSTALL_TIME", System.currentTimeMillis());
			edit.commit();
		}
		else
		{
			long now = System.currentTimeMillis();
			long installTime = ratingPref.getLong("INSTALL_TIME", now);
			// Ask for a rating once a week has passed since installation
			if ((now - installTime) >= DateUtils.WEEK_IN_MILLIS)
			{
				// A missing RATING_TIME reads as 0 and shows the prompt, as does any time up to
				// now. A value of 1 or a time in the future suppresses it. Each listener receives
				// ratingPref.
				long rateTime = ratingPref.getLong("RATING_TIME", 0);
				if (rateTime <= now && rateTime != 1)
				{
					AlertDialog.Builder ratingDialog = new AlertDialog.Builder(this);
					ratingDialog.setTitle(R.string.rating_title);
					ratingDialog.setMessage(R.string.rating_content);
					ratingDialog.setPositiveButton(R.string.rating_yes, new RatingYesListener(ratingPref, this));
					ratingDialog.setNegativeButton(R.string.rating_no, new RatingNoListener(ratingPref));
					ratingDialog.setOnCancelListener(new RatingCancelListener(ratingPref));
					ratingDialog.create().show();
				}
			}
		}
	}

	/**
	 * Counts the started activity and queues a screen view ahead of the
	 * pending tracker tasks.
	 */
	@Override
	protected void onStart()
	{
		EasyTracker tracker = EasyTracker.getInstance();
		tracker.activityCount++;
		// The background flag is captured before it is cleared and passed to ScreenViewTask.
		boolean inBackground = tracker.inBackground;
		tracker.inBackground = false;
		tracker.sessionStarted = true;
		ScreenViewTask screenViewTask = new ScreenViewTask(tracker, inBackground, this);
		// When tracking is disabled the screen view task is built but never queued.
		if (tracker.enabled)
		{
			synchronized (tracker.lock)
			{
				// Puts the screen view at the head of the line: a new queue takes it first, the
				// tracker's pending tasks drain in behind it, and the whole sequence drains back
				// into the tracker queue, all under tracker.lock.
				LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
				queue.add(screenViewTask);
				tracker.queue.drainTo(queue);
				queue.drainTo(tracker.queue);
			}
		}

		super.onStart();
	}

	@Override
	public Object onRetainNonConfigurationInstance()
	{
		// A configuration change that retains this instance clears the background flag.
		EasyTracker.getInstance().inBackground = false;
		return super.onRetainNonConfigurationInstance();
	}

	/**
	 * Counts the stopped activity and queues a tracker task for it
	 */
	@Override
	protected void onStop()
	{
		EasyTracker tracker = EasyTracker.getInstance();
		// When the count of started activities reaches 0, the app is marked as in the background.
		tracker.activityCount--;
		tracker.inBackground = tracker.activityCount == 0;
		boolean inBackground = tracker.inBackground;
		// The captured flag goes into the event task.
		tracker.enqueue(new EmptyEventTask(tracker, inBackground));
		// The held hits are sent on the tracker thread behind that event.
		tracker.enqueue(new DispatchTask(tracker));

		super.onStop();
	}

	/**
	 * Set in onCreate from detection or the cached KEY_CAMERA_AVAILABLE value.
	 */
	public final boolean isCameraAvailable()
	{
		return cameraAvailable;
	}

	/**
	 * Builds a new request on each call; initViews passes it straight to loadAd.
	 */
	public static AdRequest createAdRequest()
	{
		AdRequest adRequest = new AdRequest();

		// Adds the keywords to one request in five.
		switch (new Random().nextInt(5))
		{
			case 0:
				adRequest.addKeyword("android+app, music, game, sales, events");
				break;
			default:
				break;
		}

		return adRequest;
	}

	/**
	 * @category Core Method
	 * @description This method is used to initialize all the views to be used
	 *              in the application
	 */
	private void initViews()
	{
		// canvasBitmap and scale must exist before screenMatrix is built below. After the first
		// call the bitmap is kept, so a rotation does not resize it.
		ensureCanvasBitmap();
		
		colorButton = findViewById(R.id.btn_color);
		menuButtons = findViewById(R.id.menu_btns);
		powerButton = (ImageButton) findViewById(R.id.btn_turnon);
		countdownText = (TextView) findViewById(R.id.countdown);
		tempFrame = (FrameLayout) findViewById(R.id.tempframe);
		textSwitcher = (TextSwitcher) findViewById(R.id.textswitch);
		imageView = (ImageView) findViewById(R.id.image);
		// The background image is placed with an explicit matrix, which effects 10, 12 and 13 set.
		imageView.setScaleType(ScaleType.MATRIX);
		bottomRightIcon = (ImageView) findViewById(R.id.bottomright);
		bottomLeftIcon = (ImageView) findViewById(R.id.bottomleft);
		// mutate gives each icon its own drawable state, so the setAlpha calls in turnOnFlash,
		// turnOffFlash and setEffect affect only these views.
		bottomRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.color_icon).mutate());
		bottomLeftIcon.setImageDrawable(getResources().getDrawable(R.drawable.brightness_icon).mutate());
		sirenToggle = (ToggleButton) findViewById(R.id.toggleSiren);
		flashButton = (ImageButton) findViewById(R.id.btn_flash);
		optionButton = (ImageButton) findViewById(R.id.btn_option);
		sirenContainer = findViewById(R.id.sirenContainer);
		effectOptions = findViewById(R.id.effect_options);
		bottomAdLayout = (RelativeLayout) findViewById(R.id.ad_bottom);
		topAdLayout = (RelativeLayout) findViewById(R.id.ad_top);
		adProgress1 = findViewById(R.id.ad_progress1);
		adProgress2 = findViewById(R.id.ad_progress2);
		// Both progress indicators are shown now, and HideViewsRunnable is posted to run 5000 ms
		// later.
		adProgress1.setVisibility(View.VISIBLE);
		adProgress2.setVisibility(View.VISIBLE);
		adProgress1.postDelayed(new HideViewsRunnable(this), 5000);

		// initViews runs again from onConfigurationChanged, so the ad views made for the previous
		// layout are released before new ones are made.
		if (mobileAdView != null)
		{
			mobileAdView.c();
			mobileAdView = null;
		}
		if (adView instanceof AdView)
		{
			((AdView) adView).destroy();
		}
		Locale currentLocale = Locale.getDefault();
		// A Korean-language default locale outside landscape gets a MobileAdView. Every other case
		// gets an AdView: a fixed banner in landscape, a smart banner otherwise.
		if (currentLocale != null
				&& (currentLocale.getLanguage().equals(Locale.KOREAN.getLanguage()) && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE))
		{
			Log.d("flashlight", "Korea Locale");
			mobileAdView = new MobileAdView(this);
			mobileAdView.setChannelID("MOBILEAD_CHANNEL_ID");
			mobileAdView.setTest(false);
			mobileAdView.setListener(mobileAdListener);
			// Static call on MobileAdView made after its listener is set.
			MobileAdView.a();
			adView = mobileAdView;
		}
		else
		{
			AdView bannerView = null;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				bannerView = new AdView(this, AdSize.BANNER, "ADMOB_PUBLISHER_ID");
			}
			else
			{
				bannerView = new AdView(this, AdSize.SMART_BANNER, "ADMOB_PUBLISHER_ID");
			}
			bannerView.setAdListener(adListener);
			bannerView.loadAd(createAdRequest());
			adView = bannerView;
		}
		// A newly built ad view starts in the bottom holder with its placeholder expanded.
		showBottomAd();
		
		screenMatrix = new Matrix();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Centers a canvas-sized square on the display, using the bitmap's scaled height for both
		// axes, then scales it by scale about the display center computed just below.
		screenMatrix.postTranslate((wm.getDefaultDisplay().getWidth() - canvasBitmap.getScaledHeight(getResources().getDisplayMetrics())) / 2, (wm.getDefaultDisplay().getHeight() - canvasBitmap
				.getScaledHeight(getResources().getDisplayMetrics())) / 2);
		centerX = wm.getDefaultDisplay().getWidth() / 2;
		centerY = wm.getDefaultDisplay().getHeight() / 2;
		screenMatrix.postScale(scale, scale, centerX, centerY);
		
		leftPanel = findViewById(R.id.left);
		rightPanel = findViewById(R.id.right);
		optionContainer = findViewById(R.id.option_container);
		// The option panel starts hidden; updateLayout makes it visible again.
		optionContainer.setVisibility(View.INVISIBLE);
		speedControl = (SeekBar) findViewById(R.id.speedControl);
		speedControl.setOnSeekBarChangeListener(new SeekBarListener(this));
		bottomRightIcon.setOnClickListener(new SettingsClickListener(this));
		bottomLeftIcon.setOnClickListener(new ModeClickListener(this));
		sirenToggle.setOnCheckedChangeListener(new SirenSoundListener(this));
		powerButton.setOnClickListener(new FlashClickListener(this));
		flashButton.setOnClickListener(new CameraModeListener(this));
		optionButton.setOnClickListener(new OptionButtonListener(this));
		// Clearing the list drops TextViews from the previous layout before the new TextSwitcher
		// gets its factory.
		textViews.clear();
		textSwitcher.setFactory(new TextViewFactory(this));
		
		// The four menu buttons get the Primary, Secondary, Third and Fourth listeners in that
		// order.
		colorButton.setOnClickListener(new PrimaryButtonListener(this));
		findViewById(R.id.btn_brightness).setOnClickListener(new SecondaryButtonListener(this));
		findViewById(R.id.btn_effect).setOnClickListener(new ThirdButtonListener(this));
		findViewById(R.id.btn_text).setOnClickListener(new FourthButtonListener(this));
	}

	/**
	 * Releases the MobileAdView when one was created.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mobileAdView != null)
		{
			mobileAdView.c();
			mobileAdView = null;
		}
	}

	/**
	 * releaseEffects runs before the save, so the LED, siren and animation stop whenever the
	 * activity leaves the foreground. commit writes the preferences synchronously.
	 */
	@Override
	protected void onPause()
	{
		releaseEffects();
		
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("KEY_COLOR", color);
		edit.putInt("KEY_BACKLIGHT", backlight);
		edit.putString("KEY_TEXT", text);
		edit.putString("KEY_TEXT1", texts[0]);
		edit.putString("KEY_TEXT2", texts[1]);
		edit.putString("KEY_TEXT3", texts[2]);
		edit.putString("KEY_TEXT4", texts[3]);
		edit.putInt("KEY_STROBESPEED", strobeSpeed);
		edit.putBoolean("KEY_SOUND", soundOn);
		edit.putBoolean("KEY_CAMERA", cameraMode);
		edit.putInt("KEY_TEXT_SIZE", textSizeStep);
		edit.putString("KEY_AD_CONFIG", adConfig);
		edit.commit();
		super.onPause();
	}

	/**
	 * Reapplies the saved brightness and color, closes text dialogs left open, and restarts at the
	 * default effect, which is 20 or 21 depending on cameraMode.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		setBrightness(backlight);
		applyColor(color);
		if (fieldsDialog != null && fieldsDialog.isShowing())
		{
			fieldsDialog.dismiss();
		}
		if (textDialog != null && textDialog.isShowing())
		{
			textDialog.dismiss();
		}
		setEffect(0, false, true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);
		return true;
	}

	
	/**
	 * Returning false for an unknown item leaves it to the system.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.effect:
				showEffectPicker();
				return true;
			case R.id.color:
				showColorPicker();
				return true;
			case R.id.settings:
				Intent intent = new Intent(this, Settings.class);
				startActivity(intent);
				return true;
			case R.id.about:
				new AboutDialog(this).show();
				return true;
			default:
				return false;
		}
	}

	/**
	 * Read by setEffect for effects 20 and 21. onKeyUp sets it to false; onCreate, selectEffect
	 * and enableFlashOnDefault set it to true.
	 */
	private boolean flashOnDefault;

	/**
	 * The state flips only when the matching helper changes flashOn, which in LED mode needs a
	 * non-null cameraFlash.
	 */
	public final void toggleFlash()
	{
		if (flashOn)
		{
			turnOffFlash();
		}
		else
		{
			turnOnFlash();
		}
	}

	public static void switchOnFlash(Flashlight flashlight)
	{
		flashlight.turnOnFlash();
	}

	/**
	 * In LED mode nothing happens without a cameraFlash, so flashOn stays unchanged. In screen
	 * mode the background takes the current color and the controls dim to the alpha constants.
	 */
	private void turnOnFlash()
	{
		if (cameraMode)// only in led can
		{
			if (cameraFlash != null)
			{
				flashOn = true;
				powerButton.setSelected(true);
				imageView.setImageResource(R.drawable.bg_flash_on);
				imageView.setColorFilter(null);
				cameraFlash.showPreview();
			}
		}
		else
		{
			flashOn = true;
			powerButton.setSelected(true);
			imageView.setImageResource(R.drawable.bg_screen_on);
			applyColor(color);
			flashButton.setAlpha(FLASH_BUTTON_ALPHA);
			optionButton.setAlpha(OPTION_BUTTON_ALPHA);
			powerButton.setAlpha(POWER_BUTTON_ALPHA);
			bottomRightIcon.setAlpha(SIDE_BUTTON_ALPHA);
			bottomLeftIcon.setAlpha(SIDE_BUTTON_ALPHA);
		}
	}

	public static void switchOffFlash(Flashlight flashlight)
	{
		flashlight.turnOffFlash();
	}

	/**
	 * The mirror of turnOnFlash: the LED is stopped, or in screen mode the color filters are
	 * cleared and the controls return to full opacity.
	 */
	private void turnOffFlash()
	{
		if (cameraMode)// only in led can
		{
			if (cameraFlash != null)
			{
				flashOn = false;
				powerButton.setSelected(false);
				imageView.setImageResource(R.drawable.bg_flash_off);
				imageView.setColorFilter(null);
				cameraFlash.stopFlash();
			}
		}
		else
		{
			flashOn = false;
			powerButton.setSelected(false);
			imageView.setImageResource(R.drawable.bg_screen_off);

			powerButton.setColorFilter(null);
			imageView.setColorFilter(null);
			flashButton.setAlpha(255);
			optionButton.setAlpha(255);
			powerButton.setAlpha(255);
			bottomRightIcon.setAlpha(255);
			bottomLeftIcon.setAlpha(255);
		}
	}

	/**
	 * Return the layout to its main state
	 */
	public final void restoreLayout()
	{
		// Effect 4 keeps its layout as it is. Every other effect returns to menu state 2 with a
		// fresh countdown.
		if (effect != 4)
		{
			// The default 5 seconds is countdown to hide the buttons.
			updateLayout(2, 5);
		}
	}

	/**
	 * Hide all of the options
	 */
	public final void hideOptions()
	{
		// Also collapses the bottom ad placeholder to height 0 so it no longer reserves space;
		// state 0 is the fully hidden state.
		optionContainer.setVisibility(View.INVISIBLE);
		menuButtons.setVisibility(View.GONE);
		menuState = 0;

		View adPlace = findViewById(R.id.bottom_ad_place);
		ViewGroup.LayoutParams adPlaceLayoutParams = adPlace.getLayoutParams();
		adPlaceLayoutParams.height = 0;
		adPlace.setLayoutParams(adPlaceLayoutParams);
	}

	/**
	 * The option button stays in effects 20 and 21 and is hidden in all others.
	 */
	public final void hideOptionButton()
	{
		if (!(effect == 21 || effect == 20))
		{
			optionButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the menu for the given state, sets the bottom icons and option panel for the effect,
	 * then restarts the countdown. For example, setEffect for effect 20 passes (3, -1000): menu
	 * hidden, both icons shown with the color icon, speed bar and effect options hidden, option
	 * panel shown.
	 */
	public final void updateLayout(int menuState, int countdown)
	{
		this.menuState = menuState;
		if (menuState == 1)
		{
			menuButtons.setVisibility(View.VISIBLE);
			showTopAd();
		}
		else if (menuState == 3)
		{
			menuButtons.setVisibility(View.GONE);
		}
		else if (menuState == 2)
		{
			menuButtons.setVisibility(View.GONE);
			// This compares the requested orientation, not the current one. Outside a landscape
			// request the ad is hidden and its placeholder collapsed; with a landscape request the
			// ad moves to the top.
			if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				bottomAdLayout.setVisibility(View.GONE);
				topAdLayout.setVisibility(View.GONE);
				View adPlace = findViewById(R.id.bottom_ad_place);
				ViewGroup.LayoutParams adPlaceLayoutParams = adPlace.getLayoutParams();
				adPlaceLayoutParams.height = 0;
				adPlace.setLayoutParams(adPlaceLayoutParams);
			}
			else
			{
				showTopAd();
			}
		}
		// Only the light effects show the bottom icons; in effect 21 the right icon becomes the
		// settings icon.
		if (effect == 20 || effect == 21)
		{
			bottomRightIcon.setVisibility(View.VISIBLE);
			bottomLeftIcon.setVisibility(View.VISIBLE);
			if (effect == 21)
			{
				bottomRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon).mutate());
			}
			else
			{
				bottomRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.color_icon).mutate());
			}
		}
		else
		{
			bottomRightIcon.setVisibility(View.GONE);
			bottomLeftIcon.setVisibility(View.GONE);
		}

		// The speed bar is hidden for 20, 21, 4 and 10. Every other effect shows it with the saved
		// strobeSpeed and turns on the effect options row.
		boolean showOptions = false;
		// Toggle the visibility of the "speed" option depending on the effect...
		if ((effect == 21 || effect == 20))
		{
			speedControl.setVisibility(View.GONE);
		}
		else if (effect == 4 || effect == 10)
		{
			speedControl.setVisibility(View.GONE);
		}
		else
		{
			showOptions = true;
			speedControl.setVisibility(View.VISIBLE);
			speedControl.setProgress(strobeSpeed);
		}
		// The panel is made visible here whatever the state, and the countdown started next is
		// what hides it again.
		optionContainer.setVisibility(View.VISIBLE);
		startCountdown(countdown);

		// Siren always shows its sound option
		if (effect == 2)
		{
			sirenToggle.setChecked(soundOn);
			sirenContainer.setVisibility(View.VISIBLE);
			showOptions = true;
		}
		else
		{
			sirenContainer.setVisibility(View.GONE);
		}

		if (showOptions)
		{
			effectOptions.setVisibility(View.VISIBLE);
		}
		else
		{
			effectOptions.setVisibility(View.GONE);
		}
	}

	/**
	 * Start the countdown timer
	 */
	public final void startCountdown(int time)
	{
		// Removing before posting with no delay restarts the countdown rather than running two
		// copies of the task from this path.
		countdown = time;
		handler.removeCallbacks(countdownTask);
		handler.postDelayed(countdownTask, 0);
	}

	/**
	 * Field initializer, so startCountdown can use it from the first call on.
	 */
	Runnable countdownTask = new CountdownTask(this);

	public static void enableSound(Flashlight flashlight, boolean soundEnabled)
	{
		flashlight.setSound(soundEnabled);
	}

	/**
	 * Before setEffect creates a player only soundOn changes. A running siren is muted by volume,
	 * so it keeps looping without a restart.
	 */
	private void setSound(boolean soundEnabled)
	{
		soundOn = soundEnabled;
		if (sirenPlayer != null)
		{
			if (soundOn)
			{
				sirenPlayer.setVolume(1.0f, 1.0f);
			}
			else
			{
				sirenPlayer.setVolume(0.0f, 0.0f);
			}
		}
	}

	public static void enableCameraMode(Flashlight flashlight, boolean cameraMode)
	{
		flashlight.setCameraMode(cameraMode);
	}

	/**
	 * Switches between LED mode and screen mode
	 * @param cameraMode
	 */
	private void setCameraMode(boolean cameraMode)
	{
		// Only the power button and background image visibility change here; the flash state and
		// the LED are left to callers such as setEffect.
		this.cameraMode = cameraMode;
		if (this.cameraMode)
		{
			powerButton.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.bg_flash_on);
		}
		else
		{
			powerButton.setVisibility(View.INVISIBLE);
			imageView.setVisibility(View.INVISIBLE);
		}
	}

	public static void updateTextColor(Flashlight flashlight, int color)
	{
		flashlight.applyTextColor(color);
	}

	/**
	 * Applies the color to every TextView held in textViews; releaseEffects passes TRANSPARENT to
	 * hide text between effects.
	 */
	private void applyTextColor(int color)
	{
		for (Iterator itr = textViews.iterator(); itr.hasNext();)
		{
			TextView tv = (TextView) itr.next();
			tv.setTextColor(color);
		}
	}

	/**
	 * TextView.setTextSize with one argument uses sp units.
	 */
	private void applyTextSize(int size)
	{
		for (Iterator itr = textViews.iterator(); itr.hasNext();)
		{
			TextView tv = (TextView) itr.next();
			tv.setTextSize(size);
		}
	}

	/**
	 * Computes the current text size needed
	 * @return the text size for a text of the given length
	 */
	private int computeTextSize(int length)
	{
		// A factor comes from the short screen side in dp: 12 below 400, 20 below 600, 30 below
		// 720, 40 otherwise. The result is a length-based base plus factor times textSizeStep.
		// Example: 360 dp wide, length 4, step 2 gives 190 + 12 * 2 = 214.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int diameter = 0;
		// Long / wide can skew the device size, lets use the smaller measurment
		// to test against
		if ((int) (metrics.widthPixels / metrics.density) > (int) (metrics.heightPixels / metrics.density))
		{
			diameter = (int) (metrics.heightPixels / metrics.density);
		}
		else
		{
			diameter = (int) (metrics.widthPixels / metrics.density);
		}
		
		int result = 40;
		if (diameter < 400)
		{
			result = 12;
		}
		else if (diameter < 600)
		{
			result = 20;
		}
		else if (diameter < 720)
		{
			result = 30;
		}
		else
		{
			result = 40;
		}
		
		// showText passes length 0 for effect 9, which falls into the largest bucket.
		if (length < 3)
		{
			return textSizeOffsets[0] + (result * textSizeStep);
		}
		else if (length < 5)
		{
			return textSizeOffsets[1] + (result * textSizeStep);
		}
		else if (length < 15)
		{
			return textSizeOffsets[2] + (result * textSizeStep);
		}

		return textSizeOffsets[3] + (result * textSizeStep);
	}

	/**
	 * Applied to every TextView held in textViews.
	 */
	private void setHorizontallyScrolling(boolean scrolling)
	{
		for (Iterator itr = textViews.iterator(); itr.hasNext();)
		{
			TextView tv = (TextView) itr.next();
			tv.setHorizontallyScrolling(scrolling);
		}
	}

	/**
	 * Make the primary text
	 */
	public final void setText(String text)
	{
		// Stores the text for KEY_TEXT and shows it at once.
		this.text = text;
		showText(text);
	}

	public static void displayText(Flashlight flashlight, String text)
	{
		flashlight.showText(text);
	}

	/**
	 * Shows mode specific text string on the screen depending on the current effect mode.
	 * @param text
	 */
	private void showText(String text)
	{
		// The width is reset so the next measurement starts from zero for the new text.
		textWidth = 0;
		textSwitcher.setText(text);
		// Effect 9 scrolls on one line at the short-text size. Other effects wrap, with a size
		// picked from the text length.
		if (effect == 9)
		{
			setHorizontallyScrolling(true);
			applyTextSize(computeTextSize(0));

		}
		else
		{
			setHorizontallyScrolling(false);
			applyTextSize(computeTextSize(text.length()));
		}
	}

	/**
	 * index is 1-based: 1 to 4 map to texts[0] to texts[3], and any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void setTextAt(String text, int index)
	{
		texts[index - 1] = text;
	}

	/**
	 * A menu choice always starts with the light on, undoing a back press's off default.
	 */
	public final void selectEffect(int effect)
	{
		flashOnDefault = true;
		setEffect(effect, false, false);
	}

	/**
	 * Sets the flashlight effect
	 * @param fx
	 */
	public final void setEffect(int fx, boolean keepAnim, boolean resuming)
	{
		// releaseEffects runs first, so the previous effect's LED, siren, bitmaps and animation
		// callback are gone before the new effect is configured.
		releaseEffects();
		// 0 picks 21 in LED mode and 20 in screen mode; any other value is stored as given.
		if (fx == 0)
		{
			if (cameraMode)
			{
				effect = 21;
			}
			else
			{
				effect = 20;
			}
		}
		else
		{
			effect = fx;
		}
		
		EasyTracker tracker = EasyTracker.getInstance();
		// The effect number becomes a decimal string for the tracker event.
		String effectName = "" + effect;
		// The effect number is sent as the event action.
		tracker.enqueue(new EventTask(tracker, "EFFECT", effectName, ""));

		// Every effect starts from a common state: image and power button hidden, text and color
		// button shown.
		frameCounter = 0;
		imageView.setVisibility(View.INVISIBLE);
		powerButton.setVisibility(View.INVISIBLE);
		textSwitcher.setVisibility(View.VISIBLE);
		flashButton.setVisibility(View.INVISIBLE);
		colorButton.setVisibility(View.VISIBLE);

		// scale is refreshed so the matrices below match the current display.
		updateScale();

		Matrix matrix = new Matrix();
		switch (effect)
		{
			case 2:
				colorButton.setVisibility(View.GONE);
				// setSound runs after create so the saved mute choice is applied as volume before
				// playback starts.
				sirenPlayer = MediaPlayer.create(this, R.raw.siren1);
				setSound(soundOn);
				sirenPlayer.setLooping(true);
				sirenPlayer.start();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 3:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			// If landscape is already requested, the text dialog opens now; otherwise only the
			// orientation request is made. When the rotation reaches onConfigurationChanged, its
			// setEffect call finds landscape requested and opens the dialog then.
			case 4:
				showText(text);
				applyTextColor(color);
				textSwitcher.setBackgroundColor(Color.BLACK);
				// User is expected to use it in the landscape mode...
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					showTextDialog();
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 5:
				showText(text);
				applyTextColor(color);
				textSwitcher.setBackgroundColor(Color.BLACK);
				// User is expected to use it in the landscape mode...
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					showTextDialog();
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 6:
				colorButton.setVisibility(View.GONE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			// Unlike effects 4, 5 and 9, effect 7 does not call showText; its text comes through
			// the four-field dialog.
			case 7:
				applyTextColor(color);
				textSwitcher.setBackgroundColor(Color.BLACK);
				// User is expected to use it in the landscape mode...
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					showTextDialog();
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 8:
				// The spiral is drawn into the shared canvas and tinted by applyColor with
				// MULTIPLY.
				Bitmap spiral = drawSpiral();
				imageView.setImageBitmap(spiral);
				imageView.setScaleType(ScaleType.MATRIX);
				applyColor(color);

				imageView.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				break;
			case 9:
				showText(text);
				applyTextColor(color);
				textSwitcher.setBackgroundColor(Color.BLACK);
				// User is expected to use it in the landscape mode...
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					showTextDialog();
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			// Effects 10, 12 and 13 draw into the shared canvas and scale it by scale from the
			// top-left corner.
			case 10:
				colorButton.setVisibility(View.GONE);
				animScale = 1;
				imageView.setScaleType(ScaleType.MATRIX);
				imageView.setColorFilter(null);
				matrix.reset();
				matrix.setScale(scale, scale, 0, 0);
				imageView.setImageMatrix(matrix);
				imageView.setImageBitmap(drawCandle(animScale));
				imageView.setVisibility(View.VISIBLE);
				imageView.setBackgroundColor(Color.BLACK);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 11:
				colorButton.setVisibility(View.GONE);
				imageView.setImageBitmap(drawDisco());
				applyColor(color);
				imageView.setVisibility(View.VISIBLE);
				imageView.setScaleType(ScaleType.MATRIX);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				break;
			case 12:
				colorButton.setVisibility(View.GONE);
				animScale = 1;
				imageView.setScaleType(ScaleType.MATRIX);
				imageView.setColorFilter(null);
				matrix.reset();
				matrix.setScale(scale, scale, 0, 0);
				imageView.setImageMatrix(matrix);
				imageView.setImageBitmap(drawHeart());
				imageView.setVisibility(View.VISIBLE);
				imageView.setBackgroundColor(Color.BLACK);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 13:
				colorButton.setVisibility(View.GONE);
				animScale = 1;
				imageView.setScaleType(ScaleType.MATRIX);
				imageView.setColorFilter(null);
				matrix.reset();
				matrix.setScale(scale, scale, 0, 0);
				imageView.setImageMatrix(matrix);
				imageView.setImageBitmap(drawLove());
				imageView.setVisibility(View.VISIBLE);
				imageView.setBackgroundColor(Color.BLACK);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;

			// flashOn is set to true first, so when flashOnDefault is false the toggleFlash call
			// below turns the screen light off.
			case 20:// one big button for screen
				setCameraMode(false);
				flashOn = true;
				applyColor(color);

				if (cameraAvailable)
				{
					flashButton.setVisibility(View.VISIBLE);
				}
				flashButton.setImageResource(R.drawable.btn_camera_toggle);

				flashButton.setAlpha(FLASH_BUTTON_ALPHA);
				optionButton.setAlpha(OPTION_BUTTON_ALPHA);
				powerButton.setAlpha(POWER_BUTTON_ALPHA);
				bottomRightIcon.setAlpha(SIDE_BUTTON_ALPHA);
				bottomLeftIcon.setAlpha(SIDE_BUTTON_ALPHA);

				imageView.setImageMatrix(null);
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.bg_screen_on);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				powerButton.setVisibility(View.VISIBLE);
				powerButton.setSelected(true);
				powerButton.setImageResource(R.drawable.bg_wall_button);
				
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				if (!flashOnDefault)
				{
					toggleFlash();
				}

				break;
			// The LED is driven only in portrait; in landscape no CameraFlash call is made here,
			// and the orientation request below rotates back.
			case 21:// one big button for LED
				colorButton.setVisibility(View.GONE);

				setCameraMode(true);
				flashOn = true;
				applyColor(color);

				flashButton.setVisibility(View.VISIBLE);
				flashButton.setImageResource(R.drawable.btn_screen_toggle);

				flashButton.setAlpha(255);
				optionButton.setAlpha(255);
				powerButton.setAlpha(255);
				bottomRightIcon.setAlpha(255);
				bottomLeftIcon.setAlpha(255);

				powerButton.setVisibility(View.VISIBLE);
				textSwitcher.setVisibility(View.GONE);

				imageView.setImageMatrix(null);
				imageView.setVisibility(View.VISIBLE);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				imageView.setColorFilter(null);
				powerButton.setImageResource(R.drawable.bg_led_button);
		
				if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					if (cameraFlash == null)
					{
						cameraFlash = new CameraFlash(Flashlight.this, tempFrame);
					}
					// A false flashOnDefault, set by a back press in onKeyUp, leaves the LED off.
					// Otherwise the auto-LED setting decides, read anew each time.
					if (flashOnDefault && Settings.isAutoLedOn(this))// turn on led
					{
						flashOn = true;
						powerButton.setSelected(true);
						imageView.setImageResource(R.drawable.bg_flash_on);
						cameraFlash.showPreview();
					}
					else
					{
						flashOn = false;
						powerButton.setSelected(false);
						imageView.setImageResource(R.drawable.bg_flash_off);
						cameraFlash.stopFlash();
					}
				}

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			default:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		}

		// Effects 20 and 21 move the ad to the bottom and enter state 3 with a -1000 countdown.
		// Effects 4 and 10 skip updateLayout, and the rest enter state 2 with a countdown of 5.
		if (effect == 21 || effect == 20)
		{
			showBottomAd();
			updateLayout(3, -1000);
		}
		else
		{
			if (effect != 4 && effect != 10)
			{
				// The default 5 seconds is countdown to hide the buttons.
				updateLayout(2, 5);
			}
		}

		// Reset animation settings; effects 21, 20 and 4 run no mode animation
		if (!(effect == 21 || effect == 20 || effect == 4))
		{
			if (!keepAnim)
			{
				fadeLevel = 0;
				reversing = false;
				animStep = 0;
				animCount = 0;
			}
			// The first frame runs directly on this thread. When onConfigurationChanged passes
			// keepAnim as true, the counters are not reset and the animation resumes from them.
			modeAnimation.run();
		}

		// Visible on effect selection, then fades away very soon
		optionButton.setVisibility(View.VISIBLE);
		// In the light effects the option button stays visible with no animation. Elsewhere it
		// fades out over 5000 ms and AnimationEndListener receives the end.
		if (effect == 21 || effect == 20)
		{
			optionButton.setAnimation(null);
		}
		else
		{
			Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
			animation.setDuration(5000);
			animation.setAnimationListener(new AnimationEndListener(this));
			optionButton.startAnimation(animation);
		}
	}

	/**
	 * Frees the resources of all the effects.
	 */
	private void releaseEffects()
	{
		// The LED is stopped only when a camera is available and a CameraFlash exists.
		if (cameraAvailable && cameraFlash != null)
		{
			cameraFlash.stopFlash();
			powerButton.setSelected(false);
		}

		if (backgroundBitmap != null)
		{
			// recycle frees the pixel memory and the null makes the next draw method decode again,
			// which is why the draw methods test backgroundBitmap for null.
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		for (int i = 0; i < frameBitmaps.length; i++)
		{
			if (frameBitmaps[i] != null)
			{
				frameBitmaps[i].recycle();
				frameBitmaps[i] = null;
			}
		}

		handler.removeCallbacks(modeAnimation);
		
		if (sirenPlayer != null)
		{
			sirenPlayer.stop();
			sirenPlayer.release();
			sirenPlayer = null;
		}

		// Reapplies the stored backlight level to the window.
		setBrightness(backlight);

		imageView.setVisibility(View.GONE);
		
		imageView.setBackgroundColor(Color.TRANSPARENT);
		leftPanel.setBackgroundColor(Color.TRANSPARENT);
		rightPanel.setBackgroundColor(Color.TRANSPARENT);
		// Clears colors set by the previous effect so the next one starts transparent.
		applyTextColor(Color.TRANSPARENT);
	}

	public static void moveAdToTop(Flashlight flashlight)
	{
		flashlight.showTopAd();
	}

	/**
	 * Shows with the top ad layout to display the ads
	 */
	private void showTopAd()
	{
		// A View can have only one parent, so adView is removed from its current holder, a layout
		// or the picker dialog, before being added here.
		ViewGroup parent = (ViewGroup) adView.getParent();
		if (parent != null)
		{
			parent.removeView(adView);
		}
		bottomAdLayout.setVisibility(View.GONE);
		topAdLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topAdLayout.addView(adView, adViewLayoutParams);
		View adPlace = findViewById(R.id.bottom_ad_place);
		ViewGroup.LayoutParams adPlaceLayoutParams = adPlace.getLayoutParams();
		adPlaceLayoutParams.height = 0;
		adPlace.setLayoutParams(adPlaceLayoutParams);
	}

	public static void moveAdToBottom(Flashlight flashlight)
	{
		flashlight.showBottomAd();
	}

	/**
	 * Shows with the bottom ad layout to display the ads
	 */
	private void showBottomAd()
	{
		ViewGroup parent = (ViewGroup) adView.getParent();
		if (parent != null)
		{
			parent.removeView(adView);
		}
		topAdLayout.setVisibility(View.GONE);
		bottomAdLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomAdLayout.addView(adView, adViewLayoutParams);

		View adPlace = findViewById(R.id.bottom_ad_place);
		ViewGroup.LayoutParams adPlaceLayoutParams = adPlace.getLayoutParams();
		// Unlike showTopAd, this expands the placeholder to the ad height in pixels; at density 2,
		// 50 dp gives 100 px.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Reserve 50dp for the ad
		adPlaceLayoutParams.height = (int) (50 * metrics.density);
		adPlace.setLayoutParams(adPlaceLayoutParams);
	}

	public static void openEffectPicker(Flashlight flashlight)
	{
		flashlight.showEffectPicker();
	}

	private void showEffectPicker()
	{
		// The dialog is shown before the ad view is moved into it.
		effectPicker.show();
		ViewGroup parent = (ViewGroup) adView.getParent();
		if (parent != null)
		{
			parent.removeView(adView);
		}
		effectPicker.addAdView(adView);
	}

	public static void openTextDialog(Flashlight flashlight)
	{
		flashlight.showTextDialog();
	}

	private void showTextDialog()
	{
		// Effect 7 uses the four-field dialog, built once with the saved texts and refilled from
		// texts on each show. Every other effect uses the single-text dialog, refilled from text.
		if (effect == 7)
		{
			if (fieldsDialog == null)
			{
				fieldsDialog = new DirChooserDialog(this, this, texts[0], texts[1], texts[2], texts[3]);
			}

			if (!fieldsDialog.isShowing())
			{
				fieldsDialog.setFields(texts[0], texts[1], texts[2], texts[3]);
				fieldsDialog.show();
			}
		}
		else
		{
			if (textDialog == null)
			{
				textDialog = new BowMenuDialog(this, this);
			}

			if (!textDialog.isShowing())
			{
				textDialog.setInputText(text);
				textDialog.show();
			}
		}
	}

	public static void openColorPicker(Flashlight flashlight)
	{
		flashlight.showColorPicker();
	}

	/**
	 * Launch the color picker as a dialog
	 */
	private void showColorPicker()
	{
		// A new dialog is built on each call, starting from the current color; ScreenColorListener
		// receives the changes.
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, color);
		int[] palette = new int[] { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED, Color.WHITE, Color.WHITE };
		colorPickerDialog.setPalette(palette);
		colorPickerDialog.setColorChangeListener(new ScreenColorListener(this));
		colorPickerDialog.show();
	}

	public static void changeBrightness(Flashlight flashlight, int level)
	{
		flashlight.setBrightness(level);
	}

	/**
	 * Maps 0 to 255 onto 0 to 1, raises values below 0.1 to 0.1 and snaps values above 0.95 to
	 * full. Examples: 128 gives 0.502, 20 gives 0.078 and becomes 0.1, 245 gives 0.961 and becomes
	 * 1.
	 */
	private void setBrightness(int level)
	{
		float brightness = 1;
		backlight = level;
		brightness = (backlight * 1.0f / 255.0f);
		if (brightness < 0.1f)
		{
			brightness = 0.1f;
		}

		if (brightness > 0.95f)
		{
			brightness = 1f;
		}

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = brightness;
		getWindow().setAttributes(params);
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public final void setColor(int color)
	{
		// Only stores the color; applyColor must be called to show it.
		this.color = color;
	}

	/**
	 * Applies the color to the powerButton and imageview
	 * @param color
	 */
	public final void applyColor(int color)
	{
		// Effect 20 tints only while the light is on, effect 21 clears the tints, the drawn screen
		// effects tint the image and background, and the text effects color the text. Any other
		// effect, such as 2, 10, 12 or 13, changes nothing.
		switch (effect)
		{
			case 20:// screen
				if (!flashOn)
				{
					powerButton.setColorFilter(null);
					imageView.setColorFilter(null);
				}
				else
				{
					powerButton.setColorFilter(color, Mode.MULTIPLY);
					imageView.setColorFilter(color, Mode.MULTIPLY);
					textSwitcher.setBackgroundColor(color);
				}
				break;
			case 21:// led big
				powerButton.setColorFilter(null);
				imageView.setColorFilter(null);
				break;
			case 0:
			case 1:
			case 6:
			case 8:
			case 11:// screen can
				powerButton.setColorFilter(color, Mode.MULTIPLY);
				imageView.setColorFilter(color, Mode.MULTIPLY);
				textSwitcher.setBackgroundColor(color);
				break;
			case 4:
			case 5:
			case 7:
			case 9:
				applyTextColor(color);
				break;
		}
	}

	/**
	 * Launch the brightness picker as a dialog
	 */
	public static void showBrightnessPicker(Flashlight flashlight)
	{
		// The current level is shown as a gray whose red, green and blue channels all equal
		// backlight; RedChannelListener receives the choice.
		ColorPickerDialog brightnessDialog = new ColorPickerDialog(flashlight, Color.argb(255, flashlight.backlight, flashlight.backlight, flashlight.backlight));
		brightnessDialog.setPalette(new int[] { Color.BLACK, 0xFF404040, 0xFF808080, 0xFFC0C0C0, 0xFFE0E0E0, Color.WHITE, Color.WHITE });
		brightnessDialog.setColorChangeListener(new RedChannelListener(flashlight));
		brightnessDialog.show();
	}

	/**
	 * Uses the short side so portrait and landscape give the same value. For example, 1080 px at
	 * density 3 is 360 dp, so scale is 360 / 320 = 1.125.
	 */
	private void updateScale()
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int diameter = metrics.widthPixels;
		if (metrics.widthPixels > metrics.heightPixels)
		{
			diameter = metrics.heightPixels;
		}
		scale = (diameter / metrics.density) / 320.0f;
	}

	/**
	 * Runs its body once, since the bitmap is kept afterward. RGB_565 has no alpha, so each draw
	 * method paints black first.
	 */
	private void ensureCanvasBitmap()
	{
		if (canvasBitmap == null)
		{
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int long_side = 0;
			int short_side = 0;
			if (metrics.widthPixels > metrics.heightPixels)
			{
				short_side = metrics.heightPixels;
				long_side = metrics.widthPixels;
			}
			else
			{
				short_side = metrics.widthPixels;
				long_side = metrics.heightPixels;
			}

			updateScale();

			// A long side of 800 px exceeds 500, so the canvas is 1024 px at high density with
			// thinner ring spacing and stroke scale 1.3; 480 px gives 680 px at default density.
			if (long_side > 500)
			{
				sizeClass = 2;
				canvasBitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.RGB_565);
				ringSpacing = 0.00066f;
				strokeScale = 1.3f;
				targetDensity = DisplayMetrics.DENSITY_HIGH;
			}
			else
			{
				sizeClass = 1;
				canvasBitmap = Bitmap.createBitmap(680, 680, Bitmap.Config.RGB_565);
				ringSpacing = 0.0007f;
				strokeScale = 1f;
				targetDensity = DisplayMetrics.DENSITY_DEFAULT;
			}
			canvasBitmap.setDensity(targetDensity);
		}
	}

	public static Bitmap renderCandle(Flashlight flashlight, float scaleY)
	{
		return flashlight.drawCandle(scaleY);
	}

	/**
	 * Draws the flame of the wax candle back with the specified expanding scale
	 * @param scaleY
	 */
	private Bitmap drawCandle(float scaleY)
	{
		// Draws the full candle image, then clips to the flame area and draws it again stretched
		// vertically about y 405 (or 270). With scaleY 1.2, a pixel at y 305 moves to 405 - 1.2 *
		// 100 = 285, so the flame grows upward.
		ensureCanvasBitmap();
		
		if (backgroundBitmap == null)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = true;
			options.inTargetDensity = targetDensity;
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.candle_lite, options);
		}
		float width = canvasBitmap.getWidth();
		float height = canvasBitmap.getHeight();
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.setDensity(canvasBitmap.getDensity());
		canvas.clipRect(0, 0, width, height);
		canvas.drawColor(Color.BLACK);
		Matrix matrix = new Matrix();
		// The identity matrix draws the background at the canvas origin.
		canvas.drawBitmap(backgroundBitmap, matrix, null);
		Matrix matrix2 = new Matrix();
		float density = this.getResources().getDisplayMetrics().density;

		if (sizeClass == 2)
		{
			matrix2.setScale(1, scaleY, 0, 405);
			canvas.clipRect(0, 0, 480, 405);
		}
		else
		{
			matrix2.setScale(1, scaleY, 0, 270);
			canvas.clipRect(0, 0, 320, 270);
		}
		canvas.drawBitmap(backgroundBitmap, matrix2, null);
		
		return canvasBitmap;
	}

	private float ringSpacing;
	private float strokeScale;

	/**
	 * Draws 30 strokes, each continuing from where the last ended. Every one of its 18 steps
	 * rotates the point -10 degrees about the center and scales it by 1.02 - ringSpacing * i, so
	 * each stroke turns 180 degrees outward. With ringSpacing 0.00066, stroke 29 still scales by
	 * 1.00086.
	 */
	private Bitmap drawSpiral()
	{
		ensureCanvasBitmap();
		
		float width = canvasBitmap.getWidth();
		float height = canvasBitmap.getHeight();
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.clipRect(0, 0, width, height);
		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(1);

		Matrix matrix = new Matrix();
		matrix.setRotate(-10.0f, width / 2, height / 2);

		float[] input = new float[] { width / 2, height / 2 + 2 };
		// 30 branches
		for (int i = 0; i < 30; i++)
		{
			Path path = new Path();
			path.moveTo(input[0], input[1]);

			// This local scale shadows the scale field inside the loop.
			float scale = 1.02f - ringSpacing * i;

			matrix.reset();
			matrix.setRotate(-10.0f, width / 2, height / 2);
			matrix.postScale(scale, scale, width / 2, height / 2);

			// Strokes thicken along the spiral: stroke i is (i + 2) * strokeScale wide.
			paint.setStrokeWidth((i + 2) * strokeScale);

			for (int j = 0; j < 18; j++)
			{
				float oldX = input[0];
				float oldY = input[1];
				matrix.mapPoints(input);

				float currentX = input[0];
				float currentY = input[1];
				path.quadTo(oldX, oldY, currentX, currentY);
			}

			canvas.drawPath(path, paint);
		}

		return canvasBitmap;
	}

	private Bitmap drawDisco()
	{
		ensureCanvasBitmap();
		
		float width = canvasBitmap.getWidth();
		float height = canvasBitmap.getHeight();
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.clipRect(0, 0, width, height);
		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, width, height, paint);

		// 36 wedges of 10 degrees cover the full circle, alternating a white-to-dark-gray gradient
		// on even indexes with a gray-to-black one on odd.
		for (int i = 0; i < 36; i++)
		{
			if (i % 2 == 0)
			{
				Shader shader = new RadialGradient(width / 2, height / 2, width / 2, Color.WHITE, Color.DKGRAY, Shader.TileMode.CLAMP);
				paint.setShader(shader);
			}
			else
			{
				Shader shader = new RadialGradient(width / 2, height / 2, width / 2, Color.GRAY, Color.BLACK, Shader.TileMode.CLAMP);
				paint.setShader(shader);
			}
			canvas.drawArc(new RectF(0, 0, width, height), 10 * i, 10, true, paint);
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = true;
		options.inTargetDensity = targetDensity;
		// The ball is decoded on every call at targetDensity and drawn at its scaled size,
		// centered on the canvas.
		Bitmap ball = BitmapFactory.decodeResource(getResources(), R.drawable.discoball, options);
		canvas.drawBitmap(ball, new Rect(0, 0, ball.getScaledWidth(canvas), ball.getScaledHeight(canvas)), new RectF(width / 2 - ball.getScaledWidth(canvas) / 2, height / 2 - ball.getScaledHeight(canvas)
				/ 2, width / 2 + ball.getScaledWidth(canvas) / 2, height / 2 + ball.getScaledHeight(canvas) / 2), null);
		return canvasBitmap;
	}

	public static Bitmap renderLove(Flashlight flashlight)
	{
		return flashlight.drawLove();
	}

	/**
	 * Layer 0, the text image, stays fixed while layer 1 is drawn at three positions that scroll
	 * upward, the middle copy at double speed. Positions are in canvas pixels, scaled by 1.5 for
	 * size class 2.
	 */
	private Bitmap drawLove()
	{
		ensureCanvasBitmap();
		
		if (backgroundBitmap == null)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = true;
			options.inTargetDensity = targetDensity;
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love_bg, options);
			frameBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.love_text_1, options);
			frameBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.love_poong_1, options);
		}

		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		float bitmapWidth = canvasBitmap.getWidth();
		float bitmapHeight = canvasBitmap.getHeight();
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.setDensity(canvasBitmap.getDensity());
		canvas.clipRect(0, 0, bitmapWidth, bitmapHeight);
		canvas.drawColor(Color.BLACK);
		Matrix matrix = new Matrix();
		canvas.drawBitmap(backgroundBitmap, matrix, null);

		frameCounter++;
		if (sizeClass == 2)
		{
			offsetX[0] = (480 - frameBitmaps[0].getScaledWidth(canvasBitmap.getDensity())) / 2;
			// Vertically centers the text image using the screen height in dp divided by scale,
			// times 1.5 in size class 2. At 800 px, density 1.5 and scale 1, that is 800 px, so
			// offsetY[0] is (800 - text height) / 2.
			offsetY[0] = (int) (((int) (height / getResources().getDisplayMetrics().density / this.scale * 1.5f) - frameBitmaps[0].getScaledHeight(canvasBitmap.getDensity())) / 2);
		}
		else
		{
			offsetX[0] = (320 - frameBitmaps[0].getScaledWidth(canvasBitmap.getDensity())) / 2;
			offsetY[0] = (int) (((int) (height / getResources().getDisplayMetrics().density / this.scale) - frameBitmaps[0].getScaledHeight(canvasBitmap.getDensity())) / 2);
		}

		offsetX[1] = 166;// x
		offsetY[1] = 32;
		offsetX[2] = -40;// x
		offsetY[2] = 100;
		offsetX[3] = 214;// x
		offsetY[3] = 368;
		
		int bitmapHeight2 = frameBitmaps[1].getScaledHeight(canvasBitmap.getDensity());
		// One scroll cycle is the canvas height plus one bubble height, so a bubble leaves fully
		// through the top before reappearing.
		int frameDivider = (int) bitmapHeight + bitmapHeight2;
		if (sizeClass == 2)
		{
			offsetX[1] = (int) (offsetX[1] * 1.5f);// x
			offsetY[1] = (int) (offsetY[1] * 1.5f);
			offsetX[2] = (int) (offsetX[2] * 1.5f);// x
			offsetY[2] = (int) (offsetY[2] * 1.5f);
			offsetX[3] = (int) (offsetX[3] * 1.5f);// x
			offsetY[3] = (int) (offsetY[3] * 1.5f);
		}
		frameCounter = frameCounter % frameDivider;
		
		offsetY[1] -= frameCounter;
		offsetY[2] -= (frameCounter * 2);
		offsetY[3] -= frameCounter;

		// A bubble that has moved wholly above the top edge is shifted down by one cycle to
		// re-enter from below.
		if (offsetY[1] < -bitmapHeight2)
		{
			offsetY[1] += frameDivider;
		}
		if (offsetY[2] < -bitmapHeight2)
		{
			offsetY[2] += frameDivider;
		}
		if (offsetY[3] < -bitmapHeight2)
		{
			offsetY[3] += frameDivider;
		}

		canvas.drawBitmap(frameBitmaps[0], offsetX[0], offsetY[0], null);
		// For 25 of every 50 frames the text image is drawn a second time over itself.
		if (frameCounter % 50 < 25)
		{
			canvas.drawBitmap(frameBitmaps[0], offsetX[0], offsetY[0], null);
		}

		canvas.drawBitmap(frameBitmaps[1], offsetX[1], offsetY[1], null);
		canvas.drawBitmap(frameBitmaps[1], offsetX[2], offsetY[2], null);
		canvas.drawBitmap(frameBitmaps[1], offsetX[3], offsetY[3], null);

		return canvasBitmap;
	}

	public static Bitmap renderHeart(Flashlight flashlight)
	{
		return flashlight.drawHeart();
	}

	/**
	 * Seven layers: layers 0 to 2 move down (layer 1 at double speed) and layers 3 to 6 stay
	 * fixed. Draw order sets stacking, so layer 1, drawn last, is on top.
	 */
	private Bitmap drawHeart()
	{
		ensureCanvasBitmap();
		
		if (backgroundBitmap == null)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = true;
			options.inTargetDensity = targetDensity;
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_bg, options);
			frameBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.heart_circle_1, options);
			frameBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.heart_circle_2, options);
			frameBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.heart_circle_3, options);
			frameBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.heart_heart_1, options);
			frameBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.heart_heart_2, options);
			frameBitmaps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.heart_heart_3, options);
			frameBitmaps[6] = BitmapFactory.decodeResource(getResources(), R.drawable.heart_heart_4, options);
		}

		float width = canvasBitmap.getWidth();
		float height = canvasBitmap.getHeight();
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.clipRect(0, 0, width, height);
		canvas.drawColor(Color.BLACK);
		Matrix matrix = new Matrix();
		canvas.drawBitmap(backgroundBitmap, matrix, null);
		frameCounter++;
		offsetX[0] = 183;
		offsetY[0] = 382;
		offsetX[1] = 200;
		offsetY[1] = 86;
		offsetX[2] = 17;
		offsetY[2] = 44;
		offsetX[3] = -40;
		offsetY[3] = 315;
		offsetX[4] = -40;
		offsetY[4] = 138;
		offsetX[5] = 135;
		offsetY[5] = -40;
		offsetX[6] = 193;// x
		offsetY[6] = 135;

		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		int circleHeight = frameBitmaps[0].getScaledHeight(getResources().getDisplayMetrics());
		// The cycle is the screen height in pixels plus one circle height.
		int frameDivider = screenHeight + circleHeight;
		if (sizeClass == 2)
		{
			offsetX[0] = (int) (offsetX[0] * 1.5f);// x
			offsetY[0] = (int) (offsetY[0] * 1.5f);
			offsetX[1] = (int) (offsetX[1] * 1.5f);// x
			offsetY[1] = (int) (offsetY[1] * 1.5f);
			offsetX[2] = (int) (offsetX[2] * 1.5f);// x
			offsetY[2] = (int) (offsetY[2] * 1.5f);
			offsetX[3] = (int) (offsetX[3] * 1.5f);// x
			offsetY[3] = (int) (offsetY[3] * 1.5f);
			offsetX[4] = (int) (offsetX[4] * 1.5f);// x
			offsetY[4] = (int) (offsetY[4] * 1.5f);
			offsetX[5] = (int) (offsetX[5] * 1.5f);// x
			offsetY[5] = (int) (offsetY[5] * 1.5f);
			offsetX[6] = (int) (offsetX[6] * 1.5f);// x
			offsetY[6] = (int) (offsetY[6] * 1.5f);
		}
		
		offsetY[0] += frameCounter;
		offsetY[1] += (frameCounter * 2);
		offsetY[2] += frameCounter;

		// Wraps each moving layer and shifts it up one circle height so it re-enters from above.
		// With a cycle of 900 and circle height 100, y 982 becomes 982 % 900 - 100 = -18.
		offsetY[0] = (offsetY[0] % frameDivider) - circleHeight;
		offsetY[1] = (offsetY[1] % frameDivider) - circleHeight;
		offsetY[2] = (offsetY[2] % frameDivider) - circleHeight;

		canvas.drawBitmap(frameBitmaps[4], offsetX[4], offsetY[4], null);
		canvas.drawBitmap(frameBitmaps[6], offsetX[6], offsetY[6], null);
		canvas.drawBitmap(frameBitmaps[0], offsetX[0], offsetY[0], null);
		canvas.drawBitmap(frameBitmaps[2], offsetX[2], offsetY[2], null);
		canvas.drawBitmap(frameBitmaps[3], offsetX[3], offsetY[3], null);
		canvas.drawBitmap(frameBitmaps[5], offsetX[5], offsetY[5], null);
		canvas.drawBitmap(frameBitmaps[1], offsetX[1], offsetY[1], null);

		return canvasBitmap;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Re-inflating replaces every view, so initViews reloads all view fields. This runs only
		// when the system routes the change here instead of recreating the activity.
		setContentView(R.layout.main);
		initViews();
		// keepAnim is true so a running mode animation keeps its fade level, step and count across
		// the rotation. initViews must come first because setEffect works on the newly inflated
		// views.
		setEffect(effect, true, false);
		// The camera preview moves to the newly inflated placeholder frame.
		if (cameraFlash != null)
		{
			cameraFlash.attachPreview(tempFrame);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu)
	{
		super.onOptionsMenuClosed(menu);
	}

	/**
	 * Only changes the step; the new size takes effect at the next showText.
	 */
	public final void increaseTextSize()
	{
		textSizeStep++;
		if (textSizeStep > 15)
		{
			textSizeStep = 15;
		}
	}

	public final void decreaseTextSize()
	{
		textSizeStep--;
		if (textSizeStep < -15)
		{
			textSizeStep = -15;
		}
	}

	GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// Gestures the detector consumes stop here; everything else goes to the default handling.
		if (this.gestureDetector.onTouchEvent(e))
		{
			return true; 
		}

		// Be sure to call the superclass implementation
		return super.onTouchEvent(e);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed on key down, and onKeyUp decides what it does.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			backPressed = true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// In effects 20 and 21, back releases the effect, shows the finish view and posts
		// FinishRunnable. Elsewhere it returns to the default effect with flashOnDefault false, so
		// screen mode comes back dark and LED mode with the LED off.
		if (keyCode == KeyEvent.KEYCODE_BACK && backPressed)
		{
			if (effect == 20 || effect == 21)
			{
				releaseEffects();
				findViewById(R.id.finish).setVisibility(View.VISIBLE);
				handler.post(new FinishRunnable(this));
			}
			else
			{
				backPressed = false;
				flashOnDefault = false;
				setEffect(0, false, false);
			}
		}
		return super.onKeyUp(keyCode, event);
	}
}

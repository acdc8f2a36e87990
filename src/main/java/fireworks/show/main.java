/*
 * Runs a full-screen, touch-driven fireworks show on Android. The lifecycle code builds a
 * process-wide BA runtime, waits until the root layout has a size, and then raises named events
 * such as activity_create, activity_resume and activity_pause, which reach the underscore-prefixed
 * static handlers further down. A touch-down on the accelerated surface claims free slots in the
 * parallel trail and burst arrays. A 50 ms timer moves each trail from the bottom edge toward the
 * touch point and turns a finished trail into a growing burst, while the surface's draw callback
 * paints every live slot. State is shared through static fields and through mostCurrent, whose
 * instance fields hold screen metrics, sprites and slot data.
 */
package fireworks.show;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Hosts both the lifecycle plumbing and, in its static members, the show itself; mostCurrent,
 * processBA and the flags below are static, so they are shared by every instance created in the
 * same process.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout, ResumeMessage and the
	 * handlers read it, so it is null while no instance is in the foreground.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by each onCreate and set once the polled layout has a non-zero width, which
	 * stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes; onCreate uses it to build processBA once per
	 * process, and activity_create receives it as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime that raises every named event; it is built on the first onCreate and
	 * outlives individual activity instances.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to this activity and its layout; it stays null until
	 * afterFirstLayout, and onResume relies on that.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; when no item is ever added it stays null and
     * onCreateOptionsMenu reports no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that was paused without finishing; the next onCreate finishes that
     * instance, and onDestroy clears the link.
     */
    public static WeakReference<Activity> previousOne;
    public main() {
		}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in a process builds processBA, loads its handlers from this
        // class and records the display density for layout scaling; later creations reuse all
        // three.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "fireworks.show", "fireworks.show.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Window features must be requested before setContentView below. With both constants
        // fixed, the window is always title-less and full screen.
        if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        }
        mostCurrent = this;
		// Drops the link to any earlier activity runtime while the new layout is not ready yet;
		// afterFirstLayout sets it again.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The layout size is unknown until Android measures the view, so a runnable polls every 5
		// ms before the show is started.
		WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Static, so it holds no reference to one activity; it always acts on whatever mostCurrent is
	 * when it runs, and it stops once afterFirstLayout is set or no instance is current.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the layout is not measured yet, so the runnable reposts itself
            // and checks again 5 ms later.
            if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation, run once the layout has a size. It builds the activity runtime,
	 * raises activity_create and then raises activity_resume itself, because the onResume that
	 * Android already called saw a null activityBA and posted nothing.
	 */
	private void afterFirstLayout() {
        // An instance that was paused or replaced while waiting for layout does nothing, since
        // onPause sets mostCurrent to null.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "fireworks.show", "fireworks.show.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "fireworks.show.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are created once, and then the instance globals are rebuilt for this
        // activity; both must exist before activity_create, because _initapp uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after activity_create, so later creations in this process report false and skip
		// the process-level setup in onCreate.
		isFirst = false;
		// activity_create may have replaced this instance, in which case the resume steps are
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the menu is rebuilt through a reflective call, so items added during
        // activity_create appear; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Each call appends, so adding the same item twice shows it twice.
	 */
	@Override
	 public void addMenuItem(B4AMenuItem item) {
			if (menuItems == null)
				menuItems = new java.util.ArrayList<B4AMenuItem>();
			menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false leaves the activity with no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
             if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items marked addToBar are asked to show as an action when there is room.
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul, so an item whose event name is Save raises
			// save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}	 
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler with that name was loaded.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item's title as the sender, and always reports the click
	 * as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Gives CallSubDelayed the class in which to find handlers such as exitGame2.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Null means not yet looked up; each handler lookup is cached after the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above the back key is handled on a later handler turn and reported as
            // consumed at once, so the default back action never runs; whether the activity
            // finishes depends only on the activity_keypress result.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled at once, and only a consumed result stops the default
                // handling.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A null or true result counts as consumed. A false result for back finishes the activity,
         * and any other false result lets onKeyDown fall back to the default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
            
        }
		
    }
 	@Override
 	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same lazy lookup as onKeyDown; a null or true result from activity_keyup consumes the
        // key.
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it instead of the starting one.
		this.setIntent(intent);
	}
	@Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause when the pause comes before afterFirstLayout built the wrapper.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing tells activity_pause whether the activity is closing rather than being sent
        // to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Handlers and posted runnables see no current activity until onResume sets it again.
        mostCurrent = null;
        // A paused but unfinished instance is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here; the message carries this
        	// instance so that a later switch can be detected.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity weakly, so a queued message does not keep a finished activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skipped when the activity was paused or replaced before the message ran, so
			// activity_resume reaches only the current instance.
			if (main.mostCurrent == null || main.mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            main.processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Rebuilds the per-instance fields by raising the globals event, which reaches _globals below.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }
    /**
     * Runs _process_globals at most once per process. The flag is set first, so a failing call is
     * not retried; its checked exception is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

public static anywheresoftware.b4a.phone.Phone _phonedata = null;
public static anywheresoftware.b4a.objects.Timer _tmranimatepanel = null;
public static anywheresoftware.b4a.objects.Timer _tmrcustompanel = null;
/**
 * Drives the animation: once _initapp enables it, each 50 ms tick raises tmrfw_tick.
 */
public static anywheresoftware.b4a.objects.Timer _tmrfw = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mdpclick = null;
/**
 * Pools of five players; the length must match the 0-to-4 loops in _initsounds and _releasesounds
 * and the wrap at 5 in _startsound.
 */
public static anywheresoftware.b4a.objects.MediaPlayerWrapper[] _mdpfire = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper[] _mdppop = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mdpbg = null;
public static boolean _showads = false;
public static boolean _playsound = false;
public static boolean _playmusic = false;
/**
 * Marks a slot as busy for both its trail and its burst: _seedtrail sets the flag, and it is
 * cleared only when the burst in the same slot ends in _movefw.
 */
public static boolean[] _fwactive = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview1 = null;
public mobi.mindware.admob.interstitial.AdmobInterstitialsAds _mwad = null;
/**
 * Screen metrics filled in by _initscreen; scale, one thirty-second of the width, is the unit for
 * nearly every size in the show.
 */
public static class _screendata{
public boolean IsInitialized;
public float x;
public float y;
public float centerX;
public float quarterX;
public float centerY;
public float quarterY;
public float scroll;
public float bgHeight;
public float scale;
public float offsetY;
public void Initialize() {
IsInitialized = true;
x = 0f;
y = 0f;
centerX = 0f;
quarterX = 0f;
centerY = 0f;
quarterY = 0f;
scroll = 0f;
bgHeight = 0f;
scale = 0f;
offsetY = 0f;
}
@Override
 public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One animated sprite, used for both the trail and the burst of a slot. For a trail, oX/oY is its
 * move per tick, endX/endY is the burst's top-left corner and index is its own slot. For a burst,
 * oX/oY is its growth per side per tick and index selects a sprite set in _bmp.
 */
public static class _fwtype{
public boolean IsInitialized;
public boolean active;
public int index;
public int frame;
public int frameStep;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper tRect;
public float oX;
public float oY;
public float endX;
public float endY;
public void Initialize() {
IsInitialized = true;
active = false;
index = 0;
frame = 0;
frameStep = 0;
tRect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
oX = 0f;
oY = 0f;
endX = 0f;
endY = 0f;
}
@Override
 public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Views and sizing limits of the show; maxFW, maxBmp and maxFrames must stay within the array
 * sizes fixed in _globals (15, 8 and 6), and maxTrailFrames must not exceed the five sparkle
 * bitmaps that are loaded.
 */
public static class _maintype{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper pnl;
public flm.b4a.accelerview.AcceleratedSurface acsf;
public int maxFW;
public int maxBmp;
public int maxFrames;
public int maxTrailFrames;
public anywheresoftware.b4a.objects.ButtonWrapper btnBG;
public anywheresoftware.b4a.objects.ButtonWrapper btnTrail;
public anywheresoftware.b4a.objects.ButtonWrapper btnSound;
public anywheresoftware.b4a.objects.ButtonWrapper btnExit;
public boolean displayTrails;
/**
 * seedMulti and seedMax are set by _initnewmultiseed and used within one touch; mdpFireIndex and
 * mdpPopIndex are the next positions in the player pools.
 */
public boolean seedMulti;
public int seedIndex;
public int seedMax;
public int seedCount;
public int mdpFireIndex;
public int mdpPopIndex;
public void Initialize() {
IsInitialized = true;
pnl = new anywheresoftware.b4a.objects.PanelWrapper();
acsf = new flm.b4a.accelerview.AcceleratedSurface();
maxFW = 0;
maxBmp = 0;
maxFrames = 0;
maxTrailFrames = 0;
btnBG = new anywheresoftware.b4a.objects.ButtonWrapper();
btnTrail = new anywheresoftware.b4a.objects.ButtonWrapper();
btnSound = new anywheresoftware.b4a.objects.ButtonWrapper();
btnExit = new anywheresoftware.b4a.objects.ButtonWrapper();
displayTrails = false;
seedMulti = false;
seedIndex = 0;
seedMax = 0;
seedCount = 0;
mdpFireIndex = 0;
mdpPopIndex = 0;
}
@Override
 public String toString() {
			return BA.TypeToString(this, false);
		}}
public fireworks.show.main._screendata _screen = null;
public fireworks.show.main._fwtype[] _fw = null;
public fireworks.show.main._fwtype[] _trail = null;
/**
 * Burst sprites indexed [set][frame]: 8 sets of 6 frames.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[][] _bmp = null;
/**
 * Trail sparkle frames, of which only indices 0 to 4 are loaded.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _bmptrail = null;
public fireworks.show.main._maintype _main = null;
/**
 * Draw callback of the accelerated surface. It paints the burst and then the trail of each live
 * slot, and the null source rect scales the whole bitmap into tRect. Invalidate then asks for the
 * next frame, so drawing repeats while the timer changes only the data.
 */
public static String  _acsf_draw(flm.b4a.accelerview.AcceleratedCanvas _ac) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = mostCurrent._main.maxFW-1;
_i = 0;
for (;_i <= limit2 ;_i = _i + step2 ) {
if (mostCurrent._fw[_i].active==anywheresoftware.b4a.keywords.Common.True) { 
_ac.DrawBitmap(mostCurrent._bmp[mostCurrent._fw[_i].index][mostCurrent._fw[_i].frame],(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._fw[_i].tRect.getObject());
 };
if (mostCurrent._trail[_i].active==anywheresoftware.b4a.keywords.Common.True) { 
_ac.DrawBitmap(mostCurrent._bmptrail[mostCurrent._trail[_i].frame],(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent._trail[_i].tRect.getObject());
 };
 }
};
mostCurrent._main.acsf.Invalidate();
return "";
}
public static String  _acsf_touch(int _action,int _x,int _y,Object _motionevent) throws Exception{
// only a touch-down launches trails; a multi seed adds one or two more close to the touch point
switch (BA.switchObjectToInt(_action,MotionEvent.ACTION_MOVE,MotionEvent.ACTION_DOWN,MotionEvent.ACTION_UP)) {
// switchObjectToInt returns the action's position among MOVE, DOWN and UP, so case 1 is
// ACTION_DOWN; moves and lifts do nothing.
case 1: {
// Only the seedMulti and seedMax set by this call are used; its return value is ignored.
_initnewmultiseed();
_seedtrail(_x,_y);
if (mostCurrent._main.seedMulti==anywheresoftware.b4a.keywords.Common.True) { 
// Each extra point lies within 2*scale of the touch, on a random side per axis. With scale 33.75,
// a touch at x 500 gives an x from 432 to 566.
_seedtrail((float) ((anywheresoftware.b4a.keywords.Common.Rnd(0,100)<50)?(anywheresoftware.b4a.keywords.Common.Rnd(_x,(int) (_x+mostCurrent._screen.scale*2))):(anywheresoftware.b4a.keywords.Common.Rnd((int) (_x-mostCurrent._screen.scale*2),(int) (_x)))),(float) ((anywheresoftware.b4a.keywords.Common.Rnd(0,100)<50)?(anywheresoftware.b4a.keywords.Common.Rnd(_y,(int) (_y+mostCurrent._screen.scale*2))):(anywheresoftware.b4a.keywords.Common.Rnd((int) (_y-mostCurrent._screen.scale*2),(int) (_y)))));
if (mostCurrent._main.seedMax==3) { 
_seedtrail((float) ((anywheresoftware.b4a.keywords.Common.Rnd(0,100)<50)?(anywheresoftware.b4a.keywords.Common.Rnd(_x,(int) (_x+mostCurrent._screen.scale*2))):(anywheresoftware.b4a.keywords.Common.Rnd((int) (_x-mostCurrent._screen.scale*2),(int) (_x)))),(float) ((anywheresoftware.b4a.keywords.Common.Rnd(0,100)<50)?(anywheresoftware.b4a.keywords.Common.Rnd(_y,(int) (_y+mostCurrent._screen.scale*2))):(anywheresoftware.b4a.keywords.Common.Rnd((int) (_y-mostCurrent._screen.scale*2),(int) (_y)))));
 };
 };
// Cleared after every touch, so an armed multi seed never carries over to the next touch.
mostCurrent._main.seedMulti = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
return "";
}
/**
 * The first-time flag is ignored, so the full setup runs on every creation.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_initapp();
return "";
}
/**
 * Returns true to consume the key. Back always asks whether to exit, and volume down and up move
 * the music stream by one step. At 0 or at the maximum they return false, so the default key
 * handling runs instead.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _return = false;
_return = anywheresoftware.b4a.keywords.Common.True;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_exitgame();
 }else if(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_VOLUME_DOWN) { 
if (_phonedata.GetVolume(AudioManager.STREAM_MUSIC)>0) { 
_phonedata.SetVolume(AudioManager.STREAM_MUSIC,_phonedata.GetVolume(AudioManager.STREAM_MUSIC)-1,anywheresoftware.b4a.keywords.Common.True);
 }else {
_return = anywheresoftware.b4a.keywords.Common.False;
 };
 }else if(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_VOLUME_UP) { 
if (_phonedata.GetVolume(AudioManager.STREAM_MUSIC)<_phonedata.GetMaxVolume(AudioManager.STREAM_MUSIC)) { 
_phonedata.SetVolume(AudioManager.STREAM_MUSIC,_phonedata.GetVolume(AudioManager.STREAM_MUSIC)+1,anywheresoftware.b4a.keywords.Common.True);
 }else {
_return = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_return = anywheresoftware.b4a.keywords.Common.False;
 };
return _return;
}
/**
 * Shows the interstitial when ads are on, schedules exitGame2 through CallSubDelayed and pauses
 * the background music.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_showads==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mwad.Show(mostCurrent.activityBA);};
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,getObject(),"exitGame2");
_mdpbg.Pause();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btnbg_click() throws Exception{
if (_playsound==anywheresoftware.b4a.keywords.Common.True) { 
_mdpclick.Play();};
// Rnd(0,10) yields 0 to 9, so bg-0.jpg to bg-9.jpg must exist in assets.
mostCurrent._main.pnl.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg-"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(0,10))+".jpg").getObject()));
return "";
}
public static String  _btnexit_click() throws Exception{
_exitgame();
return "";
}
public static String  _btnsound_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _myinputmap = null;
_myinputmap = new anywheresoftware.b4a.objects.collections.Map();
_myinputmap.Initialize();
_myinputmap.Put("Effects",_playsound);
_myinputmap.Put("Music",_playmusic);
// InputMap shows a modal checkbox dialog that edits the map in place, so both flags are read back
// after it returns and the music is resumed or paused to match.
anywheresoftware.b4a.keywords.Common.InputMap(_myinputmap,"Toggle Sound",mostCurrent.activityBA);
_playsound = BA.ObjectToBoolean(_myinputmap.Get("Effects"));
_playmusic = BA.ObjectToBoolean(_myinputmap.Get("Music"));
if (_playmusic==anywheresoftware.b4a.keywords.Common.True) { 
_mdpbg.Play();
 }else {
_mdpbg.Pause();
 };
return "";
}
public static String  _btntrail_click() throws Exception{
if (_playsound==anywheresoftware.b4a.keywords.Common.True) { 
_mdpclick.Play();};
// Only launches that come later read displayTrails, so trails already in flight are unchanged.
mostCurrent._main.displayTrails = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main.displayTrails);
if (mostCurrent._main.displayTrails==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._main.btnTrail.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnTrail.png").getObject()));
 }else {
mostCurrent._main.btnTrail.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnTrailOff.png").getObject()));
 };
return "";
}
public static String  _exitgame() throws Exception{
int _myresponse = 0;
// Msgbox2 waits for the answer. Yes shows the interstitial when ads are on and schedules exitGame2
// to run after this event; any other answer loads another interstitial.
_myresponse = anywheresoftware.b4a.keywords.Common.Msgbox2("Are you sure?","Exit Fireworks Show!","Yes","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_myresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (_showads==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mwad.Show(mostCurrent.activityBA);};
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,getObject(),"exitGame2");
 }else {
if (_showads==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mwad.LoadAd(mostCurrent.activityBA);};
 };
return "";
}
/**
 * Releases the click and effect players, then ends the process through ExitApplication.
 */
public static String  _exitgame2() throws Exception{
_releasesounds();
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
/**
 * Allocates the per-instance arrays at fixed sizes and fills each element with an empty object, so
 * later code can call Initialize on it directly. The sound and ad flags reset here are set true
 * again in _initapp and _initsounds.
 */
public static String  _globals() throws Exception{
mostCurrent._adview1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._mwad = new mobi.mindware.admob.interstitial.AdmobInterstitialsAds();
_showads = false;
_playsound = false;
_playmusic = false;
mostCurrent._screen = new fireworks.show.main._screendata();
mostCurrent._fw = new fireworks.show.main._fwtype[15];
{
int d0 = mostCurrent._fw.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._fw[i0] = new fireworks.show.main._fwtype();
}
}
;
mostCurrent._trail = new fireworks.show.main._fwtype[15];
{
int d0 = mostCurrent._trail.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._trail[i0] = new fireworks.show.main._fwtype();
}
}
;
// The slot flags are static but are reassigned on every creation, so a recreated activity starts
// with every slot free.
_fwactive = new boolean[15];
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[8][];
{
int d0 = mostCurrent._bmp.length;
int d1 = 6;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._bmp[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[d1];
for (int i1 = 0;i1 < d1;i1++) {
mostCurrent._bmp[i0][i1] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
}
;
mostCurrent._bmptrail = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[15];
{
int d0 = mostCurrent._bmptrail.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._bmptrail[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._main = new fireworks.show.main._maintype();
return "";
}
/**
 * Order matters. showads must be true before _initscreen adds the ad views; _initscreen fills the
 * metrics that _initmaindata sizes views with; _initmaindata sets the limits that bound the loops
 * in _initbitmaps and _initfireworks. The timer starts only after every slot exists.
 */
public static String  _initapp() throws Exception{
_showads = anywheresoftware.b4a.keywords.Common.True;
// tmrFW is the event prefix, so each 50 ms tick raises tmrfw_tick.
_tmrfw.Initialize(processBA,"tmrFW",50);
_initscreen();
_initsounds();
_initmaindata();
_initbitmaps();
_initfireworks();
mostCurrent._adview1.LoadAd();
// The banner was added before the main panel, which would otherwise cover it.
mostCurrent._adview1.BringToFront();
_tmrfw.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_mdpbg.Play();
return "";
}
/**
 * Loads fw-<set>-<frame>.png for every set and frame, which is 48 files with limits of 8 and 6,
 * and loads the sparkle frames inside the same outer loop.
 */
public static String  _initbitmaps() throws Exception{
int _i = 0;
int _j = 0;
{
final int step2 = 1;
final int limit2 = mostCurrent._main.maxBmp-1;
_i = 0;
for (;_i <= limit2 ;_i = _i + step2 ) {
{
final int step3 = 1;
final int limit3 = mostCurrent._main.maxFrames-1;
_j = 0;
for (;_j <= limit3 ;_j = _j + step3 ) {
mostCurrent._bmp[_i][_j].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fw-"+BA.NumberToString(_i)+"-"+BA.NumberToString(_j)+".png");
 }
};
// only the first five trail bitmaps have images
if (_i<5) { 
mostCurrent._bmptrail[_i].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sparkle-"+BA.NumberToString(_i)+".png");};
 }
};
return "";
}
/**
 * Resets every used slot to inactive with a zero-size rectangle at the origin; maxFW must already
 * be set, so this runs after _initmaindata.
 */
public static String  _initfireworks() throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = mostCurrent._main.maxFW-1;
_i = 0;
for (;_i <= limit2 ;_i = _i + step2 ) {
mostCurrent._fw[_i].Initialize();
mostCurrent._fw[_i].tRect.Initialize(0,0,0,0);
mostCurrent._trail[_i].Initialize();
mostCurrent._trail[_i].tRect.Initialize(0,0,0,0);
 }
};
return "";
}
/**
 * Builds the full-screen panel with a random background, covers it with the accelerated surface,
 * adds four buttons and fixes the show's limits, which must fit the arrays from _globals.
 */
public static String  _initmaindata() throws Exception{
float _size = 0f;
float _gap = 0f;
float _top = 0f;
mostCurrent._main.Initialize();
mostCurrent._main.pnl.Initialize(mostCurrent.activityBA,"pnlMain");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._main.pnl.getObject()),0,0,(int) (mostCurrent._screen.x),(int) (mostCurrent._screen.y));
mostCurrent._main.pnl.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg-"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(0,10))+".jpg").getObject()));
mostCurrent._main.displayTrails = anywheresoftware.b4a.keywords.Common.True;
// acsf is the event prefix, so the surface raises acsf_draw and acsf_touch.
mostCurrent._main.acsf.Initialize(mostCurrent.activityBA,"acsf",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._main.pnl.AddView((android.view.View)(mostCurrent._main.acsf.getObject()),0,0,(int) (mostCurrent._screen.x),mostCurrent._main.pnl.getHeight());
mostCurrent._main.maxFW = 15;
mostCurrent._main.maxBmp = 8;
mostCurrent._main.maxFrames = 6;
mostCurrent._main.maxTrailFrames = 5;
// four square buttons spread evenly across the top, with equal gaps between them
_size = (float) ((mostCurrent._screen.scale*3));
// With a width of 1080, scale is 33.75, size is 101.25, gap is (1080 - 405) / 5 = 135 and top is
// 16.875; after truncation the buttons start at 135, 371, 607 and 843.
_gap = (float) (((mostCurrent._screen.x-(4*_size))/(double)5));
_top = (float) ((mostCurrent._screen.scale/(double)2));
mostCurrent._main.btnExit.Initialize(mostCurrent.activityBA,"btnExit");
mostCurrent._main.pnl.AddView((android.view.View)(mostCurrent._main.btnExit.getObject()),(int) (_gap),(int) (_top),(int) (_size),(int) (_size));
mostCurrent._main.btnExit.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._main.btnExit.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnCancel221.png").getObject()));
mostCurrent._main.btnSound.Initialize(mostCurrent.activityBA,"btnSound");
mostCurrent._main.pnl.AddView((android.view.View)(mostCurrent._main.btnSound.getObject()),(int) ((_gap+_gap+_size)),(int) (_top),(int) (_size),(int) (_size));
mostCurrent._main.btnSound.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._main.btnSound.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnSound.png").getObject()));
mostCurrent._main.btnTrail.Initialize(mostCurrent.activityBA,"btnTrail");
mostCurrent._main.pnl.AddView((android.view.View)(mostCurrent._main.btnTrail.getObject()),(int) ((_gap+_gap+_gap+_size+_size)),(int) (_top),(int) (_size),(int) (_size));
mostCurrent._main.btnTrail.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._main.btnTrail.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnTrail.png").getObject()));
mostCurrent._main.btnBG.Initialize(mostCurrent.activityBA,"btnBG");
mostCurrent._main.pnl.AddView((android.view.View)(mostCurrent._main.btnBG.getObject()),(int) ((_gap+_gap+_gap+_gap+_size+_size+_size)),(int) (_top),(int) (_size),(int) (_size));
mostCurrent._main.btnBG.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._main.btnBG.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btnShow.png").getObject()));
return "";
}
/**
 * When none is armed, arms a multi seed on about half of the calls, picking two or three trails
 * with equal chance, and returns whether it armed one.
 */
public static boolean  _initnewmultiseed() throws Exception{
boolean _r = false;
_r = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main.seedMulti) && anywheresoftware.b4a.keywords.Common.Rnd(0,100)<50) { 
mostCurrent._main.seedMulti = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.Rnd(0,100)<50) { 
mostCurrent._main.seedMax = 2;
 }else {
mostCurrent._main.seedMax = 3;
 };
 }else {
_r = anywheresoftware.b4a.keywords.Common.False;
 };
return _r;
}
/**
 * Derives the metrics from the device size in pixels. For 1080 by 1920, scale is 33.75, centerX
 * 540, quarterX 270, scroll 30, centerY 960, quarterY 480 and bgHeight 2055.
 */
public static String  _initscreen() throws Exception{
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA)));
mostCurrent._screen.x = (float) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
mostCurrent._screen.y = (float) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
mostCurrent._screen.scale = (float) ((mostCurrent._screen.x/(double)32));
mostCurrent._screen.centerX = (float) ((mostCurrent._screen.x/(double)2));
mostCurrent._screen.quarterX = (float) ((mostCurrent._screen.x/(double)4));
mostCurrent._screen.scroll = (float) ((mostCurrent._screen.y/(double)64));
mostCurrent._screen.centerY = (float) ((mostCurrent._screen.y/(double)2));
mostCurrent._screen.quarterY = (float) ((mostCurrent._screen.y/(double)4));
mostCurrent._screen.bgHeight = (float) (mostCurrent._screen.y+(mostCurrent._screen.scale*4));
mostCurrent._screen.offsetY = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
if (_showads==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._adview1.Initialize(mostCurrent.activityBA,"Ad","BANNER_AD_UNIT_ID");
// The 320 by 50 dip banner is centered horizontally on the bottom edge: left is half the width
// minus 160 dip, and top is the height minus 50 dip.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview1.getObject()),(int) ((mostCurrent._screen.x/(double)2)-(anywheresoftware.b4a.keywords.Common.DipToCurrent(160))),(int) (mostCurrent._screen.y-anywheresoftware.b4a.keywords.Common.DipToCurrent(50)),anywheresoftware.b4a.keywords.Common.DipToCurrent(320),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
mostCurrent._mwad.Initialize(mostCurrent.activityBA,"mwadi","INTERSTITIAL_AD_UNIT_ID");
mostCurrent._mwad.LoadAd(mostCurrent.activityBA);
 };
return "";
}
/**
 * Turns both flags on and loads every player from assets; the bound 4 covers indices 0 to 4 of the
 * five-element pools. The background track plays at 30 percent on both channels from _initapp
 * onward.
 */
public static String  _initsounds() throws Exception{
int _i = 0;
_playsound = anywheresoftware.b4a.keywords.Common.True;
_playmusic = anywheresoftware.b4a.keywords.Common.True;
_mdpclick.Initialize2(processBA,"mdpCLick");
_mdpclick.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Click02.mp3");
{
final int step4 = 1;
final int limit4 = 4;
_i = 0;
for (;_i <= limit4 ;_i = _i + step4 ) {
_mdpfire[_i].Initialize2(processBA,"mdpFire");
_mdpfire[_i].Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fire.mp3");
_mdppop[_i].Initialize2(processBA,"mdpPop");
_mdppop[_i].Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pop.mp3");
 }
};
_mdpbg.Initialize2(processBA,"mdpBG");
_mdpbg.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Son Of a Rocket.ogg");
_mdpbg.SetVolume((float) (0.3),(float) (0.3));
return "";
}
/**
 * Restarts the background track each time it finishes, so it loops.
 */
public static String  _mdpbg_complete() throws Exception{
_mdpbg.Play();
return "";
}
/**
 * frameStep counts ticks, and from tick 8 on the frame advances every tick, so frame 0 shows until
 * tick 8 and frames 1 to 5 get one tick each. On tick 13 the frame reaches 6 and the burst ends,
 * after growing by oX and oY per side on 12 ticks.
 */
public static String  _movefw() throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = mostCurrent._main.maxFW-1;
_i = 0;
for (;_i <= limit2 ;_i = _i + step2 ) {
if (mostCurrent._fw[_i].active==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._fw[_i].frameStep = mostCurrent._fw[_i].frameStep+1;
if (mostCurrent._fw[_i].frameStep>7) { 
mostCurrent._fw[_i].frame = mostCurrent._fw[_i].frame+1;};
if (mostCurrent._fw[_i].frame<mostCurrent._main.maxFrames) { 
// the burst grows outwards on every tick
mostCurrent._fw[_i].tRect.setLeft((int) (mostCurrent._fw[_i].tRect.getLeft()-mostCurrent._fw[_i].oX));
mostCurrent._fw[_i].tRect.setRight((int) (mostCurrent._fw[_i].tRect.getRight()+mostCurrent._fw[_i].oX));
mostCurrent._fw[_i].tRect.setTop((int) (mostCurrent._fw[_i].tRect.getTop()-mostCurrent._fw[_i].oY));
mostCurrent._fw[_i].tRect.setBottom((int) (mostCurrent._fw[_i].tRect.getBottom()+mostCurrent._fw[_i].oY));
 }else {
// Ending the burst frees the slot for _seedtrail. The rectangle is parked at the right edge with
// zero width.
_fwactive[_i] = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._fw[_i].active = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._fw[_i].tRect.setLeft((int) (mostCurrent._screen.x));
mostCurrent._fw[_i].tRect.setRight((int) (mostCurrent._screen.x));
 };
 };
 }
};
return "";
}
/**
 * Moves each live trail by its offset and cycles its sparkle frame. A trail seeded with frameStep
 * 0 moves on ticks 1 to 11 and ends on tick 12, about 600 ms later; one seeded with 99 ends on its
 * first tick.
 */
public static String  _movetrails() throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = mostCurrent._main.maxFW-1;
_i = 0;
for (;_i <= limit2 ;_i = _i + step2 ) {
if (mostCurrent._trail[_i].active==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._trail[_i].frameStep = mostCurrent._trail[_i].frameStep+1;
if (mostCurrent._trail[_i].frameStep<(mostCurrent._main.maxFrames*2)) { 
mostCurrent._trail[_i].tRect.setLeft((int) (mostCurrent._trail[_i].tRect.getLeft()+mostCurrent._trail[_i].oX));
mostCurrent._trail[_i].tRect.setRight((int) (mostCurrent._trail[_i].tRect.getRight()+mostCurrent._trail[_i].oX));
mostCurrent._trail[_i].tRect.setTop((int) (mostCurrent._trail[_i].tRect.getTop()+mostCurrent._trail[_i].oY));
mostCurrent._trail[_i].tRect.setBottom((int) (mostCurrent._trail[_i].tRect.getBottom()+mostCurrent._trail[_i].oY));
// Wraps at maxTrailFrames, so frame 4 becomes 0, keeping within the five loaded sparkles.
if (mostCurrent._trail[_i].frame+1>=mostCurrent._main.maxTrailFrames) { 
mostCurrent._trail[_i].frame = 0;
 }else {
mostCurrent._trail[_i].frame = mostCurrent._trail[_i].frame+1;
 };
}else {
// the trail has reached its end point, so the firework bursts there
mostCurrent._trail[_i].active = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._trail[_i].tRect.setLeft((int) (mostCurrent._screen.x));
mostCurrent._trail[_i].tRect.setRight((int) (mostCurrent._screen.x));
// The burst uses endX and endY rather than the trail's rectangle, which after 11 moves of one
// twelfth each is one move short of the end.
_seedfirework(mostCurrent._trail[_i].index);
 };
 };
 }
};
return "";
}
/**
 * Creates the process-wide objects once: the phone helper used for volume, three timers, the click
 * and background players, and two pools of five players. Each is created empty and is loaded in
 * _initsounds.
 */
public static String  _process_globals() throws Exception{
_phonedata = new anywheresoftware.b4a.phone.Phone();
_tmranimatepanel = new anywheresoftware.b4a.objects.Timer();
_tmrcustompanel = new anywheresoftware.b4a.objects.Timer();
_tmrfw = new anywheresoftware.b4a.objects.Timer();
_mdpclick = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_mdpfire = new anywheresoftware.b4a.objects.MediaPlayerWrapper[5];
{
int d0 = _mdpfire.length;
for (int i0 = 0;i0 < d0;i0++) {
_mdpfire[i0] = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
}
}
;
_mdppop = new anywheresoftware.b4a.objects.MediaPlayerWrapper[5];
{
int d0 = _mdppop.length;
for (int i0 = 0;i0 < d0;i0++) {
_mdppop[i0] = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
}
}
;
_mdpbg = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
return "";
}
/**
 * Releases the click player and both pools; it runs just before ExitApplication.
 */
public static String  _releasesounds() throws Exception{
int _i = 0;
_mdpclick.Release();
{
final int step2 = 1;
final int limit2 = 4;
_i = 0;
for (;_i <= limit2 ;_i = _i + step2 ) {
_mdpfire[_i].Release();
_mdppop[_i].Release();
 }
};
return "";
}
/**
 * Turns the slot's finished trail into a burst. It picks a sprite set and a growth per tick,
 * starts from a scale-sized square whose top-left is the trail's end point, and plays the next
 * pop.
 */
public static String  _seedfirework(int _index) throws Exception{
float _rx1 = 0f;
float _rx2 = 0f;
float _ry1 = 0f;
float _ry2 = 0f;
mostCurrent._fw[_index].active = anywheresoftware.b4a.keywords.Common.True;
// Rnd(0, maxBmp) yields 0 to 7, a valid first index into _bmp.
mostCurrent._fw[_index].index = anywheresoftware.b4a.keywords.Common.Rnd(0,mostCurrent._main.maxBmp);
mostCurrent._fw[_index].frame = 0;
mostCurrent._fw[_index].frameStep = 0;
_rx1 = (float) (anywheresoftware.b4a.keywords.Common.Rnd((int) (mostCurrent._screen.scale*5),(int) (mostCurrent._screen.scale*8)));
_rx2 = (float) (anywheresoftware.b4a.keywords.Common.Rnd((int) (mostCurrent._screen.scale*3),(int) (_rx1)));
// rx1 lies between 5 and 8 scales and rx2 between 3 scales and rx1, and rx2 is spread over 12
// ticks; with scale 33.75, an rx2 of 120 gives an oX of 10.
mostCurrent._fw[_index].oX = (float) ((_rx2/(double)(mostCurrent._main.maxFrames*2)));
_ry1 = (float) (anywheresoftware.b4a.keywords.Common.Rnd((int) (mostCurrent._screen.scale*5),(int) (mostCurrent._screen.scale*8)));
_ry2 = (float) (anywheresoftware.b4a.keywords.Common.Rnd((int) (mostCurrent._screen.scale*3),(int) (_ry1)));
mostCurrent._fw[_index].oY = (float) ((_ry2/(double)(mostCurrent._main.maxFrames*2)));
// The burst in slot i reads the end point of trail i.
mostCurrent._fw[_index].tRect.setLeft((int) (mostCurrent._trail[_index].endX));
mostCurrent._fw[_index].tRect.setRight((int) (mostCurrent._fw[_index].tRect.getLeft()+mostCurrent._screen.scale));
mostCurrent._fw[_index].tRect.setTop((int) (mostCurrent._trail[_index].endY));
mostCurrent._fw[_index].tRect.setBottom((int) (mostCurrent._fw[_index].tRect.getTop()+mostCurrent._screen.scale));
mostCurrent._main.mdpPopIndex = _startsound(_mdppop,mostCurrent._main.mdpPopIndex);
return "";
}
/**
 * Aims a trail at (_x, _y). endX and endY are one scale less than the touch, and they become the
 * burst's top-left corner, so the touch sits at the bottom-right of the burst's starting square.
 */
public static String  _seedtrail(float _x,float _y) throws Exception{
int _i = 0;
float _sx = 0f;
// takes the first free slot; nothing is launched when all slots are busy
{
final int step2 = 1;
final int limit2 = mostCurrent._main.maxFW-1;
_i = 0;
for (;_i <= limit2 ;_i = _i + step2 ) {
if (anywheresoftware.b4a.keywords.Common.Not(_fwactive[_i])) { 
_fwactive[_i] = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._trail[_i].active = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._trail[_i].index = _i;
mostCurrent._trail[_i].frame = 0;
mostCurrent._trail[_i].frameStep = 0;
mostCurrent._trail[_i].endX = (float) (_x-mostCurrent._screen.scale);
mostCurrent._trail[_i].endY = (float) (_y-mostCurrent._screen.scale);
// the trail starts at a random point on the bottom edge
_sx = (float) (anywheresoftware.b4a.keywords.Common.Rnd((int) ((mostCurrent._screen.scale)),(int) ((mostCurrent._screen.x-mostCurrent._screen.scale))));
// The trip is split into 12 steps. For a panel height of 1920, a touch at y 400 and scale 33.75,
// endY is 366.25 and oY is (366.25 - 1920) / 12, about -129.5 per tick.
mostCurrent._trail[_i].oX = (float) ((mostCurrent._trail[_i].endX-_sx)/(double)(mostCurrent._main.maxFrames*2));
mostCurrent._trail[_i].oY = (float) ((mostCurrent._trail[_i].endY-mostCurrent._main.pnl.getHeight())/(double)(mostCurrent._main.maxFrames*2));
// The sprite is two scales square and centered on sx, with its top on the panel's bottom edge.
mostCurrent._trail[_i].tRect.setLeft((int) (_sx-mostCurrent._screen.scale));
mostCurrent._trail[_i].tRect.setRight((int) (_sx+mostCurrent._screen.scale));
mostCurrent._trail[_i].tRect.setTop(mostCurrent._main.pnl.getHeight());
mostCurrent._trail[_i].tRect.setBottom((int) (mostCurrent._trail[_i].tRect.getTop()+(2*mostCurrent._screen.scale)));
// with trails off the trail ends on the next tick and the firework bursts at once
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main.displayTrails)) { 
mostCurrent._trail[_i].frameStep = 99;};
if (mostCurrent._main.displayTrails==anywheresoftware.b4a.keywords.Common.True) { 
// The launch sound plays only when a trail is shown, while the pop in _seedfirework plays either
// way.
mostCurrent._main.mdpFireIndex = _startsound(_mdpfire,mostCurrent._main.mdpFireIndex);};
break;
 }
}
};
return "";
}
/**
 * Returns the next index after playing. An index of 5 wraps to 0 first, so 4 plays player 4 and
 * returns 5, and the next call plays player 0; with effects off, the index comes back unchanged.
 */
public static int  _startsound(anywheresoftware.b4a.objects.MediaPlayerWrapper[] _mdp,int _index) throws Exception{
// cycles through the pool of five players so that sounds can overlap
if (_playsound==anywheresoftware.b4a.keywords.Common.True) { 
if (_index==5) { 
_index = 0;};
_mdp[_index].Play();
_index = _index+1;
 };
return _index;
}
/**
 * Bursts move before trails, so a burst seeded by a trail ending on this tick first grows on the
 * next tick.
 */
public static String  _tmrfw_tick() throws Exception{
_movefw();
_movetrails();
return "";
}
}

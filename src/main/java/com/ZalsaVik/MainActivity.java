/*
 * Runs a single-screen light app that lights the camera flash, the screen, or both, chosen by
 * three mode flags of which exactly one is true at a time. Button taps arrive through onClick,
 * which flips isPoweron and routes to torch helpers: CameraManager torch mode on API 23 and later,
 * or the legacy Camera with its torch flash mode on older versions. A strobe runs on a background
 * StroboRunner thread. That thread shares freq, cameraId and the camera fields with the UI thread,
 * and it stops when its volatile flag is set. A status-bar notification sends ON and OFF
 * broadcasts, which lightReceiver turns into onLight and offLight calls while the activity is
 * alive. Banner and interstitial ads are loaded at startup, and a new interstitial is loaded after
 * each one closes.
 */
package com.ZalsaVik;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity{
	public Context context;
	private GoogleApiClient client;
	/**
	 * Sound and vibration feedback toggles, both on at start; each one gates the playSound and
	 * playViberation calls that follow a light change.
	 */
	private boolean isSoundOn = true;
	private boolean isViberationOn = true;
	/**
	 * Light mode flags: exactly one of is_screen, is_flash and is_both is true, starting with
	 * flash. Only the three mode buttons in onClick change them.
	 */
	public boolean is_screen = false;
	public boolean is_flash = true;
	public boolean is_both = false;
	/**
	 * Set when the power button or the strobe button turns a light on; cleared by turning it off
	 * and by onResume.
	 */
	public boolean isPoweron = false;
	/**
	 * True while the strobe button is active, whether it runs the strobe thread or, with freq 0, a
	 * steady torch.
	 */
	public boolean isSosOn = false;
	/**
	 * Slider value from 0 to 1000. As StroboRunner uses it, it is the torch-off time in
	 * milliseconds per 1000 ms cycle; the rest of the cycle is torch-on time.
	 */
	private int freq;
	private StroboRunner sr;
	ImageView powerButton,btnseekbar_light,btnscreenstate,btnflashstate,btnbothstate,btnSound,btnViberation;
	RelativeLayout rvMain;
	LinearLayout funcButtonPanel,LightButtonsPanel,seekbarpanel;
	Button btn;
	private static final String ON_LIGHT = "ON_LIGHT";
	public int notification_id;
	MediaPlayer mp;
	RemoteViews remoteViews;
	CameraManager camManager;
	public boolean isFlashOn;
	private boolean hasFlash;
	/**
	 * Screen-mode background colour from the picker. 0 means none has been picked, and screen mode
	 * then falls back to white, so a picked fully transparent black (value 0) also gives white.
	 */
	int color=0;
	ColorPickerDialog colorPickerDialog;
	public static final int REQUEST_CAMERA_PERMISSION_CODE=666;
	Camera.Parameters parameters;
	/**
	 * Two parameter sets that StroboRunner builds once on older versions, so each blink only
	 * applies a ready set.
	 */
	Camera.Parameters paramsOn;
	Camera.Parameters paramsOff;
	/**
	 * Torch camera id on API 23 and later. Each on path and the strobe thread write it;
	 * offLightMarshMallow reads it.
	 */
	String cameraId=null;
	Camera camera;
	InterstitialAd mInterstitialAd;
	/**
	 * Strobe worker thread, set when a strobe starts and cleared when one is stopped; stopStrobe
	 * and the strobe button test it.
	 */
	private Thread t;
	private LinearLayout adLayout;
	private AdView adview;
	// turns the torch on and off from the notification's ON and OFF actions
	private BroadcastReceiver lightReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any action other than ON, which with the filter registered in onCreate means OFF,
			// switches the light off.
			if ("ON".equals(intent.getAction())) {
				onLight();
			} else {
				offLight();
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//hide action bar
		getSupportActionBar().hide();
		super.onCreate(savedInstanceState);
		//start app code
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.disableSplash();
		// Content is set only after the no-title feature was requested above, which the window
		// requires.
		setContentView(R.layout.activity_main);
		//admob code
		adview = new AdView(this);
		adview.setAdSize(AdSize.SMART_BANNER);
		//admob full ID
		adview.setAdUnitId(getString(R.string.adMobId));
		adLayout=(LinearLayout)findViewById(R.id.adLayout);
		adLayout.addView(adview);
		// The banner is loaded in every case; connectivity only decides whether its container is
		// shown or collapsed with GONE, which frees its space.
		adview.loadAd(new AdRequest.Builder().build());
		if (isOnline()){
			adLayout.setVisibility(View.VISIBLE);
		}
		else {
			adLayout.setVisibility(View.GONE);
		}

		rvMain = (RelativeLayout)findViewById(R.id.rvMain);
		powerButton = (ImageView)findViewById(R.id.btnpower);
		btnseekbar_light =(ImageView)findViewById(R.id.btnseek_bar_light);
		//checking if Hash Flash or not
		hasFlash = getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		//button identification and declaration
		btnscreenstate =(ImageView)findViewById(R.id.btnscreenlight);
		btnflashstate =(ImageView)findViewById(R.id.btnFlash);
		btnbothstate =(ImageView)findViewById(R.id.btnBoth);
		funcButtonPanel =(LinearLayout)findViewById(R.id.funcbuttonPanel);
		LightButtonsPanel = (LinearLayout)findViewById(R.id.LightbuttonsPanel);
		seekbarpanel = (LinearLayout)findViewById(R.id.seekBarPanel);
		btnSound =(ImageView)findViewById(R.id.btnSound);
		btnViberation = (ImageView)findViewById(R.id.btnViberation);
		SeekBar skBar=(SeekBar)findViewById(R.id.seekBar);
		//place interstitial ad in it
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interadMobId));
		// The first interstitial is requested now so it can be ready by the first tap that shows
		// one. Each loaded interstitial is shown once, so the listener below loads a new one after
		// each close.
		requestNewInterstitial();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				super.onAdClosed();
			}
		});
		/**Seekbar
		 * * For Adjusting the speed of flashlight  **/
		skBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
												  boolean fromUser) {
						// Moves from the user always set freq, and also update the last runner,
						// even once it has stopped.
						if (fromUser) {
							freq = progress;
							if (sr != null) {
								sr.freq = progress;
							}
						}

					}
				});

		// Max is set before progress so that 500 is not clamped to the default max of 100. freq is
		// set directly because setProgress reports fromUser as false, and the listener ignores
		// that.
		skBar.setMax(1000);
		skBar.setProgress(500);
		freq = 500;
        /* method for notification in status bar
		 * to turn on and off flash
		 */

		notification();
		// The filter takes the two actions that the notification buttons broadcast; the receiver
		// stays registered until onDestroy.
		IntentFilter lightFilter = new IntentFilter("ON");
		lightFilter.addAction("OFF");
		registerReceiver(lightReceiver, lightFilter);

		// On API 23 and later the CameraManager is fetched, and camera permission is requested if
		// it is missing. The early return skips only the legacy branch below, which cannot run on
		// those versions anyway.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			camManager = (CameraManager) getSystemService(CAMERA_SERVICE);

			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
				return;
			}
		}
        /* Before Marshmallow Version **/
		//for torch
		if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1) {
			getCamera();
		}
	}

	//method for on/off flashlight for LOLLIPOP
	public void onLightLoli()
	{
		powerButton.setImageResource(R.drawable.on_btn);
		// Needs the camera from getCamera. Any exception is caught, so on failure isFlashOn keeps
		// its old value while the button already shows on.
		try {
			parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();
			isFlashOn = true;
		} catch (Exception e) {
		}
	}

	public void offLightLoli()
	{
		powerButton.setImageResource(R.drawable.off_btn);
		try {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
			// The preview is stopped after flash mode is set to off, mirroring startPreview in
			// onLightLoli.
			camera.stopPreview();
			isFlashOn = false;
		} catch (Exception e) {
		}
	}
	//method for turning on and off lights
	public void onLightMarshMallow() {

		powerButton.setImageResource(R.drawable.on_btn);
		try {
			// The first camera id is taken as the torch and kept in cameraId. offLightMarshMallow
			// depends on it having been set by an earlier on call.
			cameraId = camManager.getCameraIdList()[0];
			camManager.setTorchMode(cameraId, true);

		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}

	public void offLightMarshMallow() {

		powerButton.setImageResource(R.drawable.off_btn);
		try {
			camManager.setTorchMode(cameraId, false);
		} catch (CameraAccessException e) {
		}
	}
	// short vibration as button feedback
	public void playViberation() {
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	        // Vibrates for 250 ms; the deprecated single-argument call is covered by the
	        // class-level deprecation suppression.
	        v.vibrate(250);
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onPause() {
		super.onPause();
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onResume() {
		// Returning to the foreground switches any light or strobe off and clears power state, so
		// the button and flags start from off.
		if (isPoweron) {
			offLight();
		}
		isPoweron = false;
		super.onResume();
	}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
   protected void onDestroy() {
      // A running strobe is stopped, and releasing the camera on destroy lets other apps open it again.
      stopStrobe();
      if (camera!=null){
          camera.stopPreview();
          camera.release();
          camera = null;
      }
      // Removes the receiver registered in onCreate; after this the notification buttons no longer
      // reach this activity.
      unregisterReceiver(lightReceiver);
      super.onDestroy();
    }
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// After the default back handling, the ad SDK gets its back-press hook and the activity is
		// finished explicitly.
		StartAppAd.onBackPressed(this);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	private void getCamera(){
		// Opens the camera only once. If Camera.open throws, the error is logged and camera stays
		// null.
		if (camera== null) {
			try {
				camera = Camera.open();
				parameters = camera.getParameters();
			} catch (RuntimeException e) {
				Log.e("Camera Error. Failed to Open. Error: ", e.getMessage());
			}
		}

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String [] permissions,
										   int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CAMERA_PERMISSION_CODE: {

				// An empty result array counts as denied. On grant, the torch is switched on at
				// once.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					onLightMarshMallow();
				} else {
					Toast.makeText(this, "Write External Storage Permission Denied.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// A running strobe is told to stop, as from its own button.
	private void stopStrobe()
	{
		// Guarded by t, so a second call does nothing. The worker checks stopRunning only at the
		// top of its loop, so it finishes its current on/off cycle, which ends with the torch off,
		// before it exits.
		if(t!=null)
		{
			sr.stopRunning = true;
			t = null;
			isSosOn = false;
			btnseekbar_light.setBackgroundResource(R.drawable.seek_bar_lite_off);
		}
	}

	public void offLight()
	{
		powerButton.setImageResource(R.drawable.off_btn);
		stopStrobe();

		// On API 23 and later the torch is switched through CameraManager using the first camera
		// id. On older versions this needs the camera opened by getCamera.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
		{
			try {
				cameraId = camManager.getCameraIdList()[0];
				camManager.setTorchMode(cameraId, false);
			} catch (CameraAccessException e) {
			}
		}
		else
		{
			try {
				Camera.Parameters params = camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				camera.stopPreview();
				isFlashOn = false;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Also called from the notification receiver. Unlike onLightMarshMallow, it checks hasFlash
	 * first, and if there is no flash it shows an error dialog while the button image already
	 * shows on.
	 */
	public void onLight() {
		//set flash on button
		   powerButton.setImageResource(R.drawable.on_btn);
		//has flash or not
		if (!hasFlash) {

			AlertDialog alert = new AlertDialog.Builder(MainActivity.this)
					.create();
			alert.setTitle("Error");
			alert.setMessage("Sorry, your device doesn't support flash light!");
			alert.show();
	}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			try {
				cameraId = camManager.getCameraIdList()[0];
				camManager.setTorchMode(cameraId, true);

			} catch (CameraAccessException e) {
				e.printStackTrace();
			}

			// The torch is switched before this permission check. The check only shows a toast
			// when the system asks for a rationale; it does not request the permission.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
					Toast.makeText(this, "Write External Storage Permission Needed", Toast.LENGTH_SHORT).show();

				}
			}
		}
        else
		{
			try {
				parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				camera.startPreview();
				isFlashOn = true;
			} catch (Exception e) {
			}
		}


	}


	public void onClick(View v)
	{
		// Dispatches by the id of the tapped view.
		switch (v.getId())
		{
		// button for setting and hide or show button panel
			case R.id.btnSetting:

				// The three panels are shown or hidden together, keyed on the visibility of
				// funcButtonPanel.
				if(funcButtonPanel.getVisibility() == View.VISIBLE){
					funcButtonPanel.setVisibility(View.INVISIBLE);
					LightButtonsPanel.setVisibility(View.INVISIBLE);
					seekbarpanel.setVisibility(View.INVISIBLE);
				}
						else {

					funcButtonPanel.setVisibility(View.VISIBLE);
					LightButtonsPanel.setVisibility(View.VISIBLE);
					seekbarpanel.setVisibility(View.VISIBLE);
				}
				
				// An interstitial is shown only once it has finished loading; otherwise the tap
				// just toggles the panels.
				if(mInterstitialAd.isLoaded()){
					mInterstitialAd.show();
				}	
				break;
		// power button
			case R.id.btnpower:
				// Power toggles on isPoweron and then acts by mode. Flash mode uses the torch
				// only, screen mode maximises window brightness and paints the background, and
				// both mode does the two.
				if(!isPoweron)
				{
					isPoweron = true;
					if(is_flash)
					{
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
						{
							onLightMarshMallow();
						}
						else
						{
							onLightLoli();
						}

						// In flash mode the background is reset to the default drawable rather
						// than a colour.
						rvMain.setBackgroundResource(R.drawable.bg);

						if(isViberationOn){
							playViberation();
           			 		 }
						if (isSoundOn) {
							playSound();
           			 		 }
					}
					else if(is_screen)
					{
						powerButton.setImageResource(R.drawable.on_btn);
						android.view.WindowManager.LayoutParams layout = getWindow().getAttributes();
						// 1F is full brightness for this window only. The off branch restores
						// BRIGHTNESS_OVERRIDE_NONE so the system setting applies again.
						layout.screenBrightness = 1F;
						getWindow().setAttributes(layout);
           			if(isViberationOn){
						playViberation();
           			 }
						if(isViberationOn){
							playViberation();
           			 }		
					if (isSoundOn) {
           				playSound();
           			 }
						//set color of layout
						if(color!=0){
							rvMain.setBackgroundColor(color);
           			 }
						else{
							rvMain.setBackgroundColor(Color.WHITE);
           			 }
					}
					else if(is_both)
					{
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
						{
							onLightMarshMallow();
						}
						else
						{
							onLightLoli();
						}

						if(isViberationOn){
							playViberation();
           			 }
						if(isSoundOn){
							playSound();
           			 }
						android.view.WindowManager.LayoutParams layout = getWindow().getAttributes();
						layout.screenBrightness = 1F;
						getWindow().setAttributes(layout);
					//set color of layout
					if(color!=0){
						rvMain.setBackgroundColor(color);
           			 }
					else{
						rvMain.setBackgroundColor(Color.WHITE);
           			 }
					}
				}
				else
				{
					isPoweron = false;
					if(is_flash)
					{
						offLight();
					if(isViberationOn){
						playViberation();
             			 }
					if(isSoundOn){
						playSound();
             			 }
					}
					else if(is_screen)
					{
						// Screen mode lights no torch, but a strobe started from its own button
						// may be running, so it is stopped here.
						stopStrobe();
						android.view.WindowManager.LayoutParams layout = getWindow().getAttributes();
						layout.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
						getWindow().setAttributes(layout);
						rvMain.setBackgroundResource(R.drawable.bg);
					if(isViberationOn){
						playViberation();
             			 }
					if(isSoundOn){
						playSound();
             			 }
					powerButton.setImageResource(R.drawable.off_btn);
					}
					else if(is_both)
					{
						offLight();
					if(isViberationOn){
						playViberation();
             			 }
					if(isSoundOn){
						playSound();
             			 }
						android.view.WindowManager.LayoutParams layout = getWindow().getAttributes();
						layout.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
						getWindow().setAttributes(layout);
						rvMain.setBackgroundResource(R.drawable.bg);
					}
				}
				break;
				
			// button for setting lite to screen
			case R.id.btnscreenlight:
				if(mInterstitialAd.isLoaded()){
					mInterstitialAd.show();
				}	
				// Selecting the current mode again does nothing. Otherwise a lit light is switched
				// off first, so the old mode does not stay lit.
				if(!is_screen)
				{
					if(isPoweron)
					{
					offLight();
					rvMain.setBackgroundResource(R.drawable.bg);
					isPoweron = false;
					}
					is_screen = true;
					btnscreenstate.setImageResource(R.drawable.screen_lite_on);
					btnflashstate.setImageResource(R.drawable.torch_off);
					btnbothstate.setImageResource(R.drawable.both_lite_off);
					is_flash = false;
					is_both = false;
				}
				break;
				
			// torch light button for flash only
			case R.id.btnFlash:
				if(mInterstitialAd.isLoaded()){
					mInterstitialAd.show();
				}	
				// Unlike the screen button, this switches a lit light off even when flash mode is
				// already selected.
				if(isPoweron)
				{
					offLight();
					rvMain.setBackgroundResource(R.drawable.bg);
					isPoweron = false;
				}
				if(!is_flash)
				{
					is_flash = true;
					// torch light on
					btnflashstate.setImageResource(R.drawable.torch_on);
					// screen light off
					btnscreenstate.setImageResource(R.drawable.screen_lite_off);
					// both light for screen and flash
					btnbothstate.setImageResource(R.drawable.both_lite_off);
					// change and off is_screen and is_both
					is_screen = false;
					is_both = false;
				}
				break;
				
			// both button for flash and screen light
			case R.id.btnBoth:
				if(isPoweron)
				{
				offLight();
				rvMain.setBackgroundResource(R.drawable.bg);
				isPoweron = false;
				}
				if(!is_both)
				{
					is_flash = false;
					is_screen = false;
					is_both = true;
					//button change to state
					btnflashstate.setImageResource(R.drawable.torch_off);
					btnscreenstate.setImageResource(R.drawable.screen_lite_off);
					btnbothstate.setImageResource(R.drawable.both_lite_on);
				}
				break;
			// set light on seek bar
			case R.id.btnseek_bar_light:
				// The strobe button toggles on isSosOn, and starting a strobe also marks power as
				// on.
				if(!isSosOn)
				{
					if(isViberationOn){
						playViberation();
            			 }
					if(isSoundOn){
						playSound();
           			 }
					isPoweron = true;
					btnseekbar_light.setBackgroundResource(R.drawable.seek_bar_lite_on);
					isSosOn = true;

					// freq 0 would give 1000 ms on and 0 ms off per cycle, so a steady torch is
					// used instead of a thread.
					if(freq!=0)
					{
						sr = new StroboRunner();
						sr.freq = freq;
						t = new Thread(sr);
						t.start();


					}
					else
					{
						// getCamera is called again here, but it only opens the camera if camera
						// is still null.
						if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1){
							getCamera();
							onLightLoli();
						}
						else
						{
							onLightMarshMallow();
						}
					}
				}
				else
				{
					// if sosOn is on
					if(isViberationOn){
						playViberation();
           			 }	
					if(isSoundOn){
						playSound();
						  }	
					isPoweron = false;
					powerButton.setImageResource(R.drawable.off_btn);
					isSosOn = false;
					// set button image
					btnseekbar_light.setBackgroundResource(R.drawable.seek_bar_lite_off);
					// A non-null t means a strobe thread is running and only needs its flag set.
					// Otherwise the steady torch from freq 0 is switched off directly.
					if(t!=null)
					{
						sr.stopRunning = true;
						t = null;
					}
					else
					{
						if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1)
						{
							offLightLoli();
						}
						else
						{
							offLightMarshMallow();
						}
					}
				}
				break;
			// button for viberation
			case R.id.btnViberation:
				if(isViberationOn)
				{
					btnViberation.setImageResource(R.drawable.vibrate_off);
					isViberationOn = false;
				}
				else
				{
					// Turning vibration back on gives one vibration as a preview before the flag
					// is set; the sound button below does the same with a clip.
					playViberation();
					btnViberation.setImageResource(R.drawable.vibrate_on);
					isViberationOn = true;
				}
				break;
				
			// button for sound
			case R.id.btnSound:
				if(mInterstitialAd.isLoaded()){
					mInterstitialAd.show();
				}	
				if(isSoundOn)
				{
					btnSound.setImageResource(R.drawable.sound_off);
					isSoundOn = false;
				}
				else
				{
					playSound();
					btnSound.setImageResource(R.drawable.sound_on);
					isSoundOn = true;
				}
				break;
				
			// button for about method
			case R.id.btnAbout:
				AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();
				alert.setCancelable(true);
				alert.setTitle("About App");	
				alert.setMessage("The idea of this mobile torch lite is taken from s7 & s8. This torch remains active in background too. The lite remains ON even if you OFF the screen.");
				alert.show();
				break;
				
			// button for color	method
			case R.id.btnColor:  
				// The picker starts from the current colour. The chosen colour is stored and
				// applied only the next time the screen or both light is switched on.
				colorPickerDialog = new ColorPickerDialog(this, color);
				colorPickerDialog.setAlphaSliderVisible(true);
				colorPickerDialog.setHexValueEnabled(true);
				colorPickerDialog.setTitle("Color Picker Dialog");
				colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {

					@Override
					public void onColorChanged(int color) {
						MainActivity.this.color=color;

					}
				});
				colorPickerDialog.show();
				break;
		}
	}
	// class for runner
	private class StroboRunner implements Runnable {
		/**
		 * Written by the UI thread and read by this worker; volatile makes the stop request
		 * visible to the loop.
		 */
		volatile boolean stopRunning = false;
		/**
		 * The runner's own copy of the slider value, set at start and updated by the slider
		 * listener while it runs.
		 */
		int freq;
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public void run() {
			// On versions up to 5.1, the camera is opened if needed, and the on and off parameter
			// sets are built once before looping.
			if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1) {
				getCamera();
				paramsOn = camera.getParameters();
				paramsOff = camera.getParameters();
				paramsOn.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				paramsOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			}
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
				camManager = (CameraManager) getSystemService(CAMERA_SERVICE);
			}
			// Any exception or error, including an interrupt during a sleep, ends the loop without
			// a report, leaving the torch as it last was.
			try {
				// Each pass is one 1000 ms cycle: torch on for 1000 - freq ms, then off for freq
				// ms. With freq 800 that is 200 ms on and 800 ms off; with freq 1000 the on step
				// is followed by a 0 ms sleep.
				while (!stopRunning) {
					if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1) {
						camera.setParameters(paramsOn);
						camera.startPreview();
					}
					else{
						try {
							// The first camera id is re-read on each cycle and left in the shared
							// cameraId.
							cameraId = camManager.getCameraIdList()[0];
							camManager.setTorchMode(cameraId, true);

						} catch (CameraAccessException e) {
							e.printStackTrace();
						}

					}
					Thread.sleep(1000 - freq);
					if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1) {
						camera.setParameters(paramsOff);
						camera.stopPreview();
					}
					else{
						try {
							camManager.setTorchMode(cameraId, false);
						} catch (CameraAccessException e) {

						}
					}
					Thread.sleep(freq);
				}
			} catch (Throwable t) {
			}
		}
	}
	private void playSound()
	{
		// The clip is chosen from isFlashOn as it stands at the call; only the legacy Camera paths
		// update isFlashOn.
		if (isFlashOn) {
			mp = MediaPlayer.create(this,R.raw.light_switch_off);
		}
		else{
			mp = MediaPlayer.create(this,R.raw.light_switch_on);
		}
		// Each player releases itself once its clip ends; mp holds only the most recent one.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {

				mp.release();
			}
		});
		mp.start();
	}
// for ON/Off button notification
	public void notification() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification has no content intent; its ON and OFF actions broadcast the actions
			// that lightReceiver listens for.
			Intent on_intent = new Intent();
			on_intent.setAction("ON");
			Intent off_intent = new Intent();
			off_intent.setAction("OFF");
			// Both PendingIntents use request code 0 but differ by action, so they stay distinct
			// instead of one replacing the other.
			PendingIntent p_on_intent = PendingIntent.getBroadcast(this, 0, on_intent, 0);
			PendingIntent p_off_intent = PendingIntent.getBroadcast(this, 0, off_intent, 0);
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(this)
							.setSmallIcon(R.drawable.light)
							.addAction(R.drawable.on_light, "ON", p_on_intent)
							.addAction(R.drawable.off_light, "OFF", p_off_intent);
			final int NOTIFICATION_ID = 1001;// used to update (replace) or Cancel the notification
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		} else {

			Toast.makeText(this, "You need a higher version", Toast.LENGTH_LONG).show();
		}
	}
	//method for admob
	private boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline; a network that is still
		// connecting counts as online.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	// method for interstitial ad
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		// Loads a fresh ad into the single interstitial; this runs at start and after each close.
		mInterstitialAd.loadAd(adRequest);
	}


}

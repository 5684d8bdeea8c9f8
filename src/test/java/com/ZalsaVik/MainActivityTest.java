/*
 * Drives MainActivity under Robolectric with a camera "0", a flash feature and a shadow media
 * player set up before every test. Each test clicks views, fires notification actions or answers
 * the permission request. It then reads back the torch mode, drawable resource ids, window
 * brightness, vibration time, dialogs and toasts. Click helpers idle the main looper, so posted
 * work has run before anything is asserted. Strobe tests poll the torch, which changes on a
 * background thread, and join that thread so it cannot outlive the test. Private fields are read
 * by reflection.
 */
package com.ZalsaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.spy;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InOrder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;

	@Before
	public void setUpHost() throws Exception {
		app = RuntimeEnvironment.getApplication();
		CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		// Puts the shadow torch into a known off state before any test reads it.
		cameraManager.setTorchMode("0", false);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		// Gives every media source a 100 ms duration and no preparation delay, so playback can
		// start at once in the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/**
	 * Grants CAMERA before the activity is created. Tests that call setupActivity directly run
	 * without that permission.
	 */
	private MainActivity start() {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		return Robolectric.setupActivity(MainActivity.class);
	}

	private boolean torchOn(MainActivity activity) {
		return shadowOf((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0");
	}

	/**
	 * Polls up to 200 times at 10 ms, about 2 s in all, for the strobe thread to reach the wanted
	 * state. The returned value is a final check, so a timeout gives false rather than an
	 * exception.
	 */
	private boolean torchSeen(MainActivity activity, boolean on) throws InterruptedException {
		for (int i = 0; i < 200 && torchOn(activity) != on; i++) {
			Thread.sleep(10);
		}
		return torchOn(activity) == on;
	}

	private int imageOf(MainActivity activity, int id) {
		// Images are compared by the resource id the drawable was loaded from, not by pixels.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int backgroundOf(MainActivity activity) {
		return shadowOf(activity.findViewById(R.id.rvMain).getBackground()).getCreatedFromResId();
	}

	private static int colourOf(MainActivity activity) {
		return ((ColorDrawable) activity.findViewById(R.id.rvMain).getBackground()).getColor();
	}

	private static float brightnessOf(MainActivity activity) {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	private static long vibratedFor(MainActivity activity) {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	private static void assertPanels(MainActivity activity, int visibility) {
		for (int id : new int[] {R.id.funcbuttonPanel, R.id.LightbuttonsPanel, R.id.seekBarPanel}) {
			assertEquals(visibility, activity.findViewById(id).getVisibility());
		}
	}

	private void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs the messages the click posted to the main thread, so their effects are visible to
		// the assertions that follow.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Notification notificationOf(MainActivity activity) {
		// The activity posts its notification under id 1001.
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
	}

	private static void send(Notification notification, int action) throws Exception {
		// Index 0 is the ON action and index 1 the OFF action, as the first test asserts.
		notification.actions[action].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void slide(SeekBar seekBar, int progress) {
		Bundle args = new Bundle();
		args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, progress);
		// Sets progress through the seek bar's own accessibility action, which reports the change
		// to the activity's listener as a user change, unlike a plain setProgress call.
		assertTrue(seekBar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, args));
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the exact runtime class, so the named field must be
		// declared there and not in a superclass.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void startsWithLayoutHiddenBarNotificationAndBanner() {
		// Built without the CAMERA grant, because only the layout, action bar, banner and
		// notification are checked here.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		for (int id : new int[] {R.id.rvMain, R.id.funcbuttonPanel, R.id.LightbuttonsPanel, R.id.seekBarPanel,
				R.id.btnpower, R.id.btnseek_bar_light, R.id.btnscreenlight, R.id.btnFlash, R.id.btnBoth, R.id.btnSound,
				R.id.btnViberation, R.id.seekBar, R.id.btnSetting, R.id.btnAbout, R.id.btnColor}) {
			assertNotNull(activity.findViewById(id));
		}
		assertFalse(activity.getSupportActionBar().isShowing());
		// The banner layout shows because Robolectric reports a connected network by default; the
		// offline test below clears it.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adLayout).getVisibility());
		Notification n = notificationOf(activity);
		assertEquals("ON", n.actions[0].title);
		assertEquals("OFF", n.actions[1].title);
	}

	@Test
	public void notificationActionsSwitchTheTorch() throws Exception {
		MainActivity activity = start();
		send(notificationOf(activity), 0);
		assertTrue(torchOn(activity));
		send(notificationOf(activity), 1);
		assertFalse(torchOn(activity));
	}

	@Test
	public void notificationOnWithoutFlashShowsAlert() throws Exception {
		// The flash feature is removed before the activity starts, so the ON action shows an alert
		// instead of lighting the torch.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		MainActivity activity = start();
		send(notificationOf(activity), 0);
		TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals("Sorry, your device doesn't support flash light!", message.getText().toString());
		assertFalse(torchOn(activity));
	}

	@Test
	public void cameraPermissionIsRequestedAndItsAnswerHandled() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(666, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		String[] permissions = {Manifest.permission.CAMERA};
		// A denial shows this toast text, as asserted verbatim, and leaves the torch off. A later
		// grant for the same request code lights it.
		activity.onRequestPermissionsResult(666, permissions, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("Write External Storage Permission Denied.", ShadowToast.getTextOfLatestToast());
		assertFalse(torchOn(activity));
		activity.onRequestPermissionsResult(666, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(torchOn(activity));
	}

	@Test
	public void sliderSpeedSetBeforeTheFirstStrobeIsUsed() throws Exception {
		MainActivity activity = start();
		// The speed is set before any strobe thread exists, and the strobe must still pick up 200.
		slide((SeekBar) activity.findViewById(R.id.seekBar), 200);
		click(activity, R.id.btnseek_bar_light);
		assertEquals(200, field(field(activity, "sr"), "freq"));
		Thread strobe = (Thread) field(activity, "t");
		// The second tap stops the strobe, and the bounded join keeps the thread from running into
		// other tests.
		click(activity, R.id.btnseek_bar_light);
		strobe.join(2000);
	}

	@Test
	public void flashModeAfterScreenLightTurnsOffWithoutTorchLitBefore() {
		MainActivity activity = start();
		// Screen mode lights only the screen. Switching to flash mode then powers off without the
		// torch having been lit in between.
		click(activity, R.id.btnscreenlight);
		click(activity, R.id.btnpower);
		click(activity, R.id.btnFlash);
		assertFalse(activity.isPoweron);
		assertEquals(R.drawable.off_btn, imageOf(activity, R.id.btnpower));
		assertFalse(torchOn(activity));
	}

	@Test
	public void bannerLayoutIsHiddenOffline() {
		// A null active network makes the activity treat the device as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = start();
		assertEquals(View.GONE, activity.findViewById(R.id.adLayout).getVisibility());
	}

	@Test
	public void powerInFlashModeSwitchesTheTorchWithVibrationAndSound() {
		MainActivity activity = start();
		click(activity, R.id.btnpower);
		assertTrue(torchOn(activity));
		assertEquals(R.drawable.on_btn, imageOf(activity, R.id.btnpower));
		// Turning the power on in flash mode vibrates for 250 ms and starts the click sound.
		assertEquals(250, vibratedFor(activity));
		assertTrue(activity.mp.isPlaying());
		click(activity, R.id.btnpower);
		assertFalse(torchOn(activity));
		assertEquals(R.drawable.off_btn, imageOf(activity, R.id.btnpower));
	}

	@Test
	public void powerInScreenModeLightsTheScreenWhite() {
		MainActivity activity = start();
		click(activity, R.id.btnscreenlight);
		click(activity, R.id.btnpower);
		// A delta of 0 demands full brightness exactly. Turning off restores
		// BRIGHTNESS_OVERRIDE_NONE and the bg drawable.
		assertEquals(1F, brightnessOf(activity), 0F);
		assertEquals(Color.WHITE, colourOf(activity));
		assertFalse(torchOn(activity));
		click(activity, R.id.btnpower);
		assertEquals(R.drawable.bg, backgroundOf(activity));
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightnessOf(activity), 0F);
	}

	@Test
	public void powerInBothModeLightsTorchAndScreen() {
		MainActivity activity = start();
		click(activity, R.id.btnBoth);
		click(activity, R.id.btnpower);
		assertTrue(torchOn(activity));
		assertEquals(1F, brightnessOf(activity), 0F);
		assertEquals(Color.WHITE, colourOf(activity));
		click(activity, R.id.btnpower);
		assertFalse(torchOn(activity));
		assertEquals(R.drawable.bg, backgroundOf(activity));
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightnessOf(activity), 0F);
	}

	@Test
	public void modeButtonsSwitchFlagsAndImagesAfterTurningTheLightOff() {
		MainActivity activity = start();
		// The light is left on, so the mode click below must turn it off before switching the
		// flags and images.
		click(activity, R.id.btnpower);
		click(activity, R.id.btnscreenlight);
		assertFalse(torchOn(activity));
		assertFalse(activity.isPoweron);
		assertTrue(activity.is_screen && !activity.is_flash && !activity.is_both);
		assertEquals(R.drawable.screen_lite_on, imageOf(activity, R.id.btnscreenlight));
		assertEquals(R.drawable.torch_off, imageOf(activity, R.id.btnFlash));
		assertEquals(R.drawable.both_lite_off, imageOf(activity, R.id.btnBoth));
		click(activity, R.id.btnBoth);
		assertTrue(activity.is_both && !activity.is_flash && !activity.is_screen);
		assertEquals(R.drawable.screen_lite_off, imageOf(activity, R.id.btnscreenlight));
		assertEquals(R.drawable.both_lite_on, imageOf(activity, R.id.btnBoth));
		click(activity, R.id.btnFlash);
		assertTrue(activity.is_flash && !activity.is_both && !activity.is_screen);
		assertEquals(R.drawable.torch_on, imageOf(activity, R.id.btnFlash));
		assertEquals(R.drawable.both_lite_off, imageOf(activity, R.id.btnBoth));
	}

	@Test
	public void strobeBlinksUntilTappedAgainAndIsSteadyAtZero() throws Exception {
		MainActivity activity = start();
		click(activity, R.id.btnseek_bar_light);
		// The strobe thread is kept in the private field t.
		Thread strobe = (Thread) field(activity, "t");
		assertTrue(strobe.isAlive());
		// Seeing on, then off, then on again proves the torch blinks rather than just staying lit.
		assertTrue(torchSeen(activity, true));
		assertTrue(torchSeen(activity, false));
		assertTrue(torchSeen(activity, true));
		click(activity, R.id.btnseek_bar_light);
		strobe.join(2000);
		assertFalse(strobe.isAlive());
		assertFalse(torchOn(activity));
		click(activity, R.id.btnseek_bar_light);
		strobe = (Thread) field(activity, "t");
		// The power button also stops a running strobe and leaves the torch off.
		click(activity, R.id.btnpower);
		strobe.join(2000);
		assertFalse(strobe.isAlive());
		assertFalse(torchOn(activity));
		// At speed 0 no thread is started and t stays null; the torch stays steadily lit until the
		// next tap.
		slide((SeekBar) activity.findViewById(R.id.seekBar), 0);
		click(activity, R.id.btnseek_bar_light);
		assertEquals(null, field(activity, "t"));
		assertTrue(torchOn(activity));
		click(activity, R.id.btnseek_bar_light);
		assertFalse(torchOn(activity));
	}

	@Test
	public void settingsTogglePanelsAndShowTheLoadedInterstitial() {
		MainActivity activity = start();
		// A spy wraps the loaded interstitial so calls on it can be verified in order: it is shown
		// first, and a new ad is loaded after.
		InterstitialAd ad = spy(activity.mInterstitialAd);
		activity.mInterstitialAd = ad;
		click(activity, R.id.btnSetting);
		// The first settings tap hides all three panels, and the second makes them visible again.
		assertPanels(activity, View.INVISIBLE);
		InOrder order = inOrder(ad);
		order.verify(ad).show();
		order.verify(ad).loadAd(any(AdRequest.class));
		click(activity, R.id.btnSetting);
		assertPanels(activity, View.VISIBLE);
	}

	@Test
	public void soundAndVibrationTogglesDecideTheFeedback() {
		MainActivity activity = start();
		click(activity, R.id.btnSound);
		click(activity, R.id.btnViberation);
		assertEquals(R.drawable.sound_off, imageOf(activity, R.id.btnSound));
		assertEquals(R.drawable.vibrate_off, imageOf(activity, R.id.btnViberation));
		click(activity, R.id.btnpower);
		// With sound off no player is created, so mp stays null. With vibration off the vibrator
		// time stays 0.
		assertEquals(null, activity.mp);
		assertEquals(0, vibratedFor(activity));
		click(activity, R.id.btnSound);
		click(activity, R.id.btnViberation);
		assertEquals(R.drawable.sound_on, imageOf(activity, R.id.btnSound));
		assertEquals(R.drawable.vibrate_on, imageOf(activity, R.id.btnViberation));
		// No power click happens after the toggles, so turning sound and vibration back on is what
		// plays the sound and vibrates for 250 ms.
		assertTrue(activity.mp.isPlaying());
		assertEquals(250, vibratedFor(activity));
	}

	@Test
	public void aboutShowsItsText() {
		MainActivity activity = start();
		click(activity, R.id.btnAbout);
		TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertTrue(message.getText().toString().startsWith("The idea of this mobile torch lite"));
	}

	@Test
	public void pickedColourLightsTheScreenAndNoColourIsRefused() {
		MainActivity activity = start();
		click(activity, R.id.btnColor);
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		((EditText) picker.findViewById(android.R.id.edit)).setText("#FF336699");
		// A valid hex colour closes the picker.
		picker.findViewById(android.R.id.button1).performClick();
		assertFalse(picker.isShowing());
		click(activity, R.id.btnColor);
		picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		((EditText) picker.findViewById(android.R.id.edit)).setText("no colour");
		// Text that is no colour leaves the picker open, so it is dismissed by hand.
		picker.findViewById(android.R.id.button1).performClick();
		assertTrue(picker.isShowing());
		picker.dismiss();
		click(activity, R.id.btnscreenlight);
		click(activity, R.id.btnpower);
		// Screen mode then lights the screen in the colour picked earlier, not white.
		assertEquals(0xFF336699, colourOf(activity));
	}

	@Test
	public void comingBackTurnsTheLightOffAndBackFinishes() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		click(activity, R.id.btnpower);
		// Pausing and resuming turns a lit torch off and resets the power flag and image.
		controller.pause().resume();
		assertFalse(torchOn(activity));
		assertFalse(activity.isPoweron);
		assertEquals(R.drawable.off_btn, imageOf(activity, R.id.btnpower));
		click(activity, R.id.btnseek_bar_light);
		Thread strobe = (Thread) field(activity, "t");
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Back only marks the activity finishing. The strobe started before it must end within 2 s
		// once the activity is destroyed.
		controller.pause().stop().destroy();
		strobe.join(2000);
		assertFalse(strobe.isAlive());
	}
}

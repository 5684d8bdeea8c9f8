package com.ZalsaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;

	@Before
	public void setUpHost() {
		app = RuntimeEnvironment.getApplication();
		shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
				.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	private MainActivity start() {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		return Robolectric.setupActivity(MainActivity.class);
	}

	private boolean torchOn(MainActivity activity) {
		return shadowOf((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0");
	}

	private int imageOf(MainActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void slide(SeekBar seekBar, int progress) {
		Bundle args = new Bundle();
		args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, progress);
		assertTrue(seekBar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, args));
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void startsWithLayoutHiddenBarNotificationAndBanner() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		for (int id : new int[] {R.id.rvMain, R.id.funcbuttonPanel, R.id.LightbuttonsPanel, R.id.seekBarPanel,
				R.id.btnpower, R.id.btnseek_bar_light, R.id.btnscreenlight, R.id.btnFlash, R.id.btnBoth, R.id.btnSound,
				R.id.btnViberation, R.id.seekBar, R.id.btnSetting, R.id.btnAbout, R.id.btnColor}) {
			assertNotNull(activity.findViewById(id));
		}
		assertFalse(activity.getSupportActionBar().isShowing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adLayout).getVisibility());
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1001);
		assertEquals("ON", n.actions[0].title);
		assertEquals("OFF", n.actions[1].title);
	}

	@Test
	public void notificationActionsSwitchTheTorch() throws Exception {
		MainActivity activity = start();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1001);
		n.actions[0].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(torchOn(activity));
		n.actions[1].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(torchOn(activity));
	}

	@Test
	public void notificationOnWithoutFlashShowsAlert() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		MainActivity activity = start();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		shadowOf(nm).getNotification(1001).actions[0].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals("Sorry, your device doesn't support flash light!", message.getText().toString());
	}

	@Test
	public void cameraPermissionIsRequestedAndItsAnswerHandled() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(666, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		String[] permissions = {Manifest.permission.CAMERA};
		activity.onRequestPermissionsResult(666, permissions, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("Write External Storage Permission Denied.", ShadowToast.getTextOfLatestToast());
		activity.onRequestPermissionsResult(666, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(torchOn(activity));
	}

	@Test
	public void sliderSpeedSetBeforeTheFirstStrobeIsUsed() throws Exception {
		MainActivity activity = start();
		slide((SeekBar) activity.findViewById(R.id.seekBar), 200);
		click(activity, R.id.btnseek_bar_light);
		assertEquals(200, field(field(activity, "sr"), "freq"));
		click(activity, R.id.btnseek_bar_light);
	}

	@Test
	public void flashModeAfterScreenLightTurnsOffWithoutTorchLitBefore() {
		MainActivity activity = start();
		click(activity, R.id.btnscreenlight);
		click(activity, R.id.btnpower);
		click(activity, R.id.btnFlash);
		assertFalse(activity.isPoweron);
		assertEquals(R.drawable.off_btn, imageOf(activity, R.id.btnpower));
		assertFalse(torchOn(activity));
	}
}

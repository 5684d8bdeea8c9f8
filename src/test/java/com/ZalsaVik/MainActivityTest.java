package com.ZalsaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
}

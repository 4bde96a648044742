/*
 * Sends ACTION_BOOT_COMPLETED to the application and runs the main looper so that the registered
 * receiver handles it; the test passes if the ad library's static ultimo has been set again with a
 * context. Clearing ultimo first stops a value left by an earlier test from making it pass.
 */
package drowning.zebra.sudoku;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.airpush.android.Airpush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	@Test
	public void alArrancarElAparatoReiniciaLaPublicidad() {
		Airpush.ultimo = null;
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(Airpush.ultimo);
		assertNotNull(Airpush.ultimo.context);
	}
}

/*
 * Robolectric tests of the start screen, MainActivity. start() resolves the package's launch
 * intent and builds MainActivity from it. The tests check the three rows' labels and icons, check
 * that tapping row i starts the matching screen for a result with request code i, and run a full
 * round trip in which a car chosen in the picker is sent back and shown in tvCar. The round trip
 * reuses DeviceScanActivityTest's helpers to set up the adapter and a bonded car.
 */
package arduino.ble.co.andi.blearduinocar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The start: the launch intent opens MainActivity, whose rows open the three screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // Asking the package manager for the launch intent checks that the manifest makes
        // MainActivity the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("arduino.ble.co.andi.blearduinocar");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void rowsShowLabelsAndIcons() {
        MainActivity main = start();
        ListView list = main.findViewById(R.id.listScreens);
        int[] labels = {R.string.choose_car, R.string.commands, R.string.settings};
        int[] icons = {R.drawable.ic_car, R.drawable.ic_commands, R.drawable.ic_settings};
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Each row view is a TextView whose left compound drawable, index 0, must have been
            // created from the matching icon resource.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(main.getString(labels[i]), row.getText().toString());
            Drawable icon = row.getCompoundDrawables()[0];
            assertNotNull(icon);
            assertEquals(icons[i], shadowOf(icon).getCreatedFromResId());
        }
    }

    @Test
    public void eachRowOpensItsScreenForAResult() {
        MainActivity main = start();
        ListView list = main.findViewById(R.id.listScreens);
        Class<?>[] screens = {DeviceScanActivity.class, Commands.class, Settings.class};
        for (int i = 0; i < 3; i++) {
            shadowOf(list).performItemClick(i);
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            // The request code equals the row position, which is how onActivityResult knows that
            // code 0 came from the car picker.
            assertEquals(i, started.requestCode);
            // Building each screen from the started intent checks that the intent really opens it.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], started.intent).setup().get();
            assertNotNull(screen);
        }
    }

    @Test
    public void theChosenCarIsShown() {
        MainActivity main = start();
        BluetoothAdapter adapter = ((BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ListView list = main.findViewById(R.id.listScreens);
        shadowOf(list).performItemClick(0);
        // Only the intent of this request is kept; it is used later to send the picker's result
        // back to main.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;

        // A separate picker instance is opened with one bonded car, so row 0 of its paired list is
        // that car.
        DeviceScanActivity picker = DeviceScanActivityTest.open(adapter,
                DeviceScanActivityTest.device(adapter, DeviceScanActivityTest.CAR, "Car"));
        shadowOf((ListView) picker.findViewById(R.id.listPaired)).performItemClick(0);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to main as the reply to request code 0.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Main shows the returned name and address joined by a newline, "Car\nAA:BB:CC:DD:EE:FF".
        assertEquals("Car\n" + DeviceScanActivityTest.CAR, ((TextView) main.findViewById(R.id.tvCar)).getText().toString());
    }
}

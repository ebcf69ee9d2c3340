/*
 * Robolectric tests of the car picker, DeviceScanActivity, using shadows to set the adapter's
 * on/off state, its bonded devices and the location permission, and the shadow LE scanner to feed
 * in scan results. open() grants the permission, turns Bluetooth on and sets the bonded devices
 * before building the activity, and it is static so MainActivityTest can reuse it. Scan tests
 * press the scan button, take the single registered ScanCallback and push results through
 * report(). Both lists end in setResult: a device row returns its name and address, and the "none
 * paired" row cancels.
 */
package arduino.ble.co.andi.blearduinocar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The car picker, with Robolectric's shadows as the phone's Bluetooth adapter and BLE scanner. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {

    /**
     * Fixed addresses. NAMELESS is always given a null name, to exercise the fallbacks for an
     * unnamed device.
     */
    static final String CAR = "AA:BB:CC:DD:EE:FF";
    static final String FOUND = "11:22:33:44:55:66";
    static final String NAMELESS = "66:55:44:33:22:11";

    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This is the same adapter the activity gets from the Bluetooth system service, so shadow
        // settings made here are what the activity sees.
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    static BluetoothDevice device(BluetoothAdapter adapter, String address, String name) {
        // getRemoteDevice gives the device for the address, and the shadow sets the name it
        // reports, which may be null.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** Opens the picker as a user who has Bluetooth on and location allowed. */
    static DeviceScanActivity open(BluetoothAdapter adapter, BluetoothDevice... bonded) {
        // These three steps must come before buildActivity, because the picker checks the
        // permission and the adapter state while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(bonded)));
        return Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
    }

    @Test
    public void pairedListShowsNameAndAddressOfEachBondedDevice() {
        DeviceScanActivity scan = open(adapter, device(adapter, CAR, "Car"), device(adapter, NAMELESS, null));
        ListAdapter paired = ((ListView) scan.findViewById(R.id.listPaired)).getAdapter();
        Set<Object> rows = new HashSet<>();
        // The rows are collected into a set because the bonded devices are passed in as a HashSet,
        // so their order is not fixed.
        for (int i = 0; i < paired.getCount(); i++) rows.add(paired.getItem(i));
        // Each row is the name, a newline, then the address. With a null name, the address stands
        // in for the name, giving NAMELESS twice.
        assertEquals(new HashSet<>(Arrays.asList("Car\n" + CAR, NAMELESS + "\n" + NAMELESS)), rows);
    }

    @Test
    public void withNoBondedDeviceTheNonePairedEntryReturnsNothing() {
        DeviceScanActivity scan = open(adapter);
        ListView paired = scan.findViewById(R.id.listPaired);
        // With nothing bonded, the paired list still holds one row: the none_paired string.
        assertEquals(1, paired.getAdapter().getCount());
        assertEquals(scan.getString(R.string.none_paired), paired.getAdapter().getItem(0));

        shadowOf(paired).performItemClick(0);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }

    private ScanCallback startScan(DeviceScanActivity scan) {
        scan.findViewById(R.id.bTscan).performClick();
        // The button must have registered exactly one callback with the scanner, and that callback
        // is handed back so the test can report results to it.
        Set<ScanCallback> callbacks = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        assertEquals(1, callbacks.size());
        return callbacks.iterator().next();
    }

    private static void report(ScanCallback callback, BluetoothDevice device) {
        // A result with no scan record, an RSSI of -60 and a timestamp of 0. Only the device
        // matters to the picker here.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -60, 0L));
    }

    private static String rowName(ListAdapter list, int position) {
        // This builds a fresh row view, with no view to convert, and reads its device_name text.
        return ((TextView) list.getView(position, null, null).findViewById(R.id.device_name)).getText().toString();
    }

    @Test
    public void scanListsEachNewDeviceOnceAndStopsAfterThreeSeconds() {
        BluetoothDevice bonded = device(adapter, CAR, "Car");
        DeviceScanActivity scan = open(adapter, bonded);
        Button scanButton = scan.findViewById(R.id.bTscan);
        ScanCallback callback = startScan(scan);
        // The scan button is hidden while a scan runs.
        assertEquals(View.INVISIBLE, scanButton.getVisibility());

        BluetoothDevice found = device(adapter, FOUND, "Found");
        report(callback, bonded);
        report(callback, found);
        report(callback, found);
        report(callback, device(adapter, NAMELESS, null));
        ListAdapter list = scan.getListAdapter();
        // Four reports give two rows. The bonded car is left out, the second "Found" report is a
        // duplicate, and the unnamed device is added as a row of its own.
        assertEquals(2, list.getCount());
        assertEquals("Found", rowName(list, 0));
        assertEquals(FOUND, ((TextView) list.getView(0, null, null).findViewById(R.id.device_address)).getText().toString());
        // A device with a null name is listed under the unknown_device string rather than by its
        // address.
        assertEquals(scan.getString(R.string.unknown_device), rowName(list, 1));

        // After three seconds of looper time the scan stops on its own: the button comes back and
        // the callback is unregistered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, scanButton.getVisibility());
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // A second press starts from an empty list.
        startScan(scan);
        // The same adapter object is reused, so a new scan clears the earlier rows rather than
        // adding to them.
        assertEquals(0, list.getCount());
    }

    @Test
    public void tappingAFoundDeviceReturnsItAndStopsTheScan() {
        DeviceScanActivity scan = open(adapter);
        report(startScan(scan), device(adapter, FOUND, "Found"));

        shadowOf(scan.getListView()).performItemClick(0);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("Found", shadowOf(scan).getResultIntent().getStringExtra(DeviceScanActivity.EXTRA_DEVICE_NAME));
        assertEquals(FOUND, shadowOf(scan).getResultIntent().getStringExtra(DeviceScanActivity.EXTRA_DEVICE_ADDRESS));
        // Choosing a device also unregisters the scan callback.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void bluetoothOffAsksToEnableItAndDecliningClosesThePicker() {
        // Only the permission is granted and the adapter is never enabled, so the picker has to
        // ask for Bluetooth to be turned on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());

        // Feeding back RESULT_CANCELED for the enable request must finish the picker.
        shadowOf(scan).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void missingLocationPermissionIsRequestedAndExplained() {
        shadowOf(adapter).setEnabled(true);
        // Bluetooth is on but no permission is granted, so the picker must request
        // ACCESS_COARSE_LOCATION and show the ble_location_on text in tVenableLoc.
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(scan).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        assertEquals(scan.getString(R.string.ble_location_on),
                ((TextView) scan.findViewById(R.id.tVenableLoc)).getText().toString());
    }

    @Test
    public void withoutBluetoothItShowsTheErrorAndCloses() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // Only create() runs, because the picker shows the toast and finishes during creation when
        // the adapter reports no Bluetooth support.
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class).create().get();
        assertTrue(scan.isFinishing());
        assertEquals(scan.getString(R.string.error_bluetooth_not_supported), ShadowToast.getTextOfLatestToast());
    }
}

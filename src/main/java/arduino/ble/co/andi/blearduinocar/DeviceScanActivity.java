/*
 * Lets the user pick a Bluetooth device and hands its name and address back to the calling
 * activity as a result Intent, taken either from the bonded-device list or from a timed BLE scan.
 * onCreate checks that an adapter exists, wires the scan button and attaches the scan-result
 * adapter. onStart asks for coarse location, and onResume asks to turn Bluetooth on if it is off,
 * fetches the LE scanner and rebuilds the paired list. The scan button runs scanLeDevice, which
 * starts scanning and posts a stop SCAN_PERIOD ms later; the ScanCallback adds only devices not
 * found in pairedDevices. The mScanning flag and the scanner are shared by bleStartScan,
 * bleStopScan and the click handlers, and onPause stops the scan and empties the list.
 */
package arduino.ble.co.andi.blearduinocar;

import android.Manifest;
import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Set;

public class DeviceScanActivity extends ListActivity {

    /*Scanning period*/
    private static final long SCAN_PERIOD = 3000;

    /*Request codes*/
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * REQUEST_ENABLE_BT is matched in onActivityResult; the location code is only passed to
     * requestPermissions, and no permission-result handler reads it.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 2;

    /*Bluetooth API*/
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Stays null until Bluetooth is on; it is fetched in onResume, in onActivityResult after the
     * user enables Bluetooth, or on demand in bleStartScan and bleStopScan.
     */
    private BluetoothLeScanner mBluetoothLeScanner;

    /*Variables*/
    Button btnScan, btnStop;
    TextView tvMensaje;
    RelativeLayout mainHolder;

    /**
     * True from bleStartScan until bleStopScan; onListItemClick reads it to decide whether a scan
     * has to be stopped before finishing.
     */
    private boolean mScanning;
    private Handler mHandler;
    private LeDeviceListAdapter mLeDeviceListAdapter;

    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    /**
     * Bonded devices as read in the last onResume; the scan callback reads it to leave bonded
     * devices out of the scan list, and it is null before the first onResume.
     */
    Set<BluetoothDevice> pairedDevices;

    /**
     * Keys for the result extras that onListItemClick and mDeviceClickListener fill in.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        Log.d("Debug", "onCreate()");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ble_device_list);

        mainHolder = (RelativeLayout) findViewById(R.id.rLholder);

        mHandler = new Handler();

        //Verificar si la tarjeta ble existe y es accesible
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // A null adapter means the device has no Bluetooth, so the activity closes, and the return
        // skips button and list setup that later code needs.
        if(mBluetoothAdapter == null){
            Toast.makeText(this,R.string.error_bluetooth_not_supported,Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        /*Configure Buttons*/
        setButtons();

        /*Configure Messages*/
        tvMensaje = (TextView) findViewById(R.id.tVenableLoc);

        /*Asign list adapter*/
        mLeDeviceListAdapter = new LeDeviceListAdapter();
        // Binds the scan results to the ListActivity's own list, whose taps arrive in
        // onListItemClick; the bonded devices use a separate ListView.
        setListAdapter(mLeDeviceListAdapter);
        }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        if(requestCode == REQUEST_ENABLE_BT){
            // If the user declines to turn Bluetooth on, the activity closes without setting a
            // result.
            if(resultCode != RESULT_OK){
                finish();
                return;
            }else{
                // The LE scanner can only be obtained once Bluetooth is on, which is why it is
                // fetched here and not in onCreate.
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                if(mBluetoothLeScanner == null){
                    Toast.makeText(this,"Could Not Initialize Bluetooth Le Scanner",Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        }

        super.onActivityResult(requestCode,resultCode,intent);
    }

    @Override
    public void onStart(){
        super.onStart();
        // BLE scan results need location permission on newer Android versions, so without it the
        // ble_location_on message is shown while the request is pending.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);

            tvMensaje.setText(R.string.ble_location_on);
        }
    }
    @Override
    protected void onResume(){
        super.onResume();


        //Verificar si el bluetooth está encendido
        if(!mBluetoothAdapter.isEnabled()){
            Intent enableBTintent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTintent,REQUEST_ENABLE_BT);
        }else{
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }

        // A new adapter is built on each resume, so the list matches the current bonds. Each entry
        // is "name\naddress", and a nameless device gets its address twice, a form that
        // mDeviceClickListener parses.
        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
        ListView listPairedDevices = (ListView) findViewById(R.id.listPaired);
        listPairedDevices.setAdapter(mPairedDevicesArrayAdapter);
        listPairedDevices.setOnItemClickListener(mDeviceClickListener);

        pairedDevices = mBluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if(device.getName()==null){
                    mPairedDevicesArrayAdapter.add(device.getAddress() + "\n" + device.getAddress());
                }else{
                    mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            }
        } else {
            // With no bonds, a single none_paired placeholder line is listed in place of devices.
            String noDevices = getResources().getText(R.string.none_paired).toString();
            mPairedDevicesArrayAdapter.add(noDevices);
        }

    }


    //Metodo en pausa
    @Override
    protected void onPause(){
        super.onPause();
        // Stops any scan while the screen is hidden and drops found devices, so the next scan
        // starts from an empty list.
        bleStopScan();
        mLeDeviceListAdapter.clear();
        mLeDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id){
        // Position indexes straight into the adapter's device list, in the order devices were
        // found.
        final BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);
        if(device == null) return;
        final Intent intent = new Intent();
        if(device.getName() != null) {
            intent.putExtra(EXTRA_DEVICE_NAME, device.getName());
        }else{
            intent.putExtra(EXTRA_DEVICE_NAME,"No_name");
            Log.d("Debug","Null Name");
        }
        intent.putExtra(EXTRA_DEVICE_ADDRESS,device.getAddress());

        setResult(RESULT_OK,intent);
        // A running scan is stopped before finishing, so the callback does not keep adding devices
        // after the activity is gone.
        if(mScanning){bleStopScan();}
        finish();
    }

    //Adaptador de la lista
    private class LeDeviceListAdapter extends BaseAdapter {
        /**
         * Devices found by the current scan, with no duplicates, in the order they were found.
         */
        private ArrayList<BluetoothDevice> mLeDevices;
        private LayoutInflater mInflator;

        public LeDeviceListAdapter(){
            super();
            mLeDevices = new ArrayList<BluetoothDevice>();
            mInflator = DeviceScanActivity.this.getLayoutInflater();
        }

        public void addDevice(BluetoothDevice device){
            // Scan results repeat the same device many times, so a device equal to one already
            // listed is not added again.
            if(!mLeDevices.contains(device)){
                mLeDevices.add(device);
            }
        }

        public BluetoothDevice getDevice(int position){
            return mLeDevices.get(position);
        }

        public void clear() {
            mLeDevices.clear();
        }

        @Override
        public int getCount(){
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int i){
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i){
            // The row id is simply its position.
            return i;
        }

        @Override
        public View getView(int i,View view,ViewGroup viewGroup){
            ViewHolder viewHolder;

            // Rows are recycled: a new row is inflated only when none is passed in, and its two
            // TextViews are kept in a ViewHolder tag so that later reuse skips findViewById.
            if(view == null) {
                view = mInflator.inflate(R.layout.listitem_device, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
                viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }

            BluetoothDevice device = mLeDevices.get(i);
            final String deviceName = device.getName();

            // A null or empty advertised name falls back to the unknown_device text.
            if(deviceName != null && deviceName.length() > 0)
                viewHolder.deviceName.setText(deviceName);
            else
                viewHolder.deviceName.setText(R.string.unknown_device);
            viewHolder.deviceAddress.setText(device.getAddress());

            return view;
        }
    }

    //Dynamic listeners
    private ScanCallback mLeScanCallback = new ScanCallback() {
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        //Skip devices that are already paired
        if(pairedDevices != null && pairedDevices.size() >0) {
            for (BluetoothDevice bt : pairedDevices) {
                if (bt.getAddress().equals(result.getDevice().getAddress())) {
                    Log.d("Debug", "Matched");
                    return;
                }else{
                    Log.d("Debug", "()" + bt.getAddress() + "()" + result.getDevice().getAddress() + "()");
                }
            }
        }
        // notifyDataSetChanged redraws the list so that a new device appears at once.
        mLeDeviceListAdapter.addDevice(result.getDevice());
        mLeDeviceListAdapter.notifyDataSetChanged();
    }


    @Override
            public void onScanFailed(int errorCode){
                super.onScanFailed(errorCode);
            }
    };



    //Static listeners
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3){
            if(mScanning) {
                mScanning = false;
            }

            //Get the device MAC address
            String data = ((TextView)v).getText().toString();
            // A MAC address such as "AA:BB:CC:DD:EE:FF" is 17 characters and is the tail of every
            // device entry, after a newline. For "Car\nAA:BB:CC:DD:EE:FF" (21 characters), address
            // is substring(4) and name is "Car", the text before the newline.
            String address = data.substring(data.length()-17);
            String name = data.substring(0,data.length()-18);


            Intent intent = new Intent();
            // A nameless paired device is listed with its address as its label.
            if(!name.equals(address)) {
                intent.putExtra(EXTRA_DEVICE_NAME, name);
            }else{
                intent.putExtra(EXTRA_DEVICE_NAME,"No_name");
                Log.d("Debug","Null Name");
            }

            // Only text with ':' at index 2 is treated as an address and returned with RESULT_OK;
            // otherwise the activity finishes with no result set, which Android reports as
            // RESULT_CANCELED.
            if(address.charAt(2) == ':') {
                intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
                setResult(RESULT_OK, intent);
            }

            finish();
        }
    };

    private void scanLeDevice(){
        // The stop is posted first and runs SCAN_PERIOD later even if the scan was already
        // stopped; it also brings back the scan button and refreshes the options menu.
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run(){
                bleStopScan();
                btnScan.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();
            }
        },SCAN_PERIOD
        );

        // The scan button is hidden for the whole scan period, so a second scan cannot be started
        // while one is running.
        btnScan.setVisibility(View.INVISIBLE);
        bleStartScan();
        invalidateOptionsMenu();
    }

    /**
     * Caches a row's two TextViews so that getView can fill a recycled row without looking them up
     * again.
     */
    static class ViewHolder{
        TextView deviceName;
        TextView deviceAddress;
    }

    /*Buttons configuration*/
    void setButtons(){
        btnScan = (Button)findViewById(R.id.bTscan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLeDeviceListAdapter.clear();
                mLeDeviceListAdapter.notifyDataSetChanged();
                // If Bluetooth is off, the button only asks to turn it on, and the user must press
                // it again to scan after enabling.
                if(!mBluetoothAdapter.isEnabled()){
                    Intent enableBTintent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBTintent,REQUEST_ENABLE_BT);
                }else{
                    scanLeDevice();
                }
            }
        });
    }

    private void bleStartScan(){
        mScanning = true;
        // Both start and stop do nothing when Bluetooth is off, and they fetch the scanner first
        // if it has not been obtained yet.
        if(mBluetoothAdapter.isEnabled()){
            if(mBluetoothLeScanner == null) {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            }
            mBluetoothLeScanner.startScan(mLeScanCallback);
        }
    }

    private void bleStopScan(){
        mScanning = false;
        if(mBluetoothAdapter.isEnabled()){
            if(mBluetoothLeScanner == null) {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            }
            mBluetoothLeScanner.stopScan(mLeScanCallback);
        }
    }
}

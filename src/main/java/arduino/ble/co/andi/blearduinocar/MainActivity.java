package arduino.ble.co.andi.blearduinocar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app's start: one row per screen. A tap opens that screen for a result; the car picker's
 * result is shown here. Commands and Settings keep their results in their own databases.
 */
public class MainActivity extends Activity {

    /*Request codes: the row positions*/
    private static final int REQUEST_CAR = 0;

    private static final Class<?>[] SCREENS = {DeviceScanActivity.class, Commands.class, Settings.class};

    TextView tvCar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        tvCar = (TextView) findViewById(R.id.tvCar);

        String[] labels = {getString(R.string.choose_car), getString(R.string.commands), getString(R.string.settings)};
        Integer[] icons = {R.drawable.ic_car, R.drawable.ic_commands, R.drawable.ic_settings};

        ListView listScreens = (ListView) findViewById(R.id.listScreens);
        listScreens.setAdapter(new ArrayAdapterTextPic(this, labels, icons));
        listScreens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                startActivityForResult(new Intent(MainActivity.this, SCREENS[position]), position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CAR && resultCode == RESULT_OK) {
            tvCar.setText(intent.getStringExtra(DeviceScanActivity.EXTRA_DEVICE_NAME) + "\n"
                    + intent.getStringExtra(DeviceScanActivity.EXTRA_DEVICE_ADDRESS));
        }
    }
}

/*
 * Robolectric tests of the Settings activity. It shows six threshold boxes for the checked holding
 * position (face up or facing the user), radio buttons for the position and the data mode, a
 * dynamic-speed checkbox, and a readout of the accelerometer. The tests open the activity, fill
 * the boxes through BOXES, and save. A save either passes every rule, storing row 1 of
 * SqlSettingsHandler's table and returning 15 extras, or opens one dialog and leaves both the
 * table and the activity unchanged. Each position keeps its own six values in memory, so switching
 * radios refills the boxes.
 */
package arduino.ble.co.andi.blearduinocar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The tilt settings screen and the row it keeps in SqlSettingsHandler's table. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The box order matches UP and USER, and matches the six floats of each group in SqlSettings'
     * constructor: forward max and min, back max and min, left min, right min.
     */
    static final int[] BOXES = {R.id.etFwdMax, R.id.etFwdMin, R.id.etBakMax, R.id.etBakMin, R.id.etLftMin, R.id.etRgtMin};
    /**
     * The face-up values shown on first open, which also pass every face-up rule. Forward is
     * negative and back is positive here.
     */
    static final String[] UP = {"-6.0", "-1.5", "6.0", "1.5", "-2.5", "2.5"};
    /**
     * A set that passes every facing-user rule. Its signs are the reverse of UP, with forward
     * positive.
     */
    static final String[] USER = {"8.0", "3.5", "-7.0", "-2.0", "-2.5", "2.5"};

    /**
     * This is a second handler on the same application, so it sees the row the activity stores.
     */
    private final SqlSettingsHandler store = new SqlSettingsHandler(RuntimeEnvironment.getApplication());

    private static Settings open() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    private static void assertBoxes(Settings settings, String... expected) {
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], ((EditText) settings.findViewById(BOXES[i])).getText().toString());
        }
    }

    private static void fill(Settings settings, String... values) {
        for (int i = 0; i < 6; i++) ((EditText) settings.findViewById(BOXES[i])).setText(values[i]);
    }

    private static boolean checked(Settings settings, int id) {
        return ((CompoundButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void firstOpenStoresTheDefaultsAndShowsTheFaceUpSet() {
        Settings settings = open();
        // A first open on an empty table stores one row of defaults, with -6 for the face-up
        // forward max and 8 for the user forward max.
        assertEquals(1, store.getSettingsCount());
        assertEquals(-6f, store.getSettingsById(1).getAccelFwdMaxUP(), 0f);
        assertEquals(8f, store.getSettingsById(1).getAccelFwdMaxUSER(), 0f);
        assertBoxes(settings, UP);
        assertTrue(checked(settings, R.id.radioFaceUp));
        assertTrue(checked(settings, R.id.radioOnChange));
        assertFalse(checked(settings, R.id.chkEnableDyn));
    }

    @Test
    public void aLaterOpenShowsTheSavedRow() {
        // The constructor takes three bytes, then six face-up floats, then six user floats. Here
        // all three bytes are 1, and the user floats are 7, 3, -6, -1, -3 and 3.
        open();
        store.updateSettingsById(new SqlSettings((byte) 1, (byte) 1, (byte) 1,
                -6, -1.5f, 6, 1.5f, -2.5f, 2.5f, 7, 3, -6, -1, -3, 3), 1);

        Settings settings = open();
        assertTrue(checked(settings, R.id.radioFaceUser));
        // The stored floats come back formatted with one decimal, so 7 is shown as "7.0".
        assertBoxes(settings, "7.0", "3.0", "-6.0", "-1.0", "-3.0", "3.0");
        assertTrue(checked(settings, R.id.radioContinuous));
        assertTrue(checked(settings, R.id.chkEnableDyn));
    }

    @Test
    public void aValidSaveStoresTheRowAndReturnsIt() {
        Settings settings = open();
        ((EditText) settings.findViewById(R.id.etFwdMax)).setText("-7");
        // The forward max is set to -7 and the continuous mode and dynamic speed are switched on,
        // all while face up.
        settings.findViewById(R.id.radioContinuous).performClick();
        settings.findViewById(R.id.chkEnableDyn).performClick();
        settings.findViewById(R.id.btSave).performClick();

        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Bundle extras = shadowOf(settings).getResultIntent().getExtras();
        // 15 extras: the three bytes plus six floats for each of the two positions.
        // HOLDING_POSITION is 0 because face up is checked.
        assertEquals(15, extras.size());
        assertEquals(0, extras.getByte("HOLDING_POSITION"));
        assertEquals(1, extras.getByte("ENABLE_DYNAMIC"));
        assertEquals(1, extras.getByte("DATA_STREAM"));
        assertEquals(-7f, extras.getFloat("FORWARD_MAX_UP"), 0f);
        assertEquals(2.5f, extras.getFloat("RIGHT_MIN_UP"), 0f);
        assertEquals(8f, extras.getFloat("FORWARD_MAX_USER"), 0f);
        SqlSettings stored = store.getSettingsById(1);
        assertEquals(-7f, stored.getAccelFwdMaxUP(), 0f);
        assertEquals(1, stored.getDataStream());
        assertEquals(1, stored.getDynamicVelocity());
    }

    /** Saves, and checks that exactly one dialog opened, with a message holding the given text. */
    private static void assertRefused(Settings settings, String message) {
        // Counting the shown dialogs before and after checks that this save opened exactly one,
        // rather than picking up an earlier one.
        int before = ShadowDialog.getShownDialogs().size();
        settings.findViewById(R.id.btSave).performClick();
        assertEquals(message, before + 1, ShadowDialog.getShownDialogs().size());
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.contains(message));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void aBlankOrPartialBoxIsRefused() {
        Settings settings = open();
        // A box that is empty, or holds only a sign or a point, is refused with the same message,
        // and row 1 keeps 1.5 in the face-up back min.
        for (String partial : new String[]{"", ".", "-", "-."}) {
            ((EditText) settings.findViewById(R.id.etBakMin)).setText(partial);
            assertRefused(settings, "no empty boxes");
        }
        assertEquals(1.5f, store.getSettingsById(1).getAccelBakMinUP(), 0f);
    }

    /** Each case is {box index, value, message}: the box gets the value, the others the given set. */
    private static void refuseEach(Settings settings, String[] set, Object[][] cases) {
        for (Object[] c : cases) {
            // The other five boxes are reset to the valid set before each case, so each save
            // breaks only the one rule named in the case.
            fill(settings, set);
            ((EditText) settings.findViewById(BOXES[(Integer) c[0]])).setText((String) c[1]);
            assertRefused(settings, (String) c[2]);
        }
    }

    @Test
    public void eachOrderingRuleAndHardLimitIsRefusedPerPosition() {
        Settings settings = open();
        // Face-up cases. A forward max of -1 above a forward min of -1.5, a back max of 1 below a
        // back min of 1.5, and a left min of 3 above a right min of 2.5 break the order rules.
        // Then -9.5, 9.5, -8.5 and 8.5 go past the limits of -9, 9, -8 and 8.
        Object[][] upCases = {
                {0, "-1", "Max Forward value is not greater than or equal"},
                {2, "1", "Max Back value is not less than or equal"},
                {4, "3", "Min Left value is not greater than or equal"},
                {0, "-9.5", "Max Forward value is not less than -9.0"},
                {2, "9.5", "Max Back value is not greater than 9.0"},
                {4, "-8.5", "Min Left value is not less than -8.0"},
                {5, "8.5", "Min Right value is not greater than 8.0"}};
        refuseEach(settings, UP, upCases);

        settings.findViewById(R.id.radioFaceUser).performClick();
        // Facing-user cases, with the order flipped: a forward max of 3 below a forward min of
        // 3.5, and a back max of -1 above a back min of -2. The forward and back limits here are 9
        // and -8.
        Object[][] userCases = {
                {0, "3", "Max Forward value is not less than or equal"},
                {2, "-1", "Max Back value is not greater than or equal"},
                {4, "3", "Min Left value is not greater than the or equal"},
                {0, "9.5", "Max Forward value is not greater than 9.0"},
                {2, "-8.5", "Max Back value is not less than -8.0"},
                {4, "-8.5", "Min Left value is not less than -8.0"},
                {5, "8.5", "Min Right value is not greater than 8.0"}};
        refuseEach(settings, USER, userCases);

        SqlSettings stored = store.getSettingsById(1);
        // After fourteen refusals, row 1 still holds the first-open values and position 0.
        assertEquals(0, stored.getHolding());
        assertEquals(-6f, stored.getAccelFwdMaxUP(), 0f);
        assertEquals(8f, stored.getAccelFwdMaxUSER(), 0f);

        // A refused face-up set is not kept: a valid save facing the user stores the old one.
        fill(settings, USER);
        // The last face-up case left 8.5 in the right min box. Saving a valid user set stores 2.5
        // for the face-up right min, so a refused set is never kept.
        settings.findViewById(R.id.btSave).performClick();
        assertEquals(2.5f, store.getSettingsById(1).getAccelRgtMinUP(), 0f);
    }

    @Test
    public void switchingPositionRefillsTheBoxesAndDefaultsResetsTheCheckedSetInMemoryOnly() {
        open();
        store.updateSettingsById(new SqlSettings((byte) 0, (byte) 0, (byte) 0,
                -7, -1.5f, 6, 1.5f, -2.5f, 2.5f, 8, 3.5f, -7, -2, -2.5f, 2.5f), 1);
        Settings settings = open();
        // The stored face-up forward max of -7 is shown because the stored holding byte is 0.
        assertEquals("-7.0", ((EditText) settings.findViewById(R.id.etFwdMax)).getText().toString());

        settings.findViewById(R.id.radioFaceUser).performClick();
        assertBoxes(settings, USER);
        settings.findViewById(R.id.radioFaceUp).performClick();
        // Switching to the user position and back restores -7, so each position's box values
        // survive the switch.
        assertEquals("-7.0", ((EditText) settings.findViewById(R.id.etFwdMax)).getText().toString());

        settings.findViewById(R.id.btDefaults).performClick();
        // Defaults resets only the checked position's set to UP. A round trip through the other
        // position still shows UP, while row 1 keeps -7.
        assertBoxes(settings, UP);
        settings.findViewById(R.id.radioFaceUser).performClick();
        settings.findViewById(R.id.radioFaceUp).performClick();
        assertBoxes(settings, UP);
        assertEquals(-7f, store.getSettingsById(1).getAccelFwdMaxUP(), 0f);
    }

    private static String text(Settings settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void theReadoutShowsTheAxesOfTheCheckedPosition() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added to the shadow sensor manager before open(), so the activity
        // can find it and register for its readings.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Settings settings = open();
        float[] reading = {1.23f, 4.56f, 9.81f};

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, reading).build());
        // Face up shows X and Y to one decimal place (1.23 becomes "1.2" and 4.56 becomes "4.6"),
        // and Z reads "N/A".
        assertEquals("X = 1.2", text(settings, R.id.accelX));
        assertEquals("Y = 4.6", text(settings, R.id.accelY));
        assertEquals("Z = N/A", text(settings, R.id.accelZ));

        settings.findViewById(R.id.radioFaceUser).performClick();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, reading).build());
        // Facing the user swaps which axes are shown: Y and Z are shown, with 9.81 as "9.8", and X
        // reads "N/A".
        assertEquals("X = N/A", text(settings, R.id.accelX));
        assertEquals("Y = 4.6", text(settings, R.id.accelY));
        assertEquals("Z = 9.8", text(settings, R.id.accelZ));
    }
}

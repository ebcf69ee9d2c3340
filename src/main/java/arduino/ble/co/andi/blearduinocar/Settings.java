/*
 * Lets the user view and edit the tilt limits, holding position, velocity mode and stream mode
 * used to drive the car, keeping them in one database row and returning them to the calling
 * activity. onCreate either seeds that row with defaults or loads row 1 into the fields and
 * widgets, and only then attaches the handlers. Two sets of limits sit side by side, one per
 * holding position, and the holding radio group picks which set the six text boxes show and which
 * set Save checks and stores. Save writes both sets plus the three mode bytes back to row 1,
 * returns them as result extras and closes. Meanwhile the accelerometer listener shows live
 * readings for the axes the chosen position uses.
 */
package arduino.ble.co.andi.blearduinocar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Implements SensorEventListener so this same activity receives the accelerometer events it
 * registers in onCreate and onResume.
 */
public class Settings extends Activity implements SensorEventListener {

    /**
     * Tag for every Log.e call in this activity.
     */
    final private static String TAG = "InfoActivity";
    /**
     * Obtained at the end of onCreate; onPause, onResume and onStop all use it, so it must be set
     * before those run.
     */
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;

    TextView X_reading, Y_reading, Z_reading;
    EditText fwdMax, fwdMin, bakMax, bakMin, lftMin, rgtMin;
    Button save, defaults;
    CheckBox enableDynamicVel;
    RadioGroup selectorHolding, selectorStream;
    RadioButton facingUp, facingUser, continuous, onChange;
    /**
     * Latest raw accelerometer values, overwritten on every sensor event.
     */
    float x,y,z;

    /**
     * One decimal place for the readings, e.g. 9.81 is shown as "9.8".
     */
    DecimalFormat oneSig;

    // Variable default values
    float accelFwdMaxUPDef = -6; float accelFwdMinUPDef =-1.5f; float accelBakMaxUPDef = 6; float accelBakMinUPDef = 1.5f; float accelLftMinUPDef =-2.5f; float accelRgtMinUPDef = 2.5f;
    /**
     * Working face-up limits. They start equal to the defaults above and are replaced from row 1
     * when it exists, by the Defaults button, or by a save that passes every check. In this
     * position forward readings are negative and back readings positive, so Max Forward must lie
     * below Min Forward.
     */
    float accelFwdMaxUP = -6; float accelFwdMinUP =-1.5f; float accelBakMaxUP = 6; float accelBakMinUP = 1.5f; float accelLftMinUP =-2.5f; float accelRgtMinUP = 2.5f;
    /**
     * Outer face-up limits, checked only by Save; they are never stored in the row or returned in
     * the intent.
     */
    float accelThresholdFwdMaxUP = -9; float accelThresholdBakMaxUP = 9; float accelThresholdLftMaxUP = -8; float accelThresholdRgtMaxUP = 8;

    /**
     * Facing-user defaults; the signs are the reverse of face-up, with forward positive and back
     * negative.
     */
    float accelFwdMaxUSERDef = 8; float accelFwdMinUSERDef =3.5f; float accelBakMaxUSERDef = -7; float accelBakMinUSERDef = -2; float accelLftMinUSERDef =-2.5f; float accelRgtMinUSERDef = 2.5f;
    /**
     * Working facing-user limits, loaded, reset and saved the same way as the face-up set.
     */
    float accelFwdMaxUSER = 8; float accelFwdMinUSER =3.5f; float accelBakMaxUSER = -7; float accelBakMinUSER = -2; float accelLftMinUSER =-2.5f; float accelRgtMinUSER = 2.5f;
    /**
     * Outer facing-user limits, checked only by Save and never stored or returned.
     */
    float accelThresholdFwdMaxUSER = 9; float accelThresholdBakMaxUSER = -8; float accelThresholdLftMaxUSER = -8; float accelThresholdRgtMaxUSER = 8;

    /**
     * 0 means face-up and 1 means facing the user; on load any nonzero value is treated as facing
     * the user.
     */
    byte holding = 0;
    /**
     * 1 when the dynamic velocity box is ticked, else 0.
     */
    byte dynamic = 0;
    /**
     * 1 for continuous streaming, 0 for on change.
     */
    byte streamData = 0;

    /**
     * Scratch for the last checked radio id, shared by the click handlers and the sensor callback,
     * so it holds nothing meaningful between calls.
     */
    int selected = 0;
    /**
     * Set by any failed check during one Save click; it blocks both the copy into the working
     * limits and the database write, and is cleared at the end of that click.
     */
    boolean flag = false;
    /**
     * Result of checkForEmpty for the current click, cleared when the click ends.
     */
    boolean empty = false;

    /**
     * Only row id 1 is ever read or updated through this handler.
     */
    SqlSettingsHandler sSettH;

    /**
     * Builds the screen in a fixed order: find the views, seed or load the row and mirror it in
     * the widgets, then attach the listeners, then start the sensor. Because the radio group
     * listeners are attached after the load, the setChecked calls made there trigger no handler,
     * which is why the text boxes are filled directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        oneSig = new DecimalFormat("0.0");

        // Accelerometer text
        X_reading = (TextView)findViewById(R.id.accelX);
        Y_reading = (TextView)findViewById(R.id.accelY);
        Z_reading = (TextView)findViewById(R.id.accelZ);

        // Allow user to input acceleration values for each movement decitions
        fwdMax = (EditText)findViewById(R.id.etFwdMax);
        fwdMin = (EditText)findViewById(R.id.etFwdMin);
        bakMax = (EditText)findViewById(R.id.etBakMax);
        bakMin = (EditText)findViewById(R.id.etBakMin);
        lftMin = (EditText)findViewById(R.id.etLftMin);
        rgtMin = (EditText)findViewById(R.id.etRgtMin);

        // Buttons states for how the phone will be held by user
        facingUp = (RadioButton)findViewById(R.id.radioFaceUp);
        facingUser = (RadioButton)findViewById(R.id.radioFaceUser);
        selectorHolding = (RadioGroup)findViewById(R.id.rgPositions);

        // Button for streaming data
        continuous = (RadioButton)findViewById(R.id.radioContinuous);
        onChange = (RadioButton)findViewById(R.id.radioOnChange);
        selectorStream = (RadioGroup)findViewById(R.id.radioGroupStream);

        // Check box for enabling dynamic velocity
        enableDynamicVel = (CheckBox)findViewById(R.id.chkEnableDyn);

        // SQL settings handler
        sSettH = new SqlSettingsHandler(this);
        // no data, add settings
        if(sSettH.getAllSettings().size() == 0){
            // Write settings to database
            SqlSettings settings = new SqlSettings(holding, dynamic, streamData,
                    accelFwdMaxUPDef, accelFwdMinUPDef, accelBakMaxUPDef, accelBakMinUPDef, accelLftMinUPDef, accelRgtMinUPDef,
                    accelFwdMaxUSERDef, accelFwdMinUSERDef, accelBakMaxUSERDef, accelBakMinUSERDef, accelLftMinUSERDef, accelRgtMinUSERDef);
            // First run: store a row built from the defaults, with holding, dynamic and streamData
            // still 0, so later opens find a row and take the load path instead.
            sSettH.addSettings(settings);

            // Default settings
            facingUp.setChecked(true);
            facingUser.setChecked(false);
            onChange.setChecked(true);
            continuous.setChecked(false);
            enableDynamicVel.setChecked(false);

            fwdMax.setText(String.valueOf(accelFwdMaxUPDef));
            fwdMin.setText(String.valueOf(accelFwdMinUPDef));
            bakMax.setText(String.valueOf(accelBakMaxUPDef));
            bakMin.setText(String.valueOf(accelBakMinUPDef));
            lftMin.setText(String.valueOf(accelLftMinUPDef));
            rgtMin.setText(String.valueOf(accelRgtMinUPDef));

        } else {
            // Load path: only row 1 is read, whatever else the table holds, and both limit sets
            // are copied into the working fields.
            SqlSettings incomingSettings = sSettH.getSettingsById(1);
            // get values of settings
            holding = incomingSettings.getHolding();
            dynamic = incomingSettings.getDynamicVelocity();
            streamData = incomingSettings.getDataStream();
            accelFwdMaxUP = incomingSettings.getAccelFwdMaxUP();
            accelFwdMinUP = incomingSettings.getAccelFwdMinUP();
            accelBakMaxUP = incomingSettings.getAccelBakMaxUP();
            accelBakMinUP = incomingSettings.getAccelBakMinUP();
            accelLftMinUP = incomingSettings.getAccelLftMinUP();
            accelRgtMinUP = incomingSettings.getAccelRgtMinUP();

            accelFwdMaxUSER = incomingSettings.getAccelFwdMaxUSER();
            accelFwdMinUSER = incomingSettings.getAccelFwdMinUSER();
            accelBakMaxUSER = incomingSettings.getAccelBakMaxUSER();
            accelBakMinUSER = incomingSettings.getAccelBakMinUSER();
            accelLftMinUSER = incomingSettings.getAccelLftMinUSER();
            accelRgtMinUSER = incomingSettings.getAccelRgtMinUSER();

            // Only the exact value 1 ticks the box; any other stored value leaves it clear.
            if( dynamic == 0x01 ) {
                enableDynamicVel.setChecked(true);
            } else {
                enableDynamicVel.setChecked(false);
            }

            // Holding 0 shows the face-up set in the boxes; any other value selects facing user
            // and shows that set.
            if( holding == 0x00) {
                facingUp.setChecked(true);
                facingUser.setChecked(false);

                fwdMax.setText(String.valueOf(accelFwdMaxUP));
                fwdMin.setText(String.valueOf(accelFwdMinUP));
                bakMax.setText(String.valueOf(accelBakMaxUP));
                bakMin.setText(String.valueOf(accelBakMinUP));
                lftMin.setText(String.valueOf(accelLftMinUP));
                rgtMin.setText(String.valueOf(accelRgtMinUP));

            } else {
                facingUp.setChecked(false);
                facingUser.setChecked(true);

                fwdMax.setText(String.valueOf(accelFwdMaxUSER));
                fwdMin.setText(String.valueOf(accelFwdMinUSER));
                bakMax.setText(String.valueOf(accelBakMaxUSER));
                bakMin.setText(String.valueOf(accelBakMinUSER));
                lftMin.setText(String.valueOf(accelLftMinUSER));
                rgtMin.setText(String.valueOf(accelRgtMinUSER));
            }

            // Stream 0 selects on change; any other value selects continuous.
            if( streamData == 0x00) {
                continuous.setChecked(false);
                onChange.setChecked(true);
            } else {
                continuous.setChecked(true);
                onChange.setChecked(false);
            }

        }

        // Button for saving new settings
        save = (Button)findViewById(R.id.btSave);
        // Save checks the text boxes against the selected position's rules, and only if all pass
        // writes the row, returns the result and closes.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "Button pressed");
                // check for empty fields
                empty = checkForEmpty(fwdMax.getText().toString(), fwdMin.getText().toString(), bakMax.getText().toString(),
                        bakMin.getText().toString(), lftMin.getText().toString(), rgtMin.getText().toString());

                // When any box fails checkForEmpty, nothing is parsed and only one alert shows;
                // flag is left untouched.
                if(empty == false)
                {
                    // See which radio button is selected
                    selected = selectorHolding.getCheckedRadioButtonId();

                    // if radio button 1 is selected
                    if( selected == R.id.radioFaceUp ) {
                        // Face-up rules: Max Forward must be strictly below Min Forward and Max
                        // Back strictly above Min Back. The defaults pass, since -6 < -1.5 and 6 >
                        // 1.5.
                        Log.e(TAG, "radioFaceUp");
                        holding = 0;
                        // Read the user set values; the variables take them only if every check passes
                        float newFwdMax = Float.valueOf(fwdMax.getText().toString());
                        float newFwdMin = Float.valueOf(fwdMin.getText().toString());
                        float newBakMax = Float.valueOf(bakMax.getText().toString());
                        float newBakMin = Float.valueOf(bakMin.getText().toString());
                        float newLftMin = Float.valueOf(lftMin.getText().toString());
                        float newRgtMin = Float.valueOf(rgtMin.getText().toString());

                        // Every failing check raises its own dialog and sets flag, so one click
                        // can stack several dialogs. For example, Max Forward -1 with Min Forward
                        // -1.5 fails here because -1 >= -1.5.
                        if (newFwdMax >= newFwdMin) {
                            showAlert("Please make sure the Max Forward value is not greater than or equal to the Min Forward value");
                            flag = true;
                        }
                        if (newBakMax <= newBakMin) {
                            showAlert("Please make sure the Max Back value is not less than or equal to the Min Back value");
                            flag = true;
                        }
                        if (newLftMin >= newRgtMin) {
                            showAlert("Please make sure the Min Left value is not greater than or equal to the Min Right value");
                            flag = true;
                        }

                        // Apply hard-coded limits here
                        if (newFwdMax < accelThresholdFwdMaxUP) {
                            // Max Forward -10 ends up here because it is below the -9 limit. The
                            // four limit checks bound how far Max Forward, Max Back, Left and
                            // Right may reach, at -9, 9, -8 and 8.
                            showAlert("Please make sure the Max Forward value is not less than " + accelThresholdFwdMaxUP);
                            flag = true;
                        }
                        if (newBakMax > accelThresholdBakMaxUP) {
                            showAlert("Please make sure the Max Back value is not greater than " + accelThresholdBakMaxUP);
                            flag = true;
                        }
                        if (newLftMin < accelThresholdLftMaxUP) {
                            showAlert("Please make sure the Min Left value is not less than " + accelThresholdLftMaxUP);
                            flag = true;
                        }
                        if (newRgtMin > accelThresholdRgtMaxUP) {
                            showAlert("Please make sure the Min Right value is not greater than " + accelThresholdRgtMaxUP);
                            flag = true;
                        }
                        // Only when every check passed; otherwise the rejected text stays in the
                        // boxes while the working values keep their earlier contents.
                        if (flag != true) {
                            accelFwdMaxUP = newFwdMax; accelFwdMinUP = newFwdMin; accelBakMaxUP = newBakMax;
                            accelBakMinUP = newBakMin; accelLftMinUP = newLftMin; accelRgtMinUP = newRgtMin;
                        }


                        // if radio button 2 is selected
                    } else if( selected == R.id.radioFaceUser ) {
                        // Facing-user rules mirror face-up: Max Forward must be strictly above Min
                        // Forward and Max Back strictly below Min Back, as in the defaults 8 > 3.5
                        // and -7 < -2.
                        Log.e(TAG, "radioFaceUser");
                        holding = 1;
                        // Read the user set values; the variables take them only if every check passes
                        float newFwdMax = Float.valueOf(fwdMax.getText().toString());
                        float newFwdMin = Float.valueOf(fwdMin.getText().toString());
                        float newBakMax = Float.valueOf(bakMax.getText().toString());
                        float newBakMin = Float.valueOf(bakMin.getText().toString());
                        float newLftMin = Float.valueOf(lftMin.getText().toString());
                        float newRgtMin = Float.valueOf(rgtMin.getText().toString());

                        // For example, Max Forward 3 with Min Forward 3.5 fails because 3 <= 3.5.
                        if (newFwdMax <= newFwdMin) {
                            showAlert("Please make sure the Max Forward value is not less than or equal to the Min Forward value");
                            flag = true;
                        }
                        if (newBakMax >= newBakMin) {
                            showAlert("Please make sure the Max Back value is not greater than or equal to the Min Back value");
                            flag = true;
                        }
                        if (newLftMin >= newRgtMin) {

                            showAlert("Please make sure the Min Left value is not greater than the or equal to the Min Right value");
                            flag = true;
                        }

                        // Apply hard-coded limits here
                        if (newFwdMax > accelThresholdFwdMaxUSER) {
                            // Limits here are Max Forward at most 9, Max Back at least -8, Left at
                            // least -8 and Right at most 8; Max Back -9 fails the next check.
                            showAlert("Please make sure the Max Forward value is not greater than " + accelThresholdFwdMaxUSER);
                            flag = true;
                        }
                        if (newBakMax < accelThresholdBakMaxUSER) {
                            showAlert("Please make sure the Max Back value is not less than " + accelThresholdBakMaxUSER);
                            flag = true;
                        }
                        if (newLftMin < accelThresholdLftMaxUSER) {
                            showAlert("Please make sure the Min Left value is not less than " + accelThresholdLftMaxUSER);
                            flag = true;
                        }
                        if (newRgtMin > accelThresholdRgtMaxUSER) {
                            showAlert("Please make sure the Min Right value is not greater than " + accelThresholdRgtMaxUSER);
                            flag = true;
                        }
                        // The same rule as the face-up branch: working values change only after
                        // all seven checks pass.
                        if (flag != true) {
                            accelFwdMaxUSER = newFwdMax; accelFwdMinUSER = newFwdMin; accelBakMaxUSER = newBakMax;
                            accelBakMinUSER = newBakMin; accelLftMinUSER = newLftMin; accelRgtMinUSER = newRgtMin;
                        }
                    } else {
                        // With no position checked, nothing is parsed or checked and flag stays
                        // false, so the row is still written from the current working values.
                        Log.e(TAG, "No radio button selected");
                    }

                    // Pass the dynamic velocity setting to a variable
                    if( enableDynamicVel.isChecked() == true ) {
                        // The checkbox state is read at save time rather than tracked by a
                        // listener.
                        dynamic = 1;
                    } else {
                        dynamic = 0;
                    }
                    // See which radio button is selected
                    selected = selectorStream.getCheckedRadioButtonId();

                    // Pass the continuous data stream setting to a variable
                    if( selected == R.id.radioContinuous ){
                        // If neither stream button is checked, streamData keeps its current value.
                        streamData = 1;
                    } else if( selected == R.id.radioOnChange ){
                        streamData = 0;
                    } else {
                            Log.e(TAG, "No radio button selected");
                    }

                    // Only here, after all checks passed, is the row written and the screen
                    // closed; on failure the screen stays open behind its dialogs.
                    if( flag != true ) { // Send data back to main form
                        // Write settings to database
                        SqlSettings settings = new SqlSettings(holding, dynamic, streamData,
                                accelFwdMaxUP, accelFwdMinUP, accelBakMaxUP, accelBakMinUP, accelLftMinUP, accelRgtMinUP,
                                accelFwdMaxUSER, accelFwdMinUSER, accelBakMaxUSER, accelBakMinUSER, accelLftMinUSER, accelRgtMinUSER);
                        // The whole row is rewritten with both sets. The set for the position not
                        // shown keeps whatever is in memory: the loaded values or defaults.
                        sSettH.updateSettingsById(settings, 1);

                        // Send settings to main activity
                        try {
                            // The mode values are bytes, so the byte overloads of putExtra are
                            // used and the receiver must read them with getByteExtra; the limits
                            // are floats and need getFloatExtra. The key strings must match the
                            // reading side.
                            Intent returnIntent = new Intent();
                            /**** Load selected values ****/
                            returnIntent.putExtra("HOLDING_POSITION", holding);
                            returnIntent.putExtra("ENABLE_DYNAMIC", dynamic);
                            returnIntent.putExtra("DATA_STREAM", streamData);

                            returnIntent.putExtra("FORWARD_MAX_UP", accelFwdMaxUP);
                            returnIntent.putExtra("FORWARD_MIN_UP", accelFwdMinUP);
                            returnIntent.putExtra("BACK_MAX_UP", accelBakMaxUP);
                            returnIntent.putExtra("BACK_MIN_UP", accelBakMinUP);
                            returnIntent.putExtra("LEFT_MIN_UP", accelLftMinUP);
                            returnIntent.putExtra("RIGHT_MIN_UP", accelRgtMinUP);

                            returnIntent.putExtra("FORWARD_MAX_USER", accelFwdMaxUSER);
                            returnIntent.putExtra("FORWARD_MIN_USER", accelFwdMinUSER);
                            returnIntent.putExtra("BACK_MAX_USER", accelBakMaxUSER);
                            returnIntent.putExtra("BACK_MIN_USER", accelBakMinUSER);
                            returnIntent.putExtra("LEFT_MIN_USER", accelLftMinUSER);
                            returnIntent.putExtra("RIGHT_MIN_USER", accelRgtMinUSER);
                            // The OK result is set only on this path; leaving the screen any other
                            // way keeps Android's default cancelled result.
                            setResult(Activity.RESULT_OK, returnIntent);

                        } catch (NumberFormatException e) {
                            Log.e(TAG, "Parsing Error", e);
                        }
                        // Runs after the row write and setResult, so the caller gets both the new
                        // row and the extras.
                        finish();
                    }
                    // reset flag
                    flag = false;
                } else {
                    // Shown when any box is empty or holds only ".", "-" or "-.".
                    String s = "Please make sure that: \n-There are no empty boxes\n-The values is not \".\" , \"-\" or \"-.\"";
                    showAlert(s);
                }
                // Cleared so the next click starts from a fresh check.
                empty = false;
            }
        });

        // Change the values in the text boxes to the hard-coded defaults
        defaults = (Button)findViewById(R.id.btDefaults);
        // Defaults resets only the selected position's boxes and working values; the other set is
        // left alone, and nothing reaches the database until Save.
        defaults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "Button pressed");
                // See which radio button is selected
                selected = selectorHolding.getCheckedRadioButtonId();

                // if radio button radioFaceUp
                if( selected == R.id.radioFaceUp ) {
                    Log.e(TAG, "radioFaceUp");
                    // Resetting the working values as well means that switching position and back
                    // shows these defaults, not older values.
                    fwdMax.setText(Float.toString(accelFwdMaxUPDef));
                    fwdMin.setText(Float.toString(accelFwdMinUPDef));
                    bakMax.setText(Float.toString(accelBakMaxUPDef));
                    bakMin.setText(Float.toString(accelBakMinUPDef));
                    lftMin.setText(Float.toString(accelLftMinUPDef));
                    rgtMin.setText(Float.toString(accelRgtMinUPDef));
                    // Reset the variables to the default values
                    accelFwdMaxUP = accelFwdMaxUPDef;
                    accelFwdMinUP = accelFwdMinUPDef;
                    accelBakMaxUP = accelBakMaxUPDef;
                    accelBakMinUP = accelBakMinUPDef;
                    accelLftMinUP = accelLftMinUPDef;
                    accelRgtMinUP = accelRgtMinUPDef;
                    // if radio button radioFaceUser
                } else if( selected == R.id.radioFaceUser ) {
                    Log.e(TAG, "radioFaceUser");
                    // The same reset as above, applied to the facing-user set.
                    fwdMax.setText(Float.toString(accelFwdMaxUSERDef));
                    fwdMin.setText(Float.toString(accelFwdMinUSERDef));
                    bakMax.setText(Float.toString(accelBakMaxUSERDef));
                    bakMin.setText(Float.toString(accelBakMinUSERDef));
                    lftMin.setText(Float.toString(accelLftMinUSERDef));
                    rgtMin.setText(Float.toString(accelRgtMinUSERDef));
                    // Reset the variables to the default values
                    accelFwdMaxUSER = accelFwdMaxUSERDef;
                    accelFwdMinUSER = accelFwdMinUSERDef;
                    accelBakMaxUSER = accelBakMaxUSERDef;
                    accelBakMinUSER = accelBakMinUSERDef;
                    accelLftMinUSER = accelLftMinUSERDef;
                    accelRgtMinUSER = accelRgtMinUSERDef;
                } else {
                    // With no position checked, neither the boxes nor the working values change.
                    Log.e(TAG, "No radio button selected");
                }
            }
        });

        // Way to manage the radiogroups
        selectorHolding.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Switching position sets holding at once and reloads the boxes from the new
            // position's working values. Text typed but not yet saved is not copied back, so it is
            // lost on the switch.
            @Override
            public void onCheckedChanged( RadioGroup group, int checkedId ) {
                if (checkedId == R.id.radioFaceUp) {
                    facingUp.setChecked(true);
                    facingUser.setChecked(false);
                    holding = 0;
                    fwdMax.setText(String.valueOf(accelFwdMaxUP));
                    fwdMin.setText(String.valueOf(accelFwdMinUP));
                    bakMax.setText(String.valueOf(accelBakMaxUP));
                    bakMin.setText(String.valueOf(accelBakMinUP));
                    lftMin.setText(String.valueOf(accelLftMinUP));
                    rgtMin.setText(String.valueOf(accelRgtMinUP));
                }
                if (checkedId == R.id.radioFaceUser) {
                    facingUp.setChecked(false);
                    facingUser.setChecked(true);
                    holding = 1;
                    fwdMax.setText(String.valueOf(accelFwdMaxUSER));
                    fwdMin.setText(String.valueOf(accelFwdMinUSER));
                    bakMax.setText(String.valueOf(accelBakMaxUSER));
                    bakMin.setText(String.valueOf(accelBakMinUSER));
                    lftMin.setText(String.valueOf(accelLftMinUSER));
                    rgtMin.setText(String.valueOf(accelRgtMinUSER));
                }
            } // end on checked change
        }); // end on set change listener

        // Keeps streamData in step with the selection before Save reads it again.
        selectorStream.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( RadioGroup group, int checkedId ) {
                if (checkedId == R.id.radioOnChange) {
                    onChange.setChecked(true);
                    continuous.setChecked(false);
                    streamData = 0;
                }
                if (checkedId == R.id.radioContinuous) {
                    onChange.setChecked(false);
                    continuous.setChecked(true);
                    streamData = 1;
                }
            } // end on checked change
        }); // end on set change listener

        // Get reference to the sensor service system
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The default accelerometer, delivered at the normal rate.
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // onResume registers this same listener again after the activity resumes.
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Accuracy changes are ignored.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stores all three axes, but shows only the axes the selected position uses: X and Y when
     * face-up, Y and Z when facing the user. With no position checked, the labels keep their last
     * text.
     */
    public void onSensorChanged(SensorEvent event) {

        x = event.values[0];
        y = event.values[1];
        z = event.values[2];

        selected = selectorHolding.getCheckedRadioButtonId();

        // if radio button radioFaceUp
        if( selected == R.id.radioFaceUp ) {
            X_reading.setText("X = " + oneSig.format(x));
            Y_reading.setText("Y = " + oneSig.format(y));
            Z_reading.setText("Z = " + "N/A");
            // if radio button radioFaceUser
        } else if( selected == R.id.radioFaceUser ) {
            X_reading.setText("X = N/A");
            Y_reading.setText("Y = " + oneSig.format(y));
            Z_reading.setText("Z = " + oneSig.format(z));
        }

    }
    /**
     * Stops sensor updates while the activity is not in the foreground; onResume registers them
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }
    /**
     * Unregisters again on stop, matching the unregister in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        mSensorManager.unregisterListener(this);
    }

    // Details are in parameter e
    void showAlert(String e) {
        // Alert user that something is wrong with info entered
        AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
        // Each call builds and shows a new dialog titled Error; Ok only cancels it, so the screen
        // and its values stay as they are.
        builder.setTitle("Error");
        builder.setMessage(e)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int id) {
                        d.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    // Return value 'true' = at least one field is empty or not a number, false = all fields filled
    boolean checkForEmpty(String fwdMaxValue, String fwdMinValue, String bakMaxValue, String bakMinValue, String lftMinValue, String rgtMinValue) {

        // Counts entries that are empty or exactly ".", "-" or "-.", and returns true if the count
        // is above zero; for example ("-6", "", ...) returns true. Any other string, well formed
        // or not, is passed to Float.valueOf by the Save handler.
        String s[] = {fwdMaxValue, fwdMinValue, bakMaxValue, bakMinValue, lftMinValue, rgtMinValue};
        int flag = 0;
        boolean empty = false;

        // The fixed bound 6 matches the six entries in the array above.
        for (int i = 0; i < 6; i ++) {
            if (s[i].length() == 0 || s[i].equals(".") || s[i].equals("-") || s[i].equals("-.")) {
                // count fields that cannot be parsed as a number
                flag++;
            }
        }
        if( flag != 0 ) {
            empty = true;
        }
        return empty;
    }

} // end activity

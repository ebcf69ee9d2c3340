/*
 * Robolectric tests that drive the Commands activity and check what it leaves in row 1 of
 * SqlCommandsHandler's table. Each test builds the activity with open(), changes a spinner with
 * choose() and reads spinners back with shown(). The database is the state the tests share: a
 * second open() in the same test sees what the first one stored, or what the test wrote directly
 * through store. A save either stores and returns the whole set of 29 characters, or, when a
 * character repeats, marks the clashing spinners red and stores nothing.
 */
package arduino.ble.co.andi.blearduinocar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The command-character screen and the set it keeps in row 1 of SqlCommandsHandler's table. */
@RunWith(RobolectricTestRunner.class)
public class CommandsTest {

    /**
     * The 29 characters in spinner order. Index 0 is what getForward returns and the last entry is
     * what getStopAll returns, as the first test checks.
     */
    static final String[] DEFAULTS = "F B L R G I H J S W w U u V v X x 0 1 2 3 4 5 6 7 8 9 q D".split(" ");

    /**
     * This is a second handler on the same application, so it reads and writes the same table as
     * the activity and can check or change what the activity stored.
     */
    private final SqlCommandsHandler store = new SqlCommandsHandler(RuntimeEnvironment.getApplication());

    /**
     * setup() takes the activity through create, start and resume, so the first-open logic has run
     * before the test looks at it.
     */
    private static Commands open() {
        return Robolectric.buildActivity(Commands.class).setup().get();
    }

    private static void choose(Commands commands, int spinnerId, String character) {
        Spinner spinner = commands.findViewById(spinnerId);
        // The position comes from the activity's own character adapter, so the character must be
        // one of its items. Idling the main looper lets the spinner's posted selection callbacks
        // run before the test saves.
        spinner.setSelection(commands.charAdapter.getPosition(character));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(Commands commands, int index) {
        // Index i of spinComandos is the spinner whose default is DEFAULTS[i].
        return commands.spinComandos[index].getSelectedItem().toString();
    }

    @Test
    public void firstOpenStoresAndShowsTheDefaults() {
        Commands commands = open();
        // On a fresh store, opening must create exactly one row, and the checks below read it as
        // id 1.
        assertEquals(1, store.getCommandsCount());
        SqlCommands stored = store.getCommandsById(1);
        assertEquals("F", stored.getForward());
        assertEquals("D", stored.getStopAll());
        for (int i = 0; i < 29; i++) assertEquals(DEFAULTS[i], shown(commands, i));
    }

    @Test
    public void aLaterOpenShowsTheStoredSetAndDefaultsResetsOnlyTheSpinners() {
        open();
        SqlCommands stored = store.getCommandsById(1);
        // The row is changed behind the activity's back, so the next open() must read from the
        // table rather than from built-in defaults.
        stored.setForward("Z");
        store.updateCommandsById(stored, 1);

        Commands commands = open();
        assertEquals("Z", shown(commands, 0));
        commands.findViewById(R.id.btnDefaults).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Defaults resets only the spinners: the stored forward is still "Z", and the count stays
        // 1, so the second open did not add a row.
        for (int i = 0; i < 29; i++) assertEquals(DEFAULTS[i], shown(commands, i));
        assertEquals("Z", store.getCommandsById(1).getForward());
        assertEquals(1, store.getCommandsCount());
    }

    @Test
    public void saveStoresTheSetAndReturnsIt() {
        Commands commands = open();
        choose(commands, R.id.spinStopAllCmd, "Z");
        commands.findViewById(R.id.btnSave).performClick();

        assertTrue(commands.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(commands).getResultCode());
        Intent reply = shadowOf(commands).getResultIntent();
        // 29 extras, one per spinner, keyed by names such as STOP_ALL, FORWARD and SPEED_100,
        // where SPEED_100 carries DEFAULTS[27], "q".
        assertEquals(29, reply.getExtras().size());
        assertEquals("Z", reply.getStringExtra("STOP_ALL"));
        assertEquals("F", reply.getStringExtra("FORWARD"));
        assertEquals("q", reply.getStringExtra("SPEED_100"));
        assertEquals("Z", store.getCommandsById(1).getStopAll());
    }

    @Test
    public void aRepeatedCharacterIsShownInRedAndNotStored() {
        Commands commands = open();
        // Back is set to "F", which is already forward's character, so spinners 0 and 1 clash.
        choose(commands, R.id.spinBack, "F");
        commands.findViewById(R.id.btnSave).performClick();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        int red = commands.getResources().getColor(R.color.Red);
        // Only the two clashing spinners get a red ColorDrawable. Spinner 2 keeps its normal
        // background, the activity stays open, and the stored back is still "B".
        assertEquals(red, ((ColorDrawable) commands.spinComandos[0].getBackground()).getColor());
        assertEquals(red, ((ColorDrawable) commands.spinComandos[1].getBackground()).getColor());
        assertFalse(commands.spinComandos[2].getBackground() instanceof ColorDrawable);
        assertFalse(commands.isFinishing());
        assertEquals("B", store.getCommandsById(1).getBack());
    }
}

/*
 * Robolectric test of SqlSettingsHandler's row operations on an empty table: add, list, count,
 * read by id, update by id and delete.
 */
package arduino.ble.co.andi.blearduinocar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqlSettingsHandlerTest {

    private static SqlSettings withForwardMaxUp(float forwardMaxUp) {
        // Rows differ only in the face-up forward max. The second byte is the dynamic-speed flag,
        // and the user back min is -2.
        return new SqlSettings((byte) 0, (byte) 1, (byte) 0,
                forwardMaxUp, -1.5f, 6, 1.5f, -2.5f, 2.5f, 8, 3.5f, -7, -2, -2.5f, 2.5f);
    }

    @Test
    public void rowsAreAddedReadUpdatedCountedAndDeletedById() {
        SqlSettingsHandler store = new SqlSettingsHandler(RuntimeEnvironment.getApplication());
        store.addSettings(withForwardMaxUp(-6));
        store.addSettings(withForwardMaxUp(-7.5f));

        List<SqlSettings> all = store.getAllSettings();
        assertEquals(2, all.size());
        // Ids start at 1 and follow insertion order, as does the list order.
        assertEquals(1, all.get(0).getID());
        assertEquals(-7.5f, all.get(1).getAccelFwdMaxUP(), 0f);
        assertEquals(2, store.getSettingsCount());
        SqlSettings second = store.getSettingsById(2);
        assertEquals(2, second.getID());
        assertEquals(-7.5f, second.getAccelFwdMaxUP(), 0f);
        // Reading by id returns every column, not only the one that differs: the flag and the
        // fourteenth constructor value come back as well.
        assertEquals(1, second.getDynamicVelocity());
        assertEquals(-2f, second.getAccelBakMinUSER(), 0f);

        // Updating id 2 leaves row 1's -6 unchanged.
        store.updateSettingsById(withForwardMaxUp(-8), 2);
        assertEquals(-8f, store.getSettingsById(2).getAccelFwdMaxUP(), 0f);
        assertEquals(-6f, store.getSettingsById(1).getAccelFwdMaxUP(), 0f);

        // After id 1 is deleted, the only row left is row 2, holding -8.
        store.deleteProfile(all.get(0), 1);
        assertEquals(1, store.getSettingsCount());
        assertEquals(-8f, store.getAllSettings().get(0).getAccelFwdMaxUP(), 0f);
    }
}

/*
 * Robolectric test of SqlCommandsHandler's row operations on an empty table: add, list, count,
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
public class SqlCommandsHandlerTest {

    /**
     * A row where only forward is set, which is enough to tell rows apart.
     */
    private static SqlCommands withForward(String forward) {
        SqlCommands commands = new SqlCommands();
        commands.setForward(forward);
        return commands;
    }

    @Test
    public void rowsAreAddedReadUpdatedCountedAndDeletedById() {
        SqlCommandsHandler store = new SqlCommandsHandler(RuntimeEnvironment.getApplication());
        store.addCommands(withForward("F"));
        store.addCommands(withForward("A"));

        List<SqlCommands> all = store.getAllCommands();
        assertEquals(2, all.size());
        // Ids are given in insertion order starting from 1, and getAllCommands lists rows in that
        // order.
        assertEquals(1, all.get(0).getID());
        assertEquals("A", all.get(1).getForward());
        assertEquals(2, store.getCommandsCount());
        assertEquals("A", store.getCommandsById(2).getForward());
        assertEquals(2, store.getCommandsById(2).getID());

        // An update by id changes only that row; row 1 keeps "F".
        store.updateCommandsById(withForward("Z"), 2);
        assertEquals("Z", store.getCommandsById(2).getForward());
        assertEquals("F", store.getCommandsById(1).getForward());

        // Deleting id 1 leaves only the updated row 2.
        store.deleteProfile(all.get(0), 1);
        assertEquals(1, store.getCommandsCount());
        assertEquals("Z", store.getAllCommands().get(0).getForward());
    }
}
